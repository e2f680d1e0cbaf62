/*
 * Keeps a reference to whichever activity the lifecycle handler reports as resumed, and clears it
 * when that activity pauses. The constructor first takes the handler's current activity, then
 * registers a listener so that later resume and pause events update the reference.
 */
package com.ixnevan.sdk.screensharing.internal.capture;

import android.app.Activity;
import android.content.Context;

import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandler;

public final class ActivityTracker
{

  private final ViewGrabber viewGrabber;
  private final ApplicationLifecycleHandler lifecycleHandler;
  private Activity activity;

  /**
   * Resume sets the tracked activity and pause sets it to null. Foreground-restore and memory-trim
   * events leave it unchanged.
   */
  private final ApplicationLifecycleHandler.LifecycleListener activityListener = new ApplicationLifecycleHandler.LifecycleListener() {

    @Override
    public void onResumed(Activity activity) {
      setActivity(activity);
    }

    @Override
    public void onPaused(Activity activity) {
      setActivity(null);
    }

    @Override
    public void onForegroundRestored() {
      // no-op
    }

    @Override
    public void onMemoryTrimmed() {
      // no-op
    }
  };

  public ActivityTracker(Context context,
                         ApplicationLifecycleHandler lifecycleHandler)
  {
    viewGrabber = new ViewGrabber(context);
    setActivity(lifecycleHandler.getActivity());
    this.lifecycleHandler = lifecycleHandler;
    this.lifecycleHandler.addListener(activityListener);
  }

  private void setActivity(Activity activity)
  {
    this.activity = activity;
  }
}
