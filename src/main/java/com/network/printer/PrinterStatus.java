/*
 * Plain mutable record of one status reading: the flags and counters start at false and 0, and raw
 * is a fixed 64-byte buffer beside rawLength.
 */
package com.network.printer;

/** A printer's status as StatusParser decodes it from the raw status bytes. */
public class PrinterStatus implements Cloneable {
    public boolean coverOpen;
    public boolean offline;
    public boolean compulsionSwitch;
    public boolean overTemp;
    public boolean unrecoverableError;
    public boolean cutterError;
    public boolean mechError;
    public boolean headThermistorError;
    public boolean receiveBufferOverflow;
    public boolean pageModeCmdError;
    public boolean blackMarkError;
    public boolean presenterPaperJamError;
    public boolean headUpError;
    public boolean voltageError;
    public boolean receiptBlackMarkDetection;
    public boolean receiptPaperEmpty;
    public boolean receiptPaperNearEmptyInner;
    public boolean receiptPaperNearEmptyOuter;
    public boolean presenterPaperPresent;
    public boolean peelerPaperPresent;
    public boolean stackerFull;
    public boolean slipTOF;
    public boolean slipCOF;
    public boolean slipBOF;
    public boolean slipPaperPresent;
    public boolean validationPaperPresent;
    public boolean etbAvailable;
    public int etbCounter;
    public int presenterState;
    public int connectedInterface;
    public byte[] raw = new byte[64];
    public int rawLength;

    /**
     * Object.clone copies the fields one by one, and raw is copied as well, so changing the copy's
     * bytes never touches the original. Cloning a Cloneable class cannot fail, hence the
     * AssertionError.
     */
    @Override
    public PrinterStatus clone() {
        try {
            PrinterStatus copy = (PrinterStatus) super.clone();
            copy.raw = raw.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
