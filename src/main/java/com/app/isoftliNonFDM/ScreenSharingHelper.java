package com.app.isoftliNonFDM;

import android.app.Activity;
import android.content.res.Resources;

import com.ixnevan.sdk.screensharing.api.a_2;
import com.ixnevan.sdk.screensharing.api.b_2;
import com.ixnevan.sdk.screensharing.api.c_2;
import com.ixnevan.sdk.screensharing.api.d;
import com.ixnevan.sdk.screensharing.api.f;
import com.ixnevan.sdk.screensharing.api.g;
import com.ixnevan.sdk.screensharing.api.h;
import com.ixnevan.sdk.screensharing.api.i;

/**
 * Eagerly created singleton. started holds the last session state that the callbacks reported.
 */
public class ScreenSharingHelper
{

    /**
     * Session status listener interface.
     */
    public interface StatusListener
    {
        void onStatusChanged(boolean started);
    }

    private static final ScreenSharingHelper instance = new ScreenSharingHelper();

    private StatusListener listener;

    private boolean started;

    public static ScreenSharingHelper getInstance()
    {
        return instance;
    }

    private ScreenSharingHelper()
    {
    }

    /**
     * IllegalArgumentException and IllegalStateException are caught and ignored, so the caller
     * gets no sign of failure and started stays as it was.
     */
    public void startScreenSharing(Activity activity)
    {
        Resources resources = activity.getResources();

        final String serviceCaseName = resources.getString(R.string.service_case_name);
        final String serviceCaseDescription = resources.getString(R.string.service_case_description);

        try {
            System.out.println("serviceCaseName-----"+serviceCaseName);
            System.out.println("serviceCaseDescription-----"+serviceCaseDescription);
            f configuration = createConfiguration(serviceCaseName, serviceCaseDescription);
            System.out.println("configuration------");
            i.a(activity, "YOUR_TEAMVIEWER_SDK_TOKEN", createSessionCallback(this, configuration));
            System.out.println("configuration----SDK TOKEN--");
        }
        catch (IllegalArgumentException e) {
        }
        catch (IllegalStateException e) {
        }
    }

    /**
     * Records the new state, then notifies the listener if one is set.
     */
    private void onSessionStateChanged(boolean started) {
        this.started = started;
        if (this.listener != null) {
            this.listener.onStatusChanged(started);
        }
    }

    private static f createConfiguration(String serviceCaseName, String serviceCaseDescription)
    {
        System.out.println("createConfiguration-----+---CONFIGURATION_ID---YOUR_CONFIGURATION_ID");
        a_2 configurationId = new a_2("YOUR_CONFIGURATION_ID");
        System.out.println("createConfiguration-----"+"object");
        return new f.a_2(configurationId)
                .a(serviceCaseName).b(serviceCaseDescription)
                .a();
    }

    /**
     * sessionCode holds the configuration built by createConfiguration. a(c_2) attaches the close
     * callback and the configuration before it reports started; a(b_2) leaves the state unchanged.
     */
    private static g createSessionCallback(final ScreenSharingHelper helper, final f sessionCode) {
        return new g() {
            @Override
            public void a(c_2 session) {
                session.a(createCloseCallback(helper));
                session.a(sessionCode);
                helper.onSessionStateChanged(true);
            }

            @Override
            public void a(b_2 errorCode) {
            }
        };
    }

    /**
     * a() reports the session as stopped; a(h) leaves the state unchanged.
     */
    private static d createCloseCallback(final ScreenSharingHelper helper) {
        return new d() {
            @Override
            public void a() {
                helper.onSessionStateChanged(false);
            }

            @Override
            public void a(h error) {
            }
        };
    }
}
