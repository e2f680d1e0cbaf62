/*
 * Turns the application's activity and component callbacks into ApplicationLifecycleHandler
 * events, tracking the resumed activity and a few flags between calls. The constructor registers
 * with the Application, and unregister removes those registrations again. Orientation changes are
 * gathered in onConfigurationChanged and onActivityStopped, and are only delivered at the next
 * onActivityStarted after a configuration-driven restart. A memory trim at UI_HIDDEN or above is
 * announced at once, and its matching onForegroundRestored comes at the next activity start.
 */
package com.ixnevan.sdk.screensharing.internal;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixnevan.corelib.logging.Logging;

import java.util.concurrent.CopyOnWriteArrayList;

public class ApplicationLifecycleHandlerImpl implements Application.ActivityLifecycleCallbacks,
                                                        ComponentCallbacks2,
                                                        ApplicationLifecycleHandler
{
  /**
   * Copy-on-write lists: each dispatch loop iterates a snapshot, so a listener that removes itself
   * mid-loop causes no ConcurrentModificationException.
   */
  private final CopyOnWriteArrayList<OrientationChangeListener> orientationListeners = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
  private final Application application;

  private int orientation = Configuration.ORIENTATION_UNDEFINED;
  private Activity activity;
  private boolean configurationChanging = false;
  private boolean orientationChanged = false;
  private boolean trimmed = false;

  public ApplicationLifecycleHandlerImpl(Activity activity)
  {
    this.activity = activity;
    Application application = activity.getApplication();
    application.registerActivityLifecycleCallbacks(this);
    application.registerComponentCallbacks(this);
    // Seeds the last known orientation so the first onConfigurationChanged compares against the
    // real value.
    orientation = application.getResources().getConfiguration().orientation;
    this.application = application;
  }

  @Override
  public void unregister()
  {
    application.unregisterActivityLifecycleCallbacks(this);
    application.unregisterComponentCallbacks(this);
  }

  @Override
  public void addListener(LifecycleListener listener)
  {
    listeners.add(listener);
  }

  @Override
  public void removeListener(LifecycleListener listener)
  {
    listeners.remove(listener);
  }

  @Override
  public void addOrientationListener(OrientationChangeListener listener)
  {
    orientationListeners.add(listener);
  }

  @Override
  public Activity getActivity()
  {
    return activity;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState)
  {
  }

  @Override
  public void onActivityStarted(Activity activity)
  {
    // Example: rotating the device sets orientationChanged in onConfigurationChanged and
    // configurationChanging in onActivityStopped, so this start fires each orientation listener
    // once and resets both flags.
    if (configurationChanging)
    {
      configurationChanging = false;
      if (orientationChanged)
      {
        for (OrientationChangeListener orientationListener : orientationListeners)
        {
          orientationListener.onOrientationChanged();
        }
      }
    }
    // Cleared on every start, so an orientation change that is not followed by a
    // configuration-driven stop is dropped rather than reported later.
    orientationChanged = false;
    // Pairs with onTrimMemory: a trim that set the flag yields one onForegroundRestored at the
    // next activity start.
    if (trimmed)
    {
      trimmed = false;
      for (LifecycleListener listener : listeners)
      {
        listener.onForegroundRestored();
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity)
  {
    this.activity = activity;
    for (LifecycleListener listener : listeners)
    {
      listener.onResumed(activity);
    }
  }

  @Override
  public void onActivityPaused(Activity activity)
  {
    for (LifecycleListener listener : listeners)
    {
      listener.onPaused(activity);
    }
    // Listeners see onPaused before the reference is cleared; a pause of an activity other than
    // the recorded one leaves the reference untouched and is only logged.
    if (this.activity == activity)
    {
      this.activity = null;
    }
    else
    {
      Logging.error("ApplicationLifecycleHandlerImpl", "onActivityPaused: Current activity was no registered previously!");
    }
  }

  @Override
  public void onActivityStopped(Activity activity)
  {
    if (activity.isChangingConfigurations())
    {
      configurationChanging = true;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
  {
  }

  @Override
  public void onActivityDestroyed(Activity activity)
  {
  }

  @Override
  public void onConfigurationChanged(Configuration config)
  {
    // Records a differing orientation only; the listeners are told later, in onActivityStarted.
    if (config.orientation != orientation)
    {
      orientationChanged = true;
      orientation = config.orientation;
    }
  }

  @Override
  public void onLowMemory()
  {
  }

  @Override
  public void onTrimMemory(int level)
  {
    // TRIM_MEMORY_UI_HIDDEN and the higher background levels mean the app's UI is no longer
    // visible; the lower running-level trims are ignored.
    if (level >= TRIM_MEMORY_UI_HIDDEN)
    {
      trimmed = true;
      for (LifecycleListener listener : listeners)
      {
        listener.onMemoryTrimmed();
      }
    }
  }
}
