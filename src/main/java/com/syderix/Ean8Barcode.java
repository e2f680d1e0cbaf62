/*
 * Encodes an EAN-8 barcode from 7 or 8 digit bytes. The first 7 are copied and a check digit from
 * ChecksumCalculator is appended, then the 8 digits are mapped to 7-character module strings with
 * guard patterns between them. The finished string goes to the inherited addPattern with one
 * mode-dependent value, and the 8 digit bytes then go to addText. Null input, a wrong length, or a
 * byte with no encoding returns early with nothing added.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.HashMap;

/** Encodes EAN-8 barcodes. */
class Ean8Barcode extends BarcodeEncoder {
    Ean8Barcode(int maxLineWidth) {
        super(maxLineWidth);
    }

    /**
     * Builds the EAN-8 bar/space pattern for the 8-digit input – 4 left digits,
     * center guard, 4 right digits, plus start/end guards. Returns null if any
     * digit has no encoding.
     */
    private static String buildEan8Pattern(byte[] code) {
        // Encodings of the left-hand digits
        SparseArray<String> leftEan8Encoding = new SparseArray<String>(){{
            // The left and right tables are identical to those in Ean13Barcode, keyed by the digit
            // bytes 0x30 to 0x39.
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
        SparseArray<String> rightEan8Encoding = new SparseArray<String>(){{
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
        // Start guard, four left digits, centre guard, four right digits and end guard give 3 + 28
        // + 5 + 28 + 3 = 67 characters.
        output.append("101");

        // Reads code[0] to code[7], so at least 8 bytes are needed; encode always passes exactly
        // 8.
        for (int i = 0; i < 4; i++) {
            String code_left = leftEan8Encoding.get(code[i]);
            // Check for invalid digit
            if (code_left == null) {
                return null;
            }
            output.append(code_left);
        }
        output.append("01010");
        for (int i = 4; i < 8; i++) {
            String code_right = rightEan8Encoding.get(code[i]);
            // Check for invalid digit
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
        // Input is 7 digits (without checksum) or 8 digits (with checksum)
        if (code.length != 7 && code.length != 8) {
            return;
        }
        byte[] data = new byte[8];
        // Only 7 bytes are copied. For 8-byte input, the caller's eighth byte is replaced by the
        // computed check digit.
        System.arraycopy(code, 0, data, 0, 7);
        // If the check byte falls outside the table keys, buildEan8Pattern returns null and the
        // barcode is dropped.
        data[7] = ChecksumCalculator.checksum(code, 7);

        String pattern = buildEan8Pattern(data);
        // Check for invalid input
        if (pattern == null) {
            return;
        }

        // The widths are the same as for Ean13Barcode: Modes 1 to 5 give 2 to 6, Modes 6 to 9 give
        // 1, and each ExtMode copies its Mode.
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

        // The label shows the 7 input digits followed by the computed check digit.
        int[] textCodes = new int[8];
        for (int i = 0; i < textCodes.length; i++) {
            textCodes[i] = data[i];
        }
        addText(textCodes);
    }
}
