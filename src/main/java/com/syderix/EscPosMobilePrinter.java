/*
 * Queues commands into the inherited commands list, passing each operation to a static builder.
 * Compared with EscPosPrinter, cut queues only feed lines and the peripheral call goes to
 * DeviceControlCommands.noOp. QR codes use the legacy builder, and every image goes through
 * writeMobileImage with the doubleWidth flag.
 */
package com.syderix;

class EscPosMobilePrinter extends BarcodePrinterBase {

    private boolean doubleWidth = false;

    public void setAbsolutePosition(int columnPos) {
        PositionCommands.setAbsolutePosition(commands, columnPos);
    }

    @Override
    public void cut(PrinterApi.CutMode cutMode) {
        CutCommands.addFeedBeforeCut(commands, cutMode);
    }

    @Override
    public void queuePeripheral(PrinterApi.PrinterModel printerModel, int milliseconds) {
        DeviceControlCommands.noOp(commands, printerModel, milliseconds);
    }

    @Override
    protected void queueJob(BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        BitmapPrinter.writeMobileImage(commands, job, pos, hasPos, enabled, doubleWidth);
    }

    @Override
    public void printBarcode(byte[] data, PrinterApi.BarcodeType type, PrinterApi.BarcodeMode mode, int height, boolean hri) {
        EscPosBarcodeWriter.writeGsBarcodeHri(commands, data, type, mode, height, hri);
    }

    public void appendQrCode(byte[] data, PrinterApi.QrModel type, PrinterApi.ErrorCorrection ec, int cellSize)
    {
        QrCodeCommands.printQrCodeLegacy(commands, data, type, ec, cellSize);
    }

    @Override
    public void printQrCode(byte[] data, PrinterApi.QrModel model, PrinterApi.ErrorCorrection level, int cellSize, int position) {
        // PositionCommands clamps the position to 0 to 1024 before the QR bytes are queued after
        // it.
        setAbsolutePosition(position);
        appendQrCode(data, model, level, cellSize);
    }

    @Override
    public void flush() {
        PaddingWriter.addEmptyEntry(commands);
        // doubleWidth is passed to writeMobileImage for each image, so after a flush images use
        // the false setting.
        doubleWidth = false;
    }

    @Override
    public void reset() {
        FeedCommands.noFeedAfter(commands);
    }
}
