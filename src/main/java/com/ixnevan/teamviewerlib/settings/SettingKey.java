package com.ixnevan.teamviewerlib.settings;

public interface SettingKey
{
	/**
	 * Returns the string key that identifies this setting.
	 */
	String getKey();
}
