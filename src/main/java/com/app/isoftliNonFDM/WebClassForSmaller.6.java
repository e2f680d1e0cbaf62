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
 * Activity that exchanges framed requests with a device on TCP port 4001. Results are posted as
 * Messages to messageHandler2 instead of being returned.
 */
public class WebClassForSmaller extends Activity {
    private Map<String, String> macByIp;
    Handler messageHandler2;
    String lastMessage = "";
    String wifiName = "";
    ObjectAnimator animator;
    String strToReturnHASHANDSINE;
    String plusString;
    String strToReturnHASHANDSINEMT;
    String plusStringMT;

    /**
     * Sends one framed request to the device at FDMDeviceIPAddress and posts the outcome to
     * messageHandler2. The Bundle holds the result under "value", with "My Message" set to
     * "strToReturnHASHANDSINE". The method always returns "", so the result travels only through
     * the handler. messageHandler2 must be set before the call, because every outcome path uses
     * it. The call blocks on socket I/O and sleeps for seconds, so it has to run off the main
     * thread; Android rejects network calls there by default.
     */
    public String exchangeRequest( String dataToSend, String FDMDeviceIPAddress) {

        this.plusString = dataToSend;
        strToReturnHASHANDSINE = "";
        String  BufferToWrite = dataToSend ;
        try {
            // The constructor connects to port 4001 with no connect timeout set here. Refusal
            // surfaces as ConnectException in the outer catch.
            Socket s = new Socket(FDMDeviceIPAddress, 4001);

            if (s.isConnected()) {

                // Every blocking read after this waits at most 3 s before SocketTimeoutException.
                // Nagle is off, so the small frame and the one-byte ACK are sent at once.
                s.setSoTimeout(3000);
                s.setTcpNoDelay(true);

                DataOutputStream client = new DataOutputStream(s.getOutputStream());

                // Frame the request as STX + payload + ETX + BCC
                byte[] buffer = BufferToWrite.getBytes(Charset.forName("US-ASCII"));
                // The payload is encoded as US-ASCII, so non-ASCII characters become '?'. Only the
                // payload bytes are passed to calculateBcc, not STX or ETX.
                byte bcc = calculateBcc(buffer);
                // The frame is the payload length + 3. A 10-byte payload gives 13 bytes: STX at 0,
                // payload at 1–10, ETX at 11 and BCC at 12.
                byte[] data = new byte[buffer.length + 3];
                data[0] = 2;
                int i = 1;

                for (byte b : buffer) {
                    data[i++] = b;
                }
                data[i++] = 3;
                data[i++] = bcc; //BCC
                client.write(data, 0, data.length);
                client.flush();

                InputStream in = s.getInputStream();

                byte[] bytes = new byte[256];

                // Read the first reply byte, retrying while the device answers NAK (21)
                for (int retryOuter=0; retryOuter < 3; retryOuter++){
                    // A fresh buffer on each attempt means bytes[0] is 0 if read hits end of
                    // stream. The loop stops at the first byte that is not NAK, after at most
                    // three bytes. The request is written only once; a NAK only causes the next
                    // byte to be read.
                    bytes = new byte[256];
                    in.read(bytes, 0, 1);
                    if (bytes[0] != 21) {
                        break;
                    }
                }

                int bytesbytes = 0;
                in.available();

                if (in.available() !=-1){
                    if (in.available() >= 1) {
                        if (bytes[0] == 6) {
                            // Wait until the full response has arrived
                            int retry = 0;
                            // Polls until 110 bytes are buffered, for at most 110 × 10 ms ≈ 1.1 s.
                            // With the ACK already consumed, 110 bytes reach the last signature
                            // byte at index 110. Two more rounds follow, each after a 750 ms
                            // pause. A slow device can hold this thread about 1.1 + 0.75 + 1.1 +
                            // 0.75 + 1.1 = 4.8 s, plus logging time, before the body is read.
                            while (in.available() < 110 && retry < 110) {
                                logDebug("bytes available--" + in.available());
                                logDebug("Retry count--" + retry);
                                in.available();
                                Thread.sleep(10);
                                retry++;
                            } if (in.available() < 110) {
                                Thread.sleep(750);
                                retry = 0;
                                while (in.available() < 110 && retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + retry);
                                    Thread.sleep(10);
                                    retry++;
                                }
                            }
                            if (in.available() < 110) {
                                Thread.sleep(750);
                                retry = 0;
                                while (in.available() < 110 && retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + retry);
                                    Thread.sleep(10);
                                    retry++;
                                }
                            }
                        }
                    }
                }

                Log.d("Debug", "Byte" + bytes[0]);

                if (in.available() != -1 && bytes[0] != 21) {
                    try {
                        if (bytes[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            // With the ACK already in bytes[0], the body is read from index 1. The
                            // field layout below therefore expects ACK at 0, STX at 1 and the
                            // identifier at 2.
                            bytesbytes = in.read(bytes, 1, (bytes.length - 1));
                        } else {
                            bytesbytes = in.read(bytes, 0, bytes.length);
                        }
                        // If the first read brought fewer than 110 bytes, one more read appends
                        // after them. The +1 in the ACK case keeps index 0 for the ACK. bytesbytes
                        // then holds only the second read's count.
                        if (bytesbytes < 110) {
                            if (bytes[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                bytesbytes = in.read(bytes, bytesbytes + 1, (bytes.length - bytesbytes - 1));
                            } else {
                                bytesbytes = in.read(bytes, bytesbytes, (bytes.length - bytesbytes));
                            }
                        }
                    } catch (Exception ex) {
                        // A timeout or other failure during the body reads posts -2, closes the
                        // streams and returns here, so the closing calls further down are skipped.
                        logDebug("SocketException: {SocketTimeoutException}" + ex);
                        strToReturnHASHANDSINE = buildResult(-2, 0).toString();

                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnHASHANDSINE");
                        bundle.putString("value", strToReturnHASHANDSINE);
                        msg.setData(bundle);
                        messageHandler2.sendMessage(msg);

                        in.close();
                        client.close();
                        s.close();

                        return "";

                    }

                    Log.d("Debug", "Byte" + bytesbytes);
                    logDebug("bytesbytes---" + bytesbytes);

                    String number = new String(bytes, "UTF-8");
                    char[] strReturn = number.toCharArray();
                    byte bccData = 0;

                    String received = "";

                    String identfier = "", sequenceNumber = "", bufferCompletion = "", error1 = "", error2 = "", error3 = "", fdmProductionNumber = "", vscIdAndSerial = "";
                    String date = "", time = "", evenLabel = "", vscTicketCounter = "", vscTotalTicketCounter = "", signature = "";
                    String fDMFirmwareVersionNumber = "", fDMCommunicationProtocolVersion = "", vscVersionNumber = "";

                    // Split the response into its fixed-position fields, up to ETX
                    for (int j = 0; j < bytes.length; j++) {
                        // received keeps every byte before ETX except the values 2, 3, 6 and 21;
                        // it is only logged.
                        if (!(bytes[j] == 2 || bytes[j] == 3 || bytes[j] == 6 || bytes[j] == 21)) {
                            received = received + strReturn[j];
                        }

                        if (j == 2)
                            identfier = identfier + strReturn[j];

                        if (j == 3 || j == 4)
                            sequenceNumber = sequenceNumber + strReturn[j];

                        if (j == 5)
                            bufferCompletion = bufferCompletion + strReturn[j];

                        if (j == 6)
                            error1 = error1 + strReturn[j];

                        if (j == 7 || j == 8)
                            error2 = error2 + strReturn[j];

                        if (j == 9 || j == 10 || j == 11)
                            error3 = error3 + strReturn[j];

                        if (j >= 12 && j <= 22)
                            fdmProductionNumber = fdmProductionNumber + strReturn[j];

                        // The layout after the 11-character production number depends on the
                        // identifier at index 2. An 'I' reply carries firmware version (20),
                        // protocol version (1), VSC id (14) and VSC version (3). 'H' and 'P'
                        // replies carry the 14-character VSC id at 23–36.
                        if (strReturn[2] == 'I') {
                            if (j >= 23 && j <= 42)
                                fDMFirmwareVersionNumber = fDMFirmwareVersionNumber + strReturn[j];
                            if (j == 43)
                                fDMCommunicationProtocolVersion = fDMCommunicationProtocolVersion + strReturn[j];
                            if (j >= 44 && j <= 57)
                                vscIdAndSerial = vscIdAndSerial + strReturn[j];
                            if (j >= 58 && j <= 60)
                                vscVersionNumber = vscVersionNumber + strReturn[j];
                        }
                        if (strReturn[2] == 'H' || strReturn[2] == 'P') {
                            if (j >= 23 && j <= 36)
                                vscIdAndSerial = vscIdAndSerial + strReturn[j];
                        }
                        if (strReturn[2] == 'H') {
                            if (j >= 37 && j <= 44)
                                date = date + strReturn[j];
                            if (j >= 45 && j <= 50)
                                time = time + strReturn[j];
                            if (j >= 51 && j <= 52)
                                evenLabel = evenLabel + strReturn[j];
                            if (j >= 53 && j <= 61)
                                vscTicketCounter = vscTicketCounter + strReturn[j];
                            if (j >= 62 && j <= 70)
                                vscTotalTicketCounter = vscTotalTicketCounter + strReturn[j];
                            // In an 'H' reply the signature is 40 characters at 71–110, so a
                            // complete 'H' reply puts ETX at 111 and BCC at 112. The other widths
                            // are date 8, time 6, event label 2 and two counters of 9.
                            if (j >= 71 && j <= 110)
                                signature = signature + strReturn[j];
                        }

                        // Parsing stops at the first byte equal to 3 and takes the byte after it
                        // as the received BCC. A 3 inside a field ends parsing there. If no 3
                        // appears, bccData stays 0.
                        if (bytes[j] == 3) {
                            bccData = bytes[j + 1];
                            break;
                        }
                    }

                    // The ACK and all result handling happen only when verifyBcc accepts the byte
                    // after ETX. Otherwise nothing is posted to messageHandler2 on this path.
                    if (verifyBcc(bytes, bccData, "")) {

                        logDebug("strToReturn:{strToReturn}" + new String(bytes, "UTF-8"));

                        // Acknowledge the response
                        data = new byte[]{6};
                        // The ACK goes out as a bare byte 6, without STX/ETX framing.
                        client.write(data, 0, data.length);

                        logDebug("Received:{0}" + received);
                        logDebug("Identfier:{0}" + identfier);
                        logDebug("Sequence Number:{0}" + sequenceNumber);
                        logDebug("Retry Counter:{0}" + bufferCompletion);
                        logDebug("Error 1:{0}" + error1);
                        logDebug("Error 2:{0}" + error2);
                        logDebug("Error 3:{0}" + error3);
                        logDebug("FDM Production number:{0}" + fdmProductionNumber);

                        if (strReturn[2] == 'H' || strReturn[2] == 'P') {
                            logDebug("VSC Id and serial :{0}" + vscIdAndSerial);
                        }

                        // Only an 'H' reply posts a result; 'I' and 'P' replies are logged and
                        // nothing is sent to the handler.
                        if (strReturn[2] == 'H') {
                            String strFDMTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + evenLabel);
                            logDebug("VSC ticket counter :{0}" + vscTicketCounter);
                            logDebug("VSC total ticket counter :{0}" + vscTotalTicketCounter);
                            logDebug("Signature  :{0}" + signature);


                            JSONObject objEAPL = new JSONObject();
                            objEAPL.put("StrFDMTime", strFDMTime);
                            objEAPL.put("FDMUniqueProductionNumber", fdmProductionNumber);
                            // Counters are trimmed and joined with "/": padded 12 and 345 give
                            // "12/345".
                            objEAPL.put("InnerVSCTicketCounter", vscTicketCounter.trim() + "/" + vscTotalTicketCounter.trim());
                            objEAPL.put("VSCIdentificationNumber", vscIdAndSerial);
                            objEAPL.put("TicketSignature", signature);
                            objEAPL.put("EventLabel", evenLabel);
                            if ( this.plusString != null) {
                                // Only the last 40 characters of the request are returned. A
                                // request shorter than 40 makes substring throw; the generic catch
                                // then posts strToReturnHASHANDSINE, still "" at this point.
                                objEAPL.put("PlusString", this.plusString.substring(this.plusString.length() - 40));

                            }else{
                                objEAPL.put("PlusString", this.plusString);
                            }



                            // error1 and error2 must be plain decimal digits. A space or letter
                            // makes parseInt throw, and the generic catch branch handles it.
                            JSONObject errorObj = buildResult(Integer.parseInt(error1), Integer.parseInt(error2));

                            JSONObject returnObj = new JSONObject();
                            logDebug("strToReturnHASHANDSINE------" + objEAPL.toString().replace("\\","\\\\"));
                            returnObj.put("returnObject", objEAPL.toString());

                            returnObj.put("resultCode", errorObj.get("resultCode"));
                            returnObj.put("resultSubCode", errorObj.get("resultSubCode"));
                            strToReturnHASHANDSINE = returnObj.toString();
                            // This doubles every backslash after JSON encoding. returnObject holds
                            // objEAPL as a string, so its quotes are already escaped once.
                            // {"a":"b"} is stored as "{\"a\":\"b\"}", and after this line it reads
                            // "{\\\"a\\\":\\\"b\\\"}".
                            strToReturnHASHANDSINE = strToReturnHASHANDSINE.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINE------" + strToReturnHASHANDSINE);

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("My Message", "strToReturnHASHANDSINE");
                            bundle.putString("value", strToReturnHASHANDSINE);
                            msg.setData(bundle);
                            messageHandler2.sendMessage(msg);
                        }

                        if (strReturn[2] == 'I') {
                            logDebug("FDM firmware version number :{0}" + fDMFirmwareVersionNumber);
                            logDebug("FDM communication protocol version :{0}" + fDMCommunicationProtocolVersion);
                            logDebug("VSC Id and serial :{0}" + vscIdAndSerial);
                            logDebug("VSC version number :{0}" + vscVersionNumber);
                        }
                    }
                } else {
                    // Reached when the last first byte read was NAK (21) after three tries. It is
                    // reported with -3, the same code as a failed connection.
                    logDebug("Unable to connect");
                    strToReturnHASHANDSINE = buildResult(-3, 0).toString();

                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("My Message", "strToReturnHASHANDSINE");
                    bundle.putString("value", strToReturnHASHANDSINE);
                    msg.setData(bundle);
                    messageHandler2.sendMessage(msg);
                }



                s.close();
                in.close();
                client.close();


            } else {
                logDebug("Unable to connect");
                strToReturnHASHANDSINE = buildResult(-3, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINE");
                bundle.putString("value", strToReturnHASHANDSINE);
                msg.setData(bundle);
                messageHandler2.sendMessage(msg);
            }
        } catch (Exception e2) {
            // The first reply byte is read outside the inner try, so a 3 s timeout waiting for it
            // ends here with -2. A refused connection gives -3.
            if (e2 instanceof SocketTimeoutException) {

                logDebug("SocketException: {SocketTimeoutException}" + e2);
                strToReturnHASHANDSINE = buildResult(-2, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINE");
                bundle.putString("value", strToReturnHASHANDSINE);
                msg.setData(bundle);
                messageHandler2.sendMessage(msg);

            } else if (e2 instanceof ConnectException) {

                logDebug("SocketException: {ConnectException}" + e2);
                strToReturnHASHANDSINE = buildResult(-3, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINE");
                bundle.putString("value", strToReturnHASHANDSINE);
                msg.setData(bundle);
                messageHandler2.sendMessage(msg);

            } else {

                // Any other exception, such as an interrupted sleep, a parse failure or a short
                // request, posts the current value of strToReturnHASHANDSINE without setting a
                // code.
                logDebug("SocketException: {}" + e2);

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINE");
                bundle.putString("value", strToReturnHASHANDSINE);
                msg.setData(bundle);
                messageHandler2.sendMessage(msg);

            }

        }

        return "";

    }



    /**
     * Same protocol, timing and field layout as exchangeRequest. This method uses plusStringMT and
     * strToReturnHASHANDSINEMT and tags its messages "strToReturnHASHANDSINEMT". A handler can
     * therefore tell the two results apart, and neither method overwrites the other's result
     * fields. Two concurrent calls to the same method still share them.
     */
    public String exchangeRequestAlt(String dataToSend, String FDMDeviceIPAddress) {

        this.plusStringMT = dataToSend;
        strToReturnHASHANDSINEMT = "";
        String  BufferToWrite = dataToSend ;
        try {
            Socket s = new Socket(FDMDeviceIPAddress, 4001);

            if (s.isConnected()) {
                logDebug("socket connected :" + FDMDeviceIPAddress);
                s.setSoTimeout(3000);
                s.setTcpNoDelay(true);

                DataOutputStream client = new DataOutputStream(s.getOutputStream());

                // Frame the request as STX + payload + ETX + BCC
                byte[] buffer = BufferToWrite.getBytes(Charset.forName("US-ASCII"));
                byte bcc = calculateBcc(buffer);
                byte[] data = new byte[buffer.length + 3];
                data[0] = 2;
                int i = 1;

                for (byte b : buffer) {
                    data[i++] = b;
                }
                data[i++] = 3;
                data[i++] = bcc; //BCC
                client.write(data, 0, data.length);
                logDebug("data written");
                client.flush();

                InputStream in = s.getInputStream();

                byte[] bytes = new byte[256];

                // Read the first reply byte, retrying while the device answers NAK (21)
                for (int retryOuter=0; retryOuter < 3; retryOuter++){
                    bytes = new byte[256];
                    in.read(bytes, 0, 1);
                    if (bytes[0] != 21) {
                        break;
                    }
                }

                int bytesbytes = 0;
                in.available();

                if (in.available() !=-1){
                    if (in.available() >= 1) {
                        logDebug("reading data");
                        if (bytes[0] == 6) {
                            // Wait until the full response has arrived
                            int retry = 0;
                            while (in.available() < 110 && retry < 110) {
                                logDebug("bytes available--" + in.available());
                                logDebug("Retry count--" + retry);
                                in.available();
                                Thread.sleep(10);
                                retry++;
                            } if (in.available() < 110) {
                                Thread.sleep(750);
                                retry = 0;
                                while (in.available() < 110 && retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + retry);
                                    Thread.sleep(10);
                                    retry++;
                                }
                            }
                            if (in.available() < 110) {
                                Thread.sleep(750);
                                retry = 0;
                                while (in.available() < 110 && retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + retry);
                                    Thread.sleep(10);
                                    retry++;
                                }
                            }
                        }
                    }
                }

                Log.d("Debug", "Byte" + bytes[0]);

                if (in.available() != -1 && bytes[0] != 21) {
                    try {
                        if (bytes[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            bytesbytes = in.read(bytes, 1, (bytes.length - 1));
                        } else {
                            bytesbytes = in.read(bytes, 0, bytes.length);
                        }
                        if (bytesbytes < 110) {
                            if (bytes[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                bytesbytes = in.read(bytes, bytesbytes + 1, (bytes.length - bytesbytes - 1));
                            } else {
                                bytesbytes = in.read(bytes, bytesbytes, (bytes.length - bytesbytes));
                            }
                        }
                    } catch (Exception ex) {
                        logDebug("SocketException: {SocketTimeoutException}" + ex);
                        strToReturnHASHANDSINEMT = buildResult(-2, 0).toString();

                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                        bundle.putString("value", strToReturnHASHANDSINEMT);
                        msg.setData(bundle);
                        messageHandler2.sendMessage(msg);

                        in.close();
                        client.close();
                        s.close();

                        return "";

                    }

                    Log.d("Debug", "Byte" + bytesbytes);
                    logDebug("bytesbytes--" + bytesbytes);

                    String number = new String(bytes, "UTF-8");
                    char[] strReturn = number.toCharArray();
                    byte bccData = 0;

                    String received = "";

                    String identfier = "", sequenceNumber = "", bufferCompletion = "", error1 = "", error2 = "", error3 = "", fdmProductionNumber = "", vscIdAndSerial = "";
                    String date = "", time = "", evenLabel = "", vscTicketCounter = "", vscTotalTicketCounter = "", signature = "";
                    String fDMFirmwareVersionNumber = "", fDMCommunicationProtocolVersion = "", vscVersionNumber = "";

                    // Split the response into its fixed-position fields, up to ETX
                    for (int j = 0; j < bytes.length; j++) {
                        if (!(bytes[j] == 2 || bytes[j] == 3 || bytes[j] == 6 || bytes[j] == 21)) {
                            received = received + strReturn[j];
                        }

                        if (j == 2)
                            identfier = identfier + strReturn[j];

                        if (j == 3 || j == 4)
                            sequenceNumber = sequenceNumber + strReturn[j];

                        if (j == 5)
                            bufferCompletion = bufferCompletion + strReturn[j];

                        if (j == 6)
                            error1 = error1 + strReturn[j];

                        if (j == 7 || j == 8)
                            error2 = error2 + strReturn[j];

                        if (j == 9 || j == 10 || j == 11)
                            error3 = error3 + strReturn[j];

                        if (j >= 12 && j <= 22)
                            fdmProductionNumber = fdmProductionNumber + strReturn[j];

                        if (strReturn[2] == 'I') {
                            if (j >= 23 && j <= 42)
                                fDMFirmwareVersionNumber = fDMFirmwareVersionNumber + strReturn[j];
                            if (j == 43)
                                fDMCommunicationProtocolVersion = fDMCommunicationProtocolVersion + strReturn[j];
                            if (j >= 44 && j <= 57)
                                vscIdAndSerial = vscIdAndSerial + strReturn[j];
                            if (j >= 58 && j <= 60)
                                vscVersionNumber = vscVersionNumber + strReturn[j];
                        }
                        if (strReturn[2] == 'H' || strReturn[2] == 'P') {
                            if (j >= 23 && j <= 36)
                                vscIdAndSerial = vscIdAndSerial + strReturn[j];
                        }
                        if (strReturn[2] == 'H') {
                            if (j >= 37 && j <= 44)
                                date = date + strReturn[j];
                            if (j >= 45 && j <= 50)
                                time = time + strReturn[j];
                            if (j >= 51 && j <= 52)
                                evenLabel = evenLabel + strReturn[j];
                            if (j >= 53 && j <= 61)
                                vscTicketCounter = vscTicketCounter + strReturn[j];
                            if (j >= 62 && j <= 70)
                                vscTotalTicketCounter = vscTotalTicketCounter + strReturn[j];
                            if (j >= 71 && j <= 110)
                                signature = signature + strReturn[j];
                        }

                        if (bytes[j] == 3) {
                            bccData = bytes[j + 1];
                            break;
                        }
                    }

                    if (verifyBcc(bytes, bccData, "")) {

                        logDebug("strToReturn:{strToReturn}" + new String(bytes, "UTF-8"));

                        // Acknowledge the response
                        data = new byte[]{6};
                        client.write(data, 0, data.length);

                        logDebug("Received:{0}" + received);
                        logDebug("Identfier:{0}" + identfier);
                        logDebug("Sequence Number:{0}" + sequenceNumber);
                        logDebug("Retry Counter:{0}" + bufferCompletion);
                        logDebug("Error 1:{0}" + error1);
                        logDebug("Error 2:{0}" + error2);
                        logDebug("Error 3:{0}" + error3);
                        logDebug("FDM Production number:{0}" + fdmProductionNumber);

                        if (strReturn[2] == 'H' || strReturn[2] == 'P') {
                            logDebug("VSC Id and serial :{0}" + vscIdAndSerial);
                        }

                        if (strReturn[2] == 'H') {
                            String strFDMTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + evenLabel);
                            logDebug("VSC ticket counter :{0}" + vscTicketCounter);
                            logDebug("VSC total ticket counter :{0}" + vscTotalTicketCounter);
                            logDebug("Signature  :{0}" + signature);


                            JSONObject objEAPL = new JSONObject();
                            objEAPL.put("StrFDMTime", strFDMTime);
                            objEAPL.put("FDMUniqueProductionNumber", fdmProductionNumber);
                            objEAPL.put("InnerVSCTicketCounter", vscTicketCounter.trim() + "/" + vscTotalTicketCounter.trim());
                            objEAPL.put("VSCIdentificationNumber", vscIdAndSerial);
                            objEAPL.put("TicketSignature", signature);
                            objEAPL.put("EventLabel", evenLabel);
                            if ( this.plusStringMT != null) {
                                objEAPL.put("PlusString", this.plusStringMT.substring(this.plusStringMT.length() - 40));

                            }else{
                                objEAPL.put("PlusString", this.plusStringMT);
                            }



                            JSONObject errorObj = buildResult(Integer.parseInt(error1), Integer.parseInt(error2));

                            JSONObject returnObj = new JSONObject();
                            logDebug("strToReturnHASHANDSINEMT------" + objEAPL.toString().replace("\\","\\\\"));
                            returnObj.put("returnObject", objEAPL.toString());

                            returnObj.put("resultCode", errorObj.get("resultCode"));
                            returnObj.put("resultSubCode", errorObj.get("resultSubCode"));
                            strToReturnHASHANDSINEMT = returnObj.toString();
                            strToReturnHASHANDSINEMT = strToReturnHASHANDSINEMT.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINEMT------" + strToReturnHASHANDSINEMT);

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                            bundle.putString("value", strToReturnHASHANDSINEMT);
                            msg.setData(bundle);
                            messageHandler2.sendMessage(msg);
                        }

                        if (strReturn[2] == 'I') {
                            logDebug("FDM firmware version number :{0}" + fDMFirmwareVersionNumber);
                            logDebug("FDM communication protocol version :{0}" + fDMCommunicationProtocolVersion);
                            logDebug("VSC Id and serial :{0}" + vscIdAndSerial);
                            logDebug("VSC version number :{0}" + vscVersionNumber);
                        }
                    }
                } else {
                    logDebug("Unable to connect");
                    strToReturnHASHANDSINEMT = buildResult(-3, 0).toString();

                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                    bundle.putString("value", strToReturnHASHANDSINEMT);
                    msg.setData(bundle);
                    messageHandler2.sendMessage(msg);
                }



                s.close();
                in.close();
                client.close();


            } else {
                logDebug("Unable to connect");
                strToReturnHASHANDSINEMT = buildResult(-3, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                bundle.putString("value", strToReturnHASHANDSINEMT);
                msg.setData(bundle);
                messageHandler2.sendMessage(msg);
            }
        } catch (Exception e2) {
            if (e2 instanceof SocketTimeoutException) {

                logDebug("SocketException: {SocketTimeoutException}" + e2);
                strToReturnHASHANDSINEMT = buildResult(-2, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                bundle.putString("value", strToReturnHASHANDSINEMT);
                msg.setData(bundle);
                messageHandler2.sendMessage(msg);

            } else if (e2 instanceof ConnectException) {

                logDebug("SocketException: {ConnectException}" + e2);
                strToReturnHASHANDSINEMT = buildResult(-3, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                bundle.putString("value", strToReturnHASHANDSINEMT);
                msg.setData(bundle);
                messageHandler2.sendMessage(msg);

            } else {

                logDebug("SocketException: {}" + e2);

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                bundle.putString("value", strToReturnHASHANDSINEMT);
                msg.setData(bundle);
                messageHandler2.sendMessage(msg);

            }

        }

        return "";

    }


}
