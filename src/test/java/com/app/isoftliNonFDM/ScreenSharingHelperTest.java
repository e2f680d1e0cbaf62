/*
 * Drives the screen-sharing helper through a real start of the SDK inside a Robolectric activity,
 * and records in one list what reaches the test. That list gets keep-alive online states from a
 * listener on the shared EventHub, and the outcome handed to the helper's own StartCallback. The
 * first start must leave the list empty. The second start uses a configuration id the SDK accepts,
 * and must produce the connection states and then a refused token, in that order.
 */
package com.app.isoftliNonFDM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;

import com.ixnevan.sdk.screensharing.api.ConfigurationId;
import com.ixnevan.sdk.screensharing.api.ErrorCode;
import com.ixnevan.sdk.screensharing.api.ScreenSharing;
import com.ixnevan.sdk.screensharing.api.ScreenSharingSession;
import com.ixnevan.sdk.screensharing.api.SessionCode;
import com.ixnevan.sdk.screensharing.api.StartCallback;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.event.EventListener;
import com.ixnevan.teamviewerlib.session.AppContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class ScreenSharingHelperTest
{
    /**
     * Holds keep-alive states and callback outcomes in arrival order, typed as Object. The last
     * assert compares the list's toString, so each entry's own toString decides the expected text.
     */
    private final List<Object> results = new ArrayList<Object>();

    @Test
    public void startReachesTheTokenCheckThroughTheKeepAliveAndEndsInTokenInvalid() throws Exception
    {
        // setup() brings the activity to the resumed state before the SDK is handed it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // What the device does: install-time permissions are granted, and the system's sticky
        // connectivity broadcast is delivered when the SDK registers for it.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.INTERNET",
                "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK");
        activity.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", false));
        // Each test has its own Application; the SDK keeps the one of the process's first start.
        AppContext.initialize(activity.getApplication());
        // Appends the EP_ONLINE_STATE value of every keep-alive change. EventHub is reached
        // through getInstance(), so this listener would outlive the test if it were not
        // unregistered before the last assert.
        EventListener keepAlive = new EventListener()
        {
            @Override
            public void handleEvent(EventHub.EventType type, EventData data)
            {
                results.add(data.get(EventKey.EP_ONLINE_STATE));
            }
        };
        EventHub.getInstance().registerEventListener(keepAlive, EventHub.EventType.EVENT_KEEP_ALIVE_STATE_CHANGED);

        // With the operator's placeholder configuration id the start stops at the id check.
        ScreenSharingHelper.getInstance().startScreenSharing(activity);
        // Runs everything the start posted to the main looper before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        // The stopped start must leave one view attached to the window manager and no keep-alive
        // change recorded.
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().size());
        assertTrue(results.isEmpty());

        // The test's own valid configuration id gets past it, in the helper's own StartCallback;
        // the token check refuses any token.
        SessionCode code = new SessionCode.Builder(new ConfigurationId("ab2cd3e")).setToken("name").build();
        // createSessionCallback is private and static, so it is found by reflection and invoked
        // with a null receiver; the helper instance and the session code are its two arguments.
        Method create = ScreenSharingHelper.class.getDeclaredMethod("createSessionCallback", ScreenSharingHelper.class, SessionCode.class);
        create.setAccessible(true);
        final StartCallback helperCallback = (StartCallback) create.invoke(null, ScreenSharingHelper.getInstance(), code);
        // The wrapper records each outcome before passing it to the helper's callback, so the list
        // shows what the SDK reported even if the helper's handling throws.
        ScreenSharing.start(activity, "test-token", new StartCallback()
        {
            @Override
            public void onSessionCreated(ScreenSharingSession session)
            {
                results.add(session);
                helperCallback.onSessionCreated(session);
            }

            @Override
            public void onError(ErrorCode errorCode)
            {
                results.add(errorCode);
                helperCallback.onError(errorCode);
            }
        });
        // Polls at most 1000 times with a 10 ms sleep, about ten seconds plus idle time, and stops
        // as soon as TOKEN_INVALID is recorded; the sleep gives the SDK's own threads time between
        // idles.
        for (int i = 0; i < 1000 && !results.contains(ErrorCode.TOKEN_INVALID); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        EventHub.getInstance().unregisterEventListener(keepAlive);
        // Two keep-alive states, Connecting then Online, must come before the token error, and no
        // session may have been created.
        assertEquals("[Connecting, Online, TOKEN_INVALID]", results.toString());
    }
}
