/*
 * Static helpers that turn printer replies into usable values, and the class keeps no mutable
 * state of its own. Byte-level helpers recognise framed packets by their fixed leading bytes,
 * compute how many bytes a frame spans from its embedded little-endian length fields, and cut a
 * payload out from between two markers. Text helpers split reply strings into model and version
 * maps or pick a line index out of a semicolon list. The status methods write flag fields of a
 * caller-supplied PrinterStatus, so the caller must fill status.raw (and rawLength where it is
 * read) before calling them.
 */
package com.network.printer;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

class StatusParser {

    private static final byte[] HEADER = {0x1B, 0x42, 0x1B, 0x2A, 0x72, 0x42, 0x00};

    static int decodeStatusNibble(byte val) {
        // Masking with 0xBF clears bit 6, so a byte and the same byte with 0x40 added decode
        // alike: 0x61 and 0x21 both become 33 and return 8. Any value not listed returns 0.
        switch (val & 0xBF) {
            case 33:
                return 8;
            case 37:
                return 10;
            case 45:
                return 14;
            case 43:
                return 13;
            case 41:
                return 12;
            case 39:
                return 11;
            case 35:
                return 9;
            case 15:
                return 7;
            case 47:
                return 15;
            default:
                return 0;
        }
    }

    static int parseLineIndex(String responseStr, int lastIndex) {
        // Every token is checked and a later "l" token overwrites an earlier one, so the last one
        // wins: "a;l12;x" gives 12. With no "l" token the result stays -1.
        String[] stringArr = responseStr.split(";", 0);
        int lineIndex = -1;
        for (String str : stringArr) {
            if (str.startsWith("l")) {
                String strIndex = str.substring(1);
                if (strIndex.isEmpty()) {
                    // A bare "l" with no digits reuses the caller's previous index.
                    lineIndex = lastIndex;
                } else if (strIndex.matches("^[0-9]+$")) {
                    try {
                        lineIndex = Integer.parseInt(strIndex);
                        // Digits outside 0..300000 fall back to lastIndex instead of failing, so
                        // "l999999" returns lastIndex.
                        if (lineIndex < 0 || lineIndex > 300000) {
                            lineIndex = lastIndex;
                        }
                    } catch (NumberFormatException unused) {
                        // Reached when the digit string is too long for an int, as the regex
                        // already rules out every other character.
                        lineIndex = -1;
                    }
                } else {
                    // Any non-digit after the "l", such as "l-3" or "l1a", marks the index
                    // invalid.
                    lineIndex = -1;
                }
            }
        }
        return lineIndex;
    }

    // Looks for the sequence 1B 1D 03 (00|01) 00 00 01; returns 1 when it is found
    static int detectSignature(byte[] buffer) {
        int state = 0;
        for (int i = 0; i < buffer.length; i++) {
            // While idle, bytes with an even low bit are skipped outright; 0x1B is odd, so a
            // sequence start is never skipped.
            if (state == 0) {
                if ((buffer[i] & 1) == 0) {
                    continue;
                }
            }
            if (buffer[i] == 0x1B && state == 0) {
                state = 1;
            } else if (buffer[i] == 0x1D && 1 == state) {
                state = 2;
            } else if (buffer[i] == 0x03 && 2 == state) {
                state = 3;
            } else if ((buffer[i] == 0x00 || buffer[i] == 0x01) && 3 == state) {
                state = 4;
            } else if (buffer[i] == 0x00 && 4 == state) {
                state = 5;
            } else if (buffer[i] == 0x00 && 5 == state) {
                state = 6;
            } else if (buffer[i] == 0x01 && 6 == state) {
                return 1;
            } else if (state == 0) {
                // In the idle state an odd byte other than 0x1B ends the scan at once with 0, so
                // later bytes are not examined.
                return 0;
            } else {
                // A mismatch part-way through drops back to idle, and the byte that broke the
                // match is not rechecked as a new 0x1B.
                state = 0;
            }
        }
        return 0;
    }

    static int adjustByCategory(byte[] category, int index) {
        // The top two bits of the first byte choose the offset; for example 0x80 shifts down to 2
        // and adds 5000, while 0xC0 gives 3 and adds nothing. The array must hold at least one
        // byte.
        switch ((category[0] & 0xFF) >> 6) {
            case 0:
                return index + 20000;
            case 1:
                return index + 10000;
            case 2:
                return index + 5000;
            default:
                return index + 0;
        }
    }

