package com.app.isoftliNonFDM;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.app.adapter.ListAdapter;
import com.app.adapter.RightListAdapter;
import com.app.model.ListItem;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity whose page script reaches relay and scale devices over TCP through PrinterBridge.
 */
public class WebClassForSmaller extends Activity {
    WebView pdfWebView;
    EditText inputField;

    //read saved ip address
    ArrayList<String> deviceNames;
    ArrayList<ItemRecord> devices;
    /**
     * Lookup table for the bridge methods: each entry's macAddress is matched against the caller's
     * MAC, and its ipAddress is dialled. It must be set before the page calls any device method.
     */
    ArrayList<ItemRecord> allPrinterList;

    ListView leftMenuList;
    ListView rightMenuList;
    ListAdapter leftMenuAdapter;
    RightListAdapter rightMenuAdapter;
    ArrayList<ListItem> leftMenuItems;
    ArrayList<ListItem> rightMenuItems;
    ObjectAnimator animator;

    LinearLayout contentLayout;
    ImageView iconView;
    TextView titleTextView;
    LinearLayout footerLayout;
    ImageView drawerIcon;
    ImageView actionIconView;

    String name = "";
    String wifiName = "";
    /**
     * Holds the string the page passed to isNightView, compared case-insensitively with "True".
     */
    String nightMode = "False";
    int counter = 0;
    String pendingMessage;
    String newPrinterLogicStatus;
    boolean printerInitRequired;
    ArrayList<String> failedPrinterMacs;
    HashMap<String, String> macAddressMap;
    HashMap<String, String> deviceNameMap;
    String failedPrinterNames;
    String errorSummary;
    /**
     * Boxed, so it must be assigned before CheckBlueTooth runs.
     */
    Boolean bluetoothCheckNeeded;
    /**
     * Receives every device result as a Bundle with the keys "My Message" and "value".
     */
    Handler messageHandler2;

    public class PrinterBridge
    {
        /**
         * Hold the last status posted by startdevice and stopdevice. lastAction holds the last one
         * posted by getweight.
         */
        String bridgeLabel="",bridgeValue="";
        String lastAction="";
        Context context;


