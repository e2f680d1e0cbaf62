/*
 * Collects printer command packets in a shared list and flattens them into one byte array. The
 * bitmap entry points wrap each image in a BitmapJob and hand it to the subclass's queueJob, which
 * is told whether a position was given. The peripheral call forwards to queuePeripheral with a
 * fixed delay. Subclasses append packets to commands, and getBuffer reads them in the order they
 * were added.
 */
package com.syderix;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for printer command builders. Collects command packets in
 * {@code commands} and implements the bitmap entry points of {@link PrinterApi}.
 */
abstract class BarcodePrinterBase implements PrinterApi {
    /**
     * Packets keep their insertion order, and getBuffer concatenates them in that order; empty
     * packets add no bytes.
     */
    List<byte[]> commands = new ArrayList<>();

    @Override
    public void printImage(android.graphics.Bitmap bitmap, boolean isDither) {
        // Passes -1 as printerWidth, with auto-trimming on and no rotation.
        enqueueBitmap(bitmap, isDither, -1, true, Rotation.Normal);
    }

    @Override
    public void printImageAtPosition(android.graphics.Bitmap bitmap, boolean isDither, int position) {
        enqueueBitmap(bitmap, isDither, -1, true, Rotation.Normal, position);
    }

    public void enqueueBitmap(android.graphics.Bitmap bitmap, boolean isDither, int printerWidth, boolean isAutoTrimming, Rotation rotation) {
        BitmapJob job = new BitmapJob(bitmap, isDither, printerWidth, isAutoTrimming, rotation);
        // Position 0 with hasPos false marks the job as unpositioned; the overload below passes
        // true with the caller's position.
        queueJob(job, 0, false, true);
    }

    public void enqueueBitmap(android.graphics.Bitmap bitmap, boolean isDither, int printerWidth, boolean isAutoTrimming, Rotation rotation, int position) {
        BitmapJob job = new BitmapJob(bitmap, isDither, printerWidth, isAutoTrimming, rotation);
        queueJob(job, position, true, true);
    }

    @Override
    public void drivePeripheral(PrinterModel model) {
        // Always passes 200 as the milliseconds argument.
        queuePeripheral(model, 200);
    }

    public abstract void queuePeripheral(PrinterModel model, int milliseconds);

    protected abstract void queueJob(BitmapJob job, int pos, boolean hasPos, boolean enabled);

    /** Concatenates all collected command packets into one array. */
    @Override
    public byte[] getBuffer() {
        // Sums the lengths first so the result is allocated only once. An empty list yields a
        // zero-length array; packets of 3 and 5 bytes give an 8-byte buffer with the second
        // starting at offset 3.
        int length = 0;
        for (byte[] command : commands) {
            length += command.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] command : commands) {
            System.arraycopy(command, 0, result, offset, command.length);
            offset += command.length;
        }
        return result;
    }

}
