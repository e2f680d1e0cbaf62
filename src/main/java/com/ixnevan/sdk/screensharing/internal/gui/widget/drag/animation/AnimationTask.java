/*
 * TimerTask base for widget animations that callers can end early through stop().
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.drag.animation;

import java.util.TimerTask;

public abstract class AnimationTask extends TimerTask {
    /**
     * Try to stop animation
     */
    public abstract void stop();
}
