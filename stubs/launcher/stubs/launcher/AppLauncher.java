/*
 * Stand-in for the Android host that starts the app: not part of the app and not a test. It runs
 * the app under Robolectric (the host's framework) as a launcher would: it saves the server URL in
 * the app's preferences as the user's Save leaves it, launches the manifest's launcher activity,
 * lets its one-second timer run, then starts the screen it opens, lets that screen's timers run,
 * and prints which screen is open and the texts it shows, and writes a screenshot of it. The
 * host's WebView engine is HostWebView.
 *   -Dapp.url=<server URL>   -Dapp.screen=phone|tablet   -Dapp.shot=<png file>
 */
package stubs.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostWebView.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // Only the value "tablet" changes the screen (to 1280x800 dp landscape); any other or
        // missing value keeps Robolectric's default qualifiers, which stand in for a phone.
        if ("tablet".equals(System.getProperty("app.screen"))) {
            RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land");
        }
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("urlSet_string", System.getProperty("app.url", ""))
                .putString("fresh_install", "yes")
                .putString("LanguageCode", "en")
                .commit();

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first activity that answers the launcher intent, where a real home screen
        // lists every one.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity splash = start(Class.forName(launcher.activityInfo.name), main);
        run(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = start(Class.forName(next.getComponent().getClassName()), next);
        run(Duration.ofSeconds(3));

        System.out.println("Screen open: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = System.getProperty("app.shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static Activity start(Class<?> type, Intent intent) {
        return Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets the main looper (and with it the web views' page loads) and the app's threads run for the given wall time. */
    private static void run(Duration time) throws InterruptedException {
        long end = System.currentTimeMillis() + time.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
