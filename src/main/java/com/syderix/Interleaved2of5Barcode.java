/*
 * Encodes an even number of digit characters as an Interleaved 2 of 5 pattern of wide and narrow
 * letters, then draws it with a text row. encode pads odd-length input with a leading '0'.
 * toInterleavedPattern then pairs the digits, so the first digit of each pair sets the uppercase
 * letters and the second sets the lowercase ones. The mode selects separate wide and narrow
 * widths, which drawWideNarrowBars receives along with the pattern.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Module internal class to provide drawing functionality for INTERLEAVED 2 OF 5 barcodes.
 *
 */
class Interleaved2of5Barcode extends BarcodeEncoder {
    Interleaved2of5Barcode(int maxLineWidth) {
        super(maxLineWidth);
    }

    /**
     * Returns null if any byte is not '0' to '9'. The length must be even, because data[i + 1] is
     * read for every pair. Example: "12" gives "NnNn" + "WnNwNnNnWw" + "WnN", and empty input
     * gives just "NnNnWnN".
     */
    private static String toInterleavedPattern(byte[] data) {
        final SparseArray<String> evenBars = new SparseArray<String>() {{
            append('0', "NNWWN");
            append('1', "WNNNW");
            append('2', "NWNNW");
            append('3', "WWNNN");
            append('4', "NNWNW");
            append('5', "WNWNN");
            append('6', "NWWNN");
            append('7', "NNNWW");
            append('8', "WNNWN");
            append('9', "NWNWN");
        }};
        final SparseArray<String> oddBars = new SparseArray<String>() {{
            append('0', "nnwwn");
            append('1', "wnnnw");
            append('2', "nwnnw");
            append('3', "wwnnn");
            append('4', "nnwnw");
            append('5', "wnwnn");
            append('6', "nwwnn");
            append('7', "nnnww");
            append('8', "wnnwn");
            append('9', "nwnwn");
        }};

        StringBuilder sb = new StringBuilder();

        sb.append("NnNn");

        for (int i = 0; i < data.length; i += 2) {
            String barWidths = evenBars.get(data[i]);
            String spaceWidths = oddBars.get(data[i + 1]);

            if (barWidths == null || spaceWidths == null) return null;

            // The five letters of each digit alternate, uppercase first and then lowercase, so
            // each pair adds ten letters. The case alternates through the whole pattern, including
            // the start and stop letters.
            sb.append(barWidths.substring(0, 1));
            sb.append(spaceWidths.substring(0, 1));
            sb.append(barWidths.substring(1, 2));
            sb.append(spaceWidths.substring(1, 2));
            sb.append(barWidths.substring(2, 3));
            sb.append(spaceWidths.substring(2, 3));
            sb.append(barWidths.substring(3, 4));
            sb.append(spaceWidths.substring(3, 4));
            sb.append(barWidths.substring(4, 5));
            sb.append(spaceWidths.substring(4, 5));
        }

        sb.append("WnN");

        return sb.toString();
    }

    @Override
    public void encode(@NonNull byte[] data, PrinterApi.BarcodeMode mode) {
        if (data == null) return;

        byte[] payload;
        // Even-length input is used as it is, without copying.
        if (data.length % 2 == 0) {
            payload = data;
        }
        else {
            // For "123" the payload becomes "0123", and the added '0' also appears in the text
            // row.
            payload = new byte[data.length + 1];
            payload[0] = '0';
            System.arraycopy(data, 0, payload, 1, data.length);
        }

        String bars = toInterleavedPattern(payload);
        if (bars == null) return;

        // Read wide widths together with narrowTable: Mode1 gives 5 and 2, Mode2 gives 10 and 4,
        // and Mode8 gives 9 and 3. The Ext modes repeat the plain modes.
        final Map<PrinterApi.BarcodeMode, Integer> wideTable = new HashMap<PrinterApi.BarcodeMode, Integer>() {
            {
                put(PrinterApi.BarcodeMode.Mode1, 5);
                put(PrinterApi.BarcodeMode.Mode2, 10);
                put(PrinterApi.BarcodeMode.Mode3, 15);
                put(PrinterApi.BarcodeMode.Mode4, 4);
                put(PrinterApi.BarcodeMode.Mode5, 8);
                put(PrinterApi.BarcodeMode.Mode6, 12);
                put(PrinterApi.BarcodeMode.Mode7, 6);
                put(PrinterApi.BarcodeMode.Mode8, 9);
                put(PrinterApi.BarcodeMode.Mode9, 12);
                put(PrinterApi.BarcodeMode.ExtMode1, 5);
                put(PrinterApi.BarcodeMode.ExtMode2, 10);
                put(PrinterApi.BarcodeMode.ExtMode3, 15);
                put(PrinterApi.BarcodeMode.ExtMode4, 4);
                put(PrinterApi.BarcodeMode.ExtMode5, 8);
                put(PrinterApi.BarcodeMode.ExtMode6, 12);
                put(PrinterApi.BarcodeMode.ExtMode7, 6);
                put(PrinterApi.BarcodeMode.ExtMode8, 9);
                put(PrinterApi.BarcodeMode.ExtMode9, 12);
            }
        };
        // Unboxing throws NullPointerException for a null mode or one with no entry; the same
        // holds for narrowTable below.
        final int wide = wideTable.get(mode);

        final Map<PrinterApi.BarcodeMode, Integer> narrowTable = new HashMap<PrinterApi.BarcodeMode, Integer>() {
            {
                put(PrinterApi.BarcodeMode.Mode1, 2);
                put(PrinterApi.BarcodeMode.Mode2, 4);
                put(PrinterApi.BarcodeMode.Mode3, 6);
                put(PrinterApi.BarcodeMode.Mode4, 2);
                put(PrinterApi.BarcodeMode.Mode5, 4);
                put(PrinterApi.BarcodeMode.Mode6, 6);
                put(PrinterApi.BarcodeMode.Mode7, 2);
                put(PrinterApi.BarcodeMode.Mode8, 3);
                put(PrinterApi.BarcodeMode.Mode9, 4);
                put(PrinterApi.BarcodeMode.ExtMode1, 2);
                put(PrinterApi.BarcodeMode.ExtMode2, 4);
                put(PrinterApi.BarcodeMode.ExtMode3, 6);
                put(PrinterApi.BarcodeMode.ExtMode4, 2);
                put(PrinterApi.BarcodeMode.ExtMode5, 4);
                put(PrinterApi.BarcodeMode.ExtMode6, 6);
                put(PrinterApi.BarcodeMode.ExtMode7, 2);
                put(PrinterApi.BarcodeMode.ExtMode8, 3);
                put(PrinterApi.BarcodeMode.ExtMode9, 4);
            }
        };
        int narrow = narrowTable.get(mode);

        drawWideNarrowBars(bars, wide, narrow);

        // The text codes come from the padded payload, so they match the drawn digits.
        int[] textCodes = new int[payload.length];
        for (int i = 0; i < payload.length; ++i)
        {
            textCodes[i] = payload[i];
        }

        drawText(textCodes);
    }
}
