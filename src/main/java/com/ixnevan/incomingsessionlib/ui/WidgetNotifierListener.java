/*
 * Declares a ControllerHolder.ControllerListener implementation that adds no members of its own.
 */
package com.ixnevan.incomingsessionlib.ui;

import com.ixnevan.teamviewerlib.controller.ControllerHolder;

public class WidgetNotifierListener implements ControllerHolder.ControllerListener
{
}
