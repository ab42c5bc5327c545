package com.melmelor.melmelor.customui.webview;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.activity.BaseActivity;
import com.melmelor.melmelor.customui.AppBarLayout;

/**
 * In-app browser: shows the page of the "url" extra in an X5WebView. Back goes back in the page's
 * history first; the app bar's left button closes the page.
 */
public class XXBrowserActivity extends BaseActivity {

    private X5WebView mWebView;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppBarLayout appbar = findViewById(R.id.appbar);
        appbar.setmTitle("新闻详情");
        appbar.setmLeft(() -> finish());
        mWebView = new X5WebView(this, null);
        FrameLayout webViewParent = findViewById(R.id.webView);
        webViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
