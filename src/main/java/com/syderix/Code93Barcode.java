/*
 * Turns a byte string into a Code 93 bar pattern, then draws it with a text row using the
 * inherited drawing methods. encode first runs encodeSymbols. It maps each input byte to one or
 * two symbol values and adds start and stop symbols and two check symbols. toBarPattern then
 * expands each symbol value into a nine-character string of 1s and 0s. If any step cannot map a
 * value it returns null, and encode then returns without drawing anything. The mode selects an
 * integer width factor, which drawBars receives along with the pattern.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Module internal class to provide drawing functionality for CODE93 barcodes.
 *
 */
class Code93Barcode extends BarcodeEncoder {
    Code93Barcode(int maxLineWidth) {
        super(maxLineWidth);
    }

    /**
     * Returns the full symbol sequence: start, data symbols, check C, check K, stop. It returns
     * null when data is null or holds a byte with no table entry. Bytes above 0x7F are negative in
     * Java, so they never match a key and also yield null. Example: input "A" gives [47, 10], then
     * C = 10 and K = 30, so the result is [47, 10, 10, 30, 47].
     */
    private byte[] encodeSymbols(byte[] data) {
        if (data == null) return null;

        // Keys are 0x00 to 0x7F. A value below 100 is a single symbol, and a larger value is split
        // into value / 100 and value % 100. For example, 0x61 maps to 4610, which becomes the pair
        // 46, 10.
        final SparseIntArray codeTable = new SparseIntArray() {{
            append(0x00, 4430);
            append(0x01, 4310);
            append(0x02, 4311);
            append(0x03, 4312);
            append(0x04, 4313);
            append(0x05, 4314);
            append(0x06, 4315);
            append(0x07, 4316);
            append(0x08, 4317);
            append(0x09, 4318);
            append(0x0A, 4319);
            append(0x0B, 4320);
            append(0x0C, 4321);
            append(0x0D, 4322);
            append(0x0E, 4323);
            append(0x0F, 4324);
            append(0x10, 4325);
            append(0x11, 4326);
            append(0x12, 4327);
            append(0x13, 4328);
            append(0x14, 4329);
            append(0x15, 4330);
            append(0x16, 4331);
            append(0x17, 4332);
            append(0x18, 4333);
            append(0x19, 4334);
            append(0x1A, 4335);
            append(0x1B, 4410);
            append(0x1C, 4411);
            append(0x1D, 4412);
            append(0x1E, 4413);
            append(0x1F, 4414);
            append(0x20, 38);
            append(0x21, 4510);
            append(0x22, 4511);
            append(0x23, 4512);
            append(0x24, 39);
            append(0x25, 42);
            append(0x26, 4515);
            append(0x27, 4516);
            append(0x28, 4517);
            append(0x29, 4518);
            append(0x2A, 4519);
            append(0x2B, 41);
            append(0x2C, 4521);
            append(0x2D, 36);
            append(0x2E, 37);
            append(0x2F, 40);
            append(0x30, 0);
            append(0x31, 1);
            append(0x32, 2);
            append(0x33, 3);
            append(0x34, 4);
            append(0x35, 5);
            append(0x36, 6);
            append(0x37, 7);
            append(0x38, 8);
            append(0x39, 9);
            append(0x3A, 4535);
            append(0x3B, 4415);
            append(0x3C, 4416);
            append(0x3D, 4417);
            append(0x3E, 4418);
            append(0x3F, 4419);
            append(0x40, 4431);
            append(0x41, 10);
            append(0x42, 11);
            append(0x43, 12);
            append(0x44, 13);
            append(0x45, 14);
            append(0x46, 15);
            append(0x47, 16);
            append(0x48, 17);
            append(0x49, 18);
            append(0x4A, 19);
            append(0x4B, 20);
            append(0x4C, 21);
            append(0x4D, 22);
            append(0x4E, 23);
            append(0x4F, 24);
            append(0x50, 25);
            append(0x51, 26);
            append(0x52, 27);
            append(0x53, 28);
            append(0x54, 29);
            append(0x55, 30);
            append(0x56, 31);
            append(0x57, 32);
            append(0x58, 33);
            append(0x59, 34);
            append(0x5A, 35);
            append(0x5B, 4420);
            append(0x5C, 4421);
            append(0x5D, 4422);
            append(0x5E, 4423);
            append(0x5F, 4424);
            append(0x60, 4432);
            append(0x61, 4610);
            append(0x62, 4611);
            append(0x63, 4612);
            append(0x64, 4613);
            append(0x65, 4614);
            append(0x66, 4615);
            append(0x67, 4616);
            append(0x68, 4617);
            append(0x69, 4618);
            append(0x6A, 4619);
            append(0x6B, 4620);
            append(0x6C, 4621);
            append(0x6D, 4622);
            append(0x6E, 4623);
            append(0x6F, 4624);
            append(0x70, 4625);
            append(0x71, 4626);
            append(0x72, 4627);
            append(0x73, 4628);
            append(0x74, 4629);
            append(0x75, 4630);
            append(0x76, 4631);
            append(0x77, 4632);
            append(0x78, 4633);
            append(0x79, 4634);
            append(0x7A, 4635);
            append(0x7B, 4425);
            append(0x7C, 4426);
            append(0x7D, 4427);
            append(0x7E, 4428);
            append(0x7F, 4429);
        }};

        List<Byte> symbols = new ArrayList<Byte>();

        // The value 0x2F (47) is added at both ends and is also the highest key the bar table in
        // toBarPattern holds.
        symbols.add((byte)0x2F);

        for (byte datum: data) {
            // The default of -1 marks a missing key, because every real entry is 0 or more.
            int symbol = codeTable.get(datum, -1);
            if (symbol == -1) return null;
            // values above 99 hold a shift symbol followed by a base symbol
            if (100 <= symbol) symbols.add((byte)(symbol / 100));
            symbols.add((byte)(symbol % 100));
        }

        int checkC = 0;
        // Index 0 is skipped, so the start symbol is left out. The last symbol gets weight 1, and
        // weights rise by one toward the front, wrapping back to 1 after 20. For [47, 10], i = 1
        // gets weight (2 - 1 - 1) % 20 + 1 = 1, so checkC is 10.
        for (int i = 1; i < symbols.size(); ++i) {
            checkC += symbols.get(i) * ((symbols.size() - i - 1) % 20 + 1);
        }
        // Reducing modulo 47 keeps the check value between 0 and 46, so it is always a key in the
        // bar table.
        symbols.add((byte)(checkC % 47));

        int checkK = 0;
        // Uses the same weighting, but wraps after 15 and now includes C, which takes weight 1.
        // For [47, 10, 10]: 10 × 2 + 10 × 1 = 30, so K is 30.
        for (int i = 1; i < symbols.size(); ++i) {
            checkK += symbols.get(i) * ((symbols.size() - i - 1) % 15 + 1);
        }
        symbols.add((byte)(checkK % 47));

        symbols.add((byte)0x2F);

        byte[] ret = new byte[symbols.size()];
        for (int i = 0; i < symbols.size(); ++i) {
            ret[i] = symbols.get(i);
        }
        return ret;
    }

