package com.app.isoftliNonFDM;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.app.adapter.RightListAdapter;
import com.app.model.ListItem;

public class WebClassForSmaller extends Activity {

	// View components
	Button actionButton;
	Button clearCacheButton;
	TextView statusText;
	SharedPreferences prefs;
	WebView webView;
	EditText searchField;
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
	Button saveButton;
	Button actionButton2;
	TextView selectedPrintJobLabel;
	Button selectPrintJobButton;
	CheckBox useScaleLanBoxCheck;
	TextView scaleLanBoxLabel;
	Spinner scaleLanBoxSpinner;
	HashMap<String, String> printJobMap;
	HashMap<String, String> printerMap;
	HashMap<String, String> departmentMap;
	Button loginButton;
	ImageView logoImage;
	TextView versionLabel;
	TextView certLabel;
	TextView errorLabel;
	EditText usernameInput;
	EditText passwordInput;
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
	AlertDialog.Builder alert;
	LinearLayout contentLayout;
	private BluetoothAdapter bluetoothAdapter;
	TextView appVersionText;
	LinearLayout footerLayout;
	String newData = "";
	String wifiName = "";
	String nightMode = "False";
	boolean arrowShown = false;
	boolean isPrinterInForeground = false;
	int menuPosition = 0;
	String pendingUrl = "";
	String baseUrl = "";
	final String mimeType = "text/html";
	final String encoding = "UTF-8";
	Boolean firstRun = true;
	private long lastNetworkCheckTime = 0L;
	private long lastBluetoothScanTime = 0L;
	private long lastMenuRefreshTime = 0L;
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

	ArrayList<String> failedPrinterMacs = new ArrayList<String>();

	// display name vs. actual name
	HashMap<String, String> macAddressMap = new HashMap<String, String>();

	// display name vs. actual name
	HashMap<String, String> deviceNameMap = new HashMap<String, String>();

	String failedPrinterNames = "";

	String currentDate = "";

	ArrayList<String> discoveredIps = new ArrayList<String>();

	String errorSummary = "";

	ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<BluetoothDevice>();
	ArrayList<ConfigEntry> bluetoothDeviceItems = new ArrayList<ConfigEntry>();

	Boolean bluetoothCheckNeeded = true;

	private Uri fileUri = null;

	class MenuRefreshTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (leftMenuItems.size() > 1) {
						refreshMenu(2);
					}
				}
			});
		}
	}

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
					alert.setTitle(appTitle);
					alert.setMessage(sessionTimeOutMessage);
					alert.show();
				}
			}

			if (msgRcvd.equalsIgnoreCase("updaterightmenu")) {

				if (nightMode.equalsIgnoreCase("True")) {
					rightMenuList.setBackgroundColor(Color.parseColor("#032329"));
				} else {
					rightMenuList.setBackgroundColor(Color.parseColor("#123456"));
				}

				rightMenuAdapter = new RightListAdapter(WebClassForSmaller.this,
						rightMenuItems, menuPosition, nightMode);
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
						leftMenuItems, menuPosition, nightMode, wifiName);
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

								}
							}

						}

						String wifiName = getWifiSsid(getApplicationContext());
						ListItem contentObject = new ListItem();
						contentObject.text = wifiName;
						contentObject.hideDivider = true;
						contentObject.key = "Wifi";
						contentObject.extra = "";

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
								saveButton.setText(jObject
										.getString("buttonCaption"));
								actionButton2.setText(jObject
										.getString("buttonCaption"));
								actionButton.setText(jObject
										.getString("buttonCaption"));
							}

							if (jObject.getString("buttonName").equalsIgnoreCase(
									"SelectPrintJob")
									&& jObject.getString("buttonCaption") != null) {
								selectPrintJobButton.setText(jObject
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
								useScaleLanBoxCheck.setText(jObject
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
								}

							}

						}

						String wifiName = getWifiSsid(getApplicationContext());
						ListItem contentObject = new ListItem();
						contentObject.text = wifiName;
						contentObject.hideDivider = true;
						contentObject.key = "Wifi";
						contentObject.extra = "";

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				if (noErrors) {
					SharedPreferences.Editor editor = prefs.edit();
					if (rememberMeChecked) {
						editor.putString("RememberMeCheck", "yes");
					} else {
						editor.putString("RememberMeCheck", "no");
					}
					editor.putString("RememberUsername", usernameInput.getText()
							.toString());
					editor.putString("RememberPassword", passwordInput.getText()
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
								statusText.setText(jObject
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
								logoImage
										.setImageResource(R.drawable.logo_mid_fdmversion);
								certLabel.setVisibility(View.VISIBLE);
								fdmInfoLayout.setVisibility(View.VISIBLE);

							} else {
								logoImage.setImageResource(R.drawable.login_logo);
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
							Uri.fromFile(new File(file1.getAbsolutePath())));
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
							Uri.fromFile(new File(file1.getAbsolutePath())));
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
						i.putExtra(android.content.Intent.EXTRA_STREAM, Uri
								.fromFile(new File(file1.getAbsolutePath())));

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
						entry.type = device.getName();
						entry.value = deviceClassName(device.getBluetoothClass().getMajorDeviceClass());
						bluetoothDeviceItems.add(entry);
						bluetoothDevices.add(device);
					}
					System.out.println("getMajorDeviceClas bluetooth device---"
						+ deviceClassName(device.getBluetoothClass().getMajorDeviceClass()));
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
					entry.type = device.getName();
					entry.value = deviceClassName(device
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

}
