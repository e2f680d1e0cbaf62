/*
 * Base class for dialog builders; subclasses supply createDialog, and callbacks go to the
 * DialogManager singleton.
 */
package com.ixnevan.teamviewerlib.gui.dialogs;

/**
 * Builds the dialogs of the library and ties their buttons to listeners.
 */
public abstract class DialogFactory
{
    /**
     * Each subclass decides how a dialog is built.
     */
    public abstract TVDialog createDialog();

    /**
     * The button of the callback's dialog will call the DialogClickListener field of target that
     * the callback names.
     */
    public void registerCallback(Object target, DialogCallback callback)
    {
        DialogManager.getInstance().registerCallback(target, callback);
    }
}
