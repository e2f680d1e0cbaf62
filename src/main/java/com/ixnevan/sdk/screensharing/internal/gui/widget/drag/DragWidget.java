/*
 * Makes a floating widget draggable onto drop targets by routing its touch phases through the
 * shared DragManager. A touch down stops any release task, shows the moving widgets and hides the
 * controller. Moves go to the manager and fall back to the widget's own handling. Up or cancel
 * ends the drag, hides the moving widgets and schedules a release task that brings the controller
 * back. The timer and animation fields hold the one release task in flight.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.drag;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.WidgetManager;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.animation.AnimationTask;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.animation.ReleaseAnimation;

import java.util.Timer;

/**
 * Widgets that support Dragging - extends Widget
 */
public abstract class DragWidget extends FloatingWidget implements DragItem {

    private DragManager dragManager = DragManager.getInstance();
    private Timer timer;
    private AnimationTask animation;

    /**
     * Creates a new DragWidget
     *
     * @param context the Context
     * @param layoutId the LayoutID
     */
    public DragWidget(Context context, int layoutId) {
        super(context, layoutId, true);
    }

    @Override
    public void release() {
        super.release();
        stopAnimations();
        animation = null;
        timer = null;
    }

    /**
     * Starts the release animation, repeated every 16 ms
     */
    protected void startReleaseAnimation() {
        animation = getReleaseAnimation();
        timer = new Timer();
        // Runs at once and then every 16 ms on the Timer's background thread; getReleaseAnimation
        // must return a new task each time, since a TimerTask can be scheduled only once.
        timer.schedule(animation, 0L, 16L);
    }

    /**
     * @return The Release Animation Type
     */
    public AnimationTask getReleaseAnimation() {
        return new ReleaseAnimation(this);
    }

    protected void stopAnimations() {
        // For the default ReleaseAnimation, stop also shows the controller; onTouchDown then hides
        // it again in handleTap.
        if (animation != null) {
            animation.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onTouchDown(MotionEvent event) {
        stopAnimations();

        boolean eventWasHandled = false;
        // handleTap here always returns true, so super.onTouchDown runs only if a subclass
        // overrides it.
        if (!handleTap(event)) {
            eventWasHandled = super.onTouchDown(event);
        } else {
            eventWasHandled = true;
        }
        return eventWasHandled;
    }

    @Override
    public boolean onTouchMove(MotionEvent event) {
        boolean eventWasHandled;
        // DragManager reports true only when a target is entered or left, so most moves still
        // reach the widget's own move handling.
        if (!handleDragTouch(event)) {
            eventWasHandled = super.onTouchMove(event);
        } else {
            eventWasHandled = true;
        }
        return eventWasHandled;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        boolean eventWasHandled = false;
        if (!handleDragEnd(event)) {
            eventWasHandled = super.onTouchUp(event);
        } else {
            eventWasHandled = true;
        }
        // Cancel the previous timer before startReleaseAnimation replaces it with a new one.
        stopAnimations();
        startReleaseAnimation();
        return eventWasHandled;
    }

    @Override
    public boolean onTouchCancel(MotionEvent event) {
        boolean eventWasHandled = false;
        if (!handleDragEnd(event)) {
            eventWasHandled = super.onTouchCancel(event);
        } else {
            eventWasHandled = true;
        }
        startReleaseAnimation();
        return eventWasHandled;
    }

    /**
     * Handles Ontap.
     *
     * @param event
     */
    public boolean handleTap(MotionEvent event) {
        WidgetManager.getInstance().showMovingWidgets(this);
        hideController();
        return true;
    }

    /**
     * handles Drag event
     *
     * @param event the MotionEvent
     */
    public boolean handleDragTouch(MotionEvent event) {
        return dragManager.handleTouchEvent(this, event);
    }

    /**
     * handles DragEnd Event
     *
     * @param event the MotionEvent
     */
    public boolean handleDragEnd(MotionEvent event) {
        boolean eventWasHandled = dragManager.handleTouchEvent(this, event);
        // Moving widgets are hidden whether or not a drop happened.
        WidgetManager.getInstance().hideMovingWidgets(this);
        return eventWasHandled;
    }

    @Override
    public void getBounds(Rect dest) {
        // The hit box is the rectangle DragManager tests against each target's bounds.
        getHitBox(dest);
    }
}
