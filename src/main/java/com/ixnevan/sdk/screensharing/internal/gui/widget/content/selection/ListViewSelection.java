/*
 * Keeps distinct selected views newest first, so the most recently selected view is the current
 * one and deselecting it falls back to the view selected before it.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content.selection;

import android.view.View;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ListViewSelection implements ViewSelection {
    private final LinkedList<View> views = new LinkedList<>();

    @Override
    public boolean select(View view) {
        // Selecting a view that is already in the list changes nothing, so it does not move to the
        // front.
        if (views.contains(view)) {
            return false;
        }
        views.addFirst(view);
        return true;
    }

    @Override
    public boolean deselect(View view) {
        return views.remove(view);
    }

    @Override
    public View getSelected() {
        if (views.isEmpty()) {
            return null;
        }
        return views.getFirst();
    }

    @Override
    public List<View> getAll() {
        return Collections.unmodifiableList(views);
    }
}
