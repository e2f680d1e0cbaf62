/*
 * Shows and hides content with no animation and no state. show() reads the selection at once, then
 * on the main thread swaps it into the main layout, makes the widget visible and moves it to its
 * computed position. A missing selection hides the content instead. hide() calls hideContent
 * directly on the calling thread.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content.visibility;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.ContentWidget;
import com.ixnevan.teamviewerlib.util.UiThread;

public class ImmediateContentVisibilityController implements ContentVisibilityController
{
  private final Point offset = new Point();

  @Override
  public void show(final ContentWidget contentWidget) {
    final View contentView = contentWidget.getContentHolder().getSelected();
    final LinearLayout mainLayout = contentWidget.getMainLayout();

    UiThread.MAIN.post(new Runnable() {
      @Override
      public void run() {
        if (contentView == null) {
          contentWidget.hideContent();
          return;
        }

        // Before the new content is added and the widget made visible again, the old content is
        // removed and hidden through hideContent.
        if (mainLayout.getChildCount() != 0) {
          mainLayout.removeAllViews();
          contentWidget.hideContent();
        }
        contentWidget.setVisibility(View.VISIBLE);
        mainLayout.addView(contentView);
        FloatingWidget parentWidget = contentWidget.getParentWidget();
        if (parentWidget != null) {
          Rect contentRect = new Rect();
          parentWidget.getHitBox(contentRect);
          // A zero-width hit box (left equals right) ends the show and applies the visibility again
          // later, posted to the parent's queue.
          if (contentRect.left == contentRect.right) {
            parentWidget.post(new Runnable() {
              @Override
              public void run() {
                contentWidget.updateVisibility();
              }
            });
            return;
          }
          // Positioning happens only when a parent widget exists and its hit box has a width.
          contentWidget.computePosition(offset);
          contentWidget.moveTo(offset.x, offset.y);
        }
      }
    });
  }

  @Override
  public void hide(ContentWidget contentWidget) {
    contentWidget.hideContent();
  }
}
