package com.app.isoftliNonFDM;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.adapter.ListAdapter;
import com.app.adapter.RightListAdapter;
import com.app.model.ListItem;
import java.io.DataOutputStream;
import java.net.CookieManager;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Screen activity whose state lives entirely in these instance fields, so every value is reset
 * whenever the system recreates the activity.
 */
public class WebClassForSmaller extends Activity {
    // Ports probed when scanning the network for devices
    private static final int[] SCAN_PORTS = {139, 445, 22, 80};
    RelativeLayout contentLayout;
    ScrollView scrollView;
    LinearLayout layoutAndroid9;
    ImageView logoImage;
    Button cancelUrlButton;
    Button reconnectButton;
    Button saveUrlButton;
    ImageView menuButton;
    TextView headerText;
    LinearLayout layoutNonAndroid9;
    ScrollView changeUrlScroll;
    LinearLayout changeUrlTopSpace;
    SharedPreferences prefs;
    WebView webView;
    WebView logsWebView;
    EditText urlInput;
    AlertDialog dialog;
    ArrayList<ItemRecord> allPrinterList;
    ArrayList<ItemRecord> checkedPrinterList;
    DefaultHttpClient httpClient;
    LinearLayout lanBoxUncheckedLayout;
    CheckBox lanBoxCheckBox;
    LinearLayout lanBoxCheckedLayout;
    TextView lanBoxLabel;
    Spinner lanBoxSpinner;
    LinearLayout fdmInfoLayout;
    TextView fdmUrlLabel;
    EditText fdmUrlInput;
    TextView comPortLabel;
    EditText comPortInput;
    TextView fdmPinCodeLabel;
    EditText pinCodeInput;
    CheckBox activateKeyboardCheckBox;
    TextView keyboardTypeLabel;
    Spinner keyboardTypeSpinner;
    Button savePrintersButton;
    Button actionButton;
    TextView statusText;
    Button sendButton;
    ListView printerListView;
    CheckBox multipleJobsCheckBox;
    TextView jobPrinterLabel;
    Spinner jobPrinterSpinner;
    HashMap<String, String> printerMap;
    HashMap<String, String> departmentMap;
    HashMap<String, String> lanBoxMap;
    WebView pdfWebView;
    Button clearCacheButton;
    ImageView statusImage;
    TextView terminalNameLabel;
    TextView extraCommentLabel;
    TextView majorCurrencyLabel;
    EditText terminalNameInput;
    EditText extraCommentInput;
    CheckBox extraCommentCheckBox;
    TextView tableNameLabel;
    EditText tableNameInput;
    TextView departmentLabel;
    EditText departmentInput;
    TextView chooseDepartmentLabel;
    Spinner departmentSpinner;
    CheckBox printerCheckBox;
    CheckBox reportPrinterCheckBox;
    TextView printerOptionsLabel;
    EditText majorCurrencyInput;
    TextView printerLabel;
    TextView reportPrinterLabel;
    Spinner printerSpinner;
    TextView slipReportPrinterLabel;
    Spinner reportPrinterSpinner;
    FrameLayout contentFrame;
    ArrayList<String> deviceNameList;
    int extraRetryAttempt;
    LinearLayout listLayout;
    ListView deviceListView;
    TextView footerText;
    TextView backText;
    Socket printerSocket;
    DataOutputStream printerStream;
    HashMap<String, String> keyboardTypeMap;
    HashMap<String, String> reportPrinterMap;
    HashMap<String, String> printJobMap;
    ArrayList<String> printJobNames;
    boolean[] printJobChecked;
    Map<String, String> languageMap;
    ArrayList<String> languageCodes;
    ArrayList<String> languageNames;
    ListView leftMenuList;
    ListView rightMenuList;
    ListAdapter leftMenuAdapter;
    RightListAdapter rightMenuAdapter;
    ArrayList<ListItem> leftMenuItems;
    ArrayList<ListItem> rightMenuItems;
    ObjectAnimator animator;
    ObjectAnimator arrowAnimator;
    ObjectAnimator menuAnimator;
    ObjectAnimator footerAnimator;
    /**
     * Boxed Boolean fields start as null, not false, so unboxing one in a condition before it is
     * assigned throws a NullPointerException.
     */
    Boolean animationRunning;
    Boolean menuOpen;
    AlertDialog.Builder dialogBuilder;
    LinearLayout bottomLayout;
    private ValueCallback<Uri[]> filePathCallback;
    private String cameraFilePath;
    private CookieManager cookieManager;
    private ExecutorService executor;
    private Map<String, String> macByIp;
    private Map<String, Long> addressTimes;
    private BluetoothAdapter bluetoothAdapter;
    private ValueCallback<Uri> uploadMessage;
    ImageView headerImage;
    WebView cookieWebView;
    Button addClientButton;
    Button logoutButton;
    RelativeLayout rootLayout;
    TextView statusLabel;
    TextView versionLabel;
    LinearLayout actionLayout;
    MediaPlayer clickSound;
    MediaPlayer alarmPlayer;
    AlphaAnimation fadeAnimation;
    ImageView backImage;
    ImageView arrowImage;
    ImageView drawerIcon;
    ImageView statusIcon;
    /**
     * These strings start empty rather than null, so they can be compared or concatenated before
     * any value is stored.
     */
    String pendingUrl = "";
    String negativeButtonText = "";
    private final String[] requiredPermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Night mode is held as the text "False", not a boolean, so it must be compared as a string.
     */
    String nightMode = "False";
    boolean arrowShown = false;
    boolean centerArrowVisible = false;
    int firstCounter = 0;
    int secondCounter = 0;
    String pendingMessage = "";
    String pdfUrl = "";
    String baseUrl = "";
    String alternateBaseUrl = "";
    String lastMessage = "";
    String wifiName = "";
    /**
     * Final fields without an initializer must be assigned exactly once in every constructor, or
     * the class does not compile.
     */
    final String clientListKey;
    final String encoding;
    /**
     * Stays null until the first assignment, so it is not a usable timed-out flag until then.
     */
    Boolean sessionTimedOut;
    /**
     * These timestamps start at 0 until first set.
     */
    private long lastBluetoothScanTime;
    private long lastMenuRefreshTime;
    private long scanStartTime;
    private long lastNetworkCheckTime;
    /**
     * Final and assigned only in construction, so the log tag cannot change for the activity's
     * lifetime.
     */
    private final String logTag;
    Boolean rememberMeChecked;
    Boolean arrowEnabled;
    Boolean multipleJobsEnabled;
    /**
     * Boxed flags start null. A test such as "if (scanRunning)" fails with a NullPointerException
     * until each flag is set.
     */
    Boolean scanRunning;
    Boolean scanFinished;
    Boolean scanRequested;
    String scanMode;
    Boolean bluetoothEnabled;
    String responseText;
    boolean printJobsSelected;
    ArrayList<String> macAddressList;
    HashMap<String, String> macAddressMap;
    HashMap<String, String> deviceNameMap;
    String selectedPrintJobs;
    String failedPrinterNames;
    ArrayList<String> allCheckedPrinterMacs;
    String errorSummary;
    ArrayList<BluetoothDevice> bluetoothDevices;
    ArrayList<ConfigEntry> deviceEntries;
    Boolean bluetoothCheckNeeded;
    private Uri cameraUri;
    Handler messageHandler;
    String requestUrl;
    String requestBody;
    String responseBody;
    String errorText;
    String titleText;
    String messageText;
    String positiveButtonText;
    String cancelButtonText;
    String deviceName;
    String deviceAddress;
    String printerName;
    String printerAddress;
    Handler statusHandler;
    String languageCode;
    String appVersion;
    String cameraData;
    private BroadcastReceiver bluetoothReceiver;
    /**
     * Unlike the other receiver field, this one is final, so the same instance must be used for
     * both registration and unregistration.
     */
    private final BroadcastReceiver bluetoothReceiver2;
}
