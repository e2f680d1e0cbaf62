package com.ixnevan.teamviewerlib.network;

/**
 * Bridge class to the native network code.
 */
public final class NativeNetworkBridge
{
    /**
     * Passes the option through unchanged to the native network.
     */
    public static void setNetworkOption(int option)
    {
        NativeNetwork.applyNetworkOption(option);
    }
}
