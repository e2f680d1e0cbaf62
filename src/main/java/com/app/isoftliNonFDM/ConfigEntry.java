/*
 * Mutable record whose strings start empty and whose flags start false, so new entries hold no
 * nulls.
 */
package com.app.isoftliNonFDM;

public class ConfigEntry {
    public String name = "";
    public String code = "";
    public String deviceName = "";
    public String deviceClass = "";
    public Boolean selected = false;
    public Boolean enabled = false;
}
