/*
 * Talks to a device over TCP port 9100 and uses UDP datagrams on the same port to check that it is
 * free and to poll its status. connect() takes the host from the address string, sends a UDP
 * request carrying the local TCP port, and opens the TCP streams only after a reply names one of
 * this machine's interface addresses. getStatus() polls over UDP, decodes nine status bytes
 * through StatusParser and caches them in lastStatus. finishPrint() stores an updated
 * printEndCounter, and waitForPrintEnd() later uses that counter as its wait limit. The socket,
 * streams and counters are shared instance state; every method except waitForPrintEnd holds the
 * object's monitor.
 */
package com.network.printer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Random;
import java.util.concurrent.TimeoutException;

/**
 * This class communicates with the DK-AirCash-W device via native sockets on port 9100.
 *
 */

class NetworkPrinter extends PrinterClient {
    /**
     * Host part of the address, set by connect() and reused by getStatus() as the UDP target, so
     * it is only meaningful after a connect() call.
     */
    private String ipAddress;

    /**
     * Passes the name, address and timeout unchanged to the superclass.
     */
    NetworkPrinter(String strName, String strAddress, int nTimeoutMillis)
            throws PrinterException {
        super(strName, strAddress, nTimeoutMillis);
    }

    @Override
    public PrinterStatus finishPrint() throws PrinterException {
        synchronized (this) {
            // Polling status first makes an offline device fail before any command bytes are
            // written.
            PrinterStatus chkStatus = getStatus();
            if (chkStatus.offline)
                throw new PrinterException("Failed because printer is offline.");
            
            // Sixteen zero bytes followed by the same six bytes as the reply pattern searched for
            // below; the reply has one extra variable byte between 0x31 and 0x0a.
            final byte[] cmd = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x1b, 0x23, 0x2c, 0x31, 0x0a, 0x00};

            try {
                this.write(cmd, 0, cmd.length);
            } catch (PrinterException e) {
                // Rewrapping keeps only the message of the original exception.
                throw new PrinterException(e.getMessage());
            }

            // Check a returned signature instead of checking there is some data or not.
            int waitTime = this.timeoutMillis <= 10000 ? 10000 : this.timeoutMillis;
            // The wait limit above is timeoutMillis with a floor of 10000 ms; for example a 3000
            // ms timeout waits 10000 ms, while a 15000 ms timeout waits 15000 ms.
            long timeStarted = System.currentTimeMillis();
            byte[] buffer = new byte[512];
            int totalBytesRead = 0;
            int bytesAvailable = 0;
            // offset and bytesAvailable persist across reads, so bytes already rejected are not
            // scanned again and new data extends the unscanned tail.
            int offset = 0;
            boolean detected = false;
            try {
                while (true) {
                    if (this.inputStream.available() > 0) {
                        // Each read appends after the bytes collected so far, so a signature split
                        // across two reads is still found.
                        int bytesNowRead = this.inputStream.read(buffer, totalBytesRead,
                                buffer.length - totalBytesRead);
                        totalBytesRead += bytesNowRead;
                        bytesAvailable += bytesNowRead;
                    }

                    // Find a response signature : 1b 23 2c 31 ~~ 0a 00
                    for (; bytesAvailable >= 7; bytesAvailable--, offset++) {
                        // A match needs seven bytes from offset, so scanning pauses when fewer
                        // remain and resumes after the next read. The byte at offset+4 is not
                        // compared because it carries the value used below. The break skips the
                        // loop increment, leaving offset at the start of the match.
                        if (buffer[offset] == 0x1b && buffer[offset+1] == 0x23 &&
                               buffer[offset+2] == 0x2c && buffer[offset+3] == 0x31 &&
                               buffer[offset+5] == 0x0a && buffer[offset+6] == 0x00) {
                            detected = true;
                            break;
                        }
                    }

                    if (detected) {
                        break;
                    }

                    // The deadline is checked only after a scan, so a reply that has already
                    // arrived is still accepted.
                    if (System.currentTimeMillis() - timeStarted > waitTime) {
                        throw new TimeoutException("There was no response of the device within the timeout period.");
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
            } catch (IOException e) {
                throw new PrinterException(e.getMessage());
            } catch (TimeoutException e) {
                throw new PrinterException(e.getMessage());
            }

            // The variable fifth byte of the matched reply goes to StatusParser.adjustByCategory;
            // a nonzero result replaces printEndCounter, which waitForPrintEnd uses as its wait
            // limit, while zero keeps the previous value.
            byte[] printEndData = {buffer[offset+4]};
            int updatedCounter = StatusParser.adjustByCategory(printEndData, this.timeoutMillis);
            if (updatedCounter != 0) {
                this.printEndCounter = updatedCounter;
            }

            // The last six bytes of this sequence equal dataKey, which is re-sent below whenever a
            // reply is not yet accepted.
            byte[] dataReq = {0x1b, 0x2a, 0x72, 0x42, 
                              0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00,
                              0x1b, 0x1d, 0x03, 0x02, 0x00, 0x00,
                              0x1b, 0x1d, 0x03, 0x00, 0x00, 0x00, };
            this.write(dataReq, 0, dataReq.length);

            // Wait the printer responses the data.

            byte[] readBuffer = new byte[512];
            int bytesRead = 0;
            byte[] dataKey = {0x1b, 0x1d, 0x03, 0x00, 0x00, 0x00, };

            long timeStartToFindDataKey = System.currentTimeMillis();
            while (true) {
                // readAvailable returns 0 both when nothing is pending and on any error, so either
                // case just leads to another poll.
                bytesRead = this.readAvailable(readBuffer, 0, readBuffer.length);
                if (bytesRead >= 8) {
                    // Only a result of 0 from StatusParser.detectSignature ends the wait; any
                    // other result re-sends dataKey to request the data again.
                    int signatureCode = StatusParser.detectSignature(readBuffer);
                    if (signatureCode == 0) break;
                    this.write(dataKey, 0, dataKey.length);
                }

                // The loop can break before this line on its first pass, so the returned status
                // may still be the one polled before the command was written.
                chkStatus = getStatus();
                if (chkStatus.offline)
                    throw new PrinterException(
                        "Failed because printer is offline before Print End counter is zero.");

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                if (System.currentTimeMillis() - timeStartToFindDataKey > waitTime) {
                    throw new PrinterException(
                        "There was no response of the printer within the timeout period.");
                }
            }

            // Sent only after the awaited reply was accepted.
            byte[] successCode = { 0x1b, 0x1d, 0x03, 0x03, 0x00, 0x00, };
            write(successCode, 0, successCode.length);
            return chkStatus;
        }
    }

    @Override
    public PrinterStatus waitForPrintEnd() throws PrinterException {
        // The last six bytes equal dataKey, which is re-sent when a reply arrives without the
        // finish flag.
        byte[] dataReq = {0x1b, 0x1d, 0x03, 0x01, 0x00, 0x00, 
                          0x1b, 0x1d, 0x03, 0x04, 0x00, 0x00, 
                          0x1b, 0x1d, 0x03, 0x00, 0x00, 0x00, };
        this.write(dataReq, 0, dataReq.length);

        // Wait the printer responses the data.

        byte[] readBuffer = new byte[512];
        int bytesRead = 0;
        byte[] dataKey = {0x1b, 0x1d, 0x03, 0x00, 0x00, 0x00, };
        PrinterStatus status;

        // The limit depends on the printEndCounter stored by finishPrint, floored at 10000 ms; a
        // counter of 25000 waits 25000 ms.
        int waitTime;
        waitTime = this.printEndCounter <= 10000 ?
            10000 : this.printEndCounter;
        long timeStartToFindDataKey = System.currentTimeMillis();

        while (true) {
            // Status is polled on each pass, before reading, and the status from the final pass is
            // returned.
            status = getStatus();
            if (status.offline)
                throw new PrinterException(
                    "Failed because printer is offline before Print End counter is updated.");

            bytesRead = this.readAvailable(readBuffer, 0, readBuffer.length);
            boolean stop = false;

            // Scans while at least eight unconsumed bytes remain; each position is either a status
            // block to skip, a dataKey echo, or one byte to step over.
            for (int offset = 0; bytesRead >= 8; ) {
                // A block matches when its seven bytes, masked with 0x91, equal 0x01, 0x80 and
                // then zeros. Its length comes from the first byte: bits 1 to 3 give 0 to 7 and
                // bit 5 adds 8, with a minimum of 1. For first byte 0x2f that is 7 + 8 = 15; for
                // 0x01 it is 0, raised to 1.
                if ((readBuffer[offset] & 0x91) == 0x01 && (readBuffer[offset+1] & 0x91) == 0x80 &&
                    (readBuffer[offset+2] & 0x91) == 0x00 && (readBuffer[offset+3] & 0x91) == 0x00 &&
                    (readBuffer[offset+4] & 0x91) == 0x00 && (readBuffer[offset+5] & 0x91) == 0x00 &&
                    (readBuffer[offset+6] & 0x91) == 0x00) {
                    int signatureLength = Math.max(1, ((readBuffer[offset] & 0x0e) >> 1) +
                                          ((readBuffer[offset] & 0x20) >> 2));
                    offset += signatureLength;
                    bytesRead -= signatureLength;
                }
                else if (readBuffer[offset] == 0x1b && readBuffer[offset+1] == 0x1d &&
                         readBuffer[offset+2] == 0x03 && readBuffer[offset+3] == 0x00 &&
                         readBuffer[offset+4] == 0x00 && readBuffer[offset+5] == 0x00 &&
                         readBuffer[offset+7] == 0x00) {
                    offset += 6;
                    // A flag of 0x01 ends the wait; any other value re-sends dataKey and drops the
                    // rest of this read, so the next pass scans fresh data from index 0.
                    if (readBuffer[offset] == 0x01) {
                        stop = true;
                        break;
                    }
                    write(dataKey, 0, dataKey.length);
                    break;
                }
                else {
                    // Not a recognised pattern, so the scan moves one byte forward.
                    offset++;
                    bytesRead--;
                }
            }

            if (stop) break;

            try {
                // Polls every 200 ms until the flag appears or the deadline passes.
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            if (System.currentTimeMillis() - timeStartToFindDataKey > waitTime) {
                throw new PrinterException(
                    "There was no response of the printer within the timeout period.");
            }
        }

        return status;
    }
    
    /**
     * Copies only bytes the stream reports as available and never waits for more. It returns 0 if
     * the range exceeds the buffer, if a reconnect fails or on any IOException, which discards
     * bytes already read in that call.
     */
    private int readAvailable(byte[] buffer, int offset, int length) {
        synchronized(this) {
            if (buffer.length < offset + length)
                return 0;

            // Reconnects first so reads after a dropped connection go to a fresh socket.
            if (!this.socket.isConnected()) {
                try {
                    this.connect();
                } catch(PrinterException e) {
                    return 0;
                }
            }

            int nowRead = 0;

            // Stops when the requested length is filled or nothing more is pending.
            while (length - nowRead > 0) {
                try {
                    if (this.inputStream.available() != 0)
                        nowRead += this.inputStream.read(buffer, nowRead, length - nowRead);
                    else
                        break;
                } catch (IOException e) {
                    return 0;
                }
            }

            return nowRead;
        }
    }

    @Override
    protected synchronized void connect() throws PrinterException {
        try {
            // The host is the address with its first four characters removed; a string shorter
            // than four characters throws, which becomes a PrinterException.
            this.ipAddress = this.address.substring(4);
        } catch (IndexOutOfBoundsException e) {
            throw new PrinterException(e.getMessage());
        }

        final int SERVER_PORT = 9100;

        InetSocketAddress remote_addr;
        try {
            remote_addr = new InetSocketAddress(this.ipAddress, SERVER_PORT);
            // The socket is bound to an ephemeral local port before the UDP exchange because that
            // port number is embedded in the request.
            this.socket = new Socket();
            this.socket.setSoTimeout(this.timeoutMillis);
            this.socket.setKeepAlive(this.keepAlive);
            this.socket.setTcpNoDelay(this.tcpNoDelay);
            this.socket.setReuseAddress(true);
            this.socket.bind(null);
        }
        catch(IOException e) {
            throw new PrinterException(e.getMessage());
        }

        byte[] receiveData = new byte[512];
        // The local port is split into high and low bytes, for example port 50000 gives 195 and
        // 80, since 195 × 256 + 80 = 50000.
        final byte[] sendData = { 0x00, 0x00, 0x30, 0x00, 0x23, (byte)0x8c, 0x00, 0x05,
                                  0x31, (byte)(this.socket.getLocalPort() / 256),
                                  (byte)(this.socket.getLocalPort() % 256), 0x00, 0x0a, };
        long dwTimeStart = System.currentTimeMillis();
        long dwTimeWait = this.timeoutMillis;
        boolean isChecked = false;
        boolean available = false;

        InetAddress addr;
        try {
            addr = InetAddress.getByName(this.ipAddress);
        } catch (UnknownHostException e) {
            throw new PrinterException(e.getMessage());
        }

        // Each attempt binds a fresh DatagramSocket to local port 9100 with a 100 ms receive
        // timeout; if the port cannot be bound, the error ends the loop as a PrinterException.
        do {
            DatagramPacket sndPkt = new DatagramPacket(sendData, sendData.length, addr, SERVER_PORT);
            DatagramSocket receivingSocket = null;
            try {
                receivingSocket = new DatagramSocket(SERVER_PORT);
                receivingSocket.setSoTimeout(100);
                receivingSocket.send(sndPkt);
            } catch (IOException e) {
                if (receivingSocket != null) {
                    receivingSocket.close();
                }
                throw new PrinterException(e.getMessage());
            }

            DatagramPacket rcvPkt = new DatagramPacket(receiveData, receiveData.length);
            try {
                receivingSocket.receive(rcvPkt);

                final int ADDRESS_OFFSET = 8;
                isChecked = false;
                byte[] responseByte = Arrays.copyOf(rcvPkt.getData(), rcvPkt.getLength());
                // A reply must be at least 23 bytes long. Bytes 8 to 11 are read as an IPv4
                // address and compared with every address of every local interface, and IPv6
                // addresses never match because they are 16 bytes. A match marks the device as
                // available.
                if (responseByte.length >= ADDRESS_OFFSET + 15) {
                    byte[] ipAddrBytes = new byte[4];
                    ipAddrBytes[0] = responseByte[ADDRESS_OFFSET];
                    ipAddrBytes[1] = responseByte[ADDRESS_OFFSET + 1];
                    ipAddrBytes[2] = responseByte[ADDRESS_OFFSET + 2];
                    ipAddrBytes[3] = responseByte[ADDRESS_OFFSET + 3];

                    Enumeration<NetworkInterface> enumeration;
                    enumeration = NetworkInterface.getNetworkInterfaces();
                    while (enumeration.hasMoreElements()) {
                        NetworkInterface netIf = enumeration.nextElement();

                        Enumeration<InetAddress> addresses = netIf.getInetAddresses();
                        while (addresses.hasMoreElements()) {
                            InetAddress address = addresses.nextElement();
                            byte[] addrBytes = address.getAddress();
                            if (Arrays.equals(ipAddrBytes,  addrBytes)) {
                                isChecked = true;
                                break;
                            }
                        }
                        if (isChecked)
                            break;
                    }
                }
            } catch (SocketTimeoutException e) {
            } catch (IOException e) {
                throw new PrinterException(e.getMessage());
            } finally {
                receivingSocket.close();
            }

            if (isChecked) {
                available = true;
                break;
            }
            else {
                // Waits a random 300 to 599 ms before retrying, until timeoutMillis has elapsed
                // since the first attempt.
                Random rand = new Random();
                try {
                    Thread.sleep(rand.nextInt(300) + 300);
                } catch (InterruptedException ex) {
                }
            }
        } while (dwTimeStart + dwTimeWait > System.currentTimeMillis());

        // No reply naming a local address arrived before the deadline.
        if (!available)
            throw new PrinterException("Device is busy.");

        try
        {
            // TCP connects only after the UDP check succeeded, using the socket bound earlier so
            // its port matches the one sent.
            this.socket.connect(remote_addr, this.timeoutMillis);
            this.outputStream = new DataOutputStream(this.socket.getOutputStream());
            this.inputStream = new DataInputStream(this.socket.getInputStream());
        }
        catch(UnknownHostException e) {
            throw new PrinterException("Cannot connect to printer.");
        }
        catch(IOException e) {
            throw new PrinterException("Printer might be power off.");
        }

        // Set only after the streams are open.
        this.modelName = "DK-AirCash-W";
    }

    @Override
    public synchronized PrinterStatus getStatus() throws PrinterException {
        PrinterStatus status = new PrinterStatus();
        // Connecting here also sets ipAddress, which the UDP lookup below needs.
        if (!this.socket.isConnected()) {
            connect();
        }

        byte[] receiveData = new byte[512];
        // Same layout as the request in connect() except byte 8, and the port bytes are zero.
        final byte[] sendData = { 0x00, 0x00, 0x30, 0x00, 0x23, (byte)0x8c, 0x00, 0x05,
                                  0x30, 0x00, 0x00, 0x00, 0x00, };
        // The seven-byte header a valid status reply must contain.
        final byte[] acceptData = { 0x00, 0x00, 0x31, 0x00, 0x23, (byte)0x8c, 0x00, };
        byte[] cutCompare = new byte[7];
        long dwTimeStart = System.currentTimeMillis();
        long dwTimeWait = this.timeoutMillis;

        InetAddress addr;
        try {
            addr = InetAddress.getByName(this.ipAddress);
        } catch (UnknownHostException e) {
            throw new PrinterException(e.getMessage());
        }

        do {
            DatagramPacket sndPkt = new DatagramPacket(sendData, sendData.length, addr, 9100);

            DatagramSocket receivingSocket = null;
            try {
                receivingSocket = new DatagramSocket(9100);
                receivingSocket.setSoTimeout(100);
                receivingSocket.send(sndPkt);
            } catch (IOException e) {
                if (receivingSocket != null) {
                    receivingSocket.close();
                }
                throw new PrinterException(e.getMessage());
            }

            DatagramPacket rcvPkt = new DatagramPacket(receiveData, receiveData.length);
            try {
                receivingSocket.receive(rcvPkt);
                final int HEADER_LENGTH = 7;
                byte[] receiveProbe = Arrays.copyOf(rcvPkt.getData(), rcvPkt.getLength());
                int available = receiveProbe.length;
                int dwIndex = 0;
                // A seven-byte window slides over the reply and is tried only while at least 23
                // bytes remain from it, which keeps the nine-byte copy below within bounds.
                while (available >= HEADER_LENGTH + 16) {
                    System.arraycopy(receiveProbe, dwIndex, cutCompare, 0, HEADER_LENGTH);
                    if (Arrays.equals(cutCompare, acceptData)) {
                        // Skips the header and the seven bytes after it, so the status bytes sit
                        // at positions 14 to 22 past the window start.
                        dwIndex += 7 + 7;
                        System.arraycopy(receiveProbe, dwIndex, status.raw, 0, 9);
                        status.rawLength = 9;
                        StatusParser.decodeStatusFlags(status);
                        // The clone is cached as lastStatus and that same object is returned, so
                        // the caller shares it with the cache.
                        this.lastStatus = status.clone();
                        status = this.lastStatus;
                        return status;
                    }
                    dwIndex++;
                    available--;
                }
            } catch (SocketTimeoutException e) {
            } catch (IOException e) {
                throw new PrinterException(e.getMessage());
            } finally {
                receivingSocket.close();
            }

            // Random 300 to 599 ms pause between polls.
            Random rand = new Random();
            try {
                Thread.sleep(rand.nextInt(300) + 300);
            } catch (InterruptedException ex) {
            }
        } while (dwTimeStart + dwTimeWait > System.currentTimeMillis());

        // Reached when no reply with the expected header arrived within timeoutMillis.
        throw new PrinterException("Couldn't get printer status because device is busy.");
    }
}
