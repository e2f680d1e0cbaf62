package com.app.isoftliNonFDM;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class WebClassForSmaller extends Activity {
    private static final int[] SCAN_PORTS = {139, 445, 22, 80};
    RelativeLayout relativeLayout;
    Button button;
    ImageView iconImage;
    TextView titleText;
    LinearLayout contentLayout;
    WebView webView;
    EditText nameInput;
    ObjectAnimator animator;
    LinearLayout containerLayout;
    private ExecutorService scanExecutor;
    private Map<String, String> macByIp;
    private Map<String, Long> addressTimes;
    private BluetoothAdapter bluetoothAdapter;
    ImageView logoImage;
    TextView messageText;
    TextView statusText;
    MediaPlayer mediaPlayer;
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    String firstText = "";
    String secondText = "";
    String statusFlag = "False";
    String extraText = "";
    private long scanStartTime;
    String scanMode;

    public void logDebug(final String stringdata) {
        Calendar mcurrentTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // The timestamp is taken when the method is called, not when the queued write runs on the
        // UI thread.
        final String currentTime = sdf.format(mcurrentTime.getTime());
        System.out.println("stringdata ---11--- " + stringdata);
        final File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/MyLogsStorage");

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
                                            writeLog("ErrorPrinting()----");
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
                                    writeLog("done BT printing----");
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
                                    writeLog("ErrorPrinting()----");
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
            final File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/MyLogsStorage");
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
            writeLog("Upload1");
            new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            String boundary = "*****";

            SimpleDateFormat s = new SimpleDateFormat("ddMMyyyyHHmmss");

            Calendar mcurrentTime = Calendar.getInstance();
            String currentTime = s.format(mcurrentTime.getTime());


            String Android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // Produces phonelogs_<text in nameInput>_<ANDROID_ID>_<ddMMyyyyHHmmss>.txt. The same
            // name is sent both as the file_name field and as the filename of the uploaded part.
            final String fileName = "phonelogs_" + nameInput.getText().toString() + "_" + Android_id + "_" + currentTime + ".txt";

            System.out.println("File Name." + fileName);
            // The boundary declared here must match the "--" + boundary lines written below. The
            // body ends with "--" + boundary + "--".
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            writeLog("Upload2");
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
            writeLog("Upload3");
            // Responses from the server (code and message)
            int serverResponseCode = con.getResponseCode();
            String serverResponseMessage = con.getResponseMessage();
            writeLog("Response Code:" + String.valueOf(serverResponseCode));
            writeLog("Response: " + serverResponseMessage);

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
}
