/*
 * Reads the primary clipboard as one string and turns clip-change notifications into text
 * callbacks. A single lazily created instance holds the system ClipboardManager, fetched once
 * through AppContext. getClipboardText flattens the items of the current clip into one string. The
 * change listener checks two flags, so it can swallow one notification and then forward later
 * ones, with the current text, to the registered ClipboardListener.
 */
package com.ixnevan.teamviewerlib.util;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.ixnevan.teamviewerlib.session.AppContext;

public class ClipboardMonitor
{
  private static ClipboardMonitor instance;
  private final char lineSeparator = '\n';
  private final ClipboardManager clipboardManager;
  
  public static ClipboardMonitor getInstance() {
    if (instance == null) {
      instance = new ClipboardMonitor();
    }
    return instance;
  }
  
  private ClipboardMonitor() {
    this.clipboardManager = ((ClipboardManager)AppContext.getSystemService("clipboard"));
  }
  
  public String getClipboardText() {
    ClipData clip = this.clipboardManager.getPrimaryClip();
    if (clip == null) {
      return "";
    }
    int clipItemCount = clip.getItemCount();
    String result = "";
    // Items are joined in order, and those whose text is empty are skipped. '\n' goes only between
    // kept items, so items "a", "", "b" give "a\nb".
    for (int j = 0; j < clipItemCount; j++) {
      ClipData.Item clipItem = clip.getItemAt(j);
      // coerceToText turns non-text items, such as URIs or intents, into text, so every item type
      // contributes to the result.
      CharSequence clipItemText = clipItem.coerceToText(AppContext.getContext());
      if (clipItemText.length() > 0) {
        String divider = result.isEmpty() ? "" : String.valueOf(this.lineSeparator);
        result = result + divider + clipItemText.toString();
      }
    }
    return result;
  }
  
  private ClipboardListener listener = null;
  
  public static abstract interface ClipboardListener
  {
    public abstract void onTextChanged(String text);
  }
  
  private boolean ignoreChange = false;
  private boolean pendingChange = false;
  
  private final ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener()
  {
    @Override
    public void onPrimaryClipChanged() {
      // pendingChange takes priority: clearing it also clears ignoreChange, so this notification
      // is reported even if a skip was requested.
      if (ClipboardMonitor.this.pendingChange) {
        ClipboardMonitor.this.pendingChange = false;
        if (ClipboardMonitor.this.getClipboardText() == null)
        {
          return;
        }
        ClipboardMonitor.this.ignoreChange = false;
      }
      
      // ignoreChange suppresses exactly one notification and then resets itself.
      if (ClipboardMonitor.this.ignoreChange) {
        ClipboardMonitor.this.ignoreChange = false;
      } else if (ClipboardMonitor.this.listener != null) {
        ClipboardMonitor.this.listener.onTextChanged(ClipboardMonitor.this.getClipboardText());
      }
    }
  };
}
