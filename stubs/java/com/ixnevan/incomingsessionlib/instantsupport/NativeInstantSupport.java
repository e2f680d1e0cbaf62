// Stand-in for the native side of InstantSupportProvider, which registers a session code with the
// vendor's server so that a supporter can connect. The stand-in keeps the registered codes,
// answers an unregister from a background thread, forgets a released provider, and lets a
// supporter (a test or a demo) ask for remote control, which the native side reports as an event.
package com.ixnevan.incomingsessionlib.instantsupport;

import com.ixnevan.teamviewerlib.controller.model.SessionModel;
import com.ixnevan.teamviewerlib.event.EventData;
import com.ixnevan.teamviewerlib.event.EventHub;
import com.ixnevan.teamviewerlib.event.EventKey;
import com.ixnevan.teamviewerlib.util.UiThread;

import java.util.HashMap;
import java.util.Map;

public final class NativeInstantSupport
{
    private static final Map<Long, InstantSupportProvider> providers = new HashMap<Long, InstantSupportProvider>();
    private static final Map<Long, Integer> registered = new HashMap<Long, Integer>();
    private static long nextHandle = 1;

    private NativeInstantSupport()
    {
    }

    static synchronized long create(InstantSupportProvider provider)
    {
        long handle = nextHandle++;
        providers.put(handle, provider);
        return handle;
    }

    static synchronized void register(long handle, int sessionCode)
    {
        registered.put(handle, sessionCode);
    }

    static void unregister(long handle, int sessionCode)
    {
        final InstantSupportProvider provider;
        synchronized (NativeInstantSupport.class)
        {
            registered.remove(handle);
            provider = providers.remove(handle);
        }
        if (provider != null)
        {
            UiThread.CACHEDTHREADPOOL.execute(new Runnable()
            {
                @Override
                public void run()
                {
                    provider.onUnregistered();
                }
            });
        }
    }

    static synchronized void release(long handle)
    {
        registered.remove(handle);
        providers.remove(handle);
    }

    /**
     * The supporter connected to a registered session code asks to control the device.
     *
     * @return false when no session code is registered
     */
    public static boolean requestRemoteControl()
    {
        synchronized (NativeInstantSupport.class)
        {
            if (registered.isEmpty())
            {
                return false;
            }
        }
        EventData data = new EventData();
        data.put(EventKey.EP_RS_ACCESS_CONTROL_WHAT_ACCESS, SessionModel.Permission.RemoteControlAccess.getValue());
        EventHub.getInstance().postEvent(EventHub.EventType.EVENT_RS_ACCESS_CONTROL_CONFIRMATION_REQUEST, data);
        return true;
    }
}
