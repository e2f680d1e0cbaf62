/*
 * Strategy through which a ContentWidget's selected content is put on screen or taken off, with or
 * without animation.
 */
package com.ixnevan.sdk.screensharing.internal.gui.widget.content.visibility;

import com.ixnevan.sdk.screensharing.internal.gui.widget.content.ContentWidget;

public interface ContentVisibilityController
{
  public abstract void show(ContentWidget contentWidget);
  public abstract void hide(ContentWidget contentWidget);
}
