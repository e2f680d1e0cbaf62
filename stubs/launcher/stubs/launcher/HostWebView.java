/*
 * Stand-in for the host's WebView engine, as a Robolectric shadow for the start command and the
 * tests: loadUrl fetches the page over HTTP with the web cookie jar (keeping its Set-Cookie), then
 * reports it to the app's WebViewClient as started and finished at the URL it ended at (redirects
 * followed, "/" for no path; an HTTP error page too), or as an error when nothing answers; this
 * happens on the main looper, after loadUrl returns, as a real load does. "javascript:" URLs run
 * no script: they are only kept, with every other URL, in urls, and leave the page URL as it is.
 */
package stubs.launcher;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    public final List<String> urls = new ArrayList<>();
    private String page;

    public static HostWebView of(WebView view) {
        return Shadow.extract(view);
    }

    @Implementation
    protected void loadUrl(String url) {
        urls.add(url);
        if (url.startsWith("javascript:")) {
            return;
        }
        page = url;
        new Handler(Looper.getMainLooper()).post(() -> load(url));
    }

    @Implementation
    protected String getUrl() {
        return page;
    }

    private void load(String url) {
        WebView view = (WebView) realView;
        try {
            // The fetch runs synchronously on the main looper and never reads or renders the
            // response body, unlike a real WebView, which loads and draws pages off the main
            // thread.
            page = fetch(url);
            getWebViewClient().onPageStarted(view, page, null);
            getWebViewClient().onPageFinished(view, page);
        } catch (IOException e) {
            getWebViewClient().onReceivedError(view, -2, e.toString(), url);
        }
    }

    private static String fetch(String url) throws IOException {
        CookieManager cookies = CookieManager.getInstance();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        String cookie = cookies.getCookie(url);
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        connection.getResponseCode(); // an HTTP error page is still a page that finished loading
        List<String> set = connection.getHeaderFields().get("Set-Cookie");
        for (String each : set == null ? List.<String>of() : set) {
            cookies.setCookie(url, each);
        }
        URL loaded = connection.getURL();
        return loaded.getPath().isEmpty() ? loaded + "/" : loaded.toString();
    }
}
