/*
 * Checks how the scanner screen answers a decoded barcode without a camera. A ZXing Result is
 * passed straight to handleResult, and the test then presses the buttons of the dialog it shows.
 * The positive button must end the activity with result code 2 and the text under the MESSAGE
 * extra. The negative button must make the activity the scanner view's result handler again.
 */
package com.app.isoftliNonFDM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class SimpleScannerActivityTest
{
    /**
     * Builds a Result with EAN_13 format and no raw bytes or result points, and returns the newest
     * dialog, which handleResult is expected to have shown.
     */
    private static AlertDialog scan(SimpleScannerActivity activity, String text)
    {
        activity.handleResult(new Result(text, null, null, BarcodeFormat.EAN_13));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void doneReturnsTheScannedTextUnderMessageWithCode2()
    {
        SimpleScannerActivity activity = Robolectric.buildActivity(SimpleScannerActivity.class).setup().get();
        AlertDialog dialog = scan(activity, "4006381333931");
        assertTrue(shadowOf(dialog).getMessage().toString().contains("4006381333931"));

        // The click's effects are posted to the main looper, so it is idled before the result
        // code, extra and finishing state are read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(2, shadow.getResultCode());
        assertEquals("4006381333931", shadow.getResultIntent().getStringExtra("MESSAGE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanAgainHandsTheResultHandlerBack() throws Exception
    {
        SimpleScannerActivity activity = Robolectric.buildActivity(SimpleScannerActivity.class).setup().get();
        // scannerView and mResultHandler are private, so both are reached by reflection.
        Field scannerField = SimpleScannerActivity.class.getDeclaredField("scannerView");
        scannerField.setAccessible(true);
        ZXingScannerView scanner = (ZXingScannerView) scannerField.get(activity);
        Field handler = ZXingScannerView.class.getDeclaredField("mResultHandler");
        handler.setAccessible(true);
        // The library drops its handler before it reports a hit.
        handler.set(scanner, null);
        AlertDialog dialog = scan(activity, "12345670");

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires that this very activity is handed back, not just some handler.
        assertSame(activity, handler.get(scanner));
    }
}
