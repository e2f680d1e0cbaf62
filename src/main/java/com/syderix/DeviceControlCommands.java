/*
 * Builds fixed five-byte commands and appends each one as a single array to the given list. Both
 * builders turn a duration in milliseconds into a one-byte count, clamp it, and write it twice.
 * Each also picks one more byte from a model map that is rebuilt on every call.
 */
package com.syderix;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builders for various miscellaneous commands related to controlling the printer (e.g. the
 * peripheral pulse and the cash drawer)
 */
class DeviceControlCommands {
    static void pulsePeripheral(List<byte[]> byteList, PrinterApi.PrinterModel printerModel, int milliseconds) {
        final Map<PrinterApi.PrinterModel, Byte> NM_MAP = new HashMap<PrinterApi.PrinterModel, Byte>(){{
            put(PrinterApi.PrinterModel.No1, (byte) 0x07);
            put(PrinterApi.PrinterModel.No2, (byte) 0x1A);
        }};

        // The count is in 10 ms steps, clamped to 1..127. For example, 250 ms gives 25, 5 ms gives
        // 0 and is raised to 1, and 2000 ms gives 200 and is cut to 127.
        int number = milliseconds / 10;
        if (number < 1) number = 1;
        if (number > 127) number = 127;
        byte bNumber = (byte) number;

        byte[] out = new byte[] { 0x1B, 0x07, 0, 0, 0 };
        out[2] = bNumber;
        out[3] = bNumber;
        // A model with no map entry makes get return null, and unboxing that null throws
        // NullPointerException before anything is added.
        out[4] = NM_MAP.get(printerModel);
        byteList.add(out);
    }

    static void openCashDrawer(List<byte[]> byteList, PrinterApi.PrinterModel printerModel, int milliseconds) {
        final Map<PrinterApi.PrinterModel, Byte> NM_MAP = new HashMap<PrinterApi.PrinterModel, Byte>(){{
            put(PrinterApi.PrinterModel.No1, (byte) 0x30);
            put(PrinterApi.PrinterModel.No2, (byte) 0x31);
        }};

        // The count is in 2 ms steps, clamped to 1..255. For example, 100 ms gives 50, and 600 ms
        // gives 300, which is cut to 255 and stored by the cast as the byte 0xFF.
        int number = milliseconds / 2;
        if (number < 1) number = 1;
        if (number > 255) number = 255;
        byte bNumber = (byte) number;

        byte[] out = new byte[] { 0x1B, 0x70, 0, 0, 0 };
        out[2] = NM_MAP.get(printerModel);
        out[3] = bNumber;
        out[4] = bNumber;
        byteList.add(out);
    }

    /**
     * Has the same signature as the other builders, so a printer can route a device call here and
     * queue nothing.
     */
    static void noOp(List<byte[]> byteList, PrinterApi.PrinterModel printerModel, int milliseconds) { }
}
