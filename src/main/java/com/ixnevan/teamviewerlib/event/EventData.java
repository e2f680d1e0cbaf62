/*
 * Holds one event's values in an enum-keyed map. Every put and get alias goes through the two
 * synchronized methods, so all names share the same lock and data.
 */
package com.ixnevan.teamviewerlib.event;

import java.util.EnumMap;
import java.util.Map;

/**
 * The values of one event. Every writer and reader below works on the same map, whichever name
 * the caller uses.
 */
public class EventData
{
    /**
     * An EnumMap rejects a null key with NullPointerException but accepts null values. get returns
     * null both for a missing key and for a stored null.
     */
    private final Map<EventKey, Object> values = new EnumMap<EventKey, Object>(EventKey.class);

    public synchronized void put(EventKey key, Object value)
    {
        values.put(key, value);
    }

    public void putValue(EventKey key, Object value)
    {
        put(key, value);
    }

    public void setParameter(EventKey key, Object value)
    {
        put(key, value);
    }

    public void putString(EventKey key, String value)
    {
        put(key, value);
    }

    public synchronized Object get(EventKey key)
    {
        return values.get(key);
    }

    public Object getValue(EventKey key)
    {
        return get(key);
    }

    public Object getParameter(EventKey key)
    {
        return get(key);
    }
}
