/*
 * Draws a nine-piece frame around a LinearLayout's children, with an arrow on the left or right
 * edge pointing at the floating widget that owns the surrounding content widget. The thickness of
 * each edge comes from the intrinsic size of its middle drawable, and these thicknesses fix both
 * the frame geometry and the minimum measured size. On each draw the layout asks its parent
 * content widget for its computed screen position and compares it with the owner's position to
 * place the arrow vertically and pick its side. Frame and background are painted in onDraw, before
 * ViewGroup draws the children.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;

/**
 * Custom LinearLayout, drawing a frame with an arrow towards the parent widget around its main view
 */
public class TVContentLayout extends LinearLayout {

    private final Drawable middleLeftDrawable;
    private final Drawable middleTopDrawable;
    private final Drawable middleRightDrawable;
    private final Drawable middleBottomDrawable;
    private final Drawable topLeftDrawable;
    private final Drawable topRightDrawable;
    private final Drawable bottomRightDrawable;
    private final Drawable bottomLeftDrawable;
    private final Drawable arrowLeftDrawable;
    private final Drawable arrowRightDrawable;
    private final int paddingLeft;
    private final int paddingTop;
    private final int paddingRight;
    private final int paddingBottom;
    /**
     * Edge thicknesses come from the middle pieces only; corners and arrows are stretched into
     * boxes of these sizes whatever their own intrinsic size.
     */
    private final int leftWidth;
    private final int topHeight;
    private final int rightWidth;
    private final int bottomHeight;
    /**
     * The minimum height leaves room for one arrow between the top and bottom pieces; the minimum
     * width only covers the two side pieces.
     */
    private final int minWidth;
    private final int minHeight;
    /**
     * contentBounds and tmpPoint are overwritten on each onDraw.
     */
    private final Rect contentBounds = new Rect();
    private final Point tmpPoint = new Point();
    private final Paint paint = new Paint();

