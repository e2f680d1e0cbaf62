package com.ixnevan.teamviewerlib.network;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.NativeLibTvExt;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.network.Network.NetworkState;
import com.ixnevan.teamviewerlib.settings.Setting;
import com.ixnevan.teamviewerlib.settings.SettingKey;
import com.ixnevan.teamviewerlib.settings.SettingsListener;
import com.ixnevan.teamviewerlib.settings.Settings;
import com.ixnevan.teamviewerlib.swig.tvviewmodel.AccountViewModelLocator;
import com.ixnevan.teamviewerlib.swig.tvviewmodel.AutoLoginViewModel;

/**
 * This class is responsible to handle the online status of the client.
 * Can be on the states Offline, Connecting or Online
 */
final class KeepAliveController
{
    /**
     * Created once by Network's static initializer. It registers the logged-in setting listener
     * and starts auto-login initialization.
     */
    KeepAliveController()
    {
        Logging.info("App startup", "Init encryption");

        // Register listener for the logged-in setting.
        Settings.getInstance().registerListener(settingsListener, Settings.Scope.MACHINE, Setting.P_IS_LOGGED_IN);

        AutoLoginViewModel autoLogin = AccountViewModelLocator.getAutoLoginViewModel();
        if (autoLogin != null)
        {
            autoLogin.tryAutoLogin();
        }
    }

    /**
     * set to offline initially
     */
    private NetworkState state = NetworkState.Offline;

    /**
     * listener for setting changes
     */
    private final SettingsListener settingsListener = new SettingsListener()
    {
        @Override
        public void onSettingChanged(Settings.Scope scope, SettingKey key)
        {
            updateState(Settings.getBoolean(scope, key) ? NetworkState.Online : NetworkState.Offline);
        }
    };

    /**
     * Starts keep alive
     */
    void start()
    {
        Logging.info("KeepAlive", "Start");
        // Without the native library the state stays Offline and no keep alive is started.
        if (NativeLibTvExt.isLoaded())
        {
            updateState(NetworkState.Connecting);
            NativeNetwork.startKeepAlive();
        }
    }

    /**
     * Stops keep alive
     */
    void stop()
    {
        Logging.info("KeepAlive", "Stop");
        // Back to Offline without an event, so the next start() can go through Connecting again.
        synchronized (this)
        {
            state = NetworkState.Offline;
        }
        NativeNetwork.stopKeepAlive();
    }

    // ==================================================
    // Implementation
    // ==================================================

    /**
     * Changes the state if the transition from the current state is allowed.
     * Calls the applyState function with thread synchronization lock
     *
     * @param newState new network state
     */
    private synchronized void updateState(NetworkState newState)
    {
        // Allowed moves are Offline to Connecting, Offline or Connecting to Online, and Online or
        // Connecting to Offline. Requests for the current state are ignored, so no event repeats.
        switch (newState)
        {
            case Offline:
                if (state == NetworkState.Online || state == NetworkState.Connecting)
                {
                    applyState(NetworkState.Offline);
                }
                break;
            case Connecting:
                // Connecting is entered only from Offline.
                if (state != NetworkState.Offline)
                {
                    break;
                }
                applyState(NetworkState.Connecting);
                break;
            case Online:
                if (state == NetworkState.Offline || state == NetworkState.Connecting)
                {
                    applyState(NetworkState.Online);
                }
                break;
        }
    }

    /**
     * Notifies observers of the state change.
     *
     * @param newState
     */
    private void applyState(NetworkState newState)
    {
        // Runs only under updateState's lock, so state writes and the events that follow are
        // serialized.
        Logging.info("KeepAlive", newState.name());
        state = newState;

        // Notify observers.
        EventData ed = new EventData();
        ed.putValue(EventKey.EP_ONLINE_STATE, newState);
        EventHub.getInstance().fireEvent(EventHub.EventType.EVENT_KEEP_ALIVE_STATE_CHANGED, ed);
    }

} // END KeepAliveController
