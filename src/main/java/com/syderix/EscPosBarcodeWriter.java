/*
 * Turns barcode content into printer command packets and appends them to a list the caller
 * supplies, through static writers that share no state. writeEscBarcode emits an ESC b header
 * followed by the data, rewriting Code128 and Code93 content into a '%'-escaped form.
 * writeGsBarcode and writeGsBarcodeHri emit GS H, h and w settings and a GS k header;
 * writeGsBarcodeHri also converts Code128 content so that its function codes become single bytes.
 * writeRasterBarcode draws the bars as repeated raster rows taken from a BarcodeEncoder.
 */
package com.syderix;

import com.syderix.PrinterApi.BarcodeMode;
import com.syderix.PrinterApi.BarcodeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emits barcode command packets, either through the printer's own barcode
 * commands ({@code ESC b} or {@code GS k}) or as raster rows.
 */
class EscPosBarcodeWriter {
    /**
     * Builds a six-byte ESC b header (ESC, 'b', type, HRI, mode, height), then the data, then a
     * one-byte 0x1e packet. Null content adds nothing.
     */
    static void writeEscBarcode(List<byte[]> commands, byte[] content, BarcodeType barcodeType,
                            BarcodeMode barcodeMode, int height, boolean hri) {

        if (content == null) {
            return;
        }

        // The maps are rebuilt on every call. A barcodeType or barcodeMode missing from them makes
        // get return null, and unboxing that null to byte below throws NullPointerException.
        Map<BarcodeType, Byte> typeMap = new HashMap<BarcodeType, Byte>() {
            {
                put(BarcodeType.UPCE,       (byte)'0');
                put(BarcodeType.UPCA,       (byte)'1');
                put(BarcodeType.JAN8,       (byte)'2');
                put(BarcodeType.JAN13,      (byte)'3');
                put(BarcodeType.Code39,     (byte)'4');
                put(BarcodeType.ITF,        (byte)'5');
                put(BarcodeType.Code128,    (byte)'6');
                put(BarcodeType.Code93,     (byte)'7');
                put(BarcodeType.NW7,        (byte)'8');
            }
        };
        // Each ModeN and ExtModeN pair maps to the same digit, so this header cannot tell the two
        // apart.
        Map<BarcodeMode, Byte> modeMap = new HashMap<BarcodeMode, Byte>() {
            {
                put(BarcodeMode.Mode1,      (byte)'1');
                put(BarcodeMode.Mode2,      (byte)'2');
                put(BarcodeMode.Mode3,      (byte)'3');
                put(BarcodeMode.Mode4,      (byte)'4');
                put(BarcodeMode.Mode5,      (byte)'5');
                put(BarcodeMode.Mode6,      (byte)'6');
                put(BarcodeMode.Mode7,      (byte)'7');
                put(BarcodeMode.Mode8,      (byte)'8');
                put(BarcodeMode.Mode9,      (byte)'9');
                put(BarcodeMode.ExtMode1,   (byte)'1');
                put(BarcodeMode.ExtMode2,   (byte)'2');
                put(BarcodeMode.ExtMode3,   (byte)'3');
                put(BarcodeMode.ExtMode4,   (byte)'4');
                put(BarcodeMode.ExtMode5,   (byte)'5');
                put(BarcodeMode.ExtMode6,   (byte)'6');
                put(BarcodeMode.ExtMode7,   (byte)'7');
                put(BarcodeMode.ExtMode8,   (byte)'8');
                put(BarcodeMode.ExtMode9,   (byte)'9');
            }
        };
        // HRI off is sent as '1' and on as '2'.
        Map<Boolean, Byte> hriMap = new HashMap<Boolean,Byte>() {
            {
                put(false,  (byte) '1');
                put(true,   (byte) '2');
            }
        };

        // Height is sent as one unsigned byte, so it is clamped before the cast; for example, 0
        // becomes 1 and 300 becomes 255.
        if (height < 1) {
            height = 1;
        }
        if (height > 255) {
            height = 255;
        }

        byte _type = typeMap.get(barcodeType);
        byte _hri = hriMap.get(hri);
        byte _mode = modeMap.get(barcodeMode);

        // Only Code128 and Code93 content is rewritten; every other type is sent byte for byte
        // after the header.
        if (barcodeType == BarcodeType.Code128) {
            byte[] converted = encodeCode128(content);
            // A null result means the Code128 input broke the converter's rules. In that case
            // neither header nor data is added.
            if (converted != null) {
                commands.add(new byte[]{ 0x1b, 'b', _type, _hri, _mode, (byte) height });
                commands.add(converted);
            }
        } else if (barcodeType == BarcodeType.Code93) {
            byte[] converted = encodeCode93(content);
            // encodeCode93 never returns null, so this check always passes here.
            if (converted != null) {
                commands.add(new byte[]{ 0x1b, 'b', _type, _hri, _mode, (byte) height });
                commands.add(converted);
            }
        } else {
            commands.add(new byte[]{0x1b, 'b', _type, _hri, _mode, (byte) height});
            commands.add(content);
        }
        // This packet is added after every branch, including a failed Code128 conversion.
        commands.add(new byte[]{0x1e});
    }


