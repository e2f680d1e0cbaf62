/*
 * Checked failure of a printer port that carries only a text message, without a cause.
 */
package com.network.printer;

/** A failure talking to a printer port. */
public class PrinterException extends Exception {
    public PrinterException(String message) {
        super(message);
    }
}
