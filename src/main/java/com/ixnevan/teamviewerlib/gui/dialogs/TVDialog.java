/*
 * Contract for a dialog built by a DialogFactory; presses on it are sent through DialogManager.
 */
package com.ixnevan.teamviewerlib.gui.dialogs;

/**
 * A dialog of the library: built by a DialogFactory, answered through DialogManager.
 */
public interface TVDialog
{
    void setTitle(String title);

    void setMessage(int resId);

    void setPositiveButton(int resId);

    void setNegativeButton(int resId);

    void show();

    void dismiss();

    /**
     * The id under which this dialog's button callbacks are registered.
     */
    DialogId getDialogID();
}
