// Stand-in for the native pseudo socket that carries BCommands to the vendor's servers. There is
// no connection: nothing is sent.
package com.ixnevan.teamviewerlib.network;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.bcommands.BCommand;

class PseudoSocketAdapter
{
    boolean send(BCommand command)
    {
        Logging.warning("PseudoSocketAdapter", "no connection, not sent: " + command);
        return false;
    }

    void shutdown()
    {
        Logging.debug("PseudoSocketAdapter", "shutdown");
    }
}
