package com.ixnevan.teamviewerlib.sessionapi;

/**
 * Java side of the inter-process GUI connection, held by InterProcessGUIConnector.
 */
public interface GuiListener
{
}
