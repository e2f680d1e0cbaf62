/*
 * Drives session startup asynchronously, one step at a time. start() registers a keep-alive
 * listener, arms a two-minute timeout and starts Network. An Online state leads to a PathCheck
 * token check, and a valid token leads to building ScreenSharingSessionImpl and reporting it on
 * the main thread. Offline, an invalid token, the timeout and cancel() all end in
 * shutdownWithError, which releases the widgets and reports the error. The shared cancelled flag
 * makes every later step skip once cancel or the timeout has fired.
 */
package com.ixnevan.sdk.screensharing.internal.session;

import android.app.Application;
import android.view.View;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.api.ErrorCode;
import com.ixnevan.sdk.screensharing.api.ScreenSharingSession;
import com.ixnevan.sdk.screensharing.api.StartCallback;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandler;
import com.ixnevan.sdk.screensharing.internal.ScreenSharingSdk;
import com.ixnevan.sdk.screensharing.internal.gui.widget.SessionWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.TrashWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WebsiteUrlWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WidgetManager;
import com.ixnevan.sdk.screensharing.internal.storage.PathCheck;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.event.EventListener;
import com.ixnevan.teamviewerlib.gui.MessageDialogs;
import com.ixnevan.teamviewerlib.network.Network;
import com.ixnevan.teamviewerlib.util.RunnableScheduler;
import com.ixnevan.teamviewerlib.util.UiThread;

import java.util.concurrent.atomic.AtomicBoolean;

public class SessionInitializer
{

    private static final String LOGTAG = "TVSessionInitializer";

    /*
     * External helpers
     */
    private final Application application;
    private final ApplicationLifecycleHandler host;

    /**
     * Only ever set to true (by cancel or the timeout), never reset, so an instance starts at most
     * one session.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * A one-shot timer whose only task is noConnectionTask.
     */
    private final RunnableScheduler keepAliveTimer;
    private final EventListener keepAliveListener = new EventListener() {
        @Override
        public void handleEvent(EventHub.EventType type, EventData data) {
            Network.NetworkState networkState = (Network.NetworkState) data.getValue(EventKey.EP_ONLINE_STATE);
            onKeepAliveResult(networkState);
        }
    };

    /**
     * Fires only if no Online or Offline state arrives in time, because onKeepAliveResult cancels
     * the timer in either case.
     */
    private final Runnable noConnectionTask = new Runnable() {
        @Override
        public void run() {
            // Setting cancelled first makes any late keep-alive or token result be ignored.
            cancelled.set(true);
            EventHub.getInstance().unregisterEventListener(keepAliveListener);
            MessageDialogs.show(ScreenSharingResources.Strings.tv_connectNoConnection);
            shutdownWithError(ErrorCode.NO_NETWORK_CONNECTION, true);
        }
    };

    private final PathCheck.ResultCallback tokenCheckCallback = new PathCheck.ResultCallback()
    {
        @Override
        public void onResult(final boolean valid)
        {
            // A result arriving after cancellation is dropped, so widgets already released are not
            // passed into a new session.
            if (cancelled.get()) {
                Logging.info(LOGTAG, "Ignoring Token check result. Already cancelled.");
            }
            else {
                if (valid) {
                    Logging.debug(LOGTAG, "Token is valid");
                    createSession();
                }
                else {
                    Logging.warning(LOGTAG, "Token invalid or check failed");
                    shutdownWithError(ErrorCode.TOKEN_INVALID, true);
                }
            }
        }
    };

    private final StartCallback callback;

    private final String sessionToken;

    /*
     * Widgets used for the session
     */
    private final SessionWidget sessionWidget;
    private final View overlayView;
    private final TrashWidget trashWidget;
    private final WebsiteUrlWidget websiteWidget;

    /**
     * Creates a new TVSessionInitializer. Starts the KeepAlive connection, checks the token and creates the session
     * with the given widgets.
     *
     * @param host       the application lifecycle tracker to base the widgets on
     * @param token      the session token to connect
     * @param callback   a callback that will be notified on the result of the session creation
     */
    public SessionInitializer(Application application, ApplicationLifecycleHandler host, String token,
                              StartCallback callback, SessionWidget sessionWidget, View overlayView,
                              TrashWidget trashWidget, WebsiteUrlWidget websiteWidget)
    {
        this.application = application;
        this.host = host;
        this.sessionToken = token;
        this.callback = callback;

        this.sessionWidget = sessionWidget;
        this.overlayView = overlayView;
        this.trashWidget = trashWidget;
        this.websiteWidget = websiteWidget;

        // Created here but armed only by startKeepAlive.
        keepAliveTimer = new RunnableScheduler(noConnectionTask);
    }

