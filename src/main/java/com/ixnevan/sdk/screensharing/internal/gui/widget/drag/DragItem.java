package com.ixnevan.sdk.screensharing.internal.gui.widget.drag;

import android.graphics.Rect;

/**
 * Anything DragManager can move over drop targets. getBounds fills the caller's Rect in place.
 */
public interface DragItem {
    /**
     * Get the bounding rect
     */
    void getBounds(Rect dest);
}
