package com.ixnevan.sdk.screensharing.internal.gui.widget.content;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.incomingsessionlib.widget.WidgetController;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.selection.SingleViewSelection;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.selection.ViewSelection;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.visibility.ContentVisibilityController;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.visibility.ImmediateContentVisibilityController;
import com.ixnevan.teamviewerlib.util.UiThread;

/**
 * Base class for Content Widgets.
 */
public abstract class ContentWidget extends FloatingWidget implements WidgetController {

    private boolean canShow = false;
    private FloatingWidget parentWidget;
    protected ViewSelection contentHolder = new SingleViewSelection();
    protected ContentVisibilityController visibilityController = new ImmediateContentVisibilityController();
    /**
     * Guards canShow, so reading it and applying show or hide happen as one step.
     */
    private final Object lock = new Object();

    /**
     * Creates a new ContentWidget
     *
     * @param context the Context
     */
    public ContentWidget(Context context) {
        super(context, ScreenSharingResources.Layouts.tv_widget_content_main, true);
    }

    /**
     * Get the Parent Widget
     *
     * @return the Parent Widget
     */
    public FloatingWidget getParentWidget() {
        return parentWidget;
    }

    @Override
    public void setParentWidget(FloatingWidget widget) {
        parentWidget = widget;
    }

    /**
     * Get the Content Holder
     *
     * @return the Content Holder
     */
    public ViewSelection getContentHolder() {
        return contentHolder;
    }

    /**
     * Get the Main Layout
     *
     * @return the Main Layout
     */
    public LinearLayout getMainLayout() {
        return (LinearLayout)findViewById(ScreenSharingResources.Ids.tv_widget_content_main);
    }

    /**
     * Shows or hides the content, depending on whether it may be shown
     */
    public void updateVisibility() {
        // Applies the current canShow state through visibilityController. Calling it again with no
        // change repeats the same show or hide.
        synchronized (lock) {
            if (canShow) {
                visibilityController.show(this);
            } else {
                visibilityController.hide(this);
            }
        }
    }

    /**
     * Hides the bubble; the visibility controllers make it visible again when they show content.
     */
    public void hideContent() {
        setVisibility(View.GONE);
    }

    @Override
    public void setCanShow(boolean canShow) {
        synchronized (lock) {
            this.canShow = canShow;
        }
        // Called after the first synchronized block ends; updateVisibility takes the lock again
        // itself.
        updateVisibility();
    }

    @Override
    public void onViewPressed(View view) {
        // Visibility is re-applied only when the selection reports a change.
        boolean visibilityHasChanged = contentHolder.select(view);
        if (visibilityHasChanged) {
            updateVisibility();
        }
    }

    @Override
    public void onViewReleased(final View view) {
        boolean hasViewBeenSelected = contentHolder.deselect(view);
        if (hasViewBeenSelected) {
            // Removal and the visibility update are posted through UiThread.MAIN, so they run
            // later rather than inside this callback.
            UiThread.MAIN.post(new Runnable() {

                @Override
                public void run() {
                    getMainLayout().removeView(view);
                    updateVisibility();
                }
            });
        }
    }

    /**
     * Computes the Position
     *
     * @param dest the TargetPoint
     */
    public void computePosition(Point dest) {
        // Base widgets have no anchor and always sit at (0, 0).
        dest.set(0, 0);
    }

    @Override
    public void release() {
        // Hide first and drop the parent, so later position lookups find no anchor.
        setCanShow(false);
        parentWidget = null;
        // Content removal is posted, so it may run after super.release has returned.
        UiThread.MAIN.post(new Runnable() {

            @Override
            public void run() {
                removeAllContent();
            }
        });
        super.release();
    }

    private void removeAllContent() {
        for (View view : contentHolder.getAll()) {
            getMainLayout().removeView(view);
        }
    }

}
