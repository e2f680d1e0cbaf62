/*
 * Callback run when a registered dialog button is pressed.
 */
package com.ixnevan.teamviewerlib.gui.dialogs;

public interface DialogClickListener
{
    void onClick(TVDialog dialog);
}