    /**
     * The encoder's encode must run before its row data, bit length and trailer are read. Height
     * is not clamped here and counts raster rows, so a height of 0 or less adds no bar rows.
     */
    static void writeRasterBarcode(List<byte[]> commands, byte[] content, BarcodeType barcodeType,
                               BarcodeMode barcodeMode, int height, boolean hri, int maxWidth) {

        if (content == null) {
            return;
        }

        BarcodeEncoder encoder = BarcodeEncoder.Factory.create(barcodeType, maxWidth);

        encoder.encode(content, barcodeMode);
        byte[] rowData = encoder.getRowData();

        // A null row adds no packets at all, HRI included.
        if (rowData == null) {
            return;
        }

        // Rounds the bit count up to whole bytes; for example, 100 bits give (100 + 7) / 8 = 13
        // bytes.
        int rowLength = (encoder.getBitLength() + 7) / 8;

        for (int i =0; i < height; i++) {
            // Each row header is 'b' followed by the byte count split into low then high byte; for
            // example, 300 bytes give 44 and 1. The same rowData array is added once per row, so
            // every row is identical.
            commands.add(new byte[]{'b', (byte)(rowLength % 256), (byte)(rowLength / 256)});
            commands.add(rowData);
        }

        if (hri) {
            // The trailer is read as 24 slices of rowLength bytes. copyOfRange pads a short last
            // slice with zero bytes and throws if a slice starts past the trailer's end.
            byte[] hriData = encoder.getTrailer();
            if (hriData == null) {
                return;
            }

            // This empty packet and the one after the loop bracket the HRI rows and add no bytes
            // when packets are concatenated.
            commands.add(new byte[]{});

            for (int i = 0; i < 24; i++) {
                commands.add(new byte[]{ 'b',
                        (byte)(rowLength % 256), (byte)(rowLength / 256) });
                commands.add(Arrays.copyOfRange(hriData, (i * rowLength), ((i + 1) * rowLength)));
            }

            commands.add(new byte[]{});
        }
    }

