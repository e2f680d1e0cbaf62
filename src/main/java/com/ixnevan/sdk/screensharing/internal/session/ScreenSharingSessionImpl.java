/*
 * Runs one screen-sharing support session from start to stop. start either requests a service case
 * asynchronously from a configuration ID or takes a case ID directly. startInstantSupport then
 * registers the lifecycle, offline and access-control listeners and creates the
 * InstantSupportProvider. A remote access request raises an allow/deny dialog whose answer is
 * posted back through EventHub, and an Offline keep-alive state stops the session. stopSession
 * tears down the generator, connection, widgets, provider and listeners; the SDK and listener hear
 * of the end either at once or from onUnregistered, once the provider has unregistered.
 */
package com.ixnevan.sdk.screensharing.internal.session;

import android.app.Application;
import android.view.View;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.incomingsessionlib.instantsupport.InstantSupportProvider;
import com.ixnevan.incomingsessionlib.listeners.ListenerRegistry;
import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.api.SessionCode;
import com.ixnevan.sdk.screensharing.api.SessionCodeError;
import com.ixnevan.sdk.screensharing.api.SessionListener;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandler;
import com.ixnevan.sdk.screensharing.internal.LifecycleBinder;
import com.ixnevan.sdk.screensharing.internal.ScreenSharingSdk;
import com.ixnevan.sdk.screensharing.internal.SessionServiceController;
import com.ixnevan.sdk.screensharing.internal.capture.CaptureHandlers;
import com.ixnevan.sdk.screensharing.internal.gui.widget.SessionWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WebsiteUrlWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.TrashWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WidgetManager;
import com.ixnevan.sdk.screensharing.internal.instantsupport.SessionCodeGenerator;
import com.ixnevan.teamviewerlib.callbacks.Observer;
import com.ixnevan.teamviewerlib.closereason.SessionCloseReason;
import com.ixnevan.teamviewerlib.confirmation.ConfirmationChoice;
import com.ixnevan.teamviewerlib.confirmation.ConfirmationListener;
import com.ixnevan.teamviewerlib.controller.SessionCallback;
import com.ixnevan.teamviewerlib.controller.model.SessionModel;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.event.EventListener;
import com.ixnevan.teamviewerlib.gui.MessageDialogs;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogCallback;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogClickListener;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogEvent;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogFactory;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogRegistry;
import com.ixnevan.teamviewerlib.gui.dialogs.TVDialog;
import com.ixnevan.teamviewerlib.network.Network;
import com.ixnevan.teamviewerlib.session.SessionManager;
import com.ixnevan.teamviewerlib.settings.SettingKey;
import com.ixnevan.teamviewerlib.settings.Settings;
import com.ixnevan.teamviewerlib.util.UiThread;

/**
 * A session moves one way only: Created, then Running, then Stopped. start acts only from Created
 * and stopSession only from Running, so an instance cannot be restarted.
 */
