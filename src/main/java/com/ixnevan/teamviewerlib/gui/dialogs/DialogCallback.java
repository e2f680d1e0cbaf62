/*
 * Binds a dialog id and a button to the name of a field that holds the listener to call.
 */
package com.ixnevan.teamviewerlib.gui.dialogs;

/**
 * Names the DialogClickListener field of a target that answers one button of one dialog.
 */
public final class DialogCallback
{
    /**
     * Looked up with getField, so it must name a public field (possibly inherited) of the target's
     * class.
     */
    final String listenerName;
    final DialogId dialogId;
    final DialogEvent.ButtonType button;

    public DialogCallback(String listenerName, DialogId dialogId, DialogEvent.ButtonType button)
    {
        this.listenerName = listenerName;
        this.dialogId = dialogId;
        this.button = button;
    }
}
