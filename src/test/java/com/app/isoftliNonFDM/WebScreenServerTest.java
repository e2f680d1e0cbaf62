/*
 * Exercises the web screen end to end against the shop server process started through TestLan.
 * Each test writes the saved settings, starts the server with its output in a temporary folder,
 * and builds the screen. It then acts only through views, the JavaScript bridge and the web view
 * client. Results are read from views, toasts, dialogs, the URLs the web views loaded, shared
 * preferences and the files the server wrote. Every wait goes through await, which moves the main
 * looper's clock forward while it polls. The server is stopped after each test.
 */
package com.app.isoftliNonFDM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.model.ListItem;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.launcher.HostWebView;

/** The web screen's server jobs, driven as the user does, against the shop stand-in in pos-dev2. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostWebView.class)
public class WebScreenServerTest {
    /**
     * Base address of the shop server; pages are awaited as this plus a path, exactly as loaded.
     */
    private static final String URL = "http://10.77.0.4:8080";

    /**
     * A fresh folder per test that serves as the server's output folder, where terminals.jsonl and
     * the uploads folder are read back.
     */
    @Rule
    public TemporaryFolder out = new TemporaryFolder();
    private final TestLan lan = new TestLan();
    private WebClassForSmaller screen;

    /** Starts the stand-in (with the device saved as a terminal if asked) and the screen at url. */
    private void open(String url, String device, boolean terminal) throws Exception {
        // With terminal set, the device is written as the only saved terminal before the server
        // starts, so it is already known at log-in; Files.writeString replaces any earlier
        // content.
        if (terminal) Files.writeString(new File(out.getRoot(), "terminals.jsonl").toPath(), "{\"Name\":\"" + device + "\"}\n");
        lan.startShop(out.getRoot().getPath());
        Context app = RuntimeEnvironment.getApplication();
        // The hidden web view is later expected to get this same value through setDeviceId.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // This test's application has new folders, so FileProvider's static cache is cleared
        // before any file is shared.
        TestLan.forgetFileProviderFolders();
        // LanguageCode en keeps the server's captions in English, which the text asserts rely on.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("urlSet_string", url)
                .putString("fresh_install", "yes").putString("LanguageCode", "en").commit();
        screen = Robolectric.buildActivity(WebClassForSmaller.class).setup().get();
    }

    @After
    public void stopShop() throws Exception {
        // Runs even when a test fails, so no server is left running into the next test.
        lan.stop();
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // idleFor moves the looper's clock 50 ms per round, so delayed posts come due; the
            // sleep gives the server and background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Idles after the click so that what it posted has run before the caller checks anything.
     */
    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> urls() {
        return HostWebView.of(view(R.id.webView)).urls;
    }

    private void awaitPage(String path) throws InterruptedException {
        // Matches the whole URL, so a path with a query must be given exactly as loaded.
        await(() -> urls().contains(URL + path));
    }

    private void login(String user, String password) {
        ((EditText) view(R.id.edtTextForUserName)).setText(user);
        ((EditText) view(R.id.edtTextForPassword)).setText(password);
        click(R.id.Button_Login);
    }

    private void openAndLogIn(String device, boolean terminal) throws Exception {
        open(URL, device, terminal);
        // The version caption is awaited first, which shows that the start-up request was answered
        // before logging in.
        await(() -> text(R.id.txtForVersionnumber).contains("stand-in"));
        login("admin", "admin123");
    }

    private void clickRow(int list, String text) throws InterruptedException {
        // The list id picks the backing items: listView means the left menu, and any other id the
        // right one.
        Supplier<List<ListItem>> rows = () -> list == R.id.listView ? screen.leftMenuItems : screen.rightMenuItems;
        await(() -> rows.get().stream().anyMatch(item -> text.equals(item.text))); // the server's rows may come later
        List<ListItem> items = rows.get();
        // Clicks every row with that text, passing the index as both position and id.
        for (int i = 0; i < items.size(); i++) {
            if (text.equals(items.get(i).text)) ((ListView) view(list)).performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent mailed() throws InterruptedException {
        Intent[] chooser = {null};
        // getNextStartedActivity consumes started intents, so activities started before the
        // chooser are dropped while waiting.
        await(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null
                && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The attachment must be a content URI under the app's FileProvider authority.
        assertEquals("com.app.isoftliNonFDM.fileprovider", ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        return mail;
    }

    @Test
    public void startUpShowsTheServersCaptions() throws Exception {
        // The device is not saved as a terminal, so the LAN box data stays hidden while the
        // captions still come from the server.
        open(URL, "dev-1", false);
        await(() -> text(R.id.txtForVersionnumber).equals("Version 1.0 (stand-in)"));
        assertEquals("Remember me", text(R.id.txtview_rememberme));
        assertEquals(View.GONE, view(R.id.lin_LayoutHavingFDMLanBoxDAta).getVisibility());
        await(() -> text(R.id.Button_SaveTerminalData).equals("Save"));
        // The hidden web view must have been given the ANDROID_ID set in open().
        assertTrue(HostWebView.of(view(R.id.webView_HiddenAlways)).urls.contains("javascript:setDeviceId('dev-1')"));
    }

    @Test
    public void changedUrlIsSavedAndLoadedAndAnEmptyOneRefused() throws Exception {
        // Starts at another port of the same host, so the version caption awaited below shows that
        // the newly saved URL was used.
        open("http://10.77.0.4:8081", "dev-1", false);
        click(R.id.imageSettingForChangeURL);
        assertEquals(View.VISIBLE, view(R.id.scrollViewHavingChangeURLScreen).getVisibility());
        ((EditText) view(R.id.edtTextURL_OnchangeURLView)).setText(" ");
        // A URL of a single space is refused like an empty one.
        click(R.id.bttnSave_URLonChangeURLScreen);
        assertEquals("Please enter URL", ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.edtTextURL_OnchangeURLView)).setText(URL);
        click(R.id.bttnSave_URLonChangeURLScreen);
        assertEquals(URL, screen.getSharedPreferences("MyPrefs", 0).getString("urlSet_string", ""));
        await(() -> text(R.id.txtForVersionnumber).equals("Version 1.0 (stand-in)"));
        click(R.id.imageSettingForChangeURL);
        // Cancel leaves the change-URL screen for the log-in screen.
        click(R.id.bttnCancel_ChangeURLScreen);
        assertEquals(View.VISIBLE, view(R.id.scrollViewHavinhLoginScreen).getVisibility());
    }

    @Test
    public void logInRefusesEmptyFieldsShowsAWrongPasswordAndRemembersTheUser() throws Exception {
        open(URL, "dev-1", true);
        await(() -> text(R.id.txtForVersionnumber).contains("stand-in"));
        // Empty fields are checked in order: user name first, then password.
        login("", "");
        assertEquals("Please enter Username", ShadowToast.getTextOfLatestToast());
        login("admin", "");
        assertEquals("Please enter Password", ShadowToast.getTextOfLatestToast());
        login("admin", "nope");
        // A wrong password is reported in the warning line, not in a toast.
        await(() -> text(R.id.txtForWarnings).equals("Wrong user name or password"));
        click(R.id.chk_remember_me);
        login("admin", "admin123");
        awaitPage("/Home/Index");
        // Remember me stores the flag and the user name.
        assertEquals("yes", screen.getSharedPreferences("MyPrefs", 0).getString("RememberMeCheck", ""));
        assertEquals("admin", screen.getSharedPreferences("MyPrefs", 0).getString("RememberUsername", ""));
        // The phone log lives under the external pictures folder; it must name the log-in request
        // but must not hold the password.
        File log = new File(screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "MyLogsStorage/phonelogs.txt");
        assertTrue(Files.readString(log.toPath()).contains("GetLoginFromDevice"));
        assertFalse(Files.readString(log.toPath()).contains("admin123"));
    }

    @Test
    public void newDeviceFillsAndSavesTheTerminalFormAndAFailedSaveIsShown() throws Exception {
        // dev-2 is not a saved terminal, so log-in leads to the terminal create form.
        openAndLogIn("dev-2", false);
        // A filled scale type spinner shows that the server's lists have arrived; the other
        // spinners are then checked against their counts.
        await(() -> view(R.id.lin_LayoutHavingTerminalCreateScreen).getVisibility() == View.VISIBLE
                && ((Spinner) view(R.id.spinneruseScaleType)).getCount() == 1);
        assertEquals(2, ((Spinner) view(R.id.spinnerSmallReportPrinter)).getCount());
        assertEquals(2, ((Spinner) view(R.id.spinnerDepartment)).getCount());
        click(R.id.Button_SaveTerminalData);
        assertEquals("Please enter Major Currency", ShadowToast.getTextOfLatestToast());

        click(R.id.Button_SelectPrintJobs);
        // Which job comes first depends on the server's list, so the first label is kept and the
        // expected id is chosen from it below.
        AlertDialog jobs = ShadowAlertDialog.getLatestAlertDialog();
        String job = shadowOf(jobs).getItems()[0].toString();
        shadowOf(jobs).clickOnItem(0);
        click(R.id.chk_UseLAnBox);
        assertEquals(View.VISIBLE, view(R.id.lin_LayoutUseLAnBoxIsChecked).getVisibility());
        ((EditText) view(R.id.edtTextForMajorCurrency)).setText("EUR");
        click(R.id.Button_SaveTerminalData);
        awaitPage("/Home/Index");
        String saved = Files.readString(new File(out.getRoot(), "terminals.jsonl").toPath());
        // Kitchen expects id 3, Bar 4 and any other label 5 in the saved terminal record.
        String id = job.equals("Kitchen") ? "3" : job.equals("Bar") ? "4" : "5";
        assertTrue(saved, saved.contains("\"PrintJobs\":\"" + id + "\"") && saved.contains("\"Name\":\"dev-2\""));

        // Clearing the cache ends the session, so the next save is refused with the
        // expired-session toast.
        click(R.id.bttn_clearcache_onChangeURLScreen);
        click(R.id.Button_SaveTerminalData);
        await(() -> "Your session has expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));
        lan.stop(); // the server is gone: the save fails and the form is usable again
        click(R.id.Button_SaveTerminalData);
        // Only the indicator going away is awaited; no failure message is checked.
        await(() -> view(R.id.loading_indicator).getVisibility() == View.GONE);
    }

    @Test
    public void leftMenuComesFromTheServerOpensPagesChangesLanguageAndLogsOut() throws Exception {
        // dev-1 is a saved terminal, so log-in goes straight to the home page.
        openAndLogIn("dev-1", true);
        awaitPage("/Home/Index");
        assertFalse(screen.getSharedPreferences("MyPrefs", 0).contains("RememberPassword")); // not remembered
        // The left menu reaches 14 rows once the server's rows are in.
        await(() -> ((ListView) view(R.id.listView)).getAdapter().getCount() == 14);
        click(R.id.image_Drawer_Left);
        // Row 4 shows the logged-in user once the drawer is opened.
        await(() -> screen.leftMenuItems.get(4).text.equals("User: admin"));
        clickRow(R.id.listView, "POS");
        awaitPage("/Home/IndexPOS");
        await(() -> !screen.languageMap.isEmpty()); // the languages come with the menu request, not the login
        ((ListView) view(R.id.listView)).performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        awaitPage("/Home/ChangeCulture?lang=nl");
        assertEquals("nl", screen.getSharedPreferences("MyPrefs", 0).getString("LanguageCode", ""));
        clickRow(R.id.listView, "Afmelden"); // the menu is in Dutch now
        awaitPage("/Home/WorkPeriod?button=LogOut");
        await(() -> view(R.id.scrollViewHavinhLoginScreen).getVisibility() == View.VISIBLE);
    }

    @Test
    public void wifiRowShowsTheConnectedNetworkInRedWhenItIsNotTheServersOne() throws Exception {
        // WifiConfiguration keeps the SSID in quotes, and the row must show the name without them.
        // The shadow then reports this network as the connected one.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration network = new WifiConfiguration();
        network.SSID = "\"CafeGuest\"";
        network.networkId = wifi.addNetwork(network);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setNetworkId(network.networkId);
        shadowOf(wifi).setConnectionInfo(connected);
        openAndLogIn("dev-1", true);
        awaitPage("/Home/Index");
        await(() -> ((ListView) view(R.id.listView)).getAdapter().getCount() == 14);
        // Called through TestLan.offMain because the bridge runs off the main thread; a failure
        // inside surfaces here as an AssertionError.
        TestLan.offMain(() -> ((WebClassForSmaller.PrinterBridge) HostWebView.of(view(R.id.webView))
                .getJavascriptInterface("Android")).isNightView("False")); // the home page answers isNightView
        await(() -> wifiRowShows("CafeGuest", Color.RED));

        // Renaming the connected network to the server's Wi-Fi name and reopening the drawer must
        // turn the row white.
        network.SSID = "\"PosLan\""; // the server's WifiName caption
        wifi.updateNetwork(network);
        click(R.id.image_Drawer_Left);
        await(() -> wifiRowShows("PosLan", Color.WHITE));
    }

    /** Whether the last left-menu row, the Wi-Fi row, shows ssid in colour. */
    private boolean wifiRowShows(String ssid, int colour) {
        ListView list = view(R.id.listView);
        // getView is called with no view to reuse, so it builds the last row anew with its current
        // text and colour.
        TextView title = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.txt_title);
        return ssid.equals(title.getText().toString()) && title.getCurrentTextColor() == colour;
    }

    @Test
    public void rightMenuOpensTableScreensCustomerTicketAndSearch() throws Exception {
        openAndLogIn("dev-1", true);
        awaitPage("/Home/Index");
        click(R.id.image_Drawer_Right);
        // Four rows, with the table screen Terrace in row 1.
        await(() -> ((ListView) view(R.id.listViewRight)).getAdapter().getCount() == 4
                && screen.rightMenuItems.get(1).text.equals("Terrace"));
        clickRow(R.id.listViewRight, "Terrace");
        awaitPage("/POS/loadPOS?TableScreenId=3");
        clickRow(R.id.listViewRight, "Customer Ticket");
        // Customer Ticket calls the page's JavaScript instead of loading a page, so it is checked
        // right after clickRow's idle.
        assertTrue(urls().contains("javascript:openTicketViewNew()"));
        clickRow(R.id.listViewRight, "Customer Search");
        awaitPage("/POS/POSAction?button=customerSearch");
    }

    @Test
    public void toolbarFollowsThePageAndAnExpiredSessionReturnsToTheStartPage() throws Exception {
        openAndLogIn("dev-1", true);
        awaitPage("/Home/Index");
        // The POS page is loaded directly, and the bridge is then called as that page would call
        // it.
        screen.webView.loadUrl(URL + "/POS/loadPOS?TableScreenId=3");
        awaitPage("/POS/loadPOS?TableScreenId=3");
        WebClassForSmaller.PrinterBridge page = (WebClassForSmaller.PrinterBridge)
                HostWebView.of(view(R.id.webView)).getJavascriptInterface("Android");
        page.showArrowButton();
        await(() -> text(R.id.textViewForTableNameMid).equals("Terrace"));
        // A quantity of 3 with a total of 12.50 must show 3 in the quantity label.
        page.setTotalQty("3", "12.50");
        await(() -> text(R.id.textViewForItemQty).equals("3"));
        // A quantity written with decimals, 10.0000, must still leave the label visible.
        page.setTotalQty("10.0000", "40.00");
        assertEquals(View.VISIBLE, view(R.id.textViewForItemQty).getVisibility());

        click(R.id.bttn_clearcache_onChangeURLScreen);
        // Clearing the cache removes the server's cookie as well, so the session is gone.
        assertEquals(null, CookieManager.getInstance().getCookie(URL));
        page.showArrowButton();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your session has expired, please log in again", shadowOf(expired).getMessage().toString());
        // Only URLs loaded after the dialog's button is pressed are searched for the bare start
        // URL.
        int before = urls().size();
        expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> urls().subList(before, urls().size()).contains(URL));
    }

    @Test
    public void logIsShownAndUploadedUnderTheUsersName() throws Exception {
        open(URL, "dev-1", false);
        await(() -> text(R.id.txtForVersionnumber).contains("stand-in"));
        click(R.id.bttnShowLogs);
        assertEquals(View.VISIBLE, view(R.id.linlayforLogsview).getVisibility());
        // The log view loads the log as HTML data, which already holds the answer to the start-up
        // caption request.
        assertTrue(shadowOf((WebView) view(R.id.webView_logs)).getLastLoadData().data.contains("getLoginScreenTEXT-result-[{"));
        ((EditText) view(R.id.edtTextForUserName)).setText("admin");
        click(R.id.bttnSendLogs);
        File uploads = new File(out.getRoot(), "uploads");
        // Exactly one file must arrive in the server's uploads folder; its name starts with the
        // user and the device, and it must not be empty.
        await(() -> uploads.list().length == 1);
        assertTrue(uploads.list()[0].startsWith("phonelogs_admin_dev-1_"));
        assertTrue(new File(uploads, uploads.list()[0]).length() > 0);
    }

    @Test
    public void reportCsvAndServerFilesGoToAMailAppAndAPdfIsViewed() throws Exception {
        openAndLogIn("dev-1", true);
        awaitPage("/Home/Index");
        WebView web = view(R.id.webView);
        // Calls the web view client directly, as following the download link would; the CSV must
        // end up in a mail chooser.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, URL + "/BasicReports/DownloadCsv");
        mailed();
        // The saved CSV must hold the server's rows with CRLF line endings.
        assertTrue(Files.readString(screen.getFileStreamPath("DownloadCsv.csv").toPath()).contains("1002,Terrace 4,31.20\r\n"));

        WebClassForSmaller.PrinterBridge page = (WebClassForSmaller.PrinterBridge)
                HostWebView.of(web).getJavascriptInterface("Android");
        // The pdf web view must load a viewer URL whose url parameter is the file's address on the
        // server.
        page.readPDF("inv7.pdf");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> pdf = HostWebView.of(view(R.id.webView_pdf)).urls;
        assertTrue(pdf.get(pdf.size() - 1).endsWith("url=" + URL + "/images/inv7.pdf"));
        page.SendEmail("inv7.pdf");
        mailed();
        // The mailed PDF must match the file in the shop's data folder byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/shop/images/inv7.pdf").toPath()),
                Files.readAllBytes(screen.getFileStreamPath("inv7.pdf").toPath()));
    }
}
