/*
 * Turns a prepared BitmapJob into the command bytes of one printer dialect and appends them to the
 * caller's list. The row-based dialects read BitmapJob.row for every dot row, as either one
 * command per row or a single raster block. The band dialects read single dots and slice the image
 * into 8- or 24-dot bands of columns. A negative offset is treated as 0 everywhere.
 */
package com.syderix;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Bitmap commands of each dialect. pos is the left offset in dots; the images are shifted right
 * by it.
 */
class BitmapPrinter {
    /** Star graphic (raster) mode: one "b nL nH data" line a dot row. */
    static void queueBitmap(List<byte[]> commands, BitmapJob job, int pos, boolean enabled) {
        pos = Math.max(pos, 0);
        for (int y = 0; y < job.getHeight(); y++) {
            byte[] row = job.row(y, pos);
            // The row length includes the offset bytes; a 576-dot row at pos 0 gives 72 bytes, so
            // nL is 72 and nH is 0.
            commands.add(new byte[]{'b', (byte) (row.length % 256), (byte) (row.length / 256)});
            commands.add(row);
        }
    }

    /** StarPRNT raster image: ESC GS S 1 xL xH yL yH 0, then the rows. */
    static void queueBitmapStandard(List<byte[]> commands, BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        commands.add(rasterImage(new byte[]{0x1B, 0x1D, 0x53, 0x01}, job, pos, true));
    }

    static void queueBitmapAlt(List<byte[]> commands, BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        queueBitmapStandard(commands, job, pos, hasPos, enabled);
    }

    static void queueBitmapReversed(List<byte[]> commands, BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        queueBitmapStandard(commands, job, pos, hasPos, enabled);
    }

    /** ESC/POS raster image: GS v 0 m xL xH yL yH, then the rows (m 1 = double width). */
    static void writeImage(List<byte[]> commands, BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        commands.add(rasterImage(new byte[]{0x1D, 0x76, 0x30, 0x00}, job, pos, false));
    }

    static void writeImageDoubleWidth(List<byte[]> commands, BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        commands.add(rasterImage(new byte[]{0x1D, 0x76, 0x30, 0x01}, job, pos, false));
    }

    static void writeMobileImage(List<byte[]> commands, BitmapJob job, int pos, boolean hasPos, boolean enabled, boolean doubleWidth) {
        if (doubleWidth) {
            writeImageDoubleWidth(commands, job, pos, hasPos, enabled);
        } else {
            writeImage(commands, job, pos, hasPos, enabled);
        }
    }

    /** Star line mode: 24-dot bands (ESC X n1 n2, 3 bytes a column), each fed 3 mm (ESC J 12). */
    static void queueBitmapDouble(List<byte[]> commands, BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        commands.addAll(columnBands(new byte[]{0x1B, 0x58}, 24, new byte[]{0x1B, 0x4A, 12}, job, pos));
    }

    /** Star dot impact: 8-dot bands (ESC K n1 n2, 1 byte a column), each fed 16/144 inch (ESC J 16). */
    static void queueBitmapPlain(List<byte[]> commands, BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        commands.addAll(columnBands(new byte[]{0x1B, 0x4B}, 8, new byte[]{0x1B, 0x4A, 16}, job, pos));
    }

    /** header, x (bytes a row) and y (rows) as two little-endian shorts, [0 for Star], rows. */
    private static byte[] rasterImage(byte[] header, BitmapJob job, int pos, boolean toneByte) {
        pos = Math.max(pos, 0);
        // Example: pos 8 and width 100 give 14 bytes a row, and 300 rows give yL 44 and yH 1.
        int x = (pos + job.getWidth() + 7) / 8;
        int y = job.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        out.write(x % 256);
        out.write(x / 256);
        out.write(y % 256);
        out.write(y / 256);
        if (toneByte) out.write(0);
        // The whole image goes into one byte array, so a tall image becomes one large command.
        for (int i = 0; i < y; i++) {
            byte[] row = job.row(i, pos);
            out.write(row, 0, row.length);
        }
        return out.toByteArray();
    }

    /** Bands of dot columns, the top dot in the most significant bit, each band then fed. */
    private static List<byte[]> columnBands(byte[] command, int dots, byte[] feed, BitmapJob job, int pos) {
        pos = Math.max(pos, 0);
        List<byte[]> bands = new java.util.ArrayList<>();
        // The offset becomes blank columns at the left of every band: the loop starts at pos, and
        // the first pos columns stay zero.
        int columns = pos + job.getWidth();
        int perColumn = dots / 8;
        // A height of 50 with 24-dot bands gives bands at 0, 24 and 48; the last band holds two
        // rows, and its other dots read white through isBlack.
        for (int top = 0; top < job.getHeight(); top += dots) {
            byte[] band = new byte[4 + columns * perColumn];
            band[0] = command[0];
            band[1] = command[1];
            band[2] = (byte) (columns % 256);
            band[3] = (byte) (columns / 256);
            for (int c = pos; c < columns; c++) {
                for (int d = 0; d < dots; d++) {
                    if (job.isBlack(c - pos, top + d)) {
                        // Within a column the top dot is the high bit of the column's first byte;
                        // d / 8 picks which of the three bytes in 24-dot mode.
                        band[4 + c * perColumn + d / 8] |= (byte) (0x80 >> (d % 8));
                    }
                }
            }
            bands.add(band);
            // The same feed array is added after every band, so changing one entry would change
            // them all.
            bands.add(feed);
        }
        return bands;
    }
}
