/*
 * Single shared helper that starts a screen-sharing session and tracks whether one is running.
 * startScreenSharing reads two string resources, builds a SessionCode from them and hands a start
 * callback to ScreenSharing.start. When the session is created, the callback attaches an end
 * listener, starts the session with that code and reports started. The end listener later reports
 * stopped. Each report updates started and notifies the status listener when one is set.
 */
package com.app.isoftliNonFDM;

import android.app.Activity;
import android.content.res.Resources;

import com.ixnevan.sdk.screensharing.api.ConfigurationId;
import com.ixnevan.sdk.screensharing.api.ErrorCode;
import com.ixnevan.sdk.screensharing.api.ScreenSharingSession;
import com.ixnevan.sdk.screensharing.api.SessionListener;
import com.ixnevan.sdk.screensharing.api.SessionCode;
import com.ixnevan.sdk.screensharing.api.StartCallback;
import com.ixnevan.sdk.screensharing.api.SessionCodeError;
import com.ixnevan.sdk.screensharing.api.ScreenSharing;

public class ScreenSharingHelper
{

    /**
     * Session status listener interface.
     */
    public interface StatusListener
    {
        void onStatusChanged(boolean started);
    }

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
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
     * started is not changed here; it changes only from the callbacks. An IllegalArgumentException
     * or IllegalStateException from building the code or from starting is silently dropped.
     */
    public void startScreenSharing(Activity activity)
    {
        Resources resources = activity.getResources();

        final String serviceCaseName = resources.getString(R.string.service_case_name);
        final String serviceCaseDescription = resources.getString(R.string.service_case_description);

        try {
            System.out.println("serviceCaseName-----"+serviceCaseName);
            System.out.println("serviceCaseDescription-----"+serviceCaseDescription);
            SessionCode configuration = createConfiguration(serviceCaseName, serviceCaseDescription);
            System.out.println("configuration------");
            ScreenSharing.start(activity, "YOUR_TEAMVIEWER_SDK_TOKEN", createSessionCallback(this, configuration));
            System.out.println("configuration----SDK TOKEN--");
        }
        catch (IllegalArgumentException e) {
        }
        catch (IllegalStateException e) {
        }
    }

    private void onSessionStateChanged(boolean started) {
        this.started = started;
        if (this.listener != null) {
            this.listener.onStatusChanged(started);
        }
    }

    /**
     * The service case name goes into setToken and the description into setServiceCaseId, under
     * one fixed configuration id.
     */
    private static SessionCode createConfiguration(String serviceCaseName, String serviceCaseDescription)
    {
        System.out.println("createConfiguration-----+---CONFIGURATION_ID---YOUR_CONFIGURATION_ID");
        ConfigurationId configurationId = new ConfigurationId("YOUR_CONFIGURATION_ID");
        System.out.println("createConfiguration-----"+"object");
        return new SessionCode.Builder(configurationId)
                .setToken(serviceCaseName).setServiceCaseId(serviceCaseDescription)
                .build();
    }

    /**
     * sessionCode holds the configuration built by createConfiguration. onSessionCreated attaches the close
     * callback and the configuration before it reports started; onError leaves the state unchanged.
     */
    private static StartCallback createSessionCallback(final ScreenSharingHelper helper, final SessionCode sessionCode) {
        return new StartCallback() {
            @Override
            public void onSessionCreated(ScreenSharingSession session) {
                session.setListener(createCloseCallback(helper));
                session.start(sessionCode);
                helper.onSessionStateChanged(true);
            }

            @Override
            public void onError(ErrorCode errorCode) {
            }
        };
    }

    /**
     * onSessionEnded reports the session as stopped; onError leaves the state unchanged.
     */
    private static SessionListener createCloseCallback(final ScreenSharingHelper helper) {
        return new SessionListener() {
            @Override
            public void onSessionEnded() {
                helper.onSessionStateChanged(false);
            }

            @Override
            public void onError(SessionCodeError error) {
            }
        };
    }
}
