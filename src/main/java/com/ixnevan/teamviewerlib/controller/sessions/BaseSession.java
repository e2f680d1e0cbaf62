package com.ixnevan.teamviewerlib.controller.sessions;

import android.support.annotation.NonNull;

import com.ixnevan.teamviewerlib.util.HelperFuncs;
import com.ixnevan.teamviewerlib.network.NetworkTypes.ConnectionMode;
import com.ixnevan.teamviewerlib.network.NetworkTypes.Platform;
import com.ixnevan.teamviewerlib.profile.SessionProfile;

import java.util.UUID;

/**
 * Base description of a session, identified by a random GUID.
 */
public abstract class BaseSession
{
    // ## General ## -----------------------------------------------------------

    //Mode of the remote session
    public final ConnectionMode connectionMode;

    public final int mode;

    public final SessionProfile profile;

    public int retryCount = 0;

    public int errorCount = 0;

    public int flags = 0;

    public int state = 0;

    public boolean connected = false;

    private boolean closed = false; //not used

    public int bytesSent = 0;

    public int bytesReceived = 0;

    /**
     * -1 until a priority is assigned.
     */
    public int priority = -1;

    public String host = null;

    public String address = null;

    public String comment = "";

    public Platform platform = Platform.undefined;

    /**
     * The GUID of this session
     */
    private final String guid;

    public int rating = 0;

    public boolean active;


    // ## Constructors ## ===========================================================

    public BaseSession(ConnectionMode connectionMode, SessionProfile profile, int mode)
    {
        // Each instance gets a fresh random GUID, so sessions with equal fields still have
        // distinct identifiers.
        this.guid = UUID.randomUUID().toString();
        this.connectionMode = connectionMode;
        active = false;
        this.mode = mode;
        this.profile = profile;
    }


    // ## Get/Set Methods ## ========================================================
    public final String getGuid()
    {
        return this.guid;
    }

    /**
     * Returns the host if set, otherwise the numeric value as text.
     *
     * @return never <code>null</code>.
     */
    @NonNull
    public String getDisplayName()
    {
        final String host = this.host;
        // An empty host is treated like null.
        if (!HelperFuncs.isNullOrEmpty(host))
        {
            return host;
        }
        // Without a host, falls back to the bytesSent counter as text. For example, a null host
        // with bytesSent 42 gives "42".
        return String.valueOf(bytesSent);
    }

    /**
     * Always false in this class, and subclasses may override it.
     */
    public boolean isSupported()
    {
        return false;
    }

} // END BaseSession
