/*
 * Command list helpers: enterRasterMode appends one four-byte command, and the other two methods
 * add nothing.
 */
package com.syderix;

import java.util.List;

class FeedCommands
{
    static void noFeedBefore(List<byte[]> commandList)
    {
    }

    static void enterRasterMode(List<byte[]> commandList)
    {
        // ESC * r A: enter raster mode
        commandList.add(new byte[] { 0x1B, 0x2A, 0x72, 0x41 });
    }

    static void noFeedAfter(List<byte[]> commandList)
    {
    }
}
