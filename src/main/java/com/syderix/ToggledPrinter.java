/*
 * Turns printer calls into byte commands appended to the inherited commands list, each delegating
 * to one static builder. The bitmapDrawn flag chooses the bitmap command: the first job since
 * construction or the last flush uses queueBitmapStandard, and every later one uses
 * queueBitmapReversed. flush resets the flag, so it must sit between jobs for the first form to
 * recur. A positioned QR code queues its position command before the QR commands.
 */
package com.syderix;

/** ESC/POS-based printer that picks the bitmap command by whether a bitmap was drawn. */
class ToggledPrinter extends BarcodePrinterBase {
    private boolean bitmapDrawn = false;
    public void setAbsolutePosition(int columnPos) {
        PositionCommands.setStarAbsolutePosition(commands, columnPos);
    }

    @Override
    public void cut(PrinterApi.CutMode cutMode) {
        CutCommands.addCutWithFeed(commands, cutMode);
    }

    @Override
    public void queuePeripheral(PrinterApi.PrinterModel printerModel, int milliseconds) {
        DeviceControlCommands.pulsePeripheral(commands, printerModel, milliseconds);
    }

    @Override
    protected void queueJob(BitmapJob bitmapJob, int pos,
                               boolean hasPos, boolean enabled) {
        // The flag is set after every call, so only the first bitmap since the last flush reaches
        // this branch.
        if (!bitmapDrawn) {
            BitmapPrinter.queueBitmapStandard(commands, bitmapJob, pos, hasPos, enabled);
        } else {
            BitmapPrinter.queueBitmapReversed(commands, bitmapJob, pos, hasPos, enabled);
        }
        bitmapDrawn = true;
    }

    @Override
    public void printBarcode(byte[] data, PrinterApi.BarcodeType barcodeType,
                             PrinterApi.BarcodeMode moduleSize, int height, boolean label) {
        EscPosBarcodeWriter.writeEscBarcode(commands, data, barcodeType, moduleSize, height, label);
    }

    public void printQrCode(byte[] data, PrinterApi.QrModel qrModel, PrinterApi.ErrorCorrection correctionLevel, int moduleSize) {
        QrCodeCommands.printQrCode(commands, data, qrModel, correctionLevel, moduleSize);
    }

    @Override
    public void printQrCode(byte[] data, PrinterApi.QrModel qrModel,
                            PrinterApi.ErrorCorrection correctionLevel,
                            int moduleSize, int position) {
        // The position command goes into the list ahead of the QR commands it applies to.
        setAbsolutePosition(position);
        printQrCode(data, qrModel, correctionLevel, moduleSize);
    }

    @Override
    public void flush() {
        PaddingWriter.addSpacer(commands);
        // Resets the flag so the next bitmap again uses queueBitmapStandard.
        bitmapDrawn = false;
    }

    @Override
    public void reset() {
        FeedCommands.noFeedBefore(commands);
    }
}
