package com.app.isoftliNonFDM;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.adapter.LanguageAdapter;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class WebClassForSmaller extends Activity{
	ScrollView changeUrlScroll;
	ScrollView listScroll;
	SharedPreferences prefs;
	WebView webView,pdfWebView;
	EditText urlVal;
	WebView cookieWebView;
	TextView footerText;
	Map<String,String> languageList;
	ArrayList<String> languageCodes;
	ArrayList<String> languageNames;
	ListView leftMenuList;
	ListView rightMenuList;
	ObjectAnimator animator,animatorBu;
	Boolean flagBw;
	Boolean arrowRowShown;
	LinearLayout contentLayout;
	RelativeLayout rootLayout2;
	TextView statusText2, appVersionText;
	LinearLayout footerLayout;
	MediaPlayer mediaPlayer;
	ImageView drawerIcon;
	ImageView arrowImage;
	ImageView iconTwo;
	ImageView backImage;
	String backcurrentUrl = "";
	String wifiName = "";
    String nightMode = "False";
	boolean centerArrowVisible = false;
	int screenWidth = 0;
	String lastMessage = "";
	String baseUrl = "";
	String alternateBaseUrl = "";
	Boolean sessionTimedOut;
	Handler messageHandler;

	/**
	 * TimerTask runs on a timer thread, so the refresh is posted to the UI thread. It refreshes
	 * only when leftMenuItems holds more than one entry.
	 */
	class MenuRefreshTask extends TimerTask {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				public void run() {
					if (leftMenuItems.size() > 1) {
						refreshDeviceList(2);
					}
				}
			});
		}
	}


	/**
	 * System.exit ends the whole process, not only this activity.
	 */
	private final class ExitClickListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) { System.exit(0); }
	}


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
				listScroll.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				pdfWebView.setVisibility(View.GONE);
				arrowImage.setVisibility(View.GONE);
				rootLayout2.setVisibility(View.GONE);
				statusText2.setVisibility(View.GONE);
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
								if (tableName.indexOf("") > 0)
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
											messageHandler.sendMessage(msg);
										}
									}
								}

								// Results go through messageHandler instead of touching views from
								// this worker thread. "My Message" tags the reply type, and the
								// other keys carry the payload.
								if(!sessionTimedOut)
								{
									final Message msg = new Message();
									final Bundle b = new Bundle();
									b.putString("My Message", "settablename");
									b.putString("tablename", tableName);
									msg.setData(b);
									messageHandler.sendMessage(msg);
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
	 * Slides the web view and iconTwo from the right back to 0. Example: screenWidth 1080, icon
	 * width 96 and dpToPixels returning 60 give a start offset of 924. The listener runs when the
	 * web view animation ends, restoring the overlays and making the icons clickable again.
	 */
	public void animateSideIn() {
		// Slide the web view and the icon back from the right side to their resting position
		
		animator = ObjectAnimator.ofFloat(webView, "translationX", screenWidth - iconTwo.getWidth() - dpToPixels(20.0F, this), 0 );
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
				if(flagBw){
					drawerIcon.setVisibility(View.VISIBLE);
					if(centerArrowVisible)
						backImage.setVisibility(View.VISIBLE);
				}
				if(arrowRowShown){
					arrowImage.setVisibility(View.VISIBLE);
					rootLayout2.setVisibility(View.VISIBLE);
					statusText2.setVisibility(View.VISIBLE);
					footerText.setVisibility(View.VISIBLE);
				}
				drawerIcon.setClickable(true);
				iconTwo.setClickable(true);
				arrowImage.setClickable(true);
				
			}
			public void onAnimationCancel(Animator animation) {}
		});
		animator.setDuration(250);
		animator.start();
		
		// Same range and duration as the web view animator, so the icon and the page move
		// together.
		animatorBu = ObjectAnimator.ofFloat(iconTwo, "translationX", screenWidth - iconTwo.getWidth() - dpToPixels(20.0F, this), 0 );
		animatorBu.setDuration(250);
		animatorBu.start();
	}
	
	/**
	 * Same slide as animateSideIn, but when flagBw is set it shows arrowImage instead of
	 * drawerIcon.
	 */
	public void animateSideInAlternate() {
		// Slide the web view and the icon back from the right side to their resting position
		animator = ObjectAnimator.ofFloat(webView, "translationX", screenWidth - iconTwo.getWidth() - dpToPixels(20.0F, this), 0 );
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
				rightMenuList.setVisibility(View.GONE);
				leftMenuList.setVisibility(View.VISIBLE);
				
				rightMenuList.setClickable(false);
				leftMenuList.setClickable(true);
			}
			public void onAnimationRepeat(Animator animation) {}
			public void onAnimationEnd(Animator listener) {
				if(flagBw){ 
					arrowImage.setVisibility(View.VISIBLE);
					if(centerArrowVisible){
						backImage.setVisibility(View.VISIBLE);
					}
				}
				if(arrowRowShown){
					arrowImage.setVisibility(View.VISIBLE);
					rootLayout2.setVisibility(View.VISIBLE);
					statusText2.setVisibility(View.VISIBLE);
					footerText.setVisibility(View.VISIBLE);
				}
				drawerIcon.setClickable(true);
				iconTwo.setClickable(true);
				arrowImage.setClickable(true);
				
			}
			public void onAnimationCancel(Animator listener) {}
		});
		animator.setDuration(250);
		animator.start();
		
		animatorBu = ObjectAnimator.ofFloat(iconTwo, "translationX", screenWidth - iconTwo.getWidth() - dpToPixels(20.0F, this), 0 );
		animatorBu.setDuration(250);
		animatorBu.start();
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public void showLanguageDialog(){
		// An empty language map skips the dialog and just slides the view back.
		if(languageList.size()>0){
			languageCodes = new ArrayList<>();	
			languageNames = new ArrayList<>();
			// Codes and names are filled in the same pass, so index i refers to the same language
			// in both lists.
			for (Map.Entry<String, String> entry : languageList.entrySet()) {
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
			LanguageAdapter adapter = new LanguageAdapter(this, allValues, langcode,languageList);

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
	 * Returns the wifiName field, not a value read from the config. It does so only when the
	 * current network id matches a configured network, and returns null when there are no configs
	 * or no match.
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
					if (wifiName != null)
						wifiName = wifiName.replace('"', ' ').trim();
					return wifiName;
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
							messageHandler.sendMessage(msg);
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
							messageHandler.sendMessage(msg);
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
							messageHandler.sendMessage(msg);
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
							messageHandler.sendMessage(msg);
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
							messageHandler.sendMessage(msg);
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
							messageHandler.sendMessage(msg);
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
							messageHandler.sendMessage(msg);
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
							messageHandler.sendMessage(msg);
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
							messageHandler.sendMessage(msg);
						}
					}
				}
			};

			new Thread(Runnable).start();
		}
	}
}
