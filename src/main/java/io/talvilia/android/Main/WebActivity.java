/*
 * Shows one web page in a screen with a close button. Before any view work, it reads the title and
 * URL from the NavigationManager singleton. JavaScript is enabled, and a progress bar stays
 * visible until the page reports full progress.
 */
package io.talvilia.android.Main;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.talvilia.android.R;
import io.talvilia.android.Tools.NavigationManager;

/**
 * Shows a web page inside the app. The page and its title come through NavigationManager's
 * arguments URL_EXTRA and TITLE_EXTRA.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        NavigationManager navigationManager = NavigationManager.getInstance();
        // This relies on setSupportActionBar having run two lines earlier; before that call there
        // is no action bar to configure.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(navigationManager.getCloseIconRes());
        setTitle(navigationManager.getString("TITLE_EXTRA"));

        final ProgressBar progressBar = findViewById(R.id.progress_bar);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links open inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 40 shows the bar and 100 hides it. Values only rise toward
                // 100 during a load, so the bar ends hidden.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // The load starts only after both clients are attached, so the first progress callbacks
        // already reach the bar.
        webView.loadUrl(navigationManager.getString("URL_EXTRA"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up button, which shows the close icon set above.
        if (item.getItemId() == android.R.id.home) {
            NavigationManager.getInstance().finishActivity(this);
            return true;
        }
        // Any other menu item gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
