package com.ixnevan.teamviewerlib.settings;

/**
 * Listener for a setting registered with Settings.registerListener.
 */
public interface SettingsMarker
{
    void onSettingChanged(Settings.Scope scope, SettingKey key);
}
