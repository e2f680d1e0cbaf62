package com.app.isoftliNonFDM;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.app.adapter.PingAdapter;
import com.app.model.ListItem;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class WebClassForSmaller extends Activity {

	/**
	 * The common network ports to attempt connecting to
	 */
	private static final int[] SCAN_PORTS = { 139, 445, 22, 80 };

	Button menuButton;
	FrameLayout contentFrame;
	LinearLayout linear_Lay_list_view_pining;
	ListView list_view_pining;
	ArrayList<ListItem> leftMenuItems;
	ImageView logoImage;
	RelativeLayout rootLayout;
	TextView titleText;

	// A handle to the thread pool for address scanning tasks.
	private ExecutorService scanExecutor;
	/**
	 * A Map of IPv4 addresses and the associated MAC address
	 */
	private Map<String, String> macByIp;
	/**
	 * A Map of IPv4 addresses and the time, relative to the scan start, at
	 * which each address was found
	 */
	private Map<String, Long> addressTimes;
	private long scanStartTime;
	/**
	 * The MediaPlayer played by playmp3sound()
	 */
	MediaPlayer clickSound;
	MediaPlayer alarmPlayer;


	String wifiName = "";
	String deviceIp = "";
	String nightMode = "False";
	String selectedPrinter = "";
	String printerStatus = "";
	String scanMode;
	ArrayList<String> discoveredIps;

	private final class ExitClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int id) {

			System.exit(0);
		}

	}

	class MenuRefreshTask extends TimerTask {

		@Override
		public void run() {

			runOnUiThread(new Runnable() {

				@Override

				public void run() {

					if (leftMenuItems.size() > 1)
						refreshDeviceList(2);

				}

			});

		}

	}

	/**
	 * This task performs the actual network scan. Each address is probed by a
	 * runnable submitted to a thread pool.
	 */
	public class NetworkScanTask2 extends AsyncTask<Void, Void, Void> {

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
		public NetworkScanTask2(long ipAddress, long low, long high) {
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

				processScanResults();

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

				processScanResults();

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
								linear_Lay_list_view_pining.setVisibility(View.VISIBLE);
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

								linear_Lay_list_view_pining.setVisibility(View.VISIBLE);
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

	private String cameraFilePath; // path of the photo taken with the camera
	private ValueCallback<Uri[]> filePathCallback; // result of the file chooser

	/*
	 * Bring up the file chooser on 5.0+ devices when input type="file" is used
	 * on the page.
	 */
	public class FileChooserChromeClient extends WebChromeClient {

		@TargetApi(Build.VERSION_CODES.LOLLIPOP) @Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback2, FileChooserParams fileChooserParams) {


			System.out.println("u are in file chooser 5.0");
			if (Build.VERSION.SDK_INT > 22) {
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
					cameraFilePath = "file:" + photoFile.getAbsolutePath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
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
				request.grant(request.getResources()); // grant all requested resources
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
		private com.network.printer.PrinterClient clientHelper = null;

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
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

				}
			});
		}

	}

}
