/*
 * Callback that Settings runs on the writing thread after each write to a matching scope and key.
 */
package com.ixnevan.teamviewerlib.settings;

/**
 * Listener for a setting registered with Settings.registerListener.
 */
public interface SettingsListener
{
    void onSettingChanged(Settings.Scope scope, SettingKey key);
}
