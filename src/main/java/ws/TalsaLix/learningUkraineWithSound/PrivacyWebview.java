/*
 * Shows the privacy policy, assets/privacy.html, in a WebView.
 */
package ws.TalsaLix.learningUkraineWithSound;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class PrivacyWebview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is made in code and is the whole content view; the android_asset address
        // loads the page from the packaged assets.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
