/*
 * Keeps a shared registry of drop targets and turns one drag item's touch events into enter, exit
 * and drop callbacks. Move events compare the item's bounds with each accepting target and record
 * overlaps in activeTargets, which persists from one event to the next. Up or cancel delivers
 * onDrop to the first active target that still accepts, unless drops are disabled, and then
 * forgets every active target. The return value reports only whether a callback fired.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.drag;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixnevan.corelib.logging.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class, managing drag items and drop targets.
 */

public class DragManager {
    /**
     * Registered drop targets, in registration order; addDropTarget rejects duplicates.
     */
    private final List<DropTarget> dropTargets = new ArrayList<DropTarget>();
    /**
     * Targets the item currently overlaps, in the order they were entered; cleared at the end of
     * every gesture without onDragExit.
     */
    private final List<DropTarget> activeTargets = new ArrayList<DropTarget>();
    private final Rect targetRect = new Rect();
    private final Rect dragRect = new Rect();
    /**
     * Volatile so that a change made through disableDrop or enableDrop is seen by the next up or
     * cancel.
     */
    private volatile boolean dropEnabled = true;

    private static DragManager instance;

    private DragManager() {

    }

    /**
     * Gets the DragManager instance
     *
     * @return the Instance
     */
    public static DragManager getInstance() {
        if (instance == null) {
            instance = new DragManager();
        }
        return instance;
    }

    /**
     * adds a dropTarget
     *
     * @param dropTarget
     */
    public void addDropTarget(DropTarget dropTarget) {
        if (dropTargets.contains(dropTarget)) {
            Logging.error("DragManager", "addDragSource: dragsource already set");
        } else {
            dropTargets.add(dropTarget);
        }
    }

    /**
     * removes a Drop Target
     *
     * @param dropTarget
     */
    public void removeDropTarget(DropTarget dropTarget) {
        // A removed target stays in activeTargets, so it can still get exit or drop callbacks
        // until the gesture ends.
        if (!dropTargets.remove(dropTarget)) {
            Logging.error("DragManager", "removeDragTarget: target not found: " + dropTarget);
        }
    }

    /**
     * processes a TouchEvent
     *
     * @param dragItem
     * @param event
     * @return true if event was used for drag handling
     */
    public boolean handleTouchEvent(DragItem dragItem, MotionEvent event) {
        int action = event.getActionMasked();
        boolean eventWasHandled = false;

        // Actions other than move, up and cancel, such as down, are ignored and return false.
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // check if drag item is in a drop target?
                dragItem.getBounds(dragRect);

                // Only a new entry sets the result; moves that stay inside targets already entered
                // return false.
                for (DropTarget target : dropTargets) {
                    // accept item?
                    if (target.canAccept(dragItem)) {
                        target.getBounds(targetRect);
                        // When it returns true, Rect.intersect overwrites targetRect with the
                        // overlap, which is why bounds are read again for each target.
                        if (targetRect.intersect(dragRect)) {
                            if (!activeTargets.contains(target)) {
                                target.onDragEnter(dragItem);
                                activeTargets.add(target);
                                eventWasHandled = true;
                            }
                        }
                    }
                }

                // check if we left an item
                for (DropTarget target : activeTargets) {
                    target.getBounds(targetRect);
                    // Exit is judged by overlap alone, without canAccept; breaking right after the
                    // remove means the iterator is never used on the changed list, so at most one
                    // target exits per move.
                    if (!targetRect.intersect(dragRect)) {
                        target.onDragExit(dragItem);
                        activeTargets.remove(target);
                        eventWasHandled = true;
                        break;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dropEnabled) {
                    // Example: with targets A then B entered and A now refusing, a warning is
                    // logged for A and B gets onDrop.
                    for (DropTarget target : activeTargets) {
                        if (target.canAccept(dragItem)) {
                            target.onDrop(dragItem);
                            eventWasHandled = true;
                            break;
                        }
                        Logging.warning("DragManager", "target doesn't accept drop anymore: " + target);
                    }
                }
                activeTargets.clear();
                break;
        }
        return eventWasHandled;
    }

    /**
     * Disables the Drop
     */
    public void disableDrop() {
        dropEnabled = false;
    }

    /**
     * Enables the drop
     */
    public void enableDrop() {
        dropEnabled = true;
    }
}
