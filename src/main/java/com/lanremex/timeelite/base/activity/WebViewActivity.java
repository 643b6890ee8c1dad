package com.lanremex.timeelite.base.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lhzl.skin.SkinManager;
import com.lanremex.timeelite.R;

/**
 * Web page screen opened by BaseActivity.showActivityForWebView: the extra "title" in the title
 * bar and the page of the extra "url" below it.
 */
public class WebViewActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        SkinManager.getInstance().applyTheme(this);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        initSkinTitle(title == null ? "" : title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links stay inside this screen.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
