package com.ixnevan.teamviewerlib.controller.sessions;

import android.support.annotation.NonNull;

import com.ixnevan.teamviewerlib.util.HelperFuncs;

/**
 * A session with an optional name that is preferred as display name.
 */
public class NamedSession extends BaseSession
{
    // ## Attributes ## =============================================================

    public String name;


    // ## Constructors ## ===========================================================

    protected NamedSession()
    {
        // Connection mode and profile are both null, and mode is 0.
        super(null, null, 0);
    }


    @NonNull
    @Override
    public String getDisplayName()
    {
        String name = this.name;
        // An empty name counts as unset, so the base display name is used instead.
        if (!HelperFuncs.isNullOrEmpty(name))
        {
            return name;
        }
        return super.getDisplayName();
    }


} // END NamedSession
