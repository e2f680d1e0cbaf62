package com.ixnevan.teamviewerlib.controller.sessions;

import com.ixnevan.teamviewerlib.network.NetworkTypes;
import com.ixnevan.teamviewerlib.profile.SessionProfile;

/**
 * This class represents the local session.<br>
 * Its session mode will be unknown and its profile default.
 */
public class LocalSession extends BaseSession
{
    //Instance of local session
    static public LocalSession instance;

    static
    {
        // Created once when the class loads. The private constructor prevents any other instance.
        instance = new LocalSession();
    }

    // ## Constructors ## ===========================================================

    private LocalSession()
    {
        // Unknown connection mode, default profile and mode value 0.
        super(NetworkTypes.ConnectionMode.CM_Unknown, SessionProfile.DEFAULT, 0);
    }


} // END LocalSession
