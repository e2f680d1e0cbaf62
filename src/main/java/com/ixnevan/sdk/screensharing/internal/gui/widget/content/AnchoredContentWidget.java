/*
 * Places a content bubble beside its parent floating widget, on whichever side of the screen has
 * more room, using a list selection and an animated visibility controller instead of the base
 * defaults. onMeasure limits the width to the horizontal space on the chosen side. computePosition
 * measures first and then uses that measured size to pick the left edge and a centred or clamped
 * top.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.selection.ListViewSelection;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.visibility.AnimatedContentVisibilityController;

/**
 * Content Widget positioned next to its parent widget
 */
public class AnchoredContentWidget extends ContentWidget {
    public AnchoredContentWidget(Context context) {
        super(context);
        contentHolder = new ListViewSelection();
        visibilityController = new AnimatedContentVisibilityController();
    }

    @Override
    public void computePosition(Point dest) {
        FloatingWidget parentWidget = getParentWidget();
        // Measuring here matters because onMeasure below ignores the specs passed to it and builds
        // its own from the display and the parent.
        if (parentWidget != null) {

            // needed for own measured size
            measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            Point anchor = parentWidget.getViewPosition();
            int centerX = anchor.x + parentWidget.getMeasuredWidth() / 2;
            int left = 0;
            int top = 0;

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int horizontalCorrection = getResources().getDimensionPixelSize(
                    ScreenSharingResources.Dimens.tv_content_horizontal_position_correction);

            // The side is chosen by the parent's centre: parent x 100 and width 120 on a 1080 px
            // screen give centreX 160 < 540, so left = 100 + correction + 120.
            if (centerX < dm.widthPixels / 2) {
                // show new view on right side
                left = anchor.x + horizontalCorrection + parentWidget.getWidth();
            } else {
                // show new view on left side
                left = anchor.x - horizontalCorrection - getMeasuredWidth();
            }
            int centerY = anchor.y + parentWidget.getMeasuredHeight() / 2;
            // Centre on the parent when half the content fits both above and below its centre; if
            // it would run past the bottom, pin it to the bottom edge; otherwise (too near the
            // top) top stays 0.
            if ((getMeasuredHeight() / 2 < centerY)
                    && (dm.heightPixels - centerY >= getMeasuredHeight() / 2)) {
                top = centerY - getMeasuredHeight() / 2;
            } else if (dm.heightPixels - centerY < getMeasuredHeight() / 2) {
                top = dm.heightPixels - getMeasuredHeight();
            }

            dest.set(left, top);
        } else {
            dest.set(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels - 100;

        FloatingWidget parentWidget = getParentWidget();

        if (parentWidget != null) {
            Point anchor = parentWidget.getViewPosition();
            int parentRight = anchor.x + parentWidget.getMeasuredWidth();

            // Width becomes the room on the chosen side: screen 1080 and parent right edge 220
            // give 860, while a parent at x 900 gives 900, the space left of it.
            if (parentRight < width / 2) {
                // show content to the right
                width = width - parentRight;
            } else {
                // show content to the left
                width = width - (width - anchor.x);
            }
        } else {
            width = 200; // fallback
        }

        // Integer.MIN_VALUE carries the AT_MOST mode bits, so both sizes act as upper bounds for
        // the wrapped content.
        int mode = MeasureSpec.getMode(Integer.MIN_VALUE);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, mode),
                MeasureSpec.makeMeasureSpec(height, mode));
    }

}
