/*
 * Declares the contract a screen-sharing component uses to follow the host app: it adds
 * LifecycleListener and OrientationChangeListener callbacks, reads the current foreground
 * Activity, and calls unregister to detach from the application when done.
 */
package com.ixnevan.sdk.screensharing.internal;

import android.app.Activity;

public interface ApplicationLifecycleHandler
{
  interface LifecycleListener
  {
    void onResumed(Activity activity);
    void onPaused(Activity activity);
    void onForegroundRestored();
    void onMemoryTrimmed();
  }

  interface OrientationChangeListener
  {
    void onOrientationChanged();
  }

  public abstract void addListener(LifecycleListener listener);
  public abstract void removeListener(LifecycleListener listener);
  public abstract void addOrientationListener(OrientationChangeListener listener);
  public abstract Activity getActivity();
  public abstract void unregister();
}
