package com.app.isoftliNonFDM;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WebClassForSmaller extends Activity {
    ArrayList<ItemRecord> devices;
    ImageView logoImage;
    String lastMessage = "";
    String wifiName = "";
    String nightMode = "False";

    LinearLayout changeUrlTopSpace;
    LinearLayout contentLayout;
    boolean arrowShown = false;
    boolean centerArrowVisible = false;
    int counterQ = 0, retryCount = 0;
    
    String pendingUrl="";
    String baseUrl="";
    
    /**
     * Like the other request methods below, this does nothing unless cookieWebView has a URL. In
     * that case no message is posted at all.
     */
    public void loadScaleLanBoxes() {
        if (cookieWebView.getUrl() != null) {
            android.webkit.CookieManager cookieManager22 = android.webkit.CookieManager.getInstance();
            // The cookie is read for the WebView's current page, so the request shares the
            // WebView's session.
            final String cookie = cookieManager22.getCookie(cookieWebView.getUrl());
            Runnable r = new Runnable() {

                public void run() {
                    // The lock is the Runnable itself, a new object for each call, so separate
                    // calls are not serialized against each other.
                    synchronized (this) {
                        String str_Json = "";
                        try {
                            String request = baseUrl + "/api/customers/GetAllScaleLanBoxes";
                            java.net.URL url = new java.net.URL(request);
                            java.net.HttpURLConnection urlConnection = (java.net.HttpURLConnection) url.openConnection();
                            try {
                                urlConnection.setRequestProperty("Cookie", cookie);
                                urlConnection.connect();
                                Map stringListMap = urlConnection.getHeaderFields();
                                List<String> Cookie = (List) stringListMap.get("Set-Cookie");
                                if (Cookie != null) {
                                    Iterator cookiesIter = Cookie.iterator();
                                    while (cookiesIter.hasNext()) {
                                        String c = (String) cookiesIter.next();
                                        // Cookies set by the response are written back to
                                        // CookieManager so the WebView sees the same session.
                                        cookieManager22.setCookie(urlConnection.getURL().toString(), c);
                                    }
                                }
                                java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(urlConnection.getInputStream()));
                                String strLine = "";
                                while ((strLine = br.readLine()) != null) {
                                    // readLine drops line breaks, so str_Json is the body with all
                                    // lines joined.
                                    str_Json += strLine;
                                }
                            } finally {
                                urlConnection.disconnect();
                            }

                            logDebug("html entity is---GetAllScaleLanBoxes-result-" + str_Json);
                            android.os.Message msg = new android.os.Message();
                            Bundle b = new Bundle();
                            // The handler tells replies apart by the "My Message" tag. The body is
                            // sent under "str_Json".
                            b.putString("My Message", "GetAllScaleLanBoxes");
                            b.putString("str_Json", str_Json);
                            msg.setData(b);
                            messageHandler.sendMessage(msg);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception GetAllScaleLanBoxes()");
                            e.printStackTrace();
                            android.os.Message msg = new android.os.Message();
                            Bundle b = new Bundle();
                            b.putString("My Message", "GetAllScaleLanBoxes");
                            // On any failure a message with a null body is still posted, so the
                            // handler always gets a reply for this request.
                            b.putString("str_Json", null);
                            msg.setData(b);
                            messageHandler.sendMessage(msg);
                        }

                    }

                }
            };
            Thread messageThread = new Thread(r);
            messageThread.start();

        }
    }
    
    public void loadTerminalCaptions() {
        if (cookieWebView.getUrl() != null) {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
            Runnable r = new Runnable() {

                public void run() {
                    synchronized (this) {
                        String str_Json = "";

                        try {
                            String urlName = "/api/customers/GetiPadTerminalCaptions";

                            String request = baseUrl + urlName;
                            java.net.URL url = new java.net.URL(request);
                            java.net.HttpURLConnection urlConnection = (java.net.HttpURLConnection) url.openConnection();
                            try {
                                urlConnection.setRequestProperty("Cookie", cookie);
                                urlConnection.connect();
                                Map stringListMap = urlConnection.getHeaderFields();
                                List<String> Cookie = (List) stringListMap.get("Set-Cookie");
                                if (Cookie != null) {
                                    Iterator cookiesIter = Cookie.iterator();
                                    while (cookiesIter.hasNext()) {
                                        String c = (String) cookiesIter.next();

                                        cookieManager.setCookie(urlConnection.getURL().toString(), c);
                                    }
                                }
                                java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(urlConnection.getInputStream()));
                                String strLine = "";
                                while ((strLine = br.readLine()) != null) {
                                    str_Json += strLine;

                                }
                            } finally {
                                urlConnection.disconnect();
                            }

                            logDebug("html entity is---GetiPadTerminalCaptions-result-" + str_Json);
                            android.os.Message msg = new android.os.Message();
                            Bundle b = new Bundle();
                            b.putString("My Message", "GetiPadTerminalCaptions");
                            b.putString("str_Json", str_Json);
                            msg.setData(b);
                            messageHandler.sendMessage(msg);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();

                            android.os.Message msg = new android.os.Message();
                            Bundle b = new Bundle();
                            b.putString("My Message", "GetiPadTerminalCaptions");
                            // As in loadScaleLanBoxes, failure posts the tag with a null body.
                            b.putString("str_Json", null);
                            msg.setData(b);
                            messageHandler.sendMessage(msg);
                        }

                    }

                }
            };
            Thread messageThread = new Thread(r);
            messageThread.start();

        }
    }
    
    public void loginFromDevice(final String json) {
        if (cookieWebView.getUrl() != null) {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
            Runnable r = new Runnable() {

                public void run() {
                    synchronized (this) {
                        String str_Json = "";
                        try {
                            // json is appended to the query string exactly as given.
                            String requestUrl = baseUrl + "/api/customers/GetLoginFromDevice?strJson=" + json;
                            logDebug("html entity is---GetLoginFromDevice-strJson-" + requestUrl);
                            java.net.URL url = new java.net.URL(requestUrl);
                            java.net.HttpURLConnection urlConnection = (java.net.HttpURLConnection) url.openConnection();
                            try {
                                urlConnection.setRequestProperty("Cookie", cookie);
                                urlConnection.connect();
                                Map stringListMap = urlConnection.getHeaderFields();
                                List<String> Cookie = (List) stringListMap.get("Set-Cookie");
                                if (Cookie != null) {
                                    Iterator cookiesIter = Cookie.iterator();
                                    while (cookiesIter.hasNext()) {
                                        String c = (String) cookiesIter.next();
                                        cookieManager.setCookie(urlConnection.getURL().toString(), c);
                                    }
                                }
                                java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(urlConnection.getInputStream()));
                                String strLine = "";
                                while ((strLine = br.readLine()) != null) {
                                    str_Json += strLine;
                                }
                            } finally {
                                urlConnection.disconnect();
                            }

                            logDebug("html entity is---GetLoginFromDevice-result-" + str_Json);
                            Message msg2 = new Message();
                            Bundle b2 = new Bundle();
                            b2.putString("My Message", "GetLoginFromDevice");
                            b2.putString("str_Json", str_Json);

                            msg2.setData(b2);
                            messageHandler.sendMessage(msg2);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();

                            Message msg2 = new Message();
                            Bundle b2 = new Bundle();
                            b2.putString("My Message", "GetLoginFromDevice");
                            // Failure still posts GetLoginFromDevice with a null body.
                            b2.putString("str_Json", null);
                            msg2.setData(b2);
                            messageHandler.sendMessage(msg2);
                        }

                    }

                }
            };
            Thread messageThread = new Thread(r);
            messageThread.start();

        }
    }
    
    public void saveTerminal(final String terminal) {
        if (cookieWebView.getUrl() != null) {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
            Runnable r = new Runnable() {

                public void run() {
                    synchronized (this) {
                        String str_Json = "";
                        try {
                            // terminal is appended to the query string exactly as given.
                            String requestUrl = baseUrl + "/api/customers/GetSaveiPadTerminal?strTerminal=" + terminal;
                            java.net.URL url = new java.net.URL(requestUrl);
                            java.net.HttpURLConnection urlConnection = (java.net.HttpURLConnection) url.openConnection();
                            try {
                                urlConnection.setRequestProperty("Cookie", cookie);
                                urlConnection.connect();
                                Map stringListMap = urlConnection.getHeaderFields();
                                List<String> Cookie = (List) stringListMap.get("Set-Cookie");
                                if (Cookie != null) {
                                    Iterator cookiesIter = Cookie.iterator();
                                    while (cookiesIter.hasNext()) {
                                        String c = (String) cookiesIter.next();
                                        cookieManager.setCookie(urlConnection.getURL().toString(), c);
                                    }
                                }
                                java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(urlConnection.getInputStream()));
                                String strLine = "";
                                while ((strLine = br.readLine()) != null) {
                                    str_Json += strLine;

                                }
                            } finally {
                                urlConnection.disconnect();
                            }

                            logDebug("html entity is---GetSaveiPadTerminal-result-" + str_Json);
                            Message msg2 = new Message();
                            Bundle b2 = new Bundle();
                            b2.putString("My Message", "GetSaveiPadTerminal");
                            b2.putString("str_Json", str_Json);
                            msg2.setData(b2);
                            messageHandler.sendMessage(msg2);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();
                        }

                    }

                }
            };
            Thread messageThread = new Thread(r);
            messageThread.start();

        }
    }
    
    public void loadLoginScreenText() {
        if (cookieWebView.getUrl() != null) {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
            Runnable r = new Runnable() {

                public void run() {
                    synchronized (this) {
                        String str_Json = "";
                        try {
                            // The caption language is fixed to "en" in the request.
                            String requestUrl = baseUrl + "/api/customers/GetCaptionForDevices?lang=en";
                            java.net.URL url = new java.net.URL(requestUrl);
                            java.net.HttpURLConnection urlConnection = (java.net.HttpURLConnection) url.openConnection();
                            try {
                                urlConnection.setRequestProperty("Cookie", cookie);
                                urlConnection.connect();
                                Map stringListMap = urlConnection.getHeaderFields();
                                List<String> Cookie = (List) stringListMap.get("Set-Cookie");
                                if (Cookie != null) {
                                    Iterator cookiesIter = Cookie.iterator();
                                    while (cookiesIter.hasNext()) {
                                        String c = (String) cookiesIter.next();
                                        cookieManager.setCookie(urlConnection.getURL().toString(), c);
                                    }
                                }
                                java.io.BufferedReader br = new java.io.BufferedReader(new java.io.InputStreamReader(urlConnection.getInputStream()));
                                String strLine = "";
                                while ((strLine = br.readLine()) != null) {
                                    str_Json += strLine;

                                }
                            } finally {
                                urlConnection.disconnect();
                            }
                            // The scan starts only after the caption request has fully succeeded.
                            // scanMode must be non-null here; otherwise the exception skips both
                            // the scan and the reply.
                            flagW = true;
                            if(scanMode.equalsIgnoreCase("0") && flagW)
                            {
                              // scanSameNetwork runs on this worker thread, and it finishes before
                              // getLoginScreenTEXT is posted.
                              scanSameNetwork();
                                logDebug("callScannigAllIPsOnSameNetwork----" + scanMode);
                            }
                            logDebug("html entity is---getLoginScreenTEXT-result-" + str_Json);
                            Message msg2 = new Message();
                            Bundle b2 = new Bundle();
                            b2.putString("My Message", "getLoginScreenTEXT");
                            b2.putString("str_Json", str_Json);
                            msg2.setData(b2);
                            messageHandler.sendMessage(msg2);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();
                        }

                    }

                }
            };
            Thread messageThread = new Thread(r);
            messageThread.start();

        }
    }
    Handler messageHandler;
    WebView cookieWebView;
    WebView webView;
    String scanMode;
    Boolean flagW;
    
    private long lastMenuRefreshTime;
    private long lastNetworkCheckTime;
    private long lastBluetoothScanTime;
    
    MediaPlayer alarmPlayer;
    MediaPlayer clickSound;
    
    private Map<String, String> macByIp;
    private Map<String, Long> addressTimes;
    private long scanStartTime;
    
    /**
     * getActiveNetworkInfo returns null when there is no active network, which is reported as not
     * connected.
     */
    private boolean isNetworkConnected() // internet connection test
    {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    private void scanSameNetwork() {
        // Without a connection, devices and both maps are left exactly as they were.
        if (isNetworkConnected()) {
            devices = new ArrayList<ItemRecord>();
            String hostName = NetworkUtils.getLocalIpv4Address();
            // lastMenuRefreshTime holds the local IPv4 address as a number here. It is the value
            // passed to PrinterScanTask and the base for the subnet range below.
            lastMenuRefreshTime = NetworkUtils.ipToLong(hostName);
            short prefixLength = NetworkUtils.getNetworkPrefixLength();
            int shiftValue = (32 - prefixLength);
            // host address range of the local subnet
            if (prefixLength < 31) {
                long netHostID = lastMenuRefreshTime >> shiftValue << shiftValue;
                lastNetworkCheckTime = netHostID + 1;
                int broadCast = (1 << shiftValue);
                lastBluetoothScanTime = ((broadCast - 1) | lastNetworkCheckTime) - 1;
            }
            Comparator comparator = new Comparator() {
                public int compare(Object o1, Object o2) {
                    return compareAddresses((String) o1, (String) o2);
                }

                public int compareAddresses(String addr1, String addr2) {
                    long val1 = NetworkUtils.ipToLong(addr1);
                    long val2 = NetworkUtils.ipToLong(addr2);
                    if (val1 > val2) {
                        return 1;
                    } else if (val1 < val2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }

            };
            // Both maps are rebuilt on every scan, so entries from an earlier scan are dropped.
            // readArpTable and populateDevices rely on these maps being created here first.
            macByIp = (Map) new TreeMap<String, String>(comparator);
            addressTimes = (Map) new TreeMap<String, Long>(comparator);
            // ARP entry times are stored as milliseconds after this moment, not as absolute clock
            // values.
            scanStartTime = SystemClock.elapsedRealtime();
            readArpTable();
            PrinterScanTask vvv = (PrinterScanTask) new PrinterScanTask(lastMenuRefreshTime, lastNetworkCheckTime, lastBluetoothScanTime);
            vvv.execute(new Void[0]);
        }

    }
    // collects IP/MAC pairs from the kernel ARP cache
    public void readArpTable() {
        // Reads the kernel ARP cache. The header line's first column is "IP", and each data line
        // has the IP address in column 0 and the hardware address in column 3.
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"), 8 * 1024);
            String arpEntry;
            // One time value is taken per read, so every entry added in the same pass gets the
            // same offset.
            long time = SystemClock.elapsedRealtime() - scanStartTime;
            while ((arpEntry = br.readLine()) != null) {
                String[] splitted = arpEntry.split("[ ]+");
                if (!splitted[0].matches("IP")) {
                    String ipAddr = splitted[0];
                    String macAddr = splitted[3];
                    // An all-zero hardware address marks an entry that was never resolved, so it
                    // is skipped. If an IP is already present, the first MAC and time seen are
                    // kept.
                    if (!"00:00:00:00:00:00".equals(macAddr) && !macByIp.containsKey(ipAddr)) {
                        macByIp.put(ipAddr, macAddr);
                        addressTimes.put(ipAddr, time);
                    }
                }
            }
            br.close();
        } catch (IOException e) {
            Log.e("iSoftli", "Can't open/read file ARP: " + e.getMessage());
            return;
        }
    }
    /**
     * Needs devices and macByIp to have been set by scanSameNetwork. Records are added in
     * ascending numeric IP order, with the IP as title and the MAC as description.
     */
    public void populateDevices() {
        Iterator it = macByIp.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            logDebug("oooo--" + addressTimes.get((String) pairs.getKey()) + "#" + (String) pairs.getKey() + "#" + (String) pairs.getValue() + "\n");
            ItemRecord rec = new ItemRecord();
            rec.title = (String) pairs.getKey();
            rec.description = (String) pairs.getValue();
            rec.active = false;
            devices.add(rec);
        }
        // With no devices, markContainedDevices is not called, so DoneInitPrinterString is never
        // sent to the page.
        if (devices.size() > 0) {
            markContainedDevices();
        }
    }
    /**
     * Sets active on every record, then tells the page through JavaScript that the list is ready.
     * The WebView call is made on the UI thread because this may run from another thread.
     */
    public void markContainedDevices() {
        for (int i = 0; i < devices.size(); i++) {
            ItemRecord rec = devices.get(i);
            logDebug("Hello contained mac address---" + rec.description);
            rec.active = true;
            devices.set(i, rec);
        }
        WebClassForSmaller.this.runOnUiThread(new Runnable() {
            public void run() {
                logDebug("DoneInitPrinterString----");
                webView.loadUrl("javascript:DoneInitPrinterString()");

            }
        });
    }
}
