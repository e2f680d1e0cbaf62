/*
 * Timer task that on its first run cancels itself and shows the widget's controller again from the
 * Timer's thread; stop does the same when called earlier.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.drag.animation;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;

public class ReleaseAnimation extends AnimationTask {
    private FloatingWidget widget;

    /**
     * Instantiates a new release animation.
     *
     * @param widget the widget
     */
    public ReleaseAnimation(FloatingWidget widget) {
        this.widget = widget;
    }

    @Override
    public void stop() {
        this.cancel();
        widget.showController();
    }

    @Override
    public void run() {
        stop();
    }

}