        //switches the relay on for the device with the given MAC address
        @JavascriptInterface
        public  void startdevice(String devicemacAddress,String relayno)
        {
            String ipAddress="";
            Boolean flagForFoundDeviceIP_Address=false;
            System.out.println("devicemacAddress---startdevice--"+devicemacAddress);
            System.out.println("relayno---startdevice--"+relayno);
            System.out.println("arrHavingAllIPS_Details---"+allPrinterList.size());
            devicemacAddress=devicemacAddress.replace("TCP#", "");
            logDebug("macaddress---startdevice--" + devicemacAddress);
            logDebug("arrHavingAllIPS_Details---" + allPrinterList.size());
            for(int k=0;k<allPrinterList.size();k++)
            {
                String ipAdd=allPrinterList.get(k).macAddress;
                ipAdd=ipAdd.replace(":","-");
                logDebug("macAdd-----startdevice---"+ipAdd);
                logDebug("ipAdd-----startdevice---"+allPrinterList.get(k).ipAddress);
                System.out.println("macAdd-----startdevice---"+ipAdd);
                System.out.println("ipAdd-----startdevice---"+allPrinterList.get(k).ipAddress);
                // Stored MACs use ':' while callers pass '-' after the "TCP#" prefix is dropped,
                // so "AA:BB:CC:DD:EE:FF" matches "TCP#aa-bb-cc-dd-ee-ff". The first matching entry
                // wins.
                if(ipAdd.equalsIgnoreCase(devicemacAddress))
                {
                    ipAddress=allPrinterList.get(k).ipAddress;
                    flagForFoundDeviceIP_Address=true;
                    break;
                }
            }
            logDebug("ipAdd-strIpAddress_GETSTATUS found--startdevice---" + ipAddress);
            System.out.println("ipAdd-strReturnToLEDDeviceStartStatus found--startdevice---"+ipAddress);
            // With no matching entry nothing is sent and no message reaches messageHandler2, so
            // the page gets no status for this call.
            if(flagForFoundDeviceIP_Address)
            {
                try
                {
                    // Integer.decode accepts decimal, "0x" or "#" hex and leading-zero octal, so
                    // "10", "0x0A" and "012" all give 10. The cast keeps only the low 8 bits, so
                    // 266 becomes 10. A string decode rejects goes to the last catch branch before
                    // any socket is opened.
                    int intRelayo=Integer.decode(relayno);
                    byte ch=(byte)intRelayo;
                    byte[] arrOfByte = new byte[3];
                    // Only this first byte differs from stopdevice, which sends 33. The second
                    // byte is the relay number and the third is 0.
                    arrOfByte[0] = (byte) 32;
                    arrOfByte[1] = (byte) ch;
                    arrOfByte[2] = (byte) 0;
                    // new Socket blocks until the connection is made or refused. The 500 ms set
                    // next bounds only reads, not this connect. A refused connection lands in the
                    // ConnectException branch and reports "0".
                    Socket localSocket = new Socket(ipAddress, 17494);
                    logDebug("ipAdd--ipAdd---startdevice---" + ipAddress);
                    System.out.println("ipAdd--ipAdd--startdevice---"+ipAddress);
                    // Any read that gets no byte within 500 ms throws SocketTimeoutException,
                    // which the catch turns into a "0" status.
                    localSocket.setSoTimeout(500);
                    DataOutputStream localDataOutputStream = new DataOutputStream(localSocket.getOutputStream());
                    Charset.forName("US-ASCII");
                    localDataOutputStream.write(arrOfByte, 0, arrOfByte.length);
                    localDataOutputStream.flush();
                    byte[] arrByte = new byte[256];
                    logDebug("DataOutputStream- --found-");
                    System.out.println("DataOutputStream- --found-");
                    InputStream localInputStream = localSocket.getInputStream();
                    logDebug("InputStream- --found-");
                    System.out.println("InputStream- --found-");
                    if (localInputStream.available() != -1)
                    {
                        Thread.sleep(50);
                    }
                    if (localInputStream.available() != -1)
                    {
                        // The reply content is not inspected; any return from this read reports
                        // status "1".
                        localInputStream.read(arrByte, 0, arrByte.length);
                        // A single byte 6 is written back after the reply is read. stopdevice and
                        // getweight do the same.
                        localDataOutputStream.write(new byte[] { 6 }, 0, 1);
                        bridgeLabel = "1";
                        bridgeLabel = bridgeLabel.trim();
                        logDebug("strReturnToLEDDeviceStartStatus- --found-" + bridgeLabel);
                        System.out.println("strReturnToLEDDeviceStartStatus- --found-"+bridgeLabel);
                        // Results go back through messageHandler2 because this method runs on the
                        // WebView's bridge thread, not the UI thread. "My Message" names the call,
                        // and "value" carries "1" or "0".
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStartStatus");
                        bundle.putString("value", bridgeLabel);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    else
                    {
                        logDebug("DataOutputStream- --found- else not switch on");
                        System.out.println("DataOutputStream- --found- else not switch on");
                        bridgeLabel = "0";
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStartStatus");
                        bundle.putString("value", bridgeLabel);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }

                    localSocket.shutdownInput();
                    localInputStream.close();
                    localDataOutputStream.close();
                    localSocket.close();

                }
                catch (Exception e)
                {
                    if (e instanceof SocketTimeoutException)
                    {
                        // The value posted is "0" in every failure branch; the buildResult string
                        // does not reach the handler.
                        bridgeLabel = buildResult(-2, 0).toString();
                        bridgeLabel = "0";
                        logDebug("e----SocketTimeoutException-exception---" + e.getLocalizedMessage());
                        logDebug("strReturnToLEDDeviceStartStatus- --not found error-" + bridgeLabel);
                        System.out.println("e----SocketTimeoutException-exception---" + e.getLocalizedMessage());
                        System.out.println("strReturnToLEDDeviceStartStatus- --not found error-" + bridgeLabel);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStartStatus");
                        bundle.putString("value", bridgeLabel);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    else
                    if (e instanceof ConnectException)
                    {
                        bridgeLabel = buildResult(-3, 0).toString();
                        bridgeLabel = "0";
                        logDebug("e-----ConnectException---" + e.getLocalizedMessage());
                        logDebug("strToReturnWeightSTATUS- --3300-" + bridgeLabel);
                        System.out.println("e-----ConnectException---" + e.getLocalizedMessage());
                        System.out.println("strToReturnWeightSTATUS- --3300-" + bridgeLabel);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStartStatus");
                        bundle.putString("value", bridgeLabel);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    else
                    {
                        logDebug("strToReturnWeightSTATUS- --else---else---" + bridgeLabel);
                        System.out.println("strToReturnWeightSTATUS- --else---else---"+ bridgeLabel);
                        bridgeLabel = "0";
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStartStatus");
                        bundle.putString("value", bridgeLabel);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                }

            }
        }

        //switches the relay off for the device with the given MAC address
        @JavascriptInterface
        public  void stopdevice(String devicemacAddress,String relayno)
        {
            String ipAddress="";
            Boolean flagForFoundDeviceIP_Address=false;

            System.out.println("macaddress---stopdevice--"+devicemacAddress);
            System.out.println("relayno---stopdevice--"+relayno);
            System.out.println("arrHavingAllIPS_Details---"+allPrinterList.size());
            devicemacAddress=devicemacAddress.replace("TCP#", "");
            logDebug("macaddress---stopdevice--" + devicemacAddress);
            logDebug("arrHavingAllIPS_Details---" + allPrinterList.size());
            // Same MAC lookup as startdevice: colons become dashes, the match ignores case, and
            // the first entry wins.
            for(int k=0;k<allPrinterList.size();k++)
            {
                String ipAdd=allPrinterList.get(k).macAddress;
                ipAdd=ipAdd.replace(":","-");
                logDebug("macAdd-----stopdevice---"+ipAdd);
                logDebug("ipAdd-----stopdevice---" + allPrinterList.get(k).ipAddress);
                System.out.println("macAdd-----stopdevice---"+ipAdd);
                System.out.println("ipAdd-----stopdevice---" + allPrinterList.get(k).ipAddress);
                if(ipAdd.equalsIgnoreCase(devicemacAddress))
                {
                    ipAddress=allPrinterList.get(k).ipAddress;
                    flagForFoundDeviceIP_Address=true;
                    break;
                }
            }
            logDebug("ipAdd-strIpAddress_GETSTATUS found--stopdevice---" + ipAddress);
            System.out.println("ipAdd-strReturnToLEDDeviceStopStatus found--stopdevice---" + ipAddress);
            if(flagForFoundDeviceIP_Address)
            {
                try
                {
                    Socket localSocket = new Socket(ipAddress, 17494);
                    logDebug("ipAdd--ipAdd---stopdevice---" + ipAddress);
                    System.out.println("ipAdd--ipAdd--stopdevice---"+ipAddress);
                    localSocket.setSoTimeout(500);
                    DataOutputStream localDataOutputStream = new DataOutputStream(localSocket.getOutputStream());
                    // Parsed after the connection is opened, unlike startdevice. An unreachable
                    // device is therefore reported as a ConnectException even when relayno is
                    // malformed.
                    int intRelayo=Integer.decode(relayno);
                    byte ch=(byte)intRelayo;
                    Charset.forName("US-ASCII");
                    byte[] arrOfByte = new byte[3];
                    arrOfByte[0] = (byte) 33;
                    arrOfByte[1] = (byte) ch;
                    arrOfByte[2] = (byte) 0;
                    localDataOutputStream.write(arrOfByte, 0, arrOfByte.length);
                    localDataOutputStream.flush();
                    byte[] arrByte = new byte[256];
                    logDebug("DataOutputStream- --found-");
                    System.out.println("DataOutputStream- --found-");
                    InputStream localInputStream = localSocket.getInputStream();
                    logDebug("InputStream- --found-");
                    System.out.println("InputStream- --found-");
                    if (localInputStream.available() != -1)
                    {
                        Thread.sleep(50);
                    }
                    if (localInputStream.available() != -1)
                    {
                        localInputStream.read(arrByte, 0, arrByte.length);
                        localDataOutputStream.write(new byte[] { 6 }, 0, 1);
                        bridgeValue = "1";
                        bridgeValue = bridgeValue.trim();
                        logDebug("strReturnToLEDDeviceStopStatus- --found-" + bridgeValue);
                        System.out.println("strReturnToLEDDeviceStopStatus- --found-"+bridgeValue);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStopStatus");
                        bundle.putString("value", bridgeValue);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    else
                    {
                        logDebug("DataOutputStream- --found- else not switch on");
                        System.out.println("DataOutputStream- --found- else not switch on");
                        bridgeValue = "0";
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStopStatus");
                        bundle.putString("value", bridgeValue);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    localSocket.shutdownInput();
                    localInputStream.close();
                    localDataOutputStream.close();
                    localSocket.close();
                }
                catch (Exception e)
                {
                    if (e instanceof SocketTimeoutException)
                    {
                        bridgeValue = buildResult(-2, 0).toString();
                        bridgeValue = "0";
                        logDebug("e----SocketTimeoutException-exception---" + e.getLocalizedMessage());
                        logDebug("strReturnToLEDDeviceStopStatus- --not found error-" + bridgeValue);
                        System.out.println("e----SocketTimeoutException-exception---" + e.getLocalizedMessage());
                        System.out.println("strReturnToLEDDeviceStopStatus- --not found error-" + bridgeValue);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStopStatus");
                        bundle.putString("value", bridgeValue);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    else
                    if (e instanceof ConnectException)
                    {
                        bridgeValue = buildResult(-3, 0).toString();
                        bridgeValue = "0";
                        logDebug("e-----ConnectException---" + e.getLocalizedMessage());
                        logDebug("strReturnToLEDDeviceStopStatus- --3300-" + bridgeValue);
                        System.out.println("e-----ConnectException---" + e.getLocalizedMessage());
                        System.out.println("strReturnToLEDDeviceStopStatus- --3300-" + bridgeValue);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStopStatus");
                        bundle.putString("value", bridgeValue);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    else
                    {
                        logDebug("strReturnToLEDDeviceStopStatus- --else---else---" + bridgeValue);
                        System.out.println("strReturnToLEDDeviceStopStatus- --else---else---"+ bridgeValue);
                        bridgeValue = "0";
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStopStatus");
                        bundle.putString("value", bridgeValue);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                }

            }
        }

        //reads the weight from the scale with the given MAC address
        @JavascriptInterface
        public  void getweight(String devicemacAddress)
        {
            String ipAddress="";
            Boolean flagForFoundDeviceIP_Address=false;

            // Same "TCP#" stripping and MAC lookup as startdevice. An unmatched MAC posts nothing.
            devicemacAddress=devicemacAddress.replace("TCP#", "");
            logDebug("macaddress---getweight use scale--"+devicemacAddress);
            logDebug("arrHavingAllIPS_Details---" + allPrinterList.size());
            for(int k=0;k<allPrinterList.size();k++)
            {
                String ipAdd=allPrinterList.get(k).macAddress;
                ipAdd=ipAdd.replace(":","-");
                logDebug("macAdd-----get weight---"+ipAdd);
                if(ipAdd.equalsIgnoreCase(devicemacAddress))
                {
                    ipAddress=allPrinterList.get(k).ipAddress;
                    flagForFoundDeviceIP_Address=true;

                    break;
                }
            }
            if(flagForFoundDeviceIP_Address)
            {
                Socket localSocket;
                DataOutputStream localDataOutputStream;
                try
                {
                    localSocket = new Socket(ipAddress, 4001);
                    localSocket.setSoTimeout(2000);
                    localDataOutputStream = new DataOutputStream(localSocket.getOutputStream());
                    Charset localCharset = Charset.forName("US-ASCII");
                    // The request is the single US-ASCII character "$". Scale reads allow 2000 ms
                    // per read, longer than the relay calls' 500 ms.
                    byte[] arrOfBytes = "$".getBytes(localCharset);
                    localDataOutputStream.write(arrOfBytes, 0, arrOfBytes.length);
                    localDataOutputStream.flush();
                    byte[] arrByte = new byte[256];
                    InputStream localInputStream = localSocket.getInputStream();
                    if (localInputStream.available() != -1)
                    {
                        Thread.sleep(100);
                    }
                    if (localInputStream.available() != -1)
                    {
                        localInputStream.read(arrByte, 0, arrByte.length);
                        localDataOutputStream.write(new byte[] { 6 }, 0, 1);
                        // The whole 256-byte buffer is decoded, not just the bytes read, so the
                        // value carries NUL characters after the scale's reply, and receivers need
                        // to strip them.
                        lastAction =new String(arrByte,"UTF-8");
                        logDebug("strToReturnWeightSTATUS- --found-" + lastAction);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnWeightSTATUS");
                        bundle.putString("value", lastAction);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    localSocket.shutdownInput();
                    localInputStream.close();
                    localDataOutputStream.close();
                    localSocket.close();

                }
                catch (Exception e)
                {
                    // Only timeouts and refused connections post a result here. Any other
                    // exception leaves the page without a strToReturnWeightSTATUS message.
                    if (e instanceof SocketTimeoutException)
                    {
                        // Unlike startdevice and stopdevice, failures here post the buildResult
                        // string itself: -2 for a timeout, -3 for a refused connection.
                        lastAction = buildResult(-2, 0).toString();
                        logDebug("strToReturnWeightSTATUS- --not found error-" + lastAction);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnWeightSTATUS");
                        bundle.putString("value", lastAction);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);
                    }
                    else
                    if (e instanceof ConnectException)
                    {
                        lastAction = buildResult(-3, 0).toString();
                        logDebug("strToReturnWeightSTATUS- --3300-" + lastAction);
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnWeightSTATUS");
                        bundle.putString("value", lastAction);
                        message.setData(bundle);
                        messageHandler2.sendMessage(message);

                    }


                }
            }

        }

        //get value for night view mode is on or not from javascript
        @JavascriptInterface
        public void isNightView(final String nightView) {
           // Stored before the UI update so the runnable reads the new value. Only "True", in any
           // case, selects the dark colours; any other value selects "#123456".
           nightMode = nightView;
           logDebug("get value for night view mode is on or not -- " + nightView);
            // Bridge methods are called on a background thread, so view changes are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
               public void run() {
                  // Adapters are rebuilt on each call so they pick up the current counter,
                  // nightMode and wifiName.
                  leftMenuAdapter = new ListAdapter(WebClassForSmaller.this, leftMenuItems, counter, nightMode,
                        wifiName);
                  leftMenuList.setAdapter(leftMenuAdapter);
                  leftMenuAdapter.notifyDataSetChanged();

                  if (nightMode.equalsIgnoreCase("True")) {
                     leftMenuList.setBackgroundColor(Color.parseColor("#032329"));
                     drawerIcon.setImageResource(R.drawable.footsteps);
                  } else {
                     leftMenuList.setBackgroundColor(Color.parseColor("#123456"));
                     drawerIcon.setImageResource(R.drawable.right_drawer);
                  }

                  rightMenuAdapter = new RightListAdapter(WebClassForSmaller.this, rightMenuItems, counter,
                        nightMode);
                  rightMenuList.setAdapter(rightMenuAdapter);
                  rightMenuAdapter.notifyDataSetChanged();

                  if (nightMode.equalsIgnoreCase("True")) {
                     rightMenuList.setBackgroundColor(Color.parseColor("#032329"));
                     footerLayout.setBackgroundColor(Color.parseColor("#032329"));
                  } else {
                     rightMenuList.setBackgroundColor(Color.parseColor("#123456"));
                     footerLayout.setBackgroundColor(Color.parseColor("#123456"));
                  }
               }
            });
        }

        @JavascriptInterface
        public void is_pdfWebView_Hide() {
            pdfWebView.setVisibility(View.GONE);
        }

        /**
         * Stores the page's status string as given; any value is accepted.
         */
        @JavascriptInterface
        public void isNewPrinterLogic_status(String status) {
            newPrinterLogicStatus = "0";
            logDebug("isNewPrinterLogic_status------" + status);
            logDebug("status----status" + status);
            newPrinterLogicStatus = status;
        }

        @JavascriptInterface
        public String checkVersion() {
            logDebug("android.os.Build.VERSION.SDK_INT---isNewPrinterLogic-"
                    + Build.VERSION.SDK_INT);
            logDebug("checkVersion----checkVersion");
            // The decimal API level as a string, for example "29".
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        @JavascriptInterface
        public boolean isPrinterInitRequired() {
            logDebug("isPrinterInitRequired---isPrinterInitRequired-" + printerInitRequired);
            logDebug("getSavedPrinterIP----strfilename1");
            return printerInitRequired;
        }

        @JavascriptInterface
        public void CheckBlueTooth() {
            // bluetoothCheckNeeded must be set before the page calls this, because unboxing a null
            // Boolean throws NullPointerException. Clearing it first makes enableBluetooth run
            // once each time the flag is set to true.
            if (bluetoothCheckNeeded) {
                bluetoothCheckNeeded = false;
                enableBluetooth();
            }
        }

        @JavascriptInterface
        public void initPrinterListWithSavedIP(String urlBoth,String strfilename,String toMac) {
            // Clears state left by an earlier call so the lists and maps start empty for this
            // printer set.
            failedPrinterNames = "";
            errorSummary = "";
            pendingMessage = "";
            failedPrinterMacs = new ArrayList<>();
            macAddressMap = new HashMap<>();
            deviceNameMap = new HashMap<>();

            devices = new ArrayList<ItemRecord>();
            logDebug("getSavedPrinterIP---urlBoth-" + urlBoth);
            logDebug("getSavedPrinterIP----strfilename1" + strfilename);
            // strfilename and toMac are kept in fields after this call returns.
            errorSummary = strfilename;
            pendingMessage = toMac;
            // String.split drops trailing empty entries, so "a;b;" gives two names and ";;" gives
            // none. That is why the size check guards loadSavedPrinters.
            String separated[] = urlBoth.split(";");
            logDebug("getSavedPrinterIP----seperated" + separated.length);
            deviceNames = new ArrayList<String>();
            for (int i = 0; i < separated.length; i++) {
                deviceNames.add(separated[i]);
            }
            logDebug("glarrSavedPrinterIP----strfilename1--" + deviceNames.size());
            if (deviceNames.size() > 0) {
                loadSavedPrinters(0);
            }
            // Cleared after the load is started, so isPrinterInitRequired returns false from here
            // on until something sets it again.
            printerInitRequired = false;
        }
    }

}
