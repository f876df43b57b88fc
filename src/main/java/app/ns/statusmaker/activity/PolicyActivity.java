/*
 * Shows a web page full screen in a WebView with JavaScript enabled. Both the back image and the
 * system back key finish the activity. Its WebViewClient keeps http and https links in the view,
 * sends other schemes to external apps, and shows load errors as toasts.
 */
package app.ns.statusmaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import app.ns.statusmaker.R;

import unnamed.BaseActivity;

public class PolicyActivity extends BaseActivity {
    public WebView webView;
    public ImageView backButton;

    @Override
    public final void onBackPressed() {
        // Calls finish directly, so back never steps through the WebView's page history.
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        requestWindowFeature(1);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, passed as both value and mask.
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_private_policy);
        this.webView = findViewById(R.id.wvPolicy);
        this.backButton = findViewById(R.id.ivBack);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PolicyActivity.this.onBackPressed();
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Only http and https links load inside the WebView. Any other scheme is handed to
                // an external VIEW intent; with no app for it the link does nothing.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The error description reported by the WebView is shown to the user as is.
                Toast.makeText(PolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl("https://privacy-policy.example/");
    }
}