    /**
     * Rewrites Code128 input for the ESC b path. Input must begin with '{' and a start code of A,
     * B or C, and that prefix is not copied. A later '{' plus a letter switches or shifts the code
     * set, and '{' plus a digit inserts a function code written as '%' and the digit. Any byte the
     * current set rejects gives null. Example: "{B{1AB" gives "%1AB".
     */
    private static byte[] encodeCode128(byte[] content) {

        // Empty or one-byte input cannot hold '{' plus a start code.
        if (content.length <= 1) { return null; }

        if (content[0] != (byte)'{') { return null; }

        // StartCodes A/B/C
        CodeSet codeSet;
        switch (content[1]) {
            case 'A':
                codeSet = CodeSet.A;
                break;
            case 'B':
                codeSet = CodeSet.B;
                break;
            case 'C':
                codeSet = CodeSet.C;
                break;
            default:
                return null;
        }

        byte c;
        List<Byte> array = new ArrayList<>();

        // Index 0 is '{', and Index 1 is a startCode
        // Start from Index 2
        // Escaped characters are written with a leading '%'
        for (int j = 2; j < content.length; j++) {
            c = content[j];

            // An escape consumes the next byte too; a '{' at the very end of the input gives null.
            if (c == '{') {
                j++;
                if (content.length <= j) { return null; }
                c = content[j];

                switch (codeSet) {
                    // After a shift, only the next character is read under the other set, and the
                    // state then returns to its base set. A second shift right after a shift gives
                    // null.
                    case ShiftA:
                        codeSet = CodeSet.B;
                        if (c == 'S') {
                            return null;
                        }
                        // the shifted character is read in code set A
                    case A:
                        switch (c) {
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                                // Digits '1' to '4' get a '%' here, and the add at the end of the
                                // loop appends the digit itself; for example, "{1" gives "%1".
                                array.add((byte)0x25);
                                break;
                            case 'B':
                                codeSet = CodeSet.B;
                                // continue skips the add at the end of the loop, so set switches
                                // write no byte.
                                continue;
                            case 'C':
                                codeSet = CodeSet.C;
                                continue;
                            case 'S':
                                codeSet = CodeSet.ShiftB;
                                continue;
                            default:
                                return null;
                        }
                        break;
                    case ShiftB:
                        codeSet = CodeSet.A;
                        if (c == 'S') {
                            return null;
                        }
                        // the shifted character is read in code set B
                    case B:
                        switch (c) {
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                                array.add((byte)0x25);
                                break;
                            // In set B, "{{" yields one literal '{'. Set A has no such case and
                            // returns null for it.
                            case '{':
                                c = (byte)'{';
                                break;
                            case 'A':
                                codeSet = CodeSet.A;
                                continue;
                            case 'C':
                                codeSet = CodeSet.C;
                                continue;
                            case 'S':
                                codeSet = CodeSet.ShiftA;
                                continue;
                            default:
                                return null;
                        }
                        break;
                    // Set C accepts only function code '1' and the switches to A or B.
                    case C:
                        switch (c) {
                            case '1':
                                array.add((byte) 0x25);
                                break;
                            case 'A':
                                codeSet = CodeSet.A;
                                continue;
                            case 'B':
                                codeSet = CodeSet.B;
                                continue;
                            default:
                                return null;
                        }
                        break;
                }
            } else {
                switch (codeSet) {
                    case ShiftA:
                        codeSet = CodeSet.B;
                        // the shifted character is read in code set A
                    case A:
                        switch (c) {
                            // A literal '%' is written as "%0", so it cannot be read as an escape.
                            case '%':
                                array.add((byte)0x25);
                                c = (byte)'0';
                                break;
                            default:
                                // Control bytes 0x00 to 0x1F become '%' plus the byte raised by
                                // 0x40; for example, 0x0D gives "%M". Bytes 0x20 to 0x5F pass
                                // through. Anything else gives null, including bytes of 0x80 and
                                // above, which are negative as Java bytes.
                                if ((c >= 0x00) && (c <= 0x1F)) {
                                    array.add((byte)0x25);
                                    c += 0x40;
                                } else if ((c >= 0x20) && (c <= 0x5F)) {
                                    c = content[j];
                                } else {
                                    return null;
                                }
                                break;
                        }
                        break;
                    case ShiftB:
                        codeSet = CodeSet.A;
                        // the shifted character is read in code set B
                    case B:
                        switch (c) {
                            case '%':
                                array.add((byte)0x25);
                                c = (byte)'0';
                                break;
                            // DEL becomes "%5"; otherwise set B passes 0x20 to 0x7E unchanged.
                            case (byte)0x7F:
                                array.add((byte)0x25);
                                c = (byte)'5';
                                break;
                            default:
                                if ((c >= 0x20) && (c <= 0x7E)) {
                                    c = content[j];
                                } else {
                                    return null;
                                }
                                break;
                        }
                        break;
                    case C:
                        // In set C each byte is a number from 0 to 99 written as two ASCII digits;
                        // for example, 7 gives "07" and 45 gives "45". The tens digit is added
                        // here and the units digit by the add after the switch.
                        if ((c >= 0x00) && (c <= 0x63)) {
                            array.add((byte)((c / 10) + (byte)'0'));
                            c = (byte)((c % 10) + (byte)'0');
                        } else {
                            return null;
                        }
                        break;
                }
            }

            // Adds the last byte of the character, after any '%' or tens digit already added
            // above.
            array.add(c);
        }

        // Copies the boxed list into a primitive array, since a List<Byte> cannot be returned as
        // byte[].
        byte[] converted = new byte[array.size()];

        for (int i = 0; i < array.size(); i++) {
            converted[i] = array.get(i);
        }

        return converted;
    }

    // Internal character set
    private enum CodeSet { A, B, C, ShiftA, ShiftB }

