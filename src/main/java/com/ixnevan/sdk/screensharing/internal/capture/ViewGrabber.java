/*
 * Allocates a full-screen ARGB_8888 bitmap sized from the context's display metrics, wraps it in a
 * canvas, and fills it with black.
 */
package com.ixnevan.sdk.screensharing.internal.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.ixnevan.corelib.logging.Logging;

class ViewGrabber
{
  private Bitmap bitmap;
  private final Canvas canvas;
  private final Paint paint;

  public ViewGrabber(Context context)
  {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    Logging.info(
        "ViewGrabber",
        "creating ARGB_8888 bitmap width=" + metrics.widthPixels + " height="
            + metrics.heightPixels);
    // The size is in physical pixels, and ARGB_8888 uses four bytes per pixel, so a 1080x1920
    // display needs about 8.3 MB.
    bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
                                 Bitmap.Config.ARGB_8888);
    canvas = new Canvas(bitmap);
    paint = new Paint();
    paint.setColor(Color.BLACK);
    // drawPaint floods the whole canvas with the paint color, so the bitmap starts opaque black
    // rather than transparent.
    canvas.drawPaint(paint);
  }
}
