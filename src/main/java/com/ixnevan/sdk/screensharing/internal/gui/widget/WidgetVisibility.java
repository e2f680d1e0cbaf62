/*
 * Declares the show and hide pair that WidgetManager calls on moving widgets in place of
 * FloatingWidget's own display methods.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget;

public interface WidgetVisibility
{
    void hide();

    void show();
}
