package com.ixnevan.teamviewerlib.network;

import com.ixnevan.teamviewerlib.NativeLibTvExt;
import com.ixnevan.teamviewerlib.sessionapi.GuiListener;

public class InterProcessGUIConnector
{
    private static GuiListener guiListener;

    /**
     * Initializes the InterProcessGUIConnector in native if the native library is available.
     */
    public static void initialize()
    {
        // Skipping jniInit when the library is not loaded avoids an UnsatisfiedLinkError from an
        // unbound native method.
        if (NativeLibTvExt.isLoaded())
        {
            jniInit();
        }
    }

    /**
     * Stores a reference to the java callback
     */
    public static void setListener(GuiListener listener)
    {
        // Passing null detaches the listener.
        guiListener = listener;
    }

    /**
     * Native function: Initializes the interProcessConnector in native
     */
    private static native void jniInit();

}
