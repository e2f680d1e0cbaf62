/*
 * Checks that a crash on a background thread, routed to a CrashLogger, is written with its cause
 * chain to tablog.txt in the activity's external files folder, handed once to the default handler
 * that was in place when the logger was built, and shown in a toast after the main looper runs.
 */
package com.app.isoftliNonFDM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashLoggerTest
{
    @Test
    public void backgroundCrashIsWrittenToTheLogAndHandedOn() throws Exception
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The logger is built while this recording handler is the default, so this handler is
        // where the crash must be handed on; the finally puts the previous default back so later
        // tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        CrashLogger logger;
        try
        {
            logger = new CrashLogger(activity);
        }
        finally
        {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        Thread worker = new Thread(() -> {
            throw new IllegalStateException("printer gone", new IOException("socket closed"));
        });
        // The handler is set on this thread only, not as the default, so only the worker's crash
        // reaches the logger.
        worker.setUncaughtExceptionHandler(logger);
        worker.start();
        worker.join();

        String log = new String(Files.readAllBytes(new File(activity.getExternalFilesDir(null), "tablog.txt").toPath()));
        assertTrue(log.contains("java.lang.IllegalStateException: printer gone"));
        assertTrue(log.contains("java.io.IOException: socket closed"));
        assertEquals(1, handedOn.size());
        // The crash happens on the worker thread, so the toast appears only once the main looper
        // has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("printer gone"));
    }
}
