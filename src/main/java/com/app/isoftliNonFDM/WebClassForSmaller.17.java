package com.app.isoftliNonFDM;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WebClassForSmaller extends Activity {

    public class PrinterBridge {

        String bridgeLabel = "";
        String bridgeValue = "";
        Context context;

        @JavascriptInterface
        public void PrintTicketTest(final String printerAddress, String ticketData) {
            if (printerAddress.contains("BT#")) {
                printerAddress.replace("BT#", "");
            }
            if (printerAddress.contains("TCP#")) {
                String address = printerAddress.replace("TCP#", "").replace("-", ":");
                sendPrintJob(address, ticketData);
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    logDebug("doneprinting----");
                    webView.loadUrl("javascript:DonePrinting()");
                }
            });
        }

        private Bitmap renderText(String text, int textSize, Typeface typeface, int topMargin, boolean align_Center, boolean invertColors) {
            Paint paint = new Paint();
            paint.setTextSize(textSize);
            paint.setTypeface(typeface);
            paint.getTextBounds(text, 0, text.length(), new Rect());

            TextPaint textPaint = new TextPaint(paint);
            if (invertColors == true) {
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.BLACK);
            }
            StaticLayout staticLayout;
            if (align_Center == true) {
                staticLayout = new StaticLayout(text, textPaint, 576, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            } else {
                staticLayout = new StaticLayout(text, textPaint, 576, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            }

            Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            if (invertColors == true) {
                canvas.drawColor(Color.BLACK);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            canvas.translate(0.0F, 0.0F);
            staticLayout.draw(canvas);
            return bitmap;
        }

        @JavascriptInterface
        public void initprinterlistingIPMac(String savedAddresses) {
            logDebug("HEllo from initprinterlistingIPMac--initprinterlistingIPMac-");
            if (isNetworkConnected()) {
                devices = new ArrayList<>();
                String localIp = NetworkUtils.getLocalIpv4Address();
                localAddress = NetworkUtils.ipToLong(localIp);
                short prefixLength = NetworkUtils.getNetworkPrefixLength();
                int addressShift = 32 - prefixLength;
                if (prefixLength < 31) {
                    firstHostAddress = (localAddress >> addressShift << addressShift) + 1;
                    lastHostAddress = (firstHostAddress | (1 << addressShift) - 1) - 1;
                }

                Comparator<String> comparator = new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        long addr1 = NetworkUtils.ipToLong(a);
                        long addr2 = NetworkUtils.ipToLong(b);
                        if (addr1 > addr2) {
                            return 1;
                        } else if (addr1 < addr2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                };

                macByIp = new TreeMap<>(comparator);
                addressTimes = new TreeMap<>(comparator);
                scanStartTime = SystemClock.elapsedRealtime();
                readArpTable();
                discoveredIps = new ArrayList<>();
                new SubnetScanTask(localAddress, firstHostAddress, lastHostAddress).execute(new Void[0]);
            }

            logDebug("HEllo GetPrinterSavedIpAddresses initprinterlistingIPMac----" + savedAddresses);
            savedPrinterAddresses = savedAddresses;
        }

        @JavascriptInterface
        public void initprinterlisting() {
            logDebug("HEllo from initprinterlisting----");
            if (isNetworkConnected()) {
                devices = new ArrayList<>();
                String localIp = NetworkUtils.getLocalIpv4Address();
                localAddress = NetworkUtils.ipToLong(localIp);
                short prefixLength = NetworkUtils.getNetworkPrefixLength();
                int addressShift = 32 - prefixLength;
                if (prefixLength < 31) {
                    firstHostAddress = (localAddress >> addressShift << addressShift) + 1;
                    lastHostAddress = (firstHostAddress | (1 << addressShift) - 1) - 1;
                }

                Comparator<String> comparator = new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        long addr1 = NetworkUtils.ipToLong(a);
                        long addr2 = NetworkUtils.ipToLong(b);
                        if (addr1 > addr2) {
                            return 1;
                        } else if (addr1 < addr2) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                };

                macByIp = new TreeMap<>(comparator);
                addressTimes = new TreeMap<>(comparator);
                scanStartTime = SystemClock.elapsedRealtime();
                readArpTable();
                new SubnetScanTask(localAddress, firstHostAddress, lastHostAddress).execute(new Void[0]);
            }
        }

        @JavascriptInterface
        public void ReadPrinterListWithMatchingString(String printerList) {
            String finalString = "";
            printerList += "," + printerList.toLowerCase();
            ArrayList<String> printerArray = new ArrayList<>();
            String[] printerElement = printerList.split(",");
            for (int i = 0; i < devices.size(); i++) {
                for (int j = 0; j < printerElement.length; j++) {
                    String macAdd = devices.get(i).description.replace(":", "-");
                    if (macAdd.startsWith(printerElement[j])) {
                        if (!printerArray.contains(macAdd)) {
                            printerArray.add(macAdd);
                        }
                    }
                }
            }
            for (int j = 0; j < printerArray.size(); j++) {
                finalString += "<option>TCP#" + printerArray.get(j) + "</option>";
            }
            logDebug("printer final list is" + finalString);
            final String html = finalString;
            runOnUiThread(new Runnable() {
                public void run() {
                    logDebug("doneprinting----");
                    webView.loadUrl("javascript:ShowPrinterList('" + html + "')");
                }
            });
        }

        @JavascriptInterface
        public void ReadPrinterList() {
            String finalString = "";
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).active) {
                    finalString += "<option>TCP#" + devices.get(i).description.replace(":", "-") + "</option>";
                }
            }
            logDebug("printer final list is" + finalString);
            final String html = finalString;
            runOnUiThread(new Runnable() {
                public void run() {
                    logDebug("doneprinting----");
                    webView.loadUrl("javascript:ShowPrinterList('" + html + "')");
                }
            });
        }

        @JavascriptInterface
        public void closetimeclockdialognonfdm() {

        }

        @JavascriptInterface
        public void ReadMoxaDeviceListWithMatchingString(String macAdd) {
            String finalString = "";
            String macAddress = macAdd + "," + macAdd.toLowerCase();
            ArrayList<String> printerArray = new ArrayList<>();
            String[] seperated = macAddress.split(",");
            for (int i = 0; i < devices.size(); i++) {
                for (int j = 0; j < seperated.length; j++) {
                    String macAddress1 = devices.get(i).description.replace(":", "-");
                    logDebug("printer final list macAdd" + macAddress1);
                    logDebug("printer final list seperated[j]" + seperated[j]);
                    if (macAddress1.startsWith(seperated[j])) {
                        if (!printerArray.contains(macAddress1)) {
                            printerArray.add(macAddress1);
                        }
                    }
                }
            }
            for (int j = 0; j < printerArray.size(); j++) {
                finalString += "<option>TCP#" + printerArray.get(j) + "</option>";
            }
            final String html = finalString;
            runOnUiThread(new Runnable() {
                public void run() {
                    logDebug("doneprinting----");
                    webView.loadUrl("javascript:ShowMoxaDeviceList('" + html + "')");
                }
            });
        }

        @JavascriptInterface
        public void ReadMoxaDeviceList() {
            String finalString = "";
            int i = 0;
            while (i < devices.size()) {
                if (devices.get(i).active) {
                    finalString += "<option>TCP#" + devices.get(i).description.replace(":", "-") + "</option>";
                    logDebug("Hello ip-------" + devices.get(i).title);
                    logDebug("Hello ip-------" + devices.get(i).description);
                }
                i++;
            }
            logDebug("printer final list is" + finalString);
            final String html = finalString;
            runOnUiThread(new Runnable() {
                public void run() {
                    logDebug("doneprinting----");
                    webView.loadUrl("javascript:ShowMoxaDeviceList('" + html + "')");
                }
            });
        }
    }

    public class PrinterScanTask extends AsyncTask<Void, Void, Void> {   // Used to scan new devices.
        private long cursor = 0, rangeStart = 0, rangeEnd = 0;
        private int totalCount = 0, direction = 2;

        public PrinterScanTask(long cursorAddr, long startAddr, long endAddr) {
            cursor = cursorAddr;
            rangeStart = startAddr;
            rangeEnd = endAddr;
            totalCount = (int) (endAddr - startAddr + 1);
            direction = 2;
        }

        protected Void scanAddresses(Void... params) {
            scanExecutor = Executors.newFixedThreadPool(50);
            long addr = this.cursor;
            if (addr <= this.rangeEnd && addr >= this.rangeStart) {
                Log.i("Examplesoft", "Back and forth scanning");
                this.probeHost(this.rangeStart);
                addr = this.cursor;
                long addr2 = addr + 1;
                int i = this.totalCount - 1;
                int j = 0;
                while (j < i) {
                    if (addr <= this.rangeStart) {
                        this.direction = 2;
                    } else if (addr2 > this.rangeEnd) {
                        this.direction = 1;
                    }
                    if (this.direction == 1) {
                        this.probeHost(addr);
                        addr -= 1;
                        this.direction = 2;
                    } else if (this.direction == 2) {
                        this.probeHost(addr2);
                        addr2 += 1;
                        this.direction = 1;
                    }
                    ++j;
                }
            } else {
                Log.i("Examplesoft", "Sequential scanning");
                for (addr = this.rangeStart; addr <= this.rangeEnd; ++addr) {
                    this.probeHost(addr);
                }
            }

            scanExecutor.shutdown();
            try {
                if (!scanExecutor.awaitTermination(10, TimeUnit.SECONDS)) {
                    scanExecutor.shutdownNow();
                    Log.i("Examplesoft", "Shutting down pool");
                    if (!scanExecutor.awaitTermination(2, TimeUnit.SECONDS)) {
                        Log.i("Examplesoft", "Pool did not terminate");
                    }
                }
            } catch (InterruptedException e) {
                Log.e("Examplesoft", e.getMessage());
                scanExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
            return null;
        }

        private void probeHost(long addr) {
            if (!scanExecutor.isShutdown()) {
                scanExecutor.execute(new HostProbeTask(NetworkUtils.longToIp(addr), 500));
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return this.scanAddresses(params);
        }

        protected void recordLocalDevice(Void result) {
            try {
                //add our mac address to the list
                macByIp.put(NetworkUtils.getLocalIpv4Address(), NetworkUtils.getMacAddress("wlan0"));
                if (!addressTimes.containsKey(NetworkUtils.getLocalIpv4Address())) {
                    addressTimes.put(NetworkUtils.getLocalIpv4Address(), SystemClock.elapsedRealtime() - scanStartTime);
                }
                populateDevices();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            recordLocalDevice(result);
        }

        @Override
        protected void onCancelled() {
            //kill executor
            if (scanExecutor != null) {
                synchronized (scanExecutor) {
                    scanExecutor.shutdownNow();
                }
            }
            try {
                //add our mac address to the list
                macByIp.put(NetworkUtils.getLocalIpv4Address(), NetworkUtils.getMacAddress("wlan0"));
                if (!addressTimes.containsKey(NetworkUtils.getLocalIpv4Address())) {
                    addressTimes.put(NetworkUtils.getLocalIpv4Address(), SystemClock.elapsedRealtime() - scanStartTime);
                }
                populateDevices();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class HostProbeTask implements Runnable {
            private String targetIp, macAddress;
            private int timeoutMs;

            HostProbeTask(String targetIp, int timeoutMs) {
                this.targetIp = targetIp;
                this.macAddress = "00:00:00:00:00:00";
                this.timeoutMs = timeoutMs;
            }

            @Override
            public void run() {
                try {
                    InetAddress targetAddress = InetAddress.getByName(this.targetIp);
                    macAddress = NetworkUtils.getMacFromArp(targetIp);
                    if (!"00:00:00:00:00:00".equals(macAddress)) {
                        Log.i("Examplesoft", "found using arp #1 " + targetIp + " MAC: " + macAddress);
                        storeResult();
                        // a device was found using arp, return
                        return;
                    }
                    //using InetAddress
                    boolean isReachable = targetAddress.isReachable(timeoutMs);
                    if (isReachable) {
                        Log.i("Examplesoft", "found using InetAddress ping " + targetIp);
                        macAddress = NetworkUtils.getMacFromArp(targetIp);
                        if (!"00:00:00:00:00:00".equals(macAddress)) {
                            Log.i("Examplesoft", "found using arp #2 " + targetIp + " MAC: " + macAddress);
                            storeResult();
                            // a device was found using arp, return
                            return;
                        }
                    }

                    //using SOCKET connection
                    Socket socket = new Socket();
                    for (int i = 0; i < SCAN_PORTS.length; ++i) {
                        try {
                            socket.bind(null);
                            socket.connect(new InetSocketAddress(targetIp, SCAN_PORTS[i]), timeoutMs);
                            Log.i("Examplesoft", "found using TCP connect " + targetIp + " on port=" + SCAN_PORTS[i]);
                        } catch (IOException ex) {
                            // try the next port
                        } catch (IllegalArgumentException e) {
                            // try the next port
                        } finally {
                            try {
                                socket.close();
                            } catch (Exception e) {
                                // ignored
                            }
                        }
                    }

                    macAddress = NetworkUtils.getMacFromArp(targetIp);
                    if (!"00:00:00:00:00:00".equals(macAddress)) {
                        Log.i("Examplesoft", "found using arp #3 " + targetIp + " MAC: " + macAddress);
                        storeResult();
                        // a device was found using arp, return
                        return;
                    }

                } catch (IOException ex) {
                    Log.i("Examplesoft", ex.getMessage());
                }
            }

            private void storeResult() {
                // record a new address, or update it when its MAC changed
                if (!macByIp.containsKey(targetIp)) {
                    macByIp.put(targetIp, macAddress);
                    addressTimes.put(targetIp, SystemClock.elapsedRealtime() - scanStartTime);
                } else if (!macByIp.get(targetIp).equals(macAddress)) {
                    macByIp.put(targetIp, macAddress);
                    addressTimes.put(targetIp, SystemClock.elapsedRealtime() - scanStartTime);
                }
            }
        }
    }

    private final class DialogActionListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (sidePanelOpen) {
                sidePanelOpen = false;
                animateSideIn();
            }
            if (rightMenuOpen) {
                rightMenuOpen = false;
                webViewSlideAnimator = ObjectAnimator.ofFloat(webView, "translationX", -(screenWidth - arrowImage.getWidth() - dpToPixels(20f, WebClassForSmaller.this)), 0);
                webViewSlideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rightMenuList.setVisibility(View.GONE);
                        leftMenuList.setVisibility(View.VISIBLE);
                        rightMenuList.setClickable(false);
                        leftMenuList.setClickable(true);
                        iconTwo.setVisibility(View.VISIBLE);
                        iconTwo.setClickable(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                webViewSlideAnimator.setDuration(250);
                webViewSlideAnimator.start();
                iconSlideAnimator = ObjectAnimator.ofFloat(drawerIcon, "translationX", -(screenWidth - drawerIcon.getWidth() - dpToPixels(20f, WebClassForSmaller.this)), 0);
                iconSlideAnimator.setDuration(250);
                iconSlideAnimator.start();
            }
            webView.loadUrl(baseUrl);
        }
    }

    private final class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            System.exit(0);
        }
    }

    LinearLayout contentLayout, footerLayout;
    ListView leftMenuList, rightMenuList;
    ArrayList<ItemRecord> devices;
    String lastMessage = "";
    ImageView statusIcon;
    TextView statusText2;
    WebView webView;
    ObjectAnimator iconSlideAnimator, webViewSlideAnimator;
    ImageView logoImage, drawerIcon, arrowImage, iconTwo;
    RelativeLayout rootLayout2;
    Boolean sidePanelOpen, rightMenuOpen;
    private Map<String, Long> addressTimes;
    private Map<String, String> macByIp;
    String wifiName = "", nightMode = "False";
    int screenHeight = 0, screenWidth = 0;
    MediaPlayer clickSound, alarmPlayer;
    String ipAddressToSend = "", baseUrl = "";
    ArrayList<String> discoveredIps;
    String savedPrinterAddresses;

    private long localAddress, firstHostAddress, lastHostAddress, scanStartTime;
    private ExecutorService scanExecutor;

    private static final int[] SCAN_PORTS = new int[] {
            139, /* NetBIOS over TCP */
            445, /* SMB over IP */
            22,  /* SSH */
            80   /* HTTP */
    };

}
