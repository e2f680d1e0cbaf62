/*
 * Defines what FloatingWidget drives: parent linking, show permission, pressed and released
 * content views, and release on detach.
 */
package com.ixnevan.incomingsessionlib.widget;

import android.view.View;

public interface WidgetController
{
    public void setParentWidget(FloatingWidget widget);
    public void setCanShow(boolean canShow);
    public void onViewPressed(View view);
    public void onViewReleased(View view);
    public void release();
}
