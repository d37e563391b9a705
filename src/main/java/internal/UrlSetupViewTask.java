package internal;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.melvivio.nfilter.NFilter;

/** Closes the system keyboard the page's field opened, so that the keypad laid into the screen takes its place. */
public class UrlSetupViewTask implements Runnable {
    private final NFilter nfilter;
    private final WebView webView;

    public UrlSetupViewTask(NFilter nfilter, WebView webView) {
        this.nfilter = nfilter;
        this.webView = webView;
    }

    @Override
    public void run() {
        InputMethodManager keyboard = (InputMethodManager) NFilter.getContext(nfilter).getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }
}