    /**
     * Emits one packet holding GS H with the HRI value, GS h with the clamped height, GS w with
     * the mode and GS k with the type and content length. The content follows unchanged, neither
     * escaped nor checked.
     */
    static void writeGsBarcode(List<byte[]> commands, byte[] content, BarcodeType barcodeType,
                               BarcodeMode barcodeMode, int height, boolean hri) {
        if (content == null) {
            return;
        }

        Map<BarcodeType, Byte> typeMap = new HashMap<BarcodeType, Byte>() {
            {
                put(BarcodeType.UPCE,       (byte) 'B');  // 66
                put(BarcodeType.UPCA,       (byte) 'A');  // 65
                put(BarcodeType.JAN8,       (byte) 'D');  // 68
                put(BarcodeType.JAN13,      (byte) 'C');  // 67
                put(BarcodeType.Code39,     (byte) 'E');  // 69
                put(BarcodeType.ITF,        (byte) 'F');  // 70
                put(BarcodeType.Code128,    (byte) 'I');  // 73
                put(BarcodeType.Code93,     (byte) 'H');  // 72
                put(BarcodeType.NW7,        (byte) 'G');  // 71
            }
        };
        // Unlike the ESC b map, values repeat here: Mode1, Mode4 and Mode7 all give 0x02, and
        // ExtMode7 to ExtMode9 all give 0x01.
        Map<BarcodeMode, Byte> modeMap = new HashMap<BarcodeMode, Byte>() {
            {
                put(BarcodeMode.Mode1,      (byte) 0x02);  // 0x02
                put(BarcodeMode.Mode2,      (byte) 0x03);  // 0x03
                put(BarcodeMode.Mode3,      (byte) 0x04);  // 0x04
                put(BarcodeMode.Mode4,      (byte) 0x02);  // 0x02
                put(BarcodeMode.Mode5,      (byte) 0x03);  // 0x03
                put(BarcodeMode.Mode6,      (byte) 0x04);  // 0x04
                put(BarcodeMode.Mode7,      (byte) 0x02);  // 0x02
                put(BarcodeMode.Mode8,      (byte) 0x03);  // 0x03
                put(BarcodeMode.Mode9,      (byte) 0x04);  // 0x04
                put(BarcodeMode.ExtMode1,   (byte) 0x01);  // 0x01
                put(BarcodeMode.ExtMode2,   (byte) 0x02);  // 0x02
                put(BarcodeMode.ExtMode3,   (byte) 0x03);  // 0x03
                put(BarcodeMode.ExtMode4,   (byte) 0x04);  // 0x04
                put(BarcodeMode.ExtMode5,   (byte) 0x05);  // 0x05
                put(BarcodeMode.ExtMode6,   (byte) 0x06);  // 0x06
                put(BarcodeMode.ExtMode7,   (byte) 0x01);  // 0x01
                put(BarcodeMode.ExtMode8,   (byte) 0x01);  // 0x01
                put(BarcodeMode.ExtMode9,   (byte) 0x01);  // 0x01
            }
        };
        // HRI off is 0x30 ('0') and on is 0x32 ('2').
        Map<Boolean, Byte> hriMap = new HashMap<Boolean,Byte>() {
            {
                put(false,  (byte) 0x30);
                put(true,   (byte) 0x32);
            }
        };

        if (height < 1) {
            height = 1;
        }

        if (height > 255) {
            height = 255;
        }

        // The length is cast to a single byte, so only its low 8 bits are sent; for example, 300
        // bytes give 44.
        commands.add(new byte[]{
                0x1d, 'H', hriMap.get(hri), 0x1d, 'h', (byte) height,
                        0x1d, 'w', modeMap.get(barcodeMode),
                        0x1d, 'k', typeMap.get(barcodeType), (byte) content.length});
        commands.add(content);
    }

    /**
     * Escapes Code93 content without rejecting any byte, so it never returns null. '%' becomes
     * "%0" and DEL becomes "%5". Control bytes 0x00 to 0x1F become '%' plus the byte raised by
     * 0x40; for example, 0x0A gives "%J". All other bytes pass through, including 0x80 and above.
     */
    private static byte[] encodeCode93(byte[] content) {

        byte c;
        List<Byte> array = new ArrayList<>();

        // Escaped characters are written with a leading '%'
        for (int j = 0; j < content.length; j++) {
            c = content[j];

            if (c == '%') {
                array.add((byte) '%');
                c = (byte) '0';
            } else if (c == (byte)0x7F) {
                array.add((byte) '%');
                c = (byte)'5';
            } else if ((c >= 0x00) && (c <= 0x1F)) {
                array.add((byte) '%');
                c += 0x40;
            }

            array.add(c);
        }

        byte[] converted = new byte[array.size()];

        for (int i = 0; i < array.size(); i++) {
            converted[i] = array.get(i);
        }

        return converted;
    }

