package com.app.isoftliNonFDM;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Map;
import org.json.JSONObject;

/**
 * Talks to a device on TCP port 4001. Results go out only as messages to messageHandler2, which
 * must be set before writeFdm runs.
 */
public class WebClassForSmaller extends Activity {
    ObjectAnimator animator;
    private Map<String, String> macByIp;
    String strReturn = "";
    String pendingValueI;
    String pendingValueJ;
    Handler messageHandler2;

    /**
     * Blocks on socket I/O and Thread.sleep, so it must not run on the main thread, where Android
     * rejects network calls. Always returns ""; the outcome is the "value" string of the message
     * sent.
     */
    public String writeFdm(String vscTicket, String printerip) {
        this.pendingValueJ = vscTicket;
        pendingValueI = "";
        try {
            // The constructor connects before returning. A refused connection throws
            // ConnectException, which is reported as -3.
            Socket pSocket = new Socket(printerip, 4001);
            if (pSocket.isConnected()) {
                logDebug("socket connected :" + printerip);
                // Reads block at most 2.5 s, then throw SocketTimeoutException, which is reported
                // as -2.
                pSocket.setSoTimeout(2500);
                // Sends the small frame and the one-byte ACK without Nagle buffering delay.
                pSocket.setTcpNoDelay(true);
                DataOutputStream pRequest = new DataOutputStream(pSocket.getOutputStream());

                // Frame: STX + request + ETX + BCC
                byte[] szRequest = vscTicket.getBytes(Charset.forName("US-ASCII"));
                byte bcc = calculateBcc(szRequest);
                // Frame length is request + 3. A 10-byte request gives 13 bytes: STX at 0, data at
                // 1..10, ETX at 11 and BCC at 12.
                byte[] szRequestFullByte = new byte[szRequest.length + 3];
                int l = 1;
                szRequestFullByte[0] = 2;
                for (byte ln : szRequest) {
                    szRequestFullByte[l++] = ln;
                }
                szRequestFullByte[l] = 3;
                szRequestFullByte[l + 1] = bcc;

                pRequest.write(szRequestFullByte, 0, szRequestFullByte.length);
                pRequest.flush();
                logDebug("data written");
                InputStream pReply = pSocket.getInputStream();

                // Read the first reply byte, retrying up to three times while it is NAK
                byte[] szReply = new byte[256];
                for (int i = 0; i < 3; i++) {
                    szReply = new byte[256];
                    pReply.read(szReply, 0, 1);
                    // 21 is NAK. The frame is not resent between tries; each pass reads one more
                    // byte. After three NAKs, szReply[0] stays 21 and the reply is reported as -3.
                    if (szReply[0] != 21) {
                        break;
                    }
                }
                String strCommand = "", strSequence = "", strRetryCounter = "", strError1 = "", strError2 = "", strError3 = "";
                String FDMProductionNumber = "", FDMFirmwareVersionNumber = "", VSFDMCommunicationProtocol = "", VSCIdandserial = "", VSCversionnumber = "";
                int iReplyLen;
                byte bReceivedBCC = 0;

                pReply.available();

                if ((pReply.available() != -1) && (pReply.available() >= 1)) {
                    logDebug("reading data");

                    if (szReply[0] == 6) {
                        // Wait for the full reply to arrive
                        for (int a = 0; pReply.available() < 110 && a < 110; a++) {
                            logDebug("bytes available--" + pReply.available());
                            logDebug("Retry count--" + a);
                            pReply.available();
                            Thread.sleep(10);
                        }

                        if (pReply.available() < 110) {
                            Thread.sleep(750);
                            for (int a = 0; pReply.available() < 110 && a < 110; a++) {
                                logDebug("bytes available--" + pReply.available());
                                logDebug("Retry count--" + a);
                                Thread.sleep(10);
                            }
                        }

                        if (pReply.available() < 110) {
                            Thread.sleep(750);
                            for (int a = 0; pReply.available() < 110 && a < 110; a++) {
                                logDebug("bytes available--" + pReply.available());
                                logDebug("Retry count--" + a);
                                Thread.sleep(10);
                            }
                        }
                    }
                }
                Log.d("Debug", "Byte" + szReply[0]);
                if ((pReply.available() != -1) && (szReply[0] != 21)) {
                    try {
                        if (szReply[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            // With ACK at index 0, data starts at index 1, so STX lands at 1 and
                            // the identifier at 2, matching the field positions parsed below.
                            iReplyLen = pReply.read(szReply, 1, szReply.length - 1);
                        } else {
                            iReplyLen = pReply.read(szReply, 0, szReply.length);
                        }

                        if (iReplyLen < 110) {
                            if (szReply[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                // A second read appends after the first. For example, 60 bytes
                                // read into 1..60 makes this read start at 61.
                                iReplyLen = pReply.read(szReply, iReplyLen + 1, szReply.length - iReplyLen - 1);
                            } else {
                                iReplyLen = pReply.read(szReply, iReplyLen, szReply.length - iReplyLen);
                            }
                        }
                    } catch (Exception ex) {
                        logDebug("SocketException: {SocketTimeoutException}" + ex);
                        // Any failure while reading the reply, not only a timeout, is reported as
                        // -2 here.
                        pendingValueI = buildResult(-2, 0).toString();
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                        b.putString("value", pendingValueI);
                        msg.setData(b);
                        messageHandler2.sendMessage(msg);
                        // Closes the streams and socket before the early return, since the
                        // shutdown below is skipped.
                        pReply.close();
                        pRequest.close();
                        pSocket.close();
                        return "";
                    }
                    Log.d("Debug", "Byte" + iReplyLen);
                    logDebug("bytesbytes--" + iReplyLen);
                    // Field positions below index bytes and chars alike, which holds only while
                    // every reply byte decodes to one char; a non-ASCII byte would shift all later
                    // fields.
                    String strToReturn1 = new String(szReply, "UTF-8");
                    char[] firstArrRawPrintData = strToReturn1.toCharArray();
                    Log.d("Debug", "Dbytes read " + strToReturn1);
                    String mm = "", mm5 = "", mm6 = "", mm7 = "", mm8 = "", mm9 = "", mm17 = "";
                    // Split the reply into its fixed-position fields until ETX
                    int i = 0;
                    while (i < szReply.length) {
                        // mm gathers every byte except STX, ETX, ACK and NAK, and is used only for
                        // logging.
                        if (szReply[i] != 2 && szReply[i] != 3 && szReply[i] != 6 && szReply[i] != 21) {
                            mm = mm + firstArrRawPrintData[i];
                        }
                        if (i == 2) {
                            strCommand = strCommand + firstArrRawPrintData[i];
                        }
                        if ((i == 3) || i == 4) {
                            strSequence = strSequence + firstArrRawPrintData[i];
                        }
                        if (i == 5) {
                            strRetryCounter = strRetryCounter + firstArrRawPrintData[i];
                        }
                        if (i == 6) {
                            strError1 = strError1 + firstArrRawPrintData[i];
                        }
                        if (i == 7 || i == 8) {
                            strError2 = strError2 + firstArrRawPrintData[i];
                        }
                        if ((i == 9) || (i == 10) || (i == 11)) {
                            strError3 = strError3 + firstArrRawPrintData[i];
                        }
                        if (i >= 12 && i <= 22) {
                            FDMProductionNumber = FDMProductionNumber + firstArrRawPrintData[i];
                        }
                        // Fields past index 22 depend on the identifier at index 2. 'I' carries
                        // firmware, protocol, VSC id and version, while 'H' and 'P' carry a
                        // 14-char VSC id at 23..36.
                        if (firstArrRawPrintData[2] == 'I') {
                            if (i >= 23 && i <= 42) {
                                FDMFirmwareVersionNumber = FDMFirmwareVersionNumber + firstArrRawPrintData[i];
                            }
                            if (i == 43) {
                                VSFDMCommunicationProtocol = VSFDMCommunicationProtocol + firstArrRawPrintData[i];
                            }
                            if (i >= 44 && i <= 57) {
                                VSCIdandserial = VSCIdandserial + firstArrRawPrintData[i];
                            }
                            if (i >= 58 && i <= 60) {
                                VSCversionnumber = VSCversionnumber + firstArrRawPrintData[i];
                            }
                        }
                        if ((firstArrRawPrintData[2] == 'H') || (firstArrRawPrintData[2] == 'P')) {
                            if (i >= 23 && i <= 36) {
                                VSCIdandserial = VSCIdandserial + firstArrRawPrintData[i];
                            }
                        }
                        // 'H' layout: date 37..44 (8), time 45..50 (6), event label 51..52, ticket
                        // counter 53..61 (9), total counter 62..70 (9), signature 71..110 (40).
                        if (firstArrRawPrintData[2] == 'H') {
                            if (i >= 37 && i <= 44) {
                                mm5 = mm5 + firstArrRawPrintData[i];
                            }
                            if (i >= 45 && i <= 50) {
                                mm6 = mm6 + firstArrRawPrintData[i];
                            }
                            if (i >= 51 && i <= 52) {
                                mm7 = mm7 + firstArrRawPrintData[i];
                            }
                            if (i >= 53 && i <= 61) {
                                mm8 = mm8 + firstArrRawPrintData[i];
                            }
                            if (i >= 62 && i <= 70) {
                                mm9 = mm9 + firstArrRawPrintData[i];
                            }
                            if (i >= 71 && i <= 110) {
                                mm17 = mm17 + firstArrRawPrintData[i];
                            }
                        }
                        // Parsing stops at the first ETX, and the byte after it is taken as the
                        // received BCC.
                        if (szReply[i] == 3) {
                            bReceivedBCC = szReply[i + 1];
                            break;
                        }
                        i++;
                    }

                    // Only a reply passing verifyBcc gets an ACK (6) back. Only an 'H' reply then
                    // sends a message, so 'I' and 'P' replies, or a failed check, send nothing
                    // from here.
                    if (verifyBcc(szReply, bReceivedBCC, "")) {
                        byte[] ack = new byte[1];
                        ack[0] = 6;
                        pRequest.write(ack, 0, ack.length);
                        logDebug("strToReturn:{strToReturn}" + new String(szReply, "UTF-8"));
                        logDebug("Received:{0}" + mm);
                        logDebug("Identfier:{0}" + strCommand);
                        logDebug("Sequence Number:{0}" + strSequence);
                        logDebug("Retry Counter:{0}" + strRetryCounter);
                        logDebug("Error 1:{0}" + strError1);
                        logDebug("Error 2:{0}" + strError2);
                        logDebug("Error 3:{0}" + strError3);
                        logDebug("FDM Production number:{0}" + FDMProductionNumber);
                        if ((firstArrRawPrintData[2] == 'H') || (firstArrRawPrintData[2] == 'P')) {
                            logDebug("VSC Id and serial :{0}" + VSCIdandserial);
                        }
                        if (firstArrRawPrintData[2] == 'H') {
                            // Date and time are joined with one space for StrFDMTime.
                            String mm10 = mm5 + " " + mm6;
                            logDebug("Date  :{0}" + mm5);
                            logDebug("Time :{0}" + mm6);
                            logDebug("Event label :{0}" + mm7);
                            logDebug("VSC ticket counter :{0}" + mm8);
                            logDebug("VSC total ticket counter :{0}" + mm9);
                            logDebug("Signature  :{0}" + mm17);

                            JSONObject strToReturn2 = new JSONObject();

                            strToReturn2.put("StrFDMTime", mm10);
                            strToReturn2.put("FDMUniqueProductionNumber", FDMProductionNumber);
                            // Ticket counter and total counter, trimmed, joined as
                            // "counter/total".
                            strToReturn2.put("InnerVSCTicketCounter", mm8.trim() + "/" + mm9.trim());
                            strToReturn2.put("VSCIdentificationNumber", VSCIdandserial);
                            strToReturn2.put("TicketSignature", mm17);
                            strToReturn2.put("EventLabel", mm7);
                            if (this.pendingValueJ != null) {
                                // Takes the last 40 chars of the ticket. A ticket shorter than 40
                                // throws, and the outer catch then sends the generic failure.
                                strToReturn2.put("PlusString", this.pendingValueJ.substring(this.pendingValueJ.length() - 40));
                            } else {
                                strToReturn2.put("PlusString", this.pendingValueJ);
                            }
                            // parseInt throws on a non-digit error field, which also ends in the
                            // outer catch.
                            JSONObject result = buildResult(Integer.parseInt(strError1), Integer.parseInt(strError2));
                            JSONObject strToPrint = new JSONObject();
                            logDebug("strToReturnHASHANDSINECLOSE------" + strToReturn2.toString().replace("\\", "\\\\"));
                            strToPrint.put("returnObject", strToReturn2.toString());
                            strToPrint.put("resultCode", result.get("resultCode"));
                            strToPrint.put("resultSubCode", result.get("resultSubCode"));
                            pendingValueI = strToPrint.toString();
                            // Every backslash, including those added by JSON escaping, is doubled,
                            // so the receiver must undo one extra level of escaping.
                            pendingValueI = pendingValueI.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINE------" + pendingValueI);
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                            b.putString("value", pendingValueI);
                            msg.setData(b);
                            messageHandler2.sendMessage(msg);
                        }
                        if (firstArrRawPrintData[2] == 'I') {
                            logDebug("FDM firmware version number :{0}" + FDMFirmwareVersionNumber);
                            logDebug("FDM communication protocol version :{0}" + VSFDMCommunicationProtocol);
                            logDebug("VSC Id and serial :{0}" + VSCIdandserial);
                            logDebug("VSC version number :{0}" + VSCversionnumber);
                        }
                    }
                } else {
                    logDebug("Unable to connect");
                    pendingValueI = buildResult(-3, 0).toString();
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                    b.putString("value", pendingValueI);
                    msg.setData(b);
                    messageHandler2.sendMessage(msg);
                }

                logDebug("Sutting Downall ");

                pReply.close();
                pRequest.close();
                pSocket.close();

            } else {
                logDebug("Unable to connect");
                pendingValueI = buildResult(-3, 0).toString();
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                b.putString("value", pendingValueI);
                msg.setData(b);
                messageHandler2.sendMessage(msg);
            }
        } catch (Exception ex) {
            if (ex instanceof SocketTimeoutException) {
                logDebug("SocketException: {SocketTimeoutException}" + ex);
                pendingValueI = buildResult(-2, 0).toString();
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                b.putString("value", pendingValueI);
                msg.setData(b);
                messageHandler2.sendMessage(msg);

            } else if (ex instanceof ConnectException) {
                logDebug("SocketException: {ConnectException}" + ex);
                pendingValueI = buildResult(-3, 0).toString();
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                b.putString("value", pendingValueI);
                msg.setData(b);
                messageHandler2.sendMessage(msg);

            } else {
                // Sends pendingValueI as it stands: the empty string set at the top unless a
                // result was built before the failure.
                logDebug("SocketException: {}" + ex);

                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                b.putString("value", pendingValueI);
                msg.setData(b);
                messageHandler2.sendMessage(msg);

            }
        }

        return "";
    }
}
