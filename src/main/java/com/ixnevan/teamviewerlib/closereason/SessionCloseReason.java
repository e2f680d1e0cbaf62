package com.ixnevan.teamviewerlib.closereason;

/**
 * Reasons for closing a session.
 */
public enum SessionCloseReason
{
    Unknown(0),
    Confirmed(1),
    ByUser(2),
    UserLogoff(3),
    Timeout(4),
    ErrorNetwork(5),
    ErrorState(6),
    ErrorSecurity(7);

    // Caches all SessionCloseReason enum instances.
    static final SessionCloseReason[] byCode = new SessionCloseReason[SessionCloseReason.values().length]; //Size of mapping should match the number of values in the corresponding enum
    static
    {
        for (final SessionCloseReason type : SessionCloseReason.values()) {
            // Codes index the table directly, so they must run 0 to 7 without gaps. A larger code
            // would throw during class initialization.
            byCode[type.code] = type;
        }
    }

    SessionCloseReason(int code)
    {
        // Narrowed to short before being stored as int.
        this.code = (short)code;
    }

    private final int code;
}
