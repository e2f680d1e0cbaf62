package com.ixnevan.sdk.screensharing.internal;

public class LifecycleBinder
{
  private ApplicationLifecycleHandler handler;
  private ApplicationLifecycleHandler.LifecycleListener listener;

  /**
   * Detaches the stored listener from its handler. Both must be set before this is called.
   */
  public void unbind()
  {
    handler.removeListener(listener);
  }
}
