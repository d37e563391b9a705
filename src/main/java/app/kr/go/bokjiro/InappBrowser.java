package app.kr.go.bokjiro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;

import java.net.URISyntaxException;

public class InappBrowser extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inapp_browser);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView = findViewById(R.id.inAppBrowserWebView);

        // InAppBrowser Close 버튼
        findViewById(R.id.inAppBrowserCloseBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inAppBrowserClose();
            }
        });

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.constraintLayout), (v, insets) -> {
            // Inset margin for all system bars
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // Inset margin for the notch
            Insets cutoutInsets = insets.getInsets(WindowInsetsCompat.Type.displayCutout());

            // Apply combined margin
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.topMargin = Math.max(systemBarsInsets.top, cutoutInsets.top);

            // Apply left/right margin
            layoutParams.leftMargin = Math.max(systemBarsInsets.left, cutoutInsets.left);
            layoutParams.rightMargin = Math.max(systemBarsInsets.right, cutoutInsets.right);

            v.setLayoutParams(layoutParams);
            return insets;
        });
        webViewSetting();
        webView.loadUrl(url);

        findViewById(R.id.inAppBrowserCloseBtn).requestFocus();
    }

    private void webViewSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "");

        webView.setWebViewClient(new WebViewClient() {
            // 앱 to 앱 처리
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("intent://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);

                        if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                            startActivity(intent);
                        } else {
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                            marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                            startActivity(marketIntent);
                        }
                        return true; // Override 처리 완료
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url != null && url.startsWith("market://")) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                        }
                        return true;
                    } catch (URISyntaxException | ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                view.loadUrl(url);
                return false;
            }
        });
        webView.addJavascriptInterface(new WebAppInterface(), "BokjiroInAppBrowserInterface");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return event.getAction() != MotionEvent.ACTION_OUTSIDE;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            inAppBrowserClose();
        }
    }

    public void inAppBrowserClose() {
        finish();
    }

    public class WebAppInterface {

        /**
         * InAppBrowser Close
         */
        @JavascriptInterface
        public void APP_ANDROIDINAPPBROWSERCLOSE_CALL(String result, String callBackMethodName) {
            Gson gson = new Gson();
            String receivePram = gson.toJson(result);
            Intent intent = new Intent();
            intent.putExtra("resultData", receivePram);
            intent.putExtra("callBackMethodName", callBackMethodName);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
