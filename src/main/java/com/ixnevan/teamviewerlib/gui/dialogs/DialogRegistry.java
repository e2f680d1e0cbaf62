/*
 * Static holder for the active DialogFactory and a listener, set by the app and read by the
 * library.
 */
package com.ixnevan.teamviewerlib.gui.dialogs;

import com.ixnevan.teamviewerlib.callbacks.Listener;

/**
 * Holds the dialog factory the library builds its dialogs with.
 */
public final class DialogRegistry
{
    /**
     * Volatile so a factory set on one thread is seen on others; getFactory returns null until it
     * is set.
     */
    private static volatile DialogFactory factory;
    private static volatile Listener listener;

    private DialogRegistry()
    {
    }

    public static void setDialogFactory(DialogFactory dialogFactory)
    {
        factory = dialogFactory;
    }

    public static DialogFactory getFactory()
    {
        return factory;
    }

    public static void setListener(Listener dialogListener)
    {
        listener = dialogListener;
    }
}
