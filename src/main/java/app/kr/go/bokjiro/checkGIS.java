/*
 * Keeps a WebView, an int and a string as process-wide mutable statics.
 */
package app.kr.go.bokjiro;

import android.webkit.WebView;

public class checkGIS {
    public static WebView mWebView1;
    public static int value = 0;
    public static String checkG = "null";
}
