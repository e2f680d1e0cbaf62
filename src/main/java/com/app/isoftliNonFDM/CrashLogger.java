/*
 * Catches uncaught exceptions, turns each into a text report, shows it in toasts, appends it to a
 * log file and then passes the exception on. The constructor captures whatever default handler
 * exists at that moment, so it has to run before the logger is itself installed as the default, as
 * MainActivity does. uncaughtException builds the report from the exception and its direct cause,
 * and posts the toasts to the UI thread through the stored activity. It then calls writeLog on the
 * crashing thread and delegates last. writeLog picks the target folder and the permission path
 * from the API level.
 */
package com.app.isoftliNonFDM;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CrashLogger implements Thread.UncaughtExceptionHandler
{
    /**
     * Used for the UI thread, the application context, the permission checks and, from API 33, the
     * app's external files folder.
     */
    private Activity activity = null;
    private Thread.UncaughtExceptionHandler defaultHandler = null;
    public CrashLogger(Activity act)
    {
        // Read before this logger is installed, so the final delegation goes to the previous
        // handler and not back into this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        activity = act;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception)
    {
        showToast("Getting Crash :"+exception.getStackTrace());
        StackTraceElement[] arr = exception.getStackTrace();
        // The report is the exception's toString, a header, one indented line per stack frame and
        // a footer, followed by the same layout for the cause.
        String report = exception.toString()+"\n\n";
        report += "--------- Stack trace ---------\n\n";
        for (int i=0; i<arr.length; i++)
        {
            report += "    "+arr[i].toString()+"\n";
        }
        report += "-------------------------------\n\n";

        report += "--------- Cause ---------\n\n";
        // Only the direct cause is reported; causes nested deeper are not walked. With no cause,
        // the cause header is followed directly by the footer.
        Throwable cause = exception.getCause();
        if(cause != null)
        {
            report += cause.toString() + "\n\n";

            arr = cause.getStackTrace();
            for (int i = 0; i < arr.length; i++) {
                report += "    " + arr[i].toString() + "\n";
            }
        }
        report += "-------------------------------\n\n";
        showToast("Getting Crash :"+report);
        // Runs on the crashing thread and finishes before delegation, while the toast above is
        // only posted to the UI thread.
        writeLog(report);
        // Called last, once the report is written, since the platform's default handler normally
        // ends the process.
        defaultHandler.uncaughtException(thread, exception);
    }

    /** Toasts can only be shown from the main thread; a crash may come from any thread. */
    private void showToast(final String text)
    {
        activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show());
    }

    /**
     * Appends a timestamped entry to tablog.txt at the external storage root (from API 33 in the
     * app's own external files folder). I/O errors are printed, not rethrown.
     */
    public void writeLog(String WriteText)
    {
        // From API 23 the permission is checked at run time. Without it, the permission is
        // requested and this report is not written. From API 33 the system never grants it.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 33)
        {
            if (hasStoragePermission())
            {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                File Root = Environment.getExternalStorageDirectory();
                File file = new File(Root.getAbsolutePath()+"/", "tablog.txt");
                if(!file.exists()){
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {

                    BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
                    // Each entry is a newline, then the timestamp with the text joined on without
                    // a separator, then a line break. Append mode keeps earlier entries.
                    writer.append("\n"+String.valueOf(formattedDate)+String.valueOf(WriteText));
                    writer.newLine();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else requestStoragePermission();
        }
        else
        {
                // Below API 23, and from 33 in the app's own folder, the write needs no runtime permission.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                // From API 33 this is the app-specific external folder; below API 23 it is the
                // external storage root.
                File Root = Build.VERSION.SDK_INT >= 33 ? activity.getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
                File file = new File(Root.getAbsolutePath()+"/", "tablog.txt");
                if(!file.exists()){
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {

                    BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
                    writer.append("\n"+String.valueOf(formattedDate)+String.valueOf(WriteText));
                    writer.newLine();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    private boolean hasStoragePermission()
    {
        return (ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }



    /**
     * If the user denied before and the platform advises a rationale, only an explanatory toast is
     * shown. Otherwise the system permission dialog is requested with request code 1.
     */
    private void requestStoragePermission()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            Toast.makeText(activity.getApplicationContext(), "Write External Storage permission allows us to do store App Logs/images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        }
        else
        {
            ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
