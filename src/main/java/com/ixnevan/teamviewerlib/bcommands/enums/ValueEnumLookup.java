/*
 * Builds a byte-to-constant table once from an enum's constants, then answers lookups from it.
 * Bytes with no constant fall back to the default given to the constructor.
 */
package com.ixnevan.teamviewerlib.bcommands.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the constant of a ValueEnum by its byte; unknown bytes give the default constant.
 */
public final class ValueEnumLookup<T extends Enum<T> & ValueEnum>
{
    private final Map<Byte, T> byValue = new HashMap<Byte, T>();
    private final T defaultValue;

    public ValueEnumLookup(Class<T> type, T defaultValue)
    {
        this.defaultValue = defaultValue;
        for (T constant : type.getEnumConstants())
        {
            // If two constants return the same byte, the one declared later replaces the earlier
            // one in the table.
            byValue.put(constant.getValue(), constant);
        }
    }

    public T get(byte value)
    {
        T constant = byValue.get(value);
        // A null default makes unknown bytes return null.
        return constant != null ? constant : defaultValue;
    }
}
