/*
 * Enumerates the deny and accept choices, holding codes 0 and 1 as private ints.
 */
package com.ixnevan.teamviewerlib.confirmation;

public enum ConfirmationChoice {
    CONFIRMATION_DENY(0x0),
    CONFIRMATION_ACCEPT(0x1);

    private final int value;

    ConfirmationChoice(int i) {
        this.value = i;
    }
}