    static java.util.Map<String, String> parseModelAndVersion(String responseStr) {
        java.util.Map<String, String> map = new java.util.HashMap<>();
        // The text is split at the first "Ver" and those three letters are dropped: "ABCVer2.1"
        // yields model "ABC" and version "2.1". The keys here differ from the InfoKey names that
        // parseModelInfo uses.
        if (responseStr.indexOf("Ver") != -1) {
            int verIdx = responseStr.indexOf("Ver");
            String model = responseStr.substring(0, verIdx);
            map.put("ModelName", model);
            String version = responseStr.substring(verIdx + 3);
            map.put("FirmwareVersion", version);
        } else {
            map.put("ModelName", responseStr);
            map.put("FirmwareVersion", "");
        }
        return map;
    }

    /**
     * Clears the flags below and then sets only offline, compulsionSwitch, coverOpen and
     * receiptPaperEmpty from raw. Unlike the other reset methods it leaves rawLength unchanged,
     * and raw must hold at least three bytes.
     */
    static void readStatusFlags(PrinterStatus status) {
        status.blackMarkError = false;
        status.compulsionSwitch = false;
        status.coverOpen = false;
        status.cutterError = false;
        status.cutterError = false;
        status.etbAvailable = false;
        status.etbCounter = 0;
        status.headThermistorError = false;
        status.headUpError = false;
        status.mechError = false;
        status.offline = false;
        status.overTemp = false;
        status.pageModeCmdError = false;
        status.peelerPaperPresent = false;
        status.presenterPaperJamError = false;
        status.presenterPaperPresent = false;
        status.presenterState = 0;
        status.receiptBlackMarkDetection = false;
        status.receiptPaperEmpty = false;
        status.receiptPaperNearEmptyInner = false;
        status.receiptPaperNearEmptyOuter = false;
        status.receiveBufferOverflow = false;
        status.slipBOF = false;
        status.slipCOF = false;
        status.slipTOF = false;
        status.slipPaperPresent = false;
        status.stackerFull = false;
        status.unrecoverableError = false;
        status.validationPaperPresent = false;
        status.voltageError = false;
        status.connectedInterface = 0;
        if ((status.raw[0] & 8) == 8) {
            status.offline = true;
        }
        if ((status.raw[0] & 4) == 4) {
            status.compulsionSwitch = true;
        }
        if ((status.raw[0] & 32) == 32) {
            status.coverOpen = true;
        }
        // Both bits 0x04 and 0x08 of the third byte must be set; either one alone leaves
        // paper-empty false.
        if ((status.raw[2] & 12) == 12) {
            status.receiptPaperEmpty = true;
        }
    }

    static void setStatusFromName(PrinterStatus status, String statusName) {
        // The same flags are cleared here, so only the branch matching statusName can leave a flag
        // set; an unrecognised name leaves them all false.
        status.rawLength = 1;
        status.blackMarkError = false;
        status.compulsionSwitch = false;
        status.coverOpen = false;
        status.cutterError = false;
        status.cutterError = false;
        status.etbAvailable = false;
        status.etbCounter = 0;
        status.headThermistorError = false;
        status.headUpError = false;
        status.mechError = false;
        status.offline = false;
        status.overTemp = false;
        status.pageModeCmdError = false;
        status.peelerPaperPresent = false;
        status.presenterPaperJamError = false;
        status.presenterPaperPresent = false;
        status.presenterState = 0;
        status.receiptBlackMarkDetection = false;
        status.receiptPaperEmpty = false;
        status.receiptPaperNearEmptyInner = false;
        status.receiptPaperNearEmptyOuter = false;
        status.receiveBufferOverflow = false;
        status.slipBOF = false;
        status.slipCOF = false;
        status.slipTOF = false;
        status.slipPaperPresent = false;
        status.stackerFull = false;
        status.unrecoverableError = false;
        status.validationPaperPresent = false;
        status.voltageError = false;
        status.connectedInterface = 0;
        if (true == statusName.equals("PaperEmpty")) {
            // 96 is 0x20 plus 0x40, so both bits must be set before paper-empty and offline are
            // reported.
            if ((status.raw[0] & 96) == 96) {
                status.offline = true;
                status.receiptPaperEmpty = true;
            }
        } else if (true == statusName.equals("CoverOpen")) {
            if ((status.raw[0] & 4) == 4) {
                status.offline = true;
                status.coverOpen = true;
            }
        } else if (true == statusName.equals("Online/CashDrawer")) {
            if ((status.raw[0] & 8) == 8) {
                status.offline = true;
            }
            if ((status.raw[0] & 4) == 4) {
                status.compulsionSwitch = true;
            }
        }
    }

