/*
 * Shows and hides the widget's selected content with alpha fades: a 450 ms fade-in and a 100 ms
 * fade-out. All work is posted to the main thread, and currentState together with pendingState
 * serialises requests. A request that arrives mid-animation is parked in pendingState and replayed
 * when the running animation ends. A show during a fade-in leads to a hide and then a fresh
 * updateVisibility. A hide during a fade-in hides afterwards. A show during a fade-out re-applies
 * visibility once the content is gone.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content.visibility;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.internal.gui.widget.content.ContentWidget;
import com.ixnevan.teamviewerlib.util.UiThread;

public class AnimatedContentVisibilityController implements ContentVisibilityController
{
  /**
   * Starts hidden; undefined in pendingState means no request is parked.
   */
  private State                            currentState   = State.hidden;
  private State                            pendingState   = State.undefined;
  /**
   * Reused for every position computation; it is only touched inside posted main-thread runnables.
   */
  private final Point                      offset         = new Point();

  enum State
  {
    hidden, hiding, shown, showing, undefined
  }

  @Override
  public void show(final ContentWidget contentWidget) {
    // The selection is read on the calling thread before posting, so a later selection change does
    // not alter this show.
    final View contentView = contentWidget.getContentHolder().getSelected();
    final LinearLayout mainLayout = contentWidget.getMainLayout();

    UiThread.MAIN.post(new Runnable() {
      @Override
      public void run() {
        // With no selection, a show turns into a hide.
        if (contentView == null) {
          hide(contentWidget);
          return;
        }

        // The previous content is swapped out at once; a posted hide() would run after the addView
        // below and take the new content away too.
        if (mainLayout.getChildCount() != 0) {
          mainLayout.removeAllViews();
        }

        // While an animation runs, the request is only recorded; the end of that animation replays
        // it.
        if (currentState == State.showing) {
          pendingState = State.showing;
          return;
        }

        if (currentState == State.hiding) {
          pendingState = State.showing;
          return;
        }

        currentState = State.showing;
        contentWidget.setVisibility(View.VISIBLE);
        mainLayout.addView(contentView);
        FloatingWidget parentWidget = contentWidget.getParentWidget();
        if (parentWidget != null) {
          Rect contentRect = new Rect();
          parentWidget.getHitBox(contentRect);
          // A zero-width hit box applies the visibility again later instead of fading in.
          // currentState stays showing in that case.
          if (contentRect.left == contentRect.right) {
            parentWidget.post(new Runnable() {
              @Override
              public void run() {
                contentWidget.updateVisibility();
              }
            });
            return;
          }
          // computePosition writes into offset, and the widget is moved there before the fade-in
          // starts.
          contentWidget.computePosition(offset);
          contentWidget.moveTo(offset.x, offset.y);

          Animation anim = new AlphaAnimation(0.0f, 1.0f);
          anim.setInterpolator(new DecelerateInterpolator());
          anim.setDuration(450);

          AnimationSet animationSet = new AnimationSet(false);
          animationSet.addAnimation(anim);
          animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
              // A parked show stays in pendingState, so the hide posted here is followed by
              // updateVisibility when that fade-out ends. A parked hide is cleared here.
              currentState = State.shown;
              if (pendingState == State.hiding || pendingState == State.showing) {
                if (pendingState == State.hiding)
                  pendingState = State.undefined;
                contentWidget.post(new Runnable() {
                  @Override
                  public void run() {
                    hide(contentWidget);
                  }
                });
              }
            }
          });
          mainLayout.startAnimation(animationSet);
        }
      }
    });
  }

  @Override
  public void hide(final ContentWidget contentWidget) {
    UiThread.MAIN.post(new Runnable() {
      @Override
      public void run() {
        // A hide during a fade-out cancels a show that was parked during that fade-out.
        if (currentState == State.hiding && pendingState == State.showing) {
          pendingState = State.undefined;
        }
        // Nothing to do when the content is already hidden or fading out, or when the widget is
        // not on screen.
        if (currentState == State.hiding || currentState == State.hidden || !contentWidget.isShown()) {
          return;
        }

        // A hide during a fade-in waits for that fade-in's onAnimationEnd.
        if (currentState == State.showing) {
          pendingState = State.hiding;
          return;
        }

        final LinearLayout mainLayout = contentWidget.getMainLayout();

        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setStartOffset(0);
        anim.setDuration(100);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(anim);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

          @Override
          public void onAnimationStart(Animation animation) {
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // Cleanup runs as a posted step, and the state becomes hidden only then. A hide
            // arriving before that step still sees hiding and returns.
            contentWidget.post(new Runnable() {
              @Override
              public void run() {
                contentWidget.hideContent();
                mainLayout.removeAllViews();
                currentState = State.hidden;
                // A show that arrived during the fade-out applies the visibility again.
                if (pendingState == State.showing) {
                  pendingState = State.undefined;
                  contentWidget.post(new Runnable() {
                    @Override
                    public void run() {
                      contentWidget.updateVisibility();
                    }
                  });
                }
              }
            });
          }
        });
        // The state is set before the animation starts, so calls posted in the meantime see
        // hiding.
        currentState = State.hiding;
        mainLayout.startAnimation(animationSet);
      }
    });

  }
}
