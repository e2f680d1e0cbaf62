/*
 * Immutable carrier of a session type number; DEFAULT is the shared profile with type 0.
 */
package com.ixnevan.teamviewerlib.profile;

/**
 * The kind of session a BaseSession describes.
 */
public final class SessionProfile
{
    public static final SessionProfile DEFAULT = new SessionProfile(0);

    public final int type;

    public SessionProfile(int type)
    {
        this.type = type;
    }
}
