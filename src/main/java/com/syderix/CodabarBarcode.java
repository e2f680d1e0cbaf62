/*
 * Encodes a Codabar barcode from raw character bytes. Each byte is looked up in a fixed table, and
 * the per-character patterns are joined into one string. That string goes to the inherited
 * addPattern with two mode-dependent values, and the original bytes then go to addText. Any byte
 * outside the table stops the whole barcode before anything is added, so the result is either the
 * full barcode or nothing.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.HashMap;

/** Encodes Codabar barcodes. */
class CodabarBarcode extends BarcodeEncoder {
    /**
     * maxLineWidth is passed unchanged to BarcodeEncoder.
     */
    CodabarBarcode(int maxLineWidth) {
        super(maxLineWidth);
    }

    /** Builds the concatenated bar/space pattern from the code bytes, or null. */
    private static String buildCodabarPattern(byte[] code) {
        // The table is rebuilt on each call and keyed by byte value, and a byte is widened to a
        // signed int for lookup. A byte of 0x80 or above is therefore negative and never matches
        // any key.
        SparseArray<String> codabar = new SparseArray<String>(){{
            append(0x24, "NnWwNnNn"); //$
            append(0x2B, "NnWnWnWn"); //+
            append(0x2D, "NnNwWnNn"); //-
            append(0x2E, "WnWnWnNn"); //.
            append(0x2F, "WnWnNnWn"); // /
            append(0x30, "NnNnNwWn"); //0
            append(0x31, "NnNnWwNn"); //1
            append(0x32, "NnNwNnWn"); //2
            append(0x33, "WwNnNnNn"); //3
            append(0x34, "NnWnNwNn"); //4
            append(0x35, "WnNnNwNn"); //5
            append(0x36, "NwNnNnWn"); //6
            append(0x37, "NwNnWnNn"); //7
            append(0x38, "NwWnNnNn"); //8
            append(0x39, "WnNwNnNn"); //9
            append(0x3A, "WnNnWnWn"); //:

            append(0x41, "NnWwNwNn"); // A
            append(0x42, "NwNwNnWn"); // B
            append(0x43, "NnNwNwWn"); // C
            append(0x44, "NnNwWwNn"); // D
            // The lower-case start/stop letters map to the same patterns as their upper-case
            // entries, so either case is accepted.
            append(0x61, "NnWwNwNn"); // a
            append(0x62, "NwNwNnWn"); // b
            append(0x63, "NnNwNwWn"); // c
            append(0x64, "NnNwWwNn"); // d
        }};

        StringBuilder output = new StringBuilder();
        // Example: the bytes for "A1A" give the A pattern, then the 1 pattern, then A again, for
        // 24 characters in all.
        for (byte code_char : code) {
            String code_curr = codabar.get(code_char);
            // Check for invalid character
            if (code_curr == null) {
                // One unknown byte throws away everything built so far instead of encoding a
                // partial barcode.
                return null;
            }
            output.append(code_curr);
        }
        return output.toString();
    }

    @Override
    public void encode(@NonNull byte[] code, PrinterApi.BarcodeMode mode) {
        // Null input returns silently, and so does input with an unknown character (checked
        // below), with nothing queued in either case.
        if (code == null) {
            return;
        }
        String pattern = buildCodabarPattern(code);

        // Check for invalid character
        if (pattern == null) {
            return;
        }

        // Both maps are keyed by mode, and each ExtMode carries the same pair as the Mode with its
        // number. For example, Mode2 gives 9 from the first map and 3 from the second.
        addPattern(pattern, new HashMap<PrinterApi.BarcodeMode,Integer>(){{
            put(PrinterApi.BarcodeMode.Mode1, 6);
            put(PrinterApi.BarcodeMode.Mode2, 9);
            put(PrinterApi.BarcodeMode.Mode3, 12);
            put(PrinterApi.BarcodeMode.Mode4, 5);
            put(PrinterApi.BarcodeMode.Mode5, 8);
            put(PrinterApi.BarcodeMode.Mode6, 10);
            put(PrinterApi.BarcodeMode.Mode7, 4);
            put(PrinterApi.BarcodeMode.Mode8, 6);
            put(PrinterApi.BarcodeMode.Mode9, 8);
            put(PrinterApi.BarcodeMode.ExtMode1, 6);
            put(PrinterApi.BarcodeMode.ExtMode2, 9);
            put(PrinterApi.BarcodeMode.ExtMode3, 12);
            put(PrinterApi.BarcodeMode.ExtMode4, 5);
            put(PrinterApi.BarcodeMode.ExtMode5, 8);
            put(PrinterApi.BarcodeMode.ExtMode6, 10);
            put(PrinterApi.BarcodeMode.ExtMode7, 4);
            put(PrinterApi.BarcodeMode.ExtMode8, 6);
            put(PrinterApi.BarcodeMode.ExtMode9, 8);
        }}.get(mode), new HashMap<PrinterApi.BarcodeMode,Integer>(){{
            put(PrinterApi.BarcodeMode.Mode1, 2);
            put(PrinterApi.BarcodeMode.Mode2, 3);
            put(PrinterApi.BarcodeMode.Mode3, 4);
            put(PrinterApi.BarcodeMode.Mode4, 2);
            put(PrinterApi.BarcodeMode.Mode5, 3);
            put(PrinterApi.BarcodeMode.Mode6, 4);
            put(PrinterApi.BarcodeMode.Mode7, 2);
            put(PrinterApi.BarcodeMode.Mode8, 3);
            put(PrinterApi.BarcodeMode.Mode9, 4);
            put(PrinterApi.BarcodeMode.ExtMode1, 2);
            put(PrinterApi.BarcodeMode.ExtMode2, 3);
            put(PrinterApi.BarcodeMode.ExtMode3, 4);
            put(PrinterApi.BarcodeMode.ExtMode4, 2);
            put(PrinterApi.BarcodeMode.ExtMode5, 3);
            put(PrinterApi.BarcodeMode.ExtMode6, 4);
            put(PrinterApi.BarcodeMode.ExtMode7, 2);
            put(PrinterApi.BarcodeMode.ExtMode8, 3);
            put(PrinterApi.BarcodeMode.ExtMode9, 4);
        }}.get(mode));

        // Every byte here passed the table, whose keys are all below 0x80. Widening to int
        // therefore gives non-negative codes equal to the input bytes.
        int[] textCodes = new int[code.length];
        for (int i = 0; i < code.length; i++) {
            textCodes[i] = code[i];
        }
        addText(textCodes);
    }
}
