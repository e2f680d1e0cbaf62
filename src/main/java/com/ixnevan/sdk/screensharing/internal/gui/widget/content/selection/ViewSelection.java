/*
 * Tracks selected views: select and deselect report a change, getSelected gives the current one.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content.selection;

import android.view.View;

import java.util.List;

public interface ViewSelection {
    boolean select(View view);

    boolean deselect(View view);

    View getSelected();

    List<View> getAll();
}
