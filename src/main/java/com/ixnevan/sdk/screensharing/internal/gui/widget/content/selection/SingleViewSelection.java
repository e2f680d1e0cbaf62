/*
 * Holds at most one selected view; selecting another replaces it, and both boolean results report
 * whether the selection actually changed.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content.selection;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class SingleViewSelection implements ViewSelection {
    private View selected;

    @Override
    public boolean select(View view) {
        if (selected != view) {
            selected = view;
            return true;
        }
        return false;
    }

    @Override
    public boolean deselect(View view) {
        if (view == selected) {
            selected = null;
            return true;
        }
        return false;
    }

    @Override
    public View getSelected() {
        return selected;
    }

    @Override
    public List<View> getAll() {
        // With nothing selected this returns a one-element list holding null, not an empty list.
        return Collections.singletonList(selected);
    }
}
