/*
 * Encodes a barcode from 11 or 12 digit bytes. The first 11 are copied and a check digit from
 * ChecksumCalculator is appended, then the 12 digits are mapped to 7-character module strings with
 * guard patterns around them. The finished string goes to the inherited addPattern with one
 * mode-dependent value, and the 12 digit bytes then go to addText. Null input, a wrong length, or
 * any byte without an encoding returns early with nothing added.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.HashMap;

/** Encodes 12-digit barcodes with 6 left and 6 right digits. */
class Ean13Barcode extends BarcodeEncoder {
    Ean13Barcode(int maxLineWidth) {
        super(maxLineWidth);
    }

    /** Builds the concatenated bar/space pattern from the digit bytes, or null. */
    private static String buildEan13Pattern(byte[] code) {
        // Encodings of the left-hand digits
        SparseArray<String> leftEan13Encoding = new SparseArray<String>(){{
            append(0x30, "0001101");
            append(0x31, "0011001");
            append(0x32, "0010011");
            append(0x33, "0111101");
            append(0x34, "0100011");
            append(0x35, "0110001");
            append(0x36, "0101111");
            append(0x37, "0111011");
            append(0x38, "0110111");
            append(0x39, "0001011");
        }};
        // Encodings of the right-hand digits
        SparseArray<String> rightEan13Encoding = new SparseArray<String>(){{
            append(0x30, "1110010");
            append(0x31, "1100110");
            append(0x32, "1101100");
            append(0x33, "1000010");
            append(0x34, "1011100");
            append(0x35, "1001110");
            append(0x36, "1010000");
            append(0x37, "1000100");
            append(0x38, "1001000");
            append(0x39, "1110100");
        }};

        StringBuilder output = new StringBuilder();
        // The layout is start guard, six left digits, centre guard, six right digits, end guard,
        // giving 3 + 42 + 5 + 42 + 3 = 95 characters.
        output.append("101");

        // Reads code[0] to code[11], so the caller must supply at least 12 bytes; encode always
        // passes exactly 12.
        for (int i = 0; i < 6; i++) {
            String code_left = leftEan13Encoding.get(code[i]);
            // Check for invalid digit or value
            if (code_left == null) {
                return null;
            }
            output.append(code_left);
        }
        output.append("01010");
        for (int i = 6; i < 12; i++) {
            String code_right = rightEan13Encoding.get(code[i]);
            // Check for invalid digit or value
            if (code_right == null) {
                return null;
            }
            output.append(code_right);
        }
        output.append("101");
        return output.toString();
    }

    @Override
    public void encode(@NonNull byte[] code, PrinterApi.BarcodeMode mode) {
        if (code == null) {
            return;
        }
        // Input is 11 digits (without checksum) or 12 digits (with checksum)
        if (code.length != 11 && code.length != 12) {
            return;
        }
        byte[] data = new byte[12];
        // Only the first 11 bytes are copied. For 12-byte input, the last byte is replaced by the
        // computed check digit rather than kept.
        System.arraycopy(code, 0, data, 0, 11);
        // The check byte must be one of the table keys 0x30 to 0x39; otherwise buildEan13Pattern
        // returns null and nothing is printed.
        data[11] = ChecksumCalculator.checksum(code, 11);

        String pattern = buildEan13Pattern(data);
        // Check for invalid input
        if (pattern == null) {
            return;
        }

        // Modes 1 to 5 give 2 to 6, Modes 6 to 9 all give 1, and each ExtMode repeats the value of
        // its Mode.
        addPattern(pattern, new HashMap<PrinterApi.BarcodeMode,Integer>(){{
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

        // The text is the 11 input digits plus the computed check digit, not the caller's twelfth
        // byte.
        int[] textCodes = new int[12];
        for (int i = 0; i < textCodes.length; i++) {
            textCodes[i] = data[i];
        }
        addText(textCodes);
    }
}
