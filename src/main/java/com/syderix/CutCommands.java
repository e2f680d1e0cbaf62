/*
 * Appends cut and feed byte sequences to a caller-owned command list, with one builder for each
 * cutting style. On each call a method builds a map from PrinterApi.CutMode to its mode-specific
 * byte or bytes. It then adds one or more arrays to the end of the list.
 */
package com.syderix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CutCommands
{
    /**
     * Adds one four-byte array: 0x0A, 0x1B, 0x64, then 0x30 to 0x33 chosen by cutMode. A mode with
     * no entry throws NullPointerException when the null Byte is unboxed into the array.
     */
    static void addCutWithFeed(List<byte[]> commandList, PrinterApi.CutMode cutMode)
    {
        final Map<PrinterApi.CutMode, Byte> cutCmdMap = new HashMap<PrinterApi.CutMode,
                Byte>()
        {{
            put(PrinterApi.CutMode.FullCut, (byte) 0x30);  // full cut
            put(PrinterApi.CutMode.PartialCut, (byte) 0x31); // partial cut
            put(PrinterApi.CutMode.FullCutWithFeed, (byte) 0x32); // full cut with feed
            put(PrinterApi.CutMode.PartialCutWithFeed, (byte) 0x33); // partial cut with feed
        }};

        byte[] cmdBytes = new byte[] {
                (byte) 0x0A,
                (byte) 0x1B,
                (byte) 0x64,
                cutCmdMap.get(cutMode)
        };

        commandList.add(cmdBytes);
    }

    /**
     * Adds six entries to the list. The separator array for the mode is the same object in both
     * places, so changing it later changes both.
     */
    static void addCutSeparator(List<byte[]> commandList, PrinterApi.CutMode cutMode)
    {
        final Map<PrinterApi.CutMode, byte[]> separatorMap = new HashMap<PrinterApi.CutMode, byte[]>()
        {{
            put(PrinterApi.CutMode.FullCut, new byte[] { '8' });
            put(PrinterApi.CutMode.PartialCut, new byte[] { '1', '2' });
            put(PrinterApi.CutMode.FullCutWithFeed, new byte[] { '9' });
            put(PrinterApi.CutMode.PartialCutWithFeed, new byte[] { '1', '3' });
        }};

        // ESC * r E n NUL (raster EOT mode) and ESC * r F n NUL (raster FF mode)
        commandList.add(new byte[] { 0x1B, 0x2A, 0x72, 0x45 });
        commandList.add(separatorMap.get(cutMode));
        commandList.add(new byte[] { 0x00 });
        commandList.add(new byte[] { 0x1B, 0x2A, 0x72, 0x46 });
        commandList.add(separatorMap.get(cutMode));
        commandList.add(new byte[] { 0x00 });
    }

    /**
     * Adds one five-byte array that ends in 0x00. Here the two with-feed modes use 0x41 and 0x42,
     * not the 0x32 and 0x33 used by addCutWithFeed.
     */
    static void addCutCommand(List<byte[]> commandList, PrinterApi.CutMode cutMode)
    {
        final Map<PrinterApi.CutMode, Byte> cutCmdMap = new HashMap<PrinterApi.CutMode,
                Byte>()
        {{
            put(PrinterApi.CutMode.FullCut, (byte) 0x30);
            put(PrinterApi.CutMode.PartialCut, (byte) 0x31);
            put(PrinterApi.CutMode.FullCutWithFeed, (byte) 0x41);
            put(PrinterApi.CutMode.PartialCutWithFeed, (byte) 0x42);
        }};

        byte[] cmdBytes = new byte[] {
                (byte) 0x0A,
                (byte) 0x1D,
                (byte) 0x56,
                cutCmdMap.get(cutMode),
                (byte) 0x00
        };

        commandList.add(cmdBytes);
    }

    /**
     * Queues only line feeds and no cut bytes: four 0x0A bytes for the with-feed modes and one for
     * every other mode.
     */
    static void addFeedBeforeCut(List<byte[]> commandList, PrinterApi.CutMode cutMode)
    {
        byte[] cmdBytes;
        switch (cutMode)
        {
            case FullCutWithFeed:
            case PartialCutWithFeed:
                cmdBytes = new byte[] { (byte) 0x0A, (byte) 0x0A, (byte) 0x0A, (byte) 0x0A };
                break;

            case PartialCut:
            case FullCut:
            default:
                cmdBytes = new byte[] { (byte) 0x0A };
                break;
        }

        commandList.add(cmdBytes);
        // An empty array always follows the feed bytes, so each call adds exactly two entries.
        commandList.add(new byte[] { });
    }
}
