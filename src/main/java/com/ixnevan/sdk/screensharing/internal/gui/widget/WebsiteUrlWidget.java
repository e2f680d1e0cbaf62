/*
 * Provides a floating widget placed horizontally centred at a fixed top offset read from a
 * dimension resource. The first display goes through showAtViewPosition. After that, show moves it
 * back to the computed spot and makes it visible, and hide sets it to GONE.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;

public class WebsiteUrlWidget extends FloatingWidget implements WidgetVisibility
{
    /**
     * The y coordinate in pixels, read once in the constructor.
     */
    private int offsetY = 0;

    public WebsiteUrlWidget(Context context)
    {
        super(context, ScreenSharingResources.Layouts.tv_widget_website_url, false);
        offsetY =
                getResources().getDimensionPixelSize(ScreenSharingResources.Dimens.tv_widget_teamviewer_offset_y);
    }

    @Override
    public void showAtViewPosition()
    {
        Point p = computePosition();
        super.show(p.x, p.y);
    }

    private final Point computePosition()
    {
        // Measured before getMeasuredWidth is read. Example: screen 1080 and width 400 give x =
        // 340.
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        int horizontalCenter = (screenWidth - getMeasuredWidth()) / 2;
        return new Point(horizontalCenter, offsetY);
    }

    @Override
    public void hide()
    {
        setVisibility(View.GONE);
    }

    @Override
    public void show()
    {
        Point p = computePosition();
        // computePosition always returns a new Point, so this branch always runs.
        if (p != null) {
            moveTo(p.x, p.y);
            setVisibility(View.VISIBLE);
        }
    }
}
