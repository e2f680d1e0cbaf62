/*
 * Provides the draggable floating session icon, which follows the finger, snaps on release and
 * keeps its place across activity changes. onPaused stores the vertical position as a fraction of
 * the usable height. onResumed waits until the next activity's decor view has a height, then
 * adjustPosition snaps the icon to the left or right edge and applies that fraction, clamped to
 * the hit-box-adjusted bounds. The touching and pausedWhileTouching flags record whether a pause
 * arrived during a drag, so DragManager drop handling is turned off for that drag's end.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandler;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.DragItem;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.DragManager;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.DragWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.animation.AnimationTask;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.animation.SnapAnimation;

import java.lang.ref.WeakReference;

public class SessionWidget extends DragWidget implements ApplicationLifecycleHandler.LifecycleListener, DragItem
{
    /**
     * Set to null by release. getMaximumY then falls back to the display metrics, and a second
     * release does nothing.
     */
    private ApplicationLifecycleHandler host;
    /**
     * Written by onPaused, then read and reset to 0 by adjustPosition. A resume with no pause
     * before it therefore places the icon at the top.
     */
    private float verticalRatio = 0.0F;
    /**
     * True from handleTap until handleDragEnd; onPaused checks it to tell a pause during a gesture
     * apart from one while idle.
     */
    private boolean touching = false;
    private boolean pausedWhileTouching = false;

    public SessionWidget(Context context, ApplicationLifecycleHandler host)
    {
        super(context, ScreenSharingResources.Layouts.tv_overlay_session);

        this.host = host;

        // The hit-box offsets are symmetric (left equals right, top equals bottom). Position math
        // adds or subtracts them so the visible icon can rest partly past the screen edges.
        hitBoxOffsetLeft = context.getResources()
                .getDimensionPixelOffset(ScreenSharingResources.Dimens.tv_session_overlay_hitbox_offset_x);
        hitBoxOffsetRight = hitBoxOffsetLeft;
        hitBoxOffsetTop = context.getResources()
                .getDimensionPixelOffset(ScreenSharingResources.Dimens.tv_session_overlay_hitbox_offset_y);
        hitBoxOffsetBottom = hitBoxOffsetTop;

        // Paired with removeListener in release; without release the host keeps notifying this
        // widget.
        this.host.addListener(this);
    }

    @Override
    public void release()
    {
        super.release();

        // The field is copied and cleared before unregistering, so repeated release calls
        // unregister only once.
        ApplicationLifecycleHandler host = this.host;
        this.host = null;
        if (host != null) {
            host.removeListener(this);
        }
    }

    @Override
    public void setFocusFlags(boolean makeTouchable)
    {
        super.setFocusFlags(makeTouchable);
        // let the widget extend beyond the screen edges
        windowFlags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    }

    @Override
    public boolean handleTap(MotionEvent ev)
    {
        // Each new touch clears any pause flag left from an earlier gesture.
        touching = true;
        pausedWhileTouching = false;
        return super.handleTap(ev);
    }

    @Override
    public boolean handleDragTouch(MotionEvent ev)
    {
        super.handleDragTouch(ev);
        // touchOffset keeps the grab point under the finger. With a grab 20 px right of the icon's
        // left edge and raw x 300, the icon's x becomes 280.
        moveTo((int) ev.getRawX() - touchOffset.x, (int) ev.getRawY() - touchOffset.y);
        return true;
    }

    @Override
    public boolean handleDragEnd(MotionEvent ev)
    {
        // Clears touching before the end-of-drag handling, so a pause arriving after this point is
        // not counted for this gesture.
        touching = false;
        // if paused while touching, disable the drop handling till the end of the drag process
        if (pausedWhileTouching) {
            DragManager.getInstance().disableDrop();
        }
        // The drop is switched off only around this call and switched back on afterwards, so later
        // drags drop normally.
        boolean result = super.handleDragEnd(ev);
        // re-enable the drop handling
        if (pausedWhileTouching) {
            DragManager.getInstance().enableDrop();
        }
        return result;
    }

    @Override
    public void showAtViewPosition()
    {
        // The icon is measured first because getMeasuredWidth is read before any layout pass. With
        // a 1080 px screen, 200 px width and a right offset of 30, x = 1080 - 200 + 30 = 910.
        measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // the initial x position is at the right screen edge
        super.show(getResources().getDisplayMetrics().widthPixels
                        - getMeasuredWidth()
                        + getHitBoxOffsetRight(),
                // the initial y is taken from the dimensions file
                (int) getResources()
                        .getDimension(ScreenSharingResources.Dimens.tv_session_overlay_icon_initial_y)
                        - getHitBoxOffsetTop()
        );
    }

    @Override
    public AnimationTask getReleaseAnimation()
    {
        return new SnapAnimation(this);
    }


    /*
     * DragItem methods
     */

    @Override
    public int getMaximumX()
    {
        // minus the size of the box (icon) in the maximum corner
        return getResources().getDisplayMetrics().widthPixels - getWidth() + getHitBoxOffsetRight();
    }

    /**
     * Bounds the y range inside the activity's visible frame when one exists, otherwise inside the
     * full display with a fixed top of 50.
     */
    @Override
    public int getMaximumY()
    {
        // minus the size of the box (icon) in the maximum corner
        int startY = 50;
        int maxY = getResources().getDisplayMetrics().heightPixels;
        ApplicationLifecycleHandler host = this.host;
        if (host != null) {
            Activity activity = host.getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                Rect visibleRect = new Rect();
                window.getDecorView().getWindowVisibleDisplayFrame(visibleRect);
                maxY = visibleRect.bottom;
                startY = visibleRect.top;
            }
        }
        // The frame top is subtracted so the limit is measured from the top of the visible area.
        // Example: top 63, bottom 2000, height 150, bottom offset 20 gives 2000 - 63 - 150 + 20 =
        // 1807.
        return maxY - startY - getHeight() + getHitBoxOffsetBottom();
    }


    /*
     * LifecycleListener methods
     */

    @Override
    public void onForegroundRestored()
    {
        // open and place the widget in its previous saved position
        show(viewPosition.x, viewPosition.y);
    }

    @Override
    public void onMemoryTrimmed()
    {
        hideWidget();
    }

    @Override
    public void onResumed(Activity activity)
    {
        // A Handler built with no arguments uses the calling thread's Looper. Posting defers the
        // work until after the current resume callback, when the decor view is more likely to be
        // laid out.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                // Each fallback passes height 0. That makes destY = ratio × (0 - widget height),
                // which is at most 0, so the icon ends at or near the top after clamping.
                if (activity == null) {
                    Logging.error("WidgetSession", "onActivityResumed: no activity");
                    adjustPosition(0);
                    return;
                }
                Window window = activity.getWindow();
                if (window == null) {
                    adjustPosition(0);
                    return;
                }
                View decorView = window.peekDecorView();
                if (decorView == null) {
                    adjustPosition(0);
                    return;
                }
                int currentHeight = decorView.getHeight();
                // A positive height means layout has already happened and the position can be
                // applied immediately.
                if (currentHeight > 0) {
                    adjustPosition(currentHeight);
                    return;
                }

                ViewTreeObserver observer = decorView.getViewTreeObserver();
                if (observer == null) {
                    adjustPosition(currentHeight);
                    return;
                }
                // A weak reference lets the listener avoid keeping the decor view alive if layout
                // never comes.
                final WeakReference<View> viewRef = new WeakReference<>(decorView);
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout()
                    {
                        // run only once, after the first layout
                        View view = viewRef.get();
                        if (view != null) {
                            ViewTreeObserver observer = view.getViewTreeObserver();
                            if (observer != null) {
                                // The listener removes itself so the position is adjusted only
                                // after the first layout.
                                observer.removeGlobalOnLayoutListener(this);
                            }
                            adjustPosition(view.getHeight());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPaused(Activity activity)
    {
        // Only marks the flag; handleDragEnd reads it to suppress the drop.
        if (touching) {
            pausedWhileTouching = true;
        }
        int viewsHeight = 0;

        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    viewsHeight = decorView.getHeight();
                }
            }
        } else {
            Logging.error("WidgetSession", "onActivityPaused: no activity");
        }

        // Example: decor height 1920 and widget height 120 give maxVert 1800, so y 900 stores
        // ratio 0.5. Resuming with height 1600 then gives destY = 0.5 × 1480 = 740.
        int maxVert = viewsHeight - getHeight();

        // A missing activity or decor view leaves the height at 0. That makes maxVert zero or
        // negative, so the ratio becomes 0 and no division is done.
        if (maxVert <= 0) {
            verticalRatio = 0.0F;
        } else {
            // save what % of the available height is at the current position
            verticalRatio = (float) viewPosition.y / maxVert;
        }
    }

    private void adjustPosition(int viewHeight)
    {
        final int maxVert = getMaximumY();
        final int maxHoriz = getMaximumX();
        int destX;
        int destY;
        // Any x at or left of 0 snaps to the left edge, shifted off screen by the hit box. Any
        // other x snaps to the right-most allowed x.
        if (viewPosition.x <= 0) {
            destX = 0 - getHitBoxOffsetLeft();
        } else {
            destX = maxHoriz;
        }

        destY = (int) (verticalRatio * (viewHeight - getHeight()));

        // Clamps y between -hitBoxOffsetTop and getMaximumY, so a taller previous activity cannot
        // push the icon off screen.
        if (destY < 0 - getHitBoxOffsetTop()) {
            destY = 0 - getHitBoxOffsetTop();
        } else if (destY > maxVert) {
            destY = maxVert;
        }

        // moveTo is skipped when the icon is already in place.
        if ((destX != viewPosition.x) || (destY != viewPosition.y)) {
            moveTo(destX, destY);
        }

        // showController runs whether or not the icon moved.
        showController();
        // reset the saved ratio
        verticalRatio = 0.0F;
    }
}
