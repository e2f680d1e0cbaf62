/*
 * Shows a dialog as content of the screen-sharing session's floating overlay rather than as a
 * window. The setters only record the title, message, button labels, a content layout and a
 * timeout; the views are not touched until show() calls updateViews(), so a setter called after
 * show() has no effect until show() runs again. Button clicks and the timeout report a DialogEvent
 * to the DialogManager under this dialog's id. dismiss() stops the countdown, removes the id from
 * the manager and takes the view off the overlay.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.corelib.logging.Logging;
import com.ixnevan.incomingsessionlib.widget.FloatingWidget;
import com.ixnevan.sdk.screensharing.ScreenSharingResources;
import com.ixnevan.sdk.screensharing.ScreenSharingResources.Ids;
import com.ixnevan.sdk.screensharing.api.ScreenSharingSession;
import com.ixnevan.sdk.screensharing.internal.ScreenSharingSdk;
import com.ixnevan.sdk.screensharing.internal.session.ScreenSharingSessionImpl;
import com.ixnevan.teamviewerlib.util.RunnableScheduler;
import com.ixnevan.teamviewerlib.util.UiThread;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogEvent;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogId;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogManager;
import com.ixnevan.teamviewerlib.gui.dialogs.TVDialog;

public class WidgetContentDialog extends LinearLayout implements TVDialog
{
  /**
   * Resource ids use -1 or 0 to mean "not set", and updateViews treats only values above zero as
   * set. Where both are set, the resource id wins over the matching text.
   */
  private int                    titleRes        = -1;
  private String                 titleText       = null;
  protected int                  messageRes      = -1;
  protected String               messageText     = null;
  private int                    positiveRes     = 0;
  protected String               positiveText    = null;
  private int                    negativeRes     = 0;
  protected String               negativeText    = null;
  private int                    neutralRes      = 0;
  protected String               neutralText     = null;
  protected DialogId             dialogId;
  private View                   customView      = null;
  private int                    contentLayoutRes = 0;
  /**
   * Seconds until the dialog reports Negative and dismisses itself; zero or less means no
   * countdown. It only takes effect when a negative button is set, because the countdown is shown
   * on that button.
   */
  private int                    timeoutSeconds  = 0;
  /**
   * Keeps the running countdown so that a second show() and dismiss() can cancel it.
   */
  private RunnableScheduler      timeoutTimer    = null;

  public WidgetContentDialog(Context context) {
    // Takes a fresh id from the DialogManager; reportResult and dismiss hand that same id back to
    // it.
    this(context, DialogManager.getInstance().createDialogId());
  }

  public WidgetContentDialog(Context context, DialogId dialogId) {
    super(context);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates the dialog frame into this layout; updateViews later finds the title, message,
    // container and buttons in it by id.
    inflater.inflate(ScreenSharingResources.Layouts.tv_widget_content_dialog, this);
    this.dialogId = dialogId;
  }

  public void setTitle(@StringRes int res) {
    titleRes = res;
  }

  @Override
  public void setTitle(String text) {
    titleText = text;
  }

  @Override
  public void setMessage(@StringRes int res) {
    messageRes = res;
  }

  public void setMessage(String text) {
    messageText = text;
  }

  @Override
  public void setPositiveButton(@StringRes int res) {
    positiveRes = res;
  }

  public void setPositiveButton(String text) {
    positiveText = text;
  }

  @Override
  public void setNegativeButton(@StringRes int res) {
    negativeRes = res;
  }

  public void setNegativeButton(String text) {
    negativeText = text;
  }

  public void setNeutralButton(@StringRes int res) {
    neutralRes = res;
  }

  public void setNeutralButton(String text) {
    neutralText = text;
  }

  /**
   * Fills the views first, then hands this view to the session's overlay. Without a session or an
   * overlay it only logs a warning, although the views have already been filled.
   */
  @Override
  public void show() {
    updateViews();
    ScreenSharingSession sharingSession = ScreenSharingSdk.getInstance().getSessionApi();
    if (sharingSession != null) {
      FloatingWidget widget = ((ScreenSharingSessionImpl) sharingSession).getOverlay();
      if (widget != null) {
        widget.showContent(this);
      }
      else {
        Logging.warning("TVContentDialog", "cannot show dialog - widget is null");
      }
    }
    else {
      Logging.warning("TVContentDialog", "cannot show dialog - session is null");
    }
  }

  /**
   * Sends the chosen button type with this dialog's id to the DialogManager. The dialog is not
   * dismissed here; only the timeout path dismisses after reporting.
   */
  private void reportResult(DialogEvent.ButtonType result) {
    DialogManager.getInstance().dispatchEvent(new DialogEvent("", dialogId, result), this);
  }

  /**
   * Copies the recorded fields into the inflated views. A missing title also hides its separator,
   * and a missing message is hidden. A content layout set through setContentView is inflated into
   * the custom container.
   */
  private void updateViews() {
    TextView title = (TextView) findViewById(Ids.tv_dialog_title);
    if (titleRes > 0)
      title.setText(titleRes);
    else if (titleText != null) {
      title.setText(titleText);
    }
    else {
      title.setVisibility(View.GONE);
      findViewById(Ids.tv_dialog_separator_title).setVisibility(View.GONE);
    }

    TextView message = (TextView) findViewById(Ids.tv_dialog_message);
    if (messageRes > 0)
      message.setText(messageRes);
    else if (messageText != null) {
      message.setText(messageText);
    }
    else {
      message.setVisibility(View.GONE);
    }

    if (customView != null) {
      ((ViewGroup) findViewById(Ids.tv_dialog_custom_container)).addView(customView);
    }
    else if (contentLayoutRes > 0) {
      ViewGroup root = (ViewGroup) findViewById(Ids.tv_dialog_custom_container);
      View.inflate(getContext(), contentLayoutRes, root);
    }

    Button positiveButton = (Button) findViewById(Ids.tv_dialog_button_positive);
    Button neutralButton = (Button) findViewById(Ids.tv_dialog_button_neutral);
    Button negativeButton = (Button) findViewById(Ids.tv_dialog_button_negative);

    // A separator is shown only when the buttons beside it exist. The neutral/positive separator
    // appears when positive is set together with negative or neutral. For example, positive plus
    // negative with no neutral still shows it.
    if (positiveRes > 0 || positiveText != null) {
      if (negativeRes > 0 || neutralRes > 0 || negativeText != null || neutralText != null) {
        View view = findViewById(Ids.tv_dialog_separator_but_neut_pos);
        if (view != null)
          view.setVisibility(View.VISIBLE);
      }

      positiveButton.setVisibility(View.VISIBLE);
      if (positiveRes > 0)
        positiveButton.setText(positiveRes);
      else
        positiveButton.setText(positiveText);

      positiveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          reportResult(DialogEvent.ButtonType.Positive);
        }
      });
    }

    // The negative/neutral separator appears only when both the neutral and negative buttons are
    // set.
    if (neutralRes > 0 || neutralText != null) {
      if (negativeRes > 0 || negativeText != null) {
        View view = findViewById(Ids.tv_dialog_separator_but_neg_neut);
        if (view != null)
          view.setVisibility(View.VISIBLE);
      }

      neutralButton.setVisibility(View.VISIBLE);
      if (neutralRes > 0)
        neutralButton.setText(neutralRes);
      else
        neutralButton.setText(neutralText);

      neutralButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          reportResult(DialogEvent.ButtonType.Neutral);
        }
      });
    }

    if (negativeRes > 0 || negativeText != null) {
      negativeButton.setVisibility(View.VISIBLE);
      // The label is resolved to a String here rather than set by id, because the countdown
      // appends the remaining seconds to it.
      String negativeButtonText;
      if (negativeRes > 0)
        negativeButtonText = getResources().getString(negativeRes);
      else
        negativeButtonText = negativeText;

      negativeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          reportResult(DialogEvent.ButtonType.Negative);
        }
      });
      if (timeoutSeconds > 0) {
        // On a repeated show() the old countdown is cancelled before a new one starts, so the old
        // timer stops ticking this button.
        if (timeoutTimer != null) {
          timeoutTimer.cancelTask();
        }

        timeoutTimer = new RunnableScheduler(new CountdownTask(timeoutSeconds, negativeButtonText, negativeButton));
        // Ticks every 1000 ms. The label below shows the full count at once; for example, a
        // timeout of 5 gives "label (5)" before the first tick.
        timeoutTimer.scheduleRepeating(1000);

        Logging.info("TVContentDialog", "TimeoutTimer started with " + timeoutSeconds + "s");

        String text = negativeButtonText + " (" + timeoutSeconds + ")";
        negativeButton.setText(text);
      }
      else {
        negativeButton.setText(negativeButtonText);
      }
    }

    // With no button at all, the separator above the button row is hidden.
    if (negativeRes == 0 && negativeText == null && positiveRes == 0 && positiveText == null && neutralRes == 0 && neutralText == null) {
      View view = findViewById(Ids.tv_dialog_separator_but_top);

      if (view != null)
        view.setVisibility(View.GONE);
    }
  }

  /**
   * Cancels the countdown first so it cannot report a result after the dialog is gone, then
   * removes the id and the overlay content. A missing session or overlay is only logged.
   */
  @Override
  public void dismiss() {
    if (timeoutTimer != null)
      timeoutTimer.cancelTask();

    DialogManager.getInstance().removeDialog(dialogId);
    ScreenSharingSession sharingSession = ScreenSharingSdk.getInstance().getSessionApi();
    if (sharingSession != null) {
      FloatingWidget widget = ((ScreenSharingSessionImpl) sharingSession).getOverlay();
      if (widget != null) {
        widget.removeContent(this);
      }
      else {
        Logging.warning("TVContentDialog", "cannot dismiss dialog - widget is null");
      }
    }
    else {
      Logging.warning("TVContentDialog", "cannot dismiss dialog - session is null");
    }
  }

  public void setContentView(@LayoutRes int contentLayout) {
    contentLayoutRes = contentLayout;
  }

  /**
   * Only layout ids are accepted; passing a View always throws.
   */
  public void setContentView(View v) {
    throw new UnsupportedOperationException("setContentView not supported in widgetcontentdialog");
  }

  @Override
  public DialogId getDialogID() {
    return dialogId;
  }

  public void setCancelable(boolean cancelable) {
    // Ignored by this dialog.
  }

  public void setTimeout(int timeout) {
    timeoutSeconds = timeout;
  }

  /**
   * Runs once per scheduler tick. Trace with 3: the ticks show (3), (2), (1) and (0), and the tick
   * that shows (0) drops secondsLeft to -1, so that same fourth tick posts Negative plus dismiss
   * and cancels the timer. Label changes go through button.post and the result goes through the
   * main thread's queue.
   */
  class CountdownTask implements Runnable
  {
    /**
     * Counts down once per tick and goes negative exactly at the timeout tick.
     */
    private int                     secondsLeft;
    private final String            buttonText;
    private final TextView button;

    private CountdownTask(int secondsLeft, String buttonText, TextView button) {
      this.secondsLeft = secondsLeft;
      this.buttonText = buttonText;
      this.button = button;
    }

    @Override
    public void run() {
      if (secondsLeft >= 0) {
        final String text = buttonText + " (" + secondsLeft + ")";
        button.post(new Runnable() {
          @Override
          public void run() {
            button.setText(text);
          }
        });
        secondsLeft--;
      }
      if (secondsLeft < 0) {
        Logging.info("TVContentDialog", "Dialog timed out...");
        UiThread.MAIN.post(new Runnable() {
          @Override
          public void run() {
            reportResult(DialogEvent.ButtonType.Negative);
            WidgetContentDialog.this.dismiss();
          }
        });
        // Stops further ticks. Without this, the next tick would find secondsLeft still negative
        // and post another Negative and another dismiss.
        if (timeoutTimer != null) {
          timeoutTimer.cancelTask();
        }
      }
    }
  }
}
