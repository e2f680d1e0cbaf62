package com.syderix;

import java.util.List;

class FeedCommands
{
    static void noFeedBefore(List<byte[]> commandList)
    {
    }

    static void feedEmpty(List<byte[]> commandList)
    {
        commandList.add(new byte[] { });
    }

    static void noFeedAfter(List<byte[]> commandList)
    {
    }
}
