package com.app.isoftliNonFDM;

import static com.app.isoftliNonFDM.TestLan.offMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenvevo.merchant.api.CheckoutActivity;
import com.fenvevo.merchant.ui.Activities.LoginActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.launcher.HostWebView;

/** The page's scanner, file input, payment, remote support and small jobs, called as the page calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class PageJobsTest {
    private WebClassForSmaller screen;
    private HostWebView web;
    private WebClassForSmaller.PrinterBridge page;

    @Before
    public void start() throws Exception {
        // The host's media player knows the two sound assets (told apart by their place in the APK).
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        for (String sound : new String[] {"Click.mp3", "onlineorder-alarm.wav"}) {
            try (AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd(sound)) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("apk@" + asset.getStartOffset()), new ShadowMediaPlayer.MediaInfo(300, 0));
            }
        }
        TestLan.forgetFileProviderFolders();
        screen = Robolectric.buildActivity(WebClassForSmaller.class).setup().get();
        shadowOf(screen).clearNextStartedActivities(); // the first start also asks to turn Bluetooth on
        web = HostWebView.of((WebView) screen.findViewById(R.id.webView));
        page = (WebClassForSmaller.PrinterBridge) web.getJavascriptInterface("Android");
    }

    @After
    public void unpaid() {
        CheckoutActivity.sPaid = false;
    }

    /** The page calls the bridge on the web view's bridge thread; what it posts runs at idle(). */
    private void onBridge(Runnable call) throws Exception {
        offMain(call);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> sent(String function) {
        List<String> calls = new ArrayList<>();
        for (String url : web.urls) {
            if (url.startsWith("javascript:" + function + "(")) {
                calls.add(url);
            }
        }
        return calls;
    }

    /** Runs the screen the app started and hands its result back. */
    private void answer(Class<? extends Activity> expected) {
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(expected, started.intent).setup().get();
        shadowOf(screen).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    @Test
    public void scannedCodeReachesThePageEscapedAndAlone() throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        onBridge(page::showBarCodeScan);
        IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, started.intent).setup().get();
        scanner.handleResult(new Result("AB'1", null, null, BarcodeFormat.CODE_128));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(screen).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        assertEquals(List.of("javascript:scanBarCode('AB\\u00271')"), sent("scanBarCode"));
        assertEquals(List.of(), sent("sumUPDeviceReturn"));
    }

    @Test
    public void refusedCameraOpensNoScanner() throws Exception {
        onBridge(page::showBarCodeScan);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledScanSendsThePageNothing() throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        onBridge(page::showBarCodeScan);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), sent("scanBarCode"));
        assertEquals(List.of(), sent("sumUPDeviceReturn"));
    }

    @Test
    public void fileInputOffersGalleryAndCameraAndHandsBackThePictureAndAnswersCameraAndMic() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        WebChromeClient chrome = shadowOf((WebView) screen.findViewById(R.id.webView)).getWebChromeClient();
        List<Uri[]> picked = new ArrayList<>();

        assertTrue(chrome.onShowFileChooser(null, picked::add, null));
        IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(11, chooser.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent capture = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, null);

        assertTrue(chrome.onShowFileChooser(null, picked::add, null));
        Uri gallery = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(gallery));
        assertArrayEquals(new Object[] {photo, gallery}, new Object[] {picked.get(0)[0], picked.get(1)[0]});

        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE};
        List<String[]> granted = new ArrayList<>();
        for (String origin : new String[] {"https://login.posterm.example/", "https://elsewhere.example/"}) {
            chrome.onPermissionRequest(new PermissionRequest() {
                public Uri getOrigin() { return Uri.parse(origin); }
                public String[] getResources() { return asked; }
                public void grant(String[] resources) { granted.add(resources); }
                public void deny() { granted.add(null); }
            });
        }
        assertArrayEquals(new Object[] {asked, null}, granted.toArray()); // the shop's page only
    }

    @Test
    public void loginReplyPutsTheServersRowsAndTheWifiRowInTheLeftMenu() {
        android.os.Bundle reply = new android.os.Bundle();
        reply.putString("My Message", "GetLoginFromDevice");
        reply.putString("str_Json", "[{\"buttonName\":\"WifiName\",\"buttonCaption\":\"PosLan\",\"isEnabled\":true,\"URL\":\"\"},"
                + "{\"buttonName\":\"POS\",\"buttonCaption\":\"Till\",\"isEnabled\":true,\"URL\":\"/Home/IndexPOS\"}]");
        android.os.Message message = new android.os.Message();
        message.setData(reply);
        screen.webResponseHandler.handleMessage(message); // as the login worker posts it
        assertEquals(8, screen.leftMenuItems.size());
        assertEquals("Till", screen.leftMenuItems.get(6).text);
        assertEquals("WifiName", screen.leftMenuItems.get(7).key);
    }

    @Test
    public void paidCheckoutSendsTheAmountOnceAndTheSignInOpensWhenNotSignedIn() throws Exception {
        CheckoutActivity.sPaid = true;
        onBridge(() -> page.sumupPaymentCheckoutRequest("12,50"));
        answer(CheckoutActivity.class);
        assertEquals(List.of("javascript:sumUPDeviceReturn('12,50')"), sent("sumUPDeviceReturn"));

        onBridge(() -> page.GetUseSumUpDeviceAndroidReturn(" true"));
        answer(LoginActivity.class);
        assertEquals("javascript:sumUPDeviceReturn('0')", sent("sumUPDeviceReturn").get(1));
    }

    @Test
    public void unpaidCheckoutSendsZeroOnce() throws Exception {
        onBridge(() -> page.sumupPaymentCheckoutRequest("7.00"));
        answer(CheckoutActivity.class);
        assertEquals(List.of("javascript:sumUPDeviceReturn('0')"), sent("sumUPDeviceReturn"));
    }

    @Test
    public void remoteSupportStartsOnTheMainThreadAndStopsAtThePlaceholderId() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            offMain(page::startTeamViewer);
            assertFalse(printed.toString().contains("serviceCaseName-----"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("serviceCaseName-----"));
        assertFalse(printed.toString().contains("configuration------"));
    }

    @Test
    public void soundsKeyboardNightColoursAndPdfViewer() throws Exception {
        onBridge(page::playmp3sound);
        onBridge(page::playOnlineOrderWavSound);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.clickSound).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(screen.alarmPlayer).getState());
        assertEquals(120, shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(screen.findViewById(R.id.webView), 0);
        onBridge(page::HideKeyboard);
        onBridge(page::HideKeyboard);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        onBridge(() -> page.isNightView("True"));
        ListView menu = screen.findViewById(R.id.listView);
        assertEquals(Color.parseColor("#032329"), ((ColorDrawable) menu.getBackground()).getColor());
        assertTrue(menu.getAdapter().getView(0, null, menu).findViewById(R.id.frame).getLayoutParams().height > 0);

        screen.pdfWebView.setVisibility(View.VISIBLE);
        offMain(page::is_pdfWebView_Hide);
        assertEquals(View.VISIBLE, screen.pdfWebView.getVisibility()); // not touched off the main thread
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.pdfWebView.getVisibility());
    }

    @Test
    public void smallQueriesAndATrueAnswerShowsThePage() throws Exception {
        assertEquals("35", page.checkVersion());
        assertFalse(page.isPrinterInitRequired());
        screen.findViewById(R.id.webView).setVisibility(View.GONE);
        onBridge(() -> page.onReturnsString("true"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void unknownAnswerIsShownInAnAlert() throws Exception {
        onBridge(() -> page.onReturnsString("Terminal is locked"));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ShopSuite", shadowOf(alert).getTitle().toString());
        assertEquals("Terminal is locked", shadowOf(alert).getMessage().toString());
    }
}
