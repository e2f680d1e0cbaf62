/*
 * Static controller for the native network layer. On first use, the static initializer sets up
 * native networking, creates the KeepAliveController and connects a ConnectionListener to a
 * NetworkConnectivityMonitor. start() starts native networking and registers the monitor's
 * receiver for connectivity broadcasts. stop() unregisters that receiver, stops keep-alive and
 * then stops native networking. Between these calls, connectivity changes drive keep-alive:
 * Connected starts it, and Disconnected clears the logged-in setting before stopping it.
 */
package com.ixnevan.teamviewerlib.network;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.event.EventDescriptor;
import com.ixnevan.teamviewerlib.session.AppContext;
import com.ixnevan.teamviewerlib.settings.Setting;
import com.ixnevan.teamviewerlib.settings.Settings;

/**
 * Controls the native network and the keep alive.
 */
public final class Network
{
    /**
     * The available network states
     */
    public enum NetworkState implements EventDescriptor.Value
    {
        Offline,
        Connecting,
        Online,
    }

    private static final NetworkConnectivityMonitor.ConnectivityListener listener;
    private static final NetworkConnectivityMonitor connectivityMonitor;

    public static void initialize()
    {
        Logging.debug("Network", "Initialize network");
    }

    /**
     * Starts the native network
     */
    public static void start()
    {
        Logging.debug("Network", "Start network");

        NativeNetwork.start();
        AppContext.getContext().registerReceiver(connectivityMonitor.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Stops the native network
     */
    public static void stop()
    {
        Logging.debug("Network", "Stop network");
        // On Android, unregistering a receiver that was never registered throws
        // IllegalArgumentException, so stop() needs a prior start().
        AppContext.getContext().unregisterReceiver(connectivityMonitor.connectivityReceiver);
        keepAlive.stop();
        NativeNetwork.stop();
    }

    static final class ConnectionListener implements NetworkConnectivityMonitor.ConnectivityListener
    {
        private ConnectionListener()
        {
        }

        @Override
        public void onConnectionStateChanged(NetworkConnectivityMonitor.ConnectionState state)
        {
            switch (state)
            {
                case Connected:
                    keepAlive.start();
                    break;
                case Disconnected:
                    Settings.setBoolean(Settings.Scope.MACHINE, Setting.P_IS_LOGGED_IN, false);
                    keepAlive.stop();
                    break;
                // Connectivity states other than Connected and Disconnected leave keep-alive
                // untouched.
                default:
                    break;
            }
        }
    }

    private static final KeepAliveController keepAlive;

    static
    {
        // Native networking is initialized before the KeepAliveController is built, and that
        // controller later starts native keep-alive.
        NativeNetwork.init();

        keepAlive = new KeepAliveController();
        listener = new ConnectionListener();
        connectivityMonitor = new NetworkConnectivityMonitor(listener);
    }
}
