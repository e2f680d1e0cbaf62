/*
 * Builds the capture objects for an application. The constructor creates one ActivityTracker, tied
 * to the given lifecycle handler, and keeps it in a list.
 */
package com.ixnevan.sdk.screensharing.internal.capture;

import android.app.Application;

import com.ixnevan.incomingsessionlib.listeners.ListenerRegistry;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandler;

import java.util.ArrayList;
import java.util.List;

public class CaptureHandlers
    implements ListenerRegistry.Listener
{

  /**
   * The initial capacity of one fits the single tracker added below.
   */
  final List<Object> listeners = new ArrayList<>(1);

  public CaptureHandlers(Application application,
                         ApplicationLifecycleHandler lifecycleHandler)
  {
    listeners.add(new ActivityTracker(application, lifecycleHandler));
  }
}
