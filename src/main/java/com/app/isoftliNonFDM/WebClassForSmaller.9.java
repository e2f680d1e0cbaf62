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
import java.util.TimerTask;
import org.json.JSONObject;

// Exchanges framed requests with the FDM over TCP, parses the replies and reports results or
// errors through the message handler.
public class WebClassForSmaller extends Activity {
	ObjectAnimator animator;
	String lastMessage = "";
	private Map<String, String> macByIp;

	Handler messageHandler2;
	String hashSignResult, requestMessage, pinResult;

	/**
	 * Runs on the timer thread and posts the refresh to the UI thread. The refresh happens only
	 * when more than one menu item exists.
	 */
	class MenuRefreshTask extends TimerTask {
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {

					if (leftMenuItems.size() > 1)
						refreshDeviceList(2);

				}
			});
		}
	}

	/**
	 * Sends one framed request on port 4001 and parses the reply. The return value is always "".
	 * Results reach messageHandler2 under "strToReturnHASHANDSINESETTLE", and only an 'H' reply
	 * produces a success message.
	 */
	public String sendRequest2(String msg, String destAddress) {
		// These are instance fields, so concurrent calls overwrite each other's request and
		// result.
		requestMessage = msg;
		hashSignResult = "";
		try {

			int destPort = 4001;
			Socket s = new Socket(destAddress, destPort);


			if (s.isConnected()) {

				DataOutputStream dos;
				logDebug("socket connected :" + destAddress);
				// Each blocking read waits at most 3 s before throwing SocketTimeoutException.
				s.setSoTimeout(3000);
				s.setTcpNoDelay(true);

				dos = new DataOutputStream(s.getOutputStream());
				byte[] bytes = msg.getBytes(Charset.forName("US-ASCII"));
				byte bcc = calculateBcc(bytes);

				// frame: STX, payload, ETX, checksum
				byte[] bytesToSend = new byte[bytes.length + 3];

				int i = 0;
				bytesToSend[i++] = 0x02;
				for (byte b : bytes) {
					bytesToSend[i++] = b;
				}
				bytesToSend[i++] = 0x03;
				bytesToSend[i++] = bcc;
				dos.write(bytesToSend, 0, bytesToSend.length);

				dos.flush();

				logDebug("data written");

				InputStream i2;

				byte[] bytes2 = null;
				i2 = s.getInputStream();
				// retry while the device answers with NAK
				for (int attempt = 0; attempt < 3; attempt++) {
					bytes2 = new byte[256];
					i2.read(bytes2, 0, 1);
					if (bytes2[0] != 0x15) {
						break;
					}
				}
				int eventAvailable = i2.available();
				if (i2.available() != -1 && i2.available() >= 1) {

					logDebug("reading data");

					if (bytes2[0] == 0x06) {
						int t = 0;

						// The device sent ACK, so wait until at least 110 bytes are buffered,
						// which reaches the last signature index. The wait is up to 110 polls of
						// 10 ms, about 1.1 s, then up to two more rounds of a 750 ms pause plus
						// 1.1 s of polling. The worst case is about 4.8 s before reading whatever
						// has arrived.
						while (i2.available() < 110) {
							if (t < 110) {
								logDebug("bytes available--" + i2.available());
								logDebug("Retry count--" + t);
								eventAvailable = i2.available();
								t++;
								Thread.sleep(10);
							} else {
								break;
							}
						}
						t = 0;
						if (i2.available() < 110) {

							Thread.sleep(750);
							t = 0;
							while (i2.available() < 110) {
								if (t < 110) {
									logDebug("bytes available--" + i2.available());
									logDebug("Retry count--" + t);
									t++;
									Thread.sleep(10);
								} else {
									break;
								}
							}

						}
						t = 0;
						if (i2.available() < 110) {
							Thread.sleep(750);
							t = 0;
							while (i2.available() < 110) {
								if (t < 110) {
									logDebug("bytes available--" + i2.available());
									logDebug("Retry count--" + t);
									t++;
									Thread.sleep(10);
								} else {
									break;
								}
							}

						}
					}

				}
				Log.d("Debug", "Byte" + bytes2[0]);
				if (i2.available() != -1 && bytes2[0] != 0x15) {

					try {

						if (bytes2[0] == 0x06) {
							Log.d("Debug", "Reading Data");
							// After an ACK the reply is read from index 1, so bytes2[0] keeps the
							// ACK and the payload indexes below line up: ACK at 0, STX at 1,
							// identifier at 2.
							eventAvailable = i2.read(bytes2, 1, bytes2.length - 1);
						} else {
							eventAvailable = i2.read(bytes2, 0, bytes2.length);
						}

						if (eventAvailable < 110) {
							if (bytes2[0] == 0x06) {
								Log.d("Debug", "Reading Data");
								// This second read appends after the first. If the first read
								// returned 60 bytes into 1..60, this one starts at index 61 and
								// may fill up to the end of the 256-byte buffer.
								eventAvailable = i2.read(bytes2, eventAvailable + 1, bytes2.length - eventAvailable - 1);
							} else {
								eventAvailable = i2.read(bytes2, eventAvailable, bytes2.length - eventAvailable);
							}

						}
					} catch (Exception SocketException) {
						logDebug("SocketException: {SocketTimeoutException}" + SocketException)
;
						Message msg2 = new Message();

						hashSignResult = buildResult(-2, 0).toString();

						Bundle b = new Bundle();
						b.putString("My Message", "strToReturnHASHANDSINESETTLE");
						b.putString("value", hashSignResult);
						msg2.setData(b);
						messageHandler2.sendMessage(msg2);

						i2.close();
						dos.close();
						s.close();

						return "";
					}

					Log.d("Debug", "Byte" + eventAvailable);

					logDebug("bytesbytes--" + eventAvailable);
					// Each char in data is matched to the byte at the same index in bytes2. That
					// holds only while every reply byte decodes to a single char, as plain ASCII
					// does.
					String strToReturn = new String(bytes2, "UTF-8");
					char[] data = strToReturn.toCharArray();
					String Received = "", Identfier = "", SequnceNumber = "", RetryCounter = "", Error1 = "", Error2 = "", Error3 = "", FDMProductionNumber = "";
					String VSCIdAndSerial = "", FDMFirmwareVersionNumber = "", FDMCommunicationProtocolVersion = "", VSCVersionNumber = "";
					String Date = "", Time = "", EventLabel = "", VSCTicketNumber = "", VSCTotalTicketNumber = "", Signature = "";

					byte bccToCheck = 0;
					for (int i1 = 0; i1 < bytes2.length; i1++) {
						if ((bytes2[i1] != 0x02)
								&& (bytes2[i1] != 0x03)
								&& (bytes2[i1] != 0x06)
								&& (bytes2[i1] != 0x15)) {

							Received = Received + data[i1];
						}
						if (i1 == 2) {
							Identfier = Identfier + data[i1];
						}
						if (i1 == 3 || i1 == 4) {
							SequnceNumber = SequnceNumber + data[i1];
						}
						if (i1 == 5) {
							RetryCounter = RetryCounter + data[i1];
						}
						if (i1 == 6) {
							Error1 = Error1 + data[i1];
						}
						if (i1 == 7 || i1 == 8) {
							Error2 = Error2 + data[i1];
						}
						if (i1 == 9 || i1 == 10 || i1 == 11) {
							Error3 = Error3 + data[i1];
						}
						if (i1 >= 12 && i1 <= 22) {
							FDMProductionNumber = FDMProductionNumber
									+ data[i1];
						}
						// The identifier at index 2 selects the layout. 'I' carries firmware,
						// protocol and VSC version fields. 'H' and 'P' carry the VSC id at 23..36.
						// Only 'H' carries date (8 chars), time (6), event label (2), two 9-char
						// ticket counters and a 40-char signature at 71..110.
						if (data[2] == 'I') {
							if (i1 >= 23 && i1 <= 42) {
								FDMFirmwareVersionNumber = FDMFirmwareVersionNumber
										+ data[i1];
							}
							if (i1 == 43) {
								FDMCommunicationProtocolVersion = FDMCommunicationProtocolVersion
										+ data[i1];
							}
							if (i1 >= 44 && i1 <= 57) {
								VSCIdAndSerial = VSCIdAndSerial + data[i1];
							}
							if (i1 >= 58 && i1 <= 60) {
								VSCVersionNumber = VSCVersionNumber + data[i1];
							}
						}
						if (data[2] == 'H' || data[2] == 'P') {
							if (i1 >= 23 && i1 <= 36) {
								VSCIdAndSerial = VSCIdAndSerial + data[i1];
							}
						}
						if (data[2] == 'H') {
							if (i1 >= 37 && i1 <= 44) {
								Date = Date + data[i1];
							}
							if (i1 >= 45 && i1 <= 50) {
								Time = Time + data[i1];
							}
							if (i1 >= 51 && i1 <= 52) {
								EventLabel = EventLabel + data[i1];
							}
							if (i1 >= 53 && i1 <= 61) {
								VSCTicketNumber = VSCTicketNumber + data[i1];
							}
							if (i1 >= 62 && i1 <= 70) {
								VSCTotalTicketNumber = VSCTotalTicketNumber
										+ data[i1];
							}
							if (i1 >= 71 && i1 <= 110) {
								Signature = Signature + data[i1];
							}
						}

						// the byte after ETX is the checksum
						if (bytes2[i1] == 0x03) {
							bccToCheck = bytes2[i1 + 1];
							break;
						}

					}
					// The ACK is written only after the checksum matches. On a mismatch nothing is
					// sent back and no handler message is posted.
					if (verifyBcc(bytes2, bccToCheck, "")) {
						logDebug("strToReturn:{strToReturn}" + new String(bytes2, "UTF-8"));

						byte[] ack = new byte[1];
						ack[0] = 0x06;
						dos.write(ack, 0, ack.length);

						logDebug("Received:{0}" + Received);
						logDebug("Identfier:{0}" + Identfier);
						logDebug("Sequence Number:{0}" + SequnceNumber);
						logDebug("Retry Counter:{0}" + RetryCounter);
						logDebug("Error 1:{0}" + Error1);
						logDebug("Error 2:{0}" + Error2);
						logDebug("Error 3:{0}" + Error3);
						logDebug("FDM Production number:{0}" + FDMProductionNumber);
						if (data[2] == 'H' || data[2] == 'P') {
							logDebug("VSC Id and serial :{0}" + VSCIdAndSerial);
						}
						if (data[2] == 'H') {

							String DateTime = Date + " " + Time;
							logDebug("Date  :{0}" + Date);
							logDebug("Time :{0}" + Time);
							logDebug("Event label :{0}" + EventLabel);
							logDebug("VSC ticket counter :{0}" + VSCTicketNumber);
							logDebug("VSC total ticket counter :{0}" + VSCTotalTicketNumber);
							logDebug("Signature  :{0}" + Signature);
							String inner = VSCTicketNumber.trim() + "/" + VSCTotalTicketNumber.trim();

							JSONObject retObj = new JSONObject();
							retObj.put("StrFDMTime", DateTime);
							retObj.put("FDMUniqueProductionNumber", FDMProductionNumber);
							retObj.put("InnerVSCTicketCounter", inner);
							retObj.put("VSCIdentificationNumber", VSCIdAndSerial);
							retObj.put("TicketSignature", Signature);
							retObj.put("EventLabel", EventLabel);
							if (requestMessage != null) {
								// PlusString is the last 40 chars of the request. A request
								// shorter than 40 chars throws here and reaches the outer catch,
								// which reports the empty hashSignResult.
								retObj.put("PlusString", requestMessage.substring(requestMessage.length() - 40));
							} else {
								retObj.put("PlusString", requestMessage);
							}

							// Error1 is one char and Error2 two chars at indexes 6 and 7..8. A
							// non-digit throws NumberFormatException, which falls to the generic
							// branch of the outer catch.
							JSONObject res = buildResult(Integer.parseInt(Error1), Integer.parseInt(Error2));

							JSONObject finalRes = new JSONObject();

							logDebug("strToReturnHASHANDSINESETTLE------" + retObj.toString().replace("\\", "\\\\"));
							finalRes.put("returnObject", retObj.toString());
							finalRes.put("resultCode", res.get("resultCode"));
							finalRes.put("resultSubCode", res.get("resultSubCode"));

							hashSignResult = finalRes.toString();
							// Backslashes are doubled after serialising, so the escapes inside the
							// nested retObj string are doubled again.
							hashSignResult = hashSignResult.replace("\\", "\\\\");
							logDebug("strToReturnHASHANDSINE------" + hashSignResult);
							Message msg2 = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "strToReturnHASHANDSINESETTLE");
							b.putString("value", hashSignResult);
							msg2.setData(b);
							messageHandler2.sendMessage(msg2);
						}
						if (data[2] == 'I') {
							logDebug("FDM firmware version number :{0}" + FDMFirmwareVersionNumber);
							logDebug("FDM communication protocol version :{0}" + FDMCommunicationProtocolVersion);
							logDebug("VSC Id and serial :{0}" + VSCIdAndSerial);
							logDebug("VSC version number :{0}" + VSCVersionNumber);
						}

					}

				}else{
					logDebug("Unable to connect");
					hashSignResult = buildResult(-3, 0).toString();
					Message msg2 = new Message();
					Bundle b = new Bundle();
					b.putString("My Message", "strToReturnHASHANDSINESETTLE");
					b.putString("value", hashSignResult);
					msg2.setData(b);
					messageHandler2.sendMessage(msg2);
				}
				s.close();
				i2.close();
				dos.close();

			} else {
				logDebug("Unable to connect");
				hashSignResult = buildResult(-3, 0).toString();
					Message msg2 = new Message();
					Bundle b = new Bundle();
					b.putString("My Message", "strToReturnHASHANDSINESETTLE");
					b.putString("value", hashSignResult);
					msg2.setData(b);
					messageHandler2.sendMessage(msg2);
				}

		} catch (Exception SocketException) {

			// A read timeout maps to result -2 and a refused or failed connection maps to -3.
			if (SocketException instanceof SocketTimeoutException) {
				logDebug("SocketException: {SocketTimeoutException}" + SocketException);
				Message msg2 = new Message();
				hashSignResult = buildResult(-2, 0).toString();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnHASHANDSINESETTLE");
				b.putString("value", hashSignResult);
				msg2.setData(b);
				messageHandler2.sendMessage(msg2);
			} else if (SocketException instanceof ConnectException) {
				logDebug("SocketException: {ConnectException}" + SocketException);
				Message msg2 = new Message();
				hashSignResult = buildResult(-3, 0).toString();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnHASHANDSINESETTLE");
				b.putString("value", hashSignResult);
				msg2.setData(b);
				messageHandler2.sendMessage(msg2);
			}else{
				logDebug("SocketException: {}" + SocketException);
				Message msg2 = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnHASHANDSINESETTLE");
				b.putString("value", hashSignResult);
				msg2.setData(b);
				messageHandler2.sendMessage(msg2);
			}

		}

		return "";
	}


	/**
	 * Sends a framed request on port 4001 and posts the outcome under "strToReturnSENDPIN". Only a
	 * reply identified as 'P' with a matching checksum posts a parsed result.
	 */
	public void sendPin(String msg, String destAddress) {

		pinResult = "";
		try {

			int destPort = 4001;
			Socket s = new Socket(destAddress, destPort);
			// The read timeout here is 5 s, longer than the 3 s in sendRequest2.
			s.setSoTimeout(5000);
			DataOutputStream dos;
			dos = new DataOutputStream(s.getOutputStream());
			byte[] bytes = msg.getBytes(Charset.forName("US-ASCII"));
			byte bcc = calculateBcc(bytes);
			// The frame has the same STX, payload, ETX, checksum layout as in sendRequest2,
			// written one piece at a time.
			dos.write(new byte[]{0x02}, 0, 1);
			dos.write(bytes, 0, bytes.length);
			dos.write(new byte[]{0x03}, 0, 1);
			dos.write(new byte[]{bcc}, 0, 1);

			dos.flush();
			InputStream i2;
			byte[] bytes2 = new byte[256];

			String Received = "", Identfier = "", SequnceNumber = "", RetryCounter = "", Error1 = "", Error2 = "", Error3 = "", FDMProductionNumber = "";
			String VSCIdAndSerial = "", FDMFirmwareVersionNumber = "", FDMCommunicationProtocolVersion = "", VSCVersionNumber = "";
			String Date = "", Time = "", EventLabel = "", VSCTicketNumber = "", VSCTotalTicketNumber = "", Signature = "";


			i2 = s.getInputStream();
			if (i2.available() != -1) {
				// available() on a socket stream does not return -1, so this 1 s pause runs on
				// every call before the single read.
				Thread.sleep(1000);
			}
			if (i2.available() != -1) {
				logDebug("bytesbytes--" + i2.read(bytes2, 0, bytes2.length));
				// The ACK is sent here before the checksum is checked, unlike sendRequest2.
				dos.write(new byte[]{0x06}, 0, 1);
				String strToReturn = new String(bytes2, "UTF-8");
				char[] data = strToReturn.toCharArray();
				byte bccToCheck = 0;
				for (int i1 = 0; i1 < bytes2.length; i1++) {
					if ((bytes2[i1] != 0x02)
							&& (bytes2[i1] != 0x03)
							&& (bytes2[i1] != 0x06)
							&& (bytes2[i1] != 0x15)) {
						Received = Received + data[i1];
					}
					// No leading ACK is kept in this buffer, yet the same indexes are used as in
					// sendRequest2.
					if (i1 == 2) {
						Identfier = Identfier + data[i1];
					}
					if (i1 == 3 || i1 == 4) {
						SequnceNumber = SequnceNumber + data[i1];
					}
					if (i1 == 5) {
						RetryCounter = RetryCounter + data[i1];
					}
					if (i1 == 6) {
						Error1 = Error1 + data[i1];
					}
					if (i1 == 7 || i1 == 8) {
						Error2 = Error2 + data[i1];
					}
					if (i1 == 9 || i1 == 10 || i1 == 11) {
						Error3 = Error3 + data[i1];
					}
					if (i1 >= 12 && i1 <= 22) {
						FDMProductionNumber = FDMProductionNumber + data[i1];
					}
					if (data[2] == 'I') {
						if (i1 >= 23 && i1 <= 42) {
							FDMFirmwareVersionNumber = FDMFirmwareVersionNumber + data[i1];
						}
						if (i1 == 43) {
							FDMCommunicationProtocolVersion = FDMCommunicationProtocolVersion + data[i1];
						}
						if (i1 >= 44 && i1 <= 57) {
							VSCIdAndSerial = VSCIdAndSerial + data[i1];
						}
						if (i1 >= 58 && i1 <= 60) {
							VSCVersionNumber = VSCVersionNumber + data[i1];
						}
					}
					if (data[2] == 'H' || data[2] == 'P') {
						if (i1 >= 23 && i1 <= 36) {
							VSCIdAndSerial = VSCIdAndSerial + data[i1];
						}
					}
					if (data[2] == 'H') {
						if (i1 >= 37 && i1 <= 44) {
							Date = Date + data[i1];
						}
						if (i1 >= 45 && i1 <= 50) {
							Time = Time + data[i1];
						}
						if (i1 >= 51 && i1 <= 52) {
							EventLabel = EventLabel + data[i1];
						}
						if (i1 >= 53 && i1 <= 61) {
							VSCTicketNumber = VSCTicketNumber + data[i1];
						}
						if (i1 >= 62 && i1 <= 70) {
							VSCTotalTicketNumber = VSCTotalTicketNumber + data[i1];
						}
						if (i1 >= 71 && i1 <= 110) {
							Signature = Signature + data[i1];
						}
					}

					// the byte after ETX is the checksum
					if (bytes2[i1] == 0x03) {
						bccToCheck = bytes2[i1 + 1];
						break;
					}
				}
				if (verifyBcc(bytes2, bccToCheck, "")) {
					logDebug("strToReturn:{strToReturn}"+new String(bytes2, "UTF-8"));

					logDebug("Received:{0}" + Received);
					logDebug("Identfier:{0}" + Identfier);
					logDebug("Sequence Number:{0}" + SequnceNumber);
					logDebug("Retry Counter:{0}" + RetryCounter);
					logDebug("Error 1:{0}" + Error1);
					logDebug("Error 2:{0}" + Error2);
					logDebug("Error 3:{0}" + Error3);
					logDebug("FDM Production number:{0}" + FDMProductionNumber);
					if (data[2] == 'H' || data[2] == 'P') {
						logDebug("VSC Id and serial :{0}" + VSCIdAndSerial);
					}
					if (data[2] == 'H') {


						logDebug("Date  :{0}" + Date);
						logDebug("Time :{0}" + Time);
						logDebug("Event label :{0}" + EventLabel);
						logDebug("VSC ticket counter :{0}" + VSCTicketNumber);
						logDebug("VSC total ticket counter :{0}" + VSCTotalTicketNumber);
						logDebug("Signature  :{0}" + Signature);
					}
					if (data[2] == 'I') {
						logDebug("FDM firmware version number :{0}" + FDMFirmwareVersionNumber);
						logDebug("FDM communication protocol version :{0}" + FDMCommunicationProtocolVersion);
						logDebug("VSC Id and serial :{0}" + VSCIdAndSerial);
						logDebug("VSC version number :{0}" + VSCVersionNumber);
					}
					if(data[2] == 'P'){
						pinResult = buildResult(Integer.parseInt(Error1), Integer.parseInt(Error2)).toString();
						Message msg2 = new Message();
						Bundle b = new Bundle();
						b.putString("My Message", "strToReturnSENDPIN");
						b.putString("value", pinResult);
						msg2.setData(b);
						messageHandler2.sendMessage(msg2);
					}

				}

			}
			s.close();
			i2.close();
			dos.close();
		} catch (Exception SocketException) {
			if (SocketException instanceof SocketTimeoutException) {
				logDebug("SocketException: {SocketTimeoutException}" + SocketException);
				Message msg2 = new Message();
				pinResult = buildResult(-2, 0).toString();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnSENDPIN");
				b.putString("value", pinResult);
				msg2.setData(b);
				messageHandler2.sendMessage(msg2);
			} else if (SocketException instanceof ConnectException) {
				logDebug("SocketException: {ConnectException}" + SocketException);
				Message msg2 = new Message();
				pinResult = buildResult(-3, 0).toString();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnSENDPIN");
				b.putString("value", pinResult);
				msg2.setData(b);
				messageHandler2.sendMessage(msg2);
			}else{
				logDebug("SocketException: {}" + SocketException);
				Message msg2 = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnSENDPIN");
				b.putString("value", pinResult);
				msg2.setData(b);
				messageHandler2.sendMessage(msg2);
			}

		}

	}


}
