/*
 * A LinearLayout whose constructor inflates the waiting layout straight into itself. The view
 * therefore consists only of that layout's children and has no behaviour of its own.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixnevan.sdk.screensharing.ScreenSharingResources;

public class WaitingView extends LinearLayout
{
  public WaitingView(Context context) {
    super(context);

    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(ScreenSharingResources.Layouts.tv_widget_content_waiting_view, this);
  }
}
