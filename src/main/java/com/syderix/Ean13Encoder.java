/*
 * Builds an EAN-13 bar pattern from digit characters and draws it with a text row of the 13
 * digits. encode accepts 12 or 13 bytes and copies the first 12. It fills the last position with
 * the result of ChecksumCalculator.computeCheckDigit. toEan13Pattern then turns the 13 digits into
 * a 95-character string of 1s and 0s: 3 + 42 + 5 + 42 + 3. The mode selects a width factor for
 * drawBars.
 */
package com.syderix;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Module internal class to provide drawing functionality for EAN13 barcodes.
 *
 */
class Ean13Encoder extends BarcodeEncoder {
    Ean13Encoder(int maxLineWidth) {
        super(maxLineWidth);
    }

    /**
     * Digit 0 is not drawn as bars. It only selects, through firstDigitParity, whether each of
     * digits 1 to 6 uses the odd or the even table. Digits 7 to 12 always use rightParityBars. Any
     * byte other than '0' to '9' in positions 1 to 12 returns null. A bad first byte reads as mask
     * 0 instead, because SparseIntArray.get defaults to 0, so all six left digits use the odd
     * table.
     */
    private static String toEan13Pattern(byte[] data) {
        final SparseIntArray firstDigitParity = new SparseIntArray() {{
            append('0', 0b000000000);
            append('1', 0b000001011);
            append('2', 0b000001101);
            append('3', 0b000001110);
            append('4', 0b000010011);
            append('5', 0b000011001);
            append('6', 0b000011100);
            append('7', 0b000010101);
            append('8', 0b000010110);
            append('9', 0b000011010);
        }};
        final SparseArray<String> oddParityBars = new SparseArray<String>() {{
            append('0', "0001101");
            append('1', "0011001");
            append('2', "0010011");
            append('3', "0111101");
            append('4', "0100011");
            append('5', "0110001");
            append('6', "0101111");
            append('7', "0111011");
            append('8', "0110111");
            append('9', "0001011");
        }};
        final SparseArray<String> evenParityBars = new SparseArray<String>() {{
            append('0', "0100111");
            append('1', "0110011");
            append('2', "0011011");
            append('3', "0100001");
            append('4', "0011101");
            append('5', "0111001");
            append('6', "0000101");
            append('7', "0010001");
            append('8', "0001001");
            append('9', "0010111");
        }};
        final SparseArray<String> rightParityBars = new SparseArray<String>() {{
            append('0', "1110010");
            append('1', "1100110");
            append('2', "1101100");
            append('3', "1000010");
            append('4', "1011100");
            append('5', "1001110");
            append('6', "1010000");
            append('7', "1000100");
            append('8', "1001000");
            append('9', "1110100");
        }};

        StringBuilder sb = new StringBuilder();

        sb.append("101");

        // Bit 5 is tested for digit 1, then the mask shifts left so the next lower original bit is
        // tested. For '1', mask 0b001011 gives odd, odd, even, odd, even, even for digits 1 to 6.
        int parityMask = firstDigitParity.get(data[0]);
        for (int i = 1; i < 7; ++i) {
            String bar;
            if ((parityMask & 0b100000) == 0) {
                bar = oddParityBars.get(data[i]);
            } else {
                bar = evenParityBars.get(data[i]);
            }
            if (bar == null) return null;
            sb.append(bar);
            parityMask = parityMask << 1;
        }

        sb.append("01010");

        for (int i = 7; i < 13; ++i) {
            String bar = rightParityBars.get(data[i]);
            if (bar == null) return null;
            sb.append(bar);
        }

        sb.append("101");

        return sb.toString();
    }

    @Override
    public void encode(@NonNull byte[] data, PrinterApi.BarcodeMode mode) {
        if (data == null) return;
        // A 13th input byte is never copied. Position 12 always takes the computed value, so a
        // check digit passed in by the caller is ignored.
        if (data.length != 12 && data.length != 13) return;

        byte[] payload = new byte[13];
        System.arraycopy(data, 0, payload, 0, 12);
        payload[12] = ChecksumCalculator.computeCheckDigit(data, 12);

        String bars = toEan13Pattern(payload);
        if (bars == null) return;

        // Uses the same mode-to-factor mapping as Code93Barcode: Mode1 to Mode5 give 2 to 6, and
        // the remaining modes give 1.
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

        drawBars(bars, factor);

        // The text codes are the 13 payload bytes as ints (for example '5' becomes 53), with no
        // framing values, unlike Code93Barcode.
        int[] textCodes = new int[payload.length];
        for (int i = 0; i < payload.length; ++i)
        {
            textCodes[i] = payload[i];
        }

        drawText(textCodes);
    }
}
