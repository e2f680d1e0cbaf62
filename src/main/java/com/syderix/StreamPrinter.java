/*
 * Routes printer calls to raster-oriented builders that append to the inherited commands list.
 * reset enters raster mode and flush leaves it, barcodes go through writeRasterBarcode, and QR
 * codes are drawn as bitmaps by printQrCodeBitmap. Bitmap jobs always use the four-argument
 * queueBitmap, whatever was queued before.
 */
package com.syderix;

/** Printer that renders QR codes as bitmaps. */
class StreamPrinter extends BarcodePrinterBase {
    private boolean bitmapDrawn = false;
    @Override
    public void cut(PrinterApi.CutMode cutMode) {
        CutCommands.addCutSeparator(commands, cutMode);
    }

    @Override
    public void queuePeripheral(PrinterApi.PrinterModel printerModel, int milliseconds) {
        DeviceControlCommands.pulsePeripheral(commands, printerModel, milliseconds);
    }

    @Override
    protected void queueJob(BitmapJob bitmapJob, int pos,
                               boolean hasPos, boolean enabled) {
        // The hasPos argument is not forwarded; pos and enabled go to queueBitmap.
        BitmapPrinter.queueBitmap(commands, bitmapJob, pos, enabled);
        bitmapDrawn = true;
    }

    @Override
    public void printBarcode(byte[] data, PrinterApi.BarcodeType barcodeType,
                             PrinterApi.BarcodeMode moduleSize, int height, boolean label) {
        // The trailing 0 is passed as the final argument of writeRasterBarcode.
        EscPosBarcodeWriter.writeRasterBarcode(commands, data, barcodeType, moduleSize, height, label, 0);
    }

    @Override
    public void printQrCode(byte[] data, PrinterApi.QrModel qrModel,
                            PrinterApi.ErrorCorrection correctionLevel,
                            int moduleSize, int position) {
        // The position is passed into the bitmap builder instead of being queued as its own
        // command, and nothing is added if data is null or encoding fails.
        QrCodeCommands.printQrCodeBitmap(commands, data, qrModel, correctionLevel, moduleSize, position);
    }

    @Override
    public void flush() {
        // Paired with reset, which enters raster mode; output queued between the two is framed by
        // these commands.
        PaddingWriter.quitRasterMode(commands);
        bitmapDrawn = false;
    }

    @Override
    public void reset() {
        FeedCommands.enterRasterMode(commands);
    }
}
