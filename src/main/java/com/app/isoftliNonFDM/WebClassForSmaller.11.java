package com.app.isoftliNonFDM;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class WebClassForSmaller extends Activity {


    ImageView logoImage;
    LinearLayout footerLayout;
    TextView statusText2;
    WebView webView;
    Button clearCacheButton, actionButton;
    ImageView drawerIcon;
    ObjectAnimator animator;
    Boolean flagW;
    ArrayList<ItemRecord> devices;//list of all devices
    ArrayList<ItemRecord> allPrinterList;//devices found by the network scan
    LinearLayout contentLayout;
    String strScanMode;
    Socket socket;
    DataOutputStream printerOutputStream;
    MediaPlayer alarmPlayer;
    MediaPlayer clickSound;
    String strMessagePrinterError = "", strMessageRetry = "", strSumUpResult = "";
    String strButtonNoThanks = "", strAlertMessageSuccessN = "";
    String strFinlePdfUrl = "";
    int retryCount = 0;
    private ValueCallback<Uri> uploadCallback;
    private Map<String, String> myHashMap;//key is IP address, value is MAC address
    private ValueCallback<Uri[]> filePathCallback;
    ArrayList<String> deviceNames;
    private String cameraFilePath;
    private Map<String, Long> tempMacObjects;
    ListView listView;
    ImageView IVBlueTooth;
    FrameLayout contentFrame;

    ImageView IVSMS;
    ImageView IVWMainMenu;
    LinearLayout bottomLayout2;

    private BroadcastReceiver networkReceiver;
    private Uri cameraUri;
    Button cancelUrlButton;

    private long myHost;
    private long startAddress;
    private long endAddress;
    private long startTables;

    private boolean sendPrintJob(String printerMac, String text) {
        logDebug("runTcpClient runTcpClient----");
        logDebug("printer mac address" + printerMac);
        Log.i("TcpClient", "printer mac address " + printerMac);
        boolean connected = false;
        Boolean printerFound = false;
        String printerIP = "";

        for (int i = 0; i < devices.size(); i++) {
            logDebug("Hello ip-------" + devices.get(i).title);
            logDebug("Hello ip-------" + devices.get(i).description);
            if (printerMac.equalsIgnoreCase(devices.get(i).description)) {
                printerFound = true;
                printerIP = devices.get(i).title;
                break;
            }
        }
        if (printerFound) {

            try {
                socket = new Socket(printerIP, 9100);

                try {
                    printerOutputStream = new DataOutputStream(socket.getOutputStream());
                    byte[] decodedString = Base64.decode(text, Base64.DEFAULT);
                    synchronized (printerOutputStream) {
                        printerOutputStream.write(decodedString);
                        printerOutputStream.flush();
                        printerOutputStream.wait(200);
                    }
                } catch (Exception e) {
                }

                printerOutputStream.writeChars("");
                socket.close();

                Log.i("TcpClient", "sent: " + text);
                connected = true;

            } catch (UnknownHostException e) {
                logDebug("HEllo exception one");
                e.printStackTrace();
                if (strScanMode.equalsIgnoreCase("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Printer Error").setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.setTitle("Failure");
                    alert.show();
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            logDebug("ErrorPrinting()----");
                            webView.loadUrl("javascript:ErrorPrinting()");
                        }
                    });
                }

            } catch (IOException e) {
                logDebug("HEllo exception two");
                if (strScanMode.equalsIgnoreCase("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Printer Error").setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.setTitle("Failure");
                    alert.show();
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            logDebug("ErrorPrinting()----");
                            webView.loadUrl("javascript:ErrorPrinting()");
                        }
                    });
                }
                e.printStackTrace();
            }
        } else if (strScanMode.equalsIgnoreCase("0")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Printer Error").setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.setTitle("Failure");
            alert.show();
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    logDebug("ErrorPrinting()----");
                    webView.loadUrl("javascript:ErrorPrinting()");
                }
            });
        }

        return connected;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("stringURLInWebViewForPDF", strFinlePdfUrl);
        webView.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        logDebug("data---resultCode resultCode---" + resultCode);

        if (requestCode == 2) {
            if (null != data) {
                String strQRResult = data.getStringExtra("MESSAGE");
                webView.loadUrl("javascript:scanBarCode('" + strQRResult + "')");
            }
        }


        if (requestCode == 1 && null != data) {
            logDebug("data---activity Result---" + data.getDataString());
            logDebug("data---activity Result---" + data.getDataString());

            if (resultCode == 1) {
                logDebug("data---activity Result-not null --" + data.getDataString());
                webView.loadUrl("javascript:sumUPDeviceReturn('" + tenderedAmount + "')");
            }else if(resultCode == 2) {
                logDebug("data---activity Result-equal---null-----" + data.getDataString());
                webView.loadUrl("javascript:sumUPDeviceReturn('0')");
            }else {
                logDebug("data---activity Result-equal---null-----" + data.getDataString());
                webView.loadUrl("javascript:sumUPDeviceReturn('0')");
            }
        }

        if (requestCode != 11 && requestCode != 12) {
            logDebug("data-null------cancel sumup login---");
            webView.loadUrl("javascript:sumUPDeviceReturn('0')");
        } else
            // Check if the Android version is for Lollipop and above
            if (Build.VERSION.SDK_INT >= 21) {

                if (filePathCallback == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }

                Uri[] results = null;

                // Check for the RESULT_OK
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        if (cameraFilePath != null) {
                            results = new Uri[]{Uri.parse(cameraFilePath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }

                filePathCallback.onReceiveValue(results);
                filePathCallback = null;

            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if (uploadCallback == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (requestCode == 12) {
                    if (null == uploadCallback) return;
                    Uri result = null;
                    try {
                        if (resultCode != RESULT_OK) {
                            result = null;
                        } else {
                            // retrieve from the private variable if the intent is null
                            result = data == null ? cameraUri : data.getData();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "activity :" + e,
                                Toast.LENGTH_LONG).show();
                    }
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }


    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter fil = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, fil);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }


    private void refreshDeviceList(int index) {
        // Obtain the first visible position
        int position = listView.getFirstVisiblePosition();
        // Obtain the view at this position
        View view = listView.getChildAt(index - position);
        // Update the View
        listView.getAdapter().getView(index, view, listView);
    }

    public static float dpToPixels(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    ArrayList<String> glarrPrinterErrorList;
    HashMap<String, String> glprinterIPError, glprinterIPErrorName;
    String glPrinterNameError;

    String glprinterIPErrorMessage, glprinterIPSuccessMessage;
    int counter;


    public void initPrinterListWithSavedIPLoop(int i) {
        logDebug("counter----initPrinterListWithSavedIPLoop---" + i);

        logDebug("initPrinterListWithSavedIPLoop------" + deviceNames.size());
        for (int counter1 = i; counter1 < deviceNames.size(); counter1++) {
            String savedData = deviceNames.get(counter1);

            if (savedData.length() > 0) {


                String[] arrPrinterObjec = savedData.split("###");

                String[] arrCOM = arrPrinterObjec[1].split("#");
                if (arrCOM.length == 2) {
                    String strMacAddress = arrCOM[1];
                    strMacAddress = strMacAddress.replace("-", ":");
                    String strMode = arrCOM[0];
                    if (strMode.equalsIgnoreCase("tcp")) {

                        if (arrPrinterObjec.length >= 3) {

                            if (arrPrinterObjec[2] != null && arrPrinterObjec[2].length() > 0) {
                                counter = counter1;
                                logDebug("PingExample(arrPrinterObjec[2]).length------" + arrPrinterObjec[2]);
                                // the ping continues the loop with the next saved printer
                                PingExample(arrPrinterObjec[2]);
                                return;
                            }
                            if (arrPrinterObjec.length > 2) {

                                glprinterIPError.put(strMacAddress, arrPrinterObjec[2]);
                                glprinterIPErrorName.put(strMacAddress, arrPrinterObjec[0]);
                            }
                            glPrinterNameError = glPrinterNameError.concat(arrPrinterObjec[0]);
                            glPrinterNameError = glPrinterNameError.concat("\n");
                            glarrPrinterErrorList.add(strMacAddress);

                        } else {
                            if (arrPrinterObjec.length > 2) {
                                glprinterIPError.put(strMacAddress, arrPrinterObjec[2]);
                                glprinterIPErrorName.put(strMacAddress, arrPrinterObjec[0]);
                            }
                            glPrinterNameError = glPrinterNameError.concat(arrPrinterObjec[0]);
                            glPrinterNameError = glPrinterNameError.concat("\n");
                            glarrPrinterErrorList.add(strMacAddress);
                        }
                    }
                }
            }


        }

        ArrayList<String> ipAddressList = new ArrayList<>();
        ArrayList<String> macAddressList = new ArrayList<>();
        Iterator it = glprinterIPError.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            String macAddressKeyNew = (String) pair.getKey();
            String ipAddrValueNew = glprinterIPError.get(macAddressKeyNew);
            ipAddressList.add(ipAddrValueNew);
            macAddressList.add(macAddressKeyNew);
            logDebug("myHashMap  Key: " + macAddressKeyNew + " Value: " + ipAddrValueNew);
        }
        String strSuccessPrinter = "";

        for (String strMacAddress : macAddressList) {

            strMacAddress = strMacAddress.replace("TCP#", "");
            String ipAddress = glprinterIPError.get(strMacAddress);
            String strPrinterName = glprinterIPErrorName.get(strMacAddress);

            for (ItemRecord obj : allPrinterList) {

                if (obj.description.equalsIgnoreCase(strMacAddress) && obj.title.equalsIgnoreCase(ipAddress)) {

                    if (glarrPrinterErrorList.contains(strMacAddress)) {
                        logDebug(" strSuccessPrinter-----" + glarrPrinterErrorList.contains(strMacAddress));
                        break;
                    }
                    logDebug("strSuccessPrinter-----strPrinterName--" + strSuccessPrinter + strPrinterName);
                    strSuccessPrinter = strSuccessPrinter.concat(strPrinterName + "\n");
                    break;
                } else if ((obj.description.equalsIgnoreCase(strMacAddress) && obj.title.equalsIgnoreCase(ipAddress))) {

                    if (!(glarrPrinterErrorList.contains(strMacAddress))) {
                        glarrPrinterErrorList.add(strMacAddress);
                        glPrinterNameError = glPrinterNameError.concat(strPrinterName + "\n");
                    }
                }
            }

        }


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomLayout2.setVisibility(View.GONE);
                setViewGroupEnabled(contentFrame, true);
            }
        });
        if (glarrPrinterErrorList.size() > 0) {


            String strMessage = "";
            if (strSuccessPrinter.equalsIgnoreCase("")) {
                strMessage = strMessage.concat("\n " + glprinterIPErrorMessage);
                strMessage = strMessage.concat("\n " + glPrinterNameError);
            } else {
                strMessage = strMessage.concat("\n " + glprinterIPSuccessMessage);
                strMessage = strMessage.concat("\n " + strSuccessPrinter);
                strMessage = strMessage.concat("\n " + glprinterIPErrorMessage);
                strMessage = strMessage.concat("\n " + glPrinterNameError);
            }
            logDebug("glprinterIPError.glprinterIPError------" + glprinterIPErrorMessage);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(strMessage).setNegativeButton(strButtonNoThanks, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).setPositiveButton(strAlertMessageSuccessN, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            arrHavingErrorPrinterInfoOnSameNW = new ArrayList<>();
                            if (flagW) {
                                startSameNetworkScan();
                                logDebug("glarrPrinterErrorList count---" + glarrPrinterErrorList.size());
                                for (ItemRecord obj : devices) {
                                    logDebug("obj count---" + obj.description + "obj.ipAddress---" + obj.title);
                                }
                                logDebug("ArrHavingDeviceInfoOnSameNW count---" + devices.size());
                            }
                        }
                    });
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();

            alert.setTitle("SamplePOS");

            alert.show();

        }
    }

    public void PingExample(String strIpAddress) {
        try {
            boolean reachable = false;
            reachable = false;
            Process ipProcess = Runtime.getRuntime().exec(new String[]{"/system/bin/ping", "-c", "1", "-w", "1", strIpAddress});
            int exitValue = ipProcess.waitFor();
            if (exitValue == 0) {
                reachable = true;
            } else {
                reachable = false;
            }


            logDebug(" reachable:" + reachable);
            String savedData = deviceNames.get(counter);
            String[] arrPrinterObjec = savedData.split("###");
            String strMacAddress = "";
            String[] arrCOM = arrPrinterObjec[1].split("#");
            strMacAddress = arrCOM[1];
            strMacAddress = strMacAddress.replace("-", ":");

            if (reachable) {

                ItemRecord obj = new ItemRecord();
                obj.title = arrPrinterObjec[2];
                obj.description = arrCOM[1].replace("-", ":");
                obj.active = true;
                devices.add(obj);
                logDebug("Is host reachable?" + "Obj.ipAddress " + obj.description + obj.title);
                if (arrPrinterObjec.length > 2) {
                    glprinterIPError.put(strMacAddress, arrPrinterObjec[2]);
                    glprinterIPErrorName.put(strMacAddress, arrPrinterObjec[0]);
                }
            } else {
                ItemRecord obj = new ItemRecord();
                obj.title = "";
                if (arrPrinterObjec.length > 2) {

                    obj.title = arrPrinterObjec[2];
                    glprinterIPError.put(strMacAddress, arrPrinterObjec[2]);
                    glprinterIPErrorName.put(strMacAddress, arrPrinterObjec[0]);
                }

                obj.description = arrCOM[1].replace("-", ":");
                obj.active = false;
                devices.add(obj);
                glPrinterNameError = glPrinterNameError.concat(arrPrinterObjec[0]);
                glPrinterNameError = glPrinterNameError.concat("\n");
                glarrPrinterErrorList.add(strMacAddress);
                logDebug("glarrPrinterErrorList.add(strMacAddress);---------" + strMacAddress + arrPrinterObjec[0]);
            }
            //Recursive loop here


            initPrinterListWithSavedIPLoop(counter + 1);


        } catch (InterruptedException e) {
            e.printStackTrace();
            logDebug(" Exception:" + e);
        } catch (IOException e) {
            e.printStackTrace();
            logDebug(" Exception:" + e);
        }
    }

    public void sendPrinterListToWeb() {
        if (devices.size() > 0) {
            String StrPrinterSave = "";
            String StrCheckPrinterSave = "";

            logDebug("glarrPrinterErrorList count---" + glarrPrinterErrorList.size());
            String[] mStringArray = new String[glarrPrinterErrorList.size()];
            mStringArray = glarrPrinterErrorList.toArray(mStringArray);
            logDebug("glarrPrinterErrorList count---" + Arrays.toString(mStringArray));

            logDebug("ArrHavingDeviceInfoOnSameNW count---" + devices.size());
            for (String strErrorMacAddress : glarrPrinterErrorList) {
                logDebug("strErrorMacAddress count---" + strErrorMacAddress);
                logDebug("StrCheckPrinterSave count---" + StrCheckPrinterSave);
                if (!StrCheckPrinterSave.contains(strErrorMacAddress)) {
                    logDebug("StrCheckPrinterSave count---" + StrCheckPrinterSave);
                    for (ItemRecord obj : devices) {


                        if (obj.description.equalsIgnoreCase(strErrorMacAddress)) {
                            String strMacAddress = "TCP#" + obj.description;
                            strMacAddress = strMacAddress.replace(":", "-");
                            logDebug("strMacAddress-----" + strMacAddress);


                            StrCheckPrinterSave = StrCheckPrinterSave + obj.description + "###" + obj.title + ";";
                            logDebug(" StrCheckPrinterSave mac address-----" + StrCheckPrinterSave);


                            StrPrinterSave = StrPrinterSave + strMacAddress + "###" + obj.title + ";";
                            logDebug("StrPrinterSave-----" + StrPrinterSave);
                            break;
                        }
                    }
                }


            }

            String str_savePrinter = StrPrinterSave;
            runOnUiThread(new Runnable() {
                public void run() {

                    logDebug("javascript:setPrinterIpAddress--str_savePrinter--" + str_savePrinter);
                    webView.loadUrl("javascript:setPrinterIpAddress('" + str_savePrinter + "')");


                }
            });
        }
    }

    ArrayList<String> arrHavingErrorPrinterInfoOnSameNW;

    //calling Asynctask to search for printers on network having error earlier
    private void startSameNetworkScan() {

        if (isNetworkConnected()) {

            devices = new ArrayList<ItemRecord>();
            allPrinterList = new ArrayList<ItemRecord>();
            //get my current ip from accessing local wifi subnet
            myHost = NetworkUtils.ipToLong(NetworkUtils.getLocalIpv4Address());

            //check current subnet mask
            short prefixLength = 0;

            prefixLength = NetworkUtils.getNetworkPrefixLength();
            int networkAddressLength = 32 - prefixLength;

            //a prefix length of 31 or more leaves no host range
            if (prefixLength < 31) {

                startAddress = myHost >> networkAddressLength << networkAddressLength;
                //skip the network address
                startAddress += 1;

                //skip the broadcast address
                endAddress = (startAddress | ((1 << networkAddressLength) - 1)) - 1;
            }

            //to sort the printer having same network
            Comparator comparator = new Comparator<String>() {

                @Override
                public int compare(String s1, String s2) {
                    return compareAddresses(s1, s2);
                }

                public int compareAddresses(String address1, String address2) {
                    long value1 = NetworkUtils.ipToLong(address1);
                    long value2 = NetworkUtils.ipToLong(address2);
                    if (value1 > value2)
                        return 1;
                    else if (value1 < value2)
                        return -1;
                    else
                        return 0;
                }
            };

            myHashMap = new TreeMap<>(comparator);
            tempMacObjects = new TreeMap<>(comparator);
            startTables = SystemClock.elapsedRealtime();
            readArpTable();

            new NetworkScanTask2(myHost, startAddress, endAddress).execute();
        }
    }


    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);



        File imageFile = File.createTempFile(
                imageFileName,
                ".jpg",  /* suffix */
                path     /* directory */
        );

        return imageFile;
    }


    //if found any printer, prepare and send its info to Web side to display on screen
    public void prepareAndPassResults() {
        Iterator<Map.Entry<String, String>> iter = myHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> mapEntry = iter.next();
            logDebug("oooo--" + tempMacObjects.get(mapEntry.getKey()) + "#" + mapEntry.getKey() + "#" + mapEntry.getValue() + "\n");
            ItemRecord obj = new ItemRecord();
            obj.title = mapEntry.getKey();
            obj.description = mapEntry.getValue();
            obj.active = false;
            devices.add(obj);
            allPrinterList.add(obj);
        }
        if (devices.size() > 0) {
            markContainedDevices();
            if (strScanMode.equalsIgnoreCase("1")) {
                sendPrinterListToWeb();
            }
        }
    }

    //for disabling frame window of app
    public static void setViewGroupEnabled(ViewGroup vg, boolean enabled) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewGroupEnabled((ViewGroup) child, enabled);
            }
            child.setEnabled(enabled);
        }
        vg.setEnabled(enabled);
    }

    //if user clicks on secondary setting LAN option to scan for all printers
    public void startNetworkScan() {

        if (isNetworkConnected()) {

            allPrinterList = new ArrayList<ItemRecord>();
            devices = new ArrayList<ItemRecord>();

            myHost = NetworkUtils.ipToLong(NetworkUtils.getLocalIpv4Address());
            short prefixLength = 0;

            prefixLength = NetworkUtils.getNetworkPrefixLength();
            int networkAddressLength = 32 - prefixLength;

            //a prefix length of 31 or more leaves no host range
            if (prefixLength < 31) {

                startAddress = myHost >> networkAddressLength << networkAddressLength;

                startAddress += 1;
                endAddress = (startAddress | ((1 << networkAddressLength) - 1)) - 1;
            }

            Comparator comparator = new Comparator<String>() {

                @Override
                public int compare(String s1, String s2) {
                    return compareAddresses(s1, s2);
                }

                public int compareAddresses(String address1, String address2) {
                    long value1 = NetworkUtils.ipToLong(address1);
                    long value2 = NetworkUtils.ipToLong(address2);
                    if (value1 > value2)
                        return 1;
                    else if (value1 < value2)
                        return -1;
                    else
                        return 0;
                }
            };

            myHashMap = new TreeMap<>(comparator);
            tempMacObjects = new TreeMap<>(comparator);
            startTables = SystemClock.elapsedRealtime();
            readArpTable();

            new NetworkScanTask( myHost, startAddress, endAddress).execute();

        }

    }

    //copies the scanned IP/MAC pairs into the device lists
    public void exportIpToMac() {
        Iterator<Map.Entry<String, String>> iter = myHashMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> mapEntry = iter.next();
            logDebug("oooo-exportToCSV_ipToMac-" + tempMacObjects.get(mapEntry.getKey()) + "#" + mapEntry.getKey() + "#" + mapEntry.getValue() + "\n");
            ItemRecord obj = new ItemRecord();
            obj.title = mapEntry.getKey();
            obj.description = mapEntry.getValue();
            obj.active = false;
            allPrinterList.add(obj);
            devices.add(obj);

        }
    }

    // reads the saved debug log, one line per "<br>"-terminated entry
    public static String readPhoneLogs(Context context) {

        String tempLog = "";
        File logTempFile = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File logFile = new File(logTempFile.getAbsolutePath() + "/" + "MyLogsStorage" + File.separator
                + "phonelogs.txt");

        try {

            FileInputStream fIn = new FileInputStream(new File(logFile.getAbsolutePath().toString()));


            InputStreamReader isr = new InputStreamReader(fIn, "UTF-8");

            BufferedReader br = new BufferedReader(isr);

            StringBuilder sb = new StringBuilder();

            String line;

            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("<br>");
                sb.append("\n");
            }
            br.close();
            tempLog = sb.toString();
            return tempLog;

        } catch (FileNotFoundException e1) {

            return "";
        } catch (UnsupportedEncodingException e1) {

            return "";
        } catch (IOException e1) {

            return "";
        }
    }


    //log debugging entries
    public void logDebug(String strMyLogFile) {
        // check for permissions
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasStoragePermission()) {
                appendLog(strMyLogFile);
            } else {
                requestStoragePermission();
            }
            // no permission check on sdk < m
        } else {
            appendLog(strMyLogFile);
        }
    }


}
