package internal;

import android.webkit.WebView;

import com.melvivio.nfilter.NFilter;

/** Takes the focus from the page's field, so that the system keyboard does not open beside the keypad screen. */
public class UrlLaunchViewTask implements Runnable {
    private final WebView webView;

    public UrlLaunchViewTask(NFilter nfilter, WebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.clearFocus();
    }
}
