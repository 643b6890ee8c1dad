/*
 * Loads a URL into an embedded WebView under a skinned title bar, and lets Back walk the page
 * history before closing the screen.
 */
package com.lanremex.timeelite.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.R;

/**
 * Web page screen: the extra "title" in the title bar, the page of the extra "url" below.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void beforeContent() {
        // The skin theme is applied before setContentView so the layout inflates with it.
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        initSkinTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links stay inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through visited pages; only with no history left does the screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed here, before the base class dismisses the dialog and unbinds
        // views.
        webView.destroy();
        super.onDestroy();
    }
}
