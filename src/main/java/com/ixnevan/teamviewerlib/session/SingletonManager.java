/*
 * Lazily builds one object that touches a set of library singletons on construction so they exist
 * up front. It then creates an application manager from a static factory, starts it and subscribes
 * to session state updates. When an update carries ACTION_SESSION_ENDED, the listener stops that
 * manager. The factory is read only in the constructor, so setFactory must be called before the
 * first getInstance for a manager to exist.
 */
package com.ixnevan.teamviewerlib.session;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.common.CommonManager;
import com.ixnevan.teamviewerlib.controller.SessionEvents.SessionEvent;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventHub.EventType;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.event.EventListener;
import com.ixnevan.teamviewerlib.partnerlist.helper.StringCompareHelper;

/**
 * This class initiates all Managers which represent singletons and shuts down the application manager when a session ends.
 */
public class SingletonManager {

	/**
	 * start runs once when SingletonManager is built; stop runs through shutdownManager on every
	 * session end.
	 */
	public static interface ApplicationManager {
		public void start();

		public void stop();
	}

	public static interface ManagerFactory {
		public ApplicationManager createManager();
	}

	private static SingletonManager instance;

	public static SingletonManager getInstance() {
		if (instance == null) {
			instance = new SingletonManager();
		}

		return instance;
	}

	private static ManagerFactory factory;

	private ApplicationManager manager;

	private SingletonManager() {
		Logging.info("SingletonManager", "startup");

		initServices();

		// Without a factory, or with one that returns null, only an error is logged and
		// shutdownManager does nothing.
		if (factory != null) {
			manager = factory.createManager();

			if (manager != null) {
				manager.start();
			} else {
				Logging.error("SingletonManager", "!!! no application singleton manager set !!!");
			}
		} else {
			Logging.error("SingletonManager", "!!! no application singleton manager factory set !!!");
		}

		// Register to Session events
		EventHub.getInstance().registerListener(sessionListener, EventType.EVENT_SESSION_CONNECTION_STATE_UPDATE);
	}

	private void initServices() {

		// create and reference common classes needed in all right away
		EventHub.getInstance();
		com.ixnevan.teamviewerlib.session.SessionManager.getInstance();
		CommonManager.getInstance();
		com.ixnevan.teamviewerlib.util.EncryptedPreferenceManager.getInstance();
		com.ixnevan.teamviewerlib.util.LocalConstraints.getInstance();
		com.ixnevan.teamviewerlib.util.ClipboardMonitor.getInstance();
		StringCompareHelper.getInstance();
	} // initServices

	public static void setFactory(ManagerFactory managerFactory) {
		factory = managerFactory;
	}


	public void shutdownManager() {
		if (manager != null) {
			manager.stop();
		}
	}

	/**
	 * Listens on session state changes to detect if any singletons have to be shut down.
	 */
	private EventListener sessionListener = new EventListener() {
		@Override
		public void handleEvent(EventType eventType, EventData eventData) {
			// The state parameter is cast to SessionEvent and compared by identity with
			// ACTION_SESSION_ENDED.
			if (eventType == EventType.EVENT_SESSION_CONNECTION_STATE_UPDATE) {
				SessionEvent event = (SessionEvent) eventData.getParameter(EventKey.EP_SESSION_CONNECTION_STATE);
				if (event == SessionEvent.ACTION_SESSION_ENDED) {
					shutdownManager();
				}
			} else {
				Logging.error("SingletonManager", "SessionListener: wrong event" + eventType);
			}
		}
	};
}
