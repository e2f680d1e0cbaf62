package com.ixnevan.sdk.screensharing.api;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.sdk.screensharing.internal.ScreenSharingSdk;

/**
 * Foreground service that runs with the notification passed in {@link #EXTRA_NOTIFICATION}.
 * When the task is removed, the active ScreenSharingSession is stopped.
 */
public final class TVSessionService extends Service
{

    /**
     * A missing notification stops the service and returns START_NOT_STICKY, so the system does
     * not restart it without one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A sticky restart delivers a null intent; treat it like a missing notification.
        final Notification notification = intent != null ? (Notification) intent.getParcelableExtra(EXTRA_NOTIFICATION) : null;
        if (notification == null)
        {
            Logging.error(LOG_TAG, "onStartCommand called without notification.");
            stopSelf();
            return START_NOT_STICKY;
        }

        Logging.info(LOG_TAG, "Starting up.");
        // Notification id 1; startForeground requires a non-zero id.
        startForeground(1, notification);
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        Logging.info(LOG_TAG, "Stopping.");
        // true also removes the foreground notification.
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);

        // May be null when no session exists, in which case nothing is stopped.
        ScreenSharingSession activeSession = ScreenSharingSdk.getInstance().getSessionApi();
        if (activeSession != null)
        {
            activeSession.stop();
        }
    }

    private static final String EXTRA_NOTIFICATION = "com.ixnevan.service.notification";
    private static final String LOG_TAG = "TVSessionService";
}
