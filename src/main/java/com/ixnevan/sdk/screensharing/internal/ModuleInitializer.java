/*
 * Supplies SingletonManager with an application manager whose start installs this module's
 * controller, observer and client into the shared registries, and whose stop releases the session
 * through SessionReleaser. ScreenSharingSdk passes createFactory's result to
 * SingletonManager.setFactory before it requests the singleton.
 */
package com.ixnevan.sdk.screensharing.internal;

import com.ixnevan.incomingsessionlib.session.clients.ClientRegistry;
import com.ixnevan.incomingsessionlib.lifecycle.SessionReleaser;
import com.ixnevan.incomingsessionlib.observers.ObserverRegistry;
import com.ixnevan.incomingsessionlib.ui.WidgetNotifierListener;
import com.ixnevan.sdk.screensharing.internal.listener.SessionEventAdapter;
import com.ixnevan.sdk.screensharing.internal.session.NullSessionListener;
import com.ixnevan.teamviewerlib.controller.ControllerHolder;
import com.ixnevan.teamviewerlib.session.SingletonManager;

class ModuleInitializer implements SingletonManager.ApplicationManager
{
  public static SingletonManager.ManagerFactory createFactory()
  {
    return new ModuleInitializerFactory();
  }

  @Override
  public void start()
  {
    ControllerHolder.setController(new WidgetNotifierListener());
    ObserverRegistry.setObserver(new NullSessionListener());
    ClientRegistry.setClient(new SessionEventAdapter());
  }

  @Override
  public void stop()
  {
    SessionReleaser.release();
  }

  static class ModuleInitializerFactory implements SingletonManager.ManagerFactory
  {
    @Override
    public SingletonManager.ApplicationManager createManager()
    {
      return new ModuleInitializer();
    }

    /**
     * Private, so instances are only made through createFactory.
     */
    private ModuleInitializerFactory()
    {
    }
  }
}
