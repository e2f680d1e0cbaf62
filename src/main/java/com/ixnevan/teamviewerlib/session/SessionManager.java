/*
 * Tracks the connection lifecycle of one remote session as a process-wide singleton. Callers feed
 * SessionEvent values into onConnectionEvent. It logs each event, updates the connecting and
 * running flags and shows an error dialog for failures. It then rebroadcasts the event with an
 * info string through EventHub as EVENT_SESSION_CONNECTION_STATE_UPDATE. Failure and end events
 * call shutdown, which announces EVENT_SESSION_SHUTDOWN and posts a message to a main-looper
 * handler that later runs releaseSession, closing the controller and clearing shared references.
 */
package com.ixnevan.teamviewerlib.session;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.teamviewerlib.bcommands.BCommand;
import com.ixnevan.teamviewerlib.closereason.SessionCloseReason;
import com.ixnevan.teamviewerlib.util.HelperFuncs;
import com.ixnevan.teamviewerlib.controller.NamedSessionBase;
import com.ixnevan.teamviewerlib.controller.SessionBase;
import com.ixnevan.teamviewerlib.controller.SessionCallback;
import com.ixnevan.teamviewerlib.controller.SessionController;
import com.ixnevan.teamviewerlib.controller.SessionEvents.SessionEvent;
import com.ixnevan.teamviewerlib.controller.sessions.BaseSession;
import com.ixnevan.teamviewerlib.controller.sessions.LocalSession;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventHub.EventType;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.gui.MessageDialogs;
import com.ixnevan.teamviewerlib.meeting.MeetingSubscriber;
import com.ixnevan.teamviewerlib.callbacks.Observer;
import com.ixnevan.teamviewerlib.statistics.ConnectionEndReason;
import com.ixnevan.teamviewerlib.statistics.StatisticsRecorder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class SessionManager {

	/**
	 * Created eagerly at class load; getInstance and MessageHandler both reach the manager through
	 * this one field.
	 */
	private static SessionManager instance = new SessionManager();

	/**
	 * Read by the ACTION_SESSION_TIMEDOUT branch to close the active session, and reset to null by
	 * releaseSession.
	 */
	private static SessionCallback s_currentSession = null;

	public static SessionManager getInstance() {
		return instance;
	}

	public static SessionCallback getCurrentSession() {
		return s_currentSession;
	}

	/**
	 * SUCCESS_AUTHENTICATION is accepted only while this is true; failure, end and display-data
	 * events set it false.
	 */
	private boolean m_connecting = false;
	/**
	 * Set when authentication succeeds while connecting, cleared by endSession.
	 */
	private boolean m_sessionRunning = false;

	private AtomicInteger refCount = new AtomicInteger(2);

	/**
	 * Controller of the live connection, where null means none. Readers copy it into a local
	 * before the null check, so the check and the use see the same reference even if
	 * releaseSession clears the field meanwhile.
	 */
	private SessionController connectionHandler = null;

	private final MeetingSubscriber streamManager = new MeetingSubscriber();

	public final MeetingSubscriber getStreamManager() {
		return streamManager;
	}

	/**
	 * Falls back to LocalSession.instance when no controller is held, so callers always get some
	 * BaseSession object to query.
	 */
	public final BaseSession getConnectionState() {
		SessionController controller = connectionHandler;
		return (controller != null ? controller.getSession() : LocalSession.instance);
	}

	/**
	 * Bound to the main looper, so the release that shutdown requests runs on the main thread
	 * rather than on the thread delivering the event.
	 */
	private MessageHandler handler = new MessageHandler();
	/**
	 * Session numbers for which endSession has already run. A repeated ACTION_SESSION_ENDED for
	 * the same number records statistics and shuts down only once.
	 */
	private final Set<Integer> terminatingSessions = new HashSet<>();

	/**
	 * Guarded by the list's own monitor rather than the manager lock, so registration does not
	 * wait on onConnectionEvent.
	 */
	private final List<Observer> lifecycleCallbacks = new ArrayList<>();

	public void addLifecycleCallback(Observer callback) {
		synchronized (lifecycleCallbacks) {
			lifecycleCallbacks.add(callback);
		}
	}

	public void removeLifecycleCallback(Observer callback) {
		synchronized (lifecycleCallbacks) {
			// List.remove drops only the first equal entry, so a callback added twice needs two
			// removals; an unknown callback is logged, not thrown.
			if (!lifecycleCallbacks.remove(callback)) {
				Logging.error("SessionManager", "Unable to remove lifecycle callback: Not found.");
			}
		}
	}

	private SessionManager() {
		Logging.info("SessionManager", "starting session manager");
	}

	/**
	 * Passes a null session, so an ERROR_MASTER_RESPONSE arriving through this overload skips the
	 * route lookup and shows the generic master-response message.
	 */
	public final synchronized void onConnectionEvent(int number, SessionEvent event) {
		onConnectionEvent(number, event, null);
	}

	/**
	 * Synchronized on the manager, so events are handled one at a time. Dialogs, EventHub triggers
	 * and the preference commit below all run while this lock is held.
	 */
	public final synchronized void onConnectionEvent(int number, SessionEvent evt, SessionBase session) {
		// Stays empty unless a ConnectFailed, InvalidCustomerID, SessionExpired or SessionClosed
		// route copies the route in, or an unrecognised route sets RouteFailed.
		String connectionStateInfo = "";
		// Cleared only when SUCCESS_AUTHENTICATION arrives outside the connecting state, so that
		// out-of-order event is not rebroadcast.
		boolean postEvent = true;

		switch (evt) {
		case ERROR_CONNECT_PENDING:
			Logging.error("SessionManager", "connection pending");
			// Clearing the flag before shutdown means a SUCCESS_AUTHENTICATION arriving afterwards
			// takes the rejected branch.
			setConnecting(false);
			shutdown();
			MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_errorMessage_connect_ERROR_CONNECT_PENDING);
			break;
		case ERROR_INVALID_INPUT:
			Logging.error("SessionManager", "invalid input");
			setConnecting(false);
			shutdown();
			MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_IdNotFound);
			break;
		case ACTION_CONNECT_ABORT:
			Logging.warning("SessionManager", "connection aborted");
			setConnecting(false);
			shutdown();
			MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_errorMessage_connect_ACTION_CONNECT_ABORT);
			break;
		case ACTION_CONNECT_MASTER:
			Logging.info("SessionManager", "! connection barrier mca passed !");
			break;
		case ERROR_MASTER_RESPONSE:
			// Only a NamedSessionBase carries a route label; any other session, or null, gets the
			// generic message. Either way the connection is torn down after the branch.
			if (session instanceof NamedSessionBase) {
				NamedSessionBase named = (NamedSessionBase)session;
				String route = named.label;

				if (route.equals("IdNotFound")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_IdNotFound);
					Logging.error("SessionManager", "connection event: IdNotFound");
				} else if (route.equals("MeetingIdNotFound")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_errorMessage_connect_ERROR_MASTER_UNKNOWN_MEETING_ID);
					Logging.error("SessionManager", "connection event: MeetingIdNotFound");
				} else if (route.equals("ConnectFailed")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_errorMessage_connect_ERROR_MASTER_RESPONSE);
					Logging.error("SessionManager", "connection event: ConnectFailed");
					connectionStateInfo = route;
				} else if (route.equals("MeetingOver")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_errorMessage_connect_MEETING_OVER);
					Logging.error("SessionManager", "connection event: MeetingOver");
				} else if (route.equals("MeetingIncompatibleVersion")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_MeetingIncompatibleVersion);
					Logging.error("SessionManager", "connection event: MeetingIncompatibleVersion");
				} else if (route.equals("ConnectAlreadyJoined")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_ConnectAlreadyJoined);
					Logging.error("SessionManager", "connection event: ConnectAlreadyJoined");
				} else if (route.equals("KeepAliveLost")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_KeepAliveLost);
					Logging.error("SessionManager", "connection event: KeepAliveLost");
				} else if (route.equals("KeepAliveInactive")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_KeepAliveInactive);
					Logging.error("SessionManager", "connection event: KeepAliveInactive");
				} else if (route.equals("KeepAliveTimeout")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_KeepAliveTimeout);
					Logging.error("SessionManager", "connection event: KeepAliveTimeout");
				} else if (route.equals("FreeRoutersInUse")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_FreeRoutersInUse);
					Logging.error("SessionManager", "connection event: FreeRoutersInUse");
				} else if (route.equals("DenyIncoming")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_DenyIncoming);
					Logging.error("SessionManager", "connection event: DenyIncoming");
				} else if (route.equals("NoServer")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_NoServer);
					Logging.error("SessionManager", "connection event: NoServer");
				} else if (route.equals("SessionLimit")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_SessionLimit);
					Logging.error("SessionManager", "connection event: SessionLimit");
				} else if (route.equals("LoggedOut")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_LoggedOut);
					Logging.error("SessionManager", "connection event: LoggedOut");
				} else if (route.equals("SmartAccessDenied")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_SmartAccessDenied);
					Logging.error("SessionManager", "connection event: SmartAccessDenied");
				} else if (route.equals("InvalidLicense")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_InvalidLicense);
					Logging.error("SessionManager", "connection event: Invalid license");
				} else if ((route.length() > 11) && route.substring(0,12).equals("TimeoutBlock")) {

					// get timestamp
					int timestamp = 0;
					// The preceding length check keeps substring(0,12) in range, and the character
					// at index 12 is skipped. For TimeoutBlock:120, substring(13) gives 120; a
					// bare TimeoutBlock or TimeoutBlock: keeps 0. A non-numeric suffix makes
					// parseInt throw NumberFormatException out of this method.
					if (route.length() > 13) {
						timestamp = Integer.parseInt(route.substring(13));
					}

					// get a DateFormat for the current locale's time format
					java.text.DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(AppContext.getContext());

					long now_millis = System.currentTimeMillis();
					// Adds 59 seconds to the block time before converting to milliseconds, so the
					// shown time is at or after the block end. A block of 120 seconds gives now
					// plus 179000 ms, and 0 gives now plus 59000 ms.
					long timestampMillis = now_millis + (timestamp + 59) * 1000;
					Date retryDate = new Date(timestampMillis);

					// The retry time is rendered with the device locale's time format and
					// substituted into the TimeoutBlock message.
					MessageDialogs.showMessage(HelperFuncs.formatString(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_TimeoutBlock, new Object[] { timeFormatter.format(retryDate) }));
					Logging.error("SessionManager", "connection event: TimeoutBlock");
				} else if (route.equals("ExcessiveUse")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_ExcessiveUse);
					Logging.error("SessionManager", "connection event: ExcessiveUse");
				} else if (route.equals("LicenseBlocked")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_LicenseBlocked);
					Logging.error("SessionManager", "connection event: LicenseBlocked");
				} else if (route.equals("ControlIDNotFound")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_ControlIDNotFound);
					Logging.error("SessionManager", "connection event: ControlIDNotFound");
				} else if (route.equals("NoControlSupport")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_NoControlSupport);
					Logging.error("SessionManager", "connection event: NoControlSupport");
				} else if (route.equals("NoMachineAvailable")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_NoMachineAvailable);
					Logging.error("SessionManager", "connection event: NoMachineAvailable");
				} else if (route.equals("Phase1Ended")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_CommercialUse);
					Logging.error("SessionManager", "connection event: Phase1Ended");
				} else if (route.equals("Phase2Ended")) {
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_LicenseExpired);
					Logging.error("SessionManager", "connection event: Phase2Ended");
				} else if (route.equals("UnknownSupportSessionID")) {
					Logging.error("SessionManager", "connection event: UnknownSupportSessionID");
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_UnknownSupportSessionID);
				} else if (route.equals("InvalidSupporterID")) {
					Logging.error("SessionManager", "connection event: InvalidSupporterID");
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_InvalidSupporterID);
				} else if (route.equals("InvalidCustomerID")) {
					Logging.error("SessionManager", "connection event: InvalidCustomerID");
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_InvalidCustomerID);
					connectionStateInfo = route;
				} else if (route.equals("SessionExpired")) {
					Logging.error("SessionManager", "connection event: SessionExpired");
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_SessionExpired);
					connectionStateInfo = route;
				} else if (route.equals("SessionClosed")) {
					Logging.error("SessionManager", "connection event: SessionClosed");
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_MSG_NOROUTE_SessionClosed);
					connectionStateInfo = route;
				} else {
					// Any label not matched above, including an empty one, lands here and is
					// reported to listeners as RouteFailed.
					connectionStateInfo = "RouteFailed";
					MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_ConnectNoRoute);
					Logging.error("SessionManager", "connection event: noRoute");
				}
			} else {
				MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_errorMessage_connect_ERROR_MASTER_RESPONSE);
				Logging.error("SessionManager", "connection event: masterresponse");
			}

			// Runs for every ERROR_MASTER_RESPONSE, whether or not the route was recognised.
			setConnecting(false);
			shutdown();
			break;
		case ACTION_START_SESSION_CONTROLLER:
			Logging.info("SessionManager", "connection barrier hcc passed");
			break;
		case SUCCESS_NEGOTIATE_VERSION:
			Logging.info("SessionManager", "connection barrier vns passed");
			break;
		case ERROR_NEGOTIATE_VERSION:
			Logging.error("SessionManager", "negotiate failed");
			setConnecting(false);
			shutdown();
			break;
		case ERROR_UNSUPPORTED_CONNECTION_TYPE:
			Logging.error("SessionManager", "unsupported connection type");
			setConnecting(false);
			shutdown();
			break;
		case ERROR_LICENSE_MISSING:
			Logging.error("SessionManager", "required license is missing");
			setConnecting(false);
			shutdown();
			break;
		case SUCCESS_INFO_BEFORE_AUTH:
			Logging.info("SessionManager", "connection barrier abis passed");
			break;
		case SUCCESS_AUTHENTICATION:
			// Authentication counts only during a connect. A success arriving after a failure
			// already cleared the flag is logged and not rebroadcast.
			if (isConnecting()) {
				Logging.info("SessionManager", "! connection barrier as passed !");
				setSessionRunning(true);
				setConnecting(false);
			} else {
				Logging.error("SessionManager", "connection barrier as reached in wrong state!");
				postEvent = false;
			}
			break;
		case ERROR_AUTHENTICATION:
			Logging.error("SessionManager", "authentication failed");
			setConnecting(false);
			shutdown();
			MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_errorMessage_connect_ERROR_AUTHENTIFICATION);
			break;
		case ERROR_AUTHENTICATION_DENIED:
			Logging.error("SessionManager", "authentication denied");
			setConnecting(false);
			shutdown();
			MessageDialogs.showMessage(ScreenSharingResources.Strings.tv_IDS_STATUS_AUTHENTICATIONREJECTED);
			break;
		case ACTION_SESSION_STARTED:
			Logging.info("SessionManager", "! connection barrier ssa passed !");
			break;
		case SUCCESS_RECEIVED_DISPLAY_DATA:
			Logging.info("SessionManager", "! connection barrier ddrs passed !");
			setConnecting(false);
			// Counted on display data rather than on authentication, so only connections that
			// reached display data raise the persisted counter.
			updateStatistics();
			break;
		case ACTION_SESSION_ACTIVITY_CLOSED:
			Logging.info("SessionManager", "connection activity closed");
			setConnecting(false);
			break;
		case ACTION_START_MEETING:
			Logging.info("SessionManager", "start meeting");
			break;
		case ACTION_SESSION_ACTIVITY_STARTED:
			Logging.info("SessionManager", "session activity started");
			break;
		case ACTION_SESSION_ENDED:
			Logging.info("SessionManager", "!end session!");

			setConnecting(false);
			endSession(number);
			break;
		case ACTION_CLOSE_SESSION_CONTROLLER:
			break;
		case ACTION_FILETRANSFER_SESSION_STARTED:
			Logging.info("SessionManager", "!ft started!");
			setConnecting(false);
			break;
		case ACTION_FILETRANSFER_CONNECTION_ESTABLISHED:
			Logging.info("SessionManager", "!ft connection established!");
			// Fired as its own event type in addition to the generic state update posted below.
			EventHub.getInstance().triggerEvent(EventType.EVENT_FILETRANSFER_CONNECTION_ESTABLISHED);
			setConnecting(false);
			break;
		case ERROR_LOADING_NATIVE_LIBRARY:
			Logging.info("SessionManager", "!load native lib failed!");
			setConnecting(false);
			shutdown();
			break;
		case ACTION_SESSION_TIMEDOUT:
			Logging.info("SessionManager", "!session in background timed out!");
			// Closing goes through the session callback with a Timeout reason instead of shutdown;
			// if no current session is held, only a warning is logged.
			SessionCallback currentSession = getCurrentSession();
			if (currentSession != null) {
				currentSession.handleClose(SessionCloseReason.Timeout);
			} else {
				Logging.warning("SessionManager", "timeout triggered but no session found");
			}
			break;
		default:
			Logging.error("SessionManager", "unknown connection event: " + evt);
		}

		// SingletonManager listens for this update and stops its application manager when the
		// carried event is ACTION_SESSION_ENDED.
		if (postEvent) {
			EventData data = new EventData();
			data.setParameter(EventKey.EP_SESSION_CONNECTION_STATE, evt);
			data.setParameter(EventKey.EP_SESSION_CONNECTION_STATE_INFO, connectionStateInfo);

			// notify controlling activity
			EventHub.getInstance().triggerEvent(EventType.EVENT_SESSION_CONNECTION_STATE_UPDATE, data);
		}
	} // end onConnectionEvent

	private void endSession(int number) {
		// The first ACTION_SESSION_ENDED for a number records statistics and shuts down; later
		// ones for that number are skipped.
		if (!terminatingSessions.contains(number)) {
			// Send statistics before shutting down!
			BaseSession session = getConnectionState();
			// Statistics are read before shutdown queues releaseSession, which drops the
			// controller; after that getConnectionState would return LocalSession.instance.
			if (session.isSupported()) {
				StatisticsRecorder.getInstance().recordSessionEnd(session.bytesSent, ConnectionEndReason.Ended, session.profile.type, session.getGuid());
			}

			terminatingSessions.add(number);
			shutdown();
			setSessionRunning(false);
		} else {
			Logging.info("SessionManager", "session already terminating - skipping event");
		}
	}

	private void updateStatistics() {
		// Read-modify-write of a persisted counter: a missing key reads as 0, so the first counted
		// connection stores 1. commit writes synchronously on the calling thread.
		SharedPreferences prefs = AppPreferences.getPreferences();
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			int counter = prefs.getInt("STAT_COUNT_CONNECTIONS", 0);
			editor.putInt("STAT_COUNT_CONNECTIONS", counter + 1);
			editor.commit();
		} else {
			Logging.error("SessionManager", "updateStatistics: could not update - sharedpreferences were null");
		}
	}

	private void setConnecting(boolean value) {
		// Only real changes are stored and logged, so repeated calls with the same value are
		// silent.
		if (m_connecting != value) {
			Logging.info("SessionManager", "set is connecting: " + value);
			m_connecting = value;
		}
	}

	public boolean isConnecting() {
		return m_connecting;
	}

	/**
	 * Initializes the whole connection cleanup on the connection event handler.
	 */
	private void shutdown() {
		// Listeners hear about shutdown at once, while the actual release is deferred to the main
		// thread through the handler.
		EventHub.getInstance().triggerEvent(EventType.EVENT_SESSION_SHUTDOWN);
		// MessageHandler ignores the message content. Each call queues one more release; later
		// ones find connectionHandler already null and skip the controller close.
		handler.sendEmptyMessage(0);
		com.ixnevan.teamviewerlib.gui.dialogs.DialogManager.getInstance().dismissAll();
	}

	public final void sendCommand(BCommand bcmd) {
		SessionController controller = connectionHandler;
		// With no controller or a null command the call is logged and dropped; nothing is kept to
		// send later.
		if(controller == null) {
			Logging.error("SessionManager", "send: skipping send: handler is null");
			return;
		}

		if(bcmd == null) {
			Logging.error("SessionManager", "send: skipping send: bcmd is null");
			return;
		}

		controller.send(bcmd);
	}

	private void setSessionRunning(boolean value) {
		// Same change-only pattern as setConnecting.
		if (m_sessionRunning != value) {
			Logging.info("SessionManager", "set session is running: " + value);
			m_sessionRunning = value;
		}
	}

	/**
	 * Cleans up all Handler and references
	 */
	private void releaseSession() {
		SessionController controller = connectionHandler;

		// remove the reference here to avoid double release
		connectionHandler = null;

		if (controller != null) {
			controller.dismissDialog();
			controller.close();
		}

		// The audio manager instance and the current session reference are released whether or not
		// a controller was held.
		com.ixnevan.teamviewerlib.audio.TVAudioManager.destroyInstance();
		s_currentSession = null;

	} // end releaseSession

	static class MessageHandler extends Handler {

		private MessageHandler() {
			// Tied to the main looper, so handleMessage runs on the main thread whichever thread
			// called shutdown.
			super(Looper.getMainLooper());
		}

		/**
		 * Releases the current session on the main thread for any message received.
		 *
		 * @param msg
		 *            Message object
		 */
		@Override
		public void handleMessage(Message msg) {
			if (null == SessionManager.instance) {
				return;
			}

			SessionManager.instance.releaseSession();
		}
	}
}
