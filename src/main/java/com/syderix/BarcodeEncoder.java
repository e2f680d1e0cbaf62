/*
 * Turns a barcode into printer-ready bit rows. A subclass's encode builds a module string or a
 * wide/narrow string and passes it to a pattern method, which expands it to dots and packs them
 * into rowData. It then passes character codes to a text method, which renders them into a 24-row
 * trailer under the bars. The alias methods all lead to the two encodePattern forms or to
 * encodeText. The pattern call must come first, because encodeText reads rowData and bitLength. A
 * row wider than maxWidth leaves both rowData and the trailer null.
 */
package com.syderix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Base of the 1-D barcode encoders: draws one raster row of bars and a 24-dot text band under
 * them. Each encoder calls the bar and text builders under its own name; they share one body.
 */
abstract class BarcodeEncoder {
    private static final int TEXT_HEIGHT = 24;

    /** Widest row in dots; 0 or less means no limit. */
    private final int maxWidth;
    /**
     * Holds the last encoded row and its dot count; each pattern call overwrites both, so one
     * encoder instance holds one barcode at a time.
     */
    private byte[] rowData;
    private int bitLength;
    private byte[] trailer;

    BarcodeEncoder(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    static class Factory {
        /**
         * Each BarcodeType maps to one concrete encoder built with the same width limit; any type
         * not listed falls to CodabarBarcode.
         */
        static BarcodeEncoder create(PrinterApi.BarcodeType type, int maxWidth) {
            switch (type) {
                case UPCE:
                    return new UpcEReader(maxWidth);
                case UPCA:
                    return new Ean13Barcode(maxWidth);
                case JAN8:
                    return new Ean8Barcode(maxWidth);
                case JAN13:
                    return new Ean13Encoder(maxWidth);
                case Code39:
                    return new CodabarEncoder(maxWidth);
                case ITF:
                    return new Interleaved2of5Barcode(maxWidth);
                case Code128:
                    return new Code128Encoder(maxWidth);
                case Code93:
                    return new Code93Barcode(maxWidth);
                default:
                    return new CodabarBarcode(maxWidth);
            }
        }
    }

    /** Validates the data and draws bars and text; invalid data leaves the row data null. */
    public abstract void encode(byte[] data, PrinterApi.BarcodeMode mode);

    byte[] getRowData() {
        return rowData;
    }

    int getBitLength() {
        return bitLength;
    }

    /** The text band, 24 rows of (bitLength + 7) / 8 bytes, or null. */
    byte[] getTrailer() {
        return trailer;
    }

    /** Bars in module form: '1' black, '0' white, each module {@code width} dots. */
    void encodePattern(String modules, int width) {
        StringBuilder dots = new StringBuilder();
        for (char c : modules.toCharArray()) {
            for (int i = 0; i < width; i++) {
                // Example: modules 101 with width 2 give 110011, six dots.
                dots.append(c == '1' ? '1' : '0');
            }
        }
        setRow(dots);
    }

    void drawBars(String modules, int width) {
        encodePattern(modules, width);
    }

    void addPattern(String modules, int width) {
        encodePattern(modules, width);
    }

    void appendEncoded(String modules, int width) {
        encodePattern(modules, width);
    }

    /** Bars in wide/narrow form: N/W narrow/wide bar, n/w narrow/wide space. */
    void encodePattern(String elements, int wide, int narrow) {
        StringBuilder dots = new StringBuilder();
        for (char c : elements.toCharArray()) {
            // Only w or W is wide; every other letter is narrow, and only upper-case letters draw
            // a bar. Example: NwN with wide 3 and narrow 1 gives 10001.
            int n = Character.toLowerCase(c) == 'w' ? wide : narrow;
            for (int i = 0; i < n; i++) {
                dots.append(Character.isUpperCase(c) ? '1' : '0');
            }
        }
        setRow(dots);
    }

    void addPattern(String elements, int wide, int narrow) {
        encodePattern(elements, wide, narrow);
    }

    void drawWideNarrowBars(String elements, int wide, int narrow) {
        encodePattern(elements, wide, narrow);
    }

    private void setRow(StringBuilder dots) {
        // bitLength is kept even when the row is too wide, so getBitLength still reports the
        // rejected width.
        bitLength = dots.length();
        if (maxWidth > 0 && bitLength > maxWidth) {
            rowData = null;
            return;
        }
        rowData = new byte[(bitLength + 7) / 8];
        for (int i = 0; i < bitLength; i++) {
            if (dots.charAt(i) == '1') {
                // Dots are packed most significant bit first: 110011 fills one byte as 0xCC, with
                // its last two bits left 0.
                rowData[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
    }

    /**
     * The text line from character codes, centred under the bars: 128 is the start/stop mark
     * (drawn as '*'), 129 to 132 are FNC1 to FNC4 and not drawn, as are control codes.
     */
    void encodeText(int[] codes) {
        if (codes == null || rowData == null) {
            trailer = null;
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int c : codes) {
            if (c == 128) {
                text.append('*');
            } else if (c >= 32 && c < 127) {
                text.append((char) c);
            }
        }
        int width = bitLength;
        int rowLength = (width + 7) / 8;
        // The bitmap is padded to whole bytes, so each trailer row has the same byte length as the
        // bar row.
        Bitmap bitmap = Bitmap.createBitmap(rowLength * 8, TEXT_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(22);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centred at half the bar width, with its baseline at row 20 of 24; text wider than the
        // bars is cut off at the band edges.
        canvas.drawText(text.toString(), width / 2f, 20, paint);
        trailer = new byte[rowLength * TEXT_HEIGHT];
        for (int y = 0; y < TEXT_HEIGHT; y++) {
            for (int x = 0; x < width; x++) {
                // Anti-aliased grey pixels count as black when their red level is under 128;
                // padding columns beyond bitLength stay white.
                if (Color.red(bitmap.getPixel(x, y)) < 128) {
                    trailer[y * rowLength + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
    }

    void addText(int[] codes) {
        encodeText(codes);
    }

    void drawText(int[] codes) {
        encodeText(codes);
    }

    void appendText(int[] codes) {
        encodeText(codes);
    }
}
