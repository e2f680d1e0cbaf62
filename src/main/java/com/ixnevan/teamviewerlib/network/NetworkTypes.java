/*
 * Enums for connection modes and platforms. Each constant carries a fixed integer code in a
 * private field.
 */
package com.ixnevan.teamviewerlib.network;

/**
 * Common types for connection modes and platforms
 */
public class NetworkTypes
{
    /**
     * types of connections
     */
    public enum ConnectionMode
    {
        CM_Unknown(0),
        RemoteControl(1),
        /**
         * Codes 2 to 4 are deprecated but still declared, so the numbering from 0 to 10 has no
         * gaps.
         */
        @Deprecated
        RemoteControl_Limited(2),
        @Deprecated
        RemoteControl_Full(3),
        @Deprecated
        Presentation(4),
        Filetransfer(5),
        VPN(6),
        SessionPlayer(7),
        Incoming_Presentation(8),
        Meeting(9),
        RemoteSupport(10),
        ;

        private final int value;

        ConnectionMode(int _value)
        {
            this.value = _value;
        }
    }

    /**
     * Platform types
     */
    public enum Platform
    {
        /**
         * Platform codes run from 0 for undefined to 6, in declaration order.
         */
        undefined(0),
        Windows(1),
        Mac(2),
        Linux(3),
        iOS(4),
        Android(5),
        WinRT(6);

        private final int value;

        Platform(int _value)
        {
            this.value = _value;
        }
    }
}
