/*
 * Holder for the Value marker interface; it cannot be instantiated.
 */
package com.ixnevan.teamviewerlib.event;

/**
 * Describes values that travel in EventData.
 */
public final class EventDescriptor
{
    /**
     * Marks an enum whose constants are carried as event values.
     */
    public interface Value
    {
    }

    private EventDescriptor()
    {
    }
}