    /**
     * Creates a new TVContentLayout
     *
     * @param context the Context
     * @param attrs the AttributeSet
     */
    public TVContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        middleLeftDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_middle_left);
        middleTopDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_middle_top);
        middleRightDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_middle_right);
        middleBottomDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_middle_bottom);
        topLeftDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_top_left);
        topRightDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_top_right);
        bottomRightDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_bottom_right);
        bottomLeftDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_bottom_left);
        arrowLeftDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_arrow_left);
        arrowRightDrawable = getResources().getDrawable(ScreenSharingResources.Drawables.tv_content_arrow_right);
        // Fixed padding from dimensions; onMeasure and onDraw re-apply it, so padding set in
        // layout XML is replaced.
        paddingLeft = (int)getResources().getDimension(ScreenSharingResources.Dimens.tv_content_padding_left);
        paddingTop = (int)getResources().getDimension(ScreenSharingResources.Dimens.tv_content_padding_top);
        paddingRight = (int)getResources().getDimension(ScreenSharingResources.Dimens.tv_content_padding_right);
        paddingBottom = (int)getResources().getDimension(
                ScreenSharingResources.Dimens.tv_content_padding_bottom);
        leftWidth = middleLeftDrawable.getIntrinsicWidth();
        topHeight = middleTopDrawable.getIntrinsicHeight();
        rightWidth = middleRightDrawable.getIntrinsicWidth();
        bottomHeight = middleBottomDrawable.getIntrinsicHeight();
        minWidth = leftWidth + rightWidth;
        minHeight = topHeight + bottomHeight + arrowLeftDrawable.getIntrinsicHeight();

        initPaint();
        // ViewGroups skip onDraw by default; without this the frame would never be drawn.
        setWillNotDraw(false);
    }

    /**
     * Initializes the Paint
     */
    private void initPaint() {
        paint.setColor(getResources().getColor(ScreenSharingResources.Colors.tv_content_bg_color));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The direct parent must be an AnchoredContentWidget, or this cast throws.
        ContentWidget widget = (AnchoredContentWidget)getParent();

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // top left corner
        topLeftDrawable.setBounds(0, 0, leftWidth, topHeight);
        topLeftDrawable.draw(canvas);

        // top right corner
        topRightDrawable.setBounds(w - rightWidth, 0, w, topHeight);
        topRightDrawable.draw(canvas);

        // bottom left corner
        bottomLeftDrawable.setBounds(0, h - bottomHeight, leftWidth, h);
        bottomLeftDrawable.draw(canvas);

        // bottom right corner
        bottomRightDrawable.setBounds(w - rightWidth, h - bottomHeight, w, h);
        bottomRightDrawable.draw(canvas);

        // top long bar
        middleTopDrawable.setBounds(leftWidth, 0, w - rightWidth, topHeight);
        middleTopDrawable.draw(canvas);

        // bottom long bar
        middleBottomDrawable.setBounds(leftWidth, h - bottomHeight, w - rightWidth, h);
        middleBottomDrawable.draw(canvas);

        // arrow on left or right side
        FloatingWidget parent = widget.getParentWidget();
        // With no owning widget only the corners and the top and bottom bars are drawn: no side
        // pieces, arrow or background.
        if (parent != null) {
            // computePosition re-measures the content widget and yields its screen top-left, the
            // origin for the arrow offset.
            widget.computePosition(tmpPoint);
            // Aligns the arrow's centre with the parent's centre in local coordinates: parent y
            // 500, height 100, widget top 300 and arrow 40 give 500 - 300 + 50 - 20 = 230.
            int deltaY = parent.getViewPosition().y - tmpPoint.y + parent.getHeight() / 2
                    - arrowLeftDrawable.getIntrinsicHeight() / 2;
            // Clamped first below the top piece and then above the bottom piece; when the frame is
            // too short for both, the bottom clamp wins.
            int yTop = deltaY < topHeight ? topHeight : deltaY;
            int yBottom = yTop + arrowLeftDrawable.getIntrinsicHeight();
            if (yBottom > h - bottomHeight) {
                yTop = h - bottomHeight - arrowLeftDrawable.getIntrinsicHeight();
                yBottom = h - bottomHeight;
            }

            // A parent x left of the widget's x means the owner lies to the left, so the arrow
            // goes on the left edge.
            boolean onLeftSide = parent.getViewPosition().x < tmpPoint.x;
            if (onLeftSide) {
                // arrow on left side
                arrowLeftDrawable.setBounds(0, yTop, leftWidth, yBottom);
                arrowLeftDrawable.draw(canvas);

                // The side holding the arrow is drawn in two spans, above and below the arrow, so
                // the pieces do not overlap it.
                middleLeftDrawable.setBounds(0, topHeight, leftWidth, yTop);
                middleLeftDrawable.draw(canvas);
                middleLeftDrawable.setBounds(0, yBottom, leftWidth, h - bottomHeight);
                middleLeftDrawable.draw(canvas);

                middleRightDrawable.setBounds(w - rightWidth, topHeight, w, h - bottomHeight);
                middleRightDrawable.draw(canvas);
            } else {
                // arrow on right side
                arrowRightDrawable.setBounds(w - rightWidth, yTop, w, yBottom);
                arrowRightDrawable.draw(canvas);

                middleLeftDrawable.setBounds(0, topHeight, leftWidth, h - bottomHeight);
                middleLeftDrawable.draw(canvas);

                middleRightDrawable.setBounds(w - rightWidth, topHeight, w, yTop);
                middleRightDrawable.draw(canvas);
                middleRightDrawable.setBounds(w - rightWidth, yBottom, w, h - bottomHeight);
                middleRightDrawable.draw(canvas);
            }

            // fill background
            contentBounds.set(leftWidth, topHeight, w - rightWidth, h - bottomHeight);
            // The background fills only the inner rectangle between the edge pieces, in the colour
            // set by initPaint.
            canvas.drawRect(contentBounds, paint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // Children are measured first with the fixed padding, then the measured size is raised to
        // at least the frame minimum.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                minWidth > getMeasuredWidth() ? minWidth : getMeasuredWidth(),
                MeasureSpec.getMode(widthMeasureSpec));
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                minHeight > getMeasuredHeight() ? minHeight : getMeasuredHeight(),
                MeasureSpec.getMode(heightMeasureSpec));
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}
