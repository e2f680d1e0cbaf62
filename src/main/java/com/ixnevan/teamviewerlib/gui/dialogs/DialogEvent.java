/*
 * Carries the dialog id and button of a press, which DialogManager matches against registrations.
 */
package com.ixnevan.teamviewerlib.gui.dialogs;

/**
 * A button press on a dialog.
 */
public final class DialogEvent
{
    public enum ButtonType
    {
        Positive,
        Neutral,
        Negative
    }

    final String name;
    final DialogId dialogId;
    /**
     * Matched by identity against each registered DialogCallback's button.
     */
    final ButtonType button;

    public DialogEvent(String name, DialogId dialogId, ButtonType button)
    {
        this.name = name;
        this.dialogId = dialogId;
        this.button = button;
    }
}
