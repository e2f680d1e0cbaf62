/*
 * Runs helper server processes inside named network namespaces with this JVM and class path, and
 * waits for each to print ready before going on. A test opens the web screen with open(); screen
 * and page then point at that activity and its JavaScript bridge. calls() and awaitCall() read
 * back the javascript: URLs the screen loaded into its web view. waitUntil idles the main looper
 * on every poll, so posted work keeps running while a test waits.
 */
package com.app.isoftliNonFDM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.launcher.HostWebView;

/** Starts stand-ins in the test LAN's device namespaces and the web screen that talks to them. */
class TestLan {
    /**
     * Every process started, in start order. stop() walks this list and never clears it, so a
     * second stop() only waits on processes that have already ended.
     */
    final List<Process> started = new ArrayList<>();
    /**
     * Reader over the stdout of the most recently started process, left just after its ready line.
     */
    BufferedReader lastOutput;
    WebClassForSmaller screen;
    WebClassForSmaller.PrinterBridge page;

    /**
     * The child reuses java.home and java.class.path, so it runs the same classes as the test.
     * readLine blocks until the child prints its first line, which must be exactly ready.
     */
    void start(String namespace, String main, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ip", "netns", "exec", namespace,
                System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), main));
        command.addAll(Arrays.asList(args));
        // stderr goes to the test's own stderr, so a child's failure shows in the test output;
        // stdout is kept for the handshake.
        Process device = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        started.add(device);
        lastOutput = new BufferedReader(new InputStreamReader(device.getInputStream()));
        assertEquals("ready", lastOutput.readLine());
    }

    /** The shop stand-in in pos-dev2. */
    void startShop(String outDir) throws Exception {
        // The first argument is the shop's data folder and the second the folder it writes into,
        // which tests read back afterwards.
        start("pos-dev2", "stubs.shop.ShopServer", "stubs/shop", outDir);
    }

    void stop() throws Exception {
        for (Process device : started) {
            // waitFor() after destroy() makes each process end before a later test starts another
            // one in the same namespace.
            device.destroy();
            device.waitFor();
        }
    }

    /** Opens the web screen (its start-up scan runs) at the URL, and waits for the scan's lists. */
    WebClassForSmaller open(String url) {
        // commit() writes synchronously, so both values are stored before setup() creates the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("urlSet_string", url).putString("fresh_install", "yes").commit();
        screen = Robolectric.buildActivity(WebClassForSmaller.class).setup().get();
        page = (WebClassForSmaller.PrinterBridge) HostWebView.of(screen.webView).getJavascriptInterface("Android");
        // The printer list is filled by the start-up scan; a non-empty list is taken as the scan
        // having delivered its lists.
        waitUntil(() -> screen.allPrinterList.size() > 0);
        return screen;
    }

    /** Calls the bridge as the page does: on the web view's bridge thread (a looper thread), not main. */
    static void offMain(Runnable call) throws Exception {
        // A one-element array lets the lambda hand a failure back to the calling thread.
        Throwable[] failed = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                // Gives the new thread a looper, as the real bridge thread has, so code that needs
                // one there does not fail.
                Looper.prepare();
                call.run();
            } catch (Throwable t) {
                failed[0] = t;
            }
        }, "JavaBridge");
        bridge.start();
        // join() makes the call synchronous, so the caller sees its effects and any failure right
        // after it.
        bridge.join();
        if (failed[0] != null) {
            throw new AssertionError(failed[0]);
        }
    }

    /** FileProvider caches the app's folders statically, and each test has new ones. */
    static void forgetFileProviderFolders() throws Exception {
        // sCache is static and survives from test to test in the process; clearing it keeps an
        // earlier test's folders from being used for this one.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    static void waitUntil(BooleanSupplier condition) {
        // Gives up after 30 seconds with a timed out failure. Each round idles the main looper
        // first, so the condition sees what posted work changed.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** The page's JavaScript calls so far, "\\uXXXX" escapes decoded. */
    List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (String url : HostWebView.of(screen.webView).urls) {
            if (!url.startsWith("javascript:")) continue;
            Matcher m = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(url.substring(11));
            StringBuffer decoded = new StringBuffer();
            while (m.find()) {
                // quoteReplacement is needed because a decoded $ or backslash would otherwise be
                // taken by appendReplacement as a group reference or an escape.
                m.appendReplacement(decoded, Matcher.quoteReplacement(
                        String.valueOf((char) Integer.parseInt(m.group(1), 16))));
            }
            calls.add(m.appendTail(decoded).toString());
        }
        return calls;
    }

    /** Waits for the page's nth call that starts with prefix, and returns it. */
    String awaitCall(String prefix, int nth) {
        // nth counts from 1, so awaitCall(p, 2) waits for two matching calls and returns the
        // second. calls() is rebuilt on every poll, so URLs loaded during the wait are seen.
        waitUntil(() -> calls().stream().filter(c -> c.startsWith(prefix)).count() >= nth);
        return calls().stream().filter(c -> c.startsWith(prefix)).skip(nth - 1).findFirst().get();
    }

    String awaitCall(String prefix) {
        return awaitCall(prefix, 1);
    }
}
