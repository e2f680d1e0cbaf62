package com.app.isoftliNonFDM;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevo.merchant.api.SumUpState;
import com.app.adapter.ListAdapter;
import com.app.adapter.RightListAdapter;
import com.app.model.ListItem;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Main activity that drives the terminal screens: side menus and their animations,
// the terminal and login forms, and the web views with their page-state handling.
public class WebClassForSmaller extends Activity {
    RelativeLayout rootLayout;
    ScrollView changeUrlScroll;
    LinearLayout changeUrlTopSpace;
    ImageView logoImage;
    Button cancelUrlButton;
    Button actionButton;
    Button clearCacheButton;
    ImageView statusImage;
    TextView statusText;
    LinearLayout changeUrlLayout;
    ScrollView listScroll;
    LinearLayout actionLayout;
    SharedPreferences prefs;
    WebView webView;
    WebView pdfWebView;
    EditText urlEditText;
    AlertDialog dialog;
    DefaultHttpClient httpClient;
    LinearLayout fdmInfoLayout;
    CheckBox useLanBoxCheck;
    LinearLayout lanBoxCheckedLayout;
    TextView lanBoxLabel;
    Spinner lanBoxSpinner;
    LinearLayout lanBoxUncheckedLayout;
    TextView fdmUrlLabel;
    EditText fdmUrlEdit;
    TextView comPortLabel;
    EditText comPortEdit;
    TextView fdmPinCodeLabel;
    EditText pinCodeEdit;
    CheckBox activateKeyboardCheck;
    TextView keyboardTypeLabel;
    Spinner keyboardTypeSpinner;
    Button saveTerminalButton;
    Button actionButton2;
    TextView selectedPrintJobLabel;
    Button selectPrintJobsButton;
    ListView printJobsList;
    CheckBox useScaleCheck;
    TextView scaleLanBoxLabel;
    Spinner scaleLanBoxSpinner;
    HashMap<String, String> printJobMap;
    HashMap<String, String> printerMap;
    HashMap<String, String> departmentMap;
    WebView cookieWebView;
    Button loginButton;
    ImageView loginLogoImage;
    TextView versionLabel;
    TextView certLabel;
    TextView errorLabel;
    EditText userNameEdit;
    EditText passwordEdit;
    CheckBox rememberMeCheck;
    TextView terminalNameLabel;
    EditText terminalNameEdit;
    TextView extraCommentLabel;
    EditText extraCommentEdit;
    TextView departmentLabel;
    Spinner departmentSpinner;
    CheckBox defaultTerminalCheck;
    CheckBox demoTerminalCheck;
    TextView majorCurrencyLabel;
    EditText majorCurrencyEdit;
    TextView printerOptionsLabel;
    TextView slipReportPrinterLabel;
    Spinner printerSpinner;
    TextView reportPrinterLabel;
    Spinner reportPrinterSpinner;
    FrameLayout contentFrame;
    LinearLayout bottomLayout2;
    ListView bottomList;
    TextView tableNameLabel;
    TextView footerText;
    HashMap<String, String> lanBoxMap;
    HashMap<String, String> keyboardTypeMap;
    HashMap<String, String> scaleLanBoxMap;
    ArrayList<String> selectedPrintJobs;
    boolean[] printJobChecked;
    Map<String, String> languageMap;
    ListView leftMenuList;
    ListView rightMenuList;
    ListAdapter leftMenuAdapter;
    RightListAdapter rightMenuAdapter;
    ArrayList<ListItem> leftMenuItems;
    ArrayList<ListItem> rightMenuItems;
    ObjectAnimator animator;
    ObjectAnimator rightMenuAnimator;
    ObjectAnimator leftIconAnimator;
    ObjectAnimator rightIconAnimator;
    Boolean rightDrawerShown;
    Boolean arrowRowShown;
    AlertDialog.Builder alertBuilder;
    LinearLayout contentLayout;
    private CookieManager cookieManager;
    private BluetoothAdapter bluetoothAdapter;
    ImageView statusIcon;
    WebView logsWebView;
    Button button;
    Button sendLogsButton;
    RelativeLayout rootLayout2;
    TextView statusText2;
    TextView appVersionText;
    LinearLayout footerLayout;
    MediaPlayer clickSound;
    MediaPlayer alarmPlayer;
    AlphaAnimation fadeAnimation;
    ImageView drawerIcon;
    ImageView arrowImage;
    ImageView iconTwo;
    ImageView backImage;
    String lastMessage = "";
    String wifiName = "";
    private final String[] requiredPermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    String nightMode = "False";
    boolean arrowShown = false;
    boolean centerArrowVisible = false;
    int screenHeight = 0;
    int retryCount = 0;
    String statusMessage = "";
    String baseUrl = "";
    String alternateBaseUrl = "";
    String pdfUrl = "";
    Boolean fdmEnabled;
    Boolean rememberMeChecked;
    Boolean arrowEnabled;
    Boolean leftMenuOpen;
    Boolean rightMenuOpen;
    Boolean pageResetFlag;
    Boolean sessionTimedOut;
    boolean loginInProgress;
    Boolean bluetoothCheckNeeded;
    Handler messageHandler;
    private final BroadcastReceiver bluetoothReceiver;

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

