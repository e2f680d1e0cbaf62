package com.syderix;

import java.util.List;

class PositionCommands
{
    static void addSpacing(List<byte[]> commandList, int interSpace)
    {
        if (interSpace < 0) {
            interSpace = 0;
        }

        if (interSpace > 1024) {
            interSpace = 1024;
        }

        byte nl = (byte)(interSpace % 0x100);
        byte nh = (byte)(interSpace / 0x100);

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
