/*
 * Declares a callback interface with separate methods for dismissal and for a chosen
 * ConfirmationChoice.
 */
package com.ixnevan.teamviewerlib.confirmation;

public interface ConfirmationListener {
    void onDismissed();

    void onChoice(ConfirmationChoice confirmationChoice);
}
