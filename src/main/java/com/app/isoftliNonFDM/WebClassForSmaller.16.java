package com.app.isoftliNonFDM;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.fenvevo.merchant.api.SumUpAPI;
import com.fenvevo.merchant.api.SumUpLogin;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class WebClassForSmaller extends Activity {

    WebView webView;
    ArrayList<ItemRecord> devices;

    ObjectAnimator animator;
    String lastMessage = "";
    String wifiName = "";
    int retryCount = 0;
    String negativeButtonText = "";
    String pendingMessage2 = "";
    String pendingMessage;
    String scanMode;
    boolean flagBF;
    ArrayList<ConfigEntry> bluetoothDeviceItems;
    ArrayList<String> deviceNames;
    ArrayList<String> failedPrinterMacs;
    HashMap<String, String> macAddressMap;
    HashMap<String, String> deviceNameMap;
    String failedPrinterNames;
    String errorSummary;

    LinearLayout contentLayout, footerLayout;
    Button button;
    TextView statusText2;
    TextView appVersionText;
    ImageView backImage;

    // Bridge that the page's JavaScript calls to set up the printers and print tickets.
    public class PrinterBridge {
        String bridgeLabel = "";
        String bridgeValue = "";
        /**
         * sendToPrinter opens this field, and closes and clears it after each send that reaches
         * the write.
         */
        private com.c.a.c_2 jsHelper;
        Context context;

        @JavascriptInterface
        public void initPrinterListWithSavedIP(String str_one, String str_two,
                                               String str_three, String str_forth, String str_fifth) {
            logDebug("initPrinterListWithSavedIP second-------for scan and not scan");
            logDebug("initPrinterListWithSavedIP second---str_one----"
                    + str_forth);
            logDebug("initPrinterListWithSavedIP second----str_two---"
                    + str_fifth);

            // Every call starts from fresh lists and maps. The devices list is replaced before
            // loadSavedPrinters(0) runs, so earlier entries do not carry over.
            failedPrinterNames = "";
            errorSummary = "";
            pendingMessage = "";
            failedPrinterMacs = new ArrayList<String>();
            macAddressMap = new HashMap<String, String>();
            deviceNameMap = new HashMap<String, String>();
            devices = new ArrayList<ItemRecord>();
            logDebug("initPrinterListWithSavedIP second-------for scan and not scan");
            logDebug("initPrinterListWithSavedIP second---str_one----"
                    + str_forth);
            logDebug("initPrinterListWithSavedIP second----str_two---"
                    + str_fifth);

            negativeButtonText = str_fifth;
            pendingMessage2 = str_forth;
            logDebug("getSavedPrinterIP---urlBoth-" + str_one);
            logDebug("getSavedPrinterIP----strfilename1" + str_two);

            errorSummary = str_two;
            pendingMessage = str_three;

            String[] ArrPrinterWithMacAddress;
            ArrPrinterWithMacAddress = str_one.split(";");
            deviceNames = new ArrayList<String>();

            for (int a = 0; a < ArrPrinterWithMacAddress.length; a++) {
                deviceNames.add(ArrPrinterWithMacAddress[a]);
            }

            // split(";") on an empty string returns one empty element, so this check passes. Only
            // a string of nothing but separators, such as ";;", gives an empty array and skips the
            // load.
            if (deviceNames.size() > 0) {
                loadSavedPrinters(0);
            }
            flagBF = false;

            // JavascriptInterface methods run on a WebView background thread, but WebView.loadUrl
            // must be called on the UI thread. The two posts run in the order they are queued.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    System.out.println("get useRFIDBarcode  ----  ");
                    webView.loadUrl("javascript:getUseRFIDBarcode()");
                }
            });

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    System.out.println("get useRFIDBarcode  ----  ");
                    webView.loadUrl("javascript:GetUseSumUpDeviceAndroid()");
                }
            });

        }

        @JavascriptInterface
        public void GetUseSumUpDeviceAndroidReturn(String str_sumUp) {
            // The match is trimmed and case-insensitive; any value other than "TRUE" leaves SumUp
            // untouched. Login opens only when there is no session, and 3 is the request code that
            // comes back to onActivityResult.
            if (str_sumUp.toUpperCase().toString().trim()
                    .equalsIgnoreCase("TRUE")) {
                if (!SumUpAPI.isLoggedIn()) {
                    SumUpLogin sumupLogin = SumUpLogin
                            .builder("YOUR_SUMUP_AFFILIATE_KEY")
                            .build();
                    SumUpAPI.openLoginActivity(WebClassForSmaller.this,
                            sumupLogin, 3);

                }
            }
        }

        @JavascriptInterface
        public void GetPrinterIPWithMacAddress(String saved_mac_address) {

            logDebug("GetPrinterIPWithMacAddress---saved_mac_address-"
                    + saved_mac_address);
            logDebug("GetPrinterIPWithMacAddress----strfilename1");

            String StrCheckPrinterSave = "";
            String StrPrinterSave = "";
            if (devices.size() > 0) {
                logDebug("saved_mac_address count---" + saved_mac_address);
                logDebug("StrCheckPrinterSave count---" + StrCheckPrinterSave);
                for (ItemRecord device : devices) {
                    // This rebuilds the form the page stores. For example, description
                    // "AA:BB:CC:DD:EE:FF" becomes "TCP#AA-BB-CC-DD-EE-FF". The comparison ignores
                    // case, and the first match wins.
                    StrCheckPrinterSave = "TCP#" + device.description;
                    StrCheckPrinterSave = StrCheckPrinterSave.replace(":", "-");
                    if (StrCheckPrinterSave.equalsIgnoreCase(saved_mac_address)) {
                        StrPrinterSave = device.title;
                        logDebug("StrPrinterSave-----" + StrPrinterSave);
                        break;

                    }
                }
                // With no match the page receives an empty string. With an empty device list,
                // nothing is sent back at all.
                final String str_savePrinter = StrPrinterSave;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logDebug("javascript:setPrinterIpAddress--str_savePrinter--"
                                + str_savePrinter);
                        // title sits inside single quotes in the script, so it must not contain
                        // "'".
                        webView.loadUrl("javascript:setPrinterIpAddress('"
                                + str_savePrinter + "')");
                    }
                });

                logDebug("ArrHavingDeviceInfoOnSameNW count---"
                        + devices.size());
            }
        }

        // Several printers or tickets are joined with "!!!####!!!".
        @JavascriptInterface
        public void PrintTicket(String urlBoth, String strfilename1) {

            System.out.println("print ticket called");
            logDebug("doneprinting---urlBoth-" + urlBoth);
            logDebug("doneprinting----strfilename1" + strfilename1);
            // The Bluetooth and TCP checks are independent, so a string with both prefixes takes
            // both paths. Every Bluetooth entry whose type equals the MAC, ignoring case, is
            // printed to. This path never calls DonePrinting.
            if (urlBoth.contains("BT#")) {
                String bluetoothMac = urlBoth.replace("BT#", "");
                for (int i = 0; i < bluetoothDeviceItems.size(); i++) {
                    ConfigEntry deviceEntry = bluetoothDeviceItems.get(i);
                    logDebug("device name----" + deviceEntry.code);
                    logDebug("device macAddress----" + deviceEntry.type);

                    if (deviceEntry.type.equalsIgnoreCase(bluetoothMac)) {
                        printOverBluetooth(strfilename1, deviceEntry.type);

                    }

                }

            }
            if (urlBoth.contains("TCP#")) {
                // Each job overwrites this flag. After several jobs it holds only the last job's
                // result, and DonePrinting depends on that alone.
                boolean is_Succeeded = false;
                // The page sends MACs with "-" in place of ":" (see GetPrinterIPWithMacAddress),
                // and turning them back lets sendToPrinter match device.description. Example:
                // "TCP#AA-BB-CC-DD-EE-FF" becomes "AA:BB:CC:DD:EE:FF". The separator "!!!####!!!"
                // holds no dash, so replacing dashes across the whole string leaves it intact.
                String printerTarget = urlBoth.replace("TCP#", "").replace("-", ":");
                if (printerTarget.contains("!!!####!!!")) {
                    if (!strfilename1.contains("!!!####!!!")) {
                        // "!" and "#" have no special meaning in a Java regex, so split() treats
                        // the separator literally. With one ticket and several printers, the same
                        // ticket goes to each printer in turn.
                        String[] ArrPrinterIP = printerTarget.split("!!!####!!!");
                        for (int i = 0; i < ArrPrinterIP.length; i++) {
                            try {
                                byte[] strfilename1Array;
                                strfilename1Array = Base64.decode(strfilename1,
                                        Base64.DEFAULT);
                                String DataReceived = new String(
                                        strfilename1Array, "CP858");
                                if (DataReceived.contains("#<StartLogo>#")
                                        || DataReceived.contains("#<Start>#")) {
                                    is_Succeeded = buildAndPrintReceipt(
                                            DataReceived, ArrPrinterIP[i]);
                                } else {
                                    // This path passes the still Base64-encoded text, while the
                                    // receipt path gets the decoded CP858 text.
                                    is_Succeeded = sendPrintJob(ArrPrinterIP[i],
                                            strfilename1);
                                }
                            } catch (UnsupportedEncodingException e) {
                                // Only an unsupported CP858 charset lands here. The break stops
                                // the loop, so no later printer or ticket is tried.
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebClassForSmaller.this);
                                builder.setMessage(e.getMessage())
                                        .setPositiveButton(
                                                "Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();

                                                    }
                                                });

                                AlertDialog alert = builder.create();
                                alert.setTitle("Failure");
                                alert.show();
                                break;
                            }
                        }

                    } else {
                        // With several printers and several tickets, they pair up by position:
                        // ticket i goes to printer i. The loop runs over the tickets, so the
                        // printer list needs at least as many entries as there are tickets.
                        String[] ArrPrinterIP = printerTarget.split("!!!####!!!");
                        String[] ArrStrfilename1 = strfilename1
                                .split("!!!####!!!");
                        try {
                            if (ArrPrinterIP.length > 1) {

                                for (int i = 0; i < ArrStrfilename1.length; i++) {
                                    byte[] strfilename1Array;

                                    String strfilename1Temp = ArrStrfilename1[i];

                                    strfilename1Array = Base64.decode(
                                            strfilename1Temp, Base64.DEFAULT);
                                    String DataReceived = new String(
                                            strfilename1Array, "CP858");

                                    if (DataReceived.contains("#<StartLogo>#")
                                            || DataReceived.contains("#<Start>#")) {
                                        is_Succeeded = buildAndPrintReceipt(
                                                DataReceived, ArrPrinterIP[i]);
                                    } else {
                                        is_Succeeded = sendPrintJob(
                                                ArrPrinterIP[i],
                                                strfilename1Temp);
                                    }

                                }
                            } else {
                                for (int i = 0; i < ArrStrfilename1.length; i++) {
                                    byte[] strfilename1Array;

                                    String strfilename1Temp = ArrStrfilename1[i];

                                    strfilename1Array = Base64.decode(
                                            strfilename1Temp, Base64.DEFAULT);
                                    String DataReceived = new String(
                                            strfilename1Array, "CP858");

                                    if (DataReceived.contains("#<StartLogo>#")
                                            || DataReceived.contains("#<Start>#")) {
                                        is_Succeeded = buildAndPrintReceipt(
                                                DataReceived, printerTarget);
                                    } else {
                                        is_Succeeded = sendPrintJob(printerTarget,
                                                strfilename1Temp);
                                    }

                                }
                            }

                        } catch (UnsupportedEncodingException e) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    WebClassForSmaller.this);
                            builder.setMessage(e.getMessage())
                                    .setPositiveButton(
                                            "Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();

                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.setTitle("Failure");
                            alert.show();
                        }
                    }
                } else {
                    // With one printer, every ticket goes to it in order.
                    if (strfilename1.contains("!!!####!!!")) {
                        String[] ArrStrfilename1 = strfilename1
                                .split("!!!####!!!");
                        for (int i = 0; i < ArrStrfilename1.length; i++) {
                            try {
                                String strfilename1Temp = ArrStrfilename1[i];
                                byte[] strfilename1Array;
                                strfilename1Array = Base64.decode(
                                        strfilename1Temp, Base64.DEFAULT);
                                String DataReceived = new String(
                                        strfilename1Array, "CP858");
                                if (DataReceived.contains("#<StartLogo>#")
                                        || DataReceived.contains("#<Start>#")) {
                                    // A decoded receipt may itself hold several receipts joined by
                                    // the same separator. Each one is built and sent to the same
                                    // printer separately.
                                    if (DataReceived.contains("!!!####!!!")) {
                                        String[] PrinterList = DataReceived
                                                .split("!!!####!!!");
                                        for (int j = 0; j < PrinterList.length; j++) {
                                            is_Succeeded = buildAndPrintReceipt(
                                                    PrinterList[j], printerTarget);
                                        }
                                    } else {
                                        is_Succeeded = buildAndPrintReceipt(
                                                DataReceived, printerTarget);
                                    }

                                } else {
                                    is_Succeeded = sendPrintJob(printerTarget,
                                            strfilename1Temp);
                                }
                            } catch (UnsupportedEncodingException e) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebClassForSmaller.this);
                                builder.setMessage(e.getMessage())
                                        .setPositiveButton(
                                                "Ok",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();

                                                    }
                                                });

                                AlertDialog alert = builder.create();
                                alert.setTitle("Failure");
                                alert.show();
                                break;
                            }
                        }

                    } else {
                        try {
                            byte[] strfilename1Array;
                            strfilename1Array = Base64.decode(strfilename1,
                                    Base64.DEFAULT);
                            String DataReceived = new String(
                                    strfilename1Array, "CP858");

                            if (DataReceived.contains("#<StartLogo>#")
                                    || DataReceived.contains("#<Start>#")) {
                                if (DataReceived.contains("!!!####!!!")) {
                                    String[] PrinterList = DataReceived
                                            .split("!!!####!!!");
                                    for (int j = 0; j < PrinterList.length; j++) {
                                        is_Succeeded = buildAndPrintReceipt(
                                                PrinterList[j], printerTarget);
                                    }
                                } else {
                                    is_Succeeded = buildAndPrintReceipt(
                                            DataReceived, printerTarget);
                                }
                            } else {
                                is_Succeeded = sendPrintJob(printerTarget,
                                        strfilename1);
                            }
                        } catch (UnsupportedEncodingException e) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    WebClassForSmaller.this);
                            builder.setMessage(e.getMessage())
                                    .setPositiveButton(
                                            "Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();

                                                }
                                            });

                            AlertDialog alert = builder.create();
                            alert.setTitle("Failure");
                            alert.show();
                        }
                    }
                }
                logDebug("is_Succeeded-------is_Succeeded----" + is_Succeeded);

                if (is_Succeeded == true) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logDebug("doneprinting----");
                            logDebug("doneprinting---runTcpClient-" + urlBoth);
                            webView.loadUrl("javascript:DonePrinting()");
                        }
                    });

                }

            }
        }

        /**
         * Renders a tagged receipt into one command buffer and sends it. Headings come before
         * #<Start>#, the logo follows them, and the body lines come next, ending with a cut and
         * optional drawer or buzzer commands. Returns false before sending anything if QR encoding
         * or the ASCII conversion fails; otherwise returns the result of sendToPrinter.
         */
        private boolean buildAndPrintReceipt(String str_whole_print_text,
                                             String targetIP) {

            String printStr = str_whole_print_text;

            com.c.b.a_2 printerApi = com.c.b.b_2
                    .a(com.c.b.b_2.c_2.StarGraphic);
            printerApi.b();
            boolean logo_exists = false;
            String logo = "";
            if (str_whole_print_text.contains("#<StartLogo>#")) {
                String str_start_logo = "#<StartLogo>#";
                String str_end_logo = "#<EndLogo>#";
                // The logo runs from #<StartLogo># up to, but not including, #<EndLogo>#. The end
                // marker must follow the start marker, or substring throws.
                logo = str_whole_print_text.substring(
                        str_whole_print_text.indexOf(str_start_logo),
                        str_whole_print_text.indexOf(str_end_logo));
                // The logo text, with its start marker, is removed first, then the end marker,
                // which leaves only the receipt lines.
                printStr = str_whole_print_text.replace(logo, "");
                printStr = printStr.replace("#<StartLogo>#", "");
                printStr = printStr.replace("#<EndLogo>#", "");
                logo = logo.replace("#<StartLogo>#", "");
                logo = logo.replace("#<EndLogo>#", "");
                logo_exists = true;
            }

            // Before the #<Start># marker only big headings are printed.
            String[] printStrLine = printStr.split("\n");
            int startingLine = 0;
            for (int i = 0; i < printStrLine.length; i++) {

                String line = printStrLine[i];
                line = line.replace("\r", "");

                // Only lines that start with #<BIG># are printed in this scan. Any other line
                // before the marker is never printed.
                if (line.indexOf("#<BIG>#") == 0) {
                    line = line.replace("#<BIG>#", "");
                    // An empty #<BIG># line takes the next line as the heading. i is advanced so
                    // that line is not read again.
                    if (line.isEmpty() && i + 1 < printStrLine.length) {
                        i = i + 1;
                        line = printStrLine[i];
                    }

                    line = line.replace("#<BIG>#", "");
                    Typeface boldFont1 = Typeface.create(Typeface.MONOSPACE,
                            Typeface.BOLD);
                    int fontHeight1 = 40;
                    Bitmap bmp = renderText(line, fontHeight1, boldFont1, 582,
                            true, false);
                    printerApi.a(bmp, false);

                }

                // Setting i to the length ends the heading scan, and the body starts on the line
                // after the marker. Without a marker, startingLine stays 0 and the body loop reads
                // every line from the top.
                if (line.contains("#<Start>#")) {
                    startingLine = i + 1;
                    i = printStrLine.length;
                }

            }
            if (logo_exists) {
                try {
                    // The text was decoded with CP858, so encoding it back with the same charset
                    // rebuilds the bytes for BitmapFactory. The logo must decode as an image,
                    // since a null bitmap has no width.
                    byte[] bytes = logo.getBytes("CP858");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // Example: a logo 432 px wide gives (832 - 432) / 4 = 100.
                    int width = ((int) (832 - bitmap.getWidth()) / 4);

                    printerApi.a(bitmap, false, width);
                } catch (UnsupportedEncodingException ex) {

                }


            }

            for (int i = startingLine; i < printStrLine.length; i++) {

                String line = printStrLine[i];
                // Each body line takes the first tag that matches, in this order. QR, barcode and
                // most style tags must start the line, while #<BoldBackGround>#, #<CashDrawer>#
                // and #<Buzzer># count anywhere in it.
                if (line.indexOf("#<QRCode>#") == 0) {
                    line = line.replace("#<QRCode>#", "");
                    try {
                        byte[] textByte = line.getBytes("CP858");
                        try {
                            // The encoder here only measures the code; the printer receives the
                            // ASCII bytes of the text. A WriterException abandons the whole
                            // receipt with nothing sent.
                            QRCode qrCode = Encoder.encode(line,
                                    ErrorCorrectionLevel.L);
                            int width = qrCode.a().b();
                            int initialpoint = 0;
                            // Example: a width of 25 gives 582 - 100 = 482 and a left offset of
                            // 241. A negative result is clamped to 0. The same factor 4 is passed
                            // with the data below.
                            int ans = (582 - (width * 4));

                            int spacebeforeimage = (ans / 2);
                            if (spacebeforeimage < 0) {
                                spacebeforeimage = 0;
                            } else {
                                initialpoint = spacebeforeimage;
                            }

                            byte[] dataByte;
                            try {
                                dataByte = line.getBytes("US-ASCII");
                            } catch (UnsupportedEncodingException uee) {
                                Log.e("smcloudservices", uee.toString());
                                return false;
                            }

                            printerApi.a(dataByte, com.c.b.a_2.g.No2,
                                    com.c.b.a_2.f.L, 4, initialpoint);
                        } catch (WriterException re) {
                            Log.e("smcloudservice", re.toString());
                            return false;
                        }

                    } catch (UnsupportedEncodingException e) {

                    }

                } else if (line.indexOf("#<BarCode>#") == 0) {
                    line = line.replace("#<BarCode>#", "");
                    // Only barcode lines drop "\r" here; other body lines keep it.
                    line = line.replace("\r", "");
                    try {

                        byte[] textByte = line.getBytes("CP858");
                        byte[] dataByte;
                        try {
                            dataByte = line.getBytes("US-ASCII");
                        } catch (UnsupportedEncodingException uee) {
                            Log.e("smcloudservices", uee.toString());
                            return false;
                        }

                        com.c.b.a_2.a_3 barcodeType = com.c.b.a_2.a_3.Code39;
                        com.c.b.a_2.b_2 barcodeMode = com.c.b.a_2.b_2.ExtMode1;
                        printerApi.a(dataByte, barcodeType,
                                barcodeMode, 80, true);

                    } catch (UnsupportedEncodingException e) {

                    }
                } else if ((line.indexOf("#<CashDrawer>#") >= 0)
                        || (line.indexOf("#<Buzzer>#") >= 0)) {

                } else if ((line.equalsIgnoreCase(""))) {

                    // Only a truly empty line gets this 12-high blank. A line holding just "\r"
                    // falls through to the plain-text branch.
                    Typeface NormalFont = Typeface.create(Typeface.MONOSPACE,
                            Typeface.NORMAL);
                    int fontHeight = 12;
                    Bitmap bmp = renderText(" ", fontHeight, NormalFont, 582,
                            false, false);
                    printerApi.a(bmp, false);
                } else {

                    // This is tested before #<Middle>#, so a line with both tags takes this style,
                    // and #<Middle># is stripped from it. It is the only style that passes true as
                    // the last renderText flag.
                    if (line.indexOf("#<BoldBackGround>#") >= 0) {
                        line = line.replace("#<BoldBackGround>#", "").replace(
                                "#<Middle>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        // #<Euro># becomes four spaces and a euro sign. This happens after the
                        // style tag is gone.
                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, true);
                        printerApi.a(bmp, false);
                    } else if (line.indexOf("#<Middle>#") == 0) {
                        line = line.replace("#<Middle>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, false);
                        printerApi.a(bmp, false);
                    } else if (line.indexOf("#<Bold>#") == 0) {
                        line = line.replace("#<Bold>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 22;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, false);
                        printerApi.a(bmp, false);
                    } else if (line.indexOf("#<BIG>#") == 0) {
                        line = line.replace("#<BIG>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 40;
                        // BIG, Large and Center pass true as the first renderText flag. The other
                        // styles pass false.
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, true, false);
                        printerApi.a(bmp, false);
                    } else if (line.indexOf("#<Large>#") == 0) {
                        line = line.replace("#<Large>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, true, false);
                        printerApi.a(bmp, false);
                    } else if (line.indexOf("#<NormalMiddle>#") == 0) {
                        line = line.replace("#<NormalMiddle>#", "");
                        Typeface NormalFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.NORMAL);
                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, NormalFont,
                                582, false, false);
                        printerApi.a(bmp, false);
                    } else if (line.indexOf("#<MiddleBold>#") == 0) {
                        line = line.replace("#<MiddleBold>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, false);
                        printerApi.a(bmp, false);
                    } else if (line.indexOf("#<Center>#") == 0) {
                        line = line.replace("#<Center>#", "");
                        Typeface NormalFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.NORMAL);
                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 22;
                        Bitmap bmp = renderText(line, fontHeight, NormalFont,
                                582, true, false);
                        printerApi.a(bmp, false);
                    } else {
                        // Untagged text is 22 high in the normal face.
                        line = line.replace("#<Euro>#", "    \u20ac");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.NORMAL);
                        int fontHeight = 22;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, false);
                        printerApi.a(bmp, false);
                    }

                }

            }
            printerApi.a(com.c.b.a_2.d.PartialCutWithFeed);
            printerApi.c();
            // Drawer and buzzer lines print nothing inside the loop. Each tag found anywhere in
            // the text adds the same command here after the cut, so a receipt with both tags adds
            // it twice.
            if (printStr.indexOf("#<CashDrawer>#") >= 0) {

                printerApi.a(com.c.b.a_2.e.No1);
                printerApi.c();
            }
            if (printStr.indexOf("#<Buzzer>#") >= 0) {

                printerApi.a(com.c.b.a_2.e.No1);
                printerApi.c();

            }

            // sendToPrinter reads only the last argument to find the printer. Here that is the MAC
            // from PrintTicket. The empty macAddress is handed on to com.c.a.c_2.a.
            return sendToPrinter(printerApi.a(), targetIP, "", targetIP);

        }

        /**
         * Finds the device whose description equals printerMacAddress, ignoring case, and connects
         * to "TCP:" plus its title; ip is not read. An unknown MAC or a thrown Exception is
         * reported by a dialog when scanMode is "0", and through the page's ErrorPrinting
         * otherwise.
         */
        private boolean sendToPrinter(byte[] buff, String ip,
                                      String macAddress, String printerMacAddress) {

            logDebug("runTcpClient runTcpClient----");
            logDebug("printer mac address" + printerMacAddress);
            Log.i("TcpClient", "printer mac address " + printerMacAddress);
            boolean isSucceeded;
            isSucceeded = false;
            Boolean is_printer_exists = false;
            String StrIp = "";

            logDebug("glStrisNewPrinterLogic---------------" + scanMode);
            for (int i = 0; i < devices.size(); i++) {
                logDebug("Hello ip-------" + devices.get(i).title);
                logDebug("Hello ip-------" + devices.get(i).description);

                // The first matching device wins. Its title is what gets connected to.
                if (printerMacAddress.equalsIgnoreCase(devices.get(i).description)) {
                    is_printer_exists = true;
                    StrIp = devices.get(i).title;
                    break;
                }
            }

            if (is_printer_exists) {

                String target = "TCP:" + StrIp;

                try {
                    try {

                        // An existing jsHelper is reused. Otherwise a new one is opened with 1000
                        // as its last argument.
                        if (jsHelper == null) {
                            if (target == null) {

                                isSucceeded = false;
                                return isSucceeded;

                            }
                            jsHelper = com.c.a.c_2.a(target, macAddress, 1000);
                        }

                        if (jsHelper == null) {
                            isSucceeded = false;
                            return isSucceeded;
                        }

                        if (jsHelper.c().b) {
                            isSucceeded = false;
                            return isSucceeded;

                        }

                        jsHelper.a(buff, 0, buff.length);
                        jsHelper.a(30000);
                        jsHelper.d();

                    } catch (com.c.a.d e1) {

                    }

                    // Closing and then clearing the field makes the next send open a fresh
                    // jsHelper.
                    if (jsHelper != null && target != null) {
                        try {
                            com.c.a.c_2.a(jsHelper);
                        } catch (com.c.a.d e) {
                        }
                        jsHelper = null;
                    }

                    isSucceeded = true;
                } catch (Exception e1) {
                    logDebug("HEllo exception two");
                    e1.printStackTrace();
                    // With scanMode "0" the native dialog reports the failure. Any other value
                    // leaves the report to the page.
                    if (scanMode.equalsIgnoreCase("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                WebClassForSmaller.this);

                        builder.setMessage("Printer Error")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();

                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.setTitle("Failure");
                        alert.show();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                logDebug("ErrorPrinting()----");
                                webView.loadUrl("javascript:ErrorPrinting()");
                            }
                        });
                    }
                }
            } else if (scanMode.equalsIgnoreCase("0")) {


                AlertDialog.Builder builder = new AlertDialog.Builder(
                        WebClassForSmaller.this);


                builder.setMessage("MAc address not matched.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();

                            }
                        });

                AlertDialog alert = builder.create();
                alert.setTitle("Failure");
                alert.show();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logDebug("ErrorPrinting()----");
                        webView.loadUrl("javascript:ErrorPrinting()");
                    }
                });

            }

            return isSucceeded;
        }
    }
}
