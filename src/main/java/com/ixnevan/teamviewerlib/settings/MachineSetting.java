/*
 * Lists the machine settings and ties each one to the fixed string under which Settings stores and
 * looks it up, so callers pass constants rather than raw keys.
 */
package com.ixnevan.teamviewerlib.settings;

/**
 * Each constant carries its own string key; that string, not the constant name, is what getKey
 * returns.
 */
public enum MachineSetting implements SettingKey
{
	/**
	 * Changing a string here changes the key callers get for that constant, even if the constant
	 * name stays the same.
	 */
	P_CLIENT_IC("ClientIC"),
	/**
	 * Stored under ClientID; Settings reads this key in the MACHINE scope as an int for the
	 * registered client ID, and gets 0 when it was stored as another type.
	 */
	P_REGISTERED_CLIENT_ID("ClientID"),
	P_CUSTOM_SERVER("Gatewayname"),
	P_LOGGING("Logging"),
	P_PROXY_USERNAME("ProxyUsername"),
	P_PROXY_TYPE("Proxy_Type"),
	P_PROXY_IP("Proxy_IP"),
	P_MACHINE_LICENSE_TYPE("LicenseType"),
	P_MACHINE_LICENSE_ADDONCHANNELS("AddOnChannels"),
	P_MACHINE_LICENSE_ISSIXMONTH("LicenseIsSixMonth"),
	P_MACHINE_LICENSE_DISPLAYNAME("LicenseDisplayName"),
	P_VERSION("Version"),
	P_LOG_LEVEL("Log_Level"),
	P_LOG_DIRECTORY("Log_Directory"),
	P_LOGGING_IS_PAUSED("Logging_Is_Paused"),
	P_USES_CUSTOM_SERVER("Uses_CustomServer"),
	P_IPC_PORT_SERVICE("IPC_Port_Service"),
	P_SERVICE_INSTALLATION_STATUS("Service_Installation_Status"),
	P_COMMUNITY_KEEPALIVE_ALLOWED("CommunityKeepAliveAllowed"),
	P_USE_TESTMASTER_KEYS("UseTestMasterKeys"),
	P_MID_VERSION("MIDVersion"),
	P_MID_BETA_VERSION("MIDBetaVersion"),
	P_MID_ATTRACTION_GUID("MIDAttractionGUID"),
	P_MID_ATTRACTION_GUID_BACKUP("MIDAttractionGUIDBackup"),
	P_MID_INITIATIVE_GUID("MIDInitiativeGUID"),
	P_MID_FORCE_UPDATE("MIDForceUpdate"),
	P_POLICY_DISABLELOCKWORKSTATION("PolicyDisableLockWorkstation"),
	P_ANDROID_WLAN_MAC("AndroidWlanMac");
	
	/**
	 * Settings matches stored values and listener registrations on this string with equals, so two
	 * constants given the same string would share one value.
	 */
	private final String key;

	private MachineSetting(String key)
	{
		this.key = key;
	}

	@Override
	public String getKey()
	{
		return key;
	}

}