    static byte[] getStatusPrefix() {
        // A new array is built on each call, so a caller may change the result without affecting
        // later calls.
        return new byte[]{0x1B, 0x1D};
    }

    /**
     * Returns the bytes after the first prefix match and before the first suffix match that
     * follows it. For data 01 1B 1D 05 06 0A with prefix 1B 1D and suffix 0A, startIdx is 1, the
     * suffix is found at 5, and the result is 05 06.
     */
    static byte[] extractBetween(byte[] data, byte[] prefix, byte[] suffix) {
        byte[] startCheck = new byte[prefix.length];
        byte[] endCheck = new byte[suffix.length];
        int startIdx = -1;
        int endIdx = -1;
        int prefixPos = 0;
        while (true) {
            if (prefixPos >= (data.length - prefix.length) + 1) {
                break;
            }
            System.arraycopy(data, prefixPos, startCheck, 0, prefix.length);
            if (Arrays.equals(startCheck, prefix)) {
                startIdx = prefixPos;
                break;
            }
            prefixPos++;
        }
        // The suffix search begins right after the prefix, so the two markers never overlap; a
        // suffix that directly follows the prefix gives an empty array.
        int suffixPos = startIdx + prefix.length;
        while (true) {
            if (suffixPos >= (data.length - suffix.length) + 1) {
                break;
            }
            System.arraycopy(data, suffixPos, endCheck, 0, suffix.length);
            if (Arrays.equals(endCheck, suffix)) {
                endIdx = suffixPos;
                break;
            }
            suffixPos++;
        }
        // A missing prefix or suffix gives null rather than an empty array.
        if (startIdx < 0 || endIdx < 0) {
            return null;
        }
        // The length is the gap between the markers: endIdx minus startIdx minus the prefix
        // length.
        byte[] result = new byte[(endIdx - startIdx) - prefix.length];
        System.arraycopy(data, startIdx + prefix.length, result, 0, (endIdx - startIdx) - prefix.length);
        return result;
    }

    static String getModelPrefix() {
        return "SM-";
    }

    /**
     * Its constant names, through toString, are the keys of the map that parseModelInfo returns.
     */
    enum InfoKey {
        MODEL_NAME, FW_VERSION
    }

