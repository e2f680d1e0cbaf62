/*
 * Keeps a single shared registry of floating widgets in two lists, persistent and moving. Moving
 * widgets are shown or hidden as a group, skipping one excluded widget. Widgets that implement
 * WidgetVisibility use their own show and hide; the others use showAtViewPosition and hideWidget.
 * Adding a widget that is already listed only logs an error, and removeWidget removes it from both
 * lists.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.incomingsessionlib.widget.FloatingWidget;

import java.util.ArrayList;
import java.util.List;

public class WidgetManager
{

    private static WidgetManager instance;

    private final List<FloatingWidget> persistentWidgets = new ArrayList<FloatingWidget>();

    private final List<FloatingWidget> movingWidgets = new ArrayList<FloatingWidget>();

    private WidgetManager()
    { }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public final static WidgetManager getInstance()
    {
        if (WidgetManager.instance == null) {
            WidgetManager.instance = new WidgetManager();
        }
        return WidgetManager.instance;
    }

    public final void addPersistentWidget(FloatingWidget widget)
    {
        // Duplicates are refused so group operations act on each widget once.
        if (!persistentWidgets.contains(widget)) {
            persistentWidgets.add(widget);
        } else {
            Logging.error("WidgetManager", "addPersistentWidget: widget already added: " + widget);
        }
    }

    public final void removePersistentWidget(FloatingWidget widget)
    {
        persistentWidgets.remove(widget);
    }

    public final void addMovingWidget(FloatingWidget widget)
    {
        if (!movingWidgets.contains(widget)) {
            movingWidgets.add(widget);

            if (widget instanceof WidgetVisibility) {
                // A WidgetVisibility widget is placed once and hidden straight away. It starts
                // invisible, and later show and hide calls only move it and toggle its visibility.
                widget.showAtViewPosition();
                ((WidgetVisibility) widget).hide();
            }
        } else {
            Logging.error("WidgetManager", "addMovingWidget: widget already added: " + widget);
        }
    }

    public final void removeMovingWidget(FloatingWidget widget)
    {
        movingWidgets.remove(widget);
    }

    public final void removeWidget(FloatingWidget widget)
    {
        removePersistentWidget(widget);
        removeMovingWidget(widget);
    }

    public final void showMovingWidgets(FloatingWidget excluded)
    {
        for (FloatingWidget widget : movingWidgets) {
            // Uses identity comparison; passing null excludes nothing.
            if (widget == excluded) {
                continue;
            }
            if (widget instanceof WidgetVisibility) {
                ((WidgetVisibility) widget).show();
            } else {
                widget.showAtViewPosition();
            }
        }
    }

    public final void hideMovingWidgets(FloatingWidget excluded)
    {
        for (FloatingWidget widget : movingWidgets) {
            if (widget == excluded) {
                continue;
            }
            if (widget instanceof WidgetVisibility) {
                ((WidgetVisibility) widget).hide();
            } else {
                widget.hideWidget();
            }
        }
    }
}
