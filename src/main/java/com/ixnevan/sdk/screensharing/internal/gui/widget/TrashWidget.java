/*
 * Provides the trash drop target that ends the screen-sharing session when the session icon is
 * dropped onto it. The widget registers itself with DragManager and the lifecycle host when built,
 * and both are undone in release. It is placed horizontally centred at the bottom of the
 * activity's visible frame. Hovering swaps between two layout resources. Memory trimming hides it,
 * and the other lifecycle callbacks do nothing.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.internal.ApplicationLifecycleHandler;
import com.ixnevan.sdk.screensharing.internal.ScreenSharingSdk;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.DragItem;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.DragManager;
import com.ixnevan.sdk.screensharing.internal.gui.widget.drag.DropTarget;
import com.ixnevan.teamviewerlib.util.UiThread;

public class TrashWidget extends FloatingWidget
        implements ApplicationLifecycleHandler.LifecycleListener, WidgetVisibility, DropTarget
{
    /**
     * Cleared in release. After that computeCenteredPosition returns null, and show and
     * showAtViewPosition leave the widget where it is.
     */
    private ApplicationLifecycleHandler host;

    /**
     * Create a trash widget associated with an Activity host via a
     * ApplicationLifecycle host.
     *
     * @param context the context needed
     * @param host the lifecycle host providing the current activity
     */
    public TrashWidget(Context context, ApplicationLifecycleHandler host)
    {
        super(context, ScreenSharingResources.Layouts.tv_overlay_session_trash, false);
        this.host = host;

        initialize();
    }

    private void initialize()
    {
        // From here DragManager can query canAccept and getBounds and send enter, exit and drop
        // calls.
        DragManager.getInstance().addDropTarget(this);

        hitBoxOffsetLeft = getResources()
                .getDimensionPixelSize(ScreenSharingResources.Dimens.tv_session_trash_hitbox_offset_x);
        hitBoxOffsetRight = hitBoxOffsetLeft;
        hitBoxOffsetTop = getResources()
                .getDimensionPixelSize(ScreenSharingResources.Dimens.tv_session_trash_hitbox_offset_y);
        hitBoxOffsetBottom = hitBoxOffsetTop;

        host.addListener(this);
    }

    @Override
    public void release()
    {
        // The drop target is removed so DragManager stops routing drags to this widget once it is
        // released.
        DragManager.getInstance().removeDropTarget(this);

        super.release();
        ApplicationLifecycleHandler host = this.host;
        this.host = null;
        if (host != null) {
            host.removeListener(this);
        }
    }

    /*
     * DropTarget methods
     */

    @Override
    public boolean canAccept(DragItem item)
    {
        // Only SessionWidget instances are accepted; any other DragItem is refused.
        return item instanceof SessionWidget;
    }

    @Override
    public void onDragEnter(DragItem item)
    {
        setHovered(true);
    }

    @Override
    public void onDrop(DragItem item)
    {
        setHovered(false);
        // Clears the hover look first, then ends the whole session through the SDK singleton.
        ScreenSharingSdk.getInstance().stopSession();
    }

    @Override
    public void onDragExit(DragItem item)
    {
        setHovered(false);
    }

    @Override
    public void getBounds(Rect rect)
    {
        // Drop hit tests use the hit box rather than the full view bounds.
        getHitBox(rect);
    }

    @Override
    public void setHovered(final boolean hovered)
    {
        // The hover state is shown by replacing the child views with a different layout, not by
        // changing view state.
        if (hovered) {
            inflateLayout(ScreenSharingResources.Layouts.tv_overlay_session_trash_hovered);
        } else {
            inflateLayout(ScreenSharingResources.Layouts.tv_overlay_session_trash);
        }
    }

    @Override
    public void showAtViewPosition()
    {
        // With no host or activity, nothing is shown and only an error is logged.
        Point p = computeCenteredPosition();
        if (p != null) {
            super.show(p.x, p.y);
        }
    }

    private Point computeCenteredPosition()
    {
        final ApplicationLifecycleHandler host = this.host;
        if (host != null) {
            // Measuring first gives valid measured sizes before layout.
            measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            Activity activity = host.getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                Rect visibleRect = new Rect();
                window.getDecorView().getWindowVisibleDisplayFrame(visibleRect);
                int top = visibleRect.top;
                int bottom = visibleRect.bottom;
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();

                // horizontally centered, at the bottom of the visible area
                return new Point((screenWidth - measuredWidth) / 2,
                        bottom - top - measuredHeight + getHitBoxOffsetBottom());
            }
            else {
                Logging.error("WidgetTrash", "no activity available");
            }
        }
        else {
            Logging.error("WidgetTrash", "Session already closed");
        }
        return null;
    }

    private void inflateLayout(final int layoutResourceId)
    {
        final Context context = getContext();
        // The inflater is obtained on the calling thread, but the view changes are posted to the
        // main thread, the only thread allowed to change Android views.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate on the main thread
        UiThread.MAIN.execute(new Runnable()
        {

            @Override
            public void run()
            {
                // Old children are removed first so the new layout replaces the old one instead of
                // stacking on it.
                removeAllViews();
                inflater.inflate(layoutResourceId, TrashWidget.this);
            }
        });
    }

    @Override
    public void hide()
    {
        setVisibility(View.GONE);
    }

    @Override
    public void show()
    {
        // Position is recomputed on every show because the visible frame may differ between
        // activities.
        Point p = computeCenteredPosition();
        if (p != null) {
            moveTo(p.x, p.y);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pause, resume and foreground events need no action for this widget.
     */
    @Override
    public void onPaused(Activity activity)
    {
    }

    @Override
    public void onResumed(Activity activity)
    {
    }

    @Override
    public void onForegroundRestored()
    {
    }

    @Override
    public void onMemoryTrimmed()
    {
        hide();
    }
}
