package com.app.isoftliNonFDM;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class WebClassForSmaller extends Activity {

	AlphaAnimation fadeAnimation = null;
	LinearLayout contentLayout;
	RelativeLayout rootLayout;
	String lastMessage = "";
	String wifiName = "";
	String pendingUrl = "";
	WebView webView;
	Handler messageHandler2;
	
	TextView statusText;

	ArrayList<ItemRecord> devices = null;

	private Map<String, String> macByIp;
	private Map<String, Long> addressTimes;
	
	ObjectAnimator animator;
	String pendingValueN;
	private final class ExitClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Ends the whole process, not just this activity.
			System.exit(0);
		}

	}
 
	/**
	 * Does blocking socket I/O and Thread.sleep, so it must not run on the main thread.
	 * messageHandler2 must be set before it is called. The result is sent to the handler tagged
	 * "strToReturnGETSTATUS".
	 */
	public void requestStatus(final String strMessageToSend,final String addr) {
		pendingValueN="";
		try {
			// ---setting the buffer size at 256 bytes---
			final int BUFFER_LENGTH = 256;

			Socket socket;
			socket = new Socket(addr, 4001);
			// The timeout bounds each read. The connection attempt in the constructor above is not
			// covered by it.
			socket.setSoTimeout(5000);
			logDebug("Initiating a temporary connection to \""
					+addr + ":4001\" to determine main Network Interface");
			
			DataOutputStream dos = new DataOutputStream(
					socket.getOutputStream());

			// ---sending the data (request message)---
			byte[] bufferMessage = strMessageToSend.getBytes(Charset
					.forName("US-ASCII"));

			// ---message: STX, payload, ETX, BCC---
			byte bcc = calculateBcc(bufferMessage);
			// Frame layout sent: STX (2), the ASCII payload, ETX (3), then the BCC of the payload
			// alone.
			dos.write(new byte[] { 2 }, 0, 1);
			dos.write(bufferMessage, 0, bufferMessage.length);
			dos.write(new byte[] { 3 }, 0, 1);
			dos.write(new byte[] { bcc }, 0, 1);
			dos.flush();
			byte[] bufferSta = new byte[BUFFER_LENGTH];// message buffer
			String Received = "";
			String Identfier = "";
			String SequenceNumber = "";
			String RetryCounter = "";
			String Error1 = "";
			String Error2 = "";
			String Error3 = "";
			String FDMProductionNumber = "";
			String VSCIdandSerial = "";
			String FDMfirmwareversionnumber = "";
			String FDMcommunicationprotocolversion = "";
			String VSCVersionnumber = "";
			String date="";
			String time="";
			String eventlabel="";
			String VSCticketcounter="";
			String VSCtotalticketcounter="";
			String Signature="";
			byte bccstr=0;
			
			String strToReturn = "";
			InputStream is = (InputStream) socket.getInputStream();
			 
			
			// available() never returns -1, so both checks always pass. The method then always
			// waits 1 s and does one read of up to 256 bytes. Anything not read stays zero in the
			// buffer.
			int indi = is.available();
			if(indi != -1){
				Thread.sleep(1000);
				 
			}
			
			indi = is.available();
			if (indi != -1) {
				 
				 int bytes1 = is.read(bufferSta, 0, bufferSta.length);
				logDebug("bytesbytes--" + bytes1);
				String cccay = new String(bufferSta, "UTF-8");

				// acknowledge the received frame
				dos.write(new byte[] { 6 }, 0, 1);
						
				// Field positions below are byte indices into the raw buffer. Reading them from
				// the decoded chars only lines up while every byte decodes to exactly one char, as
				// ASCII does.
				char[] aaray = cccay.toCharArray();
				
			// The field ranges depend on the identifier character at index 2. 'I' carries version
			// fields, 'H' and 'P' carry the VSC id, and 'H' also carries date, time, counters and
			// signature. Fields past the ETX stay empty because the loop stops there.
			for (int i = 0; i < bufferSta.length; i++) {
						// Received keeps every byte except STX, ETX, ACK and NAK (0x15), including
						// the zero padding.
						if( (bufferSta[i] != 2) && (bufferSta[i] != 3) && (bufferSta[i] != 6) && (bufferSta[i] != 0x15)){
							Received=Received+aaray[i];
						}
						if(i==2){
							Identfier=Identfier+aaray[i];
						}
						if(i==3 || i==4){
							SequenceNumber=SequenceNumber+aaray[i];
						}
						if(i==5){
							RetryCounter=RetryCounter+aaray[i];
						}
						if(i==6){
							Error1=Error1+aaray[i];
						}
						if(i==7 || i==8){
							Error2=Error2+aaray[i];
						}
						if(i==9 || i==10 || i==11){
							Error3=Error3+aaray[i];
						}
						if(i >= 12 && i<=22){
							FDMProductionNumber=FDMProductionNumber+aaray[i];
						}
						if(aaray[2] == 'I')
						{
							if(i >= 23 && i<=42){
								FDMfirmwareversionnumber =FDMfirmwareversionnumber + aaray[i];
							}
							if(i ==43){
								FDMcommunicationprotocolversion =FDMcommunicationprotocolversion + aaray[i];
							}
							if(i >= 44 && i<=57){
								VSCIdandSerial=VSCIdandSerial+aaray[i];
							}
							if(i >= 58 && i<=60){
								VSCVersionnumber=VSCVersionnumber+aaray[i];
							}
						}
						if((aaray[2] == 'H') || (aaray[2] == 'P'))
						{
							if(i >= 23 && i<=36){
								VSCIdandSerial=VSCIdandSerial+aaray[i];
							}
						}
						if((aaray[2] == 'H'))
						{
							if(i >= 37 && i<=44){
								date=date + aaray[i];
							}
							if(i >=45 && i<=50){
								time=time+aaray[i];
							}
							if(i >=51 && i<=52){
								eventlabel=eventlabel+aaray[i];
							}
							if(i >=53 && i<=61){
								VSCticketcounter=VSCticketcounter+aaray[i];
							}
							if(i >=62 && i<=70){
								VSCtotalticketcounter=VSCtotalticketcounter+aaray[i];
							}
							if(i >=71 && i<=110){
								Signature=Signature+aaray[i];
							}
							
							
						}
						 
						// ETX is followed by the BCC byte
						if (bufferSta[i] == 0x03) {
							 // ETX is the last byte compared, so the BCC byte is taken from the
							 // next index.
							 bccstr=bufferSta[i+1];
							 break;
						} 
						
					}
						
				boolean p=verifyBcc(bufferSta, bccstr,"");
				if(p == true){
				strToReturn ="strToReturn:{strToReturn}" + new String( bufferSta, "UTF-8");
				logDebug(strToReturn);
				logDebug("Received:{0}"+Received);
				logDebug("Identfier:{0}"+Identfier);
				logDebug("Sequence Number:{0}"+SequenceNumber);
				logDebug("Retry Counter:{0}"+RetryCounter);
				logDebug("Error 1:{0}"+Error1);
				logDebug("Error 2:{0}"+Error2);
				logDebug("Error 3:{0}"+Error3);
				logDebug("FDM Production number:{0}"+FDMProductionNumber);
				if((aaray[2] == 'H') || (aaray[2] == 'P'))
				{
					logDebug("VSC Id and serial :{0}"+VSCIdandSerial);
				}
				if((aaray[2] == 'H'))
				{
					logDebug("Date  :{0}"+date);
					logDebug("Time :{0}"+time);
					logDebug("Event label :{0}"+eventlabel);
					logDebug("VSC ticket counter :{0}"+VSCticketcounter);
					logDebug("VSC total ticket counter :{0}"+VSCtotalticketcounter);
					logDebug("Signature  :{0}"+Signature);
				}
				if(aaray[2] == 'I')
				{
					logDebug("FDM firmware version number :{0}"+FDMfirmwareversionnumber);
					logDebug("FDM communication protocol version :{0}"+FDMcommunicationprotocolversion);
					logDebug("VSC Id and serial :{0}"+VSCIdandSerial);
					logDebug("VSC version number :{0}"+VSCVersionnumber);
				}
				// A status reply is only reported to the handler for identifier 'S' with a
				// matching BCC. Any other reply sends no message.
				if(aaray[2] == 'S'){
					// Error1 and Error2 must be digits. Otherwise parseInt throws, and the generic
					// catch below reports an empty value.
					JSONObject jObj = buildResult(Integer.parseInt(Error1), Integer.parseInt(Error2));
					pendingValueN = jObj.toString();
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("My Message", "strToReturnGETSTATUS");
					b.putString("value",  pendingValueN);
					msg.setData(b);
					messageHandler2.sendMessage(msg);
				}				
			}
        
			}
			socket.close();
			is.close();
			dos.close();

		} catch (Exception e) {

			// A read timeout maps to buildResult(-2, 0), which gives resultCode "-1". A refused
			// connection maps to -3, which gives "-2".
			if (e instanceof SocketTimeoutException){
				logDebug("SocketException: {SocketTimeoutException}" + e );
				JSONObject jObj = buildResult(-2, 0);
				pendingValueN = jObj.toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETSTATUS");
				b.putString("value",  pendingValueN);
				msg.setData(b);
				messageHandler2.sendMessage(msg);
			}
			else if(e instanceof ConnectException){
				logDebug("SocketException: {ConnectException}" + e);
				JSONObject jObj = buildResult(-3, 0);
				pendingValueN = jObj.toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETSTATUS");
				b.putString("value",  pendingValueN);
				msg.setData(b);
				messageHandler2.sendMessage(msg);
			}
			else{
				// Other failures, including parse errors, send whatever pendingValueN holds. Since
				// it is reset at the start, that is usually "".
				logDebug("SocketException: {}" + e);
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETSTATUS");
				b.putString("value",  pendingValueN);
				msg.setData(b);
				messageHandler2.sendMessage(msg); 
			}
			 
		}
	}
	
	String identificationResult;
	/**
	 * Same exchange as requestStatus, but the result is tagged "strToReturnGETIDENTIFICATION". The
	 * value is left empty on errors other than timeout or refused connection.
	 */
	public void requestIdentification(final String strMessageToSend,final String addr){
		identificationResult = "";
		logDebug("strMessageToSend writting message inside try"+ strMessageToSend);
		try {
			// ---setting the buffer size at 256 bytes---
			final int BUFFER_LENGTH = 256;
			logDebug("strMessageToSend writting message inside try"+ strMessageToSend);
			Socket socket;
		
				socket = new Socket(addr, 4001);
				socket.setSoTimeout(5000);
 			 
			DataOutputStream dos = new DataOutputStream(
					socket.getOutputStream());

			// ---sending the data (request message)---
			byte[] bufferMessage = strMessageToSend.getBytes(Charset
					.forName("US-ASCII"));

			// ---message: STX, payload, ETX, BCC---
			byte bcc = calculateBcc(bufferMessage);
			logDebug("DataOutputStream1---" + bcc);dos.write(new byte[] { 2 }, 0, 1);
			dos.write(bufferMessage, 0, bufferMessage.length);
			dos.write(new byte[] { 3 }, 0, 1);
			dos.write(new byte[] { bcc }, 0, 1);
			dos.flush();
			byte[] bufferSta = new byte[BUFFER_LENGTH];// message buffer
		String Received = "";
		String Identfier = "";
		String SequenceNumber = "";
		String RetryCounter = "";
		String Error1 = "";
		String Error2 = "";
		String Error3 = "";
		String FDMProductionNumber = "";
		String VSCIdandSerial = "";
		String FDMfirmwareversionnumber = "";
		String FDMcommunicationprotocolversion = "";
		String VSCVersionnumber = "";
		String date="";
		String time="";
		String eventlabel="";
		String VSCticketcounter="";
		String VSCtotalticketcounter="";
		String Signature="";
			String strToReturn = "";
			InputStream is = (InputStream) socket.getInputStream();
			 
			
			int indi = is.available();
		
			   if(indi != -1){
					Thread.sleep(1000);
			
				}
				indi = is.available(); 
				if (indi != -1) {
					 
					int bytes1 = is.read(bufferSta, 0, bufferSta.length);
					logDebug("bytesbytes--" + bytes1);
					String cccay = new String(bufferSta, "UTF-8");

					// acknowledge the received frame
					dos.write(new byte[] { 6 }, 0, 1);
							
							
					char[] aaray = cccay.toCharArray();
					byte bccstr=0;
	for (int i = 0; i < bufferSta.length; i++) {
	if( (bufferSta[i] != 2) && (bufferSta[i] != 3) && (bufferSta[i] != 6) && (bufferSta[i] != 0x15)){
		Received=Received+aaray[i];
	}
	if(i==2){
		Identfier=Identfier+aaray[i];
	}
	if(i==3 || i==4){
		SequenceNumber=SequenceNumber+aaray[i];
	}
	if(i==5){
		RetryCounter=RetryCounter+aaray[i];
	}
	if(i==6){
		Error1=Error1+aaray[i];
	}
	if(i==7 || i==8){
		Error2=Error2+aaray[i];
	}
	if(i==9 || i==10 || i==11){
		Error3=Error3+aaray[i];
	}
	if(i >= 12 && i<=22){
		FDMProductionNumber=FDMProductionNumber+aaray[i];
	}
	if(aaray[2] == 'I')
	{
		if(i >= 23 && i<=42){
			FDMfirmwareversionnumber =FDMfirmwareversionnumber + aaray[i];
		}
		if(i ==43){
			FDMcommunicationprotocolversion =FDMcommunicationprotocolversion + aaray[i];
		}
		if(i >= 44 && i<=57){
			VSCIdandSerial=VSCIdandSerial+aaray[i];
		}
		if(i >= 58 && i<=60){
			VSCVersionnumber=VSCVersionnumber+aaray[i];
		}
	}
	if((aaray[2] == 'H') || (aaray[2] == 'P'))
	{
		if(i >= 23 && i<=36){
			VSCIdandSerial=VSCIdandSerial+aaray[i];
		}
	}
	if((aaray[2] == 'H'))
	{
		if(i >= 37 && i<=44){
			date=date + aaray[i];
		}
		if(i >=45 && i<=50){
			time=time+aaray[i];
		}
		if(i >=51 && i<=52){
			eventlabel=eventlabel+aaray[i];
		}
		if(i >=53 && i<=61){
			VSCticketcounter=VSCticketcounter+aaray[i];
		}
		if(i >=62 && i<=70){
			VSCtotalticketcounter=VSCtotalticketcounter+aaray[i];
		}
		if(i >=71 && i<=110){
			Signature=Signature+aaray[i];
		}
		
		
	}
	 
	// ETX is followed by the BCC byte
	if (bufferSta[i] == 0x03) {
		 bccstr=bufferSta[i+1];
		 break;
	} 
	
	}
	logDebug("CalcBCCCalcBCC11----" +bufferSta );
	logDebug("CalcBCCCalcBCC22----" +bccstr);
	String bcc11="";
	logDebug("CalcBCCCalcBCC33----" + bcc11);
	
	boolean p=verifyBcc(bufferSta, bccstr,"");
	if(p == true){
	strToReturn ="strToReturn:{strToReturn}" + new String( bufferSta, "UTF-8");
	logDebug(strToReturn);
	logDebug("Received:{0}"+Received);
	logDebug("Identfier:{0}"+Identfier);
	logDebug("Sequence Number:{0}"+SequenceNumber);
	logDebug("Retry Counter:{0}"+RetryCounter);
	logDebug("Error 1:{0}"+Error1);
	logDebug("Error 2:{0}"+Error2);
	logDebug("Error 3:{0}"+Error3);
	logDebug("FDM Production number:{0}"+FDMProductionNumber);
	if((aaray[2] == 'H') || (aaray[2] == 'P'))
	{
		logDebug("VSC Id and serial :{0}"+VSCIdandSerial);
	}
	if((aaray[2] == 'H'))
	{
		logDebug("Date  :{0}"+date);
		logDebug("Time :{0}"+time);
		logDebug("Event label :{0}"+eventlabel);
		logDebug("VSC ticket counter :{0}"+VSCticketcounter);
		logDebug("VSC total ticket counter :{0}"+VSCtotalticketcounter);
		logDebug("Signature  :{0}"+Signature);
	}
	if(aaray[2] == 'I')
	{
		logDebug("FDM firmware version number :{0}"+FDMfirmwareversionnumber);
		logDebug("FDM communication protocol version :{0}"+FDMcommunicationprotocolversion);
		logDebug("VSC Id and serial :{0}"+VSCIdandSerial);
		logDebug("VSC version number :{0}"+VSCVersionnumber);
	}
	// Only an 'I' reply with a matching BCC is reported, with the identification fields added to
	// the result codes.
	if(aaray[2] == 'I'){
		JSONObject jObj = buildResult(Integer.parseInt(Error1), Integer.parseInt(Error2));
		jObj.put("FDMProductionNumber",FDMProductionNumber );
		jObj.put("FDMFirmWare",FDMfirmwareversionnumber );
		jObj.put("FDMProtocol",FDMcommunicationprotocolversion  );
		jObj.put("VSCIdentification",VSCIdandSerial );
		jObj.put("VSCVersionNumber",VSCVersionnumber );
		identificationResult = jObj.toString();
		logDebug("jObj  to string"+jObj.toString());
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("My Message", "strToReturnGETIDENTIFICATION");
		b.putString("value",  identificationResult);
		msg.setData(b);
		messageHandler2.sendMessage(msg);
	}	 	
					}
							
        
			}
			socket.close();
			is.close();
			dos.close();
		
			logDebug("qzsetDonegetIdentificationOutside:  try");

		} catch (Exception e) {
				logDebug("SocketException: {0}" + e);

			if (e instanceof SocketTimeoutException){
				logDebug("SocketException: {SocketTimeoutException}" + e );
				identificationResult = buildResult(-2, 0).toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETIDENTIFICATION");
				b.putString("value",  identificationResult);
				msg.setData(b);
				messageHandler2.sendMessage(msg);
			}
			else if(e instanceof ConnectException){
				logDebug("SocketException: {ConnectException}" + e);
				identificationResult = buildResult(-3, 0).toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETIDENTIFICATION");
				b.putString("value",  identificationResult);
				msg.setData(b);
				messageHandler2.sendMessage(msg);
			}
			else{
				logDebug("SocketException: {}" + e);
			
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETIDENTIFICATION");
				b.putString("value",  identificationResult);
				msg.setData(b);
				messageHandler2.sendMessage(msg); 
			}
			 
		}
	}
	
	

	/**
	 * Sums the payload modulo 256 and returns its two's complement, so payload sum plus BCC is 0
	 * modulo 256. Java bytes are signed, but masking with 0xFF after each add keeps the sum
	 * correct for bytes above 127. Example: "AB" is 0x41 + 0x42 = 0x83; 0x83 ^ 0xFF = 0x7C, plus 1
	 * = 0x7D, and 0x83 + 0x7D = 0x100. An empty payload gives 0.
	 */
	public static byte calculateBcc(byte[] msg) {
		WebClassForSmaller ser = new WebClassForSmaller();
		int bcc_value = 0;
		byte bcc;
		for (byte byteval : msg) {
			bcc_value += byteval;
			bcc_value = (bcc_value & 0xFF);
		} 
		// 2's complement
		bcc_value = bcc_value ^ 0xFF;
		bcc_value++;
		bcc_value = (bcc_value & 0xFF);
		bcc = (byte) bcc_value;
		return bcc;
	}
	/**
	 * Recomputes the BCC over the received buffer up to the first ETX, skipping STX and ACK bytes.
	 * If there is no ETX, the whole buffer is summed, including the zero padding. The comparison
	 * is done on signed bytes, so both sides must be cast the same way.
	 */
	private static boolean verifyBcc(byte[] buf, byte bcc,String end) {
if (buf == null) return false;
		
		int bcc_cal = 0;
		String bcc_Detail = end; 


    	for (byte value : buf) {
        		
           	if (value == 0x03){
	        	break; 
    	       	}
			
			if ((value != 0x02) && (value != 0x06)) {

			bcc_Detail += (char) value; 

        	bcc_cal +=   value;
   	       		bcc_cal &= 0xFF; 
            
	}
		}
		// 2's complement
   	bcc_cal = bcc_cal ^ 0xFF;
	bcc_cal++;
	bcc_cal = (bcc_cal & 0xFF);
		
		bcc_Detail += "  (RCRS" + (byte) bcc_cal + " FDM" + bcc + ")";
        	
	WebClassForSmaller ser = new WebClassForSmaller();


		boolean result = ((byte) bcc_cal == bcc);
		
		return result;
		}
	/**
	 * Maps a result and sub-result to string codes. Example: buildResult(2, 5) gives resultCode
	 * "2" and resultSubCode "#FdmError205". Result 0 or any unlisted value gives "0" with an empty
	 * sub-code. A listed result with an unlisted sub-result keeps its code with an empty sub-code.
	 */
	public JSONObject buildResult(int result, int subResult) {
		String resultCode = "";
		String resultSubCode = "";

		switch (result) {
		case -1:
			resultCode = "3";
			resultSubCode = "#FdmError3";
			break;
		case -2:
			resultCode = "-1";
			resultSubCode = "#FdmError4";
			break;
		case -3:
			resultCode = "-2";
			resultSubCode = "#FdmError5";
			break;
		// Sub-result 4 maps to 199 here, and 99 maps to 299 under result 2. The numbers are not
		// simply appended.
		case 1:
			resultCode = "1";
			switch (subResult) {
			case 1:
				resultSubCode = "#FdmWarning101";
				break;
			case 2:
				resultSubCode = "#FdmWarning102";
				break;
			case 3:
				resultSubCode = "#FdmWarning103";
				break;
			case 4:
				resultSubCode = "#FdmWarning199";
				break;
			default:
				break;
			}
			break;
		case 2:
			resultCode = "2";
			switch (subResult) {
			case 99:
				resultSubCode = "#FdmError299";
				break;
			case 1:
				resultSubCode = "#FdmError201";
				break;
			case 2:
				resultSubCode = "#FdmError202";
				break;
			case 3:
				resultSubCode = "#FdmError203";
				break;
			case 4:
				resultSubCode = "#FdmError204";
				break;
			case 5:
				resultSubCode = "#FdmError205";
				break;
			case 6:
				resultSubCode = "#FdmError206";
				break;
			case 7:
				resultSubCode = "#FdmError207";
				break;
			case 8:
				resultSubCode = "#FdmError208";
				break;
			case 9:
				resultSubCode = "#FdmError209";
				break;
			case 10:
				resultSubCode = "#FdmError210";
				break;
			default:
				break;
			}
			break;
		default:
			resultCode = "0";
			resultSubCode = ""; 
			break;
		}
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("resultCode", resultCode);
			jObj.put("resultSubCode", resultSubCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}
/**
 * macByIp, addressTimes and devices must be non-null. Entries are appended without clearing, so a
 * second call adds duplicates. Records start inactive and are all marked active at the end when
 * any exist.
 */
public void populateAddresses() {
	
for (Map.Entry<String, String> entry : macByIp.entrySet()) {
	logDebug("oooo--"+addressTimes.get(entry.getKey())+"#"+entry.getKey()+"#"+entry.getValue()+"\n");

	ItemRecord rec = new ItemRecord();
	rec.title = entry.getKey();
	rec.description = entry.getValue();
	rec.active = false;
	devices.add(rec);
}

// WebView calls must run on the UI thread. This is only posted, so it may run before or after
// markAllSelected below.
runOnUiThread(new Runnable() {
	@Override
	public void run() {
		logDebug("doneprinting----");
		webView.loadUrl("javascript:DoneInitPrinterString()");
	}
});
	if (devices.size() > 0) {
		markAllSelected();
	}
}
public void markAllSelected() {
	for (int i = 0; i < devices.size(); i++) {
		ItemRecord record = devices.get(i);
		logDebug("Hello contained mac address---"+record.description);
	 	record.active = true;
		// Stores the same object back, so the record was already changed in place.
		devices.set(i, record);
	}
}
 
}