    /**
     * Emits nine characters per symbol plus one closing character, so n symbols give 9n + 1
     * characters; the five symbols for "A" give 46. Returns null for a value with no entry. Output
     * of encodeSymbols stays in range: its data symbols come from the code table, which yields 0
     * to 46, and its check values are below 47.
     */
    private static String toBarPattern(byte[] symbols) {
        final SparseArray<String> charTable = new SparseArray<String>() {{
            append(0x00, "100010100");
            append(0x01, "101001000");
            append(0x02, "101000100");
            append(0x03, "101000010");
            append(0x04, "100101000");
            append(0x05, "100100100");
            append(0x06, "100100010");
            append(0x07, "101010000");
            append(0x08, "100010010");
            append(0x09, "100001010");
            append(0x0A, "110101000");
            append(0x0B, "110100100");
            append(0x0C, "110100010");
            append(0x0D, "110010100");
            append(0x0E, "110010010");
            append(0x0F, "110001010");
            append(0x10, "101101000");
            append(0x11, "101100100");
            append(0x12, "101100010");
            append(0x13, "100110100");
            append(0x14, "100011010");
            append(0x15, "101011000");
            append(0x16, "101001100");
            append(0x17, "101000110");
            append(0x18, "100101100");
            append(0x19, "100010110");
            append(0x1A, "110110100");
            append(0x1B, "110110010");
            append(0x1C, "110101100");
            append(0x1D, "110100110");
            append(0x1E, "110010110");
            append(0x1F, "110011010");
            append(0x20, "101101100");
            append(0x21, "101100110");
            append(0x22, "100110110");
            append(0x23, "100111010");
            append(0x24, "100101110");
            append(0x25, "111010100");
            append(0x26, "111010010");
            append(0x27, "111001010");
            append(0x28, "101101110");
            append(0x29, "101110110");
            append(0x2A, "110101110");
            append(0x2B, "100100110");
            append(0x2C, "111011010");
            append(0x2D, "111010110");
            append(0x2E, "100110010");
            append(0x2F, "101011110");
        }};

        StringBuilder sb = new StringBuilder();
        for (byte symbol: symbols) {
            String s = charTable.get(symbol);
            if (s == null) return null;
            sb.append(s);
        }

        // A single trailing '1' follows the nine characters of the final stop symbol.
        sb.append("1");

        return sb.toString();
    }

    @Override
    public void encode(@NonNull byte[] data, PrinterApi.BarcodeMode mode) {
        // Every failing stage returns silently, so the caller gets neither output nor an error.
        if (data == null) return;

        byte[] symbols = encodeSymbols(data);
        if (symbols == null) return;

        String bars = toBarPattern(symbols);
        if (bars == null) return;

        // Mode1 to Mode5 give factors 2 to 6, and Mode6 to Mode9 give 1; the Ext modes repeat
        // these. The map is rebuilt on every call.
        final Map<PrinterApi.BarcodeMode, Integer> factorTable = new HashMap<PrinterApi.BarcodeMode, Integer>() {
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
        };
        // Unboxing throws NullPointerException when mode is null or has no entry.
        int factor = factorTable.get(mode);

        // Two slots longer than data, to hold the framing value at each end.
        int[] textCodes = new int[data.length + 2];

        // the data is framed by the value 128 on both ends
        textCodes[0] = 128;
        // encodeSymbols has already accepted every byte, so each value copied here is 0 to 127 and
        // never equals the frame value 128.
        for (int i = 0; i < data.length; ++i) {
            textCodes[i + 1] = data[i];
        }
        textCodes[textCodes.length - 1] = 128;

        drawBars(bars, factor);
        drawText(textCodes);
    }
}
