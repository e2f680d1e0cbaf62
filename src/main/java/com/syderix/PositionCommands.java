/*
 * Builds absolute column position commands. The column is clamped to 0 to 1024 and sent as a low
 * byte followed by a high byte.
 */
package com.syderix;

import java.util.List;

class PositionCommands
{
    /**
     * Uses the same clamp and byte split as setAbsolutePosition, with the prefix 0x1B 0x1D 0x41.
     */
    static void setStarAbsolutePosition(List<byte[]> commandList, int columnPos)
    {
        if (columnPos < 0) {
            columnPos = 0;
        }

        if (columnPos > 1024) {
            columnPos = 1024;
        }

        byte nl = (byte)(columnPos % 0x100);
        byte nh = (byte)(columnPos / 0x100);

        byte[] cmdBytes = new byte[] {
                (byte) 0x1B,
                (byte) 0x1D,
                (byte) 0x41,
                nl,
                nh
        };

        commandList.add(cmdBytes);
    }

    static void setAbsolutePosition(List<byte[]> commandList, int columnPos)
    {
        if (columnPos < 0) {
            columnPos = 0;
        }

        if (columnPos > 1024) {
            columnPos = 1024;
        }

        // Column 300 gives nl = 44 and nh = 1, and 1024 gives nl = 0 and nh = 4. nl values from
        // 128 to 255 are stored as negative Java bytes but keep the same bits.
        byte nl = (byte)(columnPos % 0x100);
        byte nh = (byte)(columnPos / 0x100);

        byte[] cmdBytes = new byte[] {
                (byte) 0x1B,
                (byte) 0x24,
                nl,
                nh
        };

        commandList.add(cmdBytes);
    }
}
