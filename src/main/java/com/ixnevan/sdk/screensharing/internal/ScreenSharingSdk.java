/*
 * Single entry point that starts a screen-sharing session and tracks it through the SdkState
 * machine under one lock. start runs the permission, OS version and network checks, moves
 * Uninitialized or Idle to Initializing, and calls initialize. initialize builds the floating
 * widgets on the main thread and then continues on a pool thread, where the first run loads the
 * native library and core services in initializeSdk and later runs skip that step. If no stop was
 * requested in the meantime, a SessionInitializer takes over. The onSession methods then move the
 * state to SessionRunning or back to Idle, and stopSession routes a stop to whichever stage is
 * active.
 */
package com.ixnevan.sdk.screensharing.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.api.ErrorCode;
import com.ixnevan.sdk.screensharing.api.ScreenSharingSession;
import com.ixnevan.sdk.screensharing.api.StartCallback;
import com.ixnevan.sdk.screensharing.api.TVSessionService;
import com.ixnevan.sdk.screensharing.internal.gui.widget.SessionWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.TrashWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WebsiteUrlWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WidgetManager;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.AnchoredContentWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.dialog.WaitingView;
import com.ixnevan.sdk.screensharing.internal.session.SessionInitializer;
import com.ixnevan.teamviewerlib.NativeLibTvExt;
import com.ixnevan.teamviewerlib.VersionInfoLogger;
import com.ixnevan.teamviewerlib.callbacks.Listener;
import com.ixnevan.teamviewerlib.feature.FeatureFlags;
import com.ixnevan.teamviewerlib.gui.MessageDialogs;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogRegistry;
import com.ixnevan.teamviewerlib.network.Network;
import com.ixnevan.teamviewerlib.session.AppContext;
import com.ixnevan.teamviewerlib.session.AppPreferences;
import com.ixnevan.teamviewerlib.session.SingletonManager;
import com.ixnevan.teamviewerlib.settings.Setting;
import com.ixnevan.teamviewerlib.settings.Settings;
import com.ixnevan.teamviewerlib.swig.tvmodellocator.BackendFactoryAndroid;
import com.ixnevan.teamviewerlib.util.HelperFuncs;
import com.ixnevan.teamviewerlib.util.UiThread;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ScreenSharingSdk
{
  /**
   * Created eagerly; the private constructor keeps it the only instance.
   */
  private static final ScreenSharingSdk INSTANCE = new ScreenSharingSdk();

  public static ScreenSharingSdk getInstance()
  {
    return INSTANCE;
  }

  /**
   * Guards state, sessionInitializer and cancelRequested. Callbacks and session work run outside it.
   */
  private final Object lock = new Object();

  /**
   * Set by onSessionStarted and cleared by onSessionReleased; stopSession calls stop on it while
   * the state is SessionRunning.
   */
  private ScreenSharingSession sessionApi;
  private SessionInitializer sessionInitializer;
  private SdkState state = SdkState.Uninitialized;
  /**
   * Set by stopSession while Initializing, consumed by the background task in initialize, which
   * resets it.
   */
  private boolean cancelRequested = false;

  /**
   * Both checks cache success only, so a failed check runs again on the next start.
   */
  private boolean permissionsChecked = false;
  private boolean versionChecked = false;

  private ScreenSharingSdk()
  {
  }

  public void start(Activity activity, String sdkToken, StartCallback cb)
  {
    // The checks run in order and stop at the first failure; checkPermissions throws instead of
    // returning false, while the other two report an error through cb.
    if (!(checkPermissions(activity) && checkAndroidVersion(cb) && checkNetwork(cb, activity)))
    {
      return;
    }
    SdkState lastState;
    // Only Uninitialized and Idle are claimed here, so of two racing start calls only one can win;
    // the other sees Initializing and gets SESSION_ALREADY_RUNNING.
    synchronized (lock)
    {
      lastState = state;
      switch(lastState)
      {
        case Uninitialized:
        case Idle:
          state = SdkState.Initializing;
          break;
      }
    }
    // Uninitialized needs the one-time native setup; Idle means that setup already succeeded, so
    // initialize skips initializeSdk.
    if (lastState == SdkState.Uninitialized)
    {
      initialize(true, activity, sdkToken, cb);
    }
    else if (lastState == SdkState.Idle)
    {
      initialize(false, activity, sdkToken, cb);
    }
    else if (lastState == SdkState.InitializationFailed)
    {
      // start never leaves InitializationFailed, so once setup fails every later start is refused
      // with INTERNAL_ERROR.
      reportError(cb, ErrorCode.INTERNAL_ERROR);
    }
    else if (lastState == SdkState.Initializing || lastState == SdkState.SessionInitializing || lastState == SdkState.SessionRunning)
    {
      reportError(cb, ErrorCode.SESSION_ALREADY_RUNNING);
    }
    else
    {
      Logging.error("SDKApplication", "Application is in an undefined state.");
      reportError(cb, ErrorCode.INTERNAL_ERROR);
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  public void onSessionStarted(ScreenSharingSession session)
  {
    synchronized (lock)
    {
      // Hands control from the initializer to the running session; from now on stopSession calls
      // sessionApi.stop.
      state = SdkState.SessionRunning;
      sessionApi = session;
      sessionInitializer = null;
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  public void onSessionReleased()
  {
    synchronized (lock)
    {
      // Back to Idle, so the next start reuses the loaded SDK through initialize(false, ...).
      state = SdkState.Idle;
      sessionApi = null;
    }
  }

  @SuppressWarnings("UnusedDeclaration")
  public void onSessionStopped()
  {
    synchronized (lock)
    {
      // Ends setup without a running session and drops the initializer that stopSession would
      // otherwise cancel.
      state = SdkState.Idle;
      sessionInitializer = null;
    }
  }

  public void stopSession()
  {
    synchronized (lock)
    {
      if (state == SdkState.Initializing)
      {
        // The background task in initialize reads this flag before it creates the
        // SessionInitializer, then aborts with USER_CANCELLED.
        cancelRequested = true;
      }
      else if (state == SdkState.SessionInitializing)
      {
        // Non-null here: sessionInitializer and SessionInitializing are set together under this lock.
        sessionInitializer.cancel();
      }
      else if (state == SdkState.SessionRunning)
      {
        sessionApi.stop();
      }
      else
      {
        // Uninitialized, Idle and InitializationFailed have nothing to stop.
        Logging.error("SDKApplication", "stopSession called in an invalid state");
      }
    }
  }

  public ScreenSharingSession getSessionApi()
  {
    return sessionApi;
  }

  private boolean checkPermissions(Context context)
  {
    if (permissionsChecked)
    {
      return true;
    }
    // The loop skips a null entry, so the overlay permission is only checked as a manifest
    // permission below API 23.
    String[] requiredPermissions = {
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? null : "android.permission.SYSTEM_ALERT_WINDOW",
      "android.permission.INTERNET",
      "android.permission.ACCESS_WIFI_STATE",
      "android.permission.ACCESS_NETWORK_STATE",
      "android.permission.WAKE_LOCK"
    };
    for (String permission : requiredPermissions)
    {
      if (permission != null && !HelperFuncs.hasPermission(context, permission))
      {
        throw new IllegalStateException("Permission " + permission + " is missing");
      }
    }
    // resolveService returns null when the manifest declares no TVSessionService, which
    // SessionServiceController starts while the app is hidden.
    Intent i = new Intent(context, TVSessionService.class);
    ResolveInfo info = context.getPackageManager().resolveService(i, 0);
    if (info == null)
    {
      throw new IllegalStateException("TVSessionService not added to the app manifest.");
    }
    permissionsChecked = true;
    return true;
  }

  private boolean checkAndroidVersion(StartCallback cb)
  {
    if (versionChecked)
    {
      return true;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    {
      Logging.error("SDKApplication", "Android Version too low.");
      reportError(cb, ErrorCode.DEVICE_OS_NOT_SUPPORTED);
      return false;
    }
    versionChecked = true;
    return true;
  }

  private boolean checkNetwork(StartCallback cb, Context context)
  {
    ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Without a ConnectivityManager the check is skipped and start proceeds.
    if (manager != null)
    {
      NetworkInfo info = manager.getActiveNetworkInfo();
      // If there is no active network, or it is not connected, the user sees a message dialog and
      // cb gets NO_NETWORK_CONNECTION.
      if (info == null || !info.isConnected())
      {
        Logging.error("SDKApplication", "Network not connected.");
        MessageDialogs.showMessage(context, ScreenSharingResources.Strings.tv_connectNoConnection);
        reportError(cb, ErrorCode.NO_NETWORK_CONNECTION);
        return false;
      }
    }
    else
    {
      Logging.warning("SDKApplication", "Failed to retrieve ConnectivityManager.");
    }
    return true;
  }

  private void initialize(final boolean needsInit, final Activity activity, final String sdkToken, final StartCallback cb)
  {
    // The page calls start() on its bridge thread; the widgets are views and are made on the main thread.
    if (!HelperFuncs.isMainThread())
    {
      UiThread.MAIN.post(new Runnable()
      {
        @Override
        public void run()
        {
          initialize(needsInit, activity, sdkToken, cb);
        }
      });
      return;
    }
    // From here on this runs on the main thread; the lifecycle handler and widgets go to the
    // SessionInitializer, or are torn down again on cancel or failure.
    final ApplicationLifecycleHandler lifecycle = new ApplicationLifecycleHandlerImpl(activity);
    final Application application = activity.getApplication();
    final SessionWidget sessionWidget = new SessionWidget(application, lifecycle);
    final AnchoredContentWidget widgetContainer = new AnchoredContentWidget(application);
    sessionWidget.setController(widgetContainer);
    final TrashWidget trashWidget = new TrashWidget(application, lifecycle);
    final WebsiteUrlWidget teamViewerWidget = new WebsiteUrlWidget(application);
    WidgetManager widgetManager = WidgetManager.getInstance();
    widgetManager.addMovingWidget(trashWidget);
    widgetManager.addMovingWidget(teamViewerWidget);
    widgetManager.addPersistentWidget(sessionWidget);
    // The session widget is attached and shown with a WaitingView as its content while setup
    // continues off the main thread.
    sessionWidget.attach();
    sessionWidget.showAtViewPosition();
    final WaitingView view = new WaitingView(application);
    sessionWidget.showContent(view);
    // Setup continues on a pool thread, because initializeSdk blocks while it waits for work that
    // it posts to the main thread.
    UiThread.CACHEDTHREADPOOL.submit(new Runnable()
    {
      @Override
      public void run()
      {
        // When needsInit is false, initializeSdk is skipped; when it is true, a false result from
        // initializeSdk counts as a failed setup.
        if (!needsInit || initializeSdk(application))
        {
          boolean hasSession = false;
          synchronized (lock)
          {
            // Checked in the same lock that stopSession uses to set it. A stop arriving before
            // this point cancels here; a later stop goes to sessionInitializer.cancel(). The flag is reset so
            // the next start() is not cancelled.
            if (!cancelRequested)
            {
              hasSession = true;
              state = SdkState.SessionInitializing;
              sessionInitializer = new SessionInitializer(application, lifecycle, sdkToken, cb, sessionWidget, view, trashWidget, teamViewerWidget);
            }
            else
            {
              cancelRequested = false;
              state = SdkState.Idle;
            }
          }
          if (hasSession)
          {
            // Started after the lock is released; from this point stopSession reaches this
            // initializer through cancel.
            sessionInitializer.start();
          }
          else
          {
            Logging.warning("SDKApplication", "Initialization was cancelled by user.");
            // Undoes what the main-thread part built: the widgets are removed and released and the
            // lifecycle callbacks are unregistered, while the state is already Idle.
            disposeWidgets(sessionWidget, trashWidget, teamViewerWidget);
            lifecycle.unregister();
            reportError(cb, ErrorCode.USER_CANCELLED);
          }
        }
        else
        {
          Logging.error("SDKApplication", "Initialization failed.");
          synchronized (lock)
          {
            // start never retries from this state; later calls get INTERNAL_ERROR.
            state = SdkState.InitializationFailed;
          }
          disposeWidgets(sessionWidget, trashWidget, teamViewerWidget);
          lifecycle.unregister();
          reportError(cb, ErrorCode.INTERNAL_ERROR);
        }
      }
    });
  }

  private void reportError(final StartCallback cb, final ErrorCode code)
  {
    // cb is always invoked through UiThread.MAIN, including when the error comes from the pool
    // thread in initialize.
    UiThread.MAIN.submit(new Runnable()
    {
      @Override
      public void run()
      {
        cb.onError(code);
      }
    });
  }

  private void disposeWidgets(FloatingWidget... widgets)
  {
    WidgetManager manager = WidgetManager.getInstance();
    // Each widget is removed from the WidgetManager before it is released.
    for (FloatingWidget widget : widgets)
    {
      manager.removeWidget(widget);
      widget.release();
    }
  }

  /**
   * Runs on the pool thread, and any false return makes the caller set InitializationFailed. The
   * steps build on each other, so their order matters.
   */
  private boolean initializeSdk(Application application)
  {
    try
    {
      // The native runtime library is loaded first; if it is missing, nothing else is set up.
      NativeLibTvExt.loadLibrary("gnustl_shared");
    }
    catch (UnsatisfiedLinkError e)
    {
      e.printStackTrace();
      return false;
    }
    // AppContext comes before the dialog factory, because that factory's createDialog reads
    // AppContext.getContext.
    AppContext.initialize(application);
    DialogRegistry.setDialogFactory(new ScreenSharingDialogFactory());
    File logdir = application.getFilesDir();
    // The log directory is set before Logging.initialized is checked; getFilesDir can return null,
    // and then no directory is set.
    if (logdir != null)
    {
      Logging.setLogDirectory(logdir.getAbsolutePath());
    }
    if (!Logging.initialized)
    {
      return false;
    }
    Logging.setup(true, application);
    Logging.info("SDKApplication", "Initialization started.");
    MessageDialogs.initialize(application);
    AppPreferences.init(application);
    FeatureFlags.isEnabled();
    NativeLibTvExt.load();
    // load can leave the library unloaded without throwing, which is detected here.
    if (!NativeLibTvExt.isLoaded())
    {
      return false;
    }
    VersionInfoLogger.logVersionInfo();
    Settings.set(Settings.Scope.CLIENT, Setting.P_ADV_HIDE_ONLINESTATE_OF_TV, true);
    // Runs on the main thread while this thread blocks in future.get until it is done, so
    // initializeSdk must not itself run on the main thread.
    Future<?> future = UiThread.MAIN.submit(new Runnable()
    {
      @Override
      public void run()
      {
        BackendFactoryAndroid.getFrontendDispatcher();
      }
    });
    try
    {
      future.get();
    }
    catch (InterruptedException | ExecutionException e)
    {
      Logging.error("SDKApplication", "Exception during SingletonManager instance creation: " + e.getMessage());
      return false;
    }
    Network.initialize();
    DialogRegistry.setListener(new Listener()
    {
    });
    // The factory must be set before getInstance, so that the singleton's manager is a
    // ModuleInitializer.
    SingletonManager.setFactory(ModuleInitializer.createFactory());

    // The same main-thread handoff as above: the SingletonManager is created there, and an
    // interrupt or an exception fails the setup.
    future = UiThread.MAIN.submit(new Runnable()
    {
      @Override
      public void run()
      {
        SingletonManager.getInstance();
      }
    });
    try
    {
      future.get();
    }
    catch (InterruptedException | ExecutionException e)
    {
      Logging.error("SDKApplication", "Exception during SingletonManager instance creation: " + e.getMessage());
      return false;
    }

    Logging.info("SDKApplication", "Initialization finished.");

    return true;
  }

  /**
   * Uninitialized goes to Initializing, then SessionInitializing, then SessionRunning, then Idle.
   * Idle re-enters Initializing on start, a cancel returns to Idle, and a failed setup ends in
   * InitializationFailed.
   */
  static enum SdkState
  {
    Uninitialized,
    InitializationFailed,
    Initializing,
    Idle,
    SessionInitializing,
    SessionRunning
  }
}
