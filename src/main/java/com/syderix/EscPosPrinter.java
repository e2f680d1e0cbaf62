/*
 * Queues commands into the inherited commands list through static builders. Cuts come from
 * CutCommands.addCutCommand, the peripheral call opens a cash drawer, QR codes go through
 * printQrCodeEscPos and barcodes through writeGsBarcode.
 */
package com.syderix;

class EscPosPrinter extends BarcodePrinterBase {

    private boolean doubleWidth = false;

    public void setAbsolutePosition(int columnPos) {
        PositionCommands.setAbsolutePosition(commands, columnPos);
    }

    @Override
    public void cut(PrinterApi.CutMode cutMode) {
        CutCommands.addCutCommand(commands, cutMode);
    }

    @Override
    public void queuePeripheral(PrinterApi.PrinterModel printerModel, int milliseconds) {
        DeviceControlCommands.openCashDrawer(commands, printerModel, milliseconds);
    }

    @Override
    protected void queueJob(BitmapJob job, int pos, boolean hasPos, boolean enabled) {
        // doubleWidth selects writeImageDoubleWidth instead of writeImage; flush sets it back to
        // false.
        if (!doubleWidth) {
            BitmapPrinter.writeImage(commands, job, pos, hasPos, enabled);
        } else {
            BitmapPrinter.writeImageDoubleWidth(commands, job, pos, hasPos, enabled);
        }
    }

    @Override
    public void printBarcode(byte[] data, PrinterApi.BarcodeType type, PrinterApi.BarcodeMode mode, int height, boolean hri) {
        EscPosBarcodeWriter.writeGsBarcode(commands, data, type, mode, height, hri);
    }

    public void appendQrCode(byte[] data, PrinterApi.QrModel type, PrinterApi.ErrorCorrection ec, int cellSize)
    {
        QrCodeCommands.printQrCodeEscPos(commands, data, type, ec, cellSize);
    }

    @Override
    public void printQrCode(byte[] data, PrinterApi.QrModel model, PrinterApi.ErrorCorrection level, int cellSize, int position) {
        // The position command is queued first, so the QR bytes follow the clamped column setting.
        setAbsolutePosition(position);
        appendQrCode(data, model, level, cellSize);
    }

    @Override
    public void flush() {
        PaddingWriter.addTripleSpacer(commands);
        // Resetting after the spacer means the next batch starts with the single-width image
        // writer.
        doubleWidth = false;
    }

    @Override
    public void reset() {
        // noFeedAfter has an empty body, so reset queues no bytes.
        FeedCommands.noFeedAfter(commands);
    }
}
