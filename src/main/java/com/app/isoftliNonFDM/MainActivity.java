/*
 * Splash screen that installs the crash logger, starts the service that is told of task removal,
 * and works out the physical screen diagonal in inches from pixel size and density. After one
 * second it opens WebClassForLarger for a diagonal of 7 inches or more, otherwise
 * WebClassForSmaller. It then finishes itself so the splash is not left on the back stack.
 */
package com.app.isoftliNonFDM;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;

public class  MainActivity extends Activity
{

    double screenInches;
    int screenHeight, screenWidth;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Installed first so that a crash in the rest of onCreate is logged; the logger wraps
        // whatever default handler existed before it.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(MainActivity.this));
        setContentView(R.layout.activity_splash);

        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));


        Display mdisp = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics gives the usable area without system bars. The version-specific blocks below
        // replace it with the full panel size when reflection succeeds and keep it when reflection
        // fails.
        mdisp.getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;

        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17)
        {//JELLY_BEAN_MR1 = 17, JELLY_BEAN = 16
            try
            {
                mScreenWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(mdisp);
                mScreenHeight = (Integer) Display.class.getMethod("getRawHeight").invoke(mdisp);
            }
            catch (Exception e)
            {
            }
        }
        // includes window decorations (statusbar bar/menu bar)
        if (Build.VERSION.SDK_INT >= 17)
        {
            try
            {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(mdisp, realSize);
                mScreenWidth = realSize.x;
                mScreenHeight = realSize.y;
            }
            catch (Exception e)
            {
            }
        }

        System.out.println("screenInches screenInches is ----"+mScreenWidth);
        System.out.println("screenInches screenInches is ----"+mScreenHeight);

        // Density times 160 approximates pixels per inch. Example: density 2.0 gives 320, so 1080
        // x 1920 px is 3.375 by 6.0 inches and the diagonal is about 6.88, which opens
        // WebClassForSmaller.
        final double screenDensity = getResources().getDisplayMetrics().density * 160f;
        final double screenX = Math.pow(mScreenWidth / screenDensity, 2);
        final double screenY = Math.pow(mScreenHeight / screenDensity, 2);

        screenInches = Math.sqrt(screenX + screenY);
        System.out.println("screenInches screenInches is ----"+screenInches);

        // Total time and interval are both one second, so onTick has nothing to do and only
        // onFinish matters.
        CountDownTimer countDownTimer = new CountDownTimer(1000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
            }

            @Override
            public void onFinish()
            {
                if(screenInches>=7)
                {
                    Intent intent    = new Intent(MainActivity.this, WebClassForLarger.class);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    Intent intent    = new Intent(MainActivity.this, WebClassForSmaller.class);
                    startActivity(intent);
                    finish();
                }
            }
        };

        countDownTimer.start();
    }
}
