/*
 * Makes every dialog requested through DialogRegistry a WidgetContentDialog bound to AppContext's
 * context, so AppContext must be initialized before the first dialog is created.
 */
package com.ixnevan.sdk.screensharing.internal;

import com.ixnevan.sdk.screensharing.internal.gui.widget.content.dialog.WidgetContentDialog;
import com.ixnevan.teamviewerlib.gui.dialogs.TVDialog;
import com.ixnevan.teamviewerlib.gui.dialogs.DialogFactory;
import com.ixnevan.teamviewerlib.session.AppContext;

public class ScreenSharingDialogFactory extends DialogFactory
{
  @Override
  public final TVDialog createDialog()
  {
    return new WidgetContentDialog(AppContext.getContext());
  }
}