    /**
     * Like writeGsBarcode, but the settings go out as their own packet and HRI is 0 or 1. Code128
     * content is first converted by encodeCode128Set; if that returns null, only the settings and
     * the closing empty packet are added. Other types, Code93 included, are sent unchanged.
     */
    static void writeGsBarcodeHri(List<byte[]> commands, byte[] content, BarcodeType barcodeType,
                               BarcodeMode barcodeMode, int height, boolean hri) {
        if (content == null) {
            return;
        }

        Map<BarcodeType, Byte> typeMap = new HashMap<BarcodeType, Byte>() {
            {
                put(BarcodeType.UPCE,       (byte) 'B');  // 66
                put(BarcodeType.UPCA,       (byte) 'A');  // 65
                put(BarcodeType.JAN8,       (byte) 'D');  // 68
                put(BarcodeType.JAN13,      (byte) 'C');  // 67
                put(BarcodeType.Code39,     (byte) 'E');  // 69
                put(BarcodeType.ITF,        (byte) 'F');  // 70
                put(BarcodeType.Code128,    (byte) 'I');  // 73
                put(BarcodeType.Code93,     (byte) 'H');  // 72
                put(BarcodeType.NW7,        (byte) 'G');  // 71
            }
        };
        Map<BarcodeMode, Byte> modeMap = new HashMap<BarcodeMode, Byte>() {
            {
                put(BarcodeMode.Mode1,      (byte) 0x02);  // 0x02
                put(BarcodeMode.Mode2,      (byte) 0x03);  // 0x03
                put(BarcodeMode.Mode3,      (byte) 0x04);  // 0x04
                put(BarcodeMode.Mode4,      (byte) 0x02);  // 0x02
                put(BarcodeMode.Mode5,      (byte) 0x03);  // 0x03
                put(BarcodeMode.Mode6,      (byte) 0x04);  // 0x04
                put(BarcodeMode.Mode7,      (byte) 0x02);  // 0x02
                put(BarcodeMode.Mode8,      (byte) 0x03);  // 0x03
                put(BarcodeMode.Mode9,      (byte) 0x04);  // 0x04
                put(BarcodeMode.ExtMode1,   (byte) 0x01);  // 0x01
                put(BarcodeMode.ExtMode2,   (byte) 0x02);  // 0x02
                put(BarcodeMode.ExtMode3,   (byte) 0x03);  // 0x03
                put(BarcodeMode.ExtMode4,   (byte) 0x04);  // 0x04
                put(BarcodeMode.ExtMode5,   (byte) 0x05);  // 0x05
                put(BarcodeMode.ExtMode6,   (byte) 0x06);  // 0x06
                // ExtMode7 and ExtMode8 get 0x07 and 0x08 here, where writeGsBarcode uses 0x01.
                put(BarcodeMode.ExtMode7,   (byte) 0x07);  // 0x07
                put(BarcodeMode.ExtMode8,   (byte) 0x08);  // 0x08
                put(BarcodeMode.ExtMode9,   (byte) 0x01);  // 0x01
            }
        };
        Map<Boolean, Byte> hriMap = new HashMap<Boolean,Byte>() {
            {
                put(false,  (byte) 0);
                put(true,   (byte) 1);
            }
        };

        if (height < 1) {
            height = 1;
        }

        if (height > 255) {
            height = 255;
        }

        commands.add(new byte[]{
                        0x1d, 'H', hriMap.get(hri), 0x1d, 'h', (byte) height,
                        0x1d, 'w', modeMap.get(barcodeMode) });

        byte[] converted = content;

        if (barcodeType == BarcodeType.Code128) {

            converted = encodeCode128Set(content);
            if (converted != null) {
                // The length byte counts the converted bytes, not the input. The prefix is
                // dropped, each set C byte expands to two digits and each function escape shrinks
                // to one byte.
                commands.add(new byte[]{0x1d, 'k', typeMap.get(barcodeType), (byte) converted.length});
                commands.add(converted);
            }
        } else {
            commands.add(new byte[]{0x1d, 'k', typeMap.get(barcodeType), (byte) converted.length});
            commands.add(converted);
        }
        // An empty packet closes every call that gets past the null check.
        commands.add(new byte[]{});
    }

