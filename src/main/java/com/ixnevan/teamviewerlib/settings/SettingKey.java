/*
 * Identifies a setting by its string key; two ready-made keys point at constants defined in
 * Setting.
 */
package com.ixnevan.teamviewerlib.settings;

public interface SettingKey
{
	String getKey();

	SettingKey P_CQS_LAST_CONFIGURATION_ID = Setting.P_CQS_LAST_CONFIGURATION_ID;
	SettingKey P_CQS_LAST_INSTANTSUPPORT_SESSIONID = Setting.P_CQS_LAST_INSTANTSUPPORT_SESSIONID;
}
