/*
 * Checked exception with only a message, so callers must catch or declare it.
 */
package com.ixnevan.teamviewerlib.exceptions;

/**
 * A device identifier could not be read or is not valid.
 */
public class DeviceIdException extends Exception
{
    public DeviceIdException(String message)
    {
        super(message);
    }
}
