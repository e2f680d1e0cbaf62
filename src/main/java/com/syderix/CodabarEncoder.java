/*
 * Converts a byte string into a string of N and W letters and passes it, with a wide and a narrow
 * width chosen by mode, to the inherited encodePattern, then passes the same bytes as ints to
 * encodeText. buildPattern looks each byte up in a fixed table of ten-letter patterns and wraps
 * the result in one start and stop pattern. A single byte missing from the table makes
 * buildPattern return null, and encode then returns before either inherited method is called, so
 * rejected input reaches neither.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

class CodabarEncoder extends BarcodeEncoder {
    CodabarEncoder(int maxLineWidth) {
        super(maxLineWidth);
    }

    @Override
    public void encode(@NonNull byte[] data, PrinterApi.BarcodeMode mode) {
        // Returns quietly instead of throwing, so a caller that ignores the @NonNull hint gets no
        // output rather than an exception.
        if(data == null) {
            return;
        }
        String pattern = buildPattern(data);
        if(pattern == null) {
            return;
        }
        // Each mode picks a pair of widths, and the value here is always larger than the one in
        // narrowBarWidthMap: Mode5 gives 8 and 3, Mode7 gives 4 and 2. Each ExtModeN repeats the
        // pair of ModeN, and both maps cover all eighteen BarcodeMode constants.
        Map<PrinterApi.BarcodeMode, Integer> wideBarWidthMap = new HashMap<PrinterApi.BarcodeMode, Integer>() {{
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
        }};
        Map<PrinterApi.BarcodeMode, Integer> narrowBarWidthMap = new HashMap<PrinterApi.BarcodeMode, Integer>() {{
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
        }};
        encodePattern(pattern, wideBarWidthMap.get(mode), narrowBarWidthMap.get(mode));
        // Widened one byte at a time for encodeText; since buildPattern accepted every byte, each
        // value lies between 32 and 90, so sign extension never changes it.
        int[] intData = new int[data.length];
        for(int i = 0; i < data.length; ++i) {
            intData[i] = data[i];
        }
        encodeText(intData);
    }

    private static String buildPattern(byte[] data) {
        // Keys are the byte values 32, 36, 37, 43, 45 to 57 and 65 to 90; any other byte has no
        // entry. Each pattern has ten letters, N or W, upper case in even positions and lower case
        // in odd ones.
        final SparseArray<String> patternMap = new SparseArray<String>() {{
            put(32, "NwWnNnWnNn");
            put(36, "NwNwNwNnNn");
            put(37, "NnNwNwNwNn");
            put(43, "NwNnNwNwNn");
            put(45, "NwNnNnWnWn");
            put(46, "WwNnNnWnNn");
            put(47, "NwNwNnNwNn");
            put(48, "NnNwWnWnNn");
            put(49, "WnNwNnNnWn");
            put(50, "NnWwNnNnWn");
            put(51, "WnWwNnNnNn");
            put(52, "NnNwWnNnWn");
            put(53, "WnNwWnNnNn");
            put(54, "NnWwWnNnNn");
            put(55, "NnNwNnWnWn");
            put(56, "WnNwNnWnNn");
            put(57, "NnWwNnWnNn");
            put(65, "WnNnNwNnWn");
            put(66, "NnWnNwNnWn");
            put(67, "WnWnNwNnNn");
            put(68, "NnNnWwNnWn");
            put(69, "WnNnWwNnNn");
            put(70, "NnWnWwNnNn");
            put(71, "NnNnNwWnWn");
            put(72, "WnNnNwWnNn");
            put(73, "NnWnNwWnNn");
            put(74, "NnNnWwWnNn");
            put(75, "WnNnNnNwWn");
            put(76, "NnWnNnNwWn");
            put(77, "WnWnNnNwNn");
            put(78, "NnNnWnNwWn");
            put(79, "WnNnWnNwNn");
            put(80, "NnWnWnNwNn");
            put(81, "NnNnNnWwWn");
            put(82, "WnNnNnWwNn");
            put(83, "NnWnNnWwNn");
            put(84, "NnNnWnWwNn");
            put(85, "WwNnNnNnWn");
            put(86, "NwWnNnNnWn");
            put(87, "WwWnNnNnNn");
            put(88, "NwNnWnNnWn");
            put(89, "WwNnWnNnNn");
            put(90, "NwWnWnNnNn");
        }};

        StringBuilder builder = new StringBuilder();
        // The same ten letters open and close the result, so empty data still yields a 20-letter
        // pattern made of just these two.
        builder.append("NwNnWnWnNn");
        for(byte b : data) {
            // get widens the signed byte to an int key, so bytes above 127 become negative and
            // miss the table. Example: bytes 65 and 49 append WnNnNwNnWn and WnNwNnNnWn, giving 40
            // letters with start and stop.
            String pattern = patternMap.get(b);
            if(pattern == null) {
                return null;
            }
            builder.append(pattern);
        }
        return builder.append("NwNnWnWnNn").toString();
    }
}
