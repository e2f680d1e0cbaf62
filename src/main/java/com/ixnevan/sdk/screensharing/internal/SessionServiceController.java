/*
 * Keeps a service with a status notification running while the host app's UI is hidden during
 * screen sharing. After register, a memory trim reported by the lifecycle handler marks the app as
 * in the background and shows one of three notifications. When the service already runs, the
 * notification is re-posted; otherwise TVSessionService is started with it. onForegroundRestored
 * stops the service again. Tapping the notification reopens the activity that was last paused, or
 * the app's launch activity when none is recorded.
 */
package com.ixnevan.sdk.screensharing.internal;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.api.TVSessionService;
import com.ixnevan.teamviewerlib.gui.MessageDialogs;
import com.ixnevan.teamviewerlib.util.HelperFuncs;

import java.util.concurrent.atomic.AtomicBoolean;

public class SessionServiceController
{
  private final Context context;
  private final ApplicationLifecycleHandler lifecycleHandler;
  /**
   * Flipped only by compareAndSet in startService and stopService, so repeated starts or stops are
   * refused and only logged.
   */
  private final AtomicBoolean serviceRunning = new AtomicBoolean(false);
  private boolean inBackground = false;
  private boolean sessionStarted = false;
  private String remoteUser = "";
  private boolean stillConnected = false;
  private final Object lock = new Object();
  /**
   * Class of the activity paused last; null while an activity is resumed.
   */
  private Class<? extends Activity> lastActivityClass = null;

  private final ApplicationLifecycleHandler.LifecycleListener lifecycleListener = new ApplicationLifecycleHandler.LifecycleListener()
  {
    @Override
    public void onForegroundRestored()
    {
      synchronized (lock)
      {
        inBackground = false;
      }
      stopService();
    }

    @Override
    public void onMemoryTrimmed()
    {
      // Precedence is still-connected, then session-started, then waiting; for example, with both
      // flags true the still-connected text is shown.
      synchronized (lock)
      {
        inBackground = true;
        if (stillConnected)
        {
          showStillConnectedNotification();
        }
        else if (sessionStarted)
        {
          showSessionStartedNotification();
        }
        else
        {
          showWaitingNotification();
        }
      }
    }

    @Override
    public void onResumed(Activity activity)
    {
      // Example: pressing home pauses the visible activity, onPaused records its class before the
      // UI_HIDDEN trim, and the notification then reopens that activity.
      lastActivityClass = null;
    }

    @Override
    public void onPaused(Activity activity)
    {
      lastActivityClass = activity.getClass();
    }
  };

  public SessionServiceController(Context context, ApplicationLifecycleHandler lifecycleHandler)
  {
    this.lifecycleHandler = lifecycleHandler;
    // Keeps the application context, so the controller holds no activity and can start or stop the
    // service after activities end.
    this.context = context.getApplicationContext();
  }

  public void register()
  {
    lifecycleHandler.addListener(lifecycleListener);
  }

  public void unregister()
  {
    lifecycleHandler.removeListener(lifecycleListener);
    // Checked first so that an idle controller does not hit the not-running warning in
    // stopService.
    if (serviceRunning.get())
    {
      stopService();
    }
  }

  public void onSessionStopped()
  {
    synchronized (lock)
    {
      // The next trim then shows the waiting notification, unless stillConnected is set.
      sessionStarted = false;
    }
  }

  private void startService(String title, String text, String tickerText)
  {
    if (!serviceRunning.compareAndSet(false, true))
    {
      Logging.warning("SessionServiceController", "startService: Service already running");
      return;
    }
    // The notification travels to TVSessionService in an intent extra under the key below.
    Notification notification = MessageDialogs.createNotification(title, text, tickerText, ScreenSharingResources.Drawables.tv_notification_icon, false, createContentIntent(), 4);
    Intent i = new Intent(context, TVSessionService.class);
    i.putExtra("com.ixnevan.service.notification", notification);
    context.startService(i);
  }

  private void stopService()
  {
    if (!serviceRunning.compareAndSet(true, false))
    {
      Logging.warning("SessionServiceController", "stopService: Service not running");
      return;
    }
    Intent i = new Intent(context, TVSessionService.class);
    context.stopService(i);
  }

  private void showWaitingNotification()
  {
    String title = context.getString(ScreenSharingResources.Strings.tv_teamviewer);
    String content_text = context.getString(ScreenSharingResources.Strings.tv_qs_notification_waiting_content);
    String ticker_string = context.getString(ScreenSharingResources.Strings.tv_qs_notification_waiting_content);
    // startService would refuse while the service runs, so the new text is posted as a
    // notification directly.
    if (serviceRunning.get())
    {
      Notification n = MessageDialogs.createNotification(title, content_text, ticker_string, ScreenSharingResources.Drawables.tv_notification_icon, false, createContentIntent(), 4);
      MessageDialogs.showNotification(n, 1);
    }
    else
    {
      startService(title, content_text, ticker_string);
    }
  }

  private void showSessionStartedNotification()
  {
    String title = context.getString(ScreenSharingResources.Strings.tv_teamviewer);
    // remoteUser is formatted into the session-started text, and the same string serves as both
    // content and ticker.
    String text = HelperFuncs.formatString(ScreenSharingResources.Strings.tv_rs_event_session_started, new Object[]{remoteUser});
    if (serviceRunning.get())
    {
      Notification n = MessageDialogs.createNotification(title, text, text, ScreenSharingResources.Drawables.tv_notification_icon, false, createContentIntent(), 4);
      MessageDialogs.showNotification(n, 1);
    }
    else
    {
      startService(title, text, text);
    }
  }

  private void showStillConnectedNotification()
  {
    String title = context.getString(ScreenSharingResources.Strings.tv_teamviewer);
    String content_text = context.getString(ScreenSharingResources.Strings.tv_tickertext_still_connected);
    String ticker_string = context.getString(ScreenSharingResources.Strings.tv_tickertext_still_connected);
    if (serviceRunning.get())
    {
      Notification n = MessageDialogs.createNotification(title, content_text, ticker_string, ScreenSharingResources.Drawables.tv_notification_icon, false, createContentIntent(), 4);
      MessageDialogs.showNotification(n, 1);
    }
    else
    {
      startService(title, content_text, ticker_string);
    }
  }

  private Intent createContentIntent()
  {
    Class<? extends Activity> activityClass = lastActivityClass;
    // With no paused activity recorded, this falls back to the package's launch intent, flagged to
    // open in a new task or to reuse the top instance.
    if(activityClass == null)
    {
      Logging.warning("SessionServiceController", "Using launcher intent for notification.");
      Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
      i.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP |
                  Intent.FLAG_ACTIVITY_NEW_TASK);
      return i;
    }
    Intent i = new Intent(context, activityClass);
    // CLEAR_TOP with SINGLE_TOP brings an existing instance of that activity forward and closes
    // the activities above it, instead of stacking a new instance.
    i.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return i;
  }
}
