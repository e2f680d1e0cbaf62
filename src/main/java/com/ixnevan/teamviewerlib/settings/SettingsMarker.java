package com.ixnevan.teamviewerlib.settings;

/**
 * Declares no members; implementing it only tags a type.
 */
public interface SettingsMarker
{
}
