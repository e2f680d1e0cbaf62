/*
 * Declares a printer interface whose methods take the enums nested below, covering images,
 * barcodes, QR codes, cutting and a byte buffer; only signatures are defined here.
 */
package com.syderix;

import android.graphics.Bitmap;

public interface PrinterApi {
    public void drivePeripheral(PrinterModel model);

    public void reset();

    public void printImage(Bitmap bitmap, boolean isDither);

    public void printImageAtPosition(Bitmap bitmap, boolean isDither, int position);

    public void printBarcode(byte[] data, BarcodeType type, BarcodeMode mode, int height, boolean isOutputHri);

    public void printQrCode(byte[] data, QrModel model, ErrorCorrection errorCorrection, int cellSize, int position);

    public void cut(CutMode cutMode);

    public byte[] getBuffer();

    public void flush();

    public static enum PrinterModel {
        No1,
        No2
    }

    public static enum BarcodeType {
        UPCE,
        UPCA,
        JAN8,
        JAN13,
        Code39,
        ITF,
        Code128,
        Code93,
        NW7
    }

    /**
     * CodabarEncoder and Code128Encoder key their width tables on these nine plain and nine Ext
     * constants, and in both each ExtModeN gets the same widths as ModeN.
     */
    public static enum BarcodeMode {
        Mode1,
        Mode2,
        Mode3,
        Mode4,
        Mode5,
        Mode6,
        Mode7,
        Mode8,
        Mode9,
        ExtMode1,
        ExtMode2,
        ExtMode3,
        ExtMode4,
        ExtMode5,
        ExtMode6,
        ExtMode7,
        ExtMode8,
        ExtMode9
    }

    public static enum CutMode {
        FullCut,
        PartialCut,
        FullCutWithFeed,
        PartialCutWithFeed
    }

    public static enum ErrorCorrection {
        L,
        M,
        Q,
        H
    }

    public static enum QrModel {
        No1,
        No2
    }

    public static enum Rotation {
        Normal,
        Right90,
        Left90,
        Rotate180
    }
}
