package com.ixnevan.incomingsessionlib.listeners;

/**
 * This class holds a reference to a registered {@link Listener}.
 */
public class ListenerRegistry
{
    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    private static Listener listener;

    public interface Listener {}

    /**
     * Sets the {@link Listener}. Passing null removes the current one.
     *
     * @param listener an implementer of the {@link Listener} interface.
     */
    public static void setListener(Listener listener)
    {
        ListenerRegistry.listener = listener;
    }

    /**
     * Same effect as setListener(null).
     */
    public static void clearListener()
    {
        listener = null;
    }
}
