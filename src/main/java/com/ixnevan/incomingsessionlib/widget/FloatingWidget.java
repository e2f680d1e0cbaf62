/*
 * Shows a view as its own overlay window through the WindowManager, placed at absolute screen
 * coordinates by show and moveTo and taken away by hideWidget or release. Each window operation is
 * posted to the main thread via UiThread.MAIN, while viewPosition is updated at once on the
 * calling thread. The added flag tracks a completed addView, and attached mirrors the view's
 * attach callbacks; show skips adding while either is set. Touches go to overridable
 * onTouchDown/Move/Up/Cancel hooks, and an optional WidgetController receives show/hide state and
 * pressed or released content views.
 */
package com.ixnevan.incomingsessionlib.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.teamviewerlib.util.UiThread;

public class FloatingWidget extends LinearLayout
{
    /**
     * Set on ACTION_DOWN to the raw touch point minus viewPosition and reset to 0,0 on ACTION_UP;
     * e.g. widget at (100,200) and finger at (130,260) give (30,60), so raw minus offset keeps the
     * grab point under the finger.
     */
    public final Point touchOffset = new Point();
    /**
     * Last coordinates passed to show or moveTo, stored when they are called, before the posted
     * window operation runs.
     */
    public final Point viewPosition = new Point();
    /**
     * Read only when show builds new layout params, so calling setFocusFlags does not change a
     * window that is already added until it is shown again.
     */
    public int windowFlags;
    /**
     * Insets in pixels applied to each edge by getHitBox; all zero means the full view bounds.
     */
    public int hitBoxOffsetLeft = 0;
    public int hitBoxOffsetTop = 0;
    public int hitBoxOffsetRight = 0;
    public int hitBoxOffsetBottom = 0;

    /**
     * True from addView until removeView; read and written only inside runnables posted to the
     * main thread.
     */
    private boolean added = false;
    /**
     * Tracks the attach callbacks, so show refuses to add while the window system still holds this
     * view.
     */
    private boolean attached = false;

    /**
     * Cleared by release; afterwards show and moveTo post nothing and removeFromWindow only logs
     * an error.
     */
    private WindowManager windowManager;
    private WidgetController controller;

    /**
     * The layout is inflated with this view as root, so its views become children of this
     * LinearLayout.
     */
    public FloatingWidget(Context context, int layout, boolean focusable)
    {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layout, this);

        windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        setFocusFlags(focusable);
    }

    /**
     * Both branches set FLAG_NOT_FOCUSABLE; true lets the window take touches without blocking
     * those outside it, which arrive as ACTION_OUTSIDE, while false passes every touch through.
     */
    public void setFocusFlags(boolean focusable)
    {
        windowFlags =
            focusable
                ?
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                :
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /**
     * Fills the caller's Rect; e.g. location (50,80), size 200x100 and offsets 10,5,10,5 give left
     * 60, top 85, right 240, bottom 175.
     */
    public final void getHitBox(Rect rect)
    {
        int[] loc = new int[2];
        this.getLocationOnScreen(loc);
        rect.left = loc[0] + hitBoxOffsetLeft;
        rect.top = loc[1] + hitBoxOffsetTop;
        rect.right = loc[0] + this.getWidth() - hitBoxOffsetRight;
        rect.bottom = loc[1] + this.getHeight() - hitBoxOffsetBottom;
    }

    public int getHitBoxOffsetLeft()
    {
        return hitBoxOffsetLeft;
    }

    public int getHitBoxOffsetTop()
    {
        return hitBoxOffsetTop;
    }

    public int getHitBoxOffsetRight()
    {
        return hitBoxOffsetRight;
    }

    public int getHitBoxOffsetBottom()
    {
        return hitBoxOffsetBottom;
    }

    /**
     * Returns a copy, so changing the result does not move the stored position.
     */
    public final Point getViewPosition()
    {
        return new Point(viewPosition);
    }

    /**
     * Needs a non-null controller, since setParentWidget is called on it; any previous controller
     * is not released here.
     */
    public void setController(WidgetController newController)
    {
        controller = newController;
        controller.setParentWidget(this);
    }

    /**
     * The field is cleared before release runs, so show, hide and content calls made meanwhile do
     * nothing.
     */
    public void detachController()
    {
        WidgetController oldController = controller;
        controller = null;

        if (oldController != null)
            oldController.release();
    }

    public void showController()
    {
        if(controller != null)
            controller.setCanShow(true);
    }

    public void hideController()
    {
        if(controller != null)
            controller.setCanShow(false);
    }

    /**
     * Width in pixels from the resources' DisplayMetrics; getMaximumY gives the height the same
     * way.
     */
    public int getMaximumX()
    {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getMaximumY()
    {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adds the window again at the last stored position, e.g. after hideWidget.
     */
    public void showAtViewPosition()
    {
        show(viewPosition.x, viewPosition.y);
    }

    /**
     * Adds the window of the controller (the content bubble) beside this widget, hidden until
     * content is shown in it, and lets the controller show its content.
     */
    public void attach()
    {
        // Only a controller that is itself a FloatingWidget gets a window; any other controller is
        // left as it is.
        if (controller instanceof FloatingWidget)
        {
            FloatingWidget content = (FloatingWidget) controller;
            content.setVisibility(GONE);
            content.show(viewPosition.x, viewPosition.y);
            // After the window is added and the content to show is selected.
            UiThread.MAIN.post(new Runnable()
            {
                @Override public void run()
                {
                    showController();
                }
            });
        }
    }


    /**
     * The manager is captured before posting, so a later release that nulls windowManager still
     * lets this removal run; checking added on the main thread removes only once, since removeView
     * on a view that is not added throws.
     */
    private void removeFromWindow()
    {
        final WindowManager manager = windowManager;
        if (manager != null)
        {
            UiThread.MAIN.post(new Runnable()
            {
                @Override public void run()
                {
                    if (added)
                    {
                        added = false;
                        manager.removeView(FloatingWidget.this);
                    }
                    else
                    {
                        Logging.warning("TVWidget","widget already removed");
                    }
                }
            });
        }
        else
        {
            Logging.error("TVWidget", "Tried to remove, but WindowManager is null.");
        }
    }

    /**
     * The removal is posted, but the controller is hidden at once on the calling thread.
     */
    public void hideWidget()
    {
        removeFromWindow();
        hideController();
    }

    public void show(int x, int y)
    {
        // From API 26 overlays use TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_SYSTEM_ALERT.
        final int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, type, windowFlags, PixelFormat.TRANSPARENT);

        // Left-top gravity makes x and y offsets from the screen's top-left corner, the same frame
        // as getRawX and getRawY.
        params.gravity = Gravity.LEFT | Gravity.TOP;

        params.x = x;
        params.y = y;

        final WindowManager manager = windowManager;
        if (manager != null)
        {
            UiThread.MAIN.post(new Runnable()
            {
                @Override public void run()
                {
                    if (!added && !attached)
                    {
                        manager.addView(FloatingWidget.this, params);
                        added = true;
                    }
                    else
                    {
                        Logging.warning("TVWidget", "widget already added");
                    }
                }
            });
        }

        // Stored even when windowManager is null, so the position is kept after release.
        viewPosition.set(x, y);
    }

    /**
     * Requires layout params on this view, which exist only once the addView posted by show has
     * run; it reuses that params object.
     */
    public void moveTo(int x, int y)
    {
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
        params.x = x;
        params.y = y;

        final WindowManager manager = windowManager;
        if (manager != null)
        {
            UiThread.MAIN.post(new Runnable()
            {
                @Override public void run()
                {
                    // Updated only while added; a hidden widget still records the position, so
                    // showAtViewPosition reopens there.
                    if (added)
                    {
                        manager.updateViewLayout(FloatingWidget.this, params);
                    }
                }
            });
        }

        viewPosition.set(x, y);
    }

    /**
     * Order: removal is posted with the captured manager, the controller is detached and released,
     * then windowManager is cleared.
     */
    public void release()
    {
        removeFromWindow();
        detachController();
        windowManager = null;
    }

    @Override protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        attached = true;
    }

    @Override protected void onDetachedFromWindow()
    {
        attached = false;

        super.onDetachedFromWindow();
    }

    /**
     * Final, so subclasses change behavior only through the hooks; a hook returning true consumes
     * the event, false falls through to LinearLayout's default handling.
     */
    @Override public final boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                {
                    touchOffset.x = (int) event.getRawX() - viewPosition.x;
                    touchOffset.y = (int) event.getRawY() - viewPosition.y;

                    if (onTouchDown(event))
                    {
                        return true;
                    }
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                {
                    if (onTouchMove(event))
                    {
                        return true;
                    }
                    break;
                }
            case MotionEvent.ACTION_UP:
                {
                    // The offset is reset before onTouchUp runs, so that hook sees 0,0.
                    touchOffset.x = touchOffset.y = 0;

                    if (onTouchUp(event))
                    {
                        return true;
                    }
                    break;
                }
            case MotionEvent.ACTION_CANCEL:
                {
                    if (onTouchCancel(event))
                    {
                        return true;
                    }
                    break;
                }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Each default hook returns false, leaving the event to the superclass.
     */
    public boolean onTouchDown(MotionEvent event)
    {
        return false;
    }

    public boolean onTouchMove(MotionEvent event)
    {
        return false;
    }

    public boolean onTouchUp(MotionEvent event)
    {
        return false;
    }

    public boolean onTouchCancel(MotionEvent event)
    {
        return false;
    }

    /**
     * Forwards the view to the controller as pressed; removeContent forwards it as released. Both
     * do nothing without a controller.
     */
    public void showContent(View view)
    {
        if(controller != null)
            controller.onViewPressed(view);
    }

    public void removeContent(View view)
    {
        if(controller != null)
            controller.onViewReleased(view);
    }
}
