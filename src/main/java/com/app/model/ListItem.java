/*
 * Plain data holder for one menu entry read by the adapters.
 */
package com.app.model;

public class ListItem
{
	public String key;
	public String text;
	public Integer iconRes;
	public String extra;
	public Boolean hideDivider;
   
}
