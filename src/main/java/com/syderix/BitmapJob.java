/*
 * The constructor does all the work once. It rotates and scales the bitmap, flattens each pixel to
 * a luminance over white, and thresholds or dithers that into the black grid. It can then trim
 * white columns off the right. After that the object is read-only. BitmapPrinter pulls whole rows
 * through row and single dots through isBlack, both limited to the trimmed width.
 */
package com.syderix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

/**
 * A bitmap made ready for printing: rotated, scaled to a width (-1 keeps its own), set on white
 * and turned into black and white dots, by threshold or by error diffusion (dither).
 */
class BitmapJob {
    private final boolean[][] black;
    private final int width;
    private final int height;

    BitmapJob(Bitmap bitmap, boolean dither, int width, boolean autoTrim, PrinterApi.Rotation rotation) {
        int degrees = rotation == PrinterApi.Rotation.Right90 ? 90
                : rotation == PrinterApi.Rotation.Left90 ? 270
                : rotation == PrinterApi.Rotation.Rotate180 ? 180 : 0;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (width > 0 && width != bitmap.getWidth()) {
            // The height keeps the aspect ratio, so 640 by 480 scaled to width 576 becomes 576 by
            // 432; the height never drops below 1.
            int h = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, h, true);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Luminance with the alpha set on white, 0 (black) to 255 (white).
        int[][] lum = new int[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = bitmap.getPixel(x, y);
                int a = Color.alpha(c);
                int l = (299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000;
                // Example: opaque pure red gives 76 and turns black, but at alpha 128 it blends to
                // 165 and stays white.
                lum[y][x] = (l * a + 255 * (255 - a)) / 255;
            }
        }
        black = new boolean[h][w];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                black[y][x] = lum[y][x] < 128;
                if (dither) {
                    // Floyd-Steinberg: spread the error to the right and to the row below.
                    int err = lum[y][x] - (black[y][x] ? 0 : 255);
                    if (x + 1 < w) lum[y][x + 1] += err * 7 / 16;
                    if (y + 1 < h) {
                        if (x > 0) lum[y + 1][x - 1] += err * 3 / 16;
                        lum[y + 1][x] += err * 5 / 16;
                        if (x + 1 < w) lum[y + 1][x + 1] += err / 16;
                    }
                }
            }
        }
        // Auto trimming drops white columns on the right, which shortens every row sent; one
        // column stays, so a blank image still feeds its rows.
        int used = w;
        while (autoTrim && used > 1 && isWhiteColumn(used - 1)) {
            used--;
        }
        this.width = used;
        this.height = h;
    }

    private boolean isWhiteColumn(int x) {
        for (boolean[] row : black) {
            if (row[x]) return false;
        }
        return true;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    boolean isBlack(int x, int y) {
        // Dots outside the trimmed image read as white, which lets callers step past the bottom or
        // right edge.
        return x >= 0 && x < width && y >= 0 && y < height && black[y][x];
    }

    /** Row y packed eight dots a byte, most significant bit left, shifted right by pos dots. */
    byte[] row(int y, int pos) {
        // Example: width 10 at pos 3 needs two bytes, and dot 0 lands in bit 3 of the first byte
        // as 0x10.
        byte[] out = new byte[(pos + width + 7) / 8];
        for (int x = 0; x < width; x++) {
            if (black[y][x]) {
                out[(pos + x) / 8] |= (byte) (0x80 >> ((pos + x) % 8));
            }
        }
        return out;
    }
}
