/*
 * Builds one binary command by collecting parameter values under one-byte ids. Each add method
 * encodes its value with littleEndian and stores it through put. put, release and toString all
 * lock the command, so a value is either stored before release or rejected with
 * IllegalStateException after it.
 */
package com.ixnevan.teamviewerlib.bcommands;

import com.ixnevan.teamviewerlib.bcommands.parameters.ParameterEnum;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A binary command: a type byte, a sub type byte and its parameters in the order they were added,
 * each as parameter id and little-endian bytes. After release() the command holds nothing.
 */
public class BCommand
{
    private final BCommandType type;
    private final byte subType;
    /**
     * LinkedHashMap keeps ids in first-insertion order; adding an id again replaces its bytes but
     * keeps its original position. Not final, because release sets it to null.
     */
    private Map<Byte, byte[]> params = new LinkedHashMap<Byte, byte[]>();

    public BCommand(BCommandType type, byte subType)
    {
        this.type = type;
        this.subType = subType;
    }

    public byte getSubType()
    {
        return subType;
    }

    public void addParam(ParameterEnum param, int value)
    {
        // An int always takes 4 bytes. A negative int is sign-extended to long first, but only its
        // low 4 bytes are kept, so -1 gives FF FF FF FF.
        put(param, littleEndian(value, 4));
    }

    public void addParam(ParameterEnum param, long value)
    {
        put(param, littleEndian(value, 8));
    }

    public void addBoolParam(ParameterEnum param, boolean value)
    {
        // A boolean takes one byte: 1 for true, 0 for false.
        put(param, new byte[] { (byte) (value ? 1 : 0) });
    }

    public synchronized void release()
    {
        // Every later put sees null and throws; toString reports the command as released instead
        // of a size.
        params = null;
    }

    @Override
    public synchronized String toString()
    {
        return "BCommand type=" + type + " subType=" + subType + " params=" + (params != null ? params.size() : "released");
    }

    private synchronized void put(ParameterEnum param, byte[] bytes)
    {
        // The check and the map write run under the same lock as release, so no value is stored
        // into a released command.
        if (params == null)
        {
            throw new IllegalStateException("BCommand already released");
        }
        params.put(param.getValue(), bytes);
    }

    private static byte[] littleEndian(long value, int length)
    {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++)
        {
            // Shifting by 8*i puts the least significant byte first: 0x01020304 with length 4
            // gives 04 03 02 01.
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }
}
