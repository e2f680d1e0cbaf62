/*
 * Full-screen barcode scanner: the camera runs while the activity is resumed and scanning, and
 * each hit stops the camera and opens a dialog showing the text. Done returns the last scanned
 * text under the MESSAGE extra with result code 2 and closes the activity; Scan Again restarts the
 * camera. The scanning flag keeps onResume from restarting the camera while a result is on screen.
 */
package com.app.isoftliNonFDM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerActivity extends Activity implements ZXingScannerView.ResultHandler
{

    private ZXingScannerView scannerView;

    AlertDialog.Builder dialogBuilder;
    String scannedText = "";
    Boolean scanning = false;
    @Override
    public void onCreate(Bundle state)
    {
        super.onCreate(state);

        scanning = true;
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
        // One builder serves every result: handleResult replaces its message, and each show opens
        // a new dialog.
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Barcode Found!");
        dialogBuilder.setTitle("Exampleware");
        dialogBuilder.setPositiveButton("Done", new DoneListener());
        dialogBuilder.setNegativeButton("Scan Again", new ScanAgainListener());
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // scanning is cleared once a result arrives, so a resume while the result dialog is open
        // does not call startCamera().
        if(scanning)
        {
            scannerView.setResultHandler(this);
            scannerView.startCamera();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stopped on every pause, whether scanning or not, so the camera is released while the
        // activity is hidden.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult)
    {
        scannerView.stopCamera();
        scanning = false;
        // Each hit overwrites this, so Done returns only the latest scan.
        scannedText = rawResult.getText();
        System.out.println("Hello scanned code is--"+scannedText);
        dialogBuilder.setMessage("You found a barcode " + scannedText);
        dialogBuilder.show();
    }

    private final class ScanAgainListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // The scanner drops its result handler after a hit, so it is handed back here.
            scanning = true;
            scannerView.setResultHandler(SimpleScannerActivity.this);
            scannerView.startCamera();
        }
    }

    private final class DoneListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            Intent intent=new Intent();
            intent.putExtra("MESSAGE",scannedText);
            // 2 is a custom code, not RESULT_OK, so the caller must check for 2 to read MESSAGE.
            setResult(2, intent);
            finish();


        }
    }

}