    private final class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webclassforsmaller);

        try {
            clickSound = new MediaPlayer();
            AssetFileDescriptor soundDescriptor =
                    getAssets().openFd("Click.mp3");
            clickSound.setDataSource(soundDescriptor
                    .getFileDescriptor(), soundDescriptor
                    .getStartOffset(), soundDescriptor
                    .getLength());
            soundDescriptor.close();
            clickSound.prepare();

            alarmPlayer = new MediaPlayer();
            AssetFileDescriptor alarmDescriptor = getAssets()
                    .openFd("onlineorder-alarm.wav");
            alarmPlayer.setDataSource(alarmDescriptor
                    .getFileDescriptor(), alarmDescriptor
                    .getStartOffset(), alarmDescriptor
                    .getLength());
            alarmDescriptor.close();
            alarmPlayer.prepare();
        } catch (Exception unused) {
        }

        // --- App orientation and startup config ---
        setRequestedOrientation(1);
        SumUpState.init(WebClassForSmaller.this);

        // --- Cookie handling ---
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);

        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        retryCount = display.getWidth();

        tableNameLabel = (TextView) findViewById(R.id.textViewForTableNameMid);
        tableNameLabel.setVisibility(View.GONE);

        footerText = (TextView) findViewById(R.id.txtLastAddedProductDesc);
        footerText.setVisibility(View.GONE);

        contentFrame = (FrameLayout) findViewById(R.id._parentframe_layout);
        alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("PosTerm");
        alertBuilder.setPositiveButton("Ok",
                new DialogActionListener());

        //Request Storage Permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            //Check if read/write permissions have been granted
            int readPermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (readPermission != PackageManager.PERMISSION_GRANTED && writePermission != PackageManager.PERMISSION_GRANTED) {
                //Check if we must display rationale
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog.Builder dialog1 = new AlertDialog.Builder(WebClassForSmaller.this);
                        dialog1.setMessage("To get storage access you have to allow us access to your sd card content.");
                        dialog1.setTitle("Storage");
                        dialog1.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ActivityCompat.requestPermissions(WebClassForSmaller.this, requiredPermissions, 0);
                                    }
                                });
                        dialog1.show();
                    } else {
                        ActivityCompat.requestPermissions(this, requiredPermissions, 0);
                    }
                } else {
                    ActivityCompat.requestPermissions(this, requiredPermissions, 1);
                }
            }
        }

        contentLayout = (LinearLayout) findViewById(R.id.linlayforLogsview);
        statusIcon = (ImageView) findViewById(R.id.closelogsview);
        logsWebView = (WebView) findViewById(R.id.webView_logs);
        button = (Button) findViewById(R.id.bttnShowLogs);
        sendLogsButton = (Button) findViewById(R.id.bttnSendLogs);

        statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentLayout.setVisibility(View.GONE);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    contentLayout.setVisibility(View.VISIBLE);
                    String strLogs;
                    strLogs = "<html><body>"
                            + readPhoneLogs(getApplicationContext())
                            + "</body></html>";
                    logsWebView.loadData(strLogs, "text/html", "UTF-8");
                } catch (IOException e) {
                }
            }
        });

        sendLogsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadLogsInBackground();
            }
        });

        footerLayout = (LinearLayout) findViewById(R.id.linLaoutUpperSection);
        appVersionText = (TextView) findViewById(R.id.txtviewAppBulidVersionName);

        rootLayout2 = (RelativeLayout) findViewById(R.id.rellayoutArrowandText);
        statusText2 = (TextView) findViewById(R.id.textViewForItemQty);

        bottomLayout2 = (LinearLayout) findViewById(R.id.Lay_list_view_pining);
        bottomList = (ListView) findViewById(R.id.listtView_pining);

        bottomLayout2.setVisibility(View.GONE);
        statusText2.setVisibility(View.GONE);

        statusText2.setText("");
        footerText.setText("");

        leftMenuList = (ListView) findViewById(R.id.listView);
        rightMenuList = (ListView) findViewById(R.id.listViewRight);

        statusText2.setVisibility(View.GONE);

        leftMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String str = "";
                ListItem item = leftMenuItems.get(position);
                leftMenuOpen = false;
                if (position == 0) {

                    str = baseUrl + "/Home/Index";
                    webView.loadUrl(str);
                    closeLeftMenu();


                } else if (position == 1) {
                    showLanguageDialog();

                } else if (position == 2) {
                    closeLeftMenu();


                } else if (position == 3) {
                    animateSideInAlternate();

                } else if (position == 4) {
                    closeLeftMenu();


                } else if (position == 5) {
                    closeLeftMenu();

                } else {

                    if (item.hideDivider) {
                        if (item.key
                                .equalsIgnoreCase("License")) {
                            closeLeftMenu();


                        } else if (item.key
                                .equalsIgnoreCase("Certificate")) {
                            closeLeftMenu();


                        } else if (item.key
                                .equalsIgnoreCase("TimeMachine")) {
                            str = baseUrl
                                    + "/Home/IndexTimeclock";
                            webView.loadUrl(str);
                            closeLeftMenu();


                        } else if (item.key
                                .equalsIgnoreCase("GetIdentification")) {
                            str = baseUrl
                                    + "/Home/IndexGetIdentification";
                            webView.loadUrl(str);
                            closeLeftMenu();


                        } else if (item.key.equalsIgnoreCase("CheckFDM")) {
                            str = baseUrl + "/Home/IndexFDM";
                            webView.loadUrl(str);
                            closeLeftMenu();


                        } else {

                            if (item.key
                                    .equalsIgnoreCase("Work Period")) {
                                str = baseUrl
                                        + "/WorkPeriods/WorkPeriods";
                            } else if (item.key.equalsIgnoreCase("TestPrint")) {
                                str = baseUrl + "/Home/PrintTest";
                            } else if (item.key.equalsIgnoreCase("POS")) {
                                str = baseUrl + "/Home/IndexPOS";
                            } else {
                                str = baseUrl
                                        + "/Home/WorkPeriod?button="
                                        + item.key;
                            }
                            webView.loadUrl(str);
                            closeLeftMenu();


                        }

                    } else {

                        closeLeftMenu();

                    }

                }

            }
        });

        String[] leftKeys = {"iSoftli", "Language", "Time and date",
                "Version", "User", "Terminal", "Work Period", "POS",
                "TimeMachine", "LogOut"};
        String[] leftLabels = {"PosTerm", "Language", "Time and date",
                "Version :1.0.0.0", "User :", "Terminal :", "Work Period", "POS",
                "Time clock", "Logout"};
        Boolean[] leftDividers = {true, true, true, true, true, true, true, true,
                true, true};

        Integer[] iconIds = {R.drawable.logo, R.drawable.transparent,
                R.drawable.transparent, R.drawable.transparent, R.drawable.transparent,
                R.drawable.transparent, R.drawable.work_period,
                R.drawable.pos_tab, R.drawable.time_clock, R.drawable.logout};

        this.leftMenuItems = new ArrayList<ListItem>();

        for (int i = 0; i < leftLabels.length; i++) {
            ListItem item = new ListItem();

            item.text = leftLabels[i];
            item.key = leftKeys[i];
            item.hideDivider = leftDividers[i];
            item.iconRes = iconIds[i];
            leftMenuItems.add(item);

        }

        if (nightMode.equalsIgnoreCase("True")) {
            leftMenuList.setBackgroundColor(Color.parseColor("#032329"));
        } else {
            leftMenuList.setBackgroundColor(Color.parseColor("#123456"));
        }

        leftMenuAdapter = new ListAdapter(this, leftMenuItems,
                screenHeight, nightMode, wifiName);

        leftMenuList.setAdapter(leftMenuAdapter);
        leftMenuAdapter.notifyDataSetChanged();


        Timer menuTimer = new Timer();
        menuTimer.schedule(new MenuRefreshTask(), 1000, 1000);


        this.rightMenuItems = new ArrayList<ListItem>();

        for (int i = 0; i < 4; i++) {
            ListItem item = new ListItem();

            if (i == 0) {
                item.key = "1";
                item.text = "All Tables";
            }
            if (i == 1) {
                item.key = "3";
                item.text = "Outer View";
            }
            if (i == 2) {
                item.key = "-1";
                item.text = "Customer Ticket";
            }
            if (i == 3) {
                item.key = "-2";
                item.text = "Customer Search";
            }


            item.hideDivider = true;

            item.iconRes = R.drawable.transparent;
            rightMenuItems.add(item);

        }

        if (nightMode.equalsIgnoreCase("True")) {
            rightMenuList.setBackgroundColor(Color.parseColor("#032329"));
        } else {
            rightMenuList.setBackgroundColor(Color.parseColor("#123456"));
        }

        rightMenuAdapter = new RightListAdapter(this, rightMenuItems,
                screenHeight, nightMode);

        rightMenuList.setAdapter(rightMenuAdapter);
        rightMenuAdapter.notifyDataSetChanged();

        rightMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String str = "";

                rightMenuOpen = false;
                rightMenuAnimator = ObjectAnimator.ofFloat(webView,
                        "translationX",
                        -(retryCount
                                - drawerIcon.getWidth() - dpToPixels(
                                20, WebClassForSmaller.this)), 0);
                rightMenuAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {

                        rightMenuList.setVisibility(View.GONE);
                        leftMenuList.setVisibility(View.VISIBLE);
                        rightMenuList.setClickable(false);
                        leftMenuList.setClickable(true);
                        iconTwo.setVisibility(View.VISIBLE);
                        iconTwo.setClickable(true);

                        backImage.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }
                });
                rightMenuAnimator.setDuration(250);
                rightMenuAnimator.start();
                rightIconAnimator = ObjectAnimator.ofFloat(drawerIcon,
                        "translationX",
                        -(retryCount
                                - drawerIcon.getWidth() - dpToPixels(
                                20, WebClassForSmaller.this)), 0);
                rightIconAnimator.setDuration(250);
                rightIconAnimator.start();

                ListItem item = rightMenuItems.get(position);
                if (item.key.indexOf("-") != -1) {
                    if (item.hideDivider) {
                        if (item.key.equalsIgnoreCase("-2")) {
                            str = baseUrl
                                    + "/POS/POSAction?button=customerSearch";
                            webView.loadUrl(str);
                            logDebug("TableScreenId- -2 -- " + str);
                        }
                        if (item.key.equalsIgnoreCase("-1")) {
                            webView.loadUrl("javascript:openTicketViewNew()");
                        }
                    }

                } else {
                    if (item.hideDivider) {
                        str = baseUrl + "/POS/loadPOS?TableScreenId=" + item.key;

                        logDebug("TableScreenId--- " + str);
                        webView.loadUrl(str);

                    }

                }

            }
        });

        changeUrlScroll = (ScrollView) findViewById(R.id.scrollViewHavingChangeURLScreen);
        changeUrlTopSpace = (LinearLayout) findViewById(R.id.linLayoutChangeURLScreenSpaceTop);

        logoImage = (ImageView) findViewById(R.id.imageLogoOnChangeURLScreen);
        cancelUrlButton = (Button) findViewById(R.id.bttnCancel_ChangeURLScreen);
        actionButton = (Button) findViewById(R.id.bttnSave_URLonChangeURLScreen);
        clearCacheButton = (Button) findViewById(R.id.bttn_clearcache_onChangeURLScreen);
        statusImage = (ImageView) findViewById(R.id.imageSettingForChangeURL);
        drawerIcon = (ImageView) findViewById(R.id.image_Drawer_Right);
        iconTwo = (ImageView) findViewById(R.id.image_Drawer_Left);
        arrowImage = (ImageView) findViewById(R.id.image_Arrow_Right);
        backImage = (ImageView) findViewById(R.id.image_Arrow_Center);
        rootLayout = (RelativeLayout) findViewById(R.id.frmTopBar);

        drawerIcon.setVisibility(View.GONE);
        iconTwo.setVisibility(View.GONE);

        arrowImage.setImageResource(R.drawable.twosidearrow);
        backImage.setImageResource(R.drawable.twosidearrow);
        arrowImage.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);

        rootLayout2.setVisibility(View.GONE);
        statusText2.setVisibility(View.GONE);

        footerText.setVisibility(View.GONE);

        pageResetFlag = false;
        rightDrawerShown = false;
        arrowRowShown = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        iconTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(fadeAnimation);
                if (!leftMenuOpen) {
                    contentFrame.setClickable(false);

                    if (cookieWebView.getUrl() != null) {
                        String str = "";


                        sessionTimedOut = false;

                        android.webkit.CookieManager cookieManager2 = android.webkit.CookieManager
                                .getInstance();
                        str = cookieManager2.getCookie(cookieWebView.getUrl());

                        final String cookie = str;
                        final android.webkit.CookieManager cookieManager = cookieManager2;
                        Runnable r1 = new Runnable() {
                            @Override
                            public void run() {

                                synchronized (this) {
                                    try {
                                        final String strUrl = baseUrl + "/api/customers/GetiphoneMenus";

                                        URL url = new URL(strUrl);
                                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                        String result = "";
                                        try {
                                            urlConnection.setRequestProperty("Cookie", cookie);
                                            urlConnection.connect();
                                            final List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");
                                            if (cookies != null) {
                                                for (String cookie : cookies) {
                                                    cookieManager.setCookie(urlConnection.getURL().toString(), cookie);
                                                }

                                            }

                                            BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                                            String strline = r.readLine();
                                            while (strline != null) {
                                                result = result + strline;
                                                strline = r.readLine();
                                            }


                                        } finally {
                                            urlConnection.disconnect();
                                        }
                                        logDebug("result foresultr result j_Array" + result);

                                        if (result != null && result != "") {
                                            JSONArray j_Array;
                                            try {
                                                j_Array = new JSONArray(result);
                                                logDebug("j_Array for string j_Array" + j_Array.length());
                                                for (int m = (leftMenuItems.size() - 1); m > 5; m--) {
                                                    leftMenuItems.remove(m);
                                                }
                                                for (int i = 0; i < j_Array.length(); i++) {

                                                    JSONObject obj = (JSONObject) j_Array.get(i);
                                                    if (obj.getString(("buttonName")).equalsIgnoreCase("SessionTimeOut")) {
                                                        if (obj.getBoolean("isEnabled")) {
                                                            sessionTimedOut = true;
                                                            Message msg = new Message();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("My Message", "SessionTimeOut");
                                                            bundle.putString("SessionTimeOutMessage", obj.getString("buttonCaption"));
                                                            msg.setData(bundle);
                                                            messageHandler.sendMessage(msg);
                                                        }
                                                    } else if (obj.getString(("buttonName")).equalsIgnoreCase("Language")) {
                                                        ListItem item = leftMenuItems.get(1);
                                                        item.text = obj.getString("buttonCaption");
                                                        item.hideDivider = obj.getBoolean("isEnabled");
                                                        item.key = obj.getString(("buttonName"));
                                                        item.iconRes = R.drawable.transparent;
                                                        leftMenuItems.set(1, item);
                                                    } else if (obj.getString(("buttonName")).equalsIgnoreCase("Version")) {
                                                        ListItem item = leftMenuItems.get(3);
                                                        item.text = obj.getString("buttonCaption");
                                                        item.hideDivider = obj.getBoolean("isEnabled");
                                                        item.key = obj.getString(("buttonName"));
                                                        item.iconRes = R.drawable.transparent;
                                                        leftMenuItems.set(3, item);
                                                    } else if (obj.getString(("buttonName")).equalsIgnoreCase("User")) {
                                                        ListItem item = leftMenuItems.get(4);
                                                        item.text = obj.getString("buttonCaption");
                                                        item.hideDivider = obj.getBoolean("isEnabled");
                                                        item.key = obj.getString(("buttonName"));
                                                        item.iconRes = R.drawable.transparent;
                                                        leftMenuItems.set(4, item);
                                                    } else if (obj.getString(("buttonName")).equalsIgnoreCase("Terminal")) {
                                                        ListItem item = leftMenuItems.get(5);
                                                        item.text = obj.getString("buttonCaption");
                                                        item.hideDivider = obj.getBoolean("isEnabled");
                                                        item.key = obj.getString(("buttonName"));
                                                        item.iconRes = R.drawable.transparent;
                                                        leftMenuItems.set(5, item);
                                                    } else if (obj.getString("buttonName").equalsIgnoreCase("WifiName")) {
                                                        wifiName = obj.getString("buttonCaption");
                                                    } else {
                                                        ListItem item = new ListItem();
                                                        item.text = obj.getString("buttonCaption");
                                                        item.hideDivider = obj.getBoolean("isEnabled");
                                                        item.key = (obj.getString(("buttonName")));
                                                        if (obj.getString(("buttonName")).equalsIgnoreCase("Work Period")) {
                                                            item.iconRes = R.drawable.work_period;
                                                        } else if (obj.getString(("buttonName")).equalsIgnoreCase("POS")) {
                                                            item.iconRes = R.drawable.pos_tab;
                                                        } else if (obj.getString(("buttonName")).equalsIgnoreCase("TimeMachine")) {
                                                            item.iconRes = R.drawable.time_clock;
                                                        } else if (obj.getString(("buttonName")).equalsIgnoreCase("CheckFDM")) {
                                                            item.iconRes = R.drawable.chekckfdm;
                                                        } else if (obj.getString(("buttonName")).equalsIgnoreCase("LogOut")) {
                                                            item.iconRes = R.drawable.logout;
                                                        } else if (obj.getString(("buttonName")).equalsIgnoreCase("GetIdentification")) {
                                                            item.iconRes = R.drawable.check_vsc;
                                                        } else if (obj.getString(("buttonName")).equalsIgnoreCase("TestPrint")) {
                                                            item.iconRes = R.drawable.chekckfdm;
                                                        } else if (obj.getString(("buttonName")).equalsIgnoreCase("WifiName")) {
                                                            item.iconRes = R.drawable.icon_wifi_64;
                                                        } else {
                                                            item.iconRes = R.drawable.transparent;
                                                        }
                                                        leftMenuItems.add(item);
                                                    }
                                                }
                                                ListItem item = new ListItem();

                                                item.text = getWifiSsid(getApplicationContext());
                                                item.hideDivider = true;
                                                item.key = "WifiName";
                                                item.iconRes = R.drawable.icon_wifi_64;

                                                leftMenuItems.add(item);
                                                if (!sessionTimedOut) {
                                                    Message msg = new Message();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("WifiName", wifiName);
                                                    bundle.putString("My Message", "updateleftmenu");
                                                    msg.setData(bundle);
                                                    messageHandler.sendMessage(msg);
                                                }
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                    } catch (Exception e) {
                                        logDebug("responseresponseresponse response is startexceptionccccc");
                                        e.printStackTrace();
                                    }
                                }

                            }
                        };
                        new Thread(r1).start();

                    }
                    leftMenuOpen = true;
                    animator = ObjectAnimator.ofFloat(webView,
                            "translationX", 0.0f, (retryCount
                                    - iconTwo.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)));
                    animator.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animator arg0) {
                            drawerIcon.setVisibility(View.GONE);
                            drawerIcon.setClickable(true);
                            arrowImage.setVisibility(View.GONE);
                            arrowImage.setClickable(true);
                            backImage.setVisibility(View.GONE);
                            backImage.setClickable(true);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);

                            iconTwo.setVisibility(View.VISIBLE);
                            iconTwo.setClickable(true);


                        }

                        @Override
                        public void onAnimationRepeat(Animator arg0) {

                        }

                        @Override
                        public void onAnimationStart(Animator arg0) {

                            rightMenuList.setVisibility(View.GONE);
                            leftMenuList.setVisibility(View.VISIBLE);
                            rightMenuList.setClickable(false);
                            leftMenuList.setClickable(true);
                            drawerIcon.setClickable(false);
                            iconTwo.setClickable(false);

                            arrowImage.setClickable(false);
                            backImage.setClickable(false);


                        }
                    });

                    animator.setDuration(250);
                    animator.start();
                    leftIconAnimator = ObjectAnimator.ofFloat(iconTwo,
                            "translationX", 0.0f, (retryCount
                                    - iconTwo.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)));
                    leftIconAnimator.setDuration(250);
                    leftIconAnimator.start();

                } else {

                    contentFrame.setClickable(true);
                    leftMenuOpen = false;
                    animator = ObjectAnimator.ofFloat(webView,
                            "translationX", (retryCount
                                    - iconTwo.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)), 0.0f);
                    animator.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animator arg0) {

                            rightMenuList.setVisibility(View.VISIBLE);
                            leftMenuList.setVisibility(View.GONE);
                            rightMenuList.setClickable(true);
                            leftMenuList.setClickable(false);
                            if (rightDrawerShown) {
                                drawerIcon.setVisibility(View.VISIBLE);
                                if (centerArrowVisible)
                                    backImage.setVisibility(View.VISIBLE);

                            } else {
                                if (arrowShown) {
                                    arrowImage.setVisibility(View.VISIBLE);
                                    rootLayout2.setVisibility(View.VISIBLE);
                                    statusText2.setVisibility(View.VISIBLE);
                                    footerText.setVisibility(View.VISIBLE);
                                }
                            }

                            iconTwo.setVisibility(View.VISIBLE);
                            drawerIcon.setClickable(true);
                            iconTwo.setClickable(true);
                            arrowImage.setClickable(true);
                            backImage.setClickable(true);


                        }

                        @Override
                        public void onAnimationRepeat(Animator arg0) {

                        }

                        @Override
                        public void onAnimationStart(Animator arg0) {

                        }
                    });

                    animator.setDuration(100);
                    animator.start();
                    leftIconAnimator = ObjectAnimator.ofFloat(iconTwo,
                            "translationX", (retryCount
                                    - iconTwo.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)), 0.0f);
                    leftIconAnimator.setDuration(100);
                    leftIconAnimator.start();

                }

                webView.loadUrl("javascript:callPlayAudioSound()");
            }
        });

        drawerIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(fadeAnimation);
                webView.loadUrl("javascript:callPlayAudioSound()");
                if (!rightMenuOpen) {
                    String str = "";


                    sessionTimedOut = false;

                    if (cookieWebView.getUrl() != null) {
                        android.webkit.CookieManager cookieManager2 = android.webkit.CookieManager
                                .getInstance();
                        str = cookieManager2.getCookie(cookieWebView.getUrl());

                        final String cookie = str;
                        final android.webkit.CookieManager cookieManager = cookieManager2;
                        Runnable r1 = new Runnable() {
                            @Override
                            public void run() {

                                synchronized (this) {
                                    try {
                                        final String strUrl = baseUrl + "/api/customers/GetiphoneTableScreens";

                                        URL url = new URL(strUrl);
                                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                        String result = "";
                                        try {
                                            urlConnection.setRequestProperty("Cookie", cookie);
                                            urlConnection.connect();
                                            final List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");
                                            if (cookies != null) {
                                                for (String cookie : cookies) {
                                                    cookieManager.setCookie(urlConnection.getURL().toString(), cookie);
                                                }

                                            }

                                            BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                                            String strline = r.readLine();
                                            while (strline != null) {
                                                result = result + strline;
                                                strline = r.readLine();
                                            }


                                        } finally {
                                            urlConnection.disconnect();
                                        }
                                        logDebug("responseresponseresponse syncSessionsyncSession-ccccc----" + result);
                                        if (result != null && result != "") {
                                            JSONArray j_Array;
                                            try {
                                                j_Array = new JSONArray(result);
                                                logDebug("j_Array for string j_Array" + j_Array.length());
                                                rightMenuItems = new ArrayList<ListItem>();
                                                for (int i = 0; i < j_Array.length(); i++) {

                                                    JSONObject obj = (JSONObject) j_Array.get(i);

                                                    ListItem item = new ListItem();

                                                    item.text = obj.getString("buttonCaption");
                                                    item.hideDivider = obj.getBoolean("isEnabled");
                                                    item.key = obj.getString(("buttonName"));

                                                    item.iconRes = R.drawable.transparent;

                                                    rightMenuItems.add(item);
                                                    if (obj.getString(("buttonName")).equalsIgnoreCase("SessionTimeOut")) {
                                                        if (obj.getBoolean("isEnabled")) {
                                                            sessionTimedOut = true;
                                                            Message msg = new Message();
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("My Message", "SessionTimeOut");
                                                            bundle.putString("SessionTimeOutMessage", obj.getString("buttonCaption"));
                                                            msg.setData(bundle);
                                                            messageHandler.sendMessage(msg);
                                                        }
                                                    }

                                                }
                                                if (!sessionTimedOut) {
                                                    Message msg = new Message();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("My Message", "updaterightmenu");
                                                    msg.setData(bundle);
                                                    messageHandler.sendMessage(msg);
                                                }
                                            } catch (JSONException e1) {
                                                e1.printStackTrace();
                                            }
                                        }

                                    } catch (Exception e) {
                                        logDebug("responseresponseresponse response is startexceptionccccc");
                                        e.printStackTrace();
                                    }
                                }

                            }
                        };
                        new Thread(r1).start();

                    }
                    rightMenuOpen = true;
                    rightMenuAnimator = ObjectAnimator.ofFloat(webView,
                            "translationX", 0.0f,
                            -(retryCount - (drawerIcon.getWidth() + dpToPixels(
                                    20, WebClassForSmaller.this))));
                    rightMenuAnimator.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animator arg0) {

                            iconTwo.setVisibility(View.GONE);
                            arrowImage.setClickable(false);

                            drawerIcon.setVisibility(View.VISIBLE);
                            arrowImage.setClickable(true);
                            arrowImage.setVisibility(View.GONE);
                            arrowImage.setClickable(false);

                            backImage.setVisibility(View.GONE);
                            backImage.setClickable(false);


                        }

                        @Override
                        public void onAnimationRepeat(Animator arg0) {

                        }

                        @Override
                        public void onAnimationStart(Animator arg0) {

                            rightMenuList.setVisibility(View.VISIBLE);
                            leftMenuList.setVisibility(View.GONE);
                            rightMenuList.setClickable(true);
                            leftMenuList.setClickable(false);
                            iconTwo.setClickable(false);
                            arrowImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);

                            arrowImage.setClickable(false);
                            backImage.setVisibility(View.GONE);
                            backImage.setClickable(false);


                        }

                    });
                    rightMenuAnimator.setDuration(250);
                    rightMenuAnimator.start();
                    rightIconAnimator = ObjectAnimator.ofFloat(drawerIcon,
                            "translationX", 0.0f,
                            -(retryCount - (drawerIcon.getWidth() + dpToPixels(
                                    20, WebClassForSmaller.this))));
                    rightIconAnimator.setDuration(250);
                    rightIconAnimator.start();
                } else {

                    rightMenuOpen = false;
                    rightMenuAnimator = ObjectAnimator.ofFloat(webView,
                            "translationX",
                            -(retryCount
                                    - drawerIcon.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)), 0);
                    rightMenuAnimator.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animator arg0) {

                            rightMenuList.setVisibility(View.GONE);
                            leftMenuList.setVisibility(View.VISIBLE);
                            rightMenuList.setClickable(false);
                            leftMenuList.setClickable(true);

                            iconTwo.setVisibility(View.VISIBLE);
                            iconTwo.setClickable(true);
                            arrowImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);

                            arrowImage.setClickable(true);
                            backImage.setVisibility(View.GONE);
                            backImage.setClickable(true);
                            if (centerArrowVisible) {
                                backImage.setVisibility(View.VISIBLE);

                                backImage.setClickable(true);
                            } else {
                                backImage.setVisibility(View.GONE);
                                backImage.setClickable(false);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator arg0) {

                        }

                        @Override
                        public void onAnimationStart(Animator arg0) {

                        }
                    });
                    rightMenuAnimator.setDuration(250);
                    rightMenuAnimator.start();
                    rightIconAnimator = ObjectAnimator.ofFloat(drawerIcon,
                            "translationX",
                            -(retryCount
                                    - drawerIcon.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)), 0);
                    rightIconAnimator.setDuration(250);
                    rightIconAnimator.start();

                }
            }
        });

        arrowImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(fadeAnimation);
                if (!arrowEnabled) {
                    arrowEnabled = true;
                    webView.loadUrl("javascript:scrollLeft()");

                } else {
                    arrowEnabled = false;
                    webView.loadUrl("javascript:scrollLeft()");

                }

                webView.loadUrl("javascript:callPlayAudioSound()");
            }
        });

        rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!arrowEnabled) {
                    arrowEnabled = true;

                } else {
                    arrowEnabled = false;

                }
                webView.loadUrl("javascript:scrollLeft()");
                webView.loadUrl("javascript:callPlayAudioSound()");

            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!arrowEnabled) {
                    arrowEnabled = true;

                } else {
                    arrowEnabled = false;

                }
                webView.loadUrl("javascript:scrollLeft()");
                webView.loadUrl("javascript:callPlayAudioSound()");
            }
        });

        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String version = pInfo.versionName;

        appVersionText.setText("PosTerm" + " " + version);

        languageMap = new LinkedHashMap<String, String>();
        cookieWebView = (WebView) findViewById(R.id.webView_HiddenAlways);

        cookieWebView.getSettings().setJavaScriptEnabled(true);
        cookieWebView.getSettings().setLoadWithOverviewMode(true);
        cookieWebView.getSettings().setUseWideViewPort(true);

        cookieWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                hideLoading();
                if (url != null) {
                    if (url.equalsIgnoreCase(alternateBaseUrl + "/?")
                            || url.equalsIgnoreCase(baseUrl + "/?")
                            || url.equalsIgnoreCase(alternateBaseUrl + "/")
                            || url.equalsIgnoreCase(baseUrl + "/")
                    ) {

                        // Send the device's ANDROID_ID to the page
                        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                        cookieWebView.loadUrl("javascript:setDeviceId('" + androidId + "')");
                        footerLayout.setBackgroundColor(Color.parseColor("#123456"));

                    }
                    loadLoginScreenText();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                hideLoading();

            }
        });

        prefs = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        if (prefs.contains("fresh_install")) {
            String s = prefs.getString("urlSet_string", "");
            if (s.length() > 0) {
                if (s.contains("https:")) {
                    baseUrl = s;
                    alternateBaseUrl = s.replace("https:", "http:");
                } else if (s.contains("http:") && s.contains("posterm.example")) {
                    baseUrl = s;
                    alternateBaseUrl = s.replace("http:", "https:");
                } else {
                    baseUrl = s;
                    alternateBaseUrl = s;
                }


            }

            cookieWebView.loadUrl(baseUrl);

        } else {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("urlSet_string",
                    "https://login.posterm.example");
            editor.commit();
            String s = prefs.getString("urlSet_string", "");
            if (s.length() > 0) {
                if (s.contains("https:")) {
                    baseUrl = s;
                    alternateBaseUrl = s.replace("https:", "http:");
                } else if (s.contains("http:") && s.contains("posterm.example")) {
                    baseUrl = s;
                    alternateBaseUrl = s.replace("http:", "https:");
                } else {
                    baseUrl = s;
                    alternateBaseUrl = s;
                }


            }
            cookieWebView.loadUrl(s);
            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putString("fresh_install", "yes");
            editor1.putString("LanguageCode", "en");
            editor1.commit();
        }

        // --- Terminal setup form ---
        terminalNameLabel = (TextView) findViewById(R.id.txtTerminalName);
        terminalNameEdit = (EditText) findViewById(R.id.edtTextForTerminalName);
        extraCommentLabel = (TextView) findViewById(R.id.txtExtraComment);
        extraCommentEdit = (EditText) findViewById(R.id.edtTextForExtraComment);
        departmentLabel = (TextView) findViewById(R.id.txtDepartment);
        departmentSpinner = (Spinner) findViewById(R.id.spinnerDepartment);
        defaultTerminalCheck = (CheckBox) findViewById(R.id.chk_DefaultTerminal);
        demoTerminalCheck = (CheckBox) findViewById(R.id.chk_DemoTerminal);
        majorCurrencyLabel = (TextView) findViewById(R.id.txtMajorCurrency);
        majorCurrencyEdit = (EditText) findViewById(R.id.edtTextForMajorCurrency);
        printerOptionsLabel = (TextView) findViewById(R.id.txtPrinterSettingsLarge);
        slipReportPrinterLabel = (TextView) findViewById(R.id.txtSmallReportPrinter);
        printerSpinner = (Spinner) findViewById(R.id.spinnerSmallReportPrinter);
        reportPrinterLabel = (TextView) findViewById(R.id.txtReportPrinter);
        reportPrinterSpinner = (Spinner) findViewById(R.id.spinnerReportPrinter);

        fdmInfoLayout = (LinearLayout) findViewById(R.id.lin_LayoutHavingFDMLanBoxDAta);
        useLanBoxCheck = (CheckBox) findViewById(R.id.chk_UseLAnBox);
        lanBoxCheckedLayout = (LinearLayout) findViewById(R.id.lin_LayoutUseLAnBoxIsChecked);
        lanBoxLabel = (TextView) findViewById(R.id.txtLanBox);
        lanBoxSpinner = (Spinner) findViewById(R.id.spinnerLanBox);
        lanBoxUncheckedLayout = (LinearLayout) findViewById(R.id.lin_LayoutUseLAnBoxNotChecked);
        fdmUrlLabel = (TextView) findViewById(R.id.txtFDMURL);
        fdmUrlEdit = (EditText) findViewById(R.id.edtTextForFDMURL);
        comPortLabel = (TextView) findViewById(R.id.txtCOMPort);
        comPortEdit = (EditText) findViewById(R.id.edtTextForCOMPort);
        fdmPinCodeLabel = (TextView) findViewById(R.id.txtVSCPINCode);
        pinCodeEdit = (EditText) findViewById(R.id.edtTextForVSCPINCode);
        activateKeyboardCheck = (CheckBox) findViewById(R.id.chk_ActivateKeyboard);
        keyboardTypeLabel = (TextView) findViewById(R.id.txtKeyboardType);
        keyboardTypeSpinner = (Spinner) findViewById(R.id.spinnerKeyboardType);
        saveTerminalButton = (Button) findViewById(R.id.Button_SaveTerminalData);
        actionButton2 = (Button) findViewById(R.id.Button_SaveTerminalDataTop);
        selectedPrintJobLabel = (TextView) findViewById(R.id.txtSelected_Print_Job);
        selectPrintJobsButton = (Button) findViewById(R.id.Button_SelectPrintJobs);
        printJobsList = (ListView) findViewById(R.id.listViewSelectedPrintJobs);

        scaleLanBoxSpinner = (Spinner) findViewById(R.id.spinneruseScaleType);
        scaleLanBoxLabel = (TextView) findViewById(R.id.txtuseScaleType);
        useScaleCheck = (CheckBox) findViewById(R.id.chk_useScale);

        useLanBoxCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean z) {
                if (z) {
                    lanBoxCheckedLayout.setVisibility(View.VISIBLE);
                    lanBoxUncheckedLayout.setVisibility(View.GONE);
                } else {
                    lanBoxUncheckedLayout.setVisibility(View.VISIBLE);
                    lanBoxCheckedLayout.setVisibility(View.GONE);
                }
            }
        });

        selectPrintJobsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);
                if (printJobMap.size() > 0) {
                    String[] strArr = new String[printJobMap.size()];
                    int index = 0;
                    for (String str : printJobMap.keySet()) {
                        strArr[index] = str;
                        index = index + 1;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebClassForSmaller.this);
                    builder.setTitle("Select Print Jobs :");

                    final String[] _strs = strArr;
                    builder.setMultiChoiceItems(strArr, printJobChecked,
                            new DialogInterface.OnMultiChoiceClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which,
                                        boolean isChecked) {
                                    if (isChecked) {
                                        selectedPrintJobs.add(_strs[which]);
                                        printJobChecked[which] = isChecked;
                                    } else if (selectedPrintJobs
                                            .contains(_strs[which])) {
                                        selectedPrintJobs.remove(_strs[which]);
                                        printJobChecked[which] = isChecked;
                                    }
                                    ViewGroup.LayoutParams layoutParams = printJobsList
                                            .getLayoutParams();
                                    layoutParams.height = (int) dpToPixels(
                                            (selectedPrintJobs.size() * 65),
                                            WebClassForSmaller.this);
                                    printJobsList
                                            .setLayoutParams(layoutParams);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                            WebClassForSmaller.this,
                                            android.R.layout.simple_list_item_1,
                                            selectedPrintJobs);
                                    printJobsList.setAdapter(adapter);
                                }
                            })
                            // Set the action buttons
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {

                                        }
                                    });

                    builder.create().show();
                }
            }
        });

        actionButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);
                saveTerminalButton.performClick();
            }
        });

        saveTerminalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);
                if (majorCurrencyEdit.getText().toString() == null || majorCurrencyEdit.getText().toString().length() == 0) {
                    Toast toast = Toast.makeText(WebClassForSmaller.this, "Please enter Major Currency", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
                    try {
                        String strUseLanBox = "";
                        String strLanBox = "";
                        String fdmComPort = "";
                        String fdmPinCode = "";
                        String fdmUrlVal = "";
                        String str_scaleLanBox = "";
                        String str_SlipReportPrinter = "";
                        String str_ReportPrinter = "";
                        String isDefaultVal = "";
                        String str_isDemo = "";
                        String json_val_DepartmentId = "";
                        String useScaleChecked = useScaleCheck.isChecked() ? "true" : "false";
                        String json_val_ActivateKeyboard = activateKeyboardCheck.isChecked() ? "true" : "false";
                        if (fdmEnabled) {
                            if (useLanBoxCheck.isChecked()) {
                                strUseLanBox = "true";

                                if (lanBoxMap.size() > 0) {
                                    if (lanBoxMap.containsKey(String.valueOf(lanBoxSpinner.getSelectedItem()))) {
                                        strLanBox = lanBoxMap.get(String.valueOf(lanBoxSpinner.getSelectedItem()));
                                    }
                                }
                            } else {
                                strUseLanBox = "false";
                                if (fdmUrlEdit.getText().toString() != null &&
                                        !fdmUrlEdit.getText().toString().equalsIgnoreCase("")) {
                                    fdmUrlVal = fdmUrlEdit.getText().toString();
                                }
                                if (comPortEdit.getText().toString() != null &&
                                        !comPortEdit.getText().toString().equalsIgnoreCase("")) {
                                    fdmComPort = comPortEdit.getText().toString();
                                }
                                if (pinCodeEdit.getText().toString() != null &&
                                        !pinCodeEdit.getText().toString().equalsIgnoreCase("")) {
                                    fdmPinCode = pinCodeEdit.getText().toString();
                                }
                            }

                        }

                        isDefaultVal = defaultTerminalCheck.isChecked() ? "true" : "false";
                        str_isDemo = demoTerminalCheck.isChecked() ? "true" : "false";

                        if (scaleLanBoxMap.size() > 0) {
                            if (scaleLanBoxMap.containsKey(String.valueOf(scaleLanBoxSpinner.getSelectedItem()))) {
                                str_scaleLanBox = scaleLanBoxMap.get(String.valueOf(scaleLanBoxSpinner.getSelectedItem()));
                            }
                        }

                        if (printerMap.size() > 0) {
                            if (printerMap.containsKey(String.valueOf(printerSpinner.getSelectedItem()))) {
                                str_SlipReportPrinter = printerMap.get(String.valueOf(printerSpinner.getSelectedItem()));
                            }
                            if (printerMap.containsKey(String.valueOf(reportPrinterSpinner.getSelectedItem()))) {
                                str_ReportPrinter = printerMap.get(String.valueOf(reportPrinterSpinner.getSelectedItem()));
                            }

                        }

                        if (departmentMap.size() > 0) {
                            if (departmentMap.containsKey(String.valueOf(String.valueOf(departmentSpinner.getSelectedItem())))) {
                                json_val_DepartmentId = departmentMap.get(String.valueOf(departmentSpinner.getSelectedItem()));
                            }
                        }

                        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                        String json_val_KeyBoard_Type = "";
                        if (keyboardTypeMap.size() > 0) {
                            if (keyboardTypeMap.containsKey(String.valueOf(String.valueOf(keyboardTypeSpinner.getSelectedItem())))) {
                                json_val_KeyBoard_Type = keyboardTypeMap.get(String.valueOf(keyboardTypeSpinner.getSelectedItem()));
                            }
                        }

                        String json_val_MajorCurrencyName = "";
                        if (majorCurrencyEdit.getText().toString() != null && !majorCurrencyEdit.getText().toString().equalsIgnoreCase("")) {
                            json_val_MajorCurrencyName = majorCurrencyEdit.getText().toString();
                        }
                        String json_val_UserComment = "";
                        if (extraCommentEdit.getText().toString() != null && !extraCommentEdit.getText().toString().equalsIgnoreCase("")) {
                            json_val_UserComment = extraCommentEdit.getText().toString();
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("SlipReportPrinter", str_SlipReportPrinter);
                        jsonObject.put("ReportPrinter", str_ReportPrinter);

                        jsonObject.put("UseLanBox", strUseLanBox);
                        jsonObject.put("Name", android_id);
                        jsonObject.put("IsDefault", isDefaultVal);
                        jsonObject.put("IsDemo", str_isDemo);
                        jsonObject.put("ActivateKeyBoard", json_val_ActivateKeyboard);
                        jsonObject.put("KeyBoardType", json_val_KeyBoard_Type);
                        jsonObject.put("DepartmentId", json_val_DepartmentId);
                        jsonObject.put("TerminalPrintJobs", "");
                        jsonObject.put("FDMComPort", fdmComPort);
                        jsonObject.put("FDMPinCode", fdmPinCode);
                        jsonObject.put("FDMURL", fdmUrlVal);
                        jsonObject.put("MajorCurrencyName", json_val_MajorCurrencyName);
                        jsonObject.put("PrintJobs", "");
                        jsonObject.put("UserComment", json_val_UserComment);
                        jsonObject.put("LanBox", strLanBox);
                        jsonObject.put("UseScaleLanBox", useScaleChecked);
                        jsonObject.put("ScaleLanBox", str_scaleLanBox);

                        String stringfy = jsonObject.toString();

                        // Encode JSON object
                        String stringfyEncoded = URLEncoder.encode(stringfy.replace("\\", "\\\\"), "UTF-8");


                        showLoading();
                        saveTerminal(stringfyEncoded);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        this.printJobMap = new HashMap<String, String>();
        this.printerMap = new HashMap<String, String>();
        departmentMap = new HashMap<String, String>();
        lanBoxMap = new HashMap<String, String>();
        scaleLanBoxMap = new HashMap<String, String>();
        keyboardTypeMap = new HashMap<String, String>();

        String[] values = {"QWERTY", "AZERTY"};
        for (String key : values) {
            keyboardTypeMap.put(key, key);
        }
        List<String> list = new ArrayList<String>();
        for (String s : keyboardTypeMap.keySet()) {
            list.add(s);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, list);
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        keyboardTypeSpinner.setAdapter(dataAdapter);

        CookieSyncManager.createInstance(this);

        this.httpClient = new DefaultHttpClient();
        pdfWebView = (WebView) findViewById(R.id.webView_pdf);

        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("stringURLInWebViewForPDF") != null) {
                pdfUrl = (String) savedInstanceState.getSerializable("stringURLInWebViewForPDF");
            }
        }
        pdfWebView.loadUrl(pdfUrl);

        startNetworkScan();
        loginLogoImage = (ImageView) findViewById(R.id.imageLogoOnLoginScreen);
        versionLabel = (TextView) findViewById(R.id.txtForVersionnumber);
        certLabel = (TextView) findViewById(R.id.txtForCertnumber);
        errorLabel = (TextView) findViewById(R.id.txtForWarnings);

        userNameEdit = (EditText) findViewById(R.id.edtTextForUserName);
        passwordEdit = (EditText) findViewById(R.id.edtTextForPassword);
        rememberMeCheck = (CheckBox) findViewById(R.id.chk_remember_me);
        statusText = (TextView) findViewById(R.id.txtview_rememberme);
        loginButton = (Button) findViewById(R.id.Button_Login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);

                if (userNameEdit.getText().toString() == null
                        || userNameEdit.getText().toString().length() == 0) {
                    Toast toast = Toast.makeText(WebClassForSmaller.this,
                            "Please enter Username", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (passwordEdit.getText().toString() == null
                            || passwordEdit.getText().toString().length() == 0) {
                        Toast toast = Toast.makeText(WebClassForSmaller.this,
                                "Please enter Password", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        loginInProgress = true;
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);

                        String strUserName = userNameEdit.getText().toString();
                        String strPassword = passwordEdit.getText().toString();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("strPassword", strPassword);
                            jsonObject.put("strUserName", strUserName);
                            jsonObject.put("strDeviceId", Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));

                            String stringfyEncoded = jsonObject.toString().replace("\\", "\\\\");
                            stringfyEncoded = java.net.URLEncoder.encode(stringfyEncoded, "UTF-8");
                            showLoading();
                            loginInProgress = true;
                            loginFromDevice(stringfyEncoded);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


        if (prefs.contains("RememberMeCheck")) {
            if (prefs.getString("RememberMeCheck", "") != null && !prefs.getString("RememberMeCheck", "").equals("")) {
                if (prefs.getString("RememberMeCheck", "").equals("yes")) {
                    rememberMeCheck.setButtonDrawable(R.drawable.checkbox_active);
                    rememberMeChecked = true;
                    if (prefs.getString("RememberUsername", "") != null && !prefs.getString("RememberUsername", "").equals("")) {
                        userNameEdit.setText(prefs.getString("RememberUsername", ""));
                    }
                    if (prefs.getString("RememberPassword", "") != null && !prefs.getString("RememberPassword", "").equals("")) {
                        passwordEdit.setText(prefs.getString("RememberPassword", ""));
                    } else {
                        passwordEdit.setText("");
                    }
                } else {
                    rememberMeCheck.setButtonDrawable(R.drawable.checkbox_inactive);
                    rememberMeChecked = false;
                    passwordEdit.setText("");
                    userNameEdit.setText("");
                }
            } else {
                rememberMeCheck.setButtonDrawable(R.drawable.checkbox_inactive);
                rememberMeChecked = false;
                passwordEdit.setText("");
                userNameEdit.setText("");
            }

        } else {
            rememberMeCheck.setButtonDrawable(R.drawable.checkbox_inactive);
            rememberMeChecked = false;
            passwordEdit.setText("");
            userNameEdit.setText("");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("RememberMeCheck", "false");

            editor.commit();

        }


        webView = (WebView) findViewById(R.id.webView);
        changeUrlLayout = (LinearLayout) findViewById(R.id.linLayOutForChangingURl);
        listScroll = (ScrollView) findViewById(R.id.scrollViewHavinhLoginScreen);
        actionLayout = (LinearLayout) findViewById(R.id.lin_LayoutHavingTerminalCreateScreen);
        changeUrlScroll.setVisibility(View.GONE);
        listScroll.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        pdfWebView.setVisibility(View.GONE);
        actionLayout.setVisibility(View.GONE);
        actionButton2.setVisibility(View.GONE);
        fadeAnimation = new AlphaAnimation(1, 0.8f);
        urlEditText = (EditText) findViewById(R.id.edtTextURL_OnchangeURLView);
        if (prefs.contains("urlSet_string")) {
            String s = prefs.getString("urlSet_string", "");
            if (s == null) {
                baseUrl = "";
                alternateBaseUrl = "";
                urlEditText.setText("");

            } else {
                if (s.length() > 0) {
                    if (s.contains("https:")) {
                        baseUrl = s;
                        alternateBaseUrl = s.replace("https:", "http:");
                    } else if (s.contains("http:") && s.contains("posterm.example")) {
                        baseUrl = s;
                        alternateBaseUrl = s.replace("http:", "https:");
                    } else {
                        baseUrl = s;
                        alternateBaseUrl = s;
                    }

                    urlEditText.setText(s);

                } else {
                    baseUrl = "";
                    alternateBaseUrl = "";
                    urlEditText.setText("");
                }
            }

        } else {
            baseUrl = "";
            alternateBaseUrl = "";
            urlEditText.setText("");
        }


        rememberMeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rememberMeChecked) {

                    rememberMeCheck.setButtonDrawable(R.drawable.checkbox_inactive);
                    rememberMeChecked = false;
                    logDebug(
                            "checkbox_inactive ---- " + rememberMeChecked);
                } else {
                    rememberMeCheck.setButtonDrawable(R.drawable.checkbox_active);
                    rememberMeChecked = true;
                    logDebug(
                            "checkbox_active ---- " + rememberMeChecked);

                }
            }
        });


        // -----------------------------------------------------------------------------------
        cancelUrlButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                arg0.startAnimation(fadeAnimation);
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE
                );
                imm.hideSoftInputFromWindow(
                        urlEditText.getWindowToken(),
                        0
                );
                changeUrlScroll.setVisibility(View.GONE);
                listScroll.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                pdfWebView.setVisibility(View.GONE);

            }
        });
        // -----------------------------------------------------------------------------------
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(fadeAnimation);

                if (urlEditText.getText().toString() == null) {
                    Toast toast = Toast.makeText(WebClassForSmaller.this,
                            "Please enter URL", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {

                    if (urlEditText.getText().toString().trim().equals("")) {
                        Toast toast = Toast.makeText(WebClassForSmaller.this,
                                "Please enter URL", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("urlSet_string",
                                urlEditText.getText().toString());
                        editor.commit();

                        if (urlEditText.getText().toString()
                                .contains("https:")) {

                            baseUrl = urlEditText.getText().toString();
                            alternateBaseUrl = urlEditText.getText()
                                    .toString().replace("https:", "http:");
                        } else if (urlEditText.getText().toString()
                                .contains("http:")
                                && urlEditText.getText().toString()
                                .contains("posterm.example")) {
                            baseUrl = urlEditText.getText().toString();
                            alternateBaseUrl = urlEditText.getText().toString().replace("http:",
                                    "https:");
                        } else {
                            baseUrl = urlEditText.getText().toString();
                            alternateBaseUrl = urlEditText.getText().toString();
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE
                        );
                        imm.hideSoftInputFromWindow(
                                urlEditText.getWindowToken(),
                                0
                        );
                        changeUrlScroll.setVisibility(View.GONE);
                        listScroll.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);

                        pdfWebView.setVisibility(View.GONE);
                        if (URLUtil.isValidUrl(urlEditText.getText()
                                .toString())) {
                            Toast toast = Toast.makeText(
                                    WebClassForSmaller.this,
                                    "URL saved", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            cookieWebView.loadUrl(urlEditText.getText()
                                    .toString());
                        } else {
                            Toast toast = Toast.makeText(
                                    WebClassForSmaller.this,
                                    "Please enter a valid URL",
                                    Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }

                }

            }
        });
        // -----------------------------------------------------------------------------------
        clearCacheButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(fadeAnimation);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);

                CookieSyncManager.createInstance(WebClassForSmaller.this);
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager
                        .getInstance();
                cookieManager.removeAllCookie();
            }
        });
        // -----------------------------------------------------------------------------------
        statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);
                changeUrlScroll.setVisibility(View.VISIBLE);
                listScroll.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);

                pdfWebView.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new FileChooserChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                logDebug("HEllo str is onReceivedError" + description);

                hideLoading();
                if (view.getUrl() != null) {
                    if (view
                            .getUrl()
                            .indexOf(
                                    baseUrl
                                            + "/BasicReports/BasicReports") == -1) {

                        pdfWebView.setVisibility(View.GONE);
                        pdfWebView.loadDataWithBaseURL("",
                                "<html><head></head><body></body></html>",
                                "text/html", "UTF-8", "");

                    }
                }

                webView.getUrl();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {

                    if (url.equalsIgnoreCase(baseUrl + "/BasicReports/DownloadCsv")) {

                        logDebug("shouldOverrideUrlLoading str shouldOverrideUrlLoading start inside" + url);
                        android.webkit.CookieManager cookieManager2 = android.webkit.CookieManager
                                .getInstance();
                        String str = cookieManager2.getCookie(cookieWebView.getUrl());
                        final String cookies = str;
                        final android.webkit.CookieManager cookieManager = cookieManager2;
                        final String URL = url;

                        Runnable r1 = new Runnable() {
                            @Override
                            public void run() {

                                synchronized (this) {
                                    try {

                                        String strUrl = URL;
                                        URL url = new URL(strUrl);
                                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                        String result = "";

                                        try {


                                            urlConnection.setRequestProperty("Cookie", cookies);
                                            urlConnection.connect();
                                            final List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");
                                            if (cookies != null) {
                                                for (String cookie : cookies) {
                                                    cookieManager.setCookie(urlConnection.getURL().toString(), cookie);
                                                }

                                            }
                                            BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                                            String strline = r.readLine();
                                            while (strline != null) {
                                                result = result + strline;
                                                strline = r.readLine();
                                            }


                                        } finally {
                                            urlConnection.disconnect();
                                        }
                                        logDebug("html entity is---" + result);
                                        if (result != null) {
                                            FileOutputStream fOut = openFileOutput("DownloadCsv.csv",
                                                    Context.MODE_WORLD_READABLE);
                                            fOut.write(result.getBytes());
                                            fOut.flush();
                                            fOut.close();
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("My Message", "downloaded_DownloadCsv");
                                            msg.setData(bundle);
                                            messageHandler.sendMessage(msg);

                                        }

                                    } catch (Exception e) {
                                        logDebug("responseresponseresponse response ison create startexception");
                                        e.printStackTrace();
                                    }
                                }

                            }
                        };
                        new Thread(r1).start();
                    }
                    if (url.equalsIgnoreCase(baseUrl + "/BasicReports/DownloadLogData")) {
                        android.webkit.CookieManager cookieManager2 = android.webkit.CookieManager
                                .getInstance();
                        String str = cookieManager2.getCookie(cookieWebView.getUrl());
                        final String cookies = str;
                        final android.webkit.CookieManager cookieManager = cookieManager2;
                        final String URL = url;
                        Runnable r1 = new Runnable() {
                            @Override
                            public void run() {

                                synchronized (this) {
                                    try {
                                        String strUrl = URL;
                                        URL url = new URL(strUrl);
                                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                        String result = "";
                                        try {
                                            urlConnection.setRequestProperty("Cookie", cookies);
                                            urlConnection.connect();
                                            final List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");
                                            if (cookies != null) {
                                                for (String cookie : cookies) {
                                                    cookieManager.setCookie(urlConnection.getURL().toString(), cookie);
                                                }

                                            }

                                            BufferedReader r = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                                            String strline = r.readLine();
                                            while (strline != null) {
                                                result = result + strline;
                                                strline = r.readLine();
                                            }


                                        } finally {
                                            urlConnection.disconnect();
                                        }
                                        logDebug("html entity is---" + result);
                                        if (result != null) {
                                            FileOutputStream fOut = openFileOutput("DownloadLogData.csv",
                                                    Context.MODE_WORLD_READABLE);
                                            fOut.write(result.getBytes());
                                            fOut.flush();
                                            fOut.close();
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("My Message", "downloaded_DownloadLogData");
                                            msg.setData(bundle);
                                            messageHandler.sendMessage(msg);

                                        }

                                    } catch (Exception e) {
                                        logDebug("responseresponseresponse response ison create startexception");
                                        e.printStackTrace();
                                    }
                                }

                            }
                        };
                        new Thread(r1).start();

                    }


                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                List<Cookie> cookies = httpClient.getCookieStore()
                        .getCookies();
                if (!cookies.isEmpty()) {
                    CookieSyncManager.createInstance(WebClassForSmaller.this);
                    android.webkit.CookieManager cookieManager = android.webkit.CookieManager
                            .getInstance();

                    for (Cookie sessionInfo : cookies) {

                        String cookieString = sessionInfo.getName()
                                + "=" + sessionInfo.getValue() + "; domain="
                                + sessionInfo.getDomain();
                        cookieManager.setCookie(baseUrl, cookieString);
                        CookieSyncManager.getInstance().sync();

                    }
                }


                logDebug("HEllo str is start" + url);
                if (view.getUrl() != null)
                    showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                logDebug("HEllo str is finish" + url);

                try {

                    if (url == null) {
                        logDebug("HEllo str is finish else" + url);
                        pdfWebView.setVisibility(View.GONE);
                        pdfWebView.loadDataWithBaseURL("",
                                "<html><head></head><body></body></html>",
                                "text/html", "UTF-8", "");

                    } else {
                        if (url.indexOf(baseUrl + "/BasicReports/BasicReports") == -1) {
                            pdfWebView.setVisibility(View.GONE);
                            pdfWebView.loadDataWithBaseURL("",
                                    "<html><head></head><body></body></html>",
                                    "text/html", "UTF-8", "");
                        }
                    }
                    iconTwo.setClickable(true);
                    drawerIcon.setClickable(true);

                    drawerIcon.setVisibility(View.GONE);
                    rightDrawerShown = false;

                    arrowRowShown = false;

                    arrowEnabled = false;
                    pageResetFlag = false;

                    tableNameLabel.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);

                    leftMenuList.setVisibility(View.GONE);
                    rightMenuList.setVisibility(View.GONE);

                    // Show or hide the drawer icons and screens depending on the loaded page
                    if (url != null) {
                        if (url.equalsIgnoreCase(alternateBaseUrl
                                + "/Home/IndexPOS")
                                || url.equalsIgnoreCase(baseUrl
                                + "/Home/IndexPOS")
                                || url.equalsIgnoreCase(alternateBaseUrl
                                + "/Home/IndexPOS")
                                || url.equalsIgnoreCase(baseUrl
                                + "/Home/IndexPOS")
                        ) {
                            drawerIcon.setVisibility(View.GONE);
                            iconTwo.setVisibility(View.VISIBLE);
                            arrowImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            centerArrowVisible = false;
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);
                            rightDrawerShown = true;

                        } else if (url.equalsIgnoreCase(alternateBaseUrl
                                + "/POS/POS")
                                || url.equalsIgnoreCase(baseUrl
                                + "/POS/POS")
                                || url.equalsIgnoreCase(alternateBaseUrl
                                + "/POS/POS")
                                || url.equalsIgnoreCase(baseUrl
                                + "/POS/POS")
                                || url.equalsIgnoreCase(alternateBaseUrl
                                + "/POS/POS?isOpenTicket=false")
                                || url.equalsIgnoreCase(baseUrl
                                + "/POS/POS?isOpenTicket=false")
                                || url.equalsIgnoreCase(alternateBaseUrl
                                + "/POS/POS?isOpenTicket=false")
                                || url.equalsIgnoreCase(baseUrl
                                + "/POS/POS?isOpenTicket=false")
                        ) {
                            drawerIcon.setVisibility(View.VISIBLE);
                            iconTwo.setVisibility(View.VISIBLE);
                            arrowShown = false;
                            centerArrowVisible = true;
                            arrowImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            backImage.setVisibility(View.VISIBLE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);
                            rightDrawerShown = true;

                        } else if (url.indexOf(alternateBaseUrl
                                + "/POS/loadPOS") != -1
                                || url.indexOf(baseUrl + "/POS/loadPOS") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/POS/loadPOS") != -1
                                || url.indexOf(baseUrl + "/POS/loadPOS") != -1
                        ) {
                            drawerIcon.setVisibility(View.VISIBLE);
                            iconTwo.setVisibility(View.VISIBLE);
                            arrowShown = false;
                            centerArrowVisible = true;
                            arrowImage.setVisibility(View.GONE);
                            backImage.setVisibility(View.VISIBLE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);
                            rightDrawerShown = true;

                        } else if (url.equalsIgnoreCase(alternateBaseUrl
                                + "/Customer/CustomerSearchView")
                                || url.equalsIgnoreCase(baseUrl
                                + "/Customer/CustomerSearchView")
                                || url.equalsIgnoreCase(alternateBaseUrl
                                + "/Customer/CustomerSearchView")
                                || url.equalsIgnoreCase(baseUrl
                                + "/Customer/CustomerSearchView")
                        ) {
                            drawerIcon.setVisibility(View.VISIBLE);
                            iconTwo.setVisibility(View.VISIBLE);
                            arrowShown = false;
                            centerArrowVisible = false;
                            arrowImage.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);
                            rightDrawerShown = true;

                        } else if (url.indexOf(alternateBaseUrl
                                + "/Account/Login?ReturnUrl") != -1
                                || url.indexOf(baseUrl
                                + "/Account/Login?ReturnUrl") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/Account/Login?ReturnUrl") != -1
                                || url.indexOf(baseUrl
                                + "/Account/Login?ReturnUrl") != -1) {
                            drawerIcon.setVisibility(View.GONE);
                            iconTwo.setVisibility(View.GONE);
                            arrowShown = false;
                            centerArrowVisible = false;
                            arrowImage.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);
                            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                            webView.loadUrl("javascript:setDeviceId('" + androidId + "')");

                        } else if (url.equalsIgnoreCase(alternateBaseUrl
                                + "/?")
                                || url.equalsIgnoreCase(baseUrl + "/?")
                                || url.equalsIgnoreCase(alternateBaseUrl
                                + "/")
                                || url.equalsIgnoreCase(baseUrl + "/")
                        ) {
                            footerLayout.setBackgroundColor(Color.parseColor("#123456"));
                            if (cookieWebView.getUrl() != null) {
                                loadLoginScreenText();
                            }
                            arrowShown = false;
                            centerArrowVisible = false;
                            drawerIcon.setVisibility(View.GONE);
                            iconTwo.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);
                            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                            webView.loadUrl("javascript:setDeviceId('" + androidId + "')");

                        } else if (url.indexOf(baseUrl
                                + "/Manage/TerminalViewCreate") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/Manage/TerminalViewCreate") != -1
                        ) {
                            drawerIcon.setVisibility(View.GONE);
                            iconTwo.setVisibility(View.GONE);
                            arrowShown = false;
                            centerArrowVisible = false;
                            backImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);

                            terminalNameEdit.setText(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                            terminalNameEdit.setEnabled(false);
                            selectedPrintJobs = new ArrayList<String>();
                            fetchPrintJobs();

                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);
                            actionButton2.setVisibility(View.VISIBLE);

                        } else if (url.indexOf(baseUrl
                                + "/POS/OpenNewTicketView") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/POS/OpenNewTicketView") != -1
                        ) {
                            arrowRowShown = true;
                            arrowEnabled = true;
                            fetchTableName();
                            arrowShown = false;
                            centerArrowVisible = false;
                            backImage.setVisibility(View.GONE);
                            drawerIcon.setVisibility(View.GONE);
                            arrowEnabled = false;
                            arrowImage.setImageResource(R.drawable.twosidearrow);
                            if (WebClassForSmaller.this.getResources()
                                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                arrowImage.setClickable(true);
                                arrowImage.setVisibility(View.VISIBLE);
                            } else {
                                arrowImage.setClickable(true);
                                arrowImage.setVisibility(View.VISIBLE);
                            }
                            rootLayout2.setVisibility(View.VISIBLE);
                            statusText2.setVisibility(View.VISIBLE);
                            footerText.setVisibility(View.VISIBLE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);

                        } else if (url.indexOf(baseUrl
                                + "/POS/POSCustomerSelected") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/POS/POSCustomerSelected") != -1
                        ) {
                            arrowRowShown = true;
                            arrowEnabled = true;
                            fetchTableName();
                            drawerIcon.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowEnabled = false;
                            arrowImage.setImageResource(R.drawable.twosidearrow);
                            if (arrowShown) {
                                if (WebClassForSmaller.this.getResources()
                                        .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    arrowImage.setClickable(true);
                                    arrowImage.setVisibility(View.VISIBLE);
                                } else {
                                    arrowImage.setClickable(true);
                                    arrowImage.setVisibility(View.VISIBLE);
                                }
                                rootLayout2
                                        .setVisibility(View.VISIBLE);
                                statusText2
                                        .setVisibility(View.GONE);
                                footerText
                                        .setVisibility(View.GONE);
                            } else {
                                drawerIcon.setVisibility(View.VISIBLE);
                                rightDrawerShown = true;
                                iconTwo.setVisibility(View.VISIBLE);
                            }
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);

                        } else if (url.indexOf(baseUrl
                                + "/POS/TicketEditorView") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/POS/TicketEditorView") != -1
                        ) {
                            arrowRowShown = true;
                            arrowEnabled = true;
                            fetchTableName();
                            drawerIcon.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowEnabled = false;
                            arrowImage.setImageResource(R.drawable.twosidearrow);
                            if (WebClassForSmaller.this.getResources()
                                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                arrowImage.setClickable(true);
                                arrowImage.setVisibility(View.VISIBLE);
                            } else {
                                arrowImage.setClickable(true);
                                arrowImage.setVisibility(View.VISIBLE);
                            }
                            rootLayout2.setVisibility(View.VISIBLE);
                            statusText2.setVisibility(View.VISIBLE);
                            footerText.setVisibility(View.VISIBLE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);

                        } else if (url.indexOf(baseUrl
                                + "/Payment/PaymentEditorView") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/Payment/PaymentEditorView") != -1
                        ) {
                            arrowRowShown = true;
                            arrowEnabled = true;
                            fetchTableName();
                            drawerIcon.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowEnabled = false;
                            arrowImage.setImageResource(R.drawable.twosidearrow);
                            if (WebClassForSmaller.this.getResources()
                                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                arrowImage.setClickable(true);
                                arrowImage.setVisibility(View.VISIBLE);
                            } else {
                                arrowImage.setClickable(true);
                                arrowImage.setVisibility(View.VISIBLE);
                            }
                            rootLayout2
                                    .setVisibility(View.VISIBLE);
                            statusText2
                                    .setVisibility(View.GONE);
                            footerText
                                    .setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);

                        } else if (url.indexOf(baseUrl
                                + "/Payment/ChangeForeignCurrency") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/Payment/ChangeForeignCurrency") != -1
                        ) {
                            arrowRowShown = true;
                            arrowEnabled = true;
                            fetchTableName();
                            backImage.setVisibility(View.GONE);
                            drawerIcon.setVisibility(View.GONE);
                            arrowEnabled = false;
                            arrowImage.setImageResource(R.drawable.twosidearrow);
                            if (WebClassForSmaller.this.getResources()
                                    .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                arrowImage.setClickable(true);
                                arrowImage.setVisibility(View.VISIBLE);
                            } else {
                                arrowImage.setClickable(true);
                                arrowImage.setVisibility(View.VISIBLE);
                            }
                            rootLayout2.setVisibility(View.VISIBLE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);

                        } else if (url.indexOf(baseUrl
                                + "/Account/ConfirmDeviceOptionView") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/Account/ConfirmDeviceOptionView") != -1
                        ) {
                            drawerIcon.setVisibility(View.GONE);
                            iconTwo.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);

                        } else if (url.equalsIgnoreCase(baseUrl
                                + "/Home/Index")
                                || url.equalsIgnoreCase(alternateBaseUrl
                                + "/Home/Index")
                                || url.indexOf(baseUrl
                                + "/Home/Index?") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/Home/Index?") != -1
                        ) {
                            logDebug("-------------isNightView calling on Home Index url------------------");
                            webView.loadUrl("javascript:isNightView();");

                            arrowImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            logDebug("HElloGetiPadMenus str is finish" + url);

                            List<Cookie> cookies = httpClient.getCookieStore()
                                    .getCookies();
                            if (!cookies.isEmpty()) {
                                CookieSyncManager.createInstance(WebClassForSmaller.this);
                                android.webkit.CookieManager cookieManager = android.webkit.CookieManager
                                        .getInstance();

                                for (Cookie sessionInfo : cookies) {

                                    String cookieString = sessionInfo.getName()
                                            + "=" + sessionInfo.getValue() + "; domain="
                                            + sessionInfo.getDomain();
                                    cookieManager.setCookie(baseUrl, cookieString);
                                    CookieSyncManager.getInstance().sync();

                                }
                            }
                            fetchMenus();

                            changeUrlScroll
                                    .setVisibility(View.GONE);
                            listScroll
                                    .setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);

                            drawerIcon.setVisibility(View.GONE);
                            iconTwo.setVisibility(View.VISIBLE);
                            rightDrawerShown = false;
                            backImage.setVisibility(View.GONE);
                            centerArrowVisible = false;
                            arrowShown = false;

                        } else if (url.equalsIgnoreCase(alternateBaseUrl
                                + "/POS/LoadOpenTikcketView")
                                || url.equalsIgnoreCase(baseUrl
                                + "/POS/LoadOpenTikcketView")
                                || url.equalsIgnoreCase(alternateBaseUrl
                                + "/POS/LoadOpenTikcketView")
                                || url.equalsIgnoreCase(baseUrl
                                + "/POS/LoadOpenTikcketView")
                        ) {
                            fetchTableName();
                            drawerIcon.setVisibility(View.VISIBLE);
                            iconTwo.setVisibility(View.VISIBLE);
                            rightDrawerShown = true;
                            arrowImage.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);

                        } else {
                            drawerIcon.setVisibility(View.GONE);
                            iconTwo.setVisibility(View.VISIBLE);
                            backImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.GONE);
                            rootLayout2.setVisibility(View.GONE);
                            statusText2.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            listScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.GONE);
                            actionButton2.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {

                }

                hideLoading();
            }
        });

        webView.addJavascriptInterface(new PrinterBridge(this), "Android");
        cookieWebView.addJavascriptInterface(new PrinterBridge(this), "Android");

        final WebSettings webViewSettings = webView.getSettings();

        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new FileChooserChromeClient());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("There is no Internet Connectivity.\nPlease check your Internet Settings.");
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new ExitClickListener());
        dialog = builder.create();

        pdfWebView.getSettings().setJavaScriptEnabled(true);
        pdfWebView.getSettings().setLoadWithOverviewMode(true);
        pdfWebView.getSettings().setUseWideViewPort(true);

        pdfWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (leftMenuOpen) {
                    leftMenuOpen = false;
                    closeLeftMenu();
                }
                if (rightMenuOpen) {
                    rightMenuOpen = false;

                    rightMenuAnimator = ObjectAnimator.ofFloat(webView,
                            "translationX",
                            -(retryCount
                                    - drawerIcon.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)), 0);
                    rightMenuAnimator.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationCancel(Animator arg0) {

                        }

                        @Override
                        public void onAnimationEnd(Animator arg0) {

                            rightMenuList.setVisibility(View.GONE);
                            leftMenuList.setVisibility(View.VISIBLE);
                            rightMenuList.setClickable(false);
                            leftMenuList.setClickable(true);
                            iconTwo.setVisibility(View.VISIBLE);
                            iconTwo.setClickable(true);
                            if (centerArrowVisible)
                                backImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator arg0) {

                        }

                        @Override
                        public void onAnimationStart(Animator arg0) {

                        }
                    });
                    rightMenuAnimator.setDuration(250);
                    rightMenuAnimator.start();
                    rightIconAnimator = ObjectAnimator.ofFloat(drawerIcon,
                            "translationX",
                            -(retryCount
                                    - drawerIcon.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)), 0);
                    rightIconAnimator.setDuration(250);
                    rightIconAnimator.start();
                }
                return false;
            }
        });

        applyUrlSetting();
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Checks for null BluetoothAdapter
        if (bluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), "Your device does not support Bluetooth", Toast.LENGTH_LONG).show();
        } else {
            final IntentFilter filter = new IntentFilter();

            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);

            registerReceiver(bluetoothReceiver, filter);

            if (bluetoothCheckNeeded) {
                bluetoothCheckNeeded = false;
                enableBluetooth();
            }
        }

    }

}
