package com.ixnevan.incomingsessionlib.observers;

/**
 * This class holds a reference to a registered {@link Observer}.
 */
public final class ObserverRegistry
{
    /**
     * Only one observer is held; a new registration replaces the previous one without notice.
     */
    private static Observer observer;

    public interface Observer {}

    /**
     * Sets the {@link Observer}. Passing {@code null} removes the currently registered one.
     *
     * @param observer An implementation of the Observer interface.
     */
    public static void setObserver(Observer observer)
    {
        ObserverRegistry.observer = observer;
    }
}
