package com.app.isoftliNonFDM;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Map;
import org.json.JSONObject;

/**
 * Activity that sends framed commands to a device on TCP port 4001 and delivers every outcome as a
 * JSON string through messageHandler2, not through return values.
 */
public class WebClassForSmaller extends Activity {
    String JSONString = "";

    /**
     * E and F belong to sendFirstCommand (last posted result, last sent command); G and H are the
     * same pair for sendSecondCommand.
     */
    String pendingValueE, pendingValueF, pendingValueG, pendingValueH;
    /**
     * Must be assigned before either send method runs; every path, including the error paths,
     * posts to it.
     */
    Handler messageHandler2;
    private Map<String, String> macByIp;
    ObjectAnimator animator;
    LinearLayout contentLayout;

    /**
     * Blocking network I/O plus sleeps totalling several seconds, so this must run off the main
     * thread, where Android rejects network access. Always returns ""; the result is posted with
     * "My Message" = "strToReturnHASHANDSINEPO" and the JSON under "value".
     */
    public String sendFirstCommand(String hextoSend, String ipAddress) {
        String strToReturn;
        strToReturn = "";
        pendingValueF = hextoSend;
        pendingValueE = "";

        try {
            // Changes to framing or parsing here must be repeated in sendSecondCommand, which is
            // the same protocol with other fields and another tag.
            Socket mySocket = new Socket(ipAddress, 4001);
            if (mySocket.isConnected()) {
                logDebug("socket connected :" + ipAddress);
                String hexReceived = "";
                String identifier = "";
                String sequenceNo = "";

                String retryCounter = "";
                String error1 = "";
                String error2 = "";
                String error3 = "";
                String fdmproductionNo = "";
                String vscIdOnly = "";

                String date = "";
                String time = "";
                String eventLabel = "";
                String vscTicketCounter = "";
                String vscTotalTicketCounter = "";
                String signature = "";

                String fdmfirmversion = "";
                String fdmcommunicationversion = "";
                String vscversion = "";

                // Each blocking read waits at most 3 s and then throws SocketTimeoutException,
                // which is reported as result -2.
                mySocket.setSoTimeout(3000);
                mySocket.setTcpNoDelay(true);
                DataOutputStream outToApp = new DataOutputStream(mySocket.getOutputStream());

                String sentence = hextoSend;

                // Characters outside US-ASCII are encoded as '?', so the checksum and the bytes on
                // the wire cover the replaced text.
                byte[] byteTosend = sentence.getBytes(Charset.forName("US-ASCII"));

                byte bCheckSum;
                // The checksum covers the payload only, not the STX and ETX framing bytes.
                bCheckSum = calculateBcc(byteTosend);
                // STX + payload + ETX + checksum
                byte[] writeData = new byte[byteTosend.length + 3];
                int counter = 0;
                int j = 0;
                // Frame layout, for example payload "AB": [0x02, 'A', 'B', 0x03, bcc], length 2 +
                // 3 = 5.
                writeData[j] = 0x02;
                for (byte b : byteTosend) {
                    writeData[j + 1] = b;
                    j++;
                }
                // After the loop j equals the payload length; the increment puts ETX at length + 1
                // and the checksum at length + 2, the last index.
                j++;
                writeData[j] = 0x03;
                writeData[j + 1] = bCheckSum;
                outToApp.write(writeData, 0, writeData.length);
                outToApp.flush();
                logDebug("data written");
                InputStream in = mySocket.getInputStream();
                byte[] barray = new byte[256];
                // Reads one status byte up to three times, each into a fresh buffer. A NAK (21)
                // reads again; any other byte stops. After three NAKs barray[0] is still 21, so
                // the reply is skipped and -3 is posted.
                productionData:
                for (int i = 0; i < 3; i++) {
                    barray = new byte[256];
                    in.read(barray, 0, 1);
                    if (barray[0] == 21) //NAK Received
                    {
                        continue productionData;
                    } else {
                        break productionData;
                    }
                }

                // Only after an ACK (6) does this wait for at least 110 bytes to be buffered. The
                // wait is one round of up to 110 polls of 10 ms, then up to two more rounds, each
                // after a 750 ms pause. That is at most about 3 × 1.1 s + 2 × 0.75 s = 4.8 s, plus
                // logging time.
                in.available();
                if (in.available() != -1) {

                    if (in.available() >= 1) {
                        logDebug("reading data");

                        int Retry = 0;
                        if (barray[0] == 6) {

                            while (in.available() < 110 && Retry < 110) {
                                logDebug("bytes available--" + in.available());
                                logDebug("Retry count--" + Retry);
                                in.available();
                                Thread.sleep(10);          // 0.01 seconds
                                Retry++;
                            }

                            if (in.available() < 110) {
                                Thread.sleep(750);
                                Retry = 0;
                                while (in.available() < 110 && Retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + Retry);
                                    Thread.sleep(10);          // 0.01 seconds

                                    Retry++;
                                }
                            }

                            if (in.available() < 110) {
                                Thread.sleep(750);
                                Retry = 0;
                                while (in.available() < 110 && Retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + Retry);
                                    Thread.sleep(10);          // 0.01 seconds

                                    Retry++;
                                }
                            }
                        }
                    }
                }

                int bytes = 0;
                Log.d("Debug", "Byte" + (int) (barray[0]));
                // Any first byte other than NAK, including a non-ACK byte, is treated as the start
                // of a reply and parsed.
                if (in.available() != -1 && barray[0] != 21) {

                    try {
                        // After an ACK the reply is read from index 1, so the ACK stays at index 0
                        // and the frame indexes used below are fixed. Index 1 holds the byte after
                        // the ACK, index 2 the identifier.
                        if (barray[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            bytes = in.read(barray, 1, barray.length - 1);
                        } else
                            bytes = in.read(barray, 0, barray.length);

                        // A short first read is topped up once; there is no further loop, so a
                        // reply that arrives in more pieces is parsed from what is buffered so
                        // far.
                        if (bytes < 110) {
                            if (barray[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                bytes = in.read(barray, bytes + 1, barray.length - bytes - 1);
                            } else
                                bytes = in.read(barray, bytes, barray.length - bytes);
                        }
                    } catch (Exception e) {

                        // Any read failure is reported as -2, whatever the exception type, and the
                        // method returns early after closing the streams.
                        logDebug("SocketException: {SocketTimeoutException}" + e);
                        JSONObject obj = buildResult(-2, 0);
                        pendingValueE = obj.toString();

                        Message myMessage = new Message();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                        myBundle.putString("value", pendingValueE);
                        myMessage.setData(myBundle);
                        messageHandler2.sendMessage(myMessage);

                        in.close();
                        outToApp.close();
                        mySocket.close();
                        return "";
                    }

                    Log.d("Debug", "Byte" + bytes);
                    // The char indexes in lastChar match the byte indexes in barray only while
                    // every received byte is ASCII. A multi-byte or invalid UTF-8 sequence shifts
                    // every field after it.
                    strToReturn = new String(barray, "UTF-8");
                    logDebug("bytesbytes--" + bytes);

                    char lastChar[] = strToReturn.toCharArray();

                    // checksum byte follows ETX; 0 when no ETX was found
                    byte bCompCheckSum = 0;
                    // Walks the buffer from index 0 up to the first ETX. Fields are cut by fixed
                    // position, so characters after ETX are never collected.
                    while (counter <= barray.length - 1) {

                        // STX, ETX, ACK and NAK bytes are left out of the logged raw text only;
                        // the fixed-position fields below still include whatever byte sits at
                        // their index.
                        if (barray[counter] == 0x02 || barray[counter] == 0x03 || barray[counter] == 0x06 || barray[counter] == 0x15) {
                        } else
                            hexReceived = hexReceived + lastChar[counter];

                        // Common header: 2 identifier, 3-4 sequence number, 5 retry counter, 6
                        // error1 (1 char), 7-8 error2 (2 chars), 9-11 error3, 12-22 production
                        // number (11 chars).
                        if (counter == 2)
                            identifier = identifier + lastChar[counter];
                        if (counter == 3 || counter == 4)
                            sequenceNo = sequenceNo + lastChar[counter];
                        if (counter == 5)
                            retryCounter = retryCounter + lastChar[counter];
                        if (counter == 6)
                            error1 = error1 + lastChar[counter];
                        if (counter == 7 || counter == 8)
                            error2 = error2 + lastChar[counter];
                        if (counter == 9 || counter == 10 || counter == 11)
                            error3 = error3 + lastChar[counter];
                        if (counter >= 12 && counter <= 22)
                            fdmproductionNo = fdmproductionNo + lastChar[counter];

                        // Identifier code 73 layout: 23-42 firmware version (20 chars), 43
                        // communication version, 44-57 VSC id (14 chars), 58-60 VSC version.
                        if (lastChar[2] == 73) {
                            if (counter >= 23 && counter <= 42)
                                fdmfirmversion = fdmfirmversion + lastChar[counter];
                            if (counter == 43)
                                fdmcommunicationversion = fdmcommunicationversion + lastChar[counter];
                            if (counter >= 44 && counter <= 57)
                                vscIdOnly = vscIdOnly + lastChar[counter];
                            if (counter >= 58 && counter <= 60)
                                vscversion = vscversion + lastChar[counter];
                        }
                        // Identifier codes 72 and 80 both carry the 14-char VSC id at 23-36.
                        if ((lastChar[2] == 72 || lastChar[2] == 80) && counter >= 23 && counter <= 36)
                            vscIdOnly = vscIdOnly + lastChar[counter];

                        // Identifier code 72 layout: 37-44 date (8), 45-50 time (6), 51-52 event
                        // label, 53-61 ticket counter (9), 62-70 total counter (9), 71-110
                        // signature (40). Each field is only as long as the reply before ETX.
                        if (lastChar[2] == 72) {
                            if (counter >= 37 && counter <= 44)
                                date = date + lastChar[counter];
                            if (counter >= 45 && counter <= 50)
                                time = time + lastChar[counter];
                            if (counter >= 51 && counter <= 52)
                                eventLabel = eventLabel + lastChar[counter];
                            if (counter >= 53 && counter <= 61)
                                vscTicketCounter = vscTicketCounter + lastChar[counter];
                            if (counter >= 62 && counter <= 70)
                                vscTotalTicketCounter = vscTotalTicketCounter + lastChar[counter];
                            if (counter >= 71 && counter <= 110)
                                signature = signature + lastChar[counter];
                        }


                        // The byte right after the first ETX is taken as the received checksum,
                        // and scanning stops there.
                        if (barray[counter] == 0x03) {
                            bCompCheckSum = barray[counter + 1];
                            break;
                        }

                        counter++;

                    }

                    // Only a reply that passes the checksum is answered with ACK. A failing reply
                    // gets no answer, and no message is posted for this call.
                    if (verifyBcc(barray, bCompCheckSum, "")) {

                        logDebug("strToReturn:{strToReturn}" + strToReturn);

                        byte[] writeData1 = new byte[1];
                        writeData1[0] = 0x06;

                        outToApp.write(writeData1, 0, writeData1.length);

                        logDebug("Received:{0}" + hexReceived);
                        logDebug("Identfier:{0}" + identifier);
                        logDebug("Sequence Number:{0}" + sequenceNo);
                        logDebug("Retry Counter:{0}" + retryCounter);
                        logDebug("Error 1:{0}" + error1);
                        logDebug("Error 2:{0}" + error2);
                        logDebug("Error 3:{0}" + error3);
                        logDebug("FDM Production number:{0}" + fdmproductionNo);

                        if (lastChar[2] == 72 || lastChar[2] == 80) {
                            logDebug("VSC Id and serial :{0}" + vscIdOnly);
                        }
                        JSONObject obj;
                        int res, subRes;

                        // Only identifier code 72 produces a posted result. Codes 73 and 80 are
                        // logged and post nothing.
                        if (lastChar[2] == 72) {
                            String strFDMTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + eventLabel);
                            logDebug("VSC ticket counter :{0}" + vscTicketCounter);
                            logDebug("VSC total ticket counter :{0}" + vscTotalTicketCounter);
                            logDebug("Signature  :{0}" + signature);

                            JSONObject subdata = new JSONObject();

                            subdata.put("StrFDMTime", strFDMTime);
                            subdata.put("FDMUniqueProductionNumber", fdmproductionNo);
                            // Counters are trimmed and joined as "ticket/total", for example "
                            // 12" and "     345" give "12/345".
                            subdata.put("InnerVSCTicketCounter", vscTicketCounter.trim() + "/" + vscTotalTicketCounter.trim());
                            subdata.put("VSCIdentificationNumber", vscIdOnly);

                            subdata.put("TicketSignature", signature);
                            subdata.put("EventLabel", eventLabel);

                            // PlusString is the last 40 characters of the command sent. For
                            // example, a 50-char command gives substring(10). A command shorter
                            // than 40 chars makes substring throw, which lands in the generic
                            // catch.
                            if (pendingValueF != null) {
                                int fLength = pendingValueF.length();
                                int BeginIndexF = fLength - 40;
                                subdata.put("PlusString", pendingValueF.substring(BeginIndexF));
                            } else
                                subdata.put("PlusString", pendingValueF);

                            // error1 and error2 must be digits; otherwise NumberFormatException
                            // reaches the generic catch, which posts pendingValueE while it is
                            // still "".
                            res = Integer.parseInt(error1);
                            subRes = Integer.parseInt(error2);
                            obj = buildResult(res, subRes);


                            // add result code and result sub code into result object
                            JSONObject returnObj = new JSONObject();
                            logDebug("strToReturnHASHANDSINEPO------" + subdata.toString().replace("\\", "\\\\"));
                            // subdata is stored as a string, so the returned JSON nests it as an
                            // escaped string rather than as an object.
                            returnObj.put("returnObject", subdata.toString());
                            returnObj.put("resultCode", obj.get("resultCode"));
                            returnObj.put("resultSubCode", obj.get("resultSubCode"));

                            pendingValueE = returnObj.toString();
                            // Every backslash is doubled after serialising. For example, a nested
                            // value serialised as "{\"a\":1}" is posted as "{\\\"a\\\":1}", so one
                            // JSON decode of the posted value still leaves the inner text escaped.
                            pendingValueE = pendingValueE.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINEPO------" + pendingValueE);
                            Message myMessage = new Message();
                            Bundle myBundle = new Bundle();
                            myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                            myBundle.putString("value", pendingValueE);
                            myMessage.setData(myBundle);
                            messageHandler2.sendMessage(myMessage);
                        }

                        if (lastChar[2] == 73) {
                            logDebug("FDM firmware version number :{0}" + fdmfirmversion);
                            logDebug("FDM communication protocol version :{0}" + fdmcommunicationversion);
                            logDebug("VSC Id and serial :{0}" + vscIdOnly);
                            logDebug("VSC version number :{0}" + vscversion);

                        }
                    }
                } else {
                    // Reached when the status byte was a NAK on all three tries; reported with the
                    // same -3 code as a failed connection.
                    logDebug("Unable to connect");
                    JSONObject obj = buildResult(-3, 0);
                    pendingValueE = obj.toString();

                    Message myMessage = new Message();
                    Bundle myBundle = new Bundle();
                    myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                    myBundle.putString("value", pendingValueE);
                    myMessage.setData(myBundle);
                    messageHandler2.sendMessage(myMessage);
                }


                mySocket.close();
                in.close();
                outToApp.close();

            } else {
                // The constructor used above connects or throws, so connection failures normally
                // arrive in the ConnectException branch below with the same -3 code.
                logDebug("Unable to connect");
                JSONObject obj = buildResult(-3, 0);
                pendingValueE = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                myBundle.putString("value", pendingValueE);
                myMessage.setData(myBundle);
                messageHandler2.sendMessage(myMessage);

            }
        }
        catch (Exception e) {
            // Timeouts outside the read block, such as on the status byte, are reported as -2
            // here.
            if (e instanceof SocketTimeoutException) {
                logDebug("SocketException: {SocketTimeoutException}" + e);
                JSONObject obj = buildResult(-2, 0);
                pendingValueE = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                myBundle.putString("value", pendingValueE);
                myMessage.setData(myBundle);
                messageHandler2.sendMessage(myMessage);

            } else if (e instanceof ConnectException) {
                logDebug("SocketException: {ConnectException}" + e);
                JSONObject obj = buildResult(-3, 0);
                pendingValueE = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                myBundle.putString("value", pendingValueE);
                myMessage.setData(myBundle);
                messageHandler2.sendMessage(myMessage);
            } else {
                // Other exceptions post pendingValueE as it stands. That is "" if the failure came
                // before any result was stored, otherwise the last value set in this call.
                logDebug("SocketException: {}" + e);
                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                myBundle.putString("value", pendingValueE);
                myMessage.setData(myBundle);
                messageHandler2.sendMessage(myMessage);
            }

        }
        return ("");

    }

    /**
     * Same framing, waiting and parsing as sendFirstCommand, but it keeps its state in G/H and
     * posts with the tag "strToReturnHASHANDSINEPR". Both must stay in step when the protocol
     * changes.
     */
    public String sendSecondCommand(String hextoSend, String ipAddress) {
        String strToReturn;
        pendingValueH = hextoSend;
        pendingValueG = "";

        try {
            Socket mySocket = new Socket(ipAddress, 4001);
            if (mySocket.isConnected()) {
                logDebug("socket connected :" + ipAddress);
                String hexReceived = "";
                String identifier = "";
                String sequenceNo = "";

                String retryCounter = "";
                String error1 = "";
                String error2 = "";
                String error3 = "";
                String fdmproductionNo = "";
                String vscIdOnly = "";

                String date = "";
                String time = "";
                String eventLabel = "";
                String vscTicketCounter = "";
                String vscTotalTicketCounter = "";
                String signature = "";

                String fdmfirmversion = "";
                String fdmcommunicationversion = "";
                String vscversion = "";

                mySocket.setSoTimeout(3000);
                mySocket.setTcpNoDelay(true);
                DataOutputStream outToApp = new DataOutputStream(mySocket.getOutputStream());

                String sentence = hextoSend;

                byte[] byteTosend = sentence.getBytes(Charset.forName("US-ASCII"));

                byte bCheckSum;
                bCheckSum = calculateBcc(byteTosend);
                // STX + payload + ETX + checksum
                byte[] writeData = new byte[byteTosend.length + 3];
                int counter = 0;
                int j = 0;
                writeData[j] = 0x02;
                for (byte b : byteTosend) {
                    writeData[j + 1] = b;
                    j++;
                }
                j++;
                writeData[j] = 0x03;
                writeData[j + 1] = bCheckSum;
                outToApp.write(writeData, 0, writeData.length);
                outToApp.flush();
                logDebug("data written");
                InputStream in = mySocket.getInputStream();
                byte[] barray = new byte[256];
                productionData:
                for (int i = 0; i < 3; i++) {
                    barray = new byte[256];
                    in.read(barray, 0, 1);
                    if (barray[0] == 21) //NAK Received
                    {
                        continue productionData;
                    } else {
                        break productionData;
                    }
                }

                in.available();
                if (in.available() != -1) {

                    if (in.available() >= 1) {
                        logDebug("reading data");

                        int Retry = 0;

                        if (barray[0] == 6) {

                            while (in.available() < 110 && Retry < 110) {
                                logDebug("bytes available--" + in.available());
                                logDebug("Retry count--" + Retry);
                                in.available();
                                Thread.sleep(10);          // 0.01 seconds
                                Retry++;
                            }

                            if (in.available() < 110) {
                                Thread.sleep(750);
                                Retry = 0;
                                while (in.available() < 110 && Retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + Retry);
                                    Thread.sleep(10);          // 0.01 seconds

                                    Retry++;
                                }
                            }

                            if (in.available() < 110) {
                                Thread.sleep(750);
                                Retry = 0;
                                while (in.available() < 110 && Retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + Retry);
                                    Thread.sleep(10);          // 0.01 seconds

                                    Retry++;
                                }
                            }
                        }
                    }
                }

                int bytes = 0;
                Log.d("Debug", "Byte" + (int) (barray[0]));
                if (in.available() != -1 && barray[0] != 21) {
                    try {
                        // After an ACK the reply is read from index 1, keeping the ACK at index 0
                        // so the field indexes below are the same as in sendFirstCommand.
                        if (barray[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            bytes = in.read(barray, 1, barray.length - 1);
                        } else
                            bytes = in.read(barray, 0, barray.length);

                        if (bytes < 110) {
                            if (barray[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                bytes = in.read(barray, bytes + 1, barray.length - bytes - 1);
                            } else
                                bytes = in.read(barray, bytes, barray.length - bytes);
                        }

                    } catch (Exception e) {

                        logDebug("SocketException: {SocketTimeoutException}" + e);
                        JSONObject obj = buildResult(-2, 0);
                        pendingValueG = obj.toString();

                        Message myMessage = new Message();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                        myBundle.putString("value", pendingValueG);
                        myMessage.setData(myBundle);
                        messageHandler2.sendMessage(myMessage);


                        in.close();
                        outToApp.close();
                        mySocket.close();
                        return "";
                    }

                    Log.d("Debug", "Byte" + bytes);
                    strToReturn = new String(barray, "UTF-8");
                    logDebug("bytesbytes--" + bytes);

                    // Char indexes line up with bytes only for ASCII replies; a multi-byte
                    // sequence shifts every later field.
                    char lastChar[] = strToReturn.toCharArray();

                    // checksum byte follows ETX; 0 when no ETX was found
                    byte bCompCheckSum = 0;
                    while (counter <= barray.length - 1) {

                        if (barray[counter] == 0x02 || barray[counter] == 0x03 || barray[counter] == 0x06 || barray[counter] == 0x15) {
                        } else
                            hexReceived = hexReceived + lastChar[counter];

                        if (counter == 2)
                            identifier = identifier + lastChar[counter];
                        if (counter == 3 || counter == 4)
                            sequenceNo = sequenceNo + lastChar[counter];
                        if (counter == 5)
                            retryCounter = retryCounter + lastChar[counter];
                        if (counter == 6)
                            error1 = error1 + lastChar[counter];
                        if (counter == 7 || counter == 8)
                            error2 = error2 + lastChar[counter];
                        if (counter == 9 || counter == 10 || counter == 11)
                            error3 = error3 + lastChar[counter];
                        if (counter >= 12 && counter <= 22)
                            fdmproductionNo = fdmproductionNo + lastChar[counter];

                        if (lastChar[2] == 73) {
                            if (counter >= 23 && counter <= 42)
                                fdmfirmversion = fdmfirmversion + lastChar[counter];
                            if (counter == 43)
                                fdmcommunicationversion = fdmcommunicationversion + lastChar[counter];
                            if (counter >= 44 && counter <= 57)
                                vscIdOnly = vscIdOnly + lastChar[counter];
                            if (counter >= 58 && counter <= 60)
                                vscversion = vscversion + lastChar[counter];
                        }
                        if ((lastChar[2] == 72 || lastChar[2] == 80) && counter >= 23 && counter <= 36)
                            vscIdOnly = vscIdOnly + lastChar[counter];

                        if (lastChar[2] == 72) {
                            if (counter >= 37 && counter <= 44)
                                date = date + lastChar[counter];
                            if (counter >= 45 && counter <= 50)
                                time = time + lastChar[counter];
                            if (counter >= 51 && counter <= 52)
                                eventLabel = eventLabel + lastChar[counter];
                            if (counter >= 53 && counter <= 61)
                                vscTicketCounter = vscTicketCounter + lastChar[counter];
                            if (counter >= 62 && counter <= 70)
                                vscTotalTicketCounter = vscTotalTicketCounter + lastChar[counter];
                            if (counter >= 71 && counter <= 110)
                                signature = signature + lastChar[counter];
                        }


                        // The byte after the first ETX is the received checksum; fields beyond ETX
                        // are not collected.
                        if (barray[counter] == 0x03) {
                            bCompCheckSum = barray[counter + 1];
                            break;
                        }

                        counter++;

                    }

                    // A failed check sends no ACK and posts nothing for this call.
                    if (verifyBcc(barray, bCompCheckSum, "")) {

                        logDebug("strToReturn:{strToReturn}" + strToReturn);

                        byte[] writeData1 = new byte[1];
                        writeData1[0] = 0x06;

                        outToApp.write(writeData1, 0, writeData1.length);

                        logDebug("Received:{0}" + hexReceived);
                        logDebug("Identfier:{0}" + identifier);
                        logDebug("Sequence Number:{0}" + sequenceNo);
                        logDebug("Retry Counter:{0}" + retryCounter);
                        logDebug("Error 1:{0}" + error1);
                        logDebug("Error 2:{0}" + error2);
                        logDebug("Error 3:{0}" + error3);
                        logDebug("FDM Production number:{0}" + fdmproductionNo);

                        if (lastChar[2] == 72 || lastChar[2] == 80) {
                            logDebug("VSC Id and serial :{0}" + vscIdOnly);
                        }
                        JSONObject obj;

                        int res, subRes;

                        if (lastChar[2] == 72) {
                            String strFDMTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + eventLabel);
                            logDebug("VSC ticket counter :{0}" + vscTicketCounter);
                            logDebug("VSC total ticket counter :{0}" + vscTotalTicketCounter);
                            logDebug("Signature  :{0}" + signature);

                            JSONObject subdata = new JSONObject();

                            subdata.put("StrFDMTime", strFDMTime);
                            subdata.put("FDMUniqueProductionNumber", fdmproductionNo);
                            subdata.put("InnerVSCTicketCounter", vscTicketCounter.trim() + "/" + vscTotalTicketCounter.trim());
                            subdata.put("VSCIdentificationNumber", vscIdOnly);

                            subdata.put("TicketSignature", signature);
                            subdata.put("EventLabel", eventLabel);

                            // Needs a command of at least 40 characters; a shorter one throws here
                            // and the generic catch posts pendingValueG while it is still "".
                            if (pendingValueH != null) {
                                int fLength = pendingValueH.length();
                                int BeginIndexF = fLength - 40;
                                subdata.put("PlusString", pendingValueH.substring(BeginIndexF));
                            } else
                                subdata.put("PlusString", pendingValueH);

                            res = Integer.parseInt(error1);
                            subRes = Integer.parseInt(error2);
                            obj = buildResult(res, subRes);


                            // add result code and result sub code into result object
                            JSONObject returnObj = new JSONObject();
                            logDebug("strToReturnHASHANDSINEPR------" + subdata.toString().replace("\\", "\\\\"));
                            returnObj.put("returnObject", subdata.toString());
                            returnObj.put("resultCode", obj.get("resultCode"));
                            returnObj.put("resultSubCode", obj.get("resultSubCode"));

                            pendingValueG = returnObj.toString();

                            // Backslashes are doubled exactly as in sendFirstCommand, so consumers
                            // of both tags must decode the same way.
                            pendingValueG = pendingValueG.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINEPR------" + pendingValueG);
                            Message myMessage = new Message();
                            Bundle myBundle = new Bundle();
                            myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                            myBundle.putString("value", pendingValueG);
                            myMessage.setData(myBundle);
                            messageHandler2.sendMessage(myMessage);
                        }

                        if (lastChar[2] == 73) {
                            logDebug("FDM firmware version number :{0}" + fdmfirmversion);
                            logDebug("FDM communication protocol version :{0}" + fdmcommunicationversion);
                            logDebug("VSC Id and serial :{0}" + vscIdOnly);
                            logDebug("VSC version number :{0}" + vscversion);

                        }
                    }
                } else {
                    logDebug("Unable to connect");
                    JSONObject obj = buildResult(-3, 0);
                    pendingValueG = obj.toString();

                    Message myMessage = new Message();
                    Bundle myBundle = new Bundle();
                    myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                    myBundle.putString("value", pendingValueG);
                    myMessage.setData(myBundle);
                    messageHandler2.sendMessage(myMessage);
                }


                mySocket.close();
                in.close();
                outToApp.close();

            } else {
                logDebug("Unable to connect");
                JSONObject obj = buildResult(-3, 0);
                pendingValueG = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                myBundle.putString("value", pendingValueG);
                myMessage.setData(myBundle);
                messageHandler2.sendMessage(myMessage);

            }
        }
        catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                logDebug("SocketException: {SocketTimeoutException}" + e);
                JSONObject obj = buildResult(-2, 0);
                pendingValueG = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                myBundle.putString("value", pendingValueG);
                myMessage.setData(myBundle);
                messageHandler2.sendMessage(myMessage);

            } else if (e instanceof ConnectException) {
                logDebug("SocketException: {ConnectException}" + e);
                JSONObject obj = buildResult(-3, 0);
                pendingValueG = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                myBundle.putString("value", pendingValueG);
                myMessage.setData(myBundle);
                messageHandler2.sendMessage(myMessage);
            } else {
                // Posts pendingValueG as it stands, "" unless a result was already stored in this
                // call.
                logDebug("SocketException: {}" + e);
                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                myBundle.putString("value", pendingValueG);
                myMessage.setData(myBundle);
                messageHandler2.sendMessage(myMessage);
            }

        }
        return ("");

    }
}