public class ScreenSharingSessionImpl
    implements Observer, com.ixnevan.sdk.screensharing.api.ScreenSharingSession, InstantSupportProvider.Callback
{

  /**
   * Guards only the state transitions; the other fields are read and written without it.
   */
  private final Object lock                          = new Object();

  private final String sessionToken;
  private LifecycleBinder lifecycleBinder;
  /**
   * Closed with ByUser and then cleared by cleanup. stopSession closes only while this is
   * non-null.
   */
  private SessionCallback connection;
  /**
   * Receives onSessionEnded and onError. It is read once per notification, so it may be replaced
   * at any time before that.
   */
  private SessionListener callback;
  private final View view;

  private final TrashWidget trashWidget;
  private final WebsiteUrlWidget websiteWidget;
  private final SessionWidget overlay;

  /**
   * Changed only inside the lock, in start and stopSession.
   */
  private SessionState state                         = SessionState.Created;

  private final Application application;

  private final ApplicationLifecycleHandler lifecycleHandler;
  /**
   * The dialog currently asking about remote access; each request overwrites it, and either click
   * listener clears it after answering.
   */
  private TVDialog accessDialog;
  private TVDialog confirmationDialog;
  /**
   * Read by both confirmation click listeners and by stopSession, which calls onDismissed on it
   * whenever it is set.
   */
  private ConfirmationListener login;
  private final SessionServiceController sessionHelper;
  /**
   * Non-null only from the code request until the result callback releases it. stopSession cancels
   * it if it is still set.
   */
  private SessionCodeGenerator sessionCodeGenerator;
  /**
   * Set only by startInstantSupport. Its presence in stopSession decides whether the end is
   * reported at once or later from onUnregistered.
   */
  private InstantSupportProvider instantSupportProvider;

  // <editor-fold defaultstate="collapsed" desc="EventListener">
  private final EventListener accessControlListener  = new EventListener() {

                                                       @Override
                                                       public void handleEvent(EventHub.EventType eventType, EventData eventData)
                                                       {
                                                         // Runs for each
                                                         // EVENT_RS_ACCESS_CONTROL_CONFIRMATION_REQUEST and
                                                         // builds a fresh dialog every time.
                                                         Logging.info("ScreenSharingSDKSession",
                                                             "Access control for control requested.");
                                                         DialogFactory accessDialogBuilder = DialogRegistry.getFactory();

                                                         accessDialog = accessDialogBuilder.createDialog();

                                                         // The host of the current connection fills the
                                                         // placeholder in the dialog title.
                                                         String connectedHost = SessionManager.getInstance()
                                                             .getConnectionState()
                                                             .host;

                                                         accessDialog
                                                             .setTitle(application
                                                                 .getString(
                                                                     ScreenSharingResources.Strings.tv_IDS_ACCESS_CONFIRMFOR,
                                                                     connectedHost));
                                                         accessDialog
                                                             .setMessage(ScreenSharingResources.Strings.tv_IDS_ACCESS_ASKCONFIRMATION_FORREMOTECONTROL);
                                                         accessDialog.setPositiveButton(ScreenSharingResources.Strings.tv_qs_allow);
                                                         accessDialog.setNegativeButton(ScreenSharingResources.Strings.tv_qs_deny);

                                                         // Both callbacks are tied to this dialog's ID, so
                                                         // answers from other dialogs are not routed to them.
                                                         accessDialogBuilder
                                                             .registerCallback(
                                                                 ScreenSharingSessionImpl.this,
                                                                 new DialogCallback(
                                                                     "allowAccessListener",
                                                                     accessDialog
                                                                         .getDialogID(),
                                                                     DialogEvent.ButtonType.Positive));

                                                         accessDialogBuilder
                                                             .registerCallback(
                                                                 ScreenSharingSessionImpl.this,
                                                                 new DialogCallback(
                                                                     "denyAccessListener",
                                                                     accessDialog
                                                                         .getDialogID(),
                                                                     DialogEvent.ButtonType.Negative));

                                                         // The names passed in the DialogCallbacks match the
                                                         // public fields allowAccessListener and
                                                         // denyAccessListener below, which handle the two
                                                         // buttons.
                                                         accessDialog.show();
                                                       }
                                                     };

  private final EventListener   onlineStateListener      = new EventListener() {
                                                           @Override
                                                           public void handleEvent(EventHub.EventType eventType, EventData eventData)
                                                           {
                                                             // The listener is registered for
                                                             // EVENT_KEEP_ALIVE_STATE_CHANGED, and the payload
                                                             // under EP_ONLINE_STATE is cast to NetworkState.
                                                             Network.NetworkState networkState = (Network.NetworkState) eventData
                                                                 .get(EventKey.EP_ONLINE_STATE);

                                                             // Only a drop to Offline ends the session; every
                                                             // other state is ignored.
                                                             if (networkState != Network.NetworkState.Offline)
                                                             {
                                                               return;
                                                             }

                                                             // Passing false keeps the stored configuration ID
                                                             // and service case ID. A later start with the same
                                                             // configuration ID can then reuse that service case.
                                                             stopSession(false);
                                                             // The message is shown even when stopSession
                                                             // returned early because the session was no longer
                                                             // Running.
                                                             MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_errorMessage_SdkReconnectFailed);
                                                           }
                                                         };

  //</editor-fold>
  // <editor-fold defaultstate="collapsed" desc="Dialogs">

  /** Click listener for the button to accept remote access confirmation */
  public final DialogClickListener      allowAccessListener   = new DialogClickListener() {
                                       @Override
                                       public void onClick(TVDialog dialog)
                                       {
                                         // Dismisses first, then reports the permission kind with
                                         // true. The dialog reference is cleared once the answer
                                         // is sent.
                                         dialog.dismiss();

                                         Logging.info("ScreenSharingSDKSession",
                                             "User confirmed the remote control access.");

                                         // The event carries both which permission is meant
                                         // (RemoteControlAccess) and the decision, so the receiver
                                         // can match the answer to its request.
                                         EventData args = new EventData();
                                         args.put(EventKey.EP_RS_ACCESS_CONTROL_WHAT_ACCESS,
                                             SessionModel.Permission.RemoteControlAccess.getValue());
                                         args.put(
                                             EventKey.EP_RS_ACCESS_CONTROL_CONFIRMATION_RESULT,
                                             true);
                                         EventHub.getInstance().triggerEvent(
                                             EventHub.EventType.EVENT_RS_ACCESS_CONTROL_CONFIRMATION_RESULT,
                                             args);
                                         accessDialog = null;
                                       }
                                     };

  /** Click listener for the button to deny remote access confirmation */
  public final DialogClickListener      denyAccessListener    = new DialogClickListener() {
                                       @Override
                                       public void onClick(TVDialog dialog)
                                       {
                                         // Same steps as allowAccessListener, but false is sent as
                                         // the confirmation result.
                                         dialog.dismiss();

                                         Logging.info("ScreenSharingSDKSession",
                                             "User denied the remote control access.");

                                         EventData args = new EventData();
                                         args.put(EventKey.EP_RS_ACCESS_CONTROL_WHAT_ACCESS,
                                             SessionModel.Permission.RemoteControlAccess.getValue());
                                         args.put(
                                             EventKey.EP_RS_ACCESS_CONTROL_CONFIRMATION_RESULT,
                                             false);
                                         EventHub.getInstance().triggerEvent(
                                             EventHub.EventType.EVENT_RS_ACCESS_CONTROL_CONFIRMATION_RESULT,
                                             args);
                                         accessDialog = null;
                                       }
                                     };

  /** Click listener for the button to accept confirmation */
  public final DialogClickListener      allowConfirmListener   = new DialogClickListener() {
                                       @Override
                                       public void onClick(TVDialog dialog)
                                       {
                                         dialog.dismiss();

                                         // Called for either choice, before the confirmation
                                         // listener hears it.
                                         sessionHelper.onSessionStopped();

                                         // Local copy so the null check and the call use the same
                                         // reference.
                                         ConfirmationListener listener = login;
                                         if (listener != null)
                                           listener.onChoice(ConfirmationChoice.CONFIRMATION_ACCEPT);
                                         else Logging.warning("ScreenSharingSDKSession", "login is null");
                                         // Accepting leaves the session running; only
                                         // denyConfirmListener goes on to stop().
                                         confirmationDialog = null;
                                       }
                                     };

  /** Click listener for the button to deny confirmation */
  public final DialogClickListener      denyConfirmListener    = new DialogClickListener() {
                                       @Override
                                       public void onClick(TVDialog dialog)
                                       {
                                         dialog.dismiss();

                                         // As in allowConfirmListener, onSessionStopped runs
                                         // before the confirmation listener hears the choice.
                                         sessionHelper.onSessionStopped();

                                         ConfirmationListener listener = login;
                                         if (listener != null)
                                           listener.onChoice(ConfirmationChoice.CONFIRMATION_DENY);
                                         else Logging.warning("ScreenSharingSDKSession", "login is null");
                                         confirmationDialog = null;

                                         // Denying ends the whole session through stop, which also
                                         // resets the stored settings.
                                         stop();
                                       }
                                     };

  // </editor-fold>

  ScreenSharingSessionImpl(Application application,
                       ApplicationLifecycleHandler lifecycleHandler,
                       SessionWidget overlay,
                       View view,
                       TrashWidget trashWidget,
                       WebsiteUrlWidget websiteWidget,
                       String sessionToken)
  {
    this.application = application;
    this.lifecycleHandler = lifecycleHandler;
    this.overlay = overlay;
    this.view = view;
    this.trashWidget = trashWidget;
    this.websiteWidget = websiteWidget;
    // The service controller shares the lifecycle handler that stopSession unregisters at the end.
    sessionHelper = new SessionServiceController(application, this.lifecycleHandler);
    this.sessionToken = sessionToken;

    // Registers with the SDK during construction, before start runs. onSessionReleased is sent
    // only from notifySessionStopped.
    ScreenSharingSdk.getInstance().onSessionStarted(this);
  }

  @Override
  public void setListener(SessionListener listener)
  {
    this.callback = listener;
  }

  @Override
  public void start(final SessionCode sessionCode)
  {
    if (sessionCode == null)
      throw new IllegalArgumentException("TVSessionConfiguration must not be null.");

    // Check-and-set under the lock, so repeated or concurrent start calls run setup only once. A
    // stopped session returns silently.
    synchronized (lock)
    {
      if (state != SessionState.Created)
        return;
      state = SessionState.Running;
    }

    // The log text depends on hasSessionCode: it shows the configuration ID when one is present,
    // otherwise the value of getErrorCode.
    Logging.info("ScreenSharingSDKSession", "Starting session using "
        + (sessionCode.hasSessionCode() ? ("configID " + sessionCode.getSessionCode()) : ("session code " + sessionCode.getErrorCode())));
    // The capture listener is installed before the service controller registers.
    registerSessionHandler(application, lifecycleHandler);

    // register runs only after the state became Running. stopSession acts only on a Running
    // session, so its unregister always follows this register.
    sessionHelper.register();

    // With a configuration ID, a service case is generated asynchronously. Otherwise the value
    // from getErrorCode is used directly as the service case ID.
    if (sessionCode.hasSessionCode())
    {
      String lastConfigID = Settings.getString(Settings.Scope.USER, SettingKey.P_CQS_LAST_CONFIGURATION_ID);
      // 0 means no earlier service case. Example: stored ID "A" with case 42; start with "A"
      // reuses 42, any other ID gets 0.
      int serviceCaseID = 0;
      if (lastConfigID != null && sessionCode.getSessionCode().equals(lastConfigID))
        serviceCaseID = Settings.getInt(Settings.Scope.USER, SettingKey.P_CQS_LAST_INSTANTSUPPORT_SESSIONID);
      // The generator gets the configuration ID, the token, the code's own service case ID and the
      // reused case ID (0 when none). The callback below receives the outcome and the resulting
      // case ID.
      sessionCodeGenerator = new SessionCodeGenerator(sessionCode.getSessionCode(), sessionCode.getToken(), sessionCode.getServiceCaseId(),
          serviceCaseID, new SessionCodeGenerator.ResultCallback()
      {
        @Override
        public void onResult(SessionCodeGenerator.Result result, int serviceCaseId)
        {
          // Every result arrives here; only Success starts instant support.
          if (result == SessionCodeGenerator.Result.Success)
          {
            // Stored before starting, so a later start with the same configuration ID can reuse
            // this case.
            Settings.set(Settings.Scope.USER, SettingKey.P_CQS_LAST_CONFIGURATION_ID, sessionCode.getSessionCode());
            Settings.set(Settings.Scope.USER, SettingKey.P_CQS_LAST_INSTANTSUPPORT_SESSIONID, serviceCaseId);
            startInstantSupport(serviceCaseId);
            // The generator is released and cleared on both paths. stopSession then finds no
            // generator left to cancel.
            sessionCodeGenerator.release();
            sessionCodeGenerator = null;
          } else
          {
            // Cleared before stop() below, so stopSession does not cancel a generator that has
            // already finished.
            sessionCodeGenerator.release();
            sessionCodeGenerator = null;
            Logging.info("ScreenSharingSDKSession", "Session code generation failed with error " + result);
            MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_SESSION_CODE_CREATION_FAILED);
            // Only the two configuration errors get their own code; every other failure is
            // reported as service case generation failure.
            if (result == SessionCodeGenerator.Result.Error_InvalidConfig)
              notifyError(SessionCodeError.CONFIGURATION_INVALID);
            else if (result == SessionCodeGenerator.Result.Error_ConfigNotExisting)
              notifyError(SessionCodeError.CONFIGURATION_ID_NONEXISTENT);
            else
              notifyError(SessionCodeError.SERVICE_CASE_GENERATION_FAILED);
            // A failure ends the session and resets the stored settings.
            stop();
          }
        }
      });
      // The request is given the absolute path of the app's files directory.
      sessionCodeGenerator.requestSessionCode(application.getFilesDir().getAbsolutePath());
    } else
    {
      // Clears the stored configuration, so a later configuration-based start does not reuse an
      // old service case.
      Settings.set(Settings.Scope.USER, SettingKey.P_CQS_LAST_INSTANTSUPPORT_SESSIONID, 0);
      Settings.set(Settings.Scope.USER, SettingKey.P_CQS_LAST_CONFIGURATION_ID, "");
      startInstantSupport(sessionCode.getErrorCode());
    }
  }

  @Override
  public void stop()
  {
    stopSession(true);
  }

  /**
   * resetSettings is false only on the offline path; stop() always passes true.
   */
  private void stopSession(boolean resetSettings)
  {
    // Only a Running session stops. Repeated calls and a session never started return without side
    // effects.
    synchronized (lock)
    {
      if (state != SessionState.Running)
        return;
      state = SessionState.Stopped;
    }

    // From here on every teardown step runs exactly once per instance, because the Running check
    // above admits only the first caller.
    Logging.info("ScreenSharingSDKSession", "Stopping session");

    // reset Settings on user stopping
    if (resetSettings)
    {
      Settings.set(Settings.Scope.USER, SettingKey.P_CQS_LAST_INSTANTSUPPORT_SESSIONID, 0);
      Settings.set(Settings.Scope.USER, SettingKey.P_CQS_LAST_CONFIGURATION_ID, "");
    }

    // If we stop the session while it is still generating a session code we cancel it
    SessionCodeGenerator generator = sessionCodeGenerator;
    if (generator != null)
    {
      generator.cancel();
    }

    // onDismissed is sent on every stop while login is set, even when the listener has already
    // received a choice.
    ConfirmationListener listener = this.login;
    if (listener != null)
      listener.onDismissed();

    // Close the session
    SessionCallback sessionCallback = connection;
    if (sessionCallback != null)
    {
      // ByUser is sent whichever path led here, offline included.
      sessionCallback.handleClose(SessionCloseReason.ByUser);
      // cleanup runs only when a connection existed. Its unregister of accessControlListener is
      // repeated further down, so that listener is removed in both cases.
      cleanup();
    }

    // Widgets are detached from the manager before they are destroyed.
    WidgetManager widgetManager = WidgetManager.getInstance();
    // The widget manager receives the fields even when they are null; only the release calls are
    // guarded.
    widgetManager.removePersistentWidget(overlay);
    widgetManager.removeMovingWidget(trashWidget);
    widgetManager.removeMovingWidget(websiteWidget);
    if (overlay != null)
      overlay.release();
    if (trashWidget != null)
      trashWidget.release();
    if (websiteWidget != null)
      websiteWidget.release();

    // Pairs with sessionHelper.register in start.
    sessionHelper.unregister();
    InstantSupportProvider provider = instantSupportProvider;
    // instantSupportProvider is set only in startInstantSupport. When the session stops before
    // that, for example during code generation, the network is stopped and listeners are notified
    // here instead.
    if (provider != null)
      provider.unregister();
    else
    {
      Network.stop();
      notifySessionStopped();
    }

    // Undoes the registrations made in startInstantSupport; this runs even if they never happened.
    EventHub.getInstance().unregisterEventListener(onlineStateListener);
    EventHub.getInstance().unregisterEventListener(accessControlListener);
    SessionManager.getInstance().removeLifecycleCallback(this);
    // The lifecycle handler is unregistered after the service controller that was built with it.
    lifecycleHandler.unregister();
    // Removes the capture handlers installed by registerSessionHandler.
    ListenerRegistry.clearListener();
  }

  /**
   * Returns the session widget passed in at construction; after stop it has already been released.
   */
  public FloatingWidget getOverlay()
  {
    return overlay;
  }

  private void startInstantSupport(int serviceCaseId)
  {
    // The lifecycle callback and offline listener are registered before the provider is created,
    // so events during creation are seen.
    SessionManager.getInstance().addLifecycleCallback(this);
    EventHub.getInstance().registerEventListener(onlineStateListener, EventHub.EventType.EVENT_KEEP_ALIVE_STATE_CHANGED);
    EventHub.getInstance().registerEventListener(accessControlListener, EventHub.EventType.EVENT_RS_ACCESS_CONTROL_CONFIRMATION_REQUEST);

    // The provider receives this session as its callback, so onUnregistered later comes back here
    // and completes the teardown.
    instantSupportProvider = InstantSupportProvider.create(serviceCaseId, this);
  }

  /**
   * The service answered the unregister of the session code: the session has ended and its
   * provider is released.
   */
  @Override
  public void onUnregistered()
  {
    // Runs after stopSession called provider.unregister. Release, Network.stop and
    // notifySessionStopped take the place of the else branch there, so the end is reported only
    // once the service has answered.
    instantSupportProvider.release();
    Network.stop();
    notifySessionStopped();
  }

  private void notifySessionStopped()
  {
    // The SDK is told synchronously; the listener is called later on the main thread.
    ScreenSharingSdk.getInstance().onSessionReleased();

    // Snapshot of the listener; one set after this point is not notified.
    final SessionListener listener = callback;
    if (listener != null)
    {
      UiThread.MAIN.execute(new Runnable() {
        @Override
        public void run()
        {
          listener.onSessionEnded();
        }
      });
    }
  }

  private void notifyError(final SessionCodeError sessionCodeError)
  {
    // Same posting rule as notifySessionStopped. On a code generation failure this is posted
    // before stop(), so onError is queued ahead of onSessionEnded.
    final SessionListener listener = callback;
    if (listener != null)
    {
      UiThread.MAIN.execute(new Runnable() {
        @Override
        public void run()
        {
          listener.onError(sessionCodeError);
        }
      });
    }
  }

  // <editor-fold defaultstate="collapsed" desc="Lifecycle">
  private void cleanup()
  {

    // cleanup runs only from stopSession, right after handleClose. The binder field is taken and
    // cleared before unbinding.
    EventHub.getInstance().unregisterEventListener(accessControlListener);

    // The field is cleared before unbind, so a re-entrant call finds nothing left to unbind.
    LifecycleBinder binder = lifecycleBinder;
    lifecycleBinder = null;
    if (binder != null)
      binder.unbind();

    // Clearing connection means no later path in this class can close the same callback again.
    connection = null;
  }


  /**
   * This method is static and works only from its arguments. The capture handlers share the
   * session's lifecycle handler.
   */
  private static void registerSessionHandler(Application app,
                                             ApplicationLifecycleHandler lifecycleHandler)
  {
        // Undone by ListenerRegistry.clearListener in stopSession.
        ListenerRegistry.setListener(new CaptureHandlers(app, lifecycleHandler));
  }
  // </editor-fold>

  static enum SessionState
  {
    Created,
    Running,
    Stopped
  }
}
