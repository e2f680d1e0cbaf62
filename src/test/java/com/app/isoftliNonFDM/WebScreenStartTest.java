/*
 * Covers the first screens with no server running. The splash activity must choose the web screen
 * by display size. The larger web screen must start with its log-in view and menus, survive its
 * menu timer and a touch, and warn when connectivity is lost. A WebClassForLarger is assigned to a
 * WebClassForSmaller variable, so the larger screen is a subclass of the smaller one.
 */
package com.app.isoftliNonFDM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebScreenStartTest {

    /**
     * Moving the main looper's clock a second ahead lets the splash's timed work run; the splash
     * must then be finishing, and the class of the first activity it started is returned.
     */
    private static String screenOpenedBySplash() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensTheSmallerScreenOnAPhone() {
        assertEquals(WebClassForSmaller.class.getName(), screenOpenedBySplash());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void splashOpensTheLargerScreenOnATablet() {
        assertEquals(WebClassForLarger.class.getName(), screenOpenedBySplash());
    }

    @Test
    public void webScreenComesUpWithLoginAndMenusSurvivesTimerAndTouchAndWarnsWhenOffline() throws Exception {
        WebClassForSmaller screen = Robolectric.buildActivity(WebClassForLarger.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scrollViewHavinhLoginScreen).getVisibility());
        // Both menus already have more than one row with no server running.
        assertTrue(((ListView) screen.findViewById(R.id.listView)).getAdapter().getCount() > 1);
        assertTrue(((ListView) screen.findViewById(R.id.listViewRight)).getAdapter().getCount() > 1);

        // the one-second menu timer runs on its own thread and posts to the UI
        for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        long now = SystemClock.uptimeMillis();
        // A touch on the web view must not end the activity.
        screen.findViewById(R.id.webView).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        // A disconnected Wi-Fi NetworkInfo is sent in the networkInfo extra, and the dialog shown
        // must start with the no-connectivity message.
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", lost));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("There is no Internet Connectivity."));
    }
}
