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
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimerTask;
import org.apache.http.cookie.Cookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.Manifest;
import android.animation.Animator;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import com.fenvevo.merchant.api.SumUpState;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import android.annotation.TargetApi;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.app.adapter.LanguageAdapter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;
import java.io.FileReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeMap;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import android.os.Environment;
import android.util.Base64;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import android.annotation.SuppressLint;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import com.app.adapter.PingAdapter;
import com.fenvevo.merchant.api.SumUpAPI;
import com.fenvevo.merchant.api.SumUpPayment;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.math.BigDecimal;
import java.net.URLConnection;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import com.fenvevo.merchant.api.SumUpLogin;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Screen activity whose state lives entirely in these instance fields, so every value is reset
 * whenever the system recreates the activity.
 */
// Main activity that drives the terminal screens: side menus and their animations,
// the terminal and login forms, and the web views with their page-state handling.
/**
 * Activity that exchanges framed requests with a device on TCP port 4001. Results are posted as
 * Messages to deviceResultHandler instead of being returned.
 */
/**
 * Activity that sends framed commands to a device on TCP port 4001 and delivers every outcome as a
 * JSON string through deviceResultHandler, not through return values.
 */
/**
 * Talks to a device on TCP port 4001. Results go out only as messages to deviceResultHandler, which
 * must be set before hashAndSignClose runs.
 */
// Exchanges framed requests with the FDM over TCP, parses the replies and reports results or
// errors through the message handler.
/**
 * Hosts the main web page and a second WebView for documents. PrinterBridge lets page script
 * switch panels and toolbar icons, reach payment terminals found on the network, start a card
 * checkout and fetch files.
 */
/**
 * Activity whose page script reaches relay and scale devices over TCP through PrinterBridge.
 */
public class WebClassForSmaller extends Activity {
    ScrollView scrollView;
    LinearLayout layoutAndroid9;
    Button reconnectButton;
    Button saveUrlButton;
    TextView headerText;
    LinearLayout layoutNonAndroid9;
    EditText urlInput;
    ArrayList<ItemRecord> checkedPrinterList;
    CheckBox lanBoxCheckBox;
    EditText fdmUrlInput;
    EditText comPortInput;
    EditText pinCodeInput;
    CheckBox activateKeyboardCheckBox;
    Button savePrintersButton;
    Button sendButton;
    ListView printerListView;
    CheckBox multipleJobsCheckBox;
    TextView jobPrinterLabel;
    Spinner jobPrinterSpinner;
    EditText terminalNameInput;
    EditText extraCommentInput;
    CheckBox extraCommentCheckBox;
    EditText tableNameInput;
    EditText departmentInput;
    TextView chooseDepartmentLabel;
    CheckBox printerCheckBox;
    CheckBox reportPrinterCheckBox;
    EditText majorCurrencyInput;
    TextView printerLabel;
    ArrayList<String> deviceNameList;
    int extraRetryAttempt;
    LinearLayout listLayout;
    ListView deviceListView;
    TextView backText;
    Socket printerSocket;
    DataOutputStream printerStream;
    HashMap<String, String> reportPrinterMap;
    ArrayList<String> printJobNames;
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
    private ExecutorService executor;
    private ValueCallback<Uri> uploadMessage;
    ImageView headerImage;
    Button addClientButton;
    Button logoutButton;
    TextView statusLabel;
    int firstCounter = 0;
    int secondCounter = 0;
    String pendingMessage = "";
    Boolean multipleJobsEnabled;
    /**
     * Boxed flags start null. A test such as "if (scanRunning)" fails with a NullPointerException
     * until each flag is set.
     */
    Boolean scanRunning;
    Boolean scanFinished;
    Boolean scanRequested;
    Boolean bluetoothEnabled;
    String responseText;
    boolean printJobsSelected;
    ArrayList<String> macAddressList;
    ArrayList<String> allCheckedPrinterMacs;
    ArrayList<ConfigEntry> deviceEntries;
    String requestUrl;
    String requestBody;
    String responseBody;
    String errorText;
    String positiveButtonText;
    String cancelButtonText;
    String deviceName;
    String deviceAddress;
    String printerName;
    String printerAddress;
    String languageCode;
    String appVersion;
    String cameraData;

	// View components
	Button actionButton;
	Button clearCacheButton;
	TextView rememberMeLabel;
	SharedPreferences prefs;
	WebView webView;
	AlertDialog dialog;
	DefaultHttpClient httpClient;
	LinearLayout fdmInfoLayout;
	CheckBox useLanBoxCheck;
	TextView lanBoxLabel;
	Spinner lanBoxSpinner;
	TextView fdmUrlLabel;
	TextView comPortLabel;
	TextView fdmPinCodeLabel;
	CheckBox activateKeyboardCheck;
	TextView keyboardTypeLabel;
	Button saveTerminalTopButton;
	TextView selectedPrintJobLabel;
	TextView scaleLanBoxLabel;
	Spinner scaleLanBoxSpinner;
	HashMap<String, String> printJobMap;
	HashMap<String, String> printerMap;
	HashMap<String, String> departmentMap;
	Button loginButton;
	TextView versionLabel;
	TextView certLabel;
	TextView errorLabel;
	TextView terminalNameLabel;
	TextView extraCommentLabel;
	TextView departmentLabel;
	Spinner departmentSpinner;
	CheckBox defaultTerminalCheck;
	CheckBox demoTerminalCheck;
	TextView majorCurrencyLabel;
	TextView printerOptionsLabel;
	TextView slipReportPrinterLabel;
	Spinner printerSpinner;
	TextView reportPrinterLabel;
	Spinner reportPrinterSpinner;
	TextView tableNameLabel;
	HashMap<String, String> lanBoxMap;
	HashMap<String, String> scaleLanBoxMap;
	boolean[] printJobChecked;
	Map<String, String> languageMap;
	ListView leftMenuList;
	ListView rightMenuList;
	com.app.adapter.ListAdapter leftMenuAdapter;
	RightListAdapter rightMenuAdapter;
	ArrayList<ListItem> leftMenuItems;
	ArrayList<ListItem> rightMenuItems;
	LinearLayout logsLayout;
	private BluetoothAdapter bluetoothAdapter;
	TextView appVersionText;
	LinearLayout footerLayout;
	String newData = "";
	String wifiName = "";
	String nightMode = "False";
	boolean arrowShown = false;
	boolean isPrinterInForeground = false;
	String pendingUrl = "";
	String baseUrl = "";
	final String mimeType = "text/html";
	final String encoding = "UTF-8";
	Boolean firstRun = true;
	private long printerScanStart = 0L;
	private long printerScanEnd = 0L;
	private long printerScanHost = 0L;
	private long scanStartTime = 0L;
	private final String appTitle = "PosSuite";
	Boolean isFdm = false;
	Boolean rememberMeChecked = false;
	Boolean settingsLoaded = false;
	Boolean printInProgress = false;
	Boolean printerConnected = false;
	Boolean printerErrorShown = false;
	String identificationResult = "";
	Boolean ccpPrintEnabled = false;
	String scanMode = "";
	boolean printingActive = false;

	String currentDate = "";

	ArrayList<String> discoveredIps = new ArrayList<String>();

	String errorSummary = "";

	ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>();
	ArrayList<ConfigEntry> bluetoothDeviceItems = new ArrayList<ConfigEntry>();

	Boolean bluetoothCheckNeeded = true;

	private Uri fileUri = null;

	// Handler for the messages coming from the web requests
	Handler webResponseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Bundle data1 = msg.getData();
			String msgRcvd = data1.getString("My Message");

			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			logDebug("cookies_val-----" + cookies);
			if (!cookies.isEmpty()) {
				CookieSyncManager.createInstance(webView.getContext());
				android.webkit.CookieManager cookieManager = android.webkit.CookieManager
						.getInstance();

				for (Cookie c : cookies) {
					String cookieString = c.getName() + "=" + c.getValue()
							+ "; domain=" + c.getDomain();
					logDebug("cookie------ffrom httpclient-----" + c);

					cookieManager.setCookie(baseUrl, cookieString);
					CookieSyncManager.getInstance().sync();
				}
			}

			if (msgRcvd.equalsIgnoreCase("SessionTimeOut")) {
				String sessionTimeOutMessage = data1
						.getString("SessionTimeOutMessage");

				if (sessionTimeOutMessage != null) {
					alertBuilder.setTitle(appTitle);
					alertBuilder.setMessage(sessionTimeOutMessage);
					alertBuilder.show();
				}
			}

			if (msgRcvd.equalsIgnoreCase("updaterightmenu")) {

				if (nightMode.equalsIgnoreCase("True")) {
					rightMenuList.setBackgroundColor(Color.parseColor("#032329"));
				} else {
					rightMenuList.setBackgroundColor(Color.parseColor("#123456"));
				}

				rightMenuAdapter = new RightListAdapter(WebClassForSmaller.this,
						rightMenuItems, screenHeight, nightMode);
				rightMenuList.setAdapter(rightMenuAdapter);
				rightMenuAdapter.notifyDataSetChanged();
			}

			if (msgRcvd.equalsIgnoreCase("settablename")) {

				tableNameLabel.setVisibility(View.VISIBLE);
				tableNameLabel.setText(data1.getString("tablename"));
			}

			if (msgRcvd.equalsIgnoreCase("updateleftmenu")) {

				if (nightMode.equalsIgnoreCase("True")) {
					leftMenuList.setBackgroundColor(Color.parseColor("#032329"));
				} else {
					leftMenuList.setBackgroundColor(Color.parseColor("#123456"));
				}

				leftMenuAdapter = new com.app.adapter.ListAdapter(WebClassForSmaller.this,
						leftMenuItems, screenHeight, nightMode, wifiName);
				leftMenuList.setAdapter(leftMenuAdapter);
				leftMenuAdapter.notifyDataSetChanged();
			}

			if (msgRcvd.equalsIgnoreCase("loadURL")) {

				webView.loadUrl(baseUrl);

			}

			if (msgRcvd.equalsIgnoreCase("GetiPadMenus")) {
				JSONArray jArray;
				JSONObject jObject;
				// JSON data
				String result = data1.getString("str_Json");

				if (result != null) {
					try {
						jArray = new JSONArray(result);
						for (int m = leftMenuItems.size() - 1; m > 5; m--) leftMenuItems.remove(m);
						for (int i = 0; i < jArray.length(); i++) {
							jObject = (JSONObject) jArray.get(i);

							if (jObject.getString("URL").equals(null)
									|| jObject.getString("URL").equals("null")
									|| jObject.getString("URL") == null
									|| jObject.getString("URL")
									.equalsIgnoreCase("")) {
								if (jObject.getString("buttonName")
										.equals("Languages")) {
									if (jObject.getString("buttonCaption") != null) {
										logDebug("hashMapForLanguageOptions-Code-");
										logDebug("hashMapForLanguageOptions-Code-"
												+ jObject
												.getString("buttonCaption"));
										String languagesJson = jObject
												.getString("buttonCaption");
										logDebug("hashMapForLanguageOptions-Code-below"
												+ languagesJson);

										JSONArray jArray2 = new JSONArray(
												languagesJson);
										languageMap = new LinkedHashMap<String, String>();

										for (int j = 0; j < jArray2.length(); j++) {
											JSONObject jObject2 = (JSONObject) jArray2
													.get(j);

											KeyValue kv = new KeyValue();
											kv.data = jObject2
													.getString("Name");
											kv.key = jObject2.getString("Code");
											logDebug("hashMapForLanguageOptions--"
													+ kv.data);
											logDebug("hashMapForLanguageOptions-Code-"
													+ kv.key);
											languageMap.put(kv.key, kv.data);

										}

									}

								}
							} else {
								if (jObject.getString("buttonName")
										.equalsIgnoreCase("WifiName")) {
									wifiName = jObject.getString("buttonCaption");
								} else {

									ListItem contentObject = new ListItem();
									contentObject.text = jObject
											.getString("buttonCaption");
									contentObject.hideDivider = jObject
											.getBoolean("isEnabled");
									contentObject.key = jObject
											.getString("buttonName");
									contentObject.extra = jObject
											.getString("URL"); // storing
									// right
									// url
									contentObject.iconRes = R.drawable.transparent;

									if (jObject.getString("buttonName")
											.equals("Work Period")
											|| jObject.getString("buttonName")
											.equals("POS")
											|| jObject.getString("buttonName")
											.equals("TimeMachine")
											|| jObject.getString("buttonName")
											.equals("Accounts")
											|| jObject.getString("buttonName")
											.equals("Tickets")
											|| jObject.getString("buttonName")
											.equals("Reservations")
											|| jObject.getString("buttonName")
											.equals("Reports")
											|| jObject.getString("buttonName")
											.equals("HourCalculation")
											|| jObject.getString("buttonName")
											.equals("Manage")
											|| jObject.getString("buttonName")
											.equals("CheckFDM")
											|| jObject.getString("buttonName")
											.equals("GetIdentification")) {

										if (jObject.getString("buttonName")
												.equals("Work Period")) {
											contentObject.iconRes = R.drawable.work_period;
										} else if (jObject.getString(
												"buttonName").equals("POS")) {
											contentObject.iconRes = R.drawable.pos_tab;
										} else if (jObject.getString(
												"buttonName").equals(
												"TimeMachine")) {
											contentObject.iconRes = R.drawable.time_clock;
										} else if (jObject.getString(
												"buttonName").equals(
												"Accounts")) {
											contentObject.iconRes = R.drawable.account;
										} else if (jObject.getString(
												"buttonName")
												.equals("Tickets")) {
											contentObject.iconRes = R.drawable.tickets;
										} else if (jObject.getString(
												"buttonName").equals(
												"Reservations")) {
											contentObject.iconRes = R.drawable.reservation;
										} else if (jObject.getString(
												"buttonName")
												.equals("Reports")) {
											contentObject.iconRes = R.drawable.reports;
										} else if (jObject.getString(
												"buttonName").equals(
												"HourCalculation")) {
											contentObject.iconRes = R.drawable.hour_calulation;
										} else if (jObject.getString(
												"buttonName").equals("Manage")) {
											contentObject.iconRes = R.drawable.manage;
										} else if (jObject.getString(
												"buttonName").equals("CheckFDM")) {
											contentObject.iconRes = R.drawable.chekckfdm;
										} else if (jObject.getString(
												"buttonName").equals(
												"GetIdentification")) {
											contentObject.iconRes = R.drawable.check_vsc;
										} else {
											contentObject.iconRes = R.drawable.check_vsc;
										}

									}
									leftMenuItems.add(contentObject);
								}
							}

						}

						String wifiName = getWifiSsid(getApplicationContext());
						ListItem contentObject = new ListItem();
						contentObject.text = wifiName;
						contentObject.hideDivider = true;
						contentObject.key = "WifiName";
						contentObject.extra = "";
						contentObject.iconRes = R.drawable.icon_wifi_64;
						leftMenuItems.add(contentObject);
						leftMenuAdapter.notifyDataSetChanged();

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			if (msgRcvd.equalsIgnoreCase("GetSaveiPadTerminal")) {

				// JSON data
				String result = data1.getString("str_Json");

				if (result != null) {
					if (result.contains("1")) {
						String baseUrl1 = baseUrl + "/Home/Index";

						webView.loadUrl(baseUrl1);
					} else {
						hideLoading();
						final Toast toast4 = Toast.makeText(
								WebClassForSmaller.this, result, Toast.LENGTH_LONG);
						toast4.setGravity(Gravity.CENTER, 0, 0);
						toast4.show();
					}
				} else {
					hideLoading();
				}
			}

			if (msgRcvd.equalsIgnoreCase("GetAllPrintJobs")) {
				printJobMap = new HashMap<String, String>();

				fetchPrinters();

				// JSON data
				String result = data1.getString("str_Json");

				if (result == null) {
					hideLoading();
				} else {
					try {
						JSONArray jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject = (JSONObject) jArray.get(i);
							String optionName = jObject
									.getString("OptionName");
							String optionId = jObject
									.getString("OptionId");
							printJobMap.put(optionName, optionId);
							logDebug("GetAllPrintJobs--OptionName" + "-"
									+ jObject.getString("OptionName"));
							logDebug("GetAllPrintJobs--OptionId" + "-"
									+ jObject.getString("OptionId"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (printJobMap.size() > 0) {
						printJobChecked = new boolean[printJobMap.size()];

						List<String> list = new ArrayList<String>();

						for (String key : printJobMap.keySet()) {
							list.add(key);
						}

						for (int l = 0; l < list.size(); l++) {
							printJobChecked[l] = false;

						}

					}

				}
			}

			if (msgRcvd.equalsIgnoreCase("GetAllPrinters")) {
				printerMap = new HashMap<String, String>();

				fetchDepartments();

				// JSON data
				String result = data1.getString("str_Json");

				if (result == null) {
					hideLoading();
				} else {
					try {
						JSONArray jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject = (JSONObject) jArray.get(i);
							String optionName = jObject
									.getString("OptionName");
							String optionId = jObject
									.getString("OptionId");
							printerMap.put(optionName, optionId);
							logDebug("GetAllPrinters--OptionName" + "-"
									+ jObject.getString("OptionName"));
							logDebug("GetAllPrinters--OptionId" + "-"
									+ jObject.getString("OptionId"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				List<String> list;
				list = new ArrayList<String>();

				for (String key : printerMap.keySet()) {
					list.add(key);
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						WebClassForSmaller.this, android.R.layout.simple_spinner_item,
						list);
				// Specify the layout to use when the list of choices appears
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				printerSpinner.setAdapter(adapter);

				reportPrinterSpinner.setAdapter(adapter);
			}

			if (msgRcvd.equalsIgnoreCase("GetAllDepartments")) {
				departmentMap = new HashMap<String, String>();

				fetchLanBoxes();

				// JSON data
				String result = data1.getString("str_Json");

				if (result == null) {
					hideLoading();
				} else {
					try {
						JSONArray jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject = (JSONObject) jArray.get(i);
							String optionName = jObject
									.getString("OptionName");
							String optionId = jObject
									.getString("OptionId");
							departmentMap.put(optionName, optionId);
							logDebug("GetAllDepartments--OptionName" + "-"
									+ jObject.getString("OptionName"));
							logDebug("GetAllDepartments--OptionId" + "-"
									+ jObject.getString("OptionId"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				List<String> list;
				list = new ArrayList<String>();

				for (String key : departmentMap.keySet()) {
					list.add(key);
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						WebClassForSmaller.this, android.R.layout.simple_spinner_item,
						list);
				// Specify the layout to use when the list of choices appears
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				departmentSpinner.setAdapter(adapter);
			}

			if (msgRcvd.equalsIgnoreCase("GetAllLanBoxes")) {

				hideLoading();
				loadScaleLanBoxes();
				lanBoxMap = new HashMap<String, String>();

				// JSON data
				String result = data1.getString("str_Json");

				if (result != null) {
					try {
						JSONArray jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject = (JSONObject) jArray.get(i);
							String optionName = jObject
									.getString("OptionName");
							String optionId = jObject
									.getString("OptionId");
							lanBoxMap.put(optionName, optionId);
							logDebug("GetAllLanBoxes--OptionName" + "-"
									+ jObject.getString("OptionName"));
							logDebug("GetAllLanBoxes--OptionId" + "-"
									+ jObject.getString("OptionId"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				List<String> list;
				list = new ArrayList<String>();

				for (String key : lanBoxMap.keySet()) {
					list.add(key);
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						WebClassForSmaller.this, android.R.layout.simple_spinner_item,
						list);
				// Specify the layout to use when the list of choices appears
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				lanBoxSpinner.setAdapter(adapter);
			}

			if (msgRcvd.equalsIgnoreCase("GetAllScaleLanBoxes")) {

				hideLoading();
				scaleLanBoxMap = new HashMap<String, String>();

				// JSON data
				String result = data1.getString("str_Json");

				if (result != null) {
					try {
						JSONArray jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObject = (JSONObject) jArray.get(i);
							String optionName = jObject
									.getString("OptionName");
							String optionId = jObject
									.getString("OptionId");
							scaleLanBoxMap.put(optionName, optionId);
							logDebug("GetAlScalelLanBoxes--OptionName" + "-"
									+ jObject.getString("OptionName"));
							logDebug("GetAllScaleLanBoxes--OptionId" + "-"
									+ jObject.getString("OptionId"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				List<String> list;
				list = new ArrayList<String>();

				for (String key : scaleLanBoxMap.keySet()) {
					list.add(key);
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						WebClassForSmaller.this, android.R.layout.simple_spinner_item,
						list);
				// Specify the layout to use when the list of choices appears
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Apply the adapter to the spinner
				scaleLanBoxSpinner.setAdapter(adapter);
			}

			if (msgRcvd.equalsIgnoreCase("GetiPadTerminalCaptions")) {
				JSONArray jArray;
				JSONObject jObject;
				// JSON data
				String result = data1.getString("str_Json");

				if (result != null) {
					try {

						jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {
							jObject = (JSONObject) jArray.get(i);

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"TerminalName")
									&& jObject.getString("buttonCaption") != null) {
								terminalNameLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"ExtraComment")
									&& jObject.getString("buttonCaption") != null) {
								extraCommentLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"Department")
									&& jObject.getString("buttonCaption") != null) {
								departmentLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"DefaultTerminal")
									&& jObject.getString("buttonCaption") != null) {
								defaultTerminalCheck.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"MajorCurrency")
									&& jObject.getString("buttonCaption") != null) {
								majorCurrencyLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"PrinterOptions")
									&& jObject.getString("buttonCaption") != null) {
								printerOptionsLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"SlipReportPrinter")
									&& jObject.getString("buttonCaption") != null) {
								slipReportPrinterLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"ReportPrinter")
									&& jObject.getString("buttonCaption") != null) {
								reportPrinterLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"ActivateKeyBoard")
									&& jObject.getString("buttonCaption") != null) {
								activateKeyboardCheck.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"KeyBoardType")
									&& jObject.getString("buttonCaption") != null) {
								keyboardTypeLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"DemoTerminal")
									&& jObject.getString("buttonCaption") != null) {
								demoTerminalCheck.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"Save")
									&& jObject.getString("buttonCaption") != null) {
								saveTerminalButton.setText(jObject
										.getString("buttonCaption"));
								saveTerminalTopButton.setText(jObject
										.getString("buttonCaption"));
								actionButton.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"SelectPrintJob")
									&& jObject.getString("buttonCaption") != null) {
								selectPrintJobsButton.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"SelectedPrintJobs")
									&& jObject.getString("buttonCaption") != null) {
								selectedPrintJobLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"UserLanBox")
									&& jObject.getString("buttonCaption") != null) {
								useLanBoxCheck.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"LanBox")
									&& jObject.getString("buttonCaption") != null) {
								lanBoxLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"FdmURL")
									&& jObject.getString("buttonCaption") != null) {
								fdmUrlLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"FdmPort")
									&& jObject.getString("buttonCaption") != null) {
								comPortLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"FdmPinCode")
									&& jObject.getString("buttonCaption") != null) {
								fdmPinCodeLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"UseScaleLanBox")
									&& jObject.getString("buttonCaption") != null) {
								useScaleCheck.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"ScaleLanbox")
									&& jObject.getString("buttonCaption") != null) {
								scaleLanBoxLabel.setText(jObject
										.getString("buttonCaption"));
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			if (msgRcvd.equalsIgnoreCase("GetLoginFromDevice")) {
				JSONArray jArray;
				JSONObject jObject;
				// JSON data
				String result = data1.getString("str_Json");

				boolean noErrors = false;

				if (result != null) {
					try {
						jArray = new JSONArray(result);
						for (int m = leftMenuItems.size() - 1; m > 5; m--) leftMenuItems.remove(m);
						for (int i = 0; i < jArray.length(); i++) {
							jObject = (JSONObject) jArray.get(i);

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"Error")) {
								if (jObject.getString("buttonCaption") != null) {

									errorLabel.setVisibility(View.VISIBLE);
									errorLabel
											.setText(jObject
													.getString("buttonCaption"));
									errorLabel.setTextColor(Color.RED);

									// hide the error again after three seconds
									new Handler().postDelayed(
											new Runnable() {

												@Override
												public void run() {
													errorLabel
															.setVisibility(View.GONE);

												}
											}, 3000);

								}

								noErrors = false;
								break;
							} else if (jObject.getString("buttonName")
									.equalsIgnoreCase("Url")) {

								if (jObject.getString("buttonCaption") != null) {

									List<Cookie> cookies1 = httpClient
											.getCookieStore().getCookies();
									if (!cookies1.isEmpty()) {
										CookieSyncManager
												.createInstance(WebClassForSmaller.this);
										android.webkit.CookieManager cookieManager = android.webkit.CookieManager
												.getInstance();

										for (Cookie c : cookies1) {
											String cookieString = c.getName()
													+ "=" + c.getValue()
													+ "; domain="
													+ c.getDomain();

											cookieManager.setCookie(baseUrl,
													cookieString);
											CookieSyncManager.getInstance()
													.sync();
										}
									}

									String baseUrl1 = baseUrl
											+ jObject
											.getString("buttonCaption");

									webView.loadUrl(baseUrl1);

								}
								noErrors = false;
								break;
							} else if (jObject.getString("buttonName")
									.equalsIgnoreCase("isValid")) {
								continue;
							} else if (jObject.getString("buttonName")
									.equalsIgnoreCase("WifiName")) {
								wifiName = jObject.getString("buttonCaption");
							} else {

								if (jObject.getString("URL").equals(null)
										|| jObject.getString("URL").equals(
										"null")
										|| jObject.getString("URL") == null
										|| jObject.getString("URL")
										.equalsIgnoreCase("")) {
								} else {

									ListItem contentObject = new ListItem();
									contentObject.text = jObject
											.getString("buttonCaption");
									contentObject.hideDivider = jObject
											.getBoolean("isEnabled");
									contentObject.key = jObject
											.getString("buttonName");
									contentObject.extra = jObject
											.getString("URL"); // storing
									// right
									// url
									contentObject.iconRes = R.drawable.transparent;

									noErrors = true;

									if (jObject.getString("buttonName")
											.equals("Work Period")
											|| jObject.getString("buttonName")
											.equals("POS")
											|| jObject.getString("buttonName")
											.equals("TimeMachine")
											|| jObject.getString("buttonName")
											.equals("Accounts")
											|| jObject.getString("buttonName")
											.equals("Tickets")
											|| jObject.getString("buttonName")
											.equals("Reservations")
											|| jObject.getString("buttonName")
											.equals("Reports")
											|| jObject.getString("buttonName")
											.equals("HourCalculation")
											|| jObject.getString("buttonName")
											.equals("Manage")
											|| jObject.getString("buttonName")
											.equals("CheckFDM")
											|| jObject.getString("buttonName")
											.equals("GetIdentification")) {

										if (jObject.getString("buttonName")
												.equals("Work Period")) {
											contentObject.iconRes = R.drawable.work_period;
										} else if (jObject.getString(
												"buttonName").equals("POS")) {
											contentObject.iconRes = R.drawable.pos_tab;
										} else if (jObject.getString(
												"buttonName").equals(
												"TimeMachine")) {
											contentObject.iconRes = R.drawable.time_clock;
										} else if (jObject.getString(
												"buttonName").equals(
												"Accounts")) {
											contentObject.iconRes = R.drawable.account;
										} else if (jObject.getString(
												"buttonName")
												.equals("Tickets")) {
											contentObject.iconRes = R.drawable.tickets;
										} else if (jObject.getString(
												"buttonName").equals(
												"Reservations")) {
											contentObject.iconRes = R.drawable.reservation;
										} else if (jObject.getString(
												"buttonName")
												.equals("Reports")) {
											contentObject.iconRes = R.drawable.reports;
										} else if (jObject.getString(
												"buttonName").equals(
												"HourCalculation")) {
											contentObject.iconRes = R.drawable.hour_calulation;
										} else if (jObject.getString(
												"buttonName").equals("Manage")) {
											contentObject.iconRes = R.drawable.manage;
										} else if (jObject.getString(
												"buttonName").equals("CheckFDM")) {
											contentObject.iconRes = R.drawable.chekckfdm;
										} else if (jObject.getString(
												"buttonName").equals(
												"GetIdentification")) {
											contentObject.iconRes = R.drawable.check_vsc;
										} else {
											contentObject.iconRes = R.drawable.check_vsc;
										}

									}
									leftMenuItems.add(contentObject);
								}

							}

						}

						String wifiName = getWifiSsid(getApplicationContext());
						ListItem contentObject = new ListItem();
						contentObject.text = wifiName;
						contentObject.hideDivider = true;
						contentObject.key = "WifiName";
						contentObject.extra = "";
						contentObject.iconRes = R.drawable.icon_wifi_64;
						leftMenuItems.add(contentObject);
						leftMenuAdapter.notifyDataSetChanged();

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				if (noErrors) {
					SharedPreferences.Editor editor = prefs.edit();
					if (rememberMeChecked) {
						editor.putString("RememberMeCheck", "yes");
						editor.putString("RememberPassword", passwordEdit.getText()
								.toString());
					} else {
						editor.putString("RememberMeCheck", "no");
						editor.remove("RememberPassword");
					}
					editor.putString("RememberUsername", userNameEdit.getText()
							.toString());

					editor.commit();

					List<Cookie> cookies1 = httpClient.getCookieStore()
							.getCookies();
					if (!cookies1.isEmpty()) {
						CookieSyncManager.createInstance(WebClassForSmaller.this);
						android.webkit.CookieManager cookieManager = android.webkit.CookieManager
								.getInstance();

						for (Cookie c : cookies1) {
							String cookieString = c.getName() + "="
									+ c.getValue() + "; domain="
									+ c.getDomain();

							cookieManager.setCookie(baseUrl, cookieString);
							CookieSyncManager.getInstance().sync();
						}
					}

					String baseUrl1 = baseUrl + "/Home/Index";

					webView.loadUrl(baseUrl1);
				} else {
					hideLoading();
				}

			}

			if (msgRcvd.equalsIgnoreCase("getLoginScreenTEXT")) {

				loadTerminalCaptions();

				JSONArray jArray;
				JSONObject jObject;
				// JSON data
				String result = data1.getString("str_Json");

				if (result != null) {
					try {
						jArray = new JSONArray(result);
						for (int i = 0; i < jArray.length(); i++) {

							jObject = (JSONObject) jArray.get(i);

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("isFDM")) {
								isFdm = jObject.getBoolean("isEnabled");
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("Version")
									&& jObject.getString("buttonCaption") != null) {
								versionLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("Certificate")
									&& jObject.getString("buttonCaption") != null) {
								certLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("PrinterInitializing")) {
								jObject.getString("buttonCaption");
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("UserName")) {
								jObject.getString("buttonCaption");
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("Password")) {
								jObject.getString("buttonCaption");
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("RememberMe")
									&& jObject.getString("buttonCaption") != null) {
								rememberMeLabel.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("Login")
									&& jObject.getString("buttonCaption") != null) {
								loginButton.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("ClearCache")
									&& jObject.getString("buttonCaption") != null) {
								clearCacheButton.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("ChangeURL")) {
								jObject.getString("buttonCaption");
							}

							if (jObject.getString("buttonName")
									.equalsIgnoreCase("Exit")) {
								jObject.getString("buttonCaption");
							}

							// if customer is FDM
							if (isFdm) {
								loginLogoImage
										.setImageResource(R.drawable.logo_mid_fdmversion);
								certLabel.setVisibility(View.VISIBLE);
								fdmInfoLayout.setVisibility(View.VISIBLE);

							} else {
								loginLogoImage.setImageResource(R.drawable.login_logo);
								certLabel.setVisibility(View.GONE);
								fdmInfoLayout.setVisibility(View.GONE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			if (msgRcvd.equalsIgnoreCase("downloaded_DownloadCsv")) {

				try {

					File file1 = getFileStreamPath("DownloadCsv.csv");

					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
					i.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[]{"info@possuite.example"});
					i.putExtra(android.content.Intent.EXTRA_TEXT, "Message");
					i.putExtra(android.content.Intent.EXTRA_STREAM,
							FileProvider.getUriForFile(WebClassForSmaller.this, getPackageName() + ".fileprovider", file1));
					i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					i.setType("text/plain");
					startActivity(Intent.createChooser(i, "Send mail"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (msgRcvd.equalsIgnoreCase("downloaded_DownloadLogData")) {

				try {

					File file1 = getFileStreamPath("DownloadLogData.csv");

					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");
					i.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[]{"info@possuite.example"});
					i.putExtra(android.content.Intent.EXTRA_TEXT, "Message");
					i.putExtra(android.content.Intent.EXTRA_STREAM,
							FileProvider.getUriForFile(WebClassForSmaller.this, getPackageName() + ".fileprovider", file1));
					i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					i.setType("text/plain");
					startActivity(Intent.createChooser(i, "Send mail"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (msgRcvd.equalsIgnoreCase("downloaded_PDF")) {

				final String filename1 = data1.getString("PDF_filename");
				if (filename1 != null) {
					try {

						File file1 = getFileStreamPath(filename1);

						Intent i = new Intent(android.content.Intent.ACTION_SEND);
						i.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"Subject");
						i.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[]{"info@possuite.example"});
						i.putExtra(android.content.Intent.EXTRA_TEXT, "Message");
						i.putExtra(android.content.Intent.EXTRA_STREAM,
								FileProvider.getUriForFile(WebClassForSmaller.this, getPackageName() + ".fileprovider", file1));
						i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

						i.setType("text/plain");
						startActivity(Intent.createChooser(i, "Send mail"));
						logDebug("file insidell9999---" + file1.getAbsolutePath());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

		}
	};

	String deviceRequest = "";
	String deviceResponse = "";
	String deviceCommand = "";
	String commandResponse = "";
	String hashInput = "";
	String hashResult = "";
	String signInput = "";
	String signResult = "";
	String pinInput = "";
	String pinResult = "";
	String statusInput = "";
	String statusResult = "";

	// Handler passing device results back to the JavaScript of the web page
	Handler deviceResultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Bundle data1 = msg.getData();
			String msgRcvd = data1.getString("My Message");
			String value = escapeJsString(data1.getString("value"));

			if (msgRcvd.equals("strToReturnGETIDENTIFICATION")) {
				webView.loadUrl("javascript:setDonegetIdentification('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnHASHANDSINE")) {
				webView.loadUrl("javascript:setDoneHashandSine('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnHASHANDSINEMT")) {
				webView.loadUrl("javascript:setDoneHashandSineMT('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnHASHANDSINEPO")) {
				webView.loadUrl("javascript:setDoneHashandSinePO('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnHASHANDSINEPR")) {
				webView.loadUrl("javascript:setDoneHashandSinePR('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnHASHANDSINECLOSE")) {
				webView.loadUrl("javascript:setDoneHashandSineCLOSE('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnHASHANDSINESETTLE")) {
				webView.loadUrl("javascript:setDoneHashandSineSETTLE('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnSENDPIN")) {
				webView.loadUrl("javascript:setDoneSendPin('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnGETSTATUS")) {
				webView.loadUrl("javascript:setDonegetStatus('" + value + "')");
			}
			if (msgRcvd.equals("strToReturnWeightSTATUS")) {
				webView.loadUrl("javascript:getWeightReturn('" + value + "')");
			}
			if (msgRcvd.equals("strReturnToLEDDeviceStartStatus")) {
				webView.loadUrl("javascript:getStartDeviceReturn('" + value + "')");
			}
			if (msgRcvd.equals("strReturnToLEDDeviceStopStatus")) {
				webView.loadUrl("javascript:getStopDeviceReturn('" + value + "')");
			}
		}
	};

	String lastCommand = "";
	String lastResult = "";
	String lastError = "";

	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			final NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra("networkInfo");
			if (networkInfo != null) {
				handleNetworkState(networkInfo.getState());
			}

		}

		private void handleNetworkState(NetworkInfo.State state) {
			switch (state) {
				case DISCONNECTED:
					dialog.show();
					break;
				default:
					break;
			}
		}
	};

	private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();

			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				final int state = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE,
					BluetoothAdapter.ERROR);
				if (state == BluetoothAdapter.STATE_ON) {
					bluetoothDevices = new ArrayList<BluetoothDevice>();
					bluetoothDeviceItems = new ArrayList<ConfigEntry>();

					final Intent discoverableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
					startActivityForResult(discoverableIntent, 220);
				} else {
					bluetoothDevices = new ArrayList<BluetoothDevice>();
					bluetoothDeviceItems = new ArrayList<ConfigEntry>();
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED
				.equals(action)) {
				bluetoothDevices = new ArrayList<BluetoothDevice>();
				bluetoothDeviceItems = new ArrayList<ConfigEntry>();

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
				.equals(action)) {
				for (final BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
					final String macAdd = device.getAddress().replace(":", "-");

					boolean isPrinted = true;
					for (int i = 0; i < bluetoothDeviceItems.size(); i++) {
						final ConfigEntry entry = bluetoothDeviceItems.get(i);
						if (entry.code.equals(device.getAddress()) || entry.code.equals(macAdd)) {
							isPrinted = false;
							break;
						}
					}
					if (isPrinted) {
						// new device is added here
						final ConfigEntry entry = new ConfigEntry();
						entry.name = "";
						entry.code = device.getAddress();
						entry.code = entry.code.replace(":", "-");
						entry.selected = false;
						entry.enabled = true;
						entry.deviceName = device.getName();
						entry.deviceClass = getDeviceClassName(device.getBluetoothClass().getMajorDeviceClass());
						bluetoothDeviceItems.add(entry);
						bluetoothDevices.add(device);
					}
					System.out.println("getMajorDeviceClas bluetooth device---"
						+ getDeviceClassName(device.getBluetoothClass().getMajorDeviceClass()));
				}

				// Checks whether every listed device is paired
				Boolean isAllBoundedDevicesPaired = true;
				for (int i = 0; i < bluetoothDevices.size(); i++) {
					final BluetoothDevice device = bluetoothDevices.get(i);

					if (!bluetoothDeviceItems.get(i).enabled) {
						isAllBoundedDevicesPaired = false;
					}
				}

				if (bluetoothDevices.size() > 0) {
					isAllBoundedDevicesPaired.booleanValue();
				}

			} else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED
				.equals(action)) {
				bluetoothDevices = new ArrayList<BluetoothDevice>();
				bluetoothDeviceItems = new ArrayList<ConfigEntry>();
				bluetoothAdapter.startDiscovery();

			} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {

				// Get the BluetoothDevice object from the Intent
				final BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				System.out.println("HEllo bluetooth device---" + device.getName());
				System.out.println("HEllo bluetooth address---" + device.getAddress());

				boolean add = true;
				final String macAdd = device.getAddress().replace(":",
					"-");

				// Skip devices that are already in the list
				for (int i = 0; i < bluetoothDeviceItems.size(); i++) {
					final ConfigEntry entry = bluetoothDeviceItems
						.get(i);
					if (entry.code.equals(device.getAddress())
						|| entry.code.equals(macAdd)) {
						add = false;
						break;
					}
				}
				if (add) {
					// new device is added here
					final ConfigEntry entry = new ConfigEntry();
					entry.name = "";
					entry.code = device.getAddress();
					entry.code = entry.code
						.replace(":", "-");
					entry.selected = false;
					entry.deviceName = device.getName();
					entry.deviceClass = getDeviceClassName(device
						.getBluetoothClass()
						.getMajorDeviceClass());
					bluetoothDeviceItems.add(entry);
					bluetoothDevices.add(device);
				}
				return;
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED
				.equals(action)) {
				intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
					BluetoothDevice.ERROR);
				intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
					BluetoothDevice.ERROR);
			}
		}
	};

	// Encodes a value for use inside a quoted JavaScript string literal
	private static String escapeJsString(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9') || c == ' ' || c == '.'
					|| c == ',' || c == '-' || c == '_') {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int k = hex.length(); k < 4; k++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}
    RelativeLayout topBarLayout;
    ScrollView changeUrlScroll;
    LinearLayout changeUrlTopSpace;
    ImageView logoImage;
    Button cancelUrlButton;
    ImageView settingsImage;
    LinearLayout changeUrlLayout;
    ScrollView loginScroll;
    LinearLayout terminalCreateLayout;
    WebView pdfWebView;
    EditText urlEditText;
    LinearLayout lanBoxCheckedLayout;
    LinearLayout lanBoxUncheckedLayout;
    EditText fdmUrlEdit;
    EditText comPortEdit;
    EditText pinCodeEdit;
    Spinner keyboardTypeSpinner;
    Button saveTerminalButton;
    Button selectPrintJobsButton;
    ListView printJobsList;
    CheckBox useScaleCheck;
    WebView cookieWebView;
    ImageView loginLogoImage;
    EditText userNameEdit;
    EditText passwordEdit;
    CheckBox rememberMeCheck;
    EditText terminalNameEdit;
    EditText extraCommentEdit;
    EditText majorCurrencyEdit;
    FrameLayout contentFrame;
    LinearLayout pingListLayout;
    TextView footerText;
    HashMap<String, String> keyboardTypeMap;
    ArrayList<String> selectedPrintJobs;
    ObjectAnimator animator;
    ObjectAnimator rightMenuAnimator;
    ObjectAnimator leftIconAnimator;
    ObjectAnimator rightIconAnimator;
    Boolean rightDrawerShown;
    Boolean arrowRowShown;
    AlertDialog.Builder alertBuilder;
    private CookieManager cookieManager;
    ImageView closeLogsImage;
    WebView logsWebView;
    Button showLogsButton;
    Button sendLogsButton;
    RelativeLayout arrowAndTextLayout;
    TextView itemQtyText;
    MediaPlayer clickSound;
    MediaPlayer alarmPlayer;
    ImageView drawerIcon;
    ImageView arrowImage;
    ImageView leftDrawerIcon;
    ImageView backImage;
    String lastMessage = "";
    private final String[] requiredPermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    boolean centerArrowVisible = false;
    int screenHeight = 0;
    int retryCount = 0;
    String statusMessage = "";
    String alternateBaseUrl = "";
    String pdfUrl = "";
    Boolean arrowEnabled = false;
    Boolean leftMenuOpen = false;
    Boolean rightMenuOpen = false;
    Boolean pageResetFlag;
    Boolean sessionTimedOut;
    boolean loginInProgress;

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

        logsLayout = (LinearLayout) findViewById(R.id.linlayforLogsview);
        closeLogsImage = (ImageView) findViewById(R.id.closelogsview);
        logsWebView = (WebView) findViewById(R.id.webView_logs);
        showLogsButton = (Button) findViewById(R.id.bttnShowLogs);
        sendLogsButton = (Button) findViewById(R.id.bttnSendLogs);

        closeLogsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logsLayout.setVisibility(View.GONE);
            }
        });

        showLogsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    logsLayout.setVisibility(View.VISIBLE);
                    String strLogs;
                    strLogs = "<html><body>"
                            + readPhoneLogs(getApplicationContext())
                            + "</body></html>";
                    logsWebView.loadData(strLogs, "text/html", "UTF-8");
                } catch (Exception e) {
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

        arrowAndTextLayout = (RelativeLayout) findViewById(R.id.rellayoutArrowandText);
        itemQtyText = (TextView) findViewById(R.id.textViewForItemQty);

        pingListLayout = (LinearLayout) findViewById(R.id.Lay_list_view_pining);
        list_view_pining = (ListView) findViewById(R.id.listtView_pining);

        pingListLayout.setVisibility(View.GONE);
        itemQtyText.setVisibility(View.GONE);

        itemQtyText.setText("");
        footerText.setText("");

        leftMenuList = (ListView) findViewById(R.id.listView);
        rightMenuList = (ListView) findViewById(R.id.listViewRight);

        itemQtyText.setVisibility(View.GONE);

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
                    animateSideIn();


                } else if (position == 1) {
                    showLanguageDialog();

                } else if (position == 2) {
                    animateSideIn();


                } else if (position == 3) {
                    animateSideInAlternate();

                } else if (position == 4) {
                    animateSideIn();


                } else if (position == 5) {
                    animateSideIn();

                } else {

                    if (item.hideDivider) {
                        if (item.key
                                .equalsIgnoreCase("License")) {
                            animateSideIn();


                        } else if (item.key
                                .equalsIgnoreCase("Certificate")) {
                            animateSideIn();


                        } else if (item.key
                                .equalsIgnoreCase("TimeMachine")) {
                            str = baseUrl
                                    + "/Home/IndexTimeclock";
                            webView.loadUrl(str);
                            animateSideIn();


                        } else if (item.key
                                .equalsIgnoreCase("GetIdentification")) {
                            str = baseUrl
                                    + "/Home/IndexGetIdentification";
                            webView.loadUrl(str);
                            animateSideIn();


                        } else if (item.key.equalsIgnoreCase("CheckFDM")) {
                            str = baseUrl + "/Home/IndexFDM";
                            webView.loadUrl(str);
                            animateSideIn();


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
                            animateSideIn();


                        }

                    } else {

                        animateSideIn();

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
                        leftDrawerIcon.setVisibility(View.VISIBLE);
                        leftDrawerIcon.setClickable(true);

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
        settingsImage = (ImageView) findViewById(R.id.imageSettingForChangeURL);
        drawerIcon = (ImageView) findViewById(R.id.image_Drawer_Right);
        leftDrawerIcon = (ImageView) findViewById(R.id.image_Drawer_Left);
        arrowImage = (ImageView) findViewById(R.id.image_Arrow_Right);
        backImage = (ImageView) findViewById(R.id.image_Arrow_Center);
        topBarLayout = (RelativeLayout) findViewById(R.id.frmTopBar);

        drawerIcon.setVisibility(View.GONE);
        leftDrawerIcon.setVisibility(View.GONE);

        arrowImage.setImageResource(R.drawable.twosidearrow);
        backImage.setImageResource(R.drawable.twosidearrow);
        arrowImage.setVisibility(View.GONE);
        backImage.setVisibility(View.GONE);

        arrowAndTextLayout.setVisibility(View.GONE);
        itemQtyText.setVisibility(View.GONE);

        footerText.setVisibility(View.GONE);

        pageResetFlag = false;
        rightDrawerShown = false;
        arrowRowShown = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        leftDrawerIcon.setOnClickListener(new View.OnClickListener() {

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
                                                // A copy: the list shown may change only on the UI thread.
                                                ArrayList<ListItem> leftMenuItems = new ArrayList<ListItem>(WebClassForSmaller.this.leftMenuItems);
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
                                                            webResponseHandler.sendMessage(msg);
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
                                                WebClassForSmaller.this.leftMenuItems = leftMenuItems;
                                                if (!sessionTimedOut) {
                                                    Message msg = new Message();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("WifiName", wifiName);
                                                    bundle.putString("My Message", "updateleftmenu");
                                                    msg.setData(bundle);
                                                    webResponseHandler.sendMessage(msg);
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
                                    - leftDrawerIcon.getWidth() - dpToPixels(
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
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);

                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            leftDrawerIcon.setClickable(true);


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
                            leftDrawerIcon.setClickable(false);

                            arrowImage.setClickable(false);
                            backImage.setClickable(false);


                        }
                    });

                    animator.setDuration(250);
                    animator.start();
                    leftIconAnimator = ObjectAnimator.ofFloat(leftDrawerIcon,
                            "translationX", 0.0f, (retryCount
                                    - leftDrawerIcon.getWidth() - dpToPixels(
                                    20, WebClassForSmaller.this)));
                    leftIconAnimator.setDuration(250);
                    leftIconAnimator.start();

                } else {

                    contentFrame.setClickable(true);
                    leftMenuOpen = false;
                    animator = ObjectAnimator.ofFloat(webView,
                            "translationX", (retryCount
                                    - leftDrawerIcon.getWidth() - dpToPixels(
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
                                    arrowAndTextLayout.setVisibility(View.VISIBLE);
                                    itemQtyText.setVisibility(View.VISIBLE);
                                    footerText.setVisibility(View.VISIBLE);
                                }
                            }

                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            drawerIcon.setClickable(true);
                            leftDrawerIcon.setClickable(true);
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
                    leftIconAnimator = ObjectAnimator.ofFloat(leftDrawerIcon,
                            "translationX", (retryCount
                                    - leftDrawerIcon.getWidth() - dpToPixels(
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
                                                            webResponseHandler.sendMessage(msg);
                                                        }
                                                    }

                                                }
                                                if (!sessionTimedOut) {
                                                    Message msg = new Message();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("My Message", "updaterightmenu");
                                                    msg.setData(bundle);
                                                    webResponseHandler.sendMessage(msg);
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

                            leftDrawerIcon.setVisibility(View.GONE);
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
                            leftDrawerIcon.setClickable(false);
                            arrowImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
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

                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            leftDrawerIcon.setClickable(true);
                            arrowImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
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

        topBarLayout.setOnClickListener(new View.OnClickListener() {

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
        saveTerminalTopButton = (Button) findViewById(R.id.Button_SaveTerminalDataTop);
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

        saveTerminalTopButton.setOnClickListener(new View.OnClickListener() {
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
                        if (isFdm) {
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
                        List<String> printJobIds = new ArrayList<String>();
                        for (String job : selectedPrintJobs) printJobIds.add(printJobMap.get(job));
                        jsonObject.put("TerminalPrintJobs", TextUtils.join(",", printJobIds));
                        jsonObject.put("FDMComPort", fdmComPort);
                        jsonObject.put("FDMPinCode", fdmPinCode);
                        jsonObject.put("FDMURL", fdmUrlVal);
                        jsonObject.put("MajorCurrencyName", json_val_MajorCurrencyName);
                        jsonObject.put("PrintJobs", TextUtils.join(",", printJobIds));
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
        rememberMeLabel = (TextView) findViewById(R.id.txtview_rememberme);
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
        loginScroll = (ScrollView) findViewById(R.id.scrollViewHavinhLoginScreen);
        terminalCreateLayout = (LinearLayout) findViewById(R.id.lin_LayoutHavingTerminalCreateScreen);
        changeUrlScroll.setVisibility(View.GONE);
        loginScroll.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        pdfWebView.setVisibility(View.GONE);
        terminalCreateLayout.setVisibility(View.GONE);
        saveTerminalTopButton.setVisibility(View.GONE);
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
                loginScroll.setVisibility(View.VISIBLE);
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
                        loginScroll.setVisibility(View.VISIBLE);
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
                WebClassForSmaller.this.cookieManager.getCookieStore().removeAll(); // the app's own requests' cookies
            }
        });
        // -----------------------------------------------------------------------------------
        settingsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(fadeAnimation);
                changeUrlScroll.setVisibility(View.VISIBLE);
                loginScroll.setVisibility(View.GONE);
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
                                                result = result + strline + "\r\n"; // CSV rows keep their line ends
                                                strline = r.readLine();
                                            }


                                        } finally {
                                            urlConnection.disconnect();
                                        }
                                        logDebug("html entity is---" + result);
                                        if (result != null) {
                                            FileOutputStream fOut = openFileOutput("DownloadCsv.csv",
                                                    Context.MODE_PRIVATE);
                                            fOut.write(result.getBytes());
                                            fOut.flush();
                                            fOut.close();
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("My Message", "downloaded_DownloadCsv");
                                            msg.setData(bundle);
                                            webResponseHandler.sendMessage(msg);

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
                                                result = result + strline + "\r\n"; // CSV rows keep their line ends
                                                strline = r.readLine();
                                            }


                                        } finally {
                                            urlConnection.disconnect();
                                        }
                                        logDebug("html entity is---" + result);
                                        if (result != null) {
                                            FileOutputStream fOut = openFileOutput("DownloadLogData.csv",
                                                    Context.MODE_PRIVATE);
                                            fOut.write(result.getBytes());
                                            fOut.flush();
                                            fOut.close();
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("My Message", "downloaded_DownloadLogData");
                                            msg.setData(bundle);
                                            webResponseHandler.sendMessage(msg);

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
                    leftDrawerIcon.setClickable(true);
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
                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            arrowImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            centerArrowVisible = false;
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);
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
                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            arrowShown = false;
                            centerArrowVisible = true;
                            arrowImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            backImage.setVisibility(View.VISIBLE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);
                            rightDrawerShown = true;

                        } else if (url.indexOf(alternateBaseUrl
                                + "/POS/loadPOS") != -1
                                || url.indexOf(baseUrl + "/POS/loadPOS") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/POS/loadPOS") != -1
                                || url.indexOf(baseUrl + "/POS/loadPOS") != -1
                        ) {
                            drawerIcon.setVisibility(View.VISIBLE);
                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            arrowShown = false;
                            centerArrowVisible = true;
                            arrowImage.setVisibility(View.GONE);
                            backImage.setVisibility(View.VISIBLE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);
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
                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            arrowShown = false;
                            centerArrowVisible = false;
                            arrowImage.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);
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
                            leftDrawerIcon.setVisibility(View.GONE);
                            arrowShown = false;
                            centerArrowVisible = false;
                            arrowImage.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);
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
                            leftDrawerIcon.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);
                            String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                            webView.loadUrl("javascript:setDeviceId('" + androidId + "')");

                        } else if (url.indexOf(baseUrl
                                + "/Manage/TerminalViewCreate") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/Manage/TerminalViewCreate") != -1
                        ) {
                            drawerIcon.setVisibility(View.GONE);
                            leftDrawerIcon.setVisibility(View.GONE);
                            arrowShown = false;
                            centerArrowVisible = false;
                            backImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);

