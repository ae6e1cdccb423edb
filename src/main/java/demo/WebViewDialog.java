package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * A dialog whose content is a WebView on the given address, such as the privacy policy.
 */
public class WebViewDialog extends Dialog {

    private final String mUrl;
    WebView webView;

    public WebViewDialog(Context context, String url) {
        super(context);
        this.mUrl = url;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(getContext());
        setContentView(webView);
        webView.loadUrl(mUrl);
    }
}
