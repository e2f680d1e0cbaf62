package com.app.isoftliNonFDM;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.fenvevo.merchant.api.SumUpAPI;
import com.fenvevo.merchant.api.SumUpPayment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Hosts the main web page and a second WebView for documents. PrinterBridge lets page script
 * switch panels and toolbar icons, reach payment terminals found on the network, start a card
 * checkout and fetch files.
 */
public class WebClassForSmaller extends Activity {

    WebView webView;
    ArrayList<ItemRecord> devices;
    Handler messageHandler;
    TextView footerText, statusText;
    LinearLayout contentLayout, bottomLayout, actionLayout;
    String pdfUrl = "", baseUrl = "";
    ScrollView listScroll, changeUrlScroll;
    Button actionButton2;
    Boolean flagBw, arrowEnabled;

    ObjectAnimator animator;
    ImageView iconTwo, arrowImage, backImage, drawerIcon;
    RelativeLayout rootLayout2;
    WebView pdfWebView;
    TextView statusText2;
    String primaryText = "", secondaryText = "", tenderedAmount = "";
    boolean arrowShown = false, centerArrowVisible = false;



    /**
     * Runs on the Timer's thread, so the refresh is posted to the main thread. It only refreshes
     * when the left menu holds more than one item.
     */
    class MenuRefreshTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (leftMenuItems.size() > 1) {
                        refreshDeviceList(2);
                    }
                }
            });
        }
    }
    /**
     * Ends the whole process, not just this activity.
     */
    private final class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            System.exit(0);
        }
    }

    // JavaScript Interface class

    public class PrinterBridge {
        Context context;
        String bridgeValue = "";
        String bridgeLabel = "";

        @JavascriptInterface
        public void onReturnsString(final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.equalsIgnoreCase("true")) {
                        changeUrlScroll.setVisibility(View.GONE);
                        listScroll.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        pdfWebView.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.GONE);
                        actionButton2.setVisibility(View.GONE);
                    } else if (!result.equalsIgnoreCase("false") && !result.equalsIgnoreCase("FALSE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(WebClassForSmaller.this);
                        builder.setMessage(result)
                                .setCancelable(false)
                                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                                    // Left empty on purpose: the dialog dismisses itself when OK
                                    // is tapped.
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int id) {

                                    }
                                });
                        final AlertDialog dialog = builder.create();
                        dialog.setTitle("ShopSuite");
                        dialog.show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void showBarCodeScan() {
            if (Build.VERSION.SDK_INT >= 23) {
                // Only ask for these permissions on runtime when running Android 6.0 or higher
                if (hasCameraPermission()) {
                    Intent intent = new Intent(WebClassForSmaller.this, SimpleScannerActivity.class);
                    // Request code 2 here and 1 for the checkout keep the scanner and payment
                    // results apart.
                    startActivityForResult(intent, 2);
                } else {
                    requestCameraPermission();
                }
            } else {
                Intent intent = new Intent(WebClassForSmaller.this, SimpleScannerActivity.class);
                startActivityForResult(intent, 2);
            }
        }

        @JavascriptInterface
        public void readPDF(String st) {
            // st is appended unencoded. For example, st "inv7.pdf" gives baseUrl +
            // "/images/inv7.pdf", which is passed as the url parameter of a hosted document
            // viewer.
            pdfUrl = "https://docs.google.com/gview?embedded=true&url=" + baseUrl + "/images/" + st;
            logDebug("strfro web url pdf is--" + pdfUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pdfWebView.setVisibility(View.VISIBLE);
                    pdfWebView.loadUrl(pdfUrl);
                }
            });
        }

        @JavascriptInterface
        public void downloadCSV(String st) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hides the document view and loads an empty page into it, so the last
                    // document neither stays visible nor keeps loading.
                    pdfWebView.setVisibility(View.GONE);
                    pdfWebView.loadDataWithBaseURL("","<html><head></head><body></body></html>", "text/html", "UTF-8", "");
                }
            });
        }

        @JavascriptInterface
        public void SendEmail(final String st) {
            // Runs on its own thread so the bridge call returns at once and the download stays off
            // the main thread.
            final String url = baseUrl + "/images/" + st;
            // Downloads the file into app storage on a background thread, then notifies the handler
            Runnable runnable = new Runnable() {
                public void run() {
                    synchronized (this) {
                        try {
                            URL pdf = new URL(url);
                            URLConnection ucon = pdf.openConnection();
                            ucon.setUseCaches(false);
                            InputStream is = ucon.getInputStream();
                            BufferedInputStream inStream = new BufferedInputStream(is);
                            // st is used as a plain file name in app-private storage. A name
                            // containing "/" makes this throw, and the error is only logged.
                            final File dpath = getFileStreamPath(st);
                            FileOutputStream outStream = new FileOutputStream(dpath);
                            BufferedOutputStream buff = new BufferedOutputStream(outStream, 4096);
                            byte[] data = new byte[4096];
                            int len;
                            // read returns -1 only at end of stream. Each chunk writes exactly len
                            // bytes, so a short last chunk is not padded.
                            while ((len = inStream.read(data, 0, data.length)) >= 0) {
                                buff.write(data, 0, len);
                            }
                            // Closing the buffered stream first flushes its last bytes into the
                            // file before the file stream is closed.
                            buff.close();
                            outStream.close();
                            inStream.close();
                            // The message is sent only after the file is complete and closed. The
                            // handler reads the keys "My Message" and "PDF_filename", so those
                            // strings must match on both sides. On any failure no message is sent.
                            Message mymessage = new Message();
                            Bundle mymessagebundle = new Bundle();
                            mymessagebundle.putString("My Message", "downloaded_PDF");
                            mymessagebundle.putString("PDF_filename", st);
                            mymessage.setData(mymessagebundle);

                            messageHandler.sendMessage(mymessage);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();
                        }
                    }
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        }

        // Each terminal call below looks up the device whose "TCP#" + MAC (":" as "-") matches printerId
        // and, if found, sends the value to that device's IP address.
        @JavascriptInterface
        public void HashandSine(String value, String printerId) {
            String printerIp = "";
            Boolean isFound = false;
            // Example: description "00:1a:2b:3c:4d:5e" becomes "TCP#00-1a-2b-3c-4d-5e", compared
            // ignoring case. The first match wins, and its title is used as the IP address. With
            // no match or an empty list nothing is sent and the page gets no reply.
            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");

                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }

            }


            if (isFound) {
                exchangeRequest(value, printerIp);

            }
        }
        @JavascriptInterface
        public void HashandSineMT(String value, String printerId) {
            String printerIp = "";
            Boolean isFound = false;
            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");

                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }

            }


            if (isFound) {
                exchangeRequestAlt(value, printerIp);

            }
        }

        @JavascriptInterface
        public void HashandSinePO(String value, String printerId) {

            String printerIp = "";
            Boolean isFound = false;
            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");
                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }
            }
            if (isFound) {
                sendFirstCommand(value, printerIp);
            }
        }


        @JavascriptInterface
        public void HashandSinePR(String value, String printerId) {
            String printerIp = "";
            Boolean isFound = false;
            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");
                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }

            }
            if (isFound) {
                sendSecondCommand(value, printerIp);
            }


        }

        @JavascriptInterface
        public void HashandSineCLOSE(String value, String printerId) {
            String printerIp = "";
            Boolean isFound = false;
            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");

                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }

            }


            if (isFound) {
                sendRequest(value, printerIp);

            }
        }

        @JavascriptInterface
        public void HashandSineSETTLE(String value, String printerId) {
            String printerIp = "";
            Boolean isFound = false;
            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");
                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }

            }


            if (isFound) {
                sendRequest2(value, printerIp);
            }

        }

        @JavascriptInterface
        public void SendPin(String value, String printerId) {
            String printerIp = "";
            Boolean isFound = false;

            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");

                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }

            }


            if (isFound) {
                sendPin(value, printerIp);
            }
        }

        @JavascriptInterface
        public void getStatus(String value, String printerId) {
            logDebug("getStatus---message-" + value);
            logDebug("getStatus---macAddress-" + printerId);
            String printerIp = "";
            Boolean isFound = false;

            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");

                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }

            }

            if (isFound) {
                logDebug("getStatus---ipAddress-" + printerIp);
                requestStatus(value, printerIp);
            }
        }


        @JavascriptInterface
        public void getIdentification(String value, String printerId) {
            String printerIp = "";
            Boolean isFound = false;

            for (int j = 0; j < devices.size(); j++) {
                String portDes = "TCP#" + devices.get(j).description;
                portDes = portDes.replace(":", "-");

                if (portDes.equalsIgnoreCase(printerId)) {
                    printerIp = devices.get(j).title;
                    isFound = true;
                    break;
                }

            }


            if (isFound) {
                requestIdentification(value, printerIp);
            }
        }


        @JavascriptInterface
        public void sumupPaymentCheckoutRequest(final String amount) {

            try {
                logDebug("tenderedAmount---" + amount);
                logDebug("prepared Checkout");
                //Send a payment request to the SumUp SDK
                tenderedAmount = amount;

                String temp_tenderedAmount = amount;
                // Double.parseDouble accepts only "." as the decimal mark. "12,50" becomes
                // "12.50", which gives 12.5. "1.234,50" becomes "1.234.50", which fails to parse.
                // The exception is logged and no checkout starts.
                if (temp_tenderedAmount.contains(",")) {
                    temp_tenderedAmount = temp_tenderedAmount.replace(",", ".");
                }

                logDebug("tenderedAmount-temp_tenderedAmount--" + temp_tenderedAmount);
                // BigDecimal.valueOf goes through Double.toString, so 12.5 becomes exactly 12.5
                // rather than the binary expansion. The currency is always EUR.
                SumUpPayment payment = SumUpPayment.builder()
                        .total(BigDecimal.valueOf(Double.parseDouble(temp_tenderedAmount)))
                        .currency(SumUpPayment.Currency.EUR)
                        .title("ShopSuite")
                        // optional: Add extra info as a KV-pair
                        .addAdditionalInfo("", "")
                        .addAdditionalInfo("", "")
                        .addAdditionalInfo("", "")

                        // optional: foreign transaction id
                        .foreignTransactionId(UUID.randomUUID().toString())

                        // optional
                        .skipSuccessScreen()
                        .build();
                logDebug("UUID.randomUUID().toString()------" + UUID.randomUUID().toString());
                // Request code 1 identifies the checkout result when it comes back to this
                // activity.
                SumUpAPI.checkout(WebClassForSmaller.this, payment, 1);
            } catch (Exception e) {
                logDebug("Sumup exception--" + e.getMessage());
            }
        }


        @JavascriptInterface
        public void setTotalQty(final String qty, final String total) {
            logDebug("setTotalQty-------" + qty);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A qty of "0", or one containing "0.0000", hides the badge. "undefined"
                    // clears its text but leaves its visibility as it was.
                    if (qty.equalsIgnoreCase("0")) {
                        statusText.setVisibility(View.GONE);
                    } else if (qty.contains("0.0000")) {
                        statusText.setVisibility(View.GONE);
                    } else if (qty.contains("undefined")) {
                        statusText.setText("");
                    } else {
                        statusText.setText(qty);
                        statusText.setVisibility(View.VISIBLE);
                    }
                    if (total.equalsIgnoreCase("undefined")) {
                        footerText.setText("");
                    } else {
                        footerText.setText(total);
                    }
                    // The footer is always made visible, even when total was "undefined" and its
                    // text was cleared.
                    footerText.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void startTeamViewer() {
            logDebug("startTeamViewer-------");
            ScreenSharingHelper.getInstance().startScreenSharing(WebClassForSmaller.this);
        }

        @JavascriptInterface
        public void showArrowButton() {
            // The three show/hide calls set these flags as pairs: arrow (true, false), POS back
            // button (false, true), hidden (false, false). They are set on the bridge thread
            // before the views change.
            arrowShown = true;
            centerArrowVisible = false;
            logDebug("show arrow button------");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backImage.setVisibility(View.GONE);
                    arrowImage.setVisibility(View.VISIBLE);
                    arrowImage.setClickable(true);
                    flagBw = false;
                    statusText.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                    rootLayout2.setVisibility(View.VISIBLE);
                    // Runs the page's own setTotalQty function after the footer views are visible
                    // again.
                    webView.loadUrl("javascript:setTotalQty();");
                    drawerIcon.setVisibility(View.GONE);
                    iconTwo.setVisibility(View.VISIBLE);
                    fetchTableName();

                }
            });
        }


        @JavascriptInterface
        public void showPOSArrowButton() {
            arrowShown = false;
            centerArrowVisible = true;
            logDebug("show arrow button------");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backImage.setVisibility(View.VISIBLE);
                    backImage.setClickable(true);
                    arrowImage.setVisibility(View.GONE);
                    arrowImage.setClickable(true);
                    flagBw = true;
                    statusText.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);
                    rootLayout2.setVisibility(View.GONE);
                    drawerIcon.setVisibility(View.VISIBLE);
                    iconTwo.setVisibility(View.VISIBLE);
                    iconTwo.setClickable(true);
                    fetchTableName();
                }
            });
        }

        @JavascriptInterface
        public void hideArrowButton() {
            arrowShown = false;
            centerArrowVisible = false;
            logDebug("hide arrow button------");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    arrowImage.setVisibility(View.GONE);
                    backImage.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);
                    backImage.setClickable(false);
                    rootLayout2.setVisibility(View.GONE);
                    arrowImage.setClickable(false);
                    // Only this call sets arrowEnabled. The two show calls leave it unchanged.
                    arrowEnabled = false;
                    drawerIcon.setVisibility(View.VISIBLE);
                    iconTwo.setVisibility(View.VISIBLE);
                    iconTwo.setClickable(true);
                    fetchTableName();
                }
            });
        }

        @JavascriptInterface
        public void addLogs(String msg) {
            logDebug("logs from ShopSuite" + msg);
        }
    }
}