    /**
     * Uses the same '{' syntax and failure cases as encodeCode128, but with two differences.
     * Function codes become the single bytes 0xC1 to 0xC4 instead of '%' pairs; for example,
     * "{A{2" gives 0xC2. Plain bytes are only range-checked, not escaped: set A takes 0x00 to 0x5F
     * and set B takes 0x20 to 0x7E.
     */
    private static byte[] encodeCode128Set(byte[] content) {
        if (content.length <= 1) { return null; }

        if (content[0] != (byte)'{') { return null; }

        // StartCodes A/B/C
        CodeSet codeSet;
        switch (content[1]) {
            case 'A':
                codeSet = CodeSet.A;
                break;
            case 'B':
                codeSet = CodeSet.B;
                break;
            case 'C':
                codeSet = CodeSet.C;
                break;
            default:
                return null;
        }

        List<Byte> array = new ArrayList<>();

        // Index 0 is '{', and Index 1 is a startCode
        // Start from Index 2
        byte c;

        for (int j = 2; j < content.length; j++) {
            c = content[j];


            if (c == '{') {
                j++;
                if (content.length <= j) { return null; }
                c = content[j];

                switch (codeSet) {
                    case ShiftA:
                        codeSet = CodeSet.B;
                        if (c == 'S') {
                            return null;
                        }
                        // the shifted character is read in code set A
                    case A:
                        switch (c) {
                            case '1':
                                c = (byte)0xc1;
                                break;
                            case '2':
                                c = (byte)0xc2;
                                break;
                            case '3':
                                c = (byte)0xc3;
                                break;
                            case '4':
                                c = (byte)0xc4;
                                break;
                            case 'B':
                                codeSet = CodeSet.B;
                                continue;
                            case 'C':
                                codeSet = CodeSet.C;
                                continue;
                            case 'S':
                                codeSet = CodeSet.ShiftB;
                                continue;
                            default:
                                return null;
                        }
                        break;
                    case ShiftB:
                        codeSet = CodeSet.A;
                        if (c == 'S') {
                            return null;
                        }
                        // the shifted character is read in code set B
                    case B:
                        switch (c) {
                            case '1':
                                c = (byte)0xc1;
                                break;
                            case '2':
                                c = (byte)0xc2;
                                break;
                            case '3':
                                c = (byte)0xc3;
                                break;
                            case '4':
                                c = (byte)0xc4;
                                break;
                            case '{':
                                c = (byte)'{';
                                break;
                            case 'A':
                                codeSet = CodeSet.A;
                                continue;
                            case 'C':
                                codeSet = CodeSet.C;
                                continue;
                            case 'S':
                                codeSet = CodeSet.ShiftA;
                                continue;
                            default:
                                return null;
                        }
                        break;
                    // Here too set C allows only function code '1'.
                    case C:
                        switch (c) {
                            case '1':
                                c = (byte)0xc1;
                                break;
                            case 'A':
                                codeSet = CodeSet.A;
                                continue;
                            case 'B':
                                codeSet = CodeSet.B;
                                continue;
                            default:
                                return null;
                        }
                        break;
                }
            } else {
                switch (codeSet) {
                    case ShiftA:
                        codeSet = CodeSet.B;
                        // the shifted character is read in code set A
                    case A:
                        if ((c < 0x00) || (c > 0x5F)) {
                            return null;
                        }
                        break;
                    case ShiftB:
                        codeSet = CodeSet.A;
                        // the shifted character is read in code set B
                    case B:
                        if ((c < 0x20) || (c > 0x7E)) {
                            return null;
                        }
                        break;
                    case C:
                        // Each set C byte from 0 to 99 becomes two ASCII digits; for example, 45
                        // gives '4' then '5', and 3 gives '0' then '3'.
                        if ((c >= 0x00) && (c <= 0x63)) {
                            array.add((byte)((c / 10) + (byte)'0'));
                            c = (byte)((c % 10) + (byte)'0');
                        } else {
                            return null;
                        }
                        break;
                }
            }
            array.add(c);
        }

        byte[] converted = new byte[array.size()];

        for (int i = 0; i < array.size(); i++) {
            converted[i] = array.get(i);
        }

        return converted;
    }

    /**
     * Adds no packets, whatever its arguments.
     */
    static void writeNone(List<byte[]> commands, byte[] content, BarcodeType barcodeType,
                               BarcodeMode barcodeMode, int height, boolean hri) {
    }
}
