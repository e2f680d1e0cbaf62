/*
 * Holds the text of a confirmation prompt plus a public confirmed flag that starts false. Title,
 * detail and hint are fixed at construction, while message can be reassigned.
 */
package com.ixnevan.teamviewerlib.confirmation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ConfirmationRequest {
    public boolean confirmed = false;
    public final String detail;
    public final String hint;
    public String message;
    public final String title;
    /**
     * A single shared instance with all four texts empty. Its confirmed and message fields are
     * public and mutable, so any change to them is seen by every user of EMPTY.
     */
    public static final ConfirmationRequest EMPTY = new ConfirmationRequest("", "", "", "");

    /**
     * Only this package or subclasses can construct instances. Title and message are annotated
     * non-null, while detail and hint may be null.
     */
    protected ConfirmationRequest(@NonNull String title, @NonNull String message, @Nullable String detail, @Nullable String hint) {
        this.title = title;
        this.message = message;
        this.detail = detail;
        this.hint = hint;
    }
}
