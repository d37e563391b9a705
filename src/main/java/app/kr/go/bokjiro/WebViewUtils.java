/*
 * Loads a URL into a WebView after filtering it through Android's URL-and-space-legal value
 * sanitizer.
 */
package app.kr.go.bokjiro;

import android.net.UrlQuerySanitizer;
import android.webkit.WebView;

public class WebViewUtils {
    public static void loadFinalUrl(WebView view, String url) {
        UrlQuerySanitizer.ValueSanitizer urlQuerySanitizer = UrlQuerySanitizer.getUrlAndSpaceLegal();
        // The sanitizer replaces any character outside its legal set with an underscore before the
        // page loads.
        view.loadUrl(urlQuerySanitizer.sanitize(url));
    }
}
