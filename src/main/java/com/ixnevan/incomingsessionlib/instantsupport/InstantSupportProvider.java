package com.ixnevan.incomingsessionlib.instantsupport;

import com.ixnevan.corelib.logging.Logging;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers a session code through the native layer and informs the given {@link Callback Callback}.
 */
public class InstantSupportProvider
{
    private final long nativeHandle;
    private final Callback callback;
    private final int sessionCode;
    /**
     * unregister checks this flag before calling into native code; release sets it.
     */
    private AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Callback interface registered at an InstantSupportProvider.
     */
    public interface Callback
    {
        /**
         * The service has unregistered the session code.
         */
        void onUnregistered();
    }

    /**
     * Creates a new InstantSupportProvider with the given session code and callback and registers the session code.
     *
     * @param sessionCode The session code to register; must not be 0.
     * @param callback An implementation of the Callback interface; must not be null.
     * @return The new InstantSupportProvider object.
     */
    public static InstantSupportProvider create(int sessionCode, Callback callback)
    {
        // Construction validates and creates the native object; registration happens only after
        // that succeeds.
        InstantSupportProvider newProvider = new InstantSupportProvider(sessionCode, callback);
        newProvider.register();
        return newProvider;
    }

    private InstantSupportProvider(int newSessionCode, Callback callback)
    {
        sessionCode = newSessionCode;
        // Arguments are checked before jniCreate, so invalid input creates no native object.
        if (null == callback)
        {
            throw new IllegalArgumentException("Callback must not be null!");
        }
        if (0 == newSessionCode)
        {
            throw new IllegalArgumentException("Invalid session code.");
        }
        this.callback = callback;
        // Passes this before the constructor returns; callback is assigned first so it is already
        // set for the native side.
        nativeHandle = jniCreate(this);
    }

    private void register()
    {
        Logging.debug("InstantSupportProvider", "Registering session code " + sessionCode);
        InstantSupportProvider.jniRegister(nativeHandle, sessionCode);
    }

    /**
     * Unregisters the session code unless the provider was already released.
     */
    public void unregister()
    {
        if (!released.get())
        {
            Logging.debug("InstantSupportProvider", "Unregistering session code " + sessionCode);
            InstantSupportProvider.jniUnregister(nativeHandle, sessionCode);
        }
        else
        {
            Logging.warning("InstantSupportProvider", "Unregistering failed. Provider is already released.");
        }
    }
    
    /**
     * Frees the native object; only the first call has an effect.
     */
    public void release()
    {
        if (released.compareAndSet(false, true))
        {
            InstantSupportProvider.jniRelease(nativeHandle);
        }
    }

    /**
     * Called by the native side once the session code is unregistered.
     */
    void onUnregistered()
    {
        callback.onUnregistered();
    }

    private static long jniCreate(InstantSupportProvider instantSupportProvider) { return NativeInstantSupport.create(instantSupportProvider); }
    private static void jniRegister(long nativeHandle, int sessionCode) { NativeInstantSupport.register(nativeHandle, sessionCode); }
    private static void jniUnregister(long nativeHandle, int sessionCode) { NativeInstantSupport.unregister(nativeHandle, sessionCode); }
    private static void jniRelease(long nativeHandle) { NativeInstantSupport.release(nativeHandle); }
}
