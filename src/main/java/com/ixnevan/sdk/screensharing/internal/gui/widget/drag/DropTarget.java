package com.ixnevan.sdk.screensharing.internal.gui.widget.drag;

import android.graphics.Rect;

/**
 * A region that reacts to a DragItem. canAccept is asked on every move before entering and again
 * at release, and getBounds is read repeatedly per event.
 */
public interface DropTarget {

    /**
     * returns true if this target can accept the given dragItem
     *
     * @param dragItem
     */
    boolean canAccept(DragItem dragItem);

    /**
     * called as soon as the drag enters the TargetView
     *
     * @param dragItem
     */
    void onDragEnter(DragItem dragItem);

    /**
     * called when the dragItem was released in the TargetView
     *
     * @param dragItem
     */
    void onDrop(DragItem dragItem);

    /**
     * called when the drag leaves the TargetView
     *
     * @param dragItem
     */
    void onDragExit(DragItem dragItem);

    /**
     * public access to boundary rectangle
     *
     * @param rect
     */
    void getBounds(Rect rect);
}
