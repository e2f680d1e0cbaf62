/*
 * Holds a handler and a listener that the caller has added to it, so the listener can later be
 * removed through unbind.
 */
package com.ixnevan.sdk.screensharing.internal;

public class LifecycleBinder
{
  private ApplicationLifecycleHandler handler;
  private ApplicationLifecycleHandler.LifecycleListener listener;

  public LifecycleBinder(ApplicationLifecycleHandler handler, ApplicationLifecycleHandler.LifecycleListener listener)
  {
    this.handler = handler;
    this.listener = listener;
  }

  /**
   * Detaches the stored listener from its handler.
   */
  public void unbind()
  {
    handler.removeListener(listener);
  }
}
