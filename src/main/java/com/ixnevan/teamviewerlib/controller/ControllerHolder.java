package com.ixnevan.teamviewerlib.controller;

/**
 * Holds a reference to the active controller.
 */
public class ControllerHolder
{
    public static void setController(ControllerListener controller)
    {
        // Replaces any earlier controller, and null clears the reference.
        ControllerHolder.controller = controller;
    }

    private static ControllerListener controller;

    public interface ControllerListener
    {

    }
}
