// Stand-in for the vendor's native libraries (the SDK library and the C++ runtime it links
// against). This build has no native code: the JNI parts are Java stand-ins, so loading a library
// only records its name.
package com.ixnevan.teamviewerlib;

import com.ixnevan.corelib.logging.Logging;

import java.util.HashSet;
import java.util.Set;

public final class NativeLibTvExt
{
    private static final String SDK_LIBRARY = "tvext";
    private static final Set<String> loaded = new HashSet<String>();

    private NativeLibTvExt()
    {
    }

    /**
     * Loads the SDK's native library.
     */
    public static void load()
    {
        loadLibrary(SDK_LIBRARY);
    }

    public static synchronized boolean isLoaded()
    {
        return loaded.contains(SDK_LIBRARY);
    }

    /**
     * Stands in for System.loadLibrary(name) for the vendor's libraries.
     */
    public static synchronized void loadLibrary(String name)
    {
        Logging.info("NativeLibTvExt", "stand-in library " + name + " loaded");
        // Only records the name; System.loadLibrary loads it and throws UnsatisfiedLinkError when
        // it is missing.
        loaded.add(name);
    }
}
