/*
 * Keeps one listener list per event type and calls those listeners when an event is raised. The
 * map gets one CopyOnWriteArrayList per type in the constructor and is never changed afterwards;
 * only the lists change. Registration deduplicates, unregistration removes a listener from every
 * type, and all dispatch paths go through triggerEvent(type, data).
 */
package com.ixnevan.teamviewerlib.event;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide event bus. Listeners register per event type; trigger and fire dispatch
 * synchronously on the calling thread, post dispatches on the main thread. Dispatch runs over a
 * snapshot, so a listener may unregister itself from inside handleEvent.
 */
public final class EventHub
{
    public enum EventType
    {
        EVENT_SESSION_CONNECTION_STATE_UPDATE,
        EVENT_SESSION_SHUTDOWN,
        EVENT_FILETRANSFER_CONNECTION_ESTABLISHED,
        EVENT_COMMENT_SESSION,
        EVENT_KEEP_ALIVE_STATE_CHANGED,
        EVENT_RS_ACCESS_CONTROL_CONFIRMATION_REQUEST,
        EVENT_RS_ACCESS_CONTROL_CONFIRMATION_RESULT
    }

    private static final EventHub INSTANCE = new EventHub();

    public static EventHub getInstance()
    {
        return INSTANCE;
    }

    /**
     * Only the lists inside this map are changed after construction, so unlocked reads of the map
     * always see all the types.
     */
    private final Map<EventType, List<EventListener>> listeners = new EnumMap<EventType, List<EventListener>>(EventType.class);

    private EventHub()
    {
        for (EventType type : EventType.values())
        {
            listeners.put(type, new CopyOnWriteArrayList<EventListener>());
        }
    }

    public void registerEventListener(EventListener listener, EventType type)
    {
        if (listener == null || type == null)
        {
            return;
        }
        List<EventListener> list = listeners.get(type);
        // The lock makes contains and add one step, so two threads registering the same listener
        // at once still add it once.
        synchronized (list)
        {
            if (!list.contains(listener))
            {
                list.add(listener);
            }
        }
    }

    public void registerListener(EventListener listener, EventType type)
    {
        registerEventListener(listener, type);
    }

    /**
     * Removes the listener from every event type. A null or unknown listener is ignored.
     */
    public void unregisterEventListener(EventListener listener)
    {
        if (listener == null)
        {
            return;
        }
        for (List<EventListener> list : listeners.values())
        {
            // Listeners are compared with equals; a listener registered for several types leaves
            // all of them.
            list.remove(listener);
        }
    }

    public void removeEventListener(EventListener listener)
    {
        unregisterEventListener(listener);
    }

    public void triggerEvent(EventType type)
    {
        triggerEvent(type, new EventData());
    }

    public void triggerEvent(EventType type, EventData data)
    {
        // Listeners never receive null data; a missing payload becomes an empty EventData.
        EventData eventData = data != null ? data : new EventData();
        // CopyOnWriteArrayList iterates over the snapshot taken here.
        for (EventListener listener : listeners.get(type))
        {
            // An exception thrown by a listener leaves this loop, so the remaining listeners of
            // the snapshot are not called.
            listener.handleEvent(type, eventData);
        }
    }

    public void fireEvent(EventType type, EventData data)
    {
        triggerEvent(type, data);
    }

    public void postEvent(final EventType type, final EventData data)
    {
        // The data object is shared, not copied, so changes the caller makes before the main
        // thread runs the task are visible to listeners.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                triggerEvent(type, data);
            }
        });
    }
}