                            terminalNameEdit.setText(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                            terminalNameEdit.setEnabled(false);
                            selectedPrintJobs = new ArrayList<String>();
                            fetchPrintJobs();

                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.GONE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.VISIBLE);
                            saveTerminalTopButton.setVisibility(View.VISIBLE);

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
                            arrowAndTextLayout.setVisibility(View.VISIBLE);
                            itemQtyText.setVisibility(View.VISIBLE);
                            footerText.setVisibility(View.VISIBLE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);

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
                                arrowAndTextLayout
                                        .setVisibility(View.VISIBLE);
                                itemQtyText
                                        .setVisibility(View.GONE);
                                footerText
                                        .setVisibility(View.GONE);
                            } else {
                                drawerIcon.setVisibility(View.VISIBLE);
                                rightDrawerShown = true;
                                leftDrawerIcon.setVisibility(View.VISIBLE);
                            }
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);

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
                            arrowAndTextLayout.setVisibility(View.VISIBLE);
                            itemQtyText.setVisibility(View.VISIBLE);
                            footerText.setVisibility(View.VISIBLE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);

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
                            arrowAndTextLayout
                                    .setVisibility(View.VISIBLE);
                            itemQtyText
                                    .setVisibility(View.GONE);
                            footerText
                                    .setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);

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
                            arrowAndTextLayout.setVisibility(View.VISIBLE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);

                        } else if (url.indexOf(baseUrl
                                + "/Account/ConfirmDeviceOptionView") != -1
                                || url.indexOf(alternateBaseUrl
                                + "/Account/ConfirmDeviceOptionView") != -1
                        ) {
                            drawerIcon.setVisibility(View.GONE);
                            leftDrawerIcon.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);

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
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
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
                            loginScroll
                                    .setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);

                            drawerIcon.setVisibility(View.GONE);
                            leftDrawerIcon.setVisibility(View.VISIBLE);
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
                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            rightDrawerShown = true;
                            arrowImage.setVisibility(View.GONE);
                            backImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);

                        } else {
                            drawerIcon.setVisibility(View.GONE);
                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            backImage.setVisibility(View.GONE);
                            arrowImage.setVisibility(View.GONE);
                            arrowAndTextLayout.setVisibility(View.GONE);
                            itemQtyText.setVisibility(View.GONE);
                            footerText.setVisibility(View.GONE);
                            changeUrlScroll.setVisibility(View.GONE);
                            loginScroll.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            pdfWebView.setVisibility(View.GONE);
                            terminalCreateLayout.setVisibility(View.GONE);
                            saveTerminalTopButton.setVisibility(View.GONE);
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
                    animateSideIn();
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
                            leftDrawerIcon.setVisibility(View.VISIBLE);
                            leftDrawerIcon.setClickable(true);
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
	ArrayList<String> languageCodes;
	ArrayList<String> languageNames;
	MediaPlayer mediaPlayer;
	String backcurrentUrl = "";


	/**
	 * Reads the saved base URL. A missing key, a null value or an empty string each show the same
	 * centered "Please setup URL" toast and leave baseUrl and the views unchanged.
	 */
	public void applyUrlSetting(){
		if (prefs.contains("urlSet_string")) {
			final String urlfromurlset = this.prefs.getString("urlSet_string", "");
			if (urlfromurlset == null){
				final Toast toast = Toast.makeText(this, "Please setup URL", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if (urlfromurlset.length() > 0) {
				if(urlfromurlset.contains("https:")){
					baseUrl = urlfromurlset;
					alternateBaseUrl = urlfromurlset;
				}else if(urlfromurlset.contains("http:")){
					baseUrl = urlfromurlset;
					alternateBaseUrl = urlfromurlset.replace("http:", "https:");
				}else{
					baseUrl = urlfromurlset;
					alternateBaseUrl = urlfromurlset;
				}
				
				// Only a non-empty URL gets here. It switches to the list screen and hides every
				// web and overlay view.
				changeUrlScroll.setVisibility(View.GONE);
				loginScroll.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				pdfWebView.setVisibility(View.GONE);
				arrowImage.setVisibility(View.GONE);
				arrowAndTextLayout.setVisibility(View.GONE);
				itemQtyText.setVisibility(View.GONE);
				footerText.setVisibility(View.GONE);
				drawerIcon.setVisibility(View.GONE);	
			} else{
				final Toast toast = Toast.makeText(this, "Please setup URL", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();	
			}
		}else{
			final Toast toast = Toast.makeText(this, "Please setup URL", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public void showLoading(){
		View overlay = findViewById(R.id.loading_indicator);
		// Setting a click listener makes the overlay clickable, and this empty one consumes taps
		// so they do not reach the views underneath.
		overlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Swallows clicks so they do not reach the views below the overlay
			}
		});

		overlay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the touch continue to the click handling above. Returning
				// true here would still block the views below.
				return false;
			}
		});

		if (overlay.getVisibility() != View.VISIBLE) {
			overlay.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading(){
		View overlay = findViewById(R.id.loading_indicator);
		overlay.setVisibility(View.GONE);
	}
	
	protected void fetchTableName() 
	{
		// Nothing is fetched, and no message is sent, until cookieWebView has loaded a page. Its
		// cookie is the credential for the API call.
		if(cookieWebView.getUrl() != null)
		{
			// Reset on each request, before the worker starts. The worker sends "settablename"
			// only while this is false.
			sessionTimedOut = false;
			final android.webkit.CookieManager  cookieManager = android.webkit.CookieManager.getInstance();
			final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
			// The lock is this Runnable, and each call makes a new one, so requests from separate
			// calls are not serialized against each other.
			Runnable Runnable = new Runnable() {
				public void run() {
					synchronized (this) {
						try {
							String responseconin = "";
							String getTablename = baseUrl+"/api/"+"customers" + "/GetTicketTableName";
							URL url = new URL(getTablename);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							try {
								conn.setRequestProperty("Cookie",cookie);
								conn.connect();
								// Response cookies are copied into the WebView CookieManager so
								// later page loads share the same session. They are stored under
								// conn.getURL(), the URL the connection ended on.
								List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
								if (cookies != null) 
								{
									for (String cookie : cookies) {
										cookieManager.setCookie(conn.getURL().toString(), cookie);
									}
								}
								String line;
								BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
								// readLine drops line terminators, so a body "a\nb" is stored as
								// "ab". Callers get the body as one line.
								line = in.readLine();
								while ((line) != null) {
									responseconin += line;
									line = in.readLine();
								}
							} finally {
								conn.disconnect();
							}
							logDebug("html entity is---getTableNameOnly---- " + responseconin);
							String tableName = "";
							if (responseconin != null) {

								// All double quotes are removed, so a JSON string body "T1" (with
								// quotes) becomes T1.
								tableName = responseconin.replace("\"", "");
								if (tableName.indexOf("#") > 0)
								{
									String[] sessionTimeOut = tableName.split("#");
									if(sessionTimeOut.length == 2)
									{
										String sessionTimedOutKey = sessionTimeOut[0];
										String sessionTimedOutMessage = sessionTimeOut[1];
										if(sessionTimedOutKey.equalsIgnoreCase("SessionTimeOut"))
										{
											sessionTimedOut = true;
											Message msg = new Message();
											Bundle b = new Bundle();
											b.putString("My Message", "SessionTimeOut");
											b.putString("SessionTimeOutMessage", sessionTimedOutMessage);
											msg.setData(b);
											webResponseHandler.sendMessage(msg);
										}
									}
								}

								// Results go through webResponseHandler instead of touching views from
								// this worker thread. "My Message" tags the reply type, and the
								// other keys carry the payload.
								if(!sessionTimedOut)
								{
									final Message msg = new Message();
									final Bundle b = new Bundle();
									b.putString("My Message", "settablename");
									b.putString("tablename", tableName);
									msg.setData(b);
									webResponseHandler.sendMessage(msg);
								}
							}
						} 
						catch (Exception e) 
						{
							// On failure no message is sent, so nothing downstream learns that
							// this request ran.
							logDebug("responseresponseresponse response ison create startexception");
							e.printStackTrace();
						}
					}
				}
			};

			new Thread(Runnable).start();
		}
	}

	/**
	 * Slides the web view and leftDrawerIcon from the right back to 0. Example: screenWidth 1080, icon
	 * width 96 and dpToPixels returning 60 give a start offset of 924. The listener runs when the
	 * web view animation ends, restoring the overlays and making the icons clickable again.
	 */
	public void animateSideIn() {
		// Slide the web view and the icon back from the right side to their resting position
		
		animator = ObjectAnimator.ofFloat(webView, "translationX", retryCount - leftDrawerIcon.getWidth() - dpToPixels(20.0F, this), 0 );
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
				rightMenuList.setVisibility(View.GONE);
				leftMenuList.setVisibility(View.VISIBLE);
				
				rightMenuList.setClickable(false);
				leftMenuList.setClickable(true);
			}
			public void onAnimationRepeat(Animator animation) {}
			public void onAnimationEnd(Animator animation) {
				// flagBw and arrowRowShown are Boolean objects. Both must be set before the
				// animation ends, or unboxing throws.
				if(rightDrawerShown){
					drawerIcon.setVisibility(View.VISIBLE);
					if(centerArrowVisible)
						backImage.setVisibility(View.VISIBLE);
				}
				if(arrowRowShown){
					arrowImage.setVisibility(View.VISIBLE);
					arrowAndTextLayout.setVisibility(View.VISIBLE);
					itemQtyText.setVisibility(View.VISIBLE);
					footerText.setVisibility(View.VISIBLE);
				}
				drawerIcon.setClickable(true);
				leftDrawerIcon.setClickable(true);
				arrowImage.setClickable(true);
				
			}
			public void onAnimationCancel(Animator animation) {}
		});
		animator.setDuration(250);
		animator.start();
		
		// Same range and duration as the web view animator, so the icon and the page move
		// together.
		leftIconAnimator = ObjectAnimator.ofFloat(leftDrawerIcon, "translationX", retryCount - leftDrawerIcon.getWidth() - dpToPixels(20.0F, this), 0 );
		leftIconAnimator.setDuration(250);
		leftIconAnimator.start();
	}
	
	/**
	 * Same slide as animateSideIn, but when flagBw is set it shows arrowImage instead of
	 * drawerIcon.
	 */
	public void animateSideInAlternate() {
		// Slide the web view and the icon back from the right side to their resting position
		animator = ObjectAnimator.ofFloat(webView, "translationX", retryCount - leftDrawerIcon.getWidth() - dpToPixels(20.0F, this), 0 );
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
				rightMenuList.setVisibility(View.GONE);
				leftMenuList.setVisibility(View.VISIBLE);
				
				rightMenuList.setClickable(false);
				leftMenuList.setClickable(true);
			}
			public void onAnimationRepeat(Animator animation) {}
			public void onAnimationEnd(Animator listener) {
				if(rightDrawerShown){ 
					arrowImage.setVisibility(View.VISIBLE);
					if(centerArrowVisible){
						backImage.setVisibility(View.VISIBLE);
					}
				}
				if(arrowRowShown){
					arrowImage.setVisibility(View.VISIBLE);
					arrowAndTextLayout.setVisibility(View.VISIBLE);
					itemQtyText.setVisibility(View.VISIBLE);
					footerText.setVisibility(View.VISIBLE);
				}
				drawerIcon.setClickable(true);
				leftDrawerIcon.setClickable(true);
				arrowImage.setClickable(true);
				
			}
			public void onAnimationCancel(Animator listener) {}
		});
		animator.setDuration(250);
		animator.start();
		
		leftIconAnimator = ObjectAnimator.ofFloat(leftDrawerIcon, "translationX", retryCount - leftDrawerIcon.getWidth() - dpToPixels(20.0F, this), 0 );
		leftIconAnimator.setDuration(250);
		leftIconAnimator.start();
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void showLanguageDialog(){
		// An empty language map skips the dialog and just slides the view back.
		if(languageMap.size()>0){
			languageCodes = new ArrayList<>();	
			languageNames = new ArrayList<>();
			// Codes and names are filled in the same pass, so index i refers to the same language
			// in both lists.
			for (Map.Entry<String, String> entry : languageMap.entrySet()) {
				languageCodes.add(entry.getKey());
				languageNames.add(entry.getValue());
			}
		
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.setTitle("Language");

			ArrayList<String> allValues = new ArrayList<>();
			// allValues holds the codes in languageCodes order, so the dialog's which index maps
			// back through languageCodes.
			for(int i=0; i<languageNames.size();i++){
				allValues.add(languageCodes.get(i));
			}
			String langcode = prefs.getString("LanguageCode", "");
			LanguageAdapter adapter = new LanguageAdapter(this, allValues, langcode,languageMap);

			// A null label means no negative button is shown.
			alertDialog.setNegativeButton(null, null);
			alertDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					String lngcode = languageCodes.get(which);
					
					final String currentURL = baseUrl+"/Home/ChangeCulture?lang="+lngcode;
					
					// commit writes synchronously, so the stored code is saved before the
					// culture-change page is loaded.
					SharedPreferences.Editor editor = prefs.edit();
		            editor.putString("LanguageCode", lngcode);
		            editor.commit();
		
		            logDebug("Hello ----"+currentURL);
		            webView.loadUrl(currentURL);
		            animateSideIn();
				}
			});

			alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					animateSideIn();
				}
			});

			// On API 17 and later dismissal also follows a selection or a cancel. animateSideIn
			// can then run more than once per dialog, and each run restarts from the off-screen
			// offset.
			if (Build.VERSION.SDK_INT >= 17) {
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						animateSideIn();
					}
				});
			}

			alertDialog.show();
		}else{
			animateSideIn();
		}

	}	
	

	/**
	 * Returns the SSID of the configured network whose id matches the current network id, without
	 * its quotes, and returns null when there are no configs or no match.
	 */
	public String getWifiSsid(Context context) {
		final WifiManager manager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo wifiInfo = manager.getConnectionInfo();
		final List<WifiConfiguration> configs = manager.getConfiguredNetworks();

		if (configs == null) {
			return null;
		} else {

			for (int i = 0; i < configs.size(); i++) {
				final WifiConfiguration config = configs.get(i);
				if (config.networkId == wifiInfo.getNetworkId()) {
					if (config.SSID != null)
						return config.SSID.replace('"', ' ').trim();
					return config.SSID;
				}
			}
		}
		return null;
	}
	
	
	protected void fetchMenus() {
		if(cookieWebView.getUrl() != null)
		{
			final android.webkit.CookieManager  cookieManager = android.webkit.CookieManager.getInstance();
			final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
			Runnable Runnable = new Runnable() {
				public void run() {
					synchronized (this) {
						try {
							String responseconin = "";
							String printer_Json = baseUrl+"/api/"+"customers" + "/GetiPadMenus";
							URL url = new URL(printer_Json);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							try {
								conn.setRequestProperty("Cookie",cookie);
								conn.connect();
								List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
								if (cookies != null) 
								{
									for (String cookie : cookies) {
										cookieManager.setCookie(conn.getURL().toString(), cookie);
									}
								}
								String line;
								BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
								line = in.readLine();
								while ((line) != null) {
									responseconin += line;
									line = in.readLine();
								}
							} finally {
								conn.disconnect();
							}
							logDebug("html entity is---GetiPadMenus-result-" + responseconin);
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetiPadMenus");
							b.putString("str_Json", responseconin);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						} 
						catch (Exception e) 
						{
							// Unlike the print job, printer, department and LAN box requests, a
							// failure here sends no reply.
							logDebug("responseresponseresponse response ison create startexception");
							e.printStackTrace();
						}
					}
				}
			};

			new Thread(Runnable).start();
		}
	}
	
	public void fetchPrintJobs(){
		if(cookieWebView.getUrl() != null)
		{
			final android.webkit.CookieManager  cookieManager = android.webkit.CookieManager.getInstance();
			final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
			Runnable Runnable = new Runnable() {
				public void run() {
					synchronized (this) {
						try {
							String responseconin = "";
							String printer_Json = baseUrl+"/api/"+"customers" + "/GetAllPrintJobs";
							URL url = new URL(printer_Json);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							try {
								conn.setRequestProperty("Cookie",cookie);
								conn.connect();
								List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
								if (cookies != null) 
								{
									for (String cookie : cookies) {
										cookieManager.setCookie(conn.getURL().toString(), cookie);
									}
								}
								String line;
								BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
								line = in.readLine();
								while ((line) != null) {
									responseconin += line;
									line = in.readLine();
								}
							} finally {
								conn.disconnect();
							}
							logDebug("html entity is---GetAllPrintJobs-result-" + responseconin);
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetAllPrintJobs");
							b.putString("str_Json", responseconin);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						} 
						catch (Exception e) 
						{
							logDebug("responseresponseresponse response ison create startexception");
							e.printStackTrace();
							// On failure the reply is still sent, with str_Json null, so whatever
							// reads it must accept null as well as an empty body.
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetAllPrintJobs");
							b.putString("str_Json", null);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						}
					}
				}
			};

			new Thread(Runnable).start();
			// The overlay is shown only when a request was actually started. This method never
			// hides it.
			showLoading();
		}
	}

	public void fetchPrinters() {
		if(cookieWebView.getUrl() != null)
		{
			final android.webkit.CookieManager  cookieManager = android.webkit.CookieManager.getInstance();
			final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
			Runnable Runnable = new Runnable() {
				public void run() {
					synchronized (this) {
						try {
							String responseconin = "";
							String printer_Json = baseUrl+"/api/"+"customers" + "/GetAllPrinters";
							URL url = new URL(printer_Json);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							try {
								conn.setRequestProperty("Cookie",cookie);
								conn.connect();
								List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
								if (cookies != null) 
								{
									for (String cookie : cookies) {
										cookieManager.setCookie(conn.getURL().toString(), cookie);
									}
								}
								String line;
								BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
								line = in.readLine();
								while ((line) != null) {
									responseconin += line;
									line = in.readLine();
								}
							} finally {
								conn.disconnect();
							}
							logDebug("html entity is---GetAllPrinters-result-" + responseconin);
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetAllPrinters");
							b.putString("str_Json", responseconin);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						} 
						catch (Exception e) 
						{
							logDebug("responseresponseresponse response ison create startexception");
							e.printStackTrace();
							// A null str_Json marks a failed request.
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetAllPrinters");
							b.putString("str_Json", null);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						}
					}
				}
			};

			new Thread(Runnable).start();
		}
	}

	public void fetchDepartments() {
		if(cookieWebView.getUrl() != null)
		{
			final android.webkit.CookieManager  cookieManager = android.webkit.CookieManager.getInstance();
			final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
			Runnable Runnable = new Runnable() {
				public void run() {
					synchronized (this) {
						try {
							String responseconin = "";
							String printer_Json = baseUrl+"/api/"+"customers" + "/GetAllDepartments";
							URL url = new URL(printer_Json);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							try {
								conn.setRequestProperty("Cookie",cookie);
								conn.connect();
								List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
								if (cookies != null) 
								{
									for (String cookie : cookies) {
										cookieManager.setCookie(conn.getURL().toString(), cookie);
									}
								}
								String line;
								BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
								line = in.readLine();
								while ((line) != null) {
									responseconin += line;
									line = in.readLine();
								}
							} finally {
								conn.disconnect();
							}
							logDebug("html entity is---GetAllDepartments-result-" + responseconin);
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetAllDepartments");
							b.putString("str_Json", responseconin);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						} 
						catch (Exception e) 
						{
							logDebug("responseresponseresponse response ison create startexception");
							e.printStackTrace();
							// A null str_Json marks a failed request.
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetAllDepartments");
							b.putString("str_Json", null);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						}
					}
				}
			};

			new Thread(Runnable).start();
		}
	}


	public void fetchLanBoxes() {
		if(cookieWebView.getUrl() != null)
		{
			final android.webkit.CookieManager  cookieManager = android.webkit.CookieManager.getInstance();
			final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
			Runnable Runnable = new Runnable() {
				public void run() {
					synchronized (this) {
						try {
							String responseconin = "";
							String printer_Json = baseUrl+"/api/"+"customers" + "/GetAllLanBoxes";
							URL url = new URL(printer_Json);
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							try {
								conn.setRequestProperty("Cookie",cookie);
								conn.connect();
								List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
								if (cookies != null) 
								{
									for (String cookie : cookies) {
										cookieManager.setCookie(conn.getURL().toString(), cookie);
									}
								}
								String line;
								BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
								line = in.readLine();
								while ((line) != null) {
									responseconin += line;
									line = in.readLine();
								}
							} finally {
								conn.disconnect();
							}
							logDebug("html entity is---GetAllLanBoxes-result-" + responseconin);
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetAllLanBoxes");
							b.putString("str_Json", responseconin);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						} 
						catch (Exception e) 
						{
							logDebug("responseresponseresponse response ison create startexception");
							e.printStackTrace();
							// A null str_Json marks a failed request.
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "GetAllLanBoxes");
							b.putString("str_Json", null);
							msg.setData(b);
							webResponseHandler.sendMessage(msg);
						}
					}
				}
			};

			new Thread(Runnable).start();
		}
	}
    int counterQ = 0;
    
    /**
     * Like the other request methods below, this does nothing unless cookieWebView has a URL. In
     * that case no message is posted at all.
     */
    public void loadScaleLanBoxes() {
        if (cookieWebView.getUrl() != null) {
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            // The cookie is read for the WebView's current page, so the request shares the
            // WebView's session.
            final String cookie = cookieManager.getCookie(cookieWebView.getUrl());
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
                                        cookieManager.setCookie(urlConnection.getURL().toString(), c);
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
                            webResponseHandler.sendMessage(msg);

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
                            webResponseHandler.sendMessage(msg);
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
                            webResponseHandler.sendMessage(msg);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();

                            android.os.Message msg = new android.os.Message();
                            Bundle b = new Bundle();
                            b.putString("My Message", "GetiPadTerminalCaptions");
                            // As in loadScaleLanBoxes, failure posts the tag with a null body.
                            b.putString("str_Json", null);
                            msg.setData(b);
                            webResponseHandler.sendMessage(msg);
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
                            // json is appended to the query string exactly as given; it holds
                            // the password, so the log gets the address without it.
                            String requestUrl = baseUrl + "/api/customers/GetLoginFromDevice?strJson=" + json;
                            logDebug("html entity is---GetLoginFromDevice-strJson-" + baseUrl + "/api/customers/GetLoginFromDevice");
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
                            webResponseHandler.sendMessage(msg2);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();

                            Message msg2 = new Message();
                            Bundle b2 = new Bundle();
                            b2.putString("My Message", "GetLoginFromDevice");
                            // Failure still posts GetLoginFromDevice with a null body.
                            b2.putString("str_Json", null);
                            msg2.setData(b2);
                            webResponseHandler.sendMessage(msg2);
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
                            webResponseHandler.sendMessage(msg2);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();

                            Message msg2 = new Message();
                            Bundle b2 = new Bundle();
                            b2.putString("My Message", "GetSaveiPadTerminal");
                            // Failure posts GetSaveiPadTerminal with a null body.
                            b2.putString("str_Json", null);
                            msg2.setData(b2);
                            webResponseHandler.sendMessage(msg2);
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
                            webResponseHandler.sendMessage(msg2);

                        } catch (Exception e) {
                            logDebug("responseresponseresponse response ison create startexception");
                            e.printStackTrace();

                            Message msg2 = new Message();
                            Bundle b2 = new Bundle();
                            b2.putString("My Message", "getLoginScreenTEXT");
                            // Failure posts getLoginScreenTEXT with a null body.
                            b2.putString("str_Json", null);
                            msg2.setData(b2);
                            webResponseHandler.sendMessage(msg2);
                        }

                    }

                }
            };
            Thread messageThread = new Thread(r);
            messageThread.start();

        }
    }
    Boolean flagW = false;
    
    private Map<String, String> macByIp;
    private Map<String, Long> addressTimes;
    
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
            // printerScanHost holds the local IPv4 address as a number here. It is the value
            // passed to PrinterScanTask and the base for the subnet range below.
            printerScanHost = NetworkUtils.ipToLong(hostName);
            short prefixLength = NetworkUtils.getNetworkPrefixLength();
            int shiftValue = (32 - prefixLength);
            // host address range of the local subnet
            if (prefixLength < 31) {
                long netHostID = printerScanHost >> shiftValue << shiftValue;
                printerScanStart = netHostID + 1;
                int broadCast = (1 << shiftValue);
                printerScanEnd = ((broadCast - 1) | printerScanStart) - 1;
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
            macByIp = Collections.synchronizedMap(new TreeMap<String, String>(comparator));
            addressTimes = Collections.synchronizedMap(new TreeMap<String, Long>(comparator));
            // ARP entry times are stored as milliseconds after this moment, not as absolute clock
            // values.
            scanStartTime = SystemClock.elapsedRealtime();
            readArpTable();
            new PrinterScanTask(printerScanHost, printerScanStart, printerScanEnd).execute(new Void[0]);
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
    String strToReturnHASHANDSINE;
    String plusString;
    String strToReturnHASHANDSINEMT;
    String plusStringMT;

    /**
     * Sends one framed request to the device at FDMDeviceIPAddress and posts the outcome to
     * deviceResultHandler. The Bundle holds the result under "value", with "My Message" set to
     * "strToReturnHASHANDSINE". The method always returns "", so the result travels only through
     * the handler. deviceResultHandler must be set before the call, because every outcome path uses
     * it. The call blocks on socket I/O and sleeps for seconds, so it has to run off the main
     * thread; Android rejects network calls there by default.
     */
    public String hashAndSign( String dataToSend, String FDMDeviceIPAddress) {

        this.plusString = dataToSend;
        strToReturnHASHANDSINE = "";
        String  BufferToWrite = dataToSend ;
        Socket s = null;
        try {
            // The constructor connects to port 4001 with no connect timeout set here. Refusal
            // surfaces as ConnectException in the outer catch.
            s = new Socket(FDMDeviceIPAddress, 4001);

            if (s.isConnected()) {

                // Every blocking read after this waits at most 3 s before SocketTimeoutException.
                // Nagle is off, so the small frame and the one-byte ACK are sent at once.
                s.setSoTimeout(3000);
                s.setTcpNoDelay(true);

                DataOutputStream client = new DataOutputStream(s.getOutputStream());

                // Frame the request as STX + payload + ETX + BCC
                byte[] buffer = BufferToWrite.getBytes(Charset.forName("US-ASCII"));
                // The payload is encoded as US-ASCII, so non-ASCII characters become '?'. Only the
                // payload bytes are passed to calculateBcc, not STX or ETX.
                byte bcc = calculateBcc(buffer);
                // The frame is the payload length + 3. A 10-byte payload gives 13 bytes: STX at 0,
                // payload at 1–10, ETX at 11 and BCC at 12.
                byte[] data = new byte[buffer.length + 3];
                data[0] = 2;
                int i = 1;

                for (byte b : buffer) {
                    data[i++] = b;
                }
                data[i++] = 3;
                data[i++] = bcc; //BCC
                client.write(data, 0, data.length);
                client.flush();

                InputStream in = s.getInputStream();

                byte[] bytes = new byte[256];

                // Read the first reply byte, retrying while the device answers NAK (21)
                for (int retryOuter=0; retryOuter < 3; retryOuter++){
                    // A fresh buffer on each attempt means bytes[0] is 0 if read hits end of
                    // stream. The loop stops at the first byte that is not NAK, after at most
                    // three bytes. The request is written only once; a NAK only causes the next
                    // byte to be read.
                    bytes = new byte[256];
                    in.read(bytes, 0, 1);
                    if (bytes[0] != 21) {
                        break;
                    }
                }

                int bytesbytes = 0;
                in.available();

                if (in.available() !=-1){
                    // After an ACK the wait runs even when no byte of the frame has arrived yet.
                    if (in.available() >= 1 || bytes[0] == 6) {
                        if (bytes[0] == 6) {
                            // Wait until the full response has arrived
                            int retry = 0;
                            // Polls until 110 bytes are buffered, for at most 110 × 10 ms ≈ 1.1 s.
                            // With the ACK already consumed, 110 bytes reach the last signature
                            // byte at index 110. Two more rounds follow, each after a 750 ms
                            // pause. A slow device can hold this thread about 1.1 + 0.75 + 1.1 +
                            // 0.75 + 1.1 = 4.8 s, plus logging time, before the body is read.
                            while (in.available() < 110 && retry < 110) {
                                logDebug("bytes available--" + in.available());
                                logDebug("Retry count--" + retry);
                                in.available();
                                Thread.sleep(10);
                                retry++;
                            } if (in.available() < 110) {
                                Thread.sleep(750);
                                retry = 0;
                                while (in.available() < 110 && retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + retry);
                                    Thread.sleep(10);
                                    retry++;
                                }
                            }
                            if (in.available() < 110) {
                                Thread.sleep(750);
                                retry = 0;
                                while (in.available() < 110 && retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + retry);
                                    Thread.sleep(10);
                                    retry++;
                                }
                            }
                        }
                    }
                }

                Log.d("Debug", "Byte" + bytes[0]);

                if (in.available() != -1 && bytes[0] != 21) {
                    try {
                        if (bytes[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            // With the ACK already in bytes[0], the body is read from index 1. The
                            // field layout below therefore expects ACK at 0, STX at 1 and the
                            // identifier at 2.
                            bytesbytes = in.read(bytes, 1, (bytes.length - 1));
                        } else {
                            bytesbytes = in.read(bytes, 0, bytes.length);
                        }
                        // If the first read brought fewer than 110 bytes, one more read appends
                        // after them. The +1 in the ACK case keeps index 0 for the ACK. bytesbytes
                        // then holds only the second read's count.
                        if (bytesbytes < 110) {
                            if (bytes[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                bytesbytes = in.read(bytes, bytesbytes + 1, (bytes.length - bytesbytes - 1));
                            } else {
                                bytesbytes = in.read(bytes, bytesbytes, (bytes.length - bytesbytes));
                            }
                        }
                    } catch (Exception ex) {
                        // A timeout or other failure during the body reads posts -2, closes the
                        // streams and returns here, so the closing calls further down are skipped.
                        logDebug("SocketException: {SocketTimeoutException}" + ex);
                        strToReturnHASHANDSINE = buildResult(-2, 0).toString();

                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnHASHANDSINE");
                        bundle.putString("value", strToReturnHASHANDSINE);
                        msg.setData(bundle);
                        deviceResultHandler.sendMessage(msg);

                        in.close();
                        client.close();
                        s.close();

                        return "";

                    }

                    Log.d("Debug", "Byte" + bytesbytes);
                    logDebug("bytesbytes---" + bytesbytes);

                    String number = new String(bytes, "UTF-8");
                    char[] strReturn = number.toCharArray();
                    byte bccData = 0;

                    String received = "";

                    String identfier = "", sequenceNumber = "", bufferCompletion = "", error1 = "", error2 = "", error3 = "", fdmProductionNumber = "", vscIdAndSerial = "";
                    String date = "", time = "", evenLabel = "", vscTicketCounter = "", vscTotalTicketCounter = "", signature = "";
                    String fDMFirmwareVersionNumber = "", fDMCommunicationProtocolVersion = "", vscVersionNumber = "";

                    // Split the response into its fixed-position fields, up to ETX
                    for (int j = 0; j < bytes.length; j++) {
                        // received keeps every byte before ETX except the values 2, 3, 6 and 21;
                        // it is only logged.
                        if (!(bytes[j] == 2 || bytes[j] == 3 || bytes[j] == 6 || bytes[j] == 21)) {
                            received = received + strReturn[j];
                        }

                        if (j == 2)
                            identfier = identfier + strReturn[j];

                        if (j == 3 || j == 4)
                            sequenceNumber = sequenceNumber + strReturn[j];

                        if (j == 5)
                            bufferCompletion = bufferCompletion + strReturn[j];

                        if (j == 6)
                            error1 = error1 + strReturn[j];

                        if (j == 7 || j == 8)
                            error2 = error2 + strReturn[j];

                        if (j == 9 || j == 10 || j == 11)
                            error3 = error3 + strReturn[j];

                        if (j >= 12 && j <= 22)
                            fdmProductionNumber = fdmProductionNumber + strReturn[j];

                        // The layout after the 11-character production number depends on the
                        // identifier at index 2. An 'I' reply carries firmware version (20),
                        // protocol version (1), VSC id (14) and VSC version (3). 'H' and 'P'
                        // replies carry the 14-character VSC id at 23–36.
                        if (strReturn[2] == 'I') {
                            if (j >= 23 && j <= 42)
                                fDMFirmwareVersionNumber = fDMFirmwareVersionNumber + strReturn[j];
                            if (j == 43)
                                fDMCommunicationProtocolVersion = fDMCommunicationProtocolVersion + strReturn[j];
                            if (j >= 44 && j <= 57)
                                vscIdAndSerial = vscIdAndSerial + strReturn[j];
                            if (j >= 58 && j <= 60)
                                vscVersionNumber = vscVersionNumber + strReturn[j];
                        }
                        if (strReturn[2] == 'H' || strReturn[2] == 'P') {
                            if (j >= 23 && j <= 36)
                                vscIdAndSerial = vscIdAndSerial + strReturn[j];
                        }
                        if (strReturn[2] == 'H') {
                            if (j >= 37 && j <= 44)
                                date = date + strReturn[j];
                            if (j >= 45 && j <= 50)
                                time = time + strReturn[j];
                            if (j >= 51 && j <= 52)
                                evenLabel = evenLabel + strReturn[j];
                            if (j >= 53 && j <= 61)
                                vscTicketCounter = vscTicketCounter + strReturn[j];
                            if (j >= 62 && j <= 70)
                                vscTotalTicketCounter = vscTotalTicketCounter + strReturn[j];
                            // In an 'H' reply the signature is 40 characters at 71–110, so a
                            // complete 'H' reply puts ETX at 111 and BCC at 112. The other widths
                            // are date 8, time 6, event label 2 and two counters of 9.
                            if (j >= 71 && j <= 110)
                                signature = signature + strReturn[j];
                        }

                        // Parsing stops at the first byte equal to 3 and takes the byte after it
                        // as the received BCC. A 3 inside a field ends parsing there. If no 3
                        // appears, bccData stays 0.
                        if (bytes[j] == 3) {
                            bccData = bytes[j + 1];
                            break;
                        }
                    }

                    // The ACK and all result handling happen only when verifyBcc accepts the byte
                    // after ETX. Otherwise the reply is reported as -2, as a failed read is.
                    if (verifyBcc(bytes, bccData, "")) {

                        logDebug("strToReturn:{strToReturn}" + new String(bytes, "UTF-8"));

                        // Acknowledge the response
                        data = new byte[]{6};
                        // The ACK goes out as a bare byte 6, without STX/ETX framing.
                        client.write(data, 0, data.length);

                        logDebug("Received:{0}" + received);
                        logDebug("Identfier:{0}" + identfier);
                        logDebug("Sequence Number:{0}" + sequenceNumber);
                        logDebug("Retry Counter:{0}" + bufferCompletion);
                        logDebug("Error 1:{0}" + error1);
                        logDebug("Error 2:{0}" + error2);
                        logDebug("Error 3:{0}" + error3);
                        logDebug("FDM Production number:{0}" + fdmProductionNumber);

                        if (strReturn[2] == 'H' || strReturn[2] == 'P') {
                            logDebug("VSC Id and serial :{0}" + vscIdAndSerial);
                        }

                        // Only an 'H' reply posts a result; 'I' and 'P' replies are logged and
                        // nothing is sent to the handler.
                        if (strReturn[2] == 'H') {
                            String strFDMTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + evenLabel);
                            logDebug("VSC ticket counter :{0}" + vscTicketCounter);
                            logDebug("VSC total ticket counter :{0}" + vscTotalTicketCounter);
                            logDebug("Signature  :{0}" + signature);


                            JSONObject objEAPL = new JSONObject();
                            objEAPL.put("StrFDMTime", strFDMTime);
                            objEAPL.put("FDMUniqueProductionNumber", fdmProductionNumber);
                            // Counters are trimmed and joined with "/": padded 12 and 345 give
                            // "12/345".
                            objEAPL.put("InnerVSCTicketCounter", vscTicketCounter.trim() + "/" + vscTotalTicketCounter.trim());
                            objEAPL.put("VSCIdentificationNumber", vscIdAndSerial);
                            objEAPL.put("TicketSignature", signature);
                            objEAPL.put("EventLabel", evenLabel);
                            if ( this.plusString != null) {
                                // Only the last 40 characters of the request are returned. A
                                // request shorter than 40 makes substring throw; the generic catch
                                // then posts strToReturnHASHANDSINE, still "" at this point.
                                objEAPL.put("PlusString", this.plusString.substring(this.plusString.length() - 40));

                            }else{
                                objEAPL.put("PlusString", this.plusString);
                            }



                            // error1 and error2 must be plain decimal digits. A space or letter
                            // makes parseInt throw, and the generic catch branch handles it.
                            JSONObject errorObj = buildResult(Integer.parseInt(error1), Integer.parseInt(error2));

                            JSONObject returnObj = new JSONObject();
                            logDebug("strToReturnHASHANDSINE------" + objEAPL.toString().replace("\\","\\\\"));
                            returnObj.put("returnObject", objEAPL.toString());

                            returnObj.put("resultCode", errorObj.get("resultCode"));
                            returnObj.put("resultSubCode", errorObj.get("resultSubCode"));
                            strToReturnHASHANDSINE = returnObj.toString();
                            // This doubles every backslash after JSON encoding. returnObject holds
                            // objEAPL as a string, so its quotes are already escaped once.
                            // {"a":"b"} is stored as "{\"a\":\"b\"}", and after this line it reads
                            // "{\\\"a\\\":\\\"b\\\"}".
                            strToReturnHASHANDSINE = strToReturnHASHANDSINE.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINE------" + strToReturnHASHANDSINE);

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("My Message", "strToReturnHASHANDSINE");
                            bundle.putString("value", strToReturnHASHANDSINE);
                            msg.setData(bundle);
                            deviceResultHandler.sendMessage(msg);
                        }

                        if (strReturn[2] == 'I') {
                            logDebug("FDM firmware version number :{0}" + fDMFirmwareVersionNumber);
                            logDebug("FDM communication protocol version :{0}" + fDMCommunicationProtocolVersion);
                            logDebug("VSC Id and serial :{0}" + vscIdAndSerial);
                            logDebug("VSC version number :{0}" + vscVersionNumber);
                        }
                    } else {
                        strToReturnHASHANDSINE = buildResult(-2, 0).toString();

                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnHASHANDSINE");
                        bundle.putString("value", strToReturnHASHANDSINE);
                        msg.setData(bundle);
                        deviceResultHandler.sendMessage(msg);
                    }
                } else {
                    // Reached when the last first byte read was NAK (21) after three tries. It is
                    // reported with -3, the same code as a failed connection.
                    logDebug("Unable to connect");
                    strToReturnHASHANDSINE = buildResult(-3, 0).toString();

                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("My Message", "strToReturnHASHANDSINE");
                    bundle.putString("value", strToReturnHASHANDSINE);
                    msg.setData(bundle);
                    deviceResultHandler.sendMessage(msg);
                }



                s.close();
                in.close();
                client.close();


            } else {
                logDebug("Unable to connect");
                strToReturnHASHANDSINE = buildResult(-3, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINE");
                bundle.putString("value", strToReturnHASHANDSINE);
                msg.setData(bundle);
                deviceResultHandler.sendMessage(msg);
            }
        } catch (Exception e2) {
            // The first reply byte is read outside the inner try, so a 3 s timeout waiting for it
            // ends here with -2. A refused connection gives -3.
            if (e2 instanceof SocketTimeoutException) {

                logDebug("SocketException: {SocketTimeoutException}" + e2);
                strToReturnHASHANDSINE = buildResult(-2, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINE");
                bundle.putString("value", strToReturnHASHANDSINE);
                msg.setData(bundle);
                deviceResultHandler.sendMessage(msg);

            } else if (e2 instanceof ConnectException) {

                logDebug("SocketException: {ConnectException}" + e2);
                strToReturnHASHANDSINE = buildResult(-3, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINE");
                bundle.putString("value", strToReturnHASHANDSINE);
                msg.setData(bundle);
                deviceResultHandler.sendMessage(msg);

            } else {

                // Any other exception, such as an interrupted sleep, a parse failure or a short
                // request, posts the current value of strToReturnHASHANDSINE without setting a
                // code.
                logDebug("SocketException: {}" + e2);

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINE");
                bundle.putString("value", strToReturnHASHANDSINE);
                msg.setData(bundle);
                deviceResultHandler.sendMessage(msg);

            }

        } finally {
            // Closes the socket also when a failure above skipped the closing calls.
            try {
                if (s != null) s.close();
            } catch (IOException e) {
            }
        }

        return "";

    }



    /**
     * Same protocol, timing and field layout as hashAndSign. This method uses plusStringMT and
     * strToReturnHASHANDSINEMT and tags its messages "strToReturnHASHANDSINEMT". A handler can
     * therefore tell the two results apart, and neither method overwrites the other's result
     * fields. Two concurrent calls to the same method still share them.
     */
    public String hashAndSignMt(String dataToSend, String FDMDeviceIPAddress) {

        this.plusStringMT = dataToSend;
        strToReturnHASHANDSINEMT = "";
        String  BufferToWrite = dataToSend ;
        Socket s = null;
        try {
            s = new Socket(FDMDeviceIPAddress, 4001);

            if (s.isConnected()) {
                logDebug("socket connected :" + FDMDeviceIPAddress);
                s.setSoTimeout(3000);
                s.setTcpNoDelay(true);

                DataOutputStream client = new DataOutputStream(s.getOutputStream());

                // Frame the request as STX + payload + ETX + BCC
                byte[] buffer = BufferToWrite.getBytes(Charset.forName("US-ASCII"));
                byte bcc = calculateBcc(buffer);
                byte[] data = new byte[buffer.length + 3];
                data[0] = 2;
                int i = 1;

                for (byte b : buffer) {
                    data[i++] = b;
                }
                data[i++] = 3;
                data[i++] = bcc; //BCC
                client.write(data, 0, data.length);
                logDebug("data written");
                client.flush();

                InputStream in = s.getInputStream();

                byte[] bytes = new byte[256];

                // Read the first reply byte, retrying while the device answers NAK (21)
                for (int retryOuter=0; retryOuter < 3; retryOuter++){
                    bytes = new byte[256];
                    in.read(bytes, 0, 1);
                    if (bytes[0] != 21) {
                        break;
                    }
                }

                int bytesbytes = 0;
                in.available();

                if (in.available() !=-1){
                    // After an ACK the wait runs even when no byte of the frame has arrived yet.
                    if (in.available() >= 1 || bytes[0] == 6) {
                        logDebug("reading data");
                        if (bytes[0] == 6) {
                            // Wait until the full response has arrived
                            int retry = 0;
                            while (in.available() < 110 && retry < 110) {
                                logDebug("bytes available--" + in.available());
                                logDebug("Retry count--" + retry);
                                in.available();
                                Thread.sleep(10);
                                retry++;
                            } if (in.available() < 110) {
                                Thread.sleep(750);
                                retry = 0;
                                while (in.available() < 110 && retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + retry);
                                    Thread.sleep(10);
                                    retry++;
                                }
                            }
                            if (in.available() < 110) {
                                Thread.sleep(750);
                                retry = 0;
                                while (in.available() < 110 && retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + retry);
                                    Thread.sleep(10);
                                    retry++;
                                }
                            }
                        }
                    }
                }

                Log.d("Debug", "Byte" + bytes[0]);

                if (in.available() != -1 && bytes[0] != 21) {
                    try {
                        if (bytes[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            bytesbytes = in.read(bytes, 1, (bytes.length - 1));
                        } else {
                            bytesbytes = in.read(bytes, 0, bytes.length);
                        }
                        if (bytesbytes < 110) {
                            if (bytes[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                bytesbytes = in.read(bytes, bytesbytes + 1, (bytes.length - bytesbytes - 1));
                            } else {
                                bytesbytes = in.read(bytes, bytesbytes, (bytes.length - bytesbytes));
                            }
                        }
                    } catch (Exception ex) {
                        logDebug("SocketException: {SocketTimeoutException}" + ex);
                        strToReturnHASHANDSINEMT = buildResult(-2, 0).toString();

                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                        bundle.putString("value", strToReturnHASHANDSINEMT);
                        msg.setData(bundle);
                        deviceResultHandler.sendMessage(msg);

                        in.close();
                        client.close();
                        s.close();

                        return "";

                    }

                    Log.d("Debug", "Byte" + bytesbytes);
                    logDebug("bytesbytes--" + bytesbytes);

                    String number = new String(bytes, "UTF-8");
                    char[] strReturn = number.toCharArray();
                    byte bccData = 0;

                    String received = "";

                    String identfier = "", sequenceNumber = "", bufferCompletion = "", error1 = "", error2 = "", error3 = "", fdmProductionNumber = "", vscIdAndSerial = "";
                    String date = "", time = "", evenLabel = "", vscTicketCounter = "", vscTotalTicketCounter = "", signature = "";
                    String fDMFirmwareVersionNumber = "", fDMCommunicationProtocolVersion = "", vscVersionNumber = "";

                    // Split the response into its fixed-position fields, up to ETX
                    for (int j = 0; j < bytes.length; j++) {
                        if (!(bytes[j] == 2 || bytes[j] == 3 || bytes[j] == 6 || bytes[j] == 21)) {
                            received = received + strReturn[j];
                        }

                        if (j == 2)
                            identfier = identfier + strReturn[j];

                        if (j == 3 || j == 4)
                            sequenceNumber = sequenceNumber + strReturn[j];

                        if (j == 5)
                            bufferCompletion = bufferCompletion + strReturn[j];

                        if (j == 6)
                            error1 = error1 + strReturn[j];

                        if (j == 7 || j == 8)
                            error2 = error2 + strReturn[j];

                        if (j == 9 || j == 10 || j == 11)
                            error3 = error3 + strReturn[j];

                        if (j >= 12 && j <= 22)
                            fdmProductionNumber = fdmProductionNumber + strReturn[j];

                        if (strReturn[2] == 'I') {
                            if (j >= 23 && j <= 42)
                                fDMFirmwareVersionNumber = fDMFirmwareVersionNumber + strReturn[j];
                            if (j == 43)
                                fDMCommunicationProtocolVersion = fDMCommunicationProtocolVersion + strReturn[j];
                            if (j >= 44 && j <= 57)
                                vscIdAndSerial = vscIdAndSerial + strReturn[j];
                            if (j >= 58 && j <= 60)
                                vscVersionNumber = vscVersionNumber + strReturn[j];
                        }
                        if (strReturn[2] == 'H' || strReturn[2] == 'P') {
                            if (j >= 23 && j <= 36)
                                vscIdAndSerial = vscIdAndSerial + strReturn[j];
                        }
                        if (strReturn[2] == 'H') {
                            if (j >= 37 && j <= 44)
                                date = date + strReturn[j];
                            if (j >= 45 && j <= 50)
                                time = time + strReturn[j];
                            if (j >= 51 && j <= 52)
                                evenLabel = evenLabel + strReturn[j];
                            if (j >= 53 && j <= 61)
                                vscTicketCounter = vscTicketCounter + strReturn[j];
                            if (j >= 62 && j <= 70)
                                vscTotalTicketCounter = vscTotalTicketCounter + strReturn[j];
                            if (j >= 71 && j <= 110)
                                signature = signature + strReturn[j];
                        }

                        if (bytes[j] == 3) {
                            bccData = bytes[j + 1];
                            break;
                        }
                    }

                    if (verifyBcc(bytes, bccData, "")) {

                        logDebug("strToReturn:{strToReturn}" + new String(bytes, "UTF-8"));

                        // Acknowledge the response
                        data = new byte[]{6};
                        client.write(data, 0, data.length);

                        logDebug("Received:{0}" + received);
                        logDebug("Identfier:{0}" + identfier);
                        logDebug("Sequence Number:{0}" + sequenceNumber);
                        logDebug("Retry Counter:{0}" + bufferCompletion);
                        logDebug("Error 1:{0}" + error1);
                        logDebug("Error 2:{0}" + error2);
                        logDebug("Error 3:{0}" + error3);
                        logDebug("FDM Production number:{0}" + fdmProductionNumber);

                        if (strReturn[2] == 'H' || strReturn[2] == 'P') {
                            logDebug("VSC Id and serial :{0}" + vscIdAndSerial);
                        }

                        if (strReturn[2] == 'H') {
                            String strFDMTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + evenLabel);
                            logDebug("VSC ticket counter :{0}" + vscTicketCounter);
                            logDebug("VSC total ticket counter :{0}" + vscTotalTicketCounter);
                            logDebug("Signature  :{0}" + signature);


                            JSONObject objEAPL = new JSONObject();
                            objEAPL.put("StrFDMTime", strFDMTime);
                            objEAPL.put("FDMUniqueProductionNumber", fdmProductionNumber);
                            objEAPL.put("InnerVSCTicketCounter", vscTicketCounter.trim() + "/" + vscTotalTicketCounter.trim());
                            objEAPL.put("VSCIdentificationNumber", vscIdAndSerial);
                            objEAPL.put("TicketSignature", signature);
                            objEAPL.put("EventLabel", evenLabel);
                            if ( this.plusStringMT != null) {
                                objEAPL.put("PlusString", this.plusStringMT.substring(this.plusStringMT.length() - 40));

                            }else{
                                objEAPL.put("PlusString", this.plusStringMT);
                            }



                            JSONObject errorObj = buildResult(Integer.parseInt(error1), Integer.parseInt(error2));

                            JSONObject returnObj = new JSONObject();
                            logDebug("strToReturnHASHANDSINEMT------" + objEAPL.toString().replace("\\","\\\\"));
                            returnObj.put("returnObject", objEAPL.toString());

                            returnObj.put("resultCode", errorObj.get("resultCode"));
                            returnObj.put("resultSubCode", errorObj.get("resultSubCode"));
                            strToReturnHASHANDSINEMT = returnObj.toString();
                            strToReturnHASHANDSINEMT = strToReturnHASHANDSINEMT.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINEMT------" + strToReturnHASHANDSINEMT);

                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                            bundle.putString("value", strToReturnHASHANDSINEMT);
                            msg.setData(bundle);
                            deviceResultHandler.sendMessage(msg);
                        }

                        if (strReturn[2] == 'I') {
                            logDebug("FDM firmware version number :{0}" + fDMFirmwareVersionNumber);
                            logDebug("FDM communication protocol version :{0}" + fDMCommunicationProtocolVersion);
                            logDebug("VSC Id and serial :{0}" + vscIdAndSerial);
                            logDebug("VSC version number :{0}" + vscVersionNumber);
                        }
                    } else {
                        // A reply that fails the checksum is reported as -2, as a failed read is.
                        strToReturnHASHANDSINEMT = buildResult(-2, 0).toString();

                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                        bundle.putString("value", strToReturnHASHANDSINEMT);
                        msg.setData(bundle);
                        deviceResultHandler.sendMessage(msg);
                    }
                } else {
                    logDebug("Unable to connect");
                    strToReturnHASHANDSINEMT = buildResult(-3, 0).toString();

                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                    bundle.putString("value", strToReturnHASHANDSINEMT);
                    msg.setData(bundle);
                    deviceResultHandler.sendMessage(msg);
                }



                s.close();
                in.close();
                client.close();


            } else {
                logDebug("Unable to connect");
                strToReturnHASHANDSINEMT = buildResult(-3, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                bundle.putString("value", strToReturnHASHANDSINEMT);
                msg.setData(bundle);
                deviceResultHandler.sendMessage(msg);
            }
        } catch (Exception e2) {
            if (e2 instanceof SocketTimeoutException) {

                logDebug("SocketException: {SocketTimeoutException}" + e2);
                strToReturnHASHANDSINEMT = buildResult(-2, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                bundle.putString("value", strToReturnHASHANDSINEMT);
                msg.setData(bundle);
                deviceResultHandler.sendMessage(msg);

            } else if (e2 instanceof ConnectException) {

                logDebug("SocketException: {ConnectException}" + e2);
                strToReturnHASHANDSINEMT = buildResult(-3, 0).toString();

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                bundle.putString("value", strToReturnHASHANDSINEMT);
                msg.setData(bundle);
                deviceResultHandler.sendMessage(msg);

            } else {

                logDebug("SocketException: {}" + e2);

                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("My Message", "strToReturnHASHANDSINEMT");
                bundle.putString("value", strToReturnHASHANDSINEMT);
                msg.setData(bundle);
                deviceResultHandler.sendMessage(msg);

            }

        } finally {
            // Closes the socket also when a failure above skipped the closing calls.
            try {
                if (s != null) s.close();
            } catch (IOException e) {
            }
        }

        return "";

    }
    String JSONString = "";

    /**
     * The result last posted and the command last sent by hashAndSignPo, then the same pair for
     * hashAndSignPr.
     */
    String poResult, poRequest, prResult, prRequest;

    /**
     * Blocking network I/O plus sleeps totalling several seconds, so this must run off the main
     * thread, where Android rejects network access. Always returns ""; the result is posted with
     * "My Message" = "strToReturnHASHANDSINEPO" and the JSON under "value".
     */
    public String hashAndSignPo(String hextoSend, String ipAddress) {
        String strToReturn;
        strToReturn = "";
        poRequest = hextoSend;
        poResult = "";

        Socket mySocket = null;
        try {
            // Changes to framing or parsing here must be repeated in hashAndSignPr, which is
            // the same protocol with other fields and another tag.
            mySocket = new Socket(ipAddress, 4001);
            if (mySocket.isConnected()) {
                logDebug("socket connected :" + ipAddress);
                String hexReceived = "";
                String identifier = "";
                String sequenceNo = "";

                String retryCounter = "";
                String error1 = "";
                String error2 = "";
                String error3 = "";
                String fdmproductionNo = "";
                String vscIdOnly = "";

                String date = "";
                String time = "";
                String eventLabel = "";
                String vscTicketCounter = "";
                String vscTotalTicketCounter = "";
                String signature = "";

                String fdmfirmversion = "";
                String fdmcommunicationversion = "";
                String vscversion = "";

                // Each blocking read waits at most 3 s and then throws SocketTimeoutException,
                // which is reported as result -2.
                mySocket.setSoTimeout(3000);
                mySocket.setTcpNoDelay(true);
                DataOutputStream outToApp = new DataOutputStream(mySocket.getOutputStream());

                String sentence = hextoSend;

                // Characters outside US-ASCII are encoded as '?', so the checksum and the bytes on
                // the wire cover the replaced text.
                byte[] byteTosend = sentence.getBytes(Charset.forName("US-ASCII"));

                byte bCheckSum;
                // The checksum covers the payload only, not the STX and ETX framing bytes.
                bCheckSum = calculateBcc(byteTosend);
                // STX + payload + ETX + checksum
                byte[] writeData = new byte[byteTosend.length + 3];
                int counter = 0;
                int j = 0;
                // Frame layout, for example payload "AB": [0x02, 'A', 'B', 0x03, bcc], length 2 +
                // 3 = 5.
                writeData[j] = 0x02;
                for (byte b : byteTosend) {
                    writeData[j + 1] = b;
                    j++;
                }
                // After the loop j equals the payload length; the increment puts ETX at length + 1
                // and the checksum at length + 2, the last index.
                j++;
                writeData[j] = 0x03;
                writeData[j + 1] = bCheckSum;
                outToApp.write(writeData, 0, writeData.length);
                outToApp.flush();
                logDebug("data written");
                InputStream in = mySocket.getInputStream();
                byte[] barray = new byte[256];
                // Reads one status byte up to three times, each into a fresh buffer. A NAK (21)
                // reads again; any other byte stops. After three NAKs barray[0] is still 21, so
                // the reply is skipped and -3 is posted.
                productionData:
                for (int i = 0; i < 3; i++) {
                    barray = new byte[256];
                    in.read(barray, 0, 1);
                    if (barray[0] == 21) //NAK Received
                    {
                        continue productionData;
                    } else {
                        break productionData;
                    }
                }

                // Only after an ACK (6) does this wait for at least 110 bytes to be buffered. The
                // wait is one round of up to 110 polls of 10 ms, then up to two more rounds, each
                // after a 750 ms pause. That is at most about 3 × 1.1 s + 2 × 0.75 s = 4.8 s, plus
                // logging time.
                in.available();
                if (in.available() != -1) {

                    // After an ACK the wait runs even when no byte of the frame has arrived yet.
                    if (in.available() >= 1 || barray[0] == 6) {
                        logDebug("reading data");

                        int Retry = 0;
                        if (barray[0] == 6) {

                            while (in.available() < 110 && Retry < 110) {
                                logDebug("bytes available--" + in.available());
                                logDebug("Retry count--" + Retry);
                                in.available();
                                Thread.sleep(10);          // 0.01 seconds
                                Retry++;
                            }

                            if (in.available() < 110) {
                                Thread.sleep(750);
                                Retry = 0;
                                while (in.available() < 110 && Retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + Retry);
                                    Thread.sleep(10);          // 0.01 seconds

                                    Retry++;
                                }
                            }

                            if (in.available() < 110) {
                                Thread.sleep(750);
                                Retry = 0;
                                while (in.available() < 110 && Retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + Retry);
                                    Thread.sleep(10);          // 0.01 seconds

                                    Retry++;
                                }
                            }
                        }
                    }
                }

                int bytes = 0;
                Log.d("Debug", "Byte" + (int) (barray[0]));
                // Any first byte other than NAK, including a non-ACK byte, is treated as the start
                // of a reply and parsed.
                if (in.available() != -1 && barray[0] != 21) {

                    try {
                        // After an ACK the reply is read from index 1, so the ACK stays at index 0
                        // and the frame indexes used below are fixed. Index 1 holds the byte after
                        // the ACK, index 2 the identifier.
                        if (barray[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            bytes = in.read(barray, 1, barray.length - 1);
                        } else
                            bytes = in.read(barray, 0, barray.length);

                        // A short first read is topped up once; there is no further loop, so a
                        // reply that arrives in more pieces is parsed from what is buffered so
                        // far.
                        if (bytes < 110) {
                            if (barray[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                bytes = in.read(barray, bytes + 1, barray.length - bytes - 1);
                            } else
                                bytes = in.read(barray, bytes, barray.length - bytes);
                        }
                    } catch (Exception e) {

                        // Any read failure is reported as -2, whatever the exception type, and the
                        // method returns early after closing the streams.
                        logDebug("SocketException: {SocketTimeoutException}" + e);
                        JSONObject obj = buildResult(-2, 0);
                        poResult = obj.toString();

                        Message myMessage = new Message();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                        myBundle.putString("value", poResult);
                        myMessage.setData(myBundle);
                        deviceResultHandler.sendMessage(myMessage);

                        in.close();
                        outToApp.close();
                        mySocket.close();
                        return "";
                    }

                    Log.d("Debug", "Byte" + bytes);
                    // The char indexes in lastChar match the byte indexes in barray only while
                    // every received byte is ASCII. A multi-byte or invalid UTF-8 sequence shifts
                    // every field after it.
                    strToReturn = new String(barray, "UTF-8");
                    logDebug("bytesbytes--" + bytes);

                    char lastChar[] = strToReturn.toCharArray();

                    // checksum byte follows ETX; 0 when no ETX was found
                    byte bCompCheckSum = 0;
                    // Walks the buffer from index 0 up to the first ETX. Fields are cut by fixed
                    // position, so characters after ETX are never collected.
                    while (counter <= barray.length - 1) {

                        // STX, ETX, ACK and NAK bytes are left out of the logged raw text only;
                        // the fixed-position fields below still include whatever byte sits at
                        // their index.
                        if (barray[counter] == 0x02 || barray[counter] == 0x03 || barray[counter] == 0x06 || barray[counter] == 0x15) {
                        } else
                            hexReceived = hexReceived + lastChar[counter];

                        // Common header: 2 identifier, 3-4 sequence number, 5 retry counter, 6
                        // error1 (1 char), 7-8 error2 (2 chars), 9-11 error3, 12-22 production
                        // number (11 chars).
                        if (counter == 2)
                            identifier = identifier + lastChar[counter];
                        if (counter == 3 || counter == 4)
                            sequenceNo = sequenceNo + lastChar[counter];
                        if (counter == 5)
                            retryCounter = retryCounter + lastChar[counter];
                        if (counter == 6)
                            error1 = error1 + lastChar[counter];
                        if (counter == 7 || counter == 8)
                            error2 = error2 + lastChar[counter];
                        if (counter == 9 || counter == 10 || counter == 11)
                            error3 = error3 + lastChar[counter];
                        if (counter >= 12 && counter <= 22)
                            fdmproductionNo = fdmproductionNo + lastChar[counter];

                        // Identifier code 73 layout: 23-42 firmware version (20 chars), 43
                        // communication version, 44-57 VSC id (14 chars), 58-60 VSC version.
                        if (lastChar[2] == 73) {
                            if (counter >= 23 && counter <= 42)
                                fdmfirmversion = fdmfirmversion + lastChar[counter];
                            if (counter == 43)
                                fdmcommunicationversion = fdmcommunicationversion + lastChar[counter];
                            if (counter >= 44 && counter <= 57)
                                vscIdOnly = vscIdOnly + lastChar[counter];
                            if (counter >= 58 && counter <= 60)
                                vscversion = vscversion + lastChar[counter];
                        }
                        // Identifier codes 72 and 80 both carry the 14-char VSC id at 23-36.
                        if ((lastChar[2] == 72 || lastChar[2] == 80) && counter >= 23 && counter <= 36)
                            vscIdOnly = vscIdOnly + lastChar[counter];

                        // Identifier code 72 layout: 37-44 date (8), 45-50 time (6), 51-52 event
                        // label, 53-61 ticket counter (9), 62-70 total counter (9), 71-110
                        // signature (40). Each field is only as long as the reply before ETX.
                        if (lastChar[2] == 72) {
                            if (counter >= 37 && counter <= 44)
                                date = date + lastChar[counter];
                            if (counter >= 45 && counter <= 50)
                                time = time + lastChar[counter];
                            if (counter >= 51 && counter <= 52)
                                eventLabel = eventLabel + lastChar[counter];
                            if (counter >= 53 && counter <= 61)
                                vscTicketCounter = vscTicketCounter + lastChar[counter];
                            if (counter >= 62 && counter <= 70)
                                vscTotalTicketCounter = vscTotalTicketCounter + lastChar[counter];
                            if (counter >= 71 && counter <= 110)
                                signature = signature + lastChar[counter];
                        }


                        // The byte right after the first ETX is taken as the received checksum,
                        // and scanning stops there.
                        if (barray[counter] == 0x03) {
                            bCompCheckSum = barray[counter + 1];
                            break;
                        }

                        counter++;

                    }

                    // Only a reply that passes the checksum is answered with ACK. A failing reply
                    // gets no answer and is reported as -2, as a failed read is.
                    if (verifyBcc(barray, bCompCheckSum, "")) {

                        logDebug("strToReturn:{strToReturn}" + strToReturn);

                        byte[] writeData1 = new byte[1];
                        writeData1[0] = 0x06;

                        outToApp.write(writeData1, 0, writeData1.length);

                        logDebug("Received:{0}" + hexReceived);
                        logDebug("Identfier:{0}" + identifier);
                        logDebug("Sequence Number:{0}" + sequenceNo);
                        logDebug("Retry Counter:{0}" + retryCounter);
                        logDebug("Error 1:{0}" + error1);
                        logDebug("Error 2:{0}" + error2);
                        logDebug("Error 3:{0}" + error3);
                        logDebug("FDM Production number:{0}" + fdmproductionNo);

                        if (lastChar[2] == 72 || lastChar[2] == 80) {
                            logDebug("VSC Id and serial :{0}" + vscIdOnly);
                        }
                        JSONObject obj;
                        int res, subRes;

                        // Only identifier code 72 produces a posted result. Codes 73 and 80 are
                        // logged and post nothing.
                        if (lastChar[2] == 72) {
                            String strFDMTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + eventLabel);
                            logDebug("VSC ticket counter :{0}" + vscTicketCounter);
                            logDebug("VSC total ticket counter :{0}" + vscTotalTicketCounter);
                            logDebug("Signature  :{0}" + signature);

                            JSONObject subdata = new JSONObject();

                            subdata.put("StrFDMTime", strFDMTime);
                            subdata.put("FDMUniqueProductionNumber", fdmproductionNo);
                            // Counters are trimmed and joined as "ticket/total", for example "
                            // 12" and "     345" give "12/345".
                            subdata.put("InnerVSCTicketCounter", vscTicketCounter.trim() + "/" + vscTotalTicketCounter.trim());
                            subdata.put("VSCIdentificationNumber", vscIdOnly);

                            subdata.put("TicketSignature", signature);
                            subdata.put("EventLabel", eventLabel);

                            // PlusString is the last 40 characters of the command sent. For
                            // example, a 50-char command gives substring(10). A command shorter
                            // than 40 chars makes substring throw, which lands in the generic
                            // catch.
                            if (poRequest != null) {
                                int fLength = poRequest.length();
                                int BeginIndexF = fLength - 40;
                                subdata.put("PlusString", poRequest.substring(BeginIndexF));
                            } else
                                subdata.put("PlusString", poRequest);

                            // error1 and error2 must be digits; otherwise NumberFormatException
                            // reaches the generic catch, which posts poResult while it is
                            // still "".
                            res = Integer.parseInt(error1);
                            subRes = Integer.parseInt(error2);
                            obj = buildResult(res, subRes);


                            // add result code and result sub code into result object
                            JSONObject returnObj = new JSONObject();
                            logDebug("strToReturnHASHANDSINEPO------" + subdata.toString().replace("\\", "\\\\"));
                            // subdata is stored as a string, so the returned JSON nests it as an
                            // escaped string rather than as an object.
                            returnObj.put("returnObject", subdata.toString());
                            returnObj.put("resultCode", obj.get("resultCode"));
                            returnObj.put("resultSubCode", obj.get("resultSubCode"));

                            poResult = returnObj.toString();
                            // Every backslash is doubled after serialising. For example, a nested
                            // value serialised as "{\"a\":1}" is posted as "{\\\"a\\\":1}", so one
                            // JSON decode of the posted value still leaves the inner text escaped.
                            poResult = poResult.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINEPO------" + poResult);
                            Message myMessage = new Message();
                            Bundle myBundle = new Bundle();
                            myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                            myBundle.putString("value", poResult);
                            myMessage.setData(myBundle);
                            deviceResultHandler.sendMessage(myMessage);
                        }

                        if (lastChar[2] == 73) {
                            logDebug("FDM firmware version number :{0}" + fdmfirmversion);
                            logDebug("FDM communication protocol version :{0}" + fdmcommunicationversion);
                            logDebug("VSC Id and serial :{0}" + vscIdOnly);
                            logDebug("VSC version number :{0}" + vscversion);

                        }
                    } else {
                        JSONObject obj = buildResult(-2, 0);
                        poResult = obj.toString();

                        Message myMessage = new Message();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                        myBundle.putString("value", poResult);
                        myMessage.setData(myBundle);
                        deviceResultHandler.sendMessage(myMessage);
                    }
                } else {
                    // Reached when the status byte was a NAK on all three tries; reported with the
                    // same -3 code as a failed connection.
                    logDebug("Unable to connect");
                    JSONObject obj = buildResult(-3, 0);
                    poResult = obj.toString();

                    Message myMessage = new Message();
                    Bundle myBundle = new Bundle();
                    myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                    myBundle.putString("value", poResult);
                    myMessage.setData(myBundle);
                    deviceResultHandler.sendMessage(myMessage);
                }


                mySocket.close();
                in.close();
                outToApp.close();

            } else {
                // The constructor used above connects or throws, so connection failures normally
                // arrive in the ConnectException branch below with the same -3 code.
                logDebug("Unable to connect");
                JSONObject obj = buildResult(-3, 0);
                poResult = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                myBundle.putString("value", poResult);
                myMessage.setData(myBundle);
                deviceResultHandler.sendMessage(myMessage);

            }
        }
        catch (Exception e) {
            // Timeouts outside the read block, such as on the status byte, are reported as -2
            // here.
            if (e instanceof SocketTimeoutException) {
                logDebug("SocketException: {SocketTimeoutException}" + e);
                JSONObject obj = buildResult(-2, 0);
                poResult = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                myBundle.putString("value", poResult);
                myMessage.setData(myBundle);
                deviceResultHandler.sendMessage(myMessage);

            } else if (e instanceof ConnectException) {
                logDebug("SocketException: {ConnectException}" + e);
                JSONObject obj = buildResult(-3, 0);
                poResult = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                myBundle.putString("value", poResult);
                myMessage.setData(myBundle);
                deviceResultHandler.sendMessage(myMessage);
            } else {
                // Other exceptions post poResult as it stands. That is "" if the failure came
                // before any result was stored, otherwise the last value set in this call.
                logDebug("SocketException: {}" + e);
                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPO");
                myBundle.putString("value", poResult);
                myMessage.setData(myBundle);
                deviceResultHandler.sendMessage(myMessage);
            }

        } finally {
            // Closes the socket also when a failure above skipped the closing calls.
            try {
                if (mySocket != null) mySocket.close();
            } catch (IOException e) {
            }
        }
        return ("");

    }

    /**
     * Same framing, waiting and parsing as hashAndSignPo, but it keeps its state in prResult and
     * prRequest and posts with the tag "strToReturnHASHANDSINEPR". Both must stay in step when the
     * protocol changes.
     */
    public String hashAndSignPr(String hextoSend, String ipAddress) {
        String strToReturn;
        prRequest = hextoSend;
        prResult = "";

        Socket mySocket = null;
        try {
            mySocket = new Socket(ipAddress, 4001);
            if (mySocket.isConnected()) {
                logDebug("socket connected :" + ipAddress);
                String hexReceived = "";
                String identifier = "";
                String sequenceNo = "";

                String retryCounter = "";
                String error1 = "";
                String error2 = "";
                String error3 = "";
                String fdmproductionNo = "";
                String vscIdOnly = "";

                String date = "";
                String time = "";
                String eventLabel = "";
                String vscTicketCounter = "";
                String vscTotalTicketCounter = "";
                String signature = "";

                String fdmfirmversion = "";
                String fdmcommunicationversion = "";
                String vscversion = "";

                mySocket.setSoTimeout(3000);
                mySocket.setTcpNoDelay(true);
                DataOutputStream outToApp = new DataOutputStream(mySocket.getOutputStream());

                String sentence = hextoSend;

                byte[] byteTosend = sentence.getBytes(Charset.forName("US-ASCII"));

                byte bCheckSum;
                bCheckSum = calculateBcc(byteTosend);
                // STX + payload + ETX + checksum
                byte[] writeData = new byte[byteTosend.length + 3];
                int counter = 0;
                int j = 0;
                writeData[j] = 0x02;
                for (byte b : byteTosend) {
                    writeData[j + 1] = b;
                    j++;
                }
                j++;
                writeData[j] = 0x03;
                writeData[j + 1] = bCheckSum;
                outToApp.write(writeData, 0, writeData.length);
                outToApp.flush();
                logDebug("data written");
                InputStream in = mySocket.getInputStream();
                byte[] barray = new byte[256];
                productionData:
                for (int i = 0; i < 3; i++) {
                    barray = new byte[256];
                    in.read(barray, 0, 1);
                    if (barray[0] == 21) //NAK Received
                    {
                        continue productionData;
                    } else {
                        break productionData;
                    }
                }

                in.available();
                if (in.available() != -1) {

                    // After an ACK the wait runs even when no byte of the frame has arrived yet.
                    if (in.available() >= 1 || barray[0] == 6) {
                        logDebug("reading data");

                        int Retry = 0;

                        if (barray[0] == 6) {

                            while (in.available() < 110 && Retry < 110) {
                                logDebug("bytes available--" + in.available());
                                logDebug("Retry count--" + Retry);
                                in.available();
                                Thread.sleep(10);          // 0.01 seconds
                                Retry++;
                            }

                            if (in.available() < 110) {
                                Thread.sleep(750);
                                Retry = 0;
                                while (in.available() < 110 && Retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + Retry);
                                    Thread.sleep(10);          // 0.01 seconds

                                    Retry++;
                                }
                            }

                            if (in.available() < 110) {
                                Thread.sleep(750);
                                Retry = 0;
                                while (in.available() < 110 && Retry < 110) {
                                    logDebug("bytes available--" + in.available());
                                    logDebug("Retry count--" + Retry);
                                    Thread.sleep(10);          // 0.01 seconds

                                    Retry++;
                                }
                            }
                        }
                    }
                }

                int bytes = 0;
                Log.d("Debug", "Byte" + (int) (barray[0]));
                if (in.available() != -1 && barray[0] != 21) {
                    try {
                        // After an ACK the reply is read from index 1, keeping the ACK at index 0
                        // so the field indexes below are the same as in hashAndSignPo.
                        if (barray[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            bytes = in.read(barray, 1, barray.length - 1);
                        } else
                            bytes = in.read(barray, 0, barray.length);

                        if (bytes < 110) {
                            if (barray[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                bytes = in.read(barray, bytes + 1, barray.length - bytes - 1);
                            } else
                                bytes = in.read(barray, bytes, barray.length - bytes);
                        }

                    } catch (Exception e) {

                        logDebug("SocketException: {SocketTimeoutException}" + e);
                        JSONObject obj = buildResult(-2, 0);
                        prResult = obj.toString();

                        Message myMessage = new Message();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                        myBundle.putString("value", prResult);
                        myMessage.setData(myBundle);
                        deviceResultHandler.sendMessage(myMessage);


                        in.close();
                        outToApp.close();
                        mySocket.close();
                        return "";
                    }

                    Log.d("Debug", "Byte" + bytes);
                    strToReturn = new String(barray, "UTF-8");
                    logDebug("bytesbytes--" + bytes);

                    // Char indexes line up with bytes only for ASCII replies; a multi-byte
                    // sequence shifts every later field.
                    char lastChar[] = strToReturn.toCharArray();

                    // checksum byte follows ETX; 0 when no ETX was found
                    byte bCompCheckSum = 0;
                    while (counter <= barray.length - 1) {

                        if (barray[counter] == 0x02 || barray[counter] == 0x03 || barray[counter] == 0x06 || barray[counter] == 0x15) {
                        } else
                            hexReceived = hexReceived + lastChar[counter];

                        if (counter == 2)
                            identifier = identifier + lastChar[counter];
                        if (counter == 3 || counter == 4)
                            sequenceNo = sequenceNo + lastChar[counter];
                        if (counter == 5)
                            retryCounter = retryCounter + lastChar[counter];
                        if (counter == 6)
                            error1 = error1 + lastChar[counter];
                        if (counter == 7 || counter == 8)
                            error2 = error2 + lastChar[counter];
                        if (counter == 9 || counter == 10 || counter == 11)
                            error3 = error3 + lastChar[counter];
                        if (counter >= 12 && counter <= 22)
                            fdmproductionNo = fdmproductionNo + lastChar[counter];

                        if (lastChar[2] == 73) {
                            if (counter >= 23 && counter <= 42)
                                fdmfirmversion = fdmfirmversion + lastChar[counter];
                            if (counter == 43)
                                fdmcommunicationversion = fdmcommunicationversion + lastChar[counter];
                            if (counter >= 44 && counter <= 57)
                                vscIdOnly = vscIdOnly + lastChar[counter];
                            if (counter >= 58 && counter <= 60)
                                vscversion = vscversion + lastChar[counter];
                        }
                        if ((lastChar[2] == 72 || lastChar[2] == 80) && counter >= 23 && counter <= 36)
                            vscIdOnly = vscIdOnly + lastChar[counter];

                        if (lastChar[2] == 72) {
                            if (counter >= 37 && counter <= 44)
                                date = date + lastChar[counter];
                            if (counter >= 45 && counter <= 50)
                                time = time + lastChar[counter];
                            if (counter >= 51 && counter <= 52)
                                eventLabel = eventLabel + lastChar[counter];
                            if (counter >= 53 && counter <= 61)
                                vscTicketCounter = vscTicketCounter + lastChar[counter];
                            if (counter >= 62 && counter <= 70)
                                vscTotalTicketCounter = vscTotalTicketCounter + lastChar[counter];
                            if (counter >= 71 && counter <= 110)
                                signature = signature + lastChar[counter];
                        }


                        // The byte after the first ETX is the received checksum; fields beyond ETX
                        // are not collected.
                        if (barray[counter] == 0x03) {
                            bCompCheckSum = barray[counter + 1];
                            break;
                        }

                        counter++;

                    }

                    // A failed check sends no ACK and is reported as -2.
                    if (verifyBcc(barray, bCompCheckSum, "")) {

                        logDebug("strToReturn:{strToReturn}" + strToReturn);

                        byte[] writeData1 = new byte[1];
                        writeData1[0] = 0x06;

                        outToApp.write(writeData1, 0, writeData1.length);

                        logDebug("Received:{0}" + hexReceived);
                        logDebug("Identfier:{0}" + identifier);
                        logDebug("Sequence Number:{0}" + sequenceNo);
                        logDebug("Retry Counter:{0}" + retryCounter);
                        logDebug("Error 1:{0}" + error1);
                        logDebug("Error 2:{0}" + error2);
                        logDebug("Error 3:{0}" + error3);
                        logDebug("FDM Production number:{0}" + fdmproductionNo);

                        if (lastChar[2] == 72 || lastChar[2] == 80) {
                            logDebug("VSC Id and serial :{0}" + vscIdOnly);
                        }
                        JSONObject obj;

                        int res, subRes;

                        if (lastChar[2] == 72) {
                            String strFDMTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + eventLabel);
                            logDebug("VSC ticket counter :{0}" + vscTicketCounter);
                            logDebug("VSC total ticket counter :{0}" + vscTotalTicketCounter);
                            logDebug("Signature  :{0}" + signature);

                            JSONObject subdata = new JSONObject();

                            subdata.put("StrFDMTime", strFDMTime);
                            subdata.put("FDMUniqueProductionNumber", fdmproductionNo);
                            subdata.put("InnerVSCTicketCounter", vscTicketCounter.trim() + "/" + vscTotalTicketCounter.trim());
                            subdata.put("VSCIdentificationNumber", vscIdOnly);

                            subdata.put("TicketSignature", signature);
                            subdata.put("EventLabel", eventLabel);

                            // Needs a command of at least 40 characters; a shorter one throws here
                            // and the generic catch posts prResult while it is still "".
                            if (prRequest != null) {
                                int fLength = prRequest.length();
                                int BeginIndexF = fLength - 40;
                                subdata.put("PlusString", prRequest.substring(BeginIndexF));
                            } else
                                subdata.put("PlusString", prRequest);

                            res = Integer.parseInt(error1);
                            subRes = Integer.parseInt(error2);
                            obj = buildResult(res, subRes);


                            // add result code and result sub code into result object
                            JSONObject returnObj = new JSONObject();
                            logDebug("strToReturnHASHANDSINEPR------" + subdata.toString().replace("\\", "\\\\"));
                            returnObj.put("returnObject", subdata.toString());
                            returnObj.put("resultCode", obj.get("resultCode"));
                            returnObj.put("resultSubCode", obj.get("resultSubCode"));

                            prResult = returnObj.toString();

                            // Backslashes are doubled exactly as in hashAndSignPo, so consumers
                            // of both tags must decode the same way.
                            prResult = prResult.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINEPR------" + prResult);
                            Message myMessage = new Message();
                            Bundle myBundle = new Bundle();
                            myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                            myBundle.putString("value", prResult);
                            myMessage.setData(myBundle);
                            deviceResultHandler.sendMessage(myMessage);
                        }

                        if (lastChar[2] == 73) {
                            logDebug("FDM firmware version number :{0}" + fdmfirmversion);
                            logDebug("FDM communication protocol version :{0}" + fdmcommunicationversion);
                            logDebug("VSC Id and serial :{0}" + vscIdOnly);
                            logDebug("VSC version number :{0}" + vscversion);

                        }
                    } else {
                        JSONObject obj = buildResult(-2, 0);
                        prResult = obj.toString();

                        Message myMessage = new Message();
                        Bundle myBundle = new Bundle();
                        myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                        myBundle.putString("value", prResult);
                        myMessage.setData(myBundle);
                        deviceResultHandler.sendMessage(myMessage);
                    }
                } else {
                    logDebug("Unable to connect");
                    JSONObject obj = buildResult(-3, 0);
                    prResult = obj.toString();

                    Message myMessage = new Message();
                    Bundle myBundle = new Bundle();
                    myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                    myBundle.putString("value", prResult);
                    myMessage.setData(myBundle);
                    deviceResultHandler.sendMessage(myMessage);
                }


                mySocket.close();
                in.close();
                outToApp.close();

            } else {
                logDebug("Unable to connect");
                JSONObject obj = buildResult(-3, 0);
                prResult = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                myBundle.putString("value", prResult);
                myMessage.setData(myBundle);
                deviceResultHandler.sendMessage(myMessage);

            }
        }
        catch (Exception e) {
            if (e instanceof SocketTimeoutException) {
                logDebug("SocketException: {SocketTimeoutException}" + e);
                JSONObject obj = buildResult(-2, 0);
                prResult = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                myBundle.putString("value", prResult);
                myMessage.setData(myBundle);
                deviceResultHandler.sendMessage(myMessage);

            } else if (e instanceof ConnectException) {
                logDebug("SocketException: {ConnectException}" + e);
                JSONObject obj = buildResult(-3, 0);
                prResult = obj.toString();

                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                myBundle.putString("value", prResult);
                myMessage.setData(myBundle);
                deviceResultHandler.sendMessage(myMessage);
            } else {
                // Posts prResult as it stands, "" unless a result was already stored in this
                // call.
                logDebug("SocketException: {}" + e);
                Message myMessage = new Message();
                Bundle myBundle = new Bundle();
                myBundle.putString("My Message", "strToReturnHASHANDSINEPR");
                myBundle.putString("value", prResult);
                myMessage.setData(myBundle);
                deviceResultHandler.sendMessage(myMessage);
            }

        } finally {
            // Closes the socket also when a failure above skipped the closing calls.
            try {
                if (mySocket != null) mySocket.close();
            } catch (IOException e) {
            }
        }
        return ("");

    }
    String strReturn = "";
    String closeResult;
    String closeRequest;

    /**
     * Blocks on socket I/O and Thread.sleep, so it must not run on the main thread, where Android
     * rejects network calls. Always returns ""; the outcome is the "value" string of the message
     * sent.
     */
    public String hashAndSignClose(String vscTicket, String printerip) {
        this.closeRequest = vscTicket;
        closeResult = "";
        Socket pSocket = null;
        try {
            // The constructor connects before returning. A refused connection throws
            // ConnectException, which is reported as -3.
            pSocket = new Socket(printerip, 4001);
            if (pSocket.isConnected()) {
                logDebug("socket connected :" + printerip);
                // Reads block at most 2.5 s, then throw SocketTimeoutException, which is reported
                // as -2.
                pSocket.setSoTimeout(2500);
                // Sends the small frame and the one-byte ACK without Nagle buffering delay.
                pSocket.setTcpNoDelay(true);
                DataOutputStream pRequest = new DataOutputStream(pSocket.getOutputStream());

                // Frame: STX + request + ETX + BCC
                byte[] szRequest = vscTicket.getBytes(Charset.forName("US-ASCII"));
                byte bcc = calculateBcc(szRequest);
                // Frame length is request + 3. A 10-byte request gives 13 bytes: STX at 0, data at
                // 1..10, ETX at 11 and BCC at 12.
                byte[] szRequestFullByte = new byte[szRequest.length + 3];
                int l = 1;
                szRequestFullByte[0] = 2;
                for (byte ln : szRequest) {
                    szRequestFullByte[l++] = ln;
                }
                szRequestFullByte[l] = 3;
                szRequestFullByte[l + 1] = bcc;

                pRequest.write(szRequestFullByte, 0, szRequestFullByte.length);
                pRequest.flush();
                logDebug("data written");
                InputStream pReply = pSocket.getInputStream();

                // Read the first reply byte, retrying up to three times while it is NAK
                byte[] szReply = new byte[256];
                for (int i = 0; i < 3; i++) {
                    szReply = new byte[256];
                    pReply.read(szReply, 0, 1);
                    // 21 is NAK. The frame is not resent between tries; each pass reads one more
                    // byte. After three NAKs, szReply[0] stays 21 and the reply is reported as -3.
                    if (szReply[0] != 21) {
                        break;
                    }
                }
                String strCommand = "", strSequence = "", strRetryCounter = "", strError1 = "", strError2 = "", strError3 = "";
                String FDMProductionNumber = "", FDMFirmwareVersionNumber = "", VSFDMCommunicationProtocol = "", VSCIdandserial = "", VSCversionnumber = "";
                int iReplyLen;
                byte bReceivedBCC = 0;

                pReply.available();

                // After an ACK the wait runs even when no byte of the frame has arrived yet.
                if ((pReply.available() != -1) && (pReply.available() >= 1 || szReply[0] == 6)) {
                    logDebug("reading data");

                    if (szReply[0] == 6) {
                        // Wait for the full reply to arrive
                        for (int a = 0; pReply.available() < 110 && a < 110; a++) {
                            logDebug("bytes available--" + pReply.available());
                            logDebug("Retry count--" + a);
                            pReply.available();
                            Thread.sleep(10);
                        }

                        if (pReply.available() < 110) {
                            Thread.sleep(750);
                            for (int a = 0; pReply.available() < 110 && a < 110; a++) {
                                logDebug("bytes available--" + pReply.available());
                                logDebug("Retry count--" + a);
                                Thread.sleep(10);
                            }
                        }

                        if (pReply.available() < 110) {
                            Thread.sleep(750);
                            for (int a = 0; pReply.available() < 110 && a < 110; a++) {
                                logDebug("bytes available--" + pReply.available());
                                logDebug("Retry count--" + a);
                                Thread.sleep(10);
                            }
                        }
                    }
                }
                Log.d("Debug", "Byte" + szReply[0]);
                if ((pReply.available() != -1) && (szReply[0] != 21)) {
                    try {
                        if (szReply[0] == 6) {
                            Log.d("Debug", "Reading Data");
                            // With ACK at index 0, data starts at index 1, so STX lands at 1 and
                            // the identifier at 2, matching the field positions parsed below.
                            iReplyLen = pReply.read(szReply, 1, szReply.length - 1);
                        } else {
                            iReplyLen = pReply.read(szReply, 0, szReply.length);
                        }

                        if (iReplyLen < 110) {
                            if (szReply[0] == 6) {
                                Log.d("Debug", "Reading Data");
                                // A second read appends after the first. For example, 60 bytes
                                // read into 1..60 makes this read start at 61.
                                iReplyLen = pReply.read(szReply, iReplyLen + 1, szReply.length - iReplyLen - 1);
                            } else {
                                iReplyLen = pReply.read(szReply, iReplyLen, szReply.length - iReplyLen);
                            }
                        }
                    } catch (Exception ex) {
                        logDebug("SocketException: {SocketTimeoutException}" + ex);
                        // Any failure while reading the reply, not only a timeout, is reported as
                        // -2 here.
                        closeResult = buildResult(-2, 0).toString();
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                        b.putString("value", closeResult);
                        msg.setData(b);
                        deviceResultHandler.sendMessage(msg);
                        // Closes the streams and socket before the early return, since the
                        // shutdown below is skipped.
                        pReply.close();
                        pRequest.close();
                        pSocket.close();
                        return "";
                    }
                    Log.d("Debug", "Byte" + iReplyLen);
                    logDebug("bytesbytes--" + iReplyLen);
                    // Field positions below index bytes and chars alike, which holds only while
                    // every reply byte decodes to one char; a non-ASCII byte would shift all later
                    // fields.
                    String replyText = new String(szReply, "UTF-8");
                    char[] firstArrRawPrintData = replyText.toCharArray();
                    Log.d("Debug", "Dbytes read " + replyText);
                    String received = "", date = "", time = "", eventLabel = "", ticketCounter = "", totalTicketCounter = "", signature = "";
                    // Split the reply into its fixed-position fields until ETX
                    int i = 0;
                    while (i < szReply.length) {
                        // received gathers every byte except STX, ETX, ACK and NAK, and is used
                        // only for logging.
                        if (szReply[i] != 2 && szReply[i] != 3 && szReply[i] != 6 && szReply[i] != 21) {
                            received = received + firstArrRawPrintData[i];
                        }
                        if (i == 2) {
                            strCommand = strCommand + firstArrRawPrintData[i];
                        }
                        if ((i == 3) || i == 4) {
                            strSequence = strSequence + firstArrRawPrintData[i];
                        }
                        if (i == 5) {
                            strRetryCounter = strRetryCounter + firstArrRawPrintData[i];
                        }
                        if (i == 6) {
                            strError1 = strError1 + firstArrRawPrintData[i];
                        }
                        if (i == 7 || i == 8) {
                            strError2 = strError2 + firstArrRawPrintData[i];
                        }
                        if ((i == 9) || (i == 10) || (i == 11)) {
                            strError3 = strError3 + firstArrRawPrintData[i];
                        }
                        if (i >= 12 && i <= 22) {
                            FDMProductionNumber = FDMProductionNumber + firstArrRawPrintData[i];
                        }
                        // Fields past index 22 depend on the identifier at index 2. 'I' carries
                        // firmware, protocol, VSC id and version, while 'H' and 'P' carry a
                        // 14-char VSC id at 23..36.
                        if (firstArrRawPrintData[2] == 'I') {
                            if (i >= 23 && i <= 42) {
                                FDMFirmwareVersionNumber = FDMFirmwareVersionNumber + firstArrRawPrintData[i];
                            }
                            if (i == 43) {
                                VSFDMCommunicationProtocol = VSFDMCommunicationProtocol + firstArrRawPrintData[i];
                            }
                            if (i >= 44 && i <= 57) {
                                VSCIdandserial = VSCIdandserial + firstArrRawPrintData[i];
                            }
                            if (i >= 58 && i <= 60) {
                                VSCversionnumber = VSCversionnumber + firstArrRawPrintData[i];
                            }
                        }
                        if ((firstArrRawPrintData[2] == 'H') || (firstArrRawPrintData[2] == 'P')) {
                            if (i >= 23 && i <= 36) {
                                VSCIdandserial = VSCIdandserial + firstArrRawPrintData[i];
                            }
                        }
                        // 'H' layout: date 37..44 (8), time 45..50 (6), event label 51..52, ticket
                        // counter 53..61 (9), total counter 62..70 (9), signature 71..110 (40).
                        if (firstArrRawPrintData[2] == 'H') {
                            if (i >= 37 && i <= 44) {
                                date = date + firstArrRawPrintData[i];
                            }
                            if (i >= 45 && i <= 50) {
                                time = time + firstArrRawPrintData[i];
                            }
                            if (i >= 51 && i <= 52) {
                                eventLabel = eventLabel + firstArrRawPrintData[i];
                            }
                            if (i >= 53 && i <= 61) {
                                ticketCounter = ticketCounter + firstArrRawPrintData[i];
                            }
                            if (i >= 62 && i <= 70) {
                                totalTicketCounter = totalTicketCounter + firstArrRawPrintData[i];
                            }
                            if (i >= 71 && i <= 110) {
                                signature = signature + firstArrRawPrintData[i];
                            }
                        }
                        // Parsing stops at the first ETX, and the byte after it is taken as the
                        // received BCC.
                        if (szReply[i] == 3) {
                            bReceivedBCC = szReply[i + 1];
                            break;
                        }
                        i++;
                    }

                    // Only a reply passing verifyBcc gets an ACK (6) back. Only an 'H' reply then
                    // sends a message, so 'I' and 'P' replies send nothing from here. A failed
                    // check is reported as -2.
                    if (verifyBcc(szReply, bReceivedBCC, "")) {
                        byte[] ack = new byte[1];
                        ack[0] = 6;
                        pRequest.write(ack, 0, ack.length);
                        logDebug("strToReturn:{strToReturn}" + new String(szReply, "UTF-8"));
                        logDebug("Received:{0}" + received);
                        logDebug("Identfier:{0}" + strCommand);
                        logDebug("Sequence Number:{0}" + strSequence);
                        logDebug("Retry Counter:{0}" + strRetryCounter);
                        logDebug("Error 1:{0}" + strError1);
                        logDebug("Error 2:{0}" + strError2);
                        logDebug("Error 3:{0}" + strError3);
                        logDebug("FDM Production number:{0}" + FDMProductionNumber);
                        if ((firstArrRawPrintData[2] == 'H') || (firstArrRawPrintData[2] == 'P')) {
                            logDebug("VSC Id and serial :{0}" + VSCIdandserial);
                        }
                        if (firstArrRawPrintData[2] == 'H') {
                            // Date and time are joined with one space for StrFDMTime.
                            String fdmTime = date + " " + time;
                            logDebug("Date  :{0}" + date);
                            logDebug("Time :{0}" + time);
                            logDebug("Event label :{0}" + eventLabel);
                            logDebug("VSC ticket counter :{0}" + ticketCounter);
                            logDebug("VSC total ticket counter :{0}" + totalTicketCounter);
                            logDebug("Signature  :{0}" + signature);

                            JSONObject returnObject = new JSONObject();

                            returnObject.put("StrFDMTime", fdmTime);
                            returnObject.put("FDMUniqueProductionNumber", FDMProductionNumber);
                            // Ticket counter and total counter, trimmed, joined as
                            // "counter/total".
                            returnObject.put("InnerVSCTicketCounter", ticketCounter.trim() + "/" + totalTicketCounter.trim());
                            returnObject.put("VSCIdentificationNumber", VSCIdandserial);
                            returnObject.put("TicketSignature", signature);
                            returnObject.put("EventLabel", eventLabel);
                            if (this.closeRequest != null) {
                                // Takes the last 40 chars of the ticket. A ticket shorter than 40
                                // throws, and the outer catch then sends the generic failure.
                                returnObject.put("PlusString", this.closeRequest.substring(this.closeRequest.length() - 40));
                            } else {
                                returnObject.put("PlusString", this.closeRequest);
                            }
                            // parseInt throws on a non-digit error field, which also ends in the
                            // outer catch.
                            JSONObject result = buildResult(Integer.parseInt(strError1), Integer.parseInt(strError2));
                            JSONObject strToPrint = new JSONObject();
                            logDebug("strToReturnHASHANDSINECLOSE------" + returnObject.toString().replace("\\", "\\\\"));
                            strToPrint.put("returnObject", returnObject.toString());
                            strToPrint.put("resultCode", result.get("resultCode"));
                            strToPrint.put("resultSubCode", result.get("resultSubCode"));
                            closeResult = strToPrint.toString();
                            // Every backslash, including those added by JSON escaping, is doubled,
                            // so the receiver must undo one extra level of escaping.
                            closeResult = closeResult.replace("\\", "\\\\");
                            logDebug("strToReturnHASHANDSINE------" + closeResult);
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                            b.putString("value", closeResult);
                            msg.setData(b);
                            deviceResultHandler.sendMessage(msg);
                        }
                        if (firstArrRawPrintData[2] == 'I') {
                            logDebug("FDM firmware version number :{0}" + FDMFirmwareVersionNumber);
                            logDebug("FDM communication protocol version :{0}" + VSFDMCommunicationProtocol);
                            logDebug("VSC Id and serial :{0}" + VSCIdandserial);
                            logDebug("VSC version number :{0}" + VSCversionnumber);
                        }
                    } else {
                        closeResult = buildResult(-2, 0).toString();
                        Message msg = new Message();
                        Bundle b = new Bundle();
                        b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                        b.putString("value", closeResult);
                        msg.setData(b);
                        deviceResultHandler.sendMessage(msg);
                    }
                } else {
                    logDebug("Unable to connect");
                    closeResult = buildResult(-3, 0).toString();
                    Message msg = new Message();
                    Bundle b = new Bundle();
                    b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                    b.putString("value", closeResult);
                    msg.setData(b);
                    deviceResultHandler.sendMessage(msg);
                }

                logDebug("Sutting Downall ");

                pReply.close();
                pRequest.close();
                pSocket.close();

            } else {
                logDebug("Unable to connect");
                closeResult = buildResult(-3, 0).toString();
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                b.putString("value", closeResult);
                msg.setData(b);
                deviceResultHandler.sendMessage(msg);
            }
        } catch (Exception ex) {
            if (ex instanceof SocketTimeoutException) {
                logDebug("SocketException: {SocketTimeoutException}" + ex);
                closeResult = buildResult(-2, 0).toString();
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                b.putString("value", closeResult);
                msg.setData(b);
                deviceResultHandler.sendMessage(msg);

            } else if (ex instanceof ConnectException) {
                logDebug("SocketException: {ConnectException}" + ex);
                closeResult = buildResult(-3, 0).toString();
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                b.putString("value", closeResult);
                msg.setData(b);
                deviceResultHandler.sendMessage(msg);

            } else {
                // Sends closeResult as it stands: the empty string set at the top unless a
                // result was built before the failure.
                logDebug("SocketException: {}" + ex);

                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("My Message", "strToReturnHASHANDSINECLOSE");
                b.putString("value", closeResult);
                msg.setData(b);
                deviceResultHandler.sendMessage(msg);

            }
        } finally {
            // Closes the socket also when a failure above skipped the closing calls.
            try {
                if (pSocket != null) pSocket.close();
            } catch (IOException e) {
            }
        }

        return "";
    }
	String hashSignResult, requestMessage;

	/**
	 * Sends one framed request on port 4001 and parses the reply. The return value is always "".
	 * Results reach deviceResultHandler under "strToReturnHASHANDSINESETTLE", and only an 'H' reply
	 * produces a success message.
	 */
	public String hashAndSignSettle(String msg, String destAddress) {
		// These are instance fields, so concurrent calls overwrite each other's request and
		// result.
		requestMessage = msg;
		hashSignResult = "";
		Socket s = null;
		try {

			int destPort = 4001;
			s = new Socket(destAddress, destPort);


			if (s.isConnected()) {

				DataOutputStream dos;
				logDebug("socket connected :" + destAddress);
				// Each blocking read waits at most 3 s before throwing SocketTimeoutException.
				s.setSoTimeout(3000);
				s.setTcpNoDelay(true);

				dos = new DataOutputStream(s.getOutputStream());
				byte[] bytes = msg.getBytes(Charset.forName("US-ASCII"));
				byte bcc = calculateBcc(bytes);

				// frame: STX, payload, ETX, checksum
				byte[] bytesToSend = new byte[bytes.length + 3];

				int i = 0;
				bytesToSend[i++] = 0x02;
				for (byte b : bytes) {
					bytesToSend[i++] = b;
				}
				bytesToSend[i++] = 0x03;
				bytesToSend[i++] = bcc;
				dos.write(bytesToSend, 0, bytesToSend.length);

				dos.flush();

				logDebug("data written");

				InputStream in;

				byte[] reply = null;
				in = s.getInputStream();
				// retry while the device answers with NAK
				for (int attempt = 0; attempt < 3; attempt++) {
					reply = new byte[256];
					in.read(reply, 0, 1);
					if (reply[0] != 0x15) {
						break;
					}
				}
				int eventAvailable = in.available();
				// After an ACK the wait runs even when no byte of the frame has arrived yet.
				if (in.available() != -1 && (in.available() >= 1 || reply[0] == 0x06)) {

					logDebug("reading data");

					if (reply[0] == 0x06) {
						int t = 0;

						// The device sent ACK, so wait until at least 110 bytes are buffered,
						// which reaches the last signature index. The wait is up to 110 polls of
						// 10 ms, about 1.1 s, then up to two more rounds of a 750 ms pause plus
						// 1.1 s of polling. The worst case is about 4.8 s before reading whatever
						// has arrived.
						while (in.available() < 110) {
							if (t < 110) {
								logDebug("bytes available--" + in.available());
								logDebug("Retry count--" + t);
								eventAvailable = in.available();
								t++;
								Thread.sleep(10);
							} else {
								break;
							}
						}
						t = 0;
						if (in.available() < 110) {

							Thread.sleep(750);
							t = 0;
							while (in.available() < 110) {
								if (t < 110) {
									logDebug("bytes available--" + in.available());
									logDebug("Retry count--" + t);
									t++;
									Thread.sleep(10);
								} else {
									break;
								}
							}

						}
						t = 0;
						if (in.available() < 110) {
							Thread.sleep(750);
							t = 0;
							while (in.available() < 110) {
								if (t < 110) {
									logDebug("bytes available--" + in.available());
									logDebug("Retry count--" + t);
									t++;
									Thread.sleep(10);
								} else {
									break;
								}
							}

						}
					}

				}
				Log.d("Debug", "Byte" + reply[0]);
				if (in.available() != -1 && reply[0] != 0x15) {

					try {

						if (reply[0] == 0x06) {
							Log.d("Debug", "Reading Data");
							// After an ACK the reply is read from index 1, so reply[0] keeps the
							// ACK and the payload indexes below line up: ACK at 0, STX at 1,
							// identifier at 2.
							eventAvailable = in.read(reply, 1, reply.length - 1);
						} else {
							eventAvailable = in.read(reply, 0, reply.length);
						}

						if (eventAvailable < 110) {
							if (reply[0] == 0x06) {
								Log.d("Debug", "Reading Data");
								// This second read appends after the first. If the first read
								// returned 60 bytes into 1..60, this one starts at index 61 and
								// may fill up to the end of the 256-byte buffer.
								eventAvailable = in.read(reply, eventAvailable + 1, reply.length - eventAvailable - 1);
							} else {
								eventAvailable = in.read(reply, eventAvailable, reply.length - eventAvailable);
							}

						}
					} catch (Exception SocketException) {
						logDebug("SocketException: {SocketTimeoutException}" + SocketException)
;
						Message message = new Message();

						hashSignResult = buildResult(-2, 0).toString();

						Bundle b = new Bundle();
						b.putString("My Message", "strToReturnHASHANDSINESETTLE");
						b.putString("value", hashSignResult);
						message.setData(b);
						deviceResultHandler.sendMessage(message);

						in.close();
						dos.close();
						s.close();

						return "";
					}

					Log.d("Debug", "Byte" + eventAvailable);

					logDebug("bytesbytes--" + eventAvailable);
					// Each char in data is matched to the byte at the same index in reply. That
					// holds only while every reply byte decodes to a single char, as plain ASCII
					// does.
					String strToReturn = new String(reply, "UTF-8");
					char[] data = strToReturn.toCharArray();
					String Received = "", Identfier = "", SequnceNumber = "", RetryCounter = "", Error1 = "", Error2 = "", Error3 = "", FDMProductionNumber = "";
					String VSCIdAndSerial = "", FDMFirmwareVersionNumber = "", FDMCommunicationProtocolVersion = "", VSCVersionNumber = "";
					String Date = "", Time = "", EventLabel = "", VSCTicketNumber = "", VSCTotalTicketNumber = "", Signature = "";

					byte bccToCheck = 0;
					for (int i1 = 0; i1 < reply.length; i1++) {
						if ((reply[i1] != 0x02)
								&& (reply[i1] != 0x03)
								&& (reply[i1] != 0x06)
								&& (reply[i1] != 0x15)) {

							Received = Received + data[i1];
						}
						if (i1 == 2) {
							Identfier = Identfier + data[i1];
						}
						if (i1 == 3 || i1 == 4) {
							SequnceNumber = SequnceNumber + data[i1];
						}
						if (i1 == 5) {
							RetryCounter = RetryCounter + data[i1];
						}
						if (i1 == 6) {
							Error1 = Error1 + data[i1];
						}
						if (i1 == 7 || i1 == 8) {
							Error2 = Error2 + data[i1];
						}
						if (i1 == 9 || i1 == 10 || i1 == 11) {
							Error3 = Error3 + data[i1];
						}
						if (i1 >= 12 && i1 <= 22) {
							FDMProductionNumber = FDMProductionNumber
									+ data[i1];
						}
						// The identifier at index 2 selects the layout. 'I' carries firmware,
						// protocol and VSC version fields. 'H' and 'P' carry the VSC id at 23..36.
						// Only 'H' carries date (8 chars), time (6), event label (2), two 9-char
						// ticket counters and a 40-char signature at 71..110.
						if (data[2] == 'I') {
							if (i1 >= 23 && i1 <= 42) {
								FDMFirmwareVersionNumber = FDMFirmwareVersionNumber
										+ data[i1];
							}
							if (i1 == 43) {
								FDMCommunicationProtocolVersion = FDMCommunicationProtocolVersion
										+ data[i1];
							}
							if (i1 >= 44 && i1 <= 57) {
								VSCIdAndSerial = VSCIdAndSerial + data[i1];
							}
							if (i1 >= 58 && i1 <= 60) {
								VSCVersionNumber = VSCVersionNumber + data[i1];
							}
						}
						if (data[2] == 'H' || data[2] == 'P') {
							if (i1 >= 23 && i1 <= 36) {
								VSCIdAndSerial = VSCIdAndSerial + data[i1];
							}
						}
						if (data[2] == 'H') {
							if (i1 >= 37 && i1 <= 44) {
								Date = Date + data[i1];
							}
							if (i1 >= 45 && i1 <= 50) {
								Time = Time + data[i1];
							}
							if (i1 >= 51 && i1 <= 52) {
								EventLabel = EventLabel + data[i1];
							}
							if (i1 >= 53 && i1 <= 61) {
								VSCTicketNumber = VSCTicketNumber + data[i1];
							}
							if (i1 >= 62 && i1 <= 70) {
								VSCTotalTicketNumber = VSCTotalTicketNumber
										+ data[i1];
							}
							if (i1 >= 71 && i1 <= 110) {
								Signature = Signature + data[i1];
							}
						}

						// the byte after ETX is the checksum
						if (reply[i1] == 0x03) {
							bccToCheck = reply[i1 + 1];
							break;
						}

					}
					// The ACK is written only after the checksum matches. On a mismatch nothing is
					// sent back and the reply is reported as -2.
					if (verifyBcc(reply, bccToCheck, "")) {
						logDebug("strToReturn:{strToReturn}" + new String(reply, "UTF-8"));

						byte[] ack = new byte[1];
						ack[0] = 0x06;
						dos.write(ack, 0, ack.length);

						logDebug("Received:{0}" + Received);
						logDebug("Identfier:{0}" + Identfier);
						logDebug("Sequence Number:{0}" + SequnceNumber);
						logDebug("Retry Counter:{0}" + RetryCounter);
						logDebug("Error 1:{0}" + Error1);
						logDebug("Error 2:{0}" + Error2);
						logDebug("Error 3:{0}" + Error3);
						logDebug("FDM Production number:{0}" + FDMProductionNumber);
						if (data[2] == 'H' || data[2] == 'P') {
							logDebug("VSC Id and serial :{0}" + VSCIdAndSerial);
						}
						if (data[2] == 'H') {

							String DateTime = Date + " " + Time;
							logDebug("Date  :{0}" + Date);
							logDebug("Time :{0}" + Time);
							logDebug("Event label :{0}" + EventLabel);
							logDebug("VSC ticket counter :{0}" + VSCTicketNumber);
							logDebug("VSC total ticket counter :{0}" + VSCTotalTicketNumber);
							logDebug("Signature  :{0}" + Signature);
							String inner = VSCTicketNumber.trim() + "/" + VSCTotalTicketNumber.trim();

							JSONObject retObj = new JSONObject();
							retObj.put("StrFDMTime", DateTime);
							retObj.put("FDMUniqueProductionNumber", FDMProductionNumber);
							retObj.put("InnerVSCTicketCounter", inner);
							retObj.put("VSCIdentificationNumber", VSCIdAndSerial);
							retObj.put("TicketSignature", Signature);
							retObj.put("EventLabel", EventLabel);
							if (requestMessage != null) {
								// PlusString is the last 40 chars of the request. A request
								// shorter than 40 chars throws here and reaches the outer catch,
								// which reports the empty hashSignResult.
								retObj.put("PlusString", requestMessage.substring(requestMessage.length() - 40));
							} else {
								retObj.put("PlusString", requestMessage);
							}

							// Error1 is one char and Error2 two chars at indexes 6 and 7..8. A
							// non-digit throws NumberFormatException, which falls to the generic
							// branch of the outer catch.
							JSONObject res = buildResult(Integer.parseInt(Error1), Integer.parseInt(Error2));

							JSONObject finalRes = new JSONObject();

							logDebug("strToReturnHASHANDSINESETTLE------" + retObj.toString().replace("\\", "\\\\"));
							finalRes.put("returnObject", retObj.toString());
							finalRes.put("resultCode", res.get("resultCode"));
							finalRes.put("resultSubCode", res.get("resultSubCode"));

							hashSignResult = finalRes.toString();
							// Backslashes are doubled after serialising, so the escapes inside the
							// nested retObj string are doubled again.
							hashSignResult = hashSignResult.replace("\\", "\\\\");
							logDebug("strToReturnHASHANDSINE------" + hashSignResult);
							Message message = new Message();
							Bundle b = new Bundle();
							b.putString("My Message", "strToReturnHASHANDSINESETTLE");
							b.putString("value", hashSignResult);
							message.setData(b);
							deviceResultHandler.sendMessage(message);
						}
						if (data[2] == 'I') {
							logDebug("FDM firmware version number :{0}" + FDMFirmwareVersionNumber);
							logDebug("FDM communication protocol version :{0}" + FDMCommunicationProtocolVersion);
							logDebug("VSC Id and serial :{0}" + VSCIdAndSerial);
							logDebug("VSC version number :{0}" + VSCVersionNumber);
						}

					} else {
						hashSignResult = buildResult(-2, 0).toString();
						Message message = new Message();
						Bundle b = new Bundle();
						b.putString("My Message", "strToReturnHASHANDSINESETTLE");
						b.putString("value", hashSignResult);
						message.setData(b);
						deviceResultHandler.sendMessage(message);
					}

				}else{
					logDebug("Unable to connect");
					hashSignResult = buildResult(-3, 0).toString();
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("My Message", "strToReturnHASHANDSINESETTLE");
					b.putString("value", hashSignResult);
					message.setData(b);
					deviceResultHandler.sendMessage(message);
				}
				s.close();
				in.close();
				dos.close();

			} else {
				logDebug("Unable to connect");
				hashSignResult = buildResult(-3, 0).toString();
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("My Message", "strToReturnHASHANDSINESETTLE");
					b.putString("value", hashSignResult);
					message.setData(b);
					deviceResultHandler.sendMessage(message);
				}

		} catch (Exception SocketException) {

			// A read timeout maps to result -2 and a refused or failed connection maps to -3.
			if (SocketException instanceof SocketTimeoutException) {
				logDebug("SocketException: {SocketTimeoutException}" + SocketException);
				Message message = new Message();
				hashSignResult = buildResult(-2, 0).toString();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnHASHANDSINESETTLE");
				b.putString("value", hashSignResult);
				message.setData(b);
				deviceResultHandler.sendMessage(message);
			} else if (SocketException instanceof ConnectException) {
				logDebug("SocketException: {ConnectException}" + SocketException);
				Message message = new Message();
				hashSignResult = buildResult(-3, 0).toString();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnHASHANDSINESETTLE");
				b.putString("value", hashSignResult);
				message.setData(b);
				deviceResultHandler.sendMessage(message);
			}else{
				logDebug("SocketException: {}" + SocketException);
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnHASHANDSINESETTLE");
				b.putString("value", hashSignResult);
				message.setData(b);
				deviceResultHandler.sendMessage(message);
			}

		} finally {
			// Closes the socket also when a failure above skipped the closing calls.
			try {
				if (s != null) s.close();
			} catch (IOException e) {
			}
		}

		return "";
	}


	/**
	 * Sends a framed request on port 4001 and posts the outcome under "strToReturnSENDPIN". Only a
	 * reply identified as 'P' with a matching checksum posts a parsed result.
	 */
	public void sendPin(String msg, String destAddress) {

		pinResult = "";
		Socket s = null;
		try {

			int destPort = 4001;
			s = new Socket(destAddress, destPort);
			// The read timeout here is 5 s, longer than the 3 s in hashAndSignSettle.
			s.setSoTimeout(5000);
			DataOutputStream dos;
			dos = new DataOutputStream(s.getOutputStream());
			byte[] bytes = msg.getBytes(Charset.forName("US-ASCII"));
			byte bcc = calculateBcc(bytes);
			// The frame has the same STX, payload, ETX, checksum layout as in hashAndSignSettle,
			// written one piece at a time.
			dos.write(new byte[]{0x02}, 0, 1);
			dos.write(bytes, 0, bytes.length);
			dos.write(new byte[]{0x03}, 0, 1);
			dos.write(new byte[]{bcc}, 0, 1);

			dos.flush();
			InputStream in;
			byte[] reply = new byte[256];

			String Received = "", Identfier = "", SequnceNumber = "", RetryCounter = "", Error1 = "", Error2 = "", Error3 = "", FDMProductionNumber = "";
			String VSCIdAndSerial = "", FDMFirmwareVersionNumber = "", FDMCommunicationProtocolVersion = "", VSCVersionNumber = "";
			String Date = "", Time = "", EventLabel = "", VSCTicketNumber = "", VSCTotalTicketNumber = "", Signature = "";


			in = s.getInputStream();
			if (in.available() != -1) {
				// available() on a socket stream does not return -1, so this 1 s pause runs on
				// every call before the single read.
				Thread.sleep(1000);
			}
			if (in.available() != -1) {
				logDebug("bytesbytes--" + in.read(reply, 0, reply.length));
				// The ACK is sent here before the checksum is checked, unlike hashAndSignSettle.
				dos.write(new byte[]{0x06}, 0, 1);
				String strToReturn = new String(reply, "UTF-8");
				char[] data = strToReturn.toCharArray();
				byte bccToCheck = 0;
				for (int i1 = 0; i1 < reply.length; i1++) {
					if ((reply[i1] != 0x02)
							&& (reply[i1] != 0x03)
							&& (reply[i1] != 0x06)
							&& (reply[i1] != 0x15)) {
						Received = Received + data[i1];
					}
					// No leading ACK is kept in this buffer, yet the same indexes are used as in
					// hashAndSignSettle.
					if (i1 == 2) {
						Identfier = Identfier + data[i1];
					}
					if (i1 == 3 || i1 == 4) {
						SequnceNumber = SequnceNumber + data[i1];
					}
					if (i1 == 5) {
						RetryCounter = RetryCounter + data[i1];
					}
					if (i1 == 6) {
						Error1 = Error1 + data[i1];
					}
					if (i1 == 7 || i1 == 8) {
						Error2 = Error2 + data[i1];
					}
					if (i1 == 9 || i1 == 10 || i1 == 11) {
						Error3 = Error3 + data[i1];
					}
					if (i1 >= 12 && i1 <= 22) {
						FDMProductionNumber = FDMProductionNumber + data[i1];
					}
					if (data[2] == 'I') {
						if (i1 >= 23 && i1 <= 42) {
							FDMFirmwareVersionNumber = FDMFirmwareVersionNumber + data[i1];
						}
						if (i1 == 43) {
							FDMCommunicationProtocolVersion = FDMCommunicationProtocolVersion + data[i1];
						}
						if (i1 >= 44 && i1 <= 57) {
							VSCIdAndSerial = VSCIdAndSerial + data[i1];
						}
						if (i1 >= 58 && i1 <= 60) {
							VSCVersionNumber = VSCVersionNumber + data[i1];
						}
					}
					if (data[2] == 'H' || data[2] == 'P') {
						if (i1 >= 23 && i1 <= 36) {
							VSCIdAndSerial = VSCIdAndSerial + data[i1];
						}
					}
					if (data[2] == 'H') {
						if (i1 >= 37 && i1 <= 44) {
							Date = Date + data[i1];
						}
						if (i1 >= 45 && i1 <= 50) {
							Time = Time + data[i1];
						}
						if (i1 >= 51 && i1 <= 52) {
							EventLabel = EventLabel + data[i1];
						}
						if (i1 >= 53 && i1 <= 61) {
							VSCTicketNumber = VSCTicketNumber + data[i1];
						}
						if (i1 >= 62 && i1 <= 70) {
							VSCTotalTicketNumber = VSCTotalTicketNumber + data[i1];
						}
						if (i1 >= 71 && i1 <= 110) {
							Signature = Signature + data[i1];
						}
					}

					// the byte after ETX is the checksum
					if (reply[i1] == 0x03) {
						bccToCheck = reply[i1 + 1];
						break;
					}
				}
				if (verifyBcc(reply, bccToCheck, "")) {
					logDebug("strToReturn:{strToReturn}"+new String(reply, "UTF-8"));

					logDebug("Received:{0}" + Received);
					logDebug("Identfier:{0}" + Identfier);
					logDebug("Sequence Number:{0}" + SequnceNumber);
					logDebug("Retry Counter:{0}" + RetryCounter);
					logDebug("Error 1:{0}" + Error1);
					logDebug("Error 2:{0}" + Error2);
					logDebug("Error 3:{0}" + Error3);
					logDebug("FDM Production number:{0}" + FDMProductionNumber);
					if (data[2] == 'H' || data[2] == 'P') {
						logDebug("VSC Id and serial :{0}" + VSCIdAndSerial);
					}
					if (data[2] == 'H') {


						logDebug("Date  :{0}" + Date);
						logDebug("Time :{0}" + Time);
						logDebug("Event label :{0}" + EventLabel);
						logDebug("VSC ticket counter :{0}" + VSCTicketNumber);
						logDebug("VSC total ticket counter :{0}" + VSCTotalTicketNumber);
						logDebug("Signature  :{0}" + Signature);
					}
					if (data[2] == 'I') {
						logDebug("FDM firmware version number :{0}" + FDMFirmwareVersionNumber);
						logDebug("FDM communication protocol version :{0}" + FDMCommunicationProtocolVersion);
						logDebug("VSC Id and serial :{0}" + VSCIdAndSerial);
						logDebug("VSC version number :{0}" + VSCVersionNumber);
					}
					if(data[2] == 'P'){
						pinResult = buildResult(Integer.parseInt(Error1), Integer.parseInt(Error2)).toString();
						Message message = new Message();
						Bundle b = new Bundle();
						b.putString("My Message", "strToReturnSENDPIN");
						b.putString("value", pinResult);
						message.setData(b);
						deviceResultHandler.sendMessage(message);
					}

				} else {
					// A reply that fails the checksum is reported as -2, as a timeout is.
					pinResult = buildResult(-2, 0).toString();
					Message message = new Message();
					Bundle b = new Bundle();
					b.putString("My Message", "strToReturnSENDPIN");
					b.putString("value", pinResult);
					message.setData(b);
					deviceResultHandler.sendMessage(message);
				}

			}
			s.close();
			in.close();
			dos.close();
		} catch (Exception SocketException) {
			if (SocketException instanceof SocketTimeoutException) {
				logDebug("SocketException: {SocketTimeoutException}" + SocketException);
				Message message = new Message();
				pinResult = buildResult(-2, 0).toString();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnSENDPIN");
				b.putString("value", pinResult);
				message.setData(b);
				deviceResultHandler.sendMessage(message);
			} else if (SocketException instanceof ConnectException) {
				logDebug("SocketException: {ConnectException}" + SocketException);
				Message message = new Message();
				pinResult = buildResult(-3, 0).toString();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnSENDPIN");
				b.putString("value", pinResult);
				message.setData(b);
				deviceResultHandler.sendMessage(message);
			}else{
				logDebug("SocketException: {}" + SocketException);
				Message message = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnSENDPIN");
				b.putString("value", pinResult);
				message.setData(b);
				deviceResultHandler.sendMessage(message);
			}

		} finally {
			// Closes the socket also when a failure above skipped the closing calls.
			try {
				if (s != null) s.close();
			} catch (IOException e) {
			}
		}

	}

	AlphaAnimation fadeAnimation = null;

	ArrayList<ItemRecord> devices = null;
	String fdmStatusResult;
 
	/**
	 * Does blocking socket I/O and Thread.sleep, so it must not run on the main thread.
	 * deviceResultHandler must be set before it is called. The result is sent to the handler tagged
	 * "strToReturnGETSTATUS".
	 */
	public void requestStatus(final String strMessageToSend,final String addr) {
		fdmStatusResult="";
		Socket socket = null;
		try {
			// ---setting the buffer size at 256 bytes---
			final int BUFFER_LENGTH = 256;

			socket = new Socket(addr, 4001);
			// The timeout bounds each read. The connection attempt in the constructor above is not
			// covered by it.
			socket.setSoTimeout(5000);
			logDebug("Initiating a temporary connection to \""
					+addr + ":4001\" to determine main Network Interface");
			
			DataOutputStream dos = new DataOutputStream(
					socket.getOutputStream());

			// ---sending the data (request message)---
			byte[] bufferMessage = strMessageToSend.getBytes(Charset
					.forName("US-ASCII"));

			// ---message: STX, payload, ETX, BCC---
			byte bcc = calculateBcc(bufferMessage);
			// Frame layout sent: STX (2), the ASCII payload, ETX (3), then the BCC of the payload
			// alone.
			dos.write(new byte[] { 2 }, 0, 1);
			dos.write(bufferMessage, 0, bufferMessage.length);
			dos.write(new byte[] { 3 }, 0, 1);
			dos.write(new byte[] { bcc }, 0, 1);
			dos.flush();
			byte[] bufferSta = new byte[BUFFER_LENGTH];// message buffer
			String Received = "";
			String Identfier = "";
			String SequenceNumber = "";
			String RetryCounter = "";
			String Error1 = "";
			String Error2 = "";
			String Error3 = "";
			String FDMProductionNumber = "";
			String VSCIdandSerial = "";
			String FDMfirmwareversionnumber = "";
			String FDMcommunicationprotocolversion = "";
			String VSCVersionnumber = "";
			String date="";
			String time="";
			String eventlabel="";
			String VSCticketcounter="";
			String VSCtotalticketcounter="";
			String Signature="";
			byte bccstr=0;
			
			String strToReturn = "";
			InputStream is = (InputStream) socket.getInputStream();
			 
			
			// available() never returns -1, so both checks always pass. The method then always
			// waits 1 s and does one read of up to 256 bytes. Anything not read stays zero in the
			// buffer.
			int indi = is.available();
			if(indi != -1){
				Thread.sleep(1000);
				 
			}
			
			indi = is.available();
			if (indi != -1) {
				 
				 int bytes1 = is.read(bufferSta, 0, bufferSta.length);
				logDebug("bytesbytes--" + bytes1);
				String cccay = new String(bufferSta, "UTF-8");

				// acknowledge the received frame
				dos.write(new byte[] { 6 }, 0, 1);
						
				// Field positions below are byte indices into the raw buffer. Reading them from
				// the decoded chars only lines up while every byte decodes to exactly one char, as
				// ASCII does.
				char[] aaray = cccay.toCharArray();
				
			// The field ranges depend on the identifier character at index 2. 'I' carries version
			// fields, 'H' and 'P' carry the VSC id, and 'H' also carries date, time, counters and
			// signature. Fields past the ETX stay empty because the loop stops there.
			for (int i = 0; i < bufferSta.length; i++) {
						// Received keeps every byte except STX, ETX, ACK and NAK (0x15), including
						// the zero padding.
						if( (bufferSta[i] != 2) && (bufferSta[i] != 3) && (bufferSta[i] != 6) && (bufferSta[i] != 0x15)){
							Received=Received+aaray[i];
						}
						if(i==2){
							Identfier=Identfier+aaray[i];
						}
						if(i==3 || i==4){
							SequenceNumber=SequenceNumber+aaray[i];
						}
						if(i==5){
							RetryCounter=RetryCounter+aaray[i];
						}
						if(i==6){
							Error1=Error1+aaray[i];
						}
						if(i==7 || i==8){
							Error2=Error2+aaray[i];
						}
						if(i==9 || i==10 || i==11){
							Error3=Error3+aaray[i];
						}
						if(i >= 12 && i<=22){
							FDMProductionNumber=FDMProductionNumber+aaray[i];
						}
						if(aaray[2] == 'I')
						{
							if(i >= 23 && i<=42){
								FDMfirmwareversionnumber =FDMfirmwareversionnumber + aaray[i];
							}
							if(i ==43){
								FDMcommunicationprotocolversion =FDMcommunicationprotocolversion + aaray[i];
							}
							if(i >= 44 && i<=57){
								VSCIdandSerial=VSCIdandSerial+aaray[i];
							}
							if(i >= 58 && i<=60){
								VSCVersionnumber=VSCVersionnumber+aaray[i];
							}
						}
						if((aaray[2] == 'H') || (aaray[2] == 'P'))
						{
							if(i >= 23 && i<=36){
								VSCIdandSerial=VSCIdandSerial+aaray[i];
							}
						}
						if((aaray[2] == 'H'))
						{
							if(i >= 37 && i<=44){
								date=date + aaray[i];
							}
							if(i >=45 && i<=50){
								time=time+aaray[i];
							}
							if(i >=51 && i<=52){
								eventlabel=eventlabel+aaray[i];
							}
							if(i >=53 && i<=61){
								VSCticketcounter=VSCticketcounter+aaray[i];
							}
							if(i >=62 && i<=70){
								VSCtotalticketcounter=VSCtotalticketcounter+aaray[i];
							}
							if(i >=71 && i<=110){
								Signature=Signature+aaray[i];
							}
							
							
						}
						 
						// ETX is followed by the BCC byte
						if (bufferSta[i] == 0x03) {
							 // ETX is the last byte compared, so the BCC byte is taken from the
							 // next index.
							 bccstr=bufferSta[i+1];
							 break;
						} 
						
					}
						
				boolean p=verifyBcc(bufferSta, bccstr,"");
				if(p == true){
				strToReturn ="strToReturn:{strToReturn}" + new String( bufferSta, "UTF-8");
				logDebug(strToReturn);
				logDebug("Received:{0}"+Received);
				logDebug("Identfier:{0}"+Identfier);
				logDebug("Sequence Number:{0}"+SequenceNumber);
				logDebug("Retry Counter:{0}"+RetryCounter);
				logDebug("Error 1:{0}"+Error1);
				logDebug("Error 2:{0}"+Error2);
				logDebug("Error 3:{0}"+Error3);
				logDebug("FDM Production number:{0}"+FDMProductionNumber);
				if((aaray[2] == 'H') || (aaray[2] == 'P'))
				{
					logDebug("VSC Id and serial :{0}"+VSCIdandSerial);
				}
				if((aaray[2] == 'H'))
				{
					logDebug("Date  :{0}"+date);
					logDebug("Time :{0}"+time);
					logDebug("Event label :{0}"+eventlabel);
					logDebug("VSC ticket counter :{0}"+VSCticketcounter);
					logDebug("VSC total ticket counter :{0}"+VSCtotalticketcounter);
					logDebug("Signature  :{0}"+Signature);
				}
				if(aaray[2] == 'I')
				{
					logDebug("FDM firmware version number :{0}"+FDMfirmwareversionnumber);
					logDebug("FDM communication protocol version :{0}"+FDMcommunicationprotocolversion);
					logDebug("VSC Id and serial :{0}"+VSCIdandSerial);
					logDebug("VSC version number :{0}"+VSCVersionnumber);
				}
				// A status reply is only reported to the handler for identifier 'S' with a
				// matching BCC. Another identifier sends no message; a wrong BCC is reported as -2.
				if(aaray[2] == 'S'){
					// Error1 and Error2 must be digits. Otherwise parseInt throws, and the generic
					// catch below reports an empty value.
					JSONObject jObj = buildResult(Integer.parseInt(Error1), Integer.parseInt(Error2));
					fdmStatusResult = jObj.toString();
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putString("My Message", "strToReturnGETSTATUS");
					b.putString("value",  fdmStatusResult);
					msg.setData(b);
					deviceResultHandler.sendMessage(msg);
				}				
			} else {
				fdmStatusResult = buildResult(-2, 0).toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETSTATUS");
				b.putString("value",  fdmStatusResult);
				msg.setData(b);
				deviceResultHandler.sendMessage(msg);
			}
        
			}
			socket.close();
			is.close();
			dos.close();

		} catch (Exception e) {

			// A read timeout maps to buildResult(-2, 0), which gives resultCode "-1". A refused
			// connection maps to -3, which gives "-2".
			if (e instanceof SocketTimeoutException){
				logDebug("SocketException: {SocketTimeoutException}" + e );
				JSONObject jObj = buildResult(-2, 0);
				fdmStatusResult = jObj.toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETSTATUS");
				b.putString("value",  fdmStatusResult);
				msg.setData(b);
				deviceResultHandler.sendMessage(msg);
			}
			else if(e instanceof ConnectException){
				logDebug("SocketException: {ConnectException}" + e);
				JSONObject jObj = buildResult(-3, 0);
				fdmStatusResult = jObj.toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETSTATUS");
				b.putString("value",  fdmStatusResult);
				msg.setData(b);
				deviceResultHandler.sendMessage(msg);
			}
			else{
				// Other failures, including parse errors, send whatever fdmStatusResult holds. Since
				// it is reset at the start, that is usually "".
				logDebug("SocketException: {}" + e);
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETSTATUS");
				b.putString("value",  fdmStatusResult);
				msg.setData(b);
				deviceResultHandler.sendMessage(msg); 
			}
			 
		} finally {
			// Closes the socket also when a failure above skipped the closing calls.
			try {
				if (socket != null) socket.close();
			} catch (IOException e) {
			}
		}
	}
	/**
	 * Same exchange as requestStatus, but the result is tagged "strToReturnGETIDENTIFICATION". The
	 * value is left empty on errors other than timeout or refused connection.
	 */
	public void requestIdentification(final String strMessageToSend,final String addr){
		identificationResult = "";
		logDebug("strMessageToSend writting message inside try"+ strMessageToSend);
		Socket socket = null;
		try {
			// ---setting the buffer size at 256 bytes---
			final int BUFFER_LENGTH = 256;
			logDebug("strMessageToSend writting message inside try"+ strMessageToSend);
		
				socket = new Socket(addr, 4001);
				socket.setSoTimeout(5000);
 			 
			DataOutputStream dos = new DataOutputStream(
					socket.getOutputStream());

			// ---sending the data (request message)---
			byte[] bufferMessage = strMessageToSend.getBytes(Charset
					.forName("US-ASCII"));

			// ---message: STX, payload, ETX, BCC---
			byte bcc = calculateBcc(bufferMessage);
			logDebug("DataOutputStream1---" + bcc);dos.write(new byte[] { 2 }, 0, 1);
			dos.write(bufferMessage, 0, bufferMessage.length);
			dos.write(new byte[] { 3 }, 0, 1);
			dos.write(new byte[] { bcc }, 0, 1);
			dos.flush();
			byte[] bufferSta = new byte[BUFFER_LENGTH];// message buffer
		String Received = "";
		String Identfier = "";
		String SequenceNumber = "";
		String RetryCounter = "";
		String Error1 = "";
		String Error2 = "";
		String Error3 = "";
		String FDMProductionNumber = "";
		String VSCIdandSerial = "";
		String FDMfirmwareversionnumber = "";
		String FDMcommunicationprotocolversion = "";
		String VSCVersionnumber = "";
		String date="";
		String time="";
		String eventlabel="";
		String VSCticketcounter="";
		String VSCtotalticketcounter="";
		String Signature="";
			String strToReturn = "";
			InputStream is = (InputStream) socket.getInputStream();
			 
			
			int indi = is.available();
		
			   if(indi != -1){
					Thread.sleep(1000);
			
				}
				indi = is.available(); 
				if (indi != -1) {
					 
					int bytes1 = is.read(bufferSta, 0, bufferSta.length);
					logDebug("bytesbytes--" + bytes1);
					String cccay = new String(bufferSta, "UTF-8");

					// acknowledge the received frame
					dos.write(new byte[] { 6 }, 0, 1);
							
							
					char[] aaray = cccay.toCharArray();
					byte bccstr=0;
	for (int i = 0; i < bufferSta.length; i++) {
	if( (bufferSta[i] != 2) && (bufferSta[i] != 3) && (bufferSta[i] != 6) && (bufferSta[i] != 0x15)){
		Received=Received+aaray[i];
	}
	if(i==2){
		Identfier=Identfier+aaray[i];
	}
	if(i==3 || i==4){
		SequenceNumber=SequenceNumber+aaray[i];
	}
	if(i==5){
		RetryCounter=RetryCounter+aaray[i];
	}
	if(i==6){
		Error1=Error1+aaray[i];
	}
	if(i==7 || i==8){
		Error2=Error2+aaray[i];
	}
	if(i==9 || i==10 || i==11){
		Error3=Error3+aaray[i];
	}
	if(i >= 12 && i<=22){
		FDMProductionNumber=FDMProductionNumber+aaray[i];
	}
	if(aaray[2] == 'I')
	{
		if(i >= 23 && i<=42){
			FDMfirmwareversionnumber =FDMfirmwareversionnumber + aaray[i];
		}
		if(i ==43){
			FDMcommunicationprotocolversion =FDMcommunicationprotocolversion + aaray[i];
		}
		if(i >= 44 && i<=57){
			VSCIdandSerial=VSCIdandSerial+aaray[i];
		}
		if(i >= 58 && i<=60){
			VSCVersionnumber=VSCVersionnumber+aaray[i];
		}
	}
	if((aaray[2] == 'H') || (aaray[2] == 'P'))
	{
		if(i >= 23 && i<=36){
			VSCIdandSerial=VSCIdandSerial+aaray[i];
		}
	}
	if((aaray[2] == 'H'))
	{
		if(i >= 37 && i<=44){
			date=date + aaray[i];
		}
		if(i >=45 && i<=50){
			time=time+aaray[i];
		}
		if(i >=51 && i<=52){
			eventlabel=eventlabel+aaray[i];
		}
		if(i >=53 && i<=61){
			VSCticketcounter=VSCticketcounter+aaray[i];
		}
		if(i >=62 && i<=70){
			VSCtotalticketcounter=VSCtotalticketcounter+aaray[i];
		}
		if(i >=71 && i<=110){
			Signature=Signature+aaray[i];
		}
		
		
	}
	 
	// ETX is followed by the BCC byte
	if (bufferSta[i] == 0x03) {
		 bccstr=bufferSta[i+1];
		 break;
	} 
	
	}
	logDebug("CalcBCCCalcBCC11----" +bufferSta );
	logDebug("CalcBCCCalcBCC22----" +bccstr);
	String bcc11="";
	logDebug("CalcBCCCalcBCC33----" + bcc11);
	
	boolean p=verifyBcc(bufferSta, bccstr,"");
	if(p == true){
	strToReturn ="strToReturn:{strToReturn}" + new String( bufferSta, "UTF-8");
	logDebug(strToReturn);
	logDebug("Received:{0}"+Received);
	logDebug("Identfier:{0}"+Identfier);
	logDebug("Sequence Number:{0}"+SequenceNumber);
	logDebug("Retry Counter:{0}"+RetryCounter);
	logDebug("Error 1:{0}"+Error1);
	logDebug("Error 2:{0}"+Error2);
	logDebug("Error 3:{0}"+Error3);
	logDebug("FDM Production number:{0}"+FDMProductionNumber);
	if((aaray[2] == 'H') || (aaray[2] == 'P'))
	{
		logDebug("VSC Id and serial :{0}"+VSCIdandSerial);
	}
	if((aaray[2] == 'H'))
	{
		logDebug("Date  :{0}"+date);
		logDebug("Time :{0}"+time);
		logDebug("Event label :{0}"+eventlabel);
		logDebug("VSC ticket counter :{0}"+VSCticketcounter);
		logDebug("VSC total ticket counter :{0}"+VSCtotalticketcounter);
		logDebug("Signature  :{0}"+Signature);
	}
	if(aaray[2] == 'I')
	{
		logDebug("FDM firmware version number :{0}"+FDMfirmwareversionnumber);
		logDebug("FDM communication protocol version :{0}"+FDMcommunicationprotocolversion);
		logDebug("VSC Id and serial :{0}"+VSCIdandSerial);
		logDebug("VSC version number :{0}"+VSCVersionnumber);
	}
	// Only an 'I' reply with a matching BCC is reported, with the identification fields added to
	// the result codes. A wrong BCC is reported as -2.
	if(aaray[2] == 'I'){
		JSONObject jObj = buildResult(Integer.parseInt(Error1), Integer.parseInt(Error2));
		jObj.put("FDMProductionNumber",FDMProductionNumber );
		jObj.put("FDMFirmWare",FDMfirmwareversionnumber );
		jObj.put("FDMProtocol",FDMcommunicationprotocolversion  );
		jObj.put("VSCIdentification",VSCIdandSerial );
		jObj.put("VSCVersionNumber",VSCVersionnumber );
		identificationResult = jObj.toString();
		logDebug("jObj  to string"+jObj.toString());
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putString("My Message", "strToReturnGETIDENTIFICATION");
		b.putString("value",  identificationResult);
		msg.setData(b);
		deviceResultHandler.sendMessage(msg);
	}	 	
					} else {
						identificationResult = buildResult(-2, 0).toString();
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putString("My Message", "strToReturnGETIDENTIFICATION");
						b.putString("value",  identificationResult);
						msg.setData(b);
						deviceResultHandler.sendMessage(msg);
					}
							
        
			}
			socket.close();
			is.close();
			dos.close();
		
			logDebug("qzsetDonegetIdentificationOutside:  try");

		} catch (Exception e) {
				logDebug("SocketException: {0}" + e);

			if (e instanceof SocketTimeoutException){
				logDebug("SocketException: {SocketTimeoutException}" + e );
				identificationResult = buildResult(-2, 0).toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETIDENTIFICATION");
				b.putString("value",  identificationResult);
				msg.setData(b);
				deviceResultHandler.sendMessage(msg);
			}
			else if(e instanceof ConnectException){
				logDebug("SocketException: {ConnectException}" + e);
				identificationResult = buildResult(-3, 0).toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETIDENTIFICATION");
				b.putString("value",  identificationResult);
				msg.setData(b);
				deviceResultHandler.sendMessage(msg);
			}
			else{
				logDebug("SocketException: {}" + e);
			
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("My Message", "strToReturnGETIDENTIFICATION");
				b.putString("value",  identificationResult);
				msg.setData(b);
				deviceResultHandler.sendMessage(msg); 
			}
			 
		} finally {
			// Closes the socket also when a failure above skipped the closing calls.
			try {
				if (socket != null) socket.close();
			} catch (IOException e) {
			}
		}
	}
	
	

	/**
	 * Sums the payload modulo 256 and returns its two's complement, so payload sum plus BCC is 0
	 * modulo 256. Java bytes are signed, but masking with 0xFF after each add keeps the sum
	 * correct for bytes above 127. Example: "AB" is 0x41 + 0x42 = 0x83; 0x83 ^ 0xFF = 0x7C, plus 1
	 * = 0x7D, and 0x83 + 0x7D = 0x100. An empty payload gives 0.
	 */
	public static byte calculateBcc(byte[] msg) {
		WebClassForSmaller ser = new WebClassForSmaller();
		int bcc_value = 0;
		byte bcc;
		for (byte byteval : msg) {
			bcc_value += byteval;
			bcc_value = (bcc_value & 0xFF);
		} 
		// 2's complement
		bcc_value = bcc_value ^ 0xFF;
		bcc_value++;
		bcc_value = (bcc_value & 0xFF);
		bcc = (byte) bcc_value;
		return bcc;
	}
	/**
	 * Recomputes the BCC over the received buffer up to the first ETX, skipping STX and ACK bytes.
	 * If there is no ETX, the whole buffer is summed, including the zero padding. The comparison
	 * is done on signed bytes, so both sides must be cast the same way.
	 */
	static boolean verifyBcc(byte[] buf, byte bcc,String end) {
if (buf == null) return false;
		
		int bcc_cal = 0;
		String bcc_Detail = end; 


    	for (byte value : buf) {
        		
           	if (value == 0x03){
	        	break; 
    	       	}
			
			if ((value != 0x02) && (value != 0x06)) {

			bcc_Detail += (char) value; 

        	bcc_cal +=   value;
   	       		bcc_cal &= 0xFF; 
            
	}
		}
		// 2's complement
   	bcc_cal = bcc_cal ^ 0xFF;
	bcc_cal++;
	bcc_cal = (bcc_cal & 0xFF);
		
		bcc_Detail += "  (RCRS" + (byte) bcc_cal + " FDM" + bcc + ")";
        	
	WebClassForSmaller ser = new WebClassForSmaller();


		boolean result = ((byte) bcc_cal == bcc);
		
		return result;
		}
	/**
	 * Maps a result and sub-result to string codes. Example: buildResult(2, 5) gives resultCode
	 * "2" and resultSubCode "#FdmError205". Result 0 or any unlisted value gives "0" with an empty
	 * sub-code. A listed result with an unlisted sub-result keeps its code with an empty sub-code.
	 */
	public JSONObject buildResult(int result, int subResult) {
		String resultCode = "";
		String resultSubCode = "";

		switch (result) {
		case -1:
			resultCode = "3";
			resultSubCode = "#FdmError3";
			break;
		case -2:
			resultCode = "-1";
			resultSubCode = "#FdmError4";
			break;
		case -3:
			resultCode = "-2";
			resultSubCode = "#FdmError5";
			break;
		// Sub-result 4 maps to 199 here, and 99 maps to 299 under result 2. The numbers are not
		// simply appended.
		case 1:
			resultCode = "1";
			switch (subResult) {
			case 1:
				resultSubCode = "#FdmWarning101";
				break;
			case 2:
				resultSubCode = "#FdmWarning102";
				break;
			case 3:
				resultSubCode = "#FdmWarning103";
				break;
			case 4:
				resultSubCode = "#FdmWarning199";
				break;
			default:
				break;
			}
			break;
		case 2:
			resultCode = "2";
			switch (subResult) {
			case 99:
				resultSubCode = "#FdmError299";
				break;
			case 1:
				resultSubCode = "#FdmError201";
				break;
			case 2:
				resultSubCode = "#FdmError202";
				break;
			case 3:
				resultSubCode = "#FdmError203";
				break;
			case 4:
				resultSubCode = "#FdmError204";
				break;
			case 5:
				resultSubCode = "#FdmError205";
				break;
			case 6:
				resultSubCode = "#FdmError206";
				break;
			case 7:
				resultSubCode = "#FdmError207";
				break;
			case 8:
				resultSubCode = "#FdmError208";
				break;
			case 9:
				resultSubCode = "#FdmError209";
				break;
			case 10:
				resultSubCode = "#FdmError210";
				break;
			default:
				break;
			}
			break;
		default:
			resultCode = "0";
			resultSubCode = ""; 
			break;
		}
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("resultCode", resultCode);
			jObj.put("resultSubCode", resultSubCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj;
	}
/**
 * macByIp, addressTimes and devices must be non-null. Entries are appended without clearing, so a
 * second call adds duplicates. Records start inactive and are all marked active at the end when
 * any exist.
 */
public void populateAddresses() {
	
for (Map.Entry<String, String> entry : macByIp.entrySet()) {
	logDebug("oooo--"+addressTimes.get(entry.getKey())+"#"+entry.getKey()+"#"+entry.getValue()+"\n");

	ItemRecord rec = new ItemRecord();
	rec.title = entry.getKey();
	rec.description = entry.getValue();
	rec.active = false;
	devices.add(rec);
}

// WebView calls must run on the UI thread. This is only posted, so it may run before or after
// markAllSelected below.
runOnUiThread(new Runnable() {
	@Override
	public void run() {
		logDebug("doneprinting----");
		webView.loadUrl("javascript:DoneInitPrinterString()");
	}
});
	if (devices.size() > 0) {
		markAllSelected();
	}
}
public void markAllSelected() {
	for (int i = 0; i < devices.size(); i++) {
		ItemRecord record = devices.get(i);
		logDebug("Hello contained mac address---"+record.description);
	 	record.active = true;
		// Stores the same object back, so the record was already changed in place.
		devices.set(i, record);
	}
}//list of all devices
    ArrayList<ItemRecord> allPrinterList;
    Socket socket;
    DataOutputStream printerOutputStream;
    String strMessagePrinterError = "", strMessageRetry = "", strSumUpResult = "";
    String strAlertMessageSuccessN = "";
    private ValueCallback<Uri> uploadCallback;//key is IP address, value is MAC address
    private ValueCallback<Uri[]> filePathCallback;
    ArrayList<String> deviceNames;
    private String cameraFilePath;
    ImageView IVBlueTooth;

    ImageView IVSMS;
    ImageView IVWMainMenu;
    private Uri cameraUri;

    private long myHost;
    private long startAddress;
    private long endAddress;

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
                } catch (InterruptedException e) {
                }

                printerOutputStream.writeChars("");
                socket.close();

                Log.i("TcpClient", "sent: " + text);
                connected = true;

            } catch (UnknownHostException e) {
                logDebug("HEllo exception one");
                e.printStackTrace();
                if (scanMode.equalsIgnoreCase("0")) {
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
                if (scanMode.equalsIgnoreCase("0")) {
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
        } else if (scanMode.equalsIgnoreCase("0")) {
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

        outState.putSerializable("stringURLInWebViewForPDF", pdfUrl);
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
                webView.loadUrl("javascript:scanBarCode('" + escapeJsString(strQRResult) + "')");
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

        // Only the sign-in (3) and a checkout without data (1) get this '0'; a scan or a checkout
        // with data was answered above.
        if (requestCode == 3 || (requestCode == 1 && null == data)) {
            logDebug("data-null------cancel sumup login---");
            webView.loadUrl("javascript:sumUPDeviceReturn('0')");
        } else if (requestCode == 11 || requestCode == 12)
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
        int position = leftMenuList.getFirstVisiblePosition();
        // Obtain the view at this position
        View view = leftMenuList.getChildAt(index - position);
        // Update the View
        leftMenuList.getAdapter().getView(index, view, leftMenuList);
    }

    public static float dpToPixels(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    ArrayList<String> glarrPrinterErrorList;
    HashMap<String, String> glprinterIPError, glprinterIPErrorName;
    String glPrinterNameError;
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
                pingListLayout.setVisibility(View.GONE);
                setViewGroupEnabled(contentFrame, true);
            }
        });
        if (glarrPrinterErrorList.size() > 0) {


            String strMessage = "";
            if (strSuccessPrinter.equalsIgnoreCase("")) {
                strMessage = strMessage.concat("\n " + errorSummary);
                strMessage = strMessage.concat("\n " + glPrinterNameError);
            } else {
                strMessage = strMessage.concat("\n " + pendingMessage);
                strMessage = strMessage.concat("\n " + strSuccessPrinter);
                strMessage = strMessage.concat("\n " + errorSummary);
                strMessage = strMessage.concat("\n " + glPrinterNameError);
            }
            logDebug("glprinterIPError.glprinterIPError------" + errorSummary);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(strMessage).setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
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

            macByIp = Collections.synchronizedMap(new TreeMap<String, String>(comparator));
            addressTimes = Collections.synchronizedMap(new TreeMap<String, Long>(comparator));
            scanStartTime = SystemClock.elapsedRealtime();
            readArpTable();

            new SameNetworkScanTask(myHost, startAddress, endAddress).execute();
        }
    }


    private File createImageFile() throws IOException {
        String imageFileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);



        File imageFile = File.createTempFile(
                imageFileName,
                ".jpg",  /* suffix */
                path     /* directory */
        );

        return imageFile;
    }


    //if found any printer, prepare and send its info to Web side to display on screen
    public void prepareAndPassResults() {
        Iterator<Map.Entry<String, String>> iter = macByIp.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> mapEntry = iter.next();
            logDebug("oooo--" + addressTimes.get(mapEntry.getKey()) + "#" + mapEntry.getKey() + "#" + mapEntry.getValue() + "\n");
            ItemRecord obj = new ItemRecord();
            obj.title = mapEntry.getKey();
            obj.description = mapEntry.getValue();
            obj.active = false;
            devices.add(obj);
            allPrinterList.add(obj);
        }
        if (devices.size() > 0) {
            markContainedDevices();
            if (scanMode.equalsIgnoreCase("1")) {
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

            macByIp = Collections.synchronizedMap(new TreeMap<String, String>(comparator));
            addressTimes = Collections.synchronizedMap(new TreeMap<String, Long>(comparator));
            scanStartTime = SystemClock.elapsedRealtime();
            readArpTable();

            new NetworkScanTask( myHost, startAddress, endAddress).execute();

        }

    }

    //copies the scanned IP/MAC pairs into the device lists
    public void exportIpToMac() {
        Iterator<Map.Entry<String, String>> iter = macByIp.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> mapEntry = iter.next();
            logDebug("oooo-exportToCSV_ipToMac-" + addressTimes.get(mapEntry.getKey()) + "#" + mapEntry.getKey() + "#" + mapEntry.getValue() + "\n");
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
        // The app's own folder: from API 30 a shared folder takes no text file.
        File logTempFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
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
        // check for permissions (from 33 the system refuses it; the log is in the app's own folder)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 33) {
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
    private static final int[] SCAN_PORTS = {139, 445, 22, 80};
    RelativeLayout relativeLayout;
    ImageView iconImage;
    TextView titleText;
    EditText nameInput;
    LinearLayout containerLayout;
    private ExecutorService scanExecutor;
    TextView messageText;
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    String firstText = "";
    String secondText = "";
    String statusFlag = "False";
    String extraText = "";

    public void appendLog(final String stringdata) {
        Calendar mcurrentTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The timestamp is taken when the method is called, not when the queued write runs on the
        // UI thread.
        final String currentTime = sdf.format(mcurrentTime.getTime());
        System.out.println("stringdata ---11--- " + stringdata);
        final File myDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/MyLogsStorage");

        System.out.println("directory --- " + myDir);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        final File logFile = new File(myDir, "phonelogs.txt");

        // Both branches append the same entry, so creating the file first changes nothing in the
        // result. FileWriter in append mode also creates a missing file.
        if (!logFile.exists()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        logFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // true to append to the file
                        String newLineLogs = "\n";
                        // The leading "\n" plus newLine() after it means entries end up separated
                        // by a blank line.
                        String tempString = newLineLogs + currentTime + "__" + stringdata;
                        BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                        System.out.println("tempString ---22--- " + tempString);
                        buf.append(tempString);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String newLineLogs = "\n";
                        // true to append to the file
                        String tempString = newLineLogs + currentTime + "__" + stringdata;
                        BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
                        System.out.println("olddata ---11--- " + tempString);
                        buf.append(tempString);
                        buf.newLine();
                        buf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public void printOverBluetooth(final String message, final String Macdata) {
        System.out.println("Demo  checked printBTSocket");
        Runnable printBTSocket = new Runnable() {

            @Override
            public void run() {
                // This locks the Runnable itself, which is created anew on every call. Two calls
                // can therefore still print at the same time.
                synchronized (this) {
                    System.out.println("Demo  checked above");
                    try {
                        boolean exit = false;
                        // Accepts a MAC written with '-' separators and turns it into the ':'
                        // form. A malformed address throws and ends up in the outer catch, which
                        // reports a printer error.
                        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(Macdata.replace("-", ":"));
                        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"); //Standard SerialPortService ID
                        BluetoothSocket socket = null;
                        try {
                            socket = device.createRfcommSocketToServiceRecord(uuid);
                        } catch (Exception e1) {
                            Log.e("", "Error creating socket");
                            System.out.println("55Demo  checked above www exxx---" + e1);
                        }


                        // First connects through the service record UUID. On IOException it
                        // retries on RFCOMM channel 1 through reflection, and the page is told
                        // about an error only if both attempts fail.
                        try {
                            socket.connect();
                            String v = message;
                            // message must be Base64. The decoded bytes are sent to the printer
                            // unchanged, one byte at a time. Input that is not Base64 throws
                            // outside the IOException handler and goes to the outer catch.
                            byte[] data = Base64.decode(v, Base64.DEFAULT);
                            DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
                            for (int i = 0; i < data.length; i++) {
                                dos.write((byte) data[i]);
                            }
                            System.out.println("44Demo  checked above www exxx---");
                            exit = true;
                        } catch (IOException e) {
                            Log.e("", e.getMessage());
                            try {
                                Log.e("", "trying fallback...");
                                Method mMethod = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                                socket = (BluetoothSocket) mMethod.invoke(device, 1);

                                socket.connect();


                                String v = message;
                                byte[] data = Base64.decode(v, Base64.DEFAULT);
                                DataOutputStream dos = new DataOutputStream(socket.getOutputStream());
                                for (int i = 0; i < data.length; i++) {
                                    dos.write((byte) data[i]);
                                }

                                System.out.println("33Demo  checked above www exxx---");
                                exit = true;
                            } catch (Exception e2) {
                                // A scanMode of "0" reports the failure with a native dialog. Any
                                // other value hands it to the page through ErrorPrinting().
                                if (scanMode.equalsIgnoreCase("0")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(WebClassForSmaller.this);
                                            builder.setMessage("Printer Error")
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.cancel();

                                                        }
                                                    });
                                            AlertDialog alert = builder.create();
                                            alert.setTitle("Failure");
                                            alert.show();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            logDebug("ErrorPrinting()----");
                                            webView.loadUrl("javascript:ErrorPrinting()");
                                        }
                                    });
                                }
                                System.out.println("22Demo  checked above www exxx---" + e2);
                            }
                        }

                        // DonePrinting() is called only when one of the two attempts wrote all of
                        // its bytes.
                        if (exit) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    logDebug("done BT printing----");
                                    System.out.println("done printing");
                                    webView.loadUrl("javascript:DonePrinting()");
                                }
                            });
                        }
                        socket.close();

                    } catch (Exception e) {
                        System.out.println("Demo  checked above www exxx---" + e);
                        e.printStackTrace();
                        if (scanMode.equalsIgnoreCase("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(WebClassForSmaller.this);
                                    builder.setMessage("Printer Error")
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.cancel();

                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.setTitle("Failure");
                                    alert.show();
                                }
                            });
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
                }
            }
        };
        Thread printBTSocketThread = new Thread(printBTSocket);
        printBTSocketThread.start();
    }

    /**
     * Request code 1000 asks to turn Bluetooth on. Code 220 asks for discoverability, which
     * happens only when Bluetooth is already on.
     */
    public void enableBluetooth() {
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, 1000);
        } else {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            startActivityForResult(discoverableIntent, 220);
        }
    }


    public void uploadLogsInBackground() {
        // Runs on its own thread because network access on the main thread is refused by Android.
        // Any failure is silently dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadLogs();
                } catch (Exception e) {
                }
            }
        }).start();
    }


    public void uploadLogs() {
        try {
            final File myDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/MyLogsStorage");
            final File logFile = new File(myDir, "phonelogs.txt");

            // A missing file has length 0. In that case the upload still goes ahead with an empty
            // file part.
            byte[] bytes = new byte[(int) logFile.length()];

            // read file into bytes[]
            FileInputStream fis;
            try {
                fis = new FileInputStream(new File(logFile.getAbsolutePath().toString()));
                fis.read(bytes);
                System.out.println("Length" + bytes.length);
                for (int A = 0; A < bytes.length; A++) {

                    char M = (char) bytes[A];
                    System.out.print(M);
                }
            } catch (FileNotFoundException e) {
                System.out.println("File Not Found.");
                e.printStackTrace();
            } catch (IOException e1) {
                System.out.println("Error Reading The File.");
                e1.printStackTrace();
            }

            URL connectURL = new URL("https://uploads.example/LogUpload/upload.php");
            HttpURLConnection con = (HttpURLConnection) connectURL.openConnection();
            con.setUseCaches(false);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Cache-Control", "no-cache");
            logDebug("Upload1");
            new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            String boundary = "*****";

            SimpleDateFormat s = new SimpleDateFormat("ddMMyyyyHHmmss");

            Calendar mcurrentTime = Calendar.getInstance();
            String currentTime = s.format(mcurrentTime.getTime());


            String Android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Produces phonelogs_<text in userNameEdit>_<ANDROID_ID>_<ddMMyyyyHHmmss>.txt. The same
            // name is sent both as the file_name field and as the filename of the uploaded part.
            final String fileName = "phonelogs_" + userNameEdit.getText().toString() + "_" + Android_id + "_" + currentTime + ".txt";

            System.out.println("File Name." + fileName);
            // The boundary declared here must match the "--" + boundary lines written below. The
            // body ends with "--" + boundary + "--".
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            logDebug("Upload2");
            DataOutputStream dataOutputStream = new DataOutputStream(con.getOutputStream());
            dataOutputStream.writeBytes("--" + boundary + "\r\n");
            // A form field is its header line, an empty line, the value and then CRLF. That is why
            // two CRLFs follow here.
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"file_name\"" + "");
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes(fileName);
            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.flush();

            dataOutputStream.writeBytes("--" + boundary + "\r\n");
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"uploaddocument\";filename=\""
                    + fileName + "\"\r\n");
            dataOutputStream.writeBytes("\r\n");

            // The whole log goes in as raw bytes between the part header's blank line and the
            // closing CRLF.
            dataOutputStream.write(bytes);


            dataOutputStream.writeBytes("\r\n");
            dataOutputStream.writeBytes("--" + boundary + "--" + "\r\n");

            dataOutputStream.flush();

            dataOutputStream.close();
            logDebug("Upload3");
            // Responses from the server (code and message)
            int serverResponseCode = con.getResponseCode();
            String serverResponseMessage = con.getResponseMessage();
            logDebug("Response Code:" + String.valueOf(serverResponseCode));
            logDebug("Response: " + serverResponseMessage);

            con.disconnect();

            System.out.println("Response: " + serverResponseMessage);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplication(), "We scherm sluiten, want nu kan men tweemaal duwen en tweemaal uploaded.", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(e.getClass().getName(), e.getMessage());
        }
    }


    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    private void requestStoragePermission() {
        // When Android suggests showing a rationale, only a toast is shown and no request is made
        // this time.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store App Logs/images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            // Storage and camera both use request code 1, so onRequestPermissionsResult cannot
            // tell the two results apart. It only logs either one.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private boolean hasCameraPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_GRANTED)
            return true;
        return false;
    }

    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults means the request was interrupted. It is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
            }
        }
    }

    // Maps a Bluetooth major device class to its name
    private String getDeviceClassName(int majorClass) {
        // Expects only the major class bits, multiples of 256 such as 512. A full device class
        // with minor bits set falls through to "unknown!".
        switch (majorClass) {
            case 0:
                return "MISC";
            case 256:
                return "COMPUTER";
            case 512:
                return "PHONE";
            case 768:
                return "NETWORKING";
            case 1024:
                return "AUDIO_VIDEO";
            case 1280:
                return "PERIPHERAL";
            case 1536:
                return "IMAGING";
            case 1792:
                return "AUDIO_VIDEO";
            case 2048:
                return "TOY";
            case 2304:
                return "HEALTH";
            case 7936:
                return "UNCATEGORIZED";
            default:
                return "unknown!";
        }
    }


    /**
     * Finds hosts in an inclusive range of IPv4 addresses held as longs. If startAddress lies
     * inside the range, the scan spreads outward from it. Otherwise the range is scanned from low
     * to high.
     */
    public class NetworkScanTask extends AsyncTask<Void, Void, Void> {
        private long startAddress = 0x0;
        private long minAddress = 0x0;
        private long maxAddress = 0x0;
        private int addressCount = 0;
        /**
         * 1 means the next probe goes backward and 2 means it goes forward. Starting at 2 makes
         * the first step go forward, to startAddress + 1.
         */
        private int scanPhase = 2;

        public NetworkScanTask(long start, long min, long max) {
            startAddress = start;
            minAddress = min;
            maxAddress = max;
            // The range is inclusive, so min=1, max=254 gives 254 addresses. The value is narrowed
            // to int.
            addressCount = (int) (maxAddress - minAddress + 1L);
            scanPhase = 2;
        }

        @Override
        protected Void doInBackground(Void... deviceAddress) {
            // The pool is stored in the outer field so that onCancelled can stop it. Up to 50
            // probes run at once, and each probe blocks on network timeouts.
            scanExecutor = Executors.newFixedThreadPool(50);

            long i = 0x0;
            // start at this device's real address and move forward and backward until
            // all addresses have been checked
            if (startAddress <= maxAddress && startAddress >= minAddress) {
                Log.i("NetScan", "Back and forth scanning");
                probeAddress(minAddress);
                long forward = startAddress + 1;
                long backward = startAddress;

                // Runs addressCount - 1 times because minAddress was already probed above. The
                // backward walk starts at startAddress itself and stops before reaching
                // minAddress. For min=10, max=14, start=12 the order is 10, 13, 12, 14, 11, so
                // each address is probed exactly once.
                for (i = 0; i < addressCount - 1; i++) {
                    // When the backward side reaches minAddress it switches to forward for good,
                    // so minAddress is never probed a second time. When forward runs past
                    // maxAddress it switches to backward for good.
                    if (backward <= minAddress) {
                        // go forward when we can't go backward anymore
                        scanPhase = 2;
                    } else if (forward > maxAddress) {
                        // go backward when we can't go forward anymore
                        scanPhase = 1;
                    }

                    if (scanPhase == 1) {
                        // backward
                        probeAddress(backward);
                        backward--;
                        scanPhase = 2;
                    } else if (scanPhase == 2) {
                        // forward
                        probeAddress(forward);
                        forward++;
                        scanPhase = 1;
                    }
                }
            } else {
                // start at the smallest address and move forward until all
                // addresses have been checked
                Log.i("NetScan", "Sequential scanning");
                for (i = minAddress; i <= maxAddress; i++) {
                    probeAddress(i);
                }
            }

            // Stops new work and waits up to 10 s for running probes. If they are still running it
            // interrupts them and waits another 2 s, then returns whether or not they finished.
            scanExecutor.shutdown();
            try {
                if (!scanExecutor.awaitTermination(10L, TimeUnit.SECONDS)) {
                    scanExecutor.shutdownNow();
                    Log.i("NetScan", "Shutting down pool");
                    if (!scanExecutor.awaitTermination(2L, TimeUnit.SECONDS)) {
                        Log.i("NetScan", "Pool did not terminate");
                    }
                }
            } catch(InterruptedException e) {
                Log.e("NetScan", e.getMessage());
                scanExecutor.shutdownNow();
                // Restores the interrupt flag that the wait cleared, so the caller can still see
                // it.
                Thread.currentThread().interrupt();
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            if (scanExecutor != null) {
                synchronized(scanExecutor) {
                    scanExecutor.shutdownNow();
                }
            }
            try {
                // The scan only sees other hosts, so this device's own address and wlan0 MAC are
                // added here before exporting. An existing time for that address is kept.
                macByIp.put(NetworkUtils.getLocalIpv4Address(), NetworkUtils.getMacAddress("wlan0"));
                if (!addressTimes.containsKey(NetworkUtils.getLocalIpv4Address())) {
                    addressTimes.put(NetworkUtils.getLocalIpv4Address(), SystemClock.elapsedRealtime() - scanStartTime);
                }

                exportIpToMac();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // record this device's own address and MAC
                macByIp.put(NetworkUtils.getLocalIpv4Address(), NetworkUtils.getMacAddress("wlan0"));
                if (!addressTimes.containsKey(NetworkUtils.getLocalIpv4Address())) {
                    addressTimes.put(NetworkUtils.getLocalIpv4Address(), SystemClock.elapsedRealtime() - scanStartTime);
                }

                exportIpToMac();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void probeAddress(long i) {
            // Once the pool has been shut down, for example by onCancelled, further addresses are
            // skipped instead of being handed to the executor.
            if (!scanExecutor.isShutdown()) {
                scanExecutor.execute(new HostProbe(NetworkUtils.longToIp(i), 500));
            }
        }

        /**
         * Send a packet to the target address to convince Android to arp it
         */
        private class HostProbe implements Runnable {
            private String addr = "";
            private String macAddress = "00:00:00:00:00:00";
            private int timeout = 0;

            HostProbe(String addr, int timeout) {
                this.addr = addr;
                this.macAddress = "00:00:00:00:00:00";
                this.timeout = timeout;
            }

            // store any found mac addresses to the map for later recording
            private void storeMacAddress() {
                // The first sighting stores the MAC and the elapsed time since scanStartTime.
                // Seeing the same MAC again keeps the first time. A different MAC replaces both
                // the MAC and the time.
                if (!macByIp.containsKey(addr)) {
                    macByIp.put(addr, macAddress);
                    addressTimes.put(addr, SystemClock.elapsedRealtime() - scanStartTime);
                } else if (!macByIp.get(addr).equals(macAddress)) {
                    // if the mac address is somehow changed use the new one
                    macByIp.put(addr, macAddress);
                    addressTimes.put(addr, SystemClock.elapsedRealtime() - scanStartTime);
                }
            }

            /**
             * Tries three ways to get a MAC, cheapest first. First a plain ARP lookup, then a
             * reachability check followed by ARP, then TCP connects to SCAN_PORTS followed by a
             * last ARP lookup. The placeholder MAC set in the constructor means "not found", and
             * any other value stops the search.
             */
            public void run() {
                try {
                    // get an InetAddress from the ip address string
                    InetAddress a = InetAddress.getByName(addr);

                    macAddress = NetworkUtils.getMacFromArp(addr);
                    if (!"00:00:00:00:00:00".equals(macAddress)) {
                        Log.i("NetScan", "found using arp #" + 1 + " " + addr + " MAC: " + macAddress);
                        storeMacAddress();
                        return;
                    } else {
                        if (a.isReachable(timeout)) {
                            Log.i("NetScan", "found using InetAddress ping " + addr);
                            macAddress = NetworkUtils.getMacFromArp(addr);
                            if (!"00:00:00:00:00:00".equals(macAddress)) {
                                Log.i("NetScan", "found using arp #" + 2 + " " + addr + " MAC: " + macAddress);
                                storeMacAddress();
                                return;
                            }
                        }
                    }

                    // if the ping fails, try connecting to different ports
                    for(int port = 0; port < SCAN_PORTS.length; port++) {
                        Socket socket = new Socket();
                        try {
                            // Binding to null picks any free local port and address.
                            socket.bind(null);
                            socket.connect((new InetSocketAddress(addr, SCAN_PORTS[port])), timeout);
                            Log.i("NetScan", "found using TCP connect " + addr + " on port=" + SCAN_PORTS[port]);
                        } catch (IOException | IllegalArgumentException e) {
                        } finally {
                            try {
                                socket.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    macAddress = NetworkUtils.getMacFromArp(addr);
                    if (!"00:00:00:00:00:00".equals(macAddress)) {
                        Log.i("NetScan", "found using arp #" + 3 + " " + addr + " MAC: " + macAddress);
                        storeMacAddress();
                        return;
                    }
                } catch (IOException e) {
                    Log.i("NetScan", e.getMessage());
                }
            }
        }
    }

	Button menuButton;
	ListView list_view_pining;
	String deviceIp = "";
	String selectedPrinter = "";
	String printerStatus = "";

	/**
	 * This task performs the actual network scan. Each address is probed by a
	 * runnable submitted to a thread pool.
	 */
	public class SameNetworkScanTask extends AsyncTask<Void, Void, Void> {

		/*
		 * The IPv4 address from which to start the scan. Values must be in the
		 * range from lowAddress to highAddress.
		 */
		private long centerAddress = 0;
		/*
		 * The lowest IPv4 address to scan.
		 */
		private long lowAddress = 0;
		/*
		 * The IPv4 address at which to end the scan.
		 */
		private long highAddress = 0;
		/*
		 * The number of addresses in the address space to scan.
		 */
		private int addressCount = 0;
		/*
		 * The direction of the next probe when scanning back and forth: 1
		 * moves down from the center address, 2 moves up.
		 */
		private int direction = 2;

		/**
		 * calls scanNetwork()
		 */
		@Override
		protected Void doInBackground(Void... params) {
			return scanNetwork(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			recordResults(result);
		}

		/**
		 * constructor
		 * 
		 * @param ipAddress
		 *            the address from which to start the scan
		 */
		public SameNetworkScanTask(long ipAddress, long low, long high) {
			this.centerAddress = ipAddress;
			this.lowAddress = low;
			this.highAddress = high;
			this.addressCount = (int) (high - low + 1);
			this.direction = 2;
		}

		protected Void scanNetwork(Void... params) {

			// Create a fixed thread pool for short lived asynchronous tasks
			scanExecutor = Executors.newFixedThreadPool(50);

			// If the center address is in the range of addresses to scan then
			// start there
			if ((centerAddress <= highAddress) && (centerAddress >= lowAddress)) {
				Log.i("iSoftli", "Back and forth scanning");
				// Add the low address (the network address)
				probeAddress(lowAddress);
				// alternate between high and low addresses
				long indexHigh = centerAddress + 1;
				long indexLow = centerAddress;
				for (int i = 0; i < addressCount - 1; i++) {
					// move to high when in the low segment
					if (indexLow <= lowAddress) {
						direction = 2;
					} // move to low when the high index is out of range
					else if (indexHigh > highAddress) {
						direction = 1;
					}
					// if moving low then add address and decrement index
					if (direction == 1) {
						probeAddress(indexLow--);
						direction = 2;
					} // if moving high then add address and increment index
					else if (direction == 2) {
						probeAddress(indexHigh++);
						direction = 1;
					}
				}
				// just start at the low address and move high
			} else {
				Log.i("iSoftli", "Sequential scanning");
				for (long i = lowAddress; i <= highAddress; i++) {
					probeAddress(i);
				}
			}

			scanExecutor.shutdown();

			// wait for termination
			try {
				// Wait for existing tasks to terminate
				if (!scanExecutor.awaitTermination(10, TimeUnit.SECONDS)) {

					scanExecutor.shutdownNow();
					Log.i("iSoftli", "Shutting down pool");

					// wait a while for tasks to respond to being canceled
					if (!scanExecutor.awaitTermination(2, TimeUnit.SECONDS))
						Log.i("iSoftli", "Pool did not terminate");

				}

			} catch (InterruptedException ie) {

				// (Re-)Cancel if current thread also interrupted
				Log.e("iSoftli", ie.getMessage());
				scanExecutor.shutdownNow();
				// Preserve interrupt status
				Thread.currentThread().interrupt();

			}

			return null;
		}

		protected void recordResults(Void result) {

			try {
				// add one last result to the list - the address of the local
				// device

				macByIp.put(NetworkUtils.getLocalIpv4Address(), NetworkUtils.getMacAddress("wlan0"));
				if (!addressTimes.containsKey(NetworkUtils.getLocalIpv4Address())) {
					addressTimes.put(NetworkUtils.getLocalIpv4Address(),
							SystemClock.elapsedRealtime() - scanStartTime);
				}

				prepareAndPassResults();

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override

		protected void onCancelled() {

			// Cancel futures that are not done and interrupt threads.
			if (scanExecutor != null) {

				synchronized (scanExecutor) {

					scanExecutor.shutdownNow();

				}

			}

			try {
				// add one last result to the list - the address of the local
				// device

				macByIp.put(NetworkUtils.getLocalIpv4Address(), NetworkUtils.getMacAddress("wlan0"));
				if (!addressTimes.containsKey(NetworkUtils.getLocalIpv4Address())) {
					addressTimes.put(NetworkUtils.getLocalIpv4Address(),
							SystemClock.elapsedRealtime() - scanStartTime);
				}

				prepareAndPassResults();

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		/**
		 * Schedules a runnable instance that attempts to probe the address
		 * provided
		 * 
		 * @param addr
		 *            the IPv4 address as a number
		 */
		private void probeAddress(long addr) {

			if (!scanExecutor.isShutdown()) {

				scanExecutor.execute(new HostProbe(NetworkUtils.longToIp(addr), 500));

			}

		}

		/**
		 * Runnable that looks up a host on the LAN in the arp table and, if
		 * that fails, pings it and tries to connect over several different
		 * ports before consulting the arp table again. If a MAC is found then
		 * we consider the host as found.
		 * 
		 */
		private class HostProbe implements Runnable {

			private String targetAddress;
			private String macAddress;
			private int timeoutMs;

			HostProbe(String targetAddress, int timeout) {
				this.targetAddress = targetAddress;
				this.macAddress = "00:00:00:00:00:00";
				this.timeoutMs = timeout;
			}

			private void storeMac() {
				if (!macByIp.containsKey(targetAddress)) {
					macByIp.put(targetAddress, macAddress);
					addressTimes.put(targetAddress, SystemClock.elapsedRealtime() - scanStartTime);
				} else {
					// if the Mac address is known for this IP and the new Mac
					// address newer != the old one
					if (!macByIp.get(targetAddress).equals(macAddress)) {

						// put the new data
						macByIp.put(targetAddress, macAddress);

						addressTimes.put(targetAddress, SystemClock.elapsedRealtime() - scanStartTime);
					}
				}

			}

			@Override
			public void run() {

				try {
					InetAddress address = InetAddress.getByName(targetAddress);
					// let's try to get the MAC address from the ARP cache
					// if this fails then we'll make a socket connection which
					// should
					// force the ARP cache to populate
					macAddress = NetworkUtils.getMacFromArp(targetAddress);
					if (scanMode.equalsIgnoreCase("1")) {
						logDebug("callScannigAllIPsOnSameNetwork--and show-------" + targetAddress);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								logDebug("linear_Lay_list_view_pining----");
								pingListLayout.setVisibility(View.VISIBLE);
								setViewGroupEnabled(contentFrame, false);
								discoveredIps.add(targetAddress);
								PingAdapter adapter = new PingAdapter(WebClassForSmaller.this, discoveredIps);
								list_view_pining.setAdapter(adapter);
								// allow the layout to update
								list_view_pining.post(new Runnable() {
									@Override
									public void run() {
										// select the last item
										list_view_pining.setSelection(list_view_pining.getCount() - 1);
									}
								});
							}
						});
					}
					// did we find the device?
					if (!"00:00:00:00:00:00".equals(macAddress)) {
						Log.i("iSoftli",
								"found using arp #1 " + targetAddress + " MAC: " + macAddress);
						storeMac();
						return;
					}
					// if we got here it can only mean one of two things: 1. the
					// host is there but MAC lookup via arp failed
					// 2. the host is not there
					// so let's try the lookup again after a ping
					if (address.isReachable(timeoutMs)) {
						Log.i("iSoftli", "found using InetAddress ping " + targetAddress);
						macAddress = NetworkUtils.getMacFromArp(targetAddress);
						if (!"00:00:00:00:00:00".equals(macAddress)) {
							Log.i("iSoftli", "found using arp #2 " + targetAddress + " MAC: "
									+ macAddress);
							storeMac();
							return;
						}
					}

					// host may still be there so try to connect to a well known
					// port on the host we are scanning
					for (int port : SCAN_PORTS) {
						// a closed socket cannot be reused, so each port gets a new one
						Socket socket = new Socket();

						try {
							socket.bind(null);

							socket.connect((new InetSocketAddress(targetAddress, port)), timeoutMs);

							// we connected to the host so it is there and the
							// arp cache will have the MAC address

							Log.i("iSoftli", "found using TCP connect " + targetAddress
									+ " on port=" + port);

						} catch (IOException e) {
							// something went wrong probably a port not open
							// there is no reason to log anything here
						} catch (IllegalArgumentException e) {
							// port must not be valid

						} finally {
							try {
								socket.close();
							} catch (Exception e) {
							}
						}
					}

					// try getting MAC address one last time
					macAddress = NetworkUtils.getMacFromArp(targetAddress);

					if (!"00:00:00:00:00:00".equals(macAddress)) {
						Log.i("iSoftli", "found using arp #3 " + targetAddress + " MAC: "
								+ macAddress);
						storeMac();
						return;
					}

				} catch (IOException ioex) {
					Log.i("iSoftli", ioex.getMessage());
				}

			}

		}

	}

	public class SubnetScanTask extends AsyncTask<Void, Void, Void> {

		/*
		 * The IPv4 address from which to start the scan. Values must be in the
		 * range from lowAddress to highAddress.
		 */
		private long centerAddress = 0;
		/*
		 * The lowest IPv4 address to scan.
		 */
		private long lowAddress = 0;
		/*
		 * The IPv4 address at which to end the scan.
		 */
		private long highAddress = 0;
		/*
		 * The number of addresses in the address space to scan.
		 */
		private int addressCount = 0;
		/*
		 * The direction of the next probe when scanning back and forth: 1
		 * moves down from the center address, 2 moves up.
		 */
		private int direction = 2;

		/**
		 * calls scanNetwork()
		 */
		@Override
		protected Void doInBackground(Void... params) {
			return scanNetwork(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			recordResults(result);
		}

		/**
		 * constructor
		 * 
		 * @param ipAddress
		 *            the address from which to start the scan
		 */
		public SubnetScanTask(long ipAddress, long low, long high) {
			this.centerAddress = ipAddress;
			this.lowAddress = low;
			this.highAddress = high;
			this.addressCount = (int) (high - low + 1);
			this.direction = 2;
		}

		protected Void scanNetwork(Void... params) {

			// Create a fixed thread pool for short lived asynchronous tasks
			scanExecutor = Executors.newFixedThreadPool(50);

			// If the center address is in the range of addresses to scan then
			// start there
			if ((centerAddress <= highAddress) && (centerAddress >= lowAddress)) {
				Log.i("iSoftli", "Back and forth scanning");
				// Add the low address (the network address)
				probeAddress(lowAddress);
				// alternate between high and low addresses
				long indexHigh = centerAddress + 1;
				long indexLow = centerAddress;
				for (int i = 0; i < addressCount - 1; i++) {
					// move to high when in the low segment
					if (indexLow <= lowAddress) {
						direction = 2;
					} // move to low when the high index is out of range
					else if (indexHigh > highAddress) {
						direction = 1;
					}
					// if moving low then add address and decrement index
					if (direction == 1) {
						probeAddress(indexLow--);
						direction = 2;
					} // if moving high then add address and increment index
					else if (direction == 2) {
						probeAddress(indexHigh++);
						direction = 1;
					}
				}
				// just start at the low address and move high
			} else {
				Log.i("iSoftli", "Sequential scanning");
				for (long i = lowAddress; i <= highAddress; i++) {
					probeAddress(i);
				}
			}

			scanExecutor.shutdown();

			// wait for termination
			try {
				// Wait for existing tasks to terminate
				if (!scanExecutor.awaitTermination(10, TimeUnit.SECONDS)) {

					scanExecutor.shutdownNow();
					Log.i("iSoftli", "Shutting down pool");

					// wait a while for tasks to respond to being canceled
					if (!scanExecutor.awaitTermination(2, TimeUnit.SECONDS))
						Log.i("iSoftli", "Pool did not terminate");

				}

			} catch (InterruptedException ie) {

				// (Re-)Cancel if current thread also interrupted
				Log.e("iSoftli", ie.getMessage());
				scanExecutor.shutdownNow();
				// Preserve interrupt status
				Thread.currentThread().interrupt();

			}

			return null;
		}

		protected void recordResults(Void result) {

			try {
				// add one last result to the list - the address of the local
				// device

				macByIp.put(NetworkUtils.getLocalIpv4Address(), NetworkUtils.getMacAddress("wlan0"));
				if (!addressTimes.containsKey(NetworkUtils.getLocalIpv4Address())) {
					addressTimes.put(NetworkUtils.getLocalIpv4Address(),
							SystemClock.elapsedRealtime() - scanStartTime);
				}

				populateAddresses();

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override

		protected void onCancelled() {

			// Cancel futures that are not done and interrupt threads.
			if (scanExecutor != null) {

				synchronized (scanExecutor) {

					scanExecutor.shutdownNow();

				}

			}

			try {
				// add one last result to the list - the address of the local
				// device

				macByIp.put(NetworkUtils.getLocalIpv4Address(), NetworkUtils.getMacAddress("wlan0"));
				if (!addressTimes.containsKey(NetworkUtils.getLocalIpv4Address())) {
					addressTimes.put(NetworkUtils.getLocalIpv4Address(),
							SystemClock.elapsedRealtime() - scanStartTime);
				}

				populateAddresses();

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		/**
		 * Schedules a runnable instance that attempts to probe the address
		 * provided
		 * 
		 * @param addr
		 *            the IPv4 address as a number
		 */
		private void probeAddress(long addr) {

			if (!scanExecutor.isShutdown()) {

				scanExecutor.execute(new HostProbe(NetworkUtils.longToIp(addr), 500));

			}

		}

		/**
		 * Runnable that looks up a host on the LAN in the arp table and, if
		 * that fails, pings it and tries to connect over several different
		 * ports before consulting the arp table again. If a MAC is found then
		 * we consider the host as found.
		 * 
		 */
		private class HostProbe implements Runnable {

			private String targetAddress;
			private String macAddress;
			private int timeoutMs;

			HostProbe(String targetAddress, int timeout) {
				this.targetAddress = targetAddress;
				this.macAddress = "00:00:00:00:00:00";
				this.timeoutMs = timeout;
			}

			private void storeMac() {
				if (!macByIp.containsKey(targetAddress)) {
					macByIp.put(targetAddress, macAddress);
					addressTimes.put(targetAddress, SystemClock.elapsedRealtime() - scanStartTime);
				} else {
					// if the Mac address is known for this IP and the new Mac
					// address newer != the old one
					if (!macByIp.get(targetAddress).equals(macAddress)) {

						// put the new data
						macByIp.put(targetAddress, macAddress);

						addressTimes.put(targetAddress, SystemClock.elapsedRealtime() - scanStartTime);
					}
				}

			}

			@Override
			public void run() {

				try {
					InetAddress address = InetAddress.getByName(targetAddress);
					// let's try to get the MAC address from the ARP cache
					// if this fails then we'll make a socket connection which
					// should
					// force the ARP cache to populate
					macAddress = NetworkUtils.getMacFromArp(targetAddress);
					if (scanMode.equalsIgnoreCase("1")) {
						logDebug("callScannigAllIPsOnSameNetwork--and show-------" + targetAddress);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								logDebug("linear_Lay_list_view_pining----");

								pingListLayout.setVisibility(View.VISIBLE);
								setViewGroupEnabled(contentFrame, false);
								discoveredIps.add(targetAddress);
								PingAdapter adapter = new PingAdapter(WebClassForSmaller.this, discoveredIps);
								list_view_pining.setAdapter(adapter);
								// allow the layout to update
								list_view_pining.post(new Runnable() {
									@Override
									public void run() {
										// select the last item
										list_view_pining.setSelection(list_view_pining.getCount() - 1);
									}
								});
							}
						});
					}
					// did we find the device?
					if (!"00:00:00:00:00:00".equals(macAddress)) {
						Log.i("iSoftli",
								"found using arp #1 " + targetAddress + " MAC: " + macAddress);
						storeMac();
						return;
					}
					// if we got here it can only mean one of two things: 1. the
					// host is there but MAC lookup via arp failed
					// 2. the host is not there
					// so let's try the lookup again after a ping
					if (address.isReachable(timeoutMs)) {
						Log.i("iSoftli", "found using InetAddress ping " + targetAddress);
						macAddress = NetworkUtils.getMacFromArp(targetAddress);
						if (!"00:00:00:00:00:00".equals(macAddress)) {
							Log.i("iSoftli", "found using arp #2 " + targetAddress + " MAC: "
									+ macAddress);
							storeMac();
							return;
						}
					}

					// host may still be there so try to connect to a well known
					// port on the host we are scanning
					for (int port : SCAN_PORTS) {
						// a closed socket cannot be reused, so each port gets a new one
						Socket socket = new Socket();

						try {
							socket.bind(null);

							socket.connect((new InetSocketAddress(targetAddress, port)), timeoutMs);

							// we connected to the host so it is there and the
							// arp cache will have the MAC address

							Log.i("iSoftli", "found using TCP connect " + targetAddress
									+ " on port=" + port);

						} catch (IOException e) {
							// something went wrong probably a port not open
							// there is no reason to log anything here
						} catch (IllegalArgumentException e) {
							// port must not be valid

						} finally {
							try {
								socket.close();
							} catch (Exception e) {
							}
						}
					}

					// try getting MAC address one last time
					macAddress = NetworkUtils.getMacFromArp(targetAddress);

					if (!"00:00:00:00:00:00".equals(macAddress)) {
						Log.i("iSoftli", "found using arp #3 " + targetAddress + " MAC: "
								+ macAddress);
						storeMac();
						return;
					}

				} catch (IOException ioex) {
					Log.i("iSoftli", ioex.getMessage());
				}

			}

		}

	} // result of the file chooser

	/*
	 * Bring up the file chooser on 5.0+ devices when input type="file" is used
	 * on the page.
	 */
	public class FileChooserChromeClient extends WebChromeClient {

		@TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback2, FileChooserParams fileChooserParams) {


			System.out.println("u are in file chooser 5.0");
			// From 33 the system refuses this permission; the picture goes to the app's own folder.
			if (Build.VERSION.SDK_INT > 22 && Build.VERSION.SDK_INT < 33) {
				if (ContextCompat.checkSelfPermission(WebClassForSmaller.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					System.out.println("u r in ask permission for 6.0 not perm granted");
					ActivityCompat.requestPermissions(WebClassForSmaller.this,
							new String[] {
									Manifest.permission.WRITE_EXTERNAL_STORAGE
							},
							13);
					return false;
				}
			}

			if (filePathCallback != null) {
				filePathCallback.onReceiveValue(null);
			}
			filePathCallback = filePathCallback2;

			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

				File photoFile = null;
				try {

					photoFile = createImageFile();
					takePictureIntent.putExtra("PhotoPath", cameraFilePath);
				} catch (IOException ex) {
					// Error occurred while creating the File
					Log.e("iSoftli", "Unable to create Image File", ex);
				}

				// Continue only if the File was successfully created
				if (photoFile != null) {
					System.out.println("step 1");
					// A content Uri: the camera app may not be handed a file:// Uri (API 24+).
					Uri photoUri = FileProvider.getUriForFile(WebClassForSmaller.this, getPackageName() + ".fileprovider", photoFile);
					cameraFilePath = photoUri.toString();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					System.out.println("step 2");

				} else {
					takePictureIntent = null;

				}

			}else{
				System.out.println("else part ");
			}

			File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
			Uri outputFileUri = Uri.fromFile(file);
			Intent takePictureIntent1 = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			takePictureIntent1.setType("image/*");
			takePictureIntent1.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			takePictureIntent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

			Intent[] intentArray = null;
			if (takePictureIntent != null) {
				intentArray = new Intent[] {

						takePictureIntent
				};

			} else {
				System.out.println("step 1 false");
				intentArray = new Intent[0];

			}

			Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
			chooserIntent.putExtra(Intent.EXTRA_INTENT, takePictureIntent1);
			chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
			startActivityForResult(chooserIntent, 11);
			return true;
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
		public void onPermissionRequest(final PermissionRequest request) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// Only the shop's own pages (the host and port of baseUrl) get what they ask for.
				Uri origin = request.getOrigin();
				if (origin != null && origin.getAuthority() != null
						&& origin.getAuthority().equalsIgnoreCase(Uri.parse(baseUrl).getAuthority())) {
					request.grant(request.getResources()); // grant all requested resources
				} else {
					request.deny();
				}
			}
		}
	}
		

	public class PrinterBridge {

		Context context;

		PrinterBridge(Context c) {

			context = c;

		}

		String jsValue = "";
		String jsCallback = "";
		String jsCallbackRetValue = "";

		@JavascriptInterface public void playmp3sound() {
			logDebug("plaympSound-------");
			System.out.println("plaympSound");
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

					if (Build.VERSION.SDK_INT >= 26) {
						v.vibrate(VibrationEffect.createOneShot(120, VibrationEffect.DEFAULT_AMPLITUDE));
					} else {
						v.vibrate(120);
					}

					try {

						clickSound.start();
						clickSound.setVolume(3.0f, 3.0f);
					} catch (IllegalArgumentException ex) {

						ex.printStackTrace();
						logDebug("Play mp3 sound --- IllegalArgumentException");
					} catch (IllegalStateException ex) {

						ex.printStackTrace();
						logDebug("play mp3 sound --- IllegalStateException");
					}


				}
			});
		}

		@JavascriptInterface public void playOnlineOrderWavSound() {
			logDebug("playOnlineOrderWavSound-------");

			runOnUiThread(new Runnable() {
				@Override
				@SuppressLint("MissingPermission") public void run() {
					try {
						alarmPlayer.start();
						alarmPlayer.setVolume(3.0f, 3.0f);
					} catch (IllegalArgumentException ex) {
						ex.printStackTrace();
						logDebug("playOnlineOrderWavSound --- IllegalArgumentException");
					} catch (IllegalStateException ex) {
						ex.printStackTrace();
						logDebug("playOnlineOrderWavSound --- IllegalStateException");
					}


				}
			});
		}

		@JavascriptInterface public void HideKeyboard() {

			runOnUiThread(new Runnable() {
				@Override
				@SuppressLint("MissingPermission") public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// A toggle would show the keyboard when it is already hidden.
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

				}
			});
		}
        String bridgeValue = "";
        String bridgeLabel = "";

        @JavascriptInterface
        public void onReturnsString(final String result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.equalsIgnoreCase("true")) {
                        changeUrlScroll.setVisibility(View.GONE);
                        loginScroll.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        pdfWebView.setVisibility(View.GONE);
                        terminalCreateLayout.setVisibility(View.GONE);
                        saveTerminalTopButton.setVisibility(View.GONE);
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

                            webResponseHandler.sendMessage(mymessage);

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
                hashAndSign(value, printerIp);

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
                hashAndSignMt(value, printerIp);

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
                hashAndSignPo(value, printerIp);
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
                hashAndSignPr(value, printerIp);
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
                hashAndSignClose(value, printerIp);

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
                hashAndSignSettle(value, printerIp);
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
                    // A qty of "0" or "0.0000" hides the badge. "undefined"
                    // clears its text but leaves its visibility as it was.
                    if (qty.equalsIgnoreCase("0")) {
                        itemQtyText.setVisibility(View.GONE);
                    } else if (qty.equals("0.0000")) {
                        itemQtyText.setVisibility(View.GONE);
                    } else if (qty.contains("undefined")) {
                        itemQtyText.setText("");
                    } else {
                        itemQtyText.setText(qty);
                        itemQtyText.setVisibility(View.VISIBLE);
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
            runOnUiThread(new Runnable() {
                public void run() {
                    ScreenSharingHelper.getInstance().startScreenSharing(WebClassForSmaller.this);
                }
            });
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
                    rightDrawerShown = false;
                    itemQtyText.setVisibility(View.VISIBLE);
                    footerText.setVisibility(View.VISIBLE);
                    arrowAndTextLayout.setVisibility(View.VISIBLE);
                    // Runs the page's own setTotalQty function after the footer views are visible
                    // again.
                    webView.loadUrl("javascript:setTotalQty();");
                    drawerIcon.setVisibility(View.GONE);
                    leftDrawerIcon.setVisibility(View.VISIBLE);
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
                    rightDrawerShown = true;
                    itemQtyText.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);
                    arrowAndTextLayout.setVisibility(View.GONE);
                    drawerIcon.setVisibility(View.VISIBLE);
                    leftDrawerIcon.setVisibility(View.VISIBLE);
                    leftDrawerIcon.setClickable(true);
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
                    itemQtyText.setVisibility(View.GONE);
                    footerText.setVisibility(View.GONE);
                    backImage.setClickable(false);
                    arrowAndTextLayout.setVisibility(View.GONE);
                    arrowImage.setClickable(false);
                    // Only this call sets arrowEnabled. The two show calls leave it unchanged.
                    arrowEnabled = false;
                    drawerIcon.setVisibility(View.VISIBLE);
                    leftDrawerIcon.setVisibility(View.VISIBLE);
                    leftDrawerIcon.setClickable(true);
                    fetchTableName();
                }
            });
        }

        @JavascriptInterface
        public void addLogs(String msg) {
            logDebug("logs from ShopSuite" + msg);
        }
        String lastAction="";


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
                String ipAdd=allPrinterList.get(k).description;
                ipAdd=ipAdd.replace(":","-");
                logDebug("macAdd-----startdevice---"+ipAdd);
                logDebug("ipAdd-----startdevice---"+allPrinterList.get(k).title);
                System.out.println("macAdd-----startdevice---"+ipAdd);
                System.out.println("ipAdd-----startdevice---"+allPrinterList.get(k).title);
                // Stored MACs use ':' while callers pass '-' after the "TCP#" prefix is dropped,
                // so "AA:BB:CC:DD:EE:FF" matches "TCP#aa-bb-cc-dd-ee-ff". The first matching entry
                // wins.
                if(ipAdd.equalsIgnoreCase(devicemacAddress))
                {
                    ipAddress=allPrinterList.get(k).title;
                    flagForFoundDeviceIP_Address=true;
                    break;
                }
            }
            logDebug("ipAdd-strIpAddress_GETSTATUS found--startdevice---" + ipAddress);
            System.out.println("ipAdd-strReturnToLEDDeviceStartStatus found--startdevice---"+ipAddress);
            // With no matching entry nothing is sent and no message reaches deviceResultHandler, so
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
                        // Results go back through deviceResultHandler because this method runs on the
                        // WebView's bridge thread, not the UI thread. "My Message" names the call,
                        // and "value" carries "1" or "0".
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("My Message", "strReturnToLEDDeviceStartStatus");
                        bundle.putString("value", bridgeLabel);
                        message.setData(bundle);
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                String ipAdd=allPrinterList.get(k).description;
                ipAdd=ipAdd.replace(":","-");
                logDebug("macAdd-----stopdevice---"+ipAdd);
                logDebug("ipAdd-----stopdevice---" + allPrinterList.get(k).title);
                System.out.println("macAdd-----stopdevice---"+ipAdd);
                System.out.println("ipAdd-----stopdevice---" + allPrinterList.get(k).title);
                if(ipAdd.equalsIgnoreCase(devicemacAddress))
                {
                    ipAddress=allPrinterList.get(k).title;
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                String ipAdd=allPrinterList.get(k).description;
                ipAdd=ipAdd.replace(":","-");
                logDebug("macAdd-----get weight---"+ipAdd);
                if(ipAdd.equalsIgnoreCase(devicemacAddress))
                {
                    ipAddress=allPrinterList.get(k).title;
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);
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
                        deviceResultHandler.sendMessage(message);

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
                  leftMenuAdapter = new ListAdapter(WebClassForSmaller.this, leftMenuItems, screenHeight, nightMode,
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

                  rightMenuAdapter = new RightListAdapter(WebClassForSmaller.this, rightMenuItems, screenHeight,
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
            runOnUiThread(new Runnable() {
                public void run() {
                    pdfWebView.setVisibility(View.GONE);
                }
            });
        }

        /**
         * Stores the page's status string as given; any value is accepted.
         */
        @JavascriptInterface
        public void isNewPrinterLogic_status(String status) {
            scanMode = "0";
            logDebug("isNewPrinterLogic_status------" + status);
            logDebug("status----status" + status);
            scanMode = status;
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
            glPrinterNameError = "";
            errorSummary = "";
            pendingMessage = "";
            glarrPrinterErrorList = new ArrayList<>();
            glprinterIPError = new HashMap<>();
            glprinterIPErrorName = new HashMap<>();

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
                initPrinterListWithSavedIPLoop(0);
            }
            // Cleared after the load is started, so isPrinterInitRequired returns false from here
            // on until something sets it again.
            printerInitRequired = false;
        }
        /**
         * sendToPrinter opens this field, and closes and clears it after each send that reaches
         * the write.
         */
        private com.network.printer.PrinterClient jsHelper;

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
            glPrinterNameError = "";
            errorSummary = "";
            pendingMessage = "";
            glarrPrinterErrorList = new ArrayList<String>();
            glprinterIPError = new HashMap<String, String>();
            glprinterIPErrorName = new HashMap<String, String>();
            devices = new ArrayList<ItemRecord>();
            logDebug("initPrinterListWithSavedIP second-------for scan and not scan");
            logDebug("initPrinterListWithSavedIP second---str_one----"
                    + str_forth);
            logDebug("initPrinterListWithSavedIP second----str_two---"
                    + str_fifth);

            negativeButtonText = str_fifth;
            strAlertMessageSuccessN = str_forth;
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
                initPrinterListWithSavedIPLoop(0);
            }
            printerInitRequired = false;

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
        public void PrintTicket(String urlBoth, String ticketData) {

            System.out.println("print ticket called");
            logDebug("doneprinting---urlBoth-" + urlBoth);
            logDebug("doneprinting----strfilename1" + ticketData);
            // The Bluetooth and TCP checks are independent, so a string with both prefixes takes
            // both paths. Every Bluetooth entry whose code equals the MAC, ignoring case, is
            // printed to. This path never calls DonePrinting.
            if (urlBoth.contains("BT#")) {
                String bluetoothMac = urlBoth.replace("BT#", "");
                for (int i = 0; i < bluetoothDeviceItems.size(); i++) {
                    ConfigEntry deviceEntry = bluetoothDeviceItems.get(i);
                    logDebug("device name----" + deviceEntry.code);
                    logDebug("device macAddress----" + deviceEntry.deviceName);

                    if (deviceEntry.code.equalsIgnoreCase(bluetoothMac)) {
                        printOverBluetooth(ticketData, deviceEntry.code);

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
                    if (!ticketData.contains("!!!####!!!")) {
                        // "!" and "#" have no special meaning in a Java regex, so split() treats
                        // the separator literally. With one ticket and several printers, the same
                        // ticket goes to each printer in turn.
                        String[] ArrPrinterIP = printerTarget.split("!!!####!!!");
                        for (int i = 0; i < ArrPrinterIP.length; i++) {
                            try {
                                byte[] ticketDataArray;
                                ticketDataArray = Base64.decode(ticketData,
                                        Base64.DEFAULT);
                                String DataReceived = new String(
                                        ticketDataArray, "CP858");
                                if (DataReceived.contains("#<StartLogo>#")
                                        || DataReceived.contains("#<Start>#")) {
                                    is_Succeeded = buildAndPrintReceipt(
                                            DataReceived, ArrPrinterIP[i]);
                                } else {
                                    // This path passes the still Base64-encoded text, while the
                                    // receipt path gets the decoded CP858 text.
                                    is_Succeeded = sendPrintJob(ArrPrinterIP[i],
                                            ticketData);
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
                        String[] ArrTicketData = ticketData
                                .split("!!!####!!!");
                        try {
                            if (ArrPrinterIP.length > 1) {

                                for (int i = 0; i < ArrTicketData.length; i++) {
                                    byte[] ticketDataArray;

                                    String ticketDataTemp = ArrTicketData[i];

                                    ticketDataArray = Base64.decode(
                                            ticketDataTemp, Base64.DEFAULT);
                                    String DataReceived = new String(
                                            ticketDataArray, "CP858");

                                    if (DataReceived.contains("#<StartLogo>#")
                                            || DataReceived.contains("#<Start>#")) {
                                        is_Succeeded = buildAndPrintReceipt(
                                                DataReceived, ArrPrinterIP[i]);
                                    } else {
                                        is_Succeeded = sendPrintJob(
                                                ArrPrinterIP[i],
                                                ticketDataTemp);
                                    }

                                }
                            } else {
                                for (int i = 0; i < ArrTicketData.length; i++) {
                                    byte[] ticketDataArray;

                                    String ticketDataTemp = ArrTicketData[i];

                                    ticketDataArray = Base64.decode(
                                            ticketDataTemp, Base64.DEFAULT);
                                    String DataReceived = new String(
                                            ticketDataArray, "CP858");

                                    if (DataReceived.contains("#<StartLogo>#")
                                            || DataReceived.contains("#<Start>#")) {
                                        is_Succeeded = buildAndPrintReceipt(
                                                DataReceived, printerTarget);
                                    } else {
                                        is_Succeeded = sendPrintJob(printerTarget,
                                                ticketDataTemp);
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
                    if (ticketData.contains("!!!####!!!")) {
                        String[] ArrTicketData = ticketData
                                .split("!!!####!!!");
                        for (int i = 0; i < ArrTicketData.length; i++) {
                            try {
                                String ticketDataTemp = ArrTicketData[i];
                                byte[] ticketDataArray;
                                ticketDataArray = Base64.decode(
                                        ticketDataTemp, Base64.DEFAULT);
                                String DataReceived = new String(
                                        ticketDataArray, "CP858");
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
                                            ticketDataTemp);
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
                            byte[] ticketDataArray;
                            ticketDataArray = Base64.decode(ticketData,
                                    Base64.DEFAULT);
                            String DataReceived = new String(
                                    ticketDataArray, "CP858");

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
                                        ticketData);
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

            com.syderix.PrinterApi printerApi = com.syderix.PrinterFactory
                    .createPrinter(com.syderix.PrinterFactory.PrinterType.StarGraphic);
            printerApi.reset();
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
                    printerApi.printImage(bmp, false);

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

                    printerApi.printImageAtPosition(bitmap, false, width);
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
                            int width = qrCode.getMatrix().getWidth();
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

                            printerApi.printQrCode(dataByte, com.syderix.PrinterApi.QrModel.No2,
                                    com.syderix.PrinterApi.ErrorCorrection.L, 4, initialpoint);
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

                        com.syderix.PrinterApi.BarcodeType barcodeType = com.syderix.PrinterApi.BarcodeType.Code39;
                        com.syderix.PrinterApi.BarcodeMode barcodeMode = com.syderix.PrinterApi.BarcodeMode.ExtMode1;
                        printerApi.printBarcode(dataByte, barcodeType,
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
                    printerApi.printImage(bmp, false);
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
                        printerApi.printImage(bmp, false);
                    } else if (line.indexOf("#<Middle>#") == 0) {
                        line = line.replace("#<Middle>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, false);
                        printerApi.printImage(bmp, false);
                    } else if (line.indexOf("#<Bold>#") == 0) {
                        line = line.replace("#<Bold>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 22;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, false);
                        printerApi.printImage(bmp, false);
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
                        printerApi.printImage(bmp, false);
                    } else if (line.indexOf("#<Large>#") == 0) {
                        line = line.replace("#<Large>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, true, false);
                        printerApi.printImage(bmp, false);
                    } else if (line.indexOf("#<NormalMiddle>#") == 0) {
                        line = line.replace("#<NormalMiddle>#", "");
                        Typeface NormalFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.NORMAL);
                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, NormalFont,
                                582, false, false);
                        printerApi.printImage(bmp, false);
                    } else if (line.indexOf("#<MiddleBold>#") == 0) {
                        line = line.replace("#<MiddleBold>#", "");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.BOLD);

                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 28;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, false);
                        printerApi.printImage(bmp, false);
                    } else if (line.indexOf("#<Center>#") == 0) {
                        line = line.replace("#<Center>#", "");
                        Typeface NormalFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.NORMAL);
                        line = line.replace("#<Euro>#", "    \u20ac");
                        int fontHeight = 22;
                        Bitmap bmp = renderText(line, fontHeight, NormalFont,
                                582, true, false);
                        printerApi.printImage(bmp, false);
                    } else {
                        // Untagged text is 22 high in the normal face.
                        line = line.replace("#<Euro>#", "    \u20ac");
                        Typeface boldFont = Typeface.create(
                                Typeface.MONOSPACE, Typeface.NORMAL);
                        int fontHeight = 22;
                        Bitmap bmp = renderText(line, fontHeight, boldFont,
                                582, false, false);
                        printerApi.printImage(bmp, false);
                    }

                }

            }
            printerApi.cut(com.syderix.PrinterApi.CutMode.PartialCutWithFeed);
            printerApi.flush();
            // Drawer and buzzer lines print nothing inside the loop. Each tag found anywhere in
            // the text adds the same command here after the cut, so a receipt with both tags adds
            // it twice.
            if (printStr.indexOf("#<CashDrawer>#") >= 0) {

                printerApi.drivePeripheral(com.syderix.PrinterApi.PrinterModel.No1);
                printerApi.flush();
            }
            if (printStr.indexOf("#<Buzzer>#") >= 0) {

                printerApi.drivePeripheral(com.syderix.PrinterApi.PrinterModel.No1);
                printerApi.flush();

            }

            // sendToPrinter reads only the last argument to find the printer. Here that is the MAC
            // from PrintTicket. The empty macAddress is handed on to PrinterClient.getPort.
            return sendToPrinter(printerApi.getBuffer(), targetIP, "", targetIP);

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
                    com.network.printer.PrinterException printFailure = null;
                    try {

                        // An existing jsHelper is reused. Otherwise a new one is opened with 1000
                        // as its last argument.
                        if (jsHelper == null) {
                            if (target == null) {

                                isSucceeded = false;
                                return isSucceeded;

                            }
                            jsHelper = com.network.printer.PrinterClient.getPort(target, macAddress, 1000);
                        }

                        if (jsHelper == null) {
                            isSucceeded = false;
                            return isSucceeded;
                        }

                        if (jsHelper.waitForPrintEnd().offline) {
                            isSucceeded = false;
                            return isSucceeded;

                        }

                        jsHelper.write(buff, 0, buff.length);
                        jsHelper.setEndTimeout(30000);
                        jsHelper.finishPrint();

                    } catch (com.network.printer.PrinterException e1) {
                        printFailure = e1;
                    }

                    // Closing and then clearing the field makes the next send open a fresh
                    // jsHelper.
                    if (jsHelper != null && target != null) {
                        try {
                            com.network.printer.PrinterClient.releasePort(jsHelper);
                        } catch (com.network.printer.PrinterException e) {
                        }
                        jsHelper = null;
                    }

                    // A failed print is reported below, after the port is released.
                    if (printFailure != null) throw printFailure;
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

                macByIp = Collections.synchronizedMap(new TreeMap<String, String>(comparator));
                addressTimes = Collections.synchronizedMap(new TreeMap<String, Long>(comparator));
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

                macByIp = Collections.synchronizedMap(new TreeMap<String, String>(comparator));
                addressTimes = Collections.synchronizedMap(new TreeMap<String, Long>(comparator));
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
    LinearLayout bottomLayout;
    String primaryText = "", secondaryText = "", tenderedAmount = "";
    EditText inputField;
    ImageView iconView;
    TextView titleTextView;
    ImageView actionIconView;

    String name = "";
    boolean printerInitRequired;
    String negativeButtonText = "";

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
                    for (int i = 0; i < SCAN_PORTS.length; ++i) {
                        Socket socket = new Socket();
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
            if (leftMenuOpen) {
                leftMenuOpen = false;
                animateSideIn();
            }
            if (rightMenuOpen) {
                rightMenuOpen = false;
                rightMenuAnimator = ObjectAnimator.ofFloat(webView, "translationX", -(retryCount - arrowImage.getWidth() - dpToPixels(20f, WebClassForSmaller.this)), 0);
                rightMenuAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rightMenuList.setVisibility(View.GONE);
                        leftMenuList.setVisibility(View.VISIBLE);
                        rightMenuList.setClickable(false);
                        leftMenuList.setClickable(true);
                        leftDrawerIcon.setVisibility(View.VISIBLE);
                        leftDrawerIcon.setClickable(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                rightMenuAnimator.setDuration(250);
                rightMenuAnimator.start();
                rightIconAnimator = ObjectAnimator.ofFloat(drawerIcon, "translationX", -(retryCount - drawerIcon.getWidth() - dpToPixels(20f, WebClassForSmaller.this)), 0);
                rightIconAnimator.setDuration(250);
                rightIconAnimator.start();
            }
            webView.loadUrl(baseUrl);
        }
    }
    String ipAddressToSend = "";
    String savedPrinterAddresses;

    private long localAddress, firstHostAddress, lastHostAddress;
}