    static Map<String, String> parseModelInfo(byte[] infoByte) {
        Map<String, String> map = new HashMap<>();
        String resultStr = "";
        // Both keys are present from the start, so callers always find an entry, possibly empty.
        map.put(InfoKey.MODEL_NAME.toString(), "");
        map.put(InfoKey.FW_VERSION.toString(), "");
        try {
            resultStr = new String(infoByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch should not run;
            // resultStr would then stay empty and the final branch would store an empty model.
            map.put(InfoKey.MODEL_NAME.toString(), "");
            map.put(InfoKey.FW_VERSION.toString(), "");
        }
        if (resultStr.indexOf("Ver") != -1) {
            int index = resultStr.indexOf("Ver");
            String strToken = resultStr.substring(0, index);
            map.put(InfoKey.MODEL_NAME.toString(), strToken);
            String verInfo = resultStr.substring(index + 3);
            map.put(InfoKey.FW_VERSION.toString(), verInfo);
        } else if (resultStr.startsWith("S7")) {
            map.put(InfoKey.MODEL_NAME.toString(), "SP700");
            String verInfo = !resultStr.startsWith("J", 2) && !resultStr.startsWith("T", 2) && !resultStr.startsWith("K", 2) ? resultStr.substring(2) : resultStr.substring(4);
            map.put(InfoKey.FW_VERSION.toString(), verInfo);
        } else {
            map.put(InfoKey.MODEL_NAME.toString(), resultStr);
            map.put(InfoKey.FW_VERSION.toString(), "");
        }
        return map;
    }

    static void applyAuxStatus(PrinterStatus status) {
        // Clears the flags like setStatusFromName, then maps three low bits of the first raw byte.
        status.rawLength = 1;
        status.blackMarkError = false;
        status.compulsionSwitch = false;
        status.coverOpen = false;
        status.cutterError = false;
        status.cutterError = false;
        status.etbAvailable = false;
        status.etbCounter = 0;
        status.headThermistorError = false;
        status.headUpError = false;
        status.mechError = false;
        status.offline = false;
        status.overTemp = false;
        status.pageModeCmdError = false;
        status.peelerPaperPresent = false;
        status.presenterPaperJamError = false;
        status.presenterPaperPresent = false;
        status.presenterState = 0;
        status.receiptBlackMarkDetection = false;
        status.receiptPaperEmpty = false;
        status.receiptPaperNearEmptyInner = false;
        status.receiptPaperNearEmptyOuter = false;
        status.receiveBufferOverflow = false;
        status.slipBOF = false;
        status.slipCOF = false;
        status.slipTOF = false;
        status.slipPaperPresent = false;
        status.stackerFull = false;
        status.unrecoverableError = false;
        status.validationPaperPresent = false;
        status.voltageError = false;
        status.connectedInterface = 0;
        // Bit 0x01 reports paper empty and bit 0x02 reports cover open, and each also marks the
        // printer offline.
        if ((status.raw[0] & 1) == 1) {
            status.offline = true;
            status.receiptPaperEmpty = true;
        }
        if ((status.raw[0] & 4) == 4) {
            status.receiptBlackMarkDetection = true;
        }
        if ((status.raw[0] & 2) == 2) {
            status.offline = true;
            status.coverOpen = true;
        }
    }

    static boolean isPacketType50(byte[] buff, int len) {
        // Fewer than seven received bytes cannot hold the header, so the check fails instead of
        // reading past the data.
        if (len < 7) {
            return false;
        }
        return buff[0] == 0x1B && buff[1] == 0x1D && buff[2] == 0x29 && buff[3] == 0x4C && buff[4] == 0x03 && buff[5] == 0x00 && buff[6] == 0x32;
    }

    /**
     * Reads raw[2] to raw[8] without checking rawLength, so raw must hold at least nine bytes;
     * raw[11] is read only when rawLength reaches 12. Each field is assigned directly, so no
     * earlier reset is needed.
     */
    static void decodeStatusFlags(PrinterStatus status) {
        status.coverOpen = (status.raw[2] & 32) != 0;
        status.offline = (status.raw[2] & 8) != 0;
        status.compulsionSwitch = (status.raw[2] & 4) != 0;
        status.overTemp = (status.raw[3] & 64) != 0;
        status.unrecoverableError = (status.raw[3] & 32) != 0;
        status.cutterError = (status.raw[3] & 8) != 0;
        status.mechError = (status.raw[3] & 4) != 0;
        status.headThermistorError = (status.raw[3] & 4) != 0;
        status.receiveBufferOverflow = (status.raw[4] & 64) != 0;
        status.pageModeCmdError = (status.raw[4] & 32) != 0;
        status.blackMarkError = (status.raw[4] & 8) != 0;
        status.presenterPaperJamError = (status.raw[4] & 4) != 0;
        status.headUpError = (status.raw[4] & 2) != 0;
        status.voltageError = (status.raw[4] & 2) != 0;
        status.receiptBlackMarkDetection = (status.raw[5] & 32) != 0;
        status.receiptPaperEmpty = (status.raw[5] & 8) != 0;
        status.receiptPaperNearEmptyInner = (status.raw[5] & 4) != 0;
        status.receiptPaperNearEmptyOuter = (status.raw[5] & 2) != 0;
        status.presenterPaperPresent = (status.raw[6] & 2) != 0;
        status.peelerPaperPresent = (status.raw[6] & 2) != 0;
        status.stackerFull = (status.raw[6] & 2) != 0;
        // The three slip edge flags are inverted: each is true when its bit is clear.
        status.slipTOF = (status.raw[6] & 2) == 0;
        status.slipCOF = (status.raw[6] & 4) == 0;
        status.slipBOF = (status.raw[6] & 8) == 0;
        // With bit 0x40 clear the slip is reported present whatever bit 0x20 holds; 0x40 alone
        // means validation paper, and both bits set mean neither.
        if (((status.raw[6] & 64) == 0 && (status.raw[6] & 32) == 0) || ((status.raw[6] & 64) == 0 && (status.raw[6] & 32) != 0)) {
            status.slipPaperPresent = true;
            status.validationPaperPresent = false;
        } else if ((status.raw[6] & 64) != 0 && (status.raw[6] & 32) == 0) {
            status.slipPaperPresent = false;
            status.validationPaperPresent = true;
        } else if ((status.raw[6] & 64) != 0 && (status.raw[6] & 32) != 0) {
            status.slipPaperPresent = false;
            status.validationPaperPresent = false;
        }
        // The ETB flag depends only on the reported length; the counter below is computed even
        // when fewer than nine bytes were reported.
        status.etbAvailable = status.rawLength >= 9;
        // Packs the counter bits of byte 7 into a contiguous 5-bit value
        status.etbCounter = ((status.raw[7] & 64) >> 2) | ((status.raw[7] & 32) >> 2) | ((status.raw[7] & 8) >> 1) | ((status.raw[7] & 4) >> 1) | ((status.raw[7] & 2) >> 1);
        // Bits 0x08, 0x04 and 0x02 of raw[8] each move down one place to form a value from 0 to 7;
        // for example 0x0A gives 4 plus 1, which is 5.
        status.presenterState = ((status.raw[8] & 8) >> 1) | ((status.raw[8] & 4) >> 1) | ((status.raw[8] & 2) >> 1);
        if (status.rawLength >= 12) {
            // Bits 1 and 2 become a value from 0 to 3, so 0x06 gives 3.
            status.connectedInterface = (status.raw[11] & 6) >> 1;
        } else {
            status.connectedInterface = 0;
        }
    }

    static boolean isHeaderB2(byte[] buff, int len) {
        if (len < 4) {
            return false;
        }
        return buff[0] == 0x1B && buff[1] == 0x1D && buff[2] == 0x42 && buff[3] == 0x32;
    }

    static int getPacketLength(byte[] buff, int len) {
        if (len < 9) {
            return -1;
        }
        // A 16-bit little-endian count at bytes 7 and 8 plus the nine header bytes; bytes 10 01
        // give 16 + 256 + 9 = 281. A return of -1 means more bytes are needed.
        return (buff[7] & 255) + ((buff[8] & 255) << 8) + 9;
    }

    static int getExtendedPacketLength(byte[] buff, int len) {
        if (len < 11) {
            return -1;
        }
        // Exactly eleven bytes count as a complete short frame, but twelve or thirteen return -1
        // until bytes 10 to 13 arrive.
        if (len == 11) {
            return 11;
        }
        if (len < 14) {
            return -1;
        }
        // The 16-bit value at bytes 10 and 11 is rounded up to whole groups of eight, multiplied
        // by the 16-bit value at bytes 12 and 13, increased by one, multiplied by byte 9, and then
        // 16 is added. With byte 9 = 2, first value 10 and second 3: (17 / 8) = 2, times 3 is 6,
        // plus 1 is 7, times 2 is 14, plus 16 is 30.
        return (buff[9] * (((((((buff[10] & 255) + ((buff[11] & 255) << 8)) + 7) / 8) * ((buff[12] & 255) + ((buff[13] & 255) << 8))) + 1)) + 14 + 2);
    }

    static boolean isPacketType51(byte[] buff, int len) {
        if (len < 7) {
            return false;
        }
        // Same seven-byte header as isPacketType50 except for the final byte, 0x33 instead of
        // 0x32.
        return buff[0] == 0x1B && buff[1] == 0x1D && buff[2] == 0x29 && buff[3] == 0x4C && buff[4] == 0x03 && buff[5] == 0x00 && buff[6] == 0x33;
    }

    static int getShortPacketLength(byte[] buff, int len) {
        if (len < 6) {
            return -1;
        }
        // A 16-bit little-endian length at bytes 4 and 5 plus a six-byte header; bytes 04 00 give
        // 10.
        return (buff[4] & 255) + ((buff[5] & 255) << 8) + 6;
    }

    static byte[] getStatusRequest() {
        // A new array is returned on each call, so the caller owns it.
        return new byte[]{0x10, 0x04, 0x04};
    }

}
