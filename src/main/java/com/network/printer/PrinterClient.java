/*
 * Base for a printer connection. getPort checks the port name and builds a NetworkPrinter, whose
 * constructor stores the name, address and timeout and then calls connect to open the socket and
 * its streams. write sends bytes through outputStream. Status reads and job-end waits are left to
 * subclasses, which share printEndCounter, lastStatus and modelName through protected fields.
 * releasePort closes the socket when the caller is done.
 */
package com.network.printer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * A printer port: open it by name ("TCP:<ip>" for a network printer), write a job between
 * waitForPrintEnd and finishPrint, read its status, and release it.
 */
public abstract class PrinterClient {
    protected String name;
    protected String address;
    /** Time limit in milliseconds for connecting, status and the end of a job. */
    protected int timeoutMillis;
    protected boolean keepAlive = true;
    protected boolean tcpNoDelay = true;
    protected Socket socket;
    protected DataInputStream inputStream;
    protected DataOutputStream outputStream;
    protected int printEndCounter;
    protected PrinterStatus lastStatus;
    protected String modelName;

    protected PrinterClient(String name, String address, int timeoutMillis) throws PrinterException {
        this.name = name;
        this.address = address;
        this.timeoutMillis = timeoutMillis;
        // connect runs before the subclass's own field initialisers and constructor body, so it
        // may rely only on the fields set above.
        connect();
    }

    /** Opens the port; settings are not used by network ports. */
    public static PrinterClient getPort(String portName, String settings, int timeoutMillis) throws PrinterException {
        // The prefix check ignores case, so tcp: also works; the full name, prefix included, is
        // passed as both name and address.
        if (portName == null || !portName.toUpperCase().startsWith("TCP:")) {
            throw new PrinterException("Unknown port: " + portName);
        }
        return new NetworkPrinter(portName, portName, timeoutMillis);
    }

    public static void releasePort(PrinterClient port) throws PrinterException {
        try {
            if (port.socket != null) {
                // Closing the socket also closes the streams taken from it; a null port throws
                // NullPointerException here.
                port.socket.close();
            }
        } catch (IOException e) {
            throw new PrinterException(e.getMessage());
        }
    }

    public void write(byte[] data, int offset, int length) throws PrinterException {
        try {
            outputStream.write(data, offset, length);
            // Flushing on each call sends the bytes at once instead of leaving them buffered.
            outputStream.flush();
        } catch (IOException | NullPointerException e) {
            throw new PrinterException("Cannot write to printer: " + e.getMessage());
        }
    }

    /** Sets the time limit of the end of a job (finishPrint), in milliseconds. */
    public void setEndTimeout(int millis) {
        this.timeoutMillis = millis;
    }

    protected abstract void connect() throws PrinterException;

    public abstract PrinterStatus getStatus() throws PrinterException;

    /** Begins a checked job: waits until the printer's print-end counter is set. */
    public abstract PrinterStatus waitForPrintEnd() throws PrinterException;

    /** Ends a checked job: waits until the printer reports the job printed. */
    public abstract PrinterStatus finishPrint() throws PrinterException;
}
