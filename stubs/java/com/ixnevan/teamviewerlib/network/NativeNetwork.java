// Stand-in for the vendor's native network layer and its keep-alive connection to the vendor's
// servers. The keep-alive "connects" at once: it reports the logged-in state through the
// P_IS_LOGGED_IN setting, as the native layer does, and stopping it reports logged out.
package com.ixnevan.teamviewerlib.network;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.settings.Setting;
import com.ixnevan.teamviewerlib.settings.Settings;

final class NativeNetwork
{
    private NativeNetwork()
    {
    }

    static void init()
    {
        Logging.debug("NativeNetwork", "init");
    }

    static void start()
    {
        Logging.debug("NativeNetwork", "start");
    }

    static void stop()
    {
        Logging.debug("NativeNetwork", "stop");
    }

    static void startKeepAlive()
    {
        Settings.setBoolean(Settings.Scope.MACHINE, Setting.P_IS_LOGGED_IN, true);
    }

    static void stopKeepAlive()
    {
        Settings.setBoolean(Settings.Scope.MACHINE, Setting.P_IS_LOGGED_IN, false);
    }

    static void applyNetworkOption(int option)
    {
        Logging.debug("NativeNetwork", "network option " + option);
    }
}