    public void start()
    {
        Logging.info(LOGTAG, "Starting up");
        // Calling start after cancel does not start the network.
        if (!cancelled.get()) {
            startKeepAlive();
        }
        else {
            Logging.warning(LOGTAG, "Not starting KeepAlive, user already cancelled.");

        }
    }

    /**
     * Called to cancel the initialization of the session. This stops the KeepAlive connection. Cancellation is not
     * immediate, the error callback is fired asynchronously.
     */
    public void cancel()
    {
        // compareAndSet lets only the first call act; later calls just log a warning.
        if (cancelled.compareAndSet(false, true)) {
            Logging.info(LOGTAG, "User cancelled initialization.");
            EventHub.getInstance().unregisterEventListener(keepAliveListener);
            keepAliveTimer.cancelTask();

            // fire error callback
            UiThread.CACHEDTHREADPOOL.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    shutdownWithError(ErrorCode.USER_CANCELLED, true);
                }
            });
        }
        else {
            Logging.warning(LOGTAG, "Ignoring subsequent call to cancel initialization.");
        }
    }

    /*
     * Internal methods
     */

    private void startKeepAlive()
    {
        // The listener is registered before Network.start so a state change raised by starting is
        // delivered.
        EventHub.getInstance().registerEventListener(keepAliveListener, EventHub.EventType.EVENT_KEEP_ALIVE_STATE_CHANGED);
        // this will be cancelled in onKeepAliveResult when online or offline
        keepAliveTimer.scheduleOnce(120 * 1000);
        Network.start();
    }

    private void onKeepAliveResult(Network.NetworkState state)
    {
        if (cancelled.get()) {
            Logging.warning(LOGTAG, "Ignoring KeepAlive startup result, already cancelled by user.");
        }
        else if ((state == Network.NetworkState.Online) || (state == Network.NetworkState.Offline)) {
            EventHub.getInstance().unregisterEventListener(keepAliveListener);
            keepAliveTimer.cancelTask();
            if (state == Network.NetworkState.Online) {
                Logging.info(LOGTAG, "KeepAlive is now connected");
                checkToken();
            }
            else {
                Logging.info(LOGTAG, "KeepAlive startup failed with state " + state);
                // false because the network did not come up, so shutdownWithError skips
                // Network.stop.
                shutdownWithError(ErrorCode.NO_NETWORK_CONNECTION, false);
            }
        }
    }

    private void checkToken()
    {
        if (!cancelled.get()) {
            PathCheck.checkAsync(sessionToken, tokenCheckCallback);
        }
        else {
            Logging.warning(LOGTAG, "Skipped token check, already cancelled by user.");
        }
    }

    private void createSession()
    {
        if (!cancelled.get()) {
            Logging.info(LOGTAG, "Creating new session");

            // The session receives the same widgets and host, which shutdownWithError would
            // otherwise release.
            final ScreenSharingSessionImpl session = new ScreenSharingSessionImpl(
                    application, host, sessionWidget, overlayView, trashWidget,
                    websiteWidget, sessionToken);

            notifySessionReady(session);
        }
        else {
            Logging.warning(LOGTAG, "Skipped session creation, already cancelled by user.");
        }
    }

    /**
     * Removes the widgets from WidgetManager and releases each one, which also unregisters their
     * lifecycle listeners and the trash drop target. It then stops the network when asked,
     * unregisters the host, tells the SDK, and reports the error last.
     */
    private void shutdownWithError(ErrorCode error, final boolean keepAliveRunning)
    {
        final WidgetManager widgetManager = WidgetManager.getInstance();
        widgetManager.removePersistentWidget(sessionWidget);
        widgetManager.removeMovingWidget(trashWidget);
        widgetManager.removeMovingWidget(websiteWidget);

        sessionWidget.release();
        trashWidget.release();
        websiteWidget.release();

        // true for the timeout, an invalid token and cancel; false only for the Offline result.
        if (keepAliveRunning) {
            Network.stop();
        }
        host.unregister();
        ScreenSharingSdk.getInstance().onSessionStopped();

        notifyError(error);
    }

    private void notifySessionReady(final ScreenSharingSession session)
    {
        // Both outcomes reach the StartCallback on the main thread, whichever thread produced
        // them.
        UiThread.MAIN.execute(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onSessionCreated(session);
            }
        });
    }

    private void notifyError(final ErrorCode error)
    {
        UiThread.MAIN.execute(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(error);
            }
        });
    }
}
