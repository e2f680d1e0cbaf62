/*
 * Slides a floating widget to the nearer horizontal screen edge, keeping its y within the allowed
 * range, and moves it a fifth of the remaining distance per tick. Each Timer tick posts one step
 * to a Handler bound to the thread that created the task, and stop nulls the widget so steps
 * already posted do nothing.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.drag.animation;

import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;

public class SnapAnimation extends AnimationTask {
    private FloatingWidget widget;
    private final Point target = new Point();
    private Handler handler = new Handler();

    /**
     * Instantiates a new snap animation.
     *
     * @param widget the widget
     */
    public SnapAnimation(FloatingWidget widget) {
        DisplayMetrics metrics = widget.getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        Point curPos = widget.getViewPosition();
        int widgetMiddle = widget.getMeasuredWidth() / 2;

        // The side is picked by the widget's centre; a left snap places the view its left hit-box
        // offset beyond the screen edge.
        if (curPos.x + widgetMiddle < screenWidth / 2) {
            target.x = 0 - widget.getHitBoxOffsetLeft();
        } else {
            target.x = widget.getMaximumX();
        }
        target.y = Math.max(0 - widget.getHitBoxOffsetTop(), curPos.y);
        target.y = Math.min(widget.getMaximumY(), target.y);

        this.widget = widget;
    }

    @Override
    public void stop() {
        this.cancel();
        if (widget != null) {
            widget.showController();
            widget = null;
        }
    }

    @Override
    public void run() {
        // move the widget on the handler's thread
        handler.post(new Runnable() {
            public void run() {
                if (widget == null) {
                    return;
                }
                // Integer steps truncate: 500 toward 0 goes 400, 320, 256 and so on, and the
                // widget snaps to the target once it is within 4 px on both axes.
                Point curPos = widget.getViewPosition();
                // ease in
                int nextX = target.x + (curPos.x - target.x) * 4 / 5;
                int nextY = target.y + (curPos.y - target.y) * 4 / 5;

                if (Math.abs(nextX - target.x) < 4 && Math.abs(nextY - target.y) < 4) {
                    widget.moveTo(target.x, target.y);
                    stop();
                } else {
                    widget.moveTo(nextX, nextY);
                }
            }
        });
    }
}
