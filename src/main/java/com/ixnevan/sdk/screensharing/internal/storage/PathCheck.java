package com.ixnevan.sdk.screensharing.internal.storage;

import com.ixnevan.sdk.screensharing.internal.PathUtil;
import com.ixnevan.teamviewerlib.util.UiThread;

public class PathCheck
{

  public interface ResultCallback
  {
    void onResult(boolean isAvailable);
  }

  /**
   * Checks asynchronously whether a path is available.
   *
   * @param path           The path to check.
   * @param resultCallback Callback to be notified about the result.
   */
  public static void checkAsync(final String path, final ResultCallback resultCallback)
  {
    // Without a callback nobody receives the result, so no background check is scheduled at all.
    if (resultCallback == null)
      return;
    UiThread.CACHEDTHREADPOOL.execute(new Runnable() {
      @Override
      public void run() {
        // The callback runs on a pool thread, not the main thread; callers touching views must
        // switch threads themselves.
        resultCallback.onResult(isAvailable(path));
      }
    });
  }

  /**
   * Checks whether a path is available.
   *
   * @param path The path to check.
   *
   * @return True if the path is available, false otherwise or for a null or empty path.
   */
  public static boolean isAvailable(String path) {
    if (path == null || path.isEmpty())
      return false;
    return PathUtil.isAccessible(path);
  }

}
