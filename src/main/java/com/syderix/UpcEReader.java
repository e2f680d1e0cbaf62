/*
 * Encodes an 11 or 12 digit UPC-A sequence of ASCII digits as a UPC-E barcode. encode first
 * shrinks the digits to six UPC-E digits plus a check digit with compressUpcE. It then turns them
 * into a string of bar modules with toBarcodeBits, and passes that string to appendEncoded with a
 * width taken from the barcode mode. The six digits go to appendText. A null input, a number that
 * cannot be compressed, or a non-digit byte makes encode return without appending anything.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashMap;

class UpcEReader extends BarcodeEncoder {
    UpcEReader(int maxLineWidth) {
        super(maxLineWidth);
    }

    /**
     * Converts an 11 or 12 digit UPC-A sequence (ASCII digits) into the six UPC-E
     * digits followed by the check digit, or returns null if it cannot be compressed.
     */
    private static byte[] compressUpcE(byte[] scanOut) {
        if (scanOut.length != 11 && scanOut.length != 12) {
            return null;
        }
        // buf[6] always takes this computed value, and scanOut[11] is never read, so a supplied
        // twelfth digit has no effect on the output.
        byte check_code = ChecksumCalculator.calculateChecksum(scanOut, 11);
        byte[] buf = new byte[7];
        // 48 is ASCII '0'. Both patterns need a leading '0', so any other leading digit ends in
        // null.
        boolean isType0 = (scanOut[0] == 48) && (scanOut[4] == 48) && (scanOut[5] == 48) && (scanOut[6] == 48) && (scanOut[7] == 48);
        boolean isType1 = (scanOut[0] == 48) && (scanOut[6] == 48) && (scanOut[7] == 48) && (scanOut[8] == 48) && (scanOut[9] == 48);
        // The branches are tried in order and the first match wins. For example, "01200000345"
        // passes isType0 with scanOut[3]='0', which gives the digits "123450".
        if (isType0 && 48 <= scanOut[3] && scanOut[3] <= 50) {
            buf[0] = scanOut[1];
            buf[1] = scanOut[2];
            buf[2] = scanOut[8];
            buf[3] = scanOut[9];
            buf[4] = scanOut[10];
            buf[5] = scanOut[3];
            buf[6] = check_code;
            return buf;
        } else if (isType0 && scanOut[8] == 48) {
            buf[0] = scanOut[1];
            buf[1] = scanOut[2];
            buf[2] = scanOut[3];
            buf[3] = scanOut[9];
            buf[4] = scanOut[10];
            buf[5] = 51;
            buf[6] = check_code;
            return buf;
        } else if (isType1 && scanOut[5] == 48) {
            buf[0] = scanOut[1];
            buf[1] = scanOut[2];
            buf[2] = scanOut[3];
            buf[3] = scanOut[4];
            buf[4] = scanOut[10];
            buf[5] = 52;
            buf[6] = check_code;
            return buf;
        } else if (isType1 && 53 <= scanOut[10] && scanOut[10] <= 57) {
            buf[0] = scanOut[1];
            buf[1] = scanOut[2];
            buf[2] = scanOut[3];
            buf[3] = scanOut[4];
            buf[4] = scanOut[5];
            buf[5] = scanOut[10];
            buf[6] = check_code;
            return buf;
        } else {
            return null;
        }
    }

    /**
     * Builds the module string: start guard, six digits encoded with the parity
     * pattern selected by the check digit, end guard.
     */
    private static String toBarcodeBits(byte[] data) {
        // Each check digit maps to a 6-bit mask, and a set bit selects the G-code for that digit.
        // For example, '0' maps to 56, or 111000, so the first three digits use G-codes and the
        // last three use L-codes.
        SparseIntArray parityMasks = new SparseIntArray() {
            {
                append(48, 56);
                append(49, 52);
                append(50, 50);
                append(51, 49);
                append(52, 44);
                append(53, 38);
                append(54, 35);
                append(55, 42);
                append(56, 41);
                append(57, 37);
            }
        };
        SparseArray<String> lcodeEncodings = new SparseArray<String>() {
            {
                append(48, "0001101");
                append(49, "0011001");
                append(50, "0010011");
                append(51, "0111101");
                append(52, "0100011");
                append(53, "0110001");
                append(54, "0101111");
                append(55, "0111011");
                append(56, "0110111");
                append(57, "0001011");
            }
        };
        SparseArray<String> gcodeEncodings = new SparseArray<String>() {
            {
                append(48, "0100111");
                append(49, "0110011");
                append(50, "0011011");
                append(51, "0100001");
                append(52, "0011101");
                append(53, "0111001");
                append(54, "0000101");
                append(55, "0010001");
                append(56, "0001001");
                append(57, "0010111");
            }
        };
        StringBuilder barcode = new StringBuilder();
        barcode.append("101");
        // SparseIntArray.get returns 0 for a missing key, so a check digit with no entry would
        // encode all six digits with L-codes.
        int parityMask = parityMasks.get(data[6]);
        for (int i = 0; i < 6; i++) {
            // Each pass tests bit 32 and then shifts left, so mask bits 5 down to 0 apply to
            // digits 0 through 5 in order.
            String code = 0 == (parityMask & 32) ? lcodeEncodings.get(data[i]) : gcodeEncodings.get(data[i]);
            // A byte outside '0' to '9' finds no entry, and the whole conversion returns null.
            if (code == null) {
                return null;
            }
            barcode.append(code);
            parityMask <<= 1;
        }
        // This gives 3 + 6×7 + 6 = 51 modules in all.
        barcode.append("010101");
        return barcode.toString();
    }

    @Override
    public void encode(@NonNull byte[] data, PrinterApi.BarcodeMode mode) {
        // @NonNull is not enforced at runtime, so null still needs this explicit check.
        if (data == null) {
            return;
        }
        byte[] compressed_data = compressUpcE(data);
        if (compressed_data == null) {
            return;
        }
        String binary = toBarcodeBits(compressed_data);
        if (binary == null) {
            return;
        } else {
            // mode must be one of the listed keys. Otherwise get returns null and intValue throws.
            appendEncoded(binary, new HashMap<PrinterApi.BarcodeMode, Integer>() {
                {
                    put(PrinterApi.BarcodeMode.Mode1, 2);
                    put(PrinterApi.BarcodeMode.Mode2, 3);
                    put(PrinterApi.BarcodeMode.Mode3, 4);
                    put(PrinterApi.BarcodeMode.Mode4, 5);
                    put(PrinterApi.BarcodeMode.Mode5, 6);
                    put(PrinterApi.BarcodeMode.Mode6, 1);
                    put(PrinterApi.BarcodeMode.Mode7, 1);
                    put(PrinterApi.BarcodeMode.Mode8, 1);
                    put(PrinterApi.BarcodeMode.Mode9, 1);
                    put(PrinterApi.BarcodeMode.ExtMode1, 2);
                    put(PrinterApi.BarcodeMode.ExtMode2, 3);
                    put(PrinterApi.BarcodeMode.ExtMode3, 4);
                    put(PrinterApi.BarcodeMode.ExtMode4, 5);
                    put(PrinterApi.BarcodeMode.ExtMode5, 6);
                    put(PrinterApi.BarcodeMode.ExtMode6, 1);
                    put(PrinterApi.BarcodeMode.ExtMode7, 1);
                    put(PrinterApi.BarcodeMode.ExtMode8, 1);
                    put(PrinterApi.BarcodeMode.ExtMode9, 1);
                }
            }.get(mode).intValue());
            // Only the six compressed digits are printed as text, as ASCII codes. The check digit
            // is left out.
            int[] text_data = new int[6];
            for (int i = 0; i < text_data.length; i++) {
                text_data[i] = compressed_data[i];
            }
            appendText(text_data);
        }
    }
}
