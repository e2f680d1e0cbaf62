/*
 * Checks an escaped byte string, turns it into symbol values framed by a start value, a weighted
 * checksum and a stop value, and renders those as a string of 1s and 0s. encode runs the steps in
 * order: buildCodeValues validates and converts, buildPattern maps each value to an 11-character
 * module string for encodePattern, and buildTextValues reads the same bytes again to produce the
 * values for encodeText. Both readers keep their own copy of one code-set state machine, in which
 * '{' followed by a byte changes set, shifts for one character or inserts a function code, so a
 * change to one reader must be mirrored in the other. Input that buildCodeValues rejects stops
 * encode before either inherited method is called.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class Code128Encoder extends BarcodeEncoder {
    Code128Encoder(int maxLineWidth) {
        super(maxLineWidth);
    }

    @Override
    public void encode(@NonNull byte[] data, PrinterApi.BarcodeMode mode) {
        if(data == null) {
            return;
        }
        byte[] values = buildCodeValues(data);
        if(values == null) {
            return;
        }
        String pattern = buildPattern(values);
        if(pattern == null) {
            return;
        }
        // One width per mode: Mode1 to Mode5 give 2 to 6, Mode6 to Mode9 give 1, and each ExtModeN
        // matches ModeN.
        encodePattern(pattern,
                new HashMap<PrinterApi.BarcodeMode, Integer>() {{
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
                }}.get(mode));
        // The text values come from the same bytes; this line is reached only after
        // buildCodeValues accepted them, which buildTextValues relies on.
        encodeText(buildTextValues(data));
    }

    /**
     * ShiftA and ShiftB mark that only the next character is read in set A or set B, after which
     * the state falls back to B or A respectively.
     */
    private static enum CodeSet {
        A,
        B,
        C,
        ShiftA,
        ShiftB
    }

    /**
     * Input must begin with '{' and then A, B or C naming the starting set, which also picks start
     * value 103, 104 or 105; anything shorter or different returns null. Every value returned lies
     * between 0 and 106, the keys of buildPattern's table.
     */
    private static byte[] buildCodeValues(byte[] data) {
        if(data.length <= 1) {
            return null;
        }
        if(data[0] != '{' ) {
            return null;
        }
        CodeSet currentSet;
        switch (data[1]) {
            case 'A':
                currentSet = CodeSet.A;
                break;
            case 'B':
                currentSet = CodeSet.B;
                break;
            case 'C':
                currentSet = CodeSet.C;
                break;
            default:
                return null;
        }

        List<Byte> values = new ArrayList<>();
        // The start value is the first list entry and, like the first data value, carries weight 1
        // in the checksum below.
        values.add(
                new HashMap<CodeSet, Byte>() {{
                    put(CodeSet.A, (byte)103);
                    put(CodeSet.B, (byte)104);
                    put(CodeSet.C, (byte)105);
                }}.get(currentSet));
        // Reading starts after the two header bytes; each pass adds exactly one value, consuming
        // one byte, or two for an escape.
        int i = 2;
        byte value;
        while (i < data.length) {
            if (data[i] == '{') {
                // '{' escapes a code set change, a shift or a function code
                ++i;
                // An escape as the very last byte has nothing to name, so the whole input is
                // rejected.
                if(data.length <= i) {
                    return null;
                }
                // Case order matters: ShiftA and ShiftB reset the set and then fall through into
                // the branch for the set they shift into, so a shift is also ended by an escape
                // that follows it, and a second shift directly after one is rejected.
                switch (currentSet) {
                    case ShiftA:
                        currentSet = CodeSet.B;
                        if (data[i] == 'S') {
                            return null;
                        }
                    default:
                        // Escapes in set A or right after a shift into it: 1, 2 and 3 give 102, 97
                        // and 96, 4 gives 101 here but 100 in set B, S shifts the next character
                        // into B, and B or C switch sets.
                        switch (data[i]) {
                            case '1':
                                value = 102;
                                break;
                            case '2':
                                value = 97;
                                break;
                            case '3':
                                value = 96;
                                break;
                            case '4':
                                value = 101;
                                break;
                            case 'S':
                                value = 98;
                                currentSet = CodeSet.ShiftB;
                                break;
                            case 'B':
                                value = 100;
                                currentSet = CodeSet.B;
                                break;
                            case 'C':
                                value = 99;
                                currentSet = CodeSet.C;
                                break;
                            default:
                                return null;
                        }
                        break;
                    case ShiftB:
                        currentSet = CodeSet.A;
                        if (data[i] == 'S') {
                            return null;
                        }
                    case B:
                        switch (data[i]) {
                            case '1':
                                value = 102;
                                break;
                            case '2':
                                value = 97;
                                break;
                            case '3':
                                value = 96;
                                break;
                            case '4':
                                value = 100;
                                break;
                            case 'S':
                                value = 98;
                                currentSet = CodeSet.ShiftA;
                                break;
                            case 'A':
                                value = 101;
                                currentSet = CodeSet.A;
                                break;
                            case 'C':
                                value = 99;
                                currentSet = CodeSet.C;
                                break;
                            // A doubled '{' in set B stands for a literal '{' with value 91; sets
                            // A and C have no such escape.
                            case '{':
                                value = 91;
                                break;
                            default:
                                return null;
                        }
                        break;
                    // Set C accepts only 1 and a switch to A or B; 2, 3, 4 and a shift are
                    // rejected there.
                    case C:
                        switch (data[i]) {
                            case '1':
                                value = 102;
                                break;
                            case 'B':
                                value = 100;
                                currentSet = CodeSet.B;
                                break;
                            case 'A':
                                value = 101;
                                currentSet = CodeSet.A;
                                break;
                            default:
                                return null;
                        }
                        break;
                }
            } else {
                // Plain bytes are converted by the current set; Java bytes are signed, so any byte
                // above 127 is negative and falls outside every accepted range.
                value = data[i];
                switch (currentSet) {
                    case ShiftA:
                        currentSet = CodeSet.B;
                    default:
                        // Set A: bytes 0x00 to 0x1f map to 64 to 95 and 0x20 to 0x5f map to 0 to
                        // 63, e.g. 0x41 gives 33 and 0x0d gives 77.
                        if(value >= 0x00 && value <= 0x1f) {
                            value = (byte) (value + 64);
                        }else if(value >= 0x20 && value <= 0x5f) {
                            value = (byte)(value - 32);
                        } else {
                            return null;
                        }
                        break;
                    case ShiftB:
                        currentSet = CodeSet.A;
                    case B:
                        // Set B takes 0x20 to 0x7f, each minus 32, giving 0 to 95.
                        if (value >= 0x20 && value <= 0x7f) {
                            value = (byte) (value - 32);
                        } else {
                            return null;
                        }
                        break;
                    case C:
                        // In set C the byte is itself the value, 0 to 99, not a digit character:
                        // byte 12 encodes the pair 12.
                        if(value < 0 || value > 99) {
                            return null;
                        }
                        break;
                }
            }
            values.add(value);
            ++i;
        }

        // Checksum is the start value plus each later value times its position. With start B and
        // bytes 0x41 0x42: 104 + 33 times 1 + 34 times 2 = 205, and 205 mod 103 = 102; with the
        // stop value the list is 104, 33, 34, 102, 106.
        int sum = values.get(0);
        for(i = 1; i < values.size(); ++i) {
            sum += values.get(i) * i;
        }
        // Every value is non-negative, so the remainder is 0 to 102 and fits in a byte.
        values.add((byte)(sum % 103));
        values.add((byte)106);
        byte[] byteValues = new byte[values.size()];
        for(i = 0; i < values.size(); ++i) {
            byteValues[i] = values.get(i);
        }
        return byteValues;
    }

    // Values for the human readable text; function codes become 129..132, unknown escapes are skipped
    private static int[] buildTextValues(byte[] data) {
        // Runs the same state machine as buildCodeValues without rejecting anything: the '{'
        // header is not checked and an unknown start letter falls back to set B, which is why
        // encode calls it only after validation.
        if(data.length <= 1) {
            return null;
        }
        CodeSet currentSet;
        switch (data[1]) {
            case 'A':
                currentSet = CodeSet.A;
                break;
            case 'B':
                currentSet = CodeSet.B;
                break;
            case 'C':
                currentSet = CodeSet.C;
                break;
            default:
                currentSet = CodeSet.B;
                break;
        }

        List<Byte> values = new ArrayList<>();
        int i = 2;
        byte value;
        // The loop's own increment plus the one taken at an escape consume two bytes per escape;
        // set changes and shifts continue without adding anything, so they leave no trace in the
        // text.
        for (; i < data.length; ++i) {
            if (data[i] == '{') {
                ++i;
                switch (currentSet) {
                    case ShiftA:
                        currentSet = CodeSet.B;
                    default:
                        // Function escapes 1 to 4 become 129 to 132, which no plain byte can
                        // produce, since plain bytes accepted in sets A and B are at most 0x7f and
                        // set C yields only 48 to 57.
                        switch (data[i]) {
                            case '1':
                                value = (byte)129;
                                break;
                            case '2':
                                value = (byte)130;
                                break;
                            case '3':
                                value = (byte)131;
                                break;
                            case '4':
                                value = (byte)132;
                                break;
                            case 'S':
                                currentSet = CodeSet.ShiftB;
                                continue;
                            case 'B':
                                currentSet = CodeSet.B;
                                continue;
                            case 'C':
                                currentSet = CodeSet.C;
                                continue;
                            default:
                                continue;
                        }
                        break;
                    case ShiftB:
                        currentSet = CodeSet.A;
                    case B:
                        switch (data[i]) {
                            case '1':
                                value = (byte)129;
                                break;
                            case '2':
                                value = (byte)130;
                                break;
                            case '3':
                                value = (byte)131;
                                break;
                            case '4':
                                value = (byte)132;
                                break;
                            case 'S':
                                currentSet = CodeSet.ShiftA;
                                continue;
                            case 'A':
                                currentSet = CodeSet.A;
                                continue;
                            case 'C':
                                currentSet = CodeSet.C;
                                continue;
                            // A doubled '{' yields 123 as text, not the symbol value 91 used in
                            // buildCodeValues.
                            case '{':
                                value = (byte)123;
                                break;
                            default:
                                continue;
                        }
                        break;
                    case C:
                        switch (data[i]) {
                            case '1':
                                value = (byte)129;
                                break;
                            case 'B':
                                currentSet = CodeSet.B;
                                continue;
                            case 'A':
                                currentSet = CodeSet.A;
                                continue;
                            default:
                                continue;
                        }
                        break;
                }
            } else {
                value = data[i];
                switch (currentSet) {
                    // Set C turns one pair byte into two digit values: byte 47 gives 48 + 4 and 48
                    // + 7, i.e. 52 then 55.
                    case C:
                        values.add((byte)((value / 10) + 48));
                        value = (byte)((value % 10) + 48);
                        break;
                    // After one shifted character the state returns to the set it came from, as in
                    // buildCodeValues.
                    case ShiftA:
                        currentSet = CodeSet.B;
                        break;
                    case ShiftB:
                        currentSet = CodeSet.A;
                        break;
                }
            }
            values.add(value);
        }
        int[] intValues = new int[values.size()];
        for(i = 0; i < values.size(); ++i) {
            // Masking with 0xFF undoes the sign of the bytes, so (byte)129 comes back as 129
            // rather than -127.
            intValues[i] = values.get(i) & 0xFF;
        }
        return intValues;
    }

    private static String buildPattern(byte[] values) {
        // Maps each value 0 to 106 to an 11-character string of 1s and 0s; a value without a key
        // makes the method return null.
        final SparseArray<String> patternMap = new SparseArray<String>() {{
            append(0,"11011001100");
            append(1,"11001101100");
            append(2,"11001100110");
            append(3,"10010011000");
            append(4,"10010001100");
            append(5,"10001001100");
            append(6,"10011001000");
            append(7,"10011000100");
            append(8,"10001100100");
            append(9,"11001001000");
            append(10,"11001000100");
            append(11,"11000100100");
            append(12,"10110011100");
            append(13,"10011011100");
            append(14,"10011001110");
            append(15,"10111001100");
            append(16,"10011101100");
            append(17,"10011100110");
            append(18,"11001110010");
            append(19,"11001011100");
            append(20,"11001001110");
            append(21,"11011100100");
            append(22,"11001110100");
            append(23,"11101101110");
            append(24,"11101001100");
            append(25,"11100101100");
            append(26,"11100100110");
            append(27,"11101100100");
            append(28,"11100110100");
            append(29,"11100110010");
            append(30,"11011011000");
            append(31,"11011000110");
            append(32,"11000110110");
            append(33,"10100011000");
            append(34,"10001011000");
            append(35,"10001000110");
            append(36,"10110001000");
            append(37,"10001101000");
            append(38,"10001100010");
            append(39,"11010001000");
            append(40,"11000101000");
            append(41,"11000100010");
            append(42,"10110111000");
            append(43,"10110001110");
            append(44,"10001101110");
            append(45,"10111011000");
            append(46,"10111000110");
            append(47,"10001110110");
            append(48,"11101110110");
            append(49,"11010001110");
            append(50,"11000101110");
            append(51,"11011101000");
            append(52,"11011100010");
            append(53,"11011101110");
            append(54,"11101011000");
            append(55,"11101000110");
            append(56,"11100010110");
            append(57,"11101101000");
            append(58,"11101100010");
            append(59,"11100011010");
            append(60,"11101111010");
            append(61,"11001000010");
            append(62,"11110001010");
            append(63,"10100110000");
            append(64,"10100001100");
            append(65,"10010110000");
            append(66,"10010000110");
            append(67,"10000101100");
            append(68,"10000100110");
            append(69,"10110010000");
            append(70,"10110000100");
            append(71,"10011010000");
            append(72,"10011000010");
            append(73,"10000110100");
            append(74,"10000110010");
            append(75,"11000010010");
            append(76,"11001010000");
            append(77,"11110111010");
            append(78,"11000010100");
            append(79,"10001111010");
            append(80,"10100111100");
            append(81,"10010111100");
            append(82,"10010011110");
            append(83,"10111100100");
            append(84,"10011110100");
            append(85,"10011110010");
            append(86,"11110100100");
            append(87,"11110010100");
            append(88,"11110010010");
            append(89,"11011011110");
            append(90,"11011110110");
            append(91,"11110110110");
            append(92,"10101111000");
            append(93,"10100011110");
            append(94,"10001011110");
            append(95,"10111101000");
            append(96,"10111100010");
            append(97,"11110101000");
            append(98,"11110100010");
            append(99,"10111011110");
            append(100,"10111101110");
            append(101,"11101011110");
            append(102,"11110101110");
            append(103,"11010000100");
            append(104,"11010010000");
            append(105,"11010011100");
            append(106,"11000111010");
        }};

        StringBuilder builder = new StringBuilder();
        for(int v : values) {
            String pattern = patternMap.get(v);
            if(pattern == null) {
                return null;
            } else {
                builder.append(pattern);
            }
        }
        // Two extra 1s follow the last pattern, so the result has 11 times the value count plus 2
        // characters: 57 for the five values of the checksum example.
        return builder.append("11").toString();
    }
}
