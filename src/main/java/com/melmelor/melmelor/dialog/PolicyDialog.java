/*
 * Modal dialog that shows an agreement page in an X5WebView built in code. init runs from
 * onViewCreated and adds the web view to the "webView" container, and onDestroyView removes and
 * destroys it, so the two must stay paired. The close icon and both bottom buttons only dismiss
 * the dialog and report nothing to the caller. The dialog cannot be cancelled by the back key or
 * an outside tap, so one of those three buttons is the only way out.
 */
package com.melmelor.melmelor.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melmelor.melmelor.R;
import com.melmelor.melmelor.customui.webview.X5WebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Objects;

public class PolicyDialog extends DialogFragment {
    private X5WebView mWebView;

    private FrameLayout mViewParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,R.style.MyDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.dialog_policy, container, false);
        // Together with the next line this leaves the three buttons as the only way to close the
        // dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewParent = view.findViewById(R.id.webView);
        view.findViewById(R.id.finish).setOnClickListener((v)->{
            Objects.requireNonNull(getDialog()).dismiss();
        });


        view.findViewById(R.id.leftbtn).setOnClickListener((v)->{
            Objects.requireNonNull(getDialog()).dismiss();
        });

        view.findViewById(R.id.rightbtn).setOnClickListener((v)->{
            Objects.requireNonNull(getDialog()).dismiss();
        });

        init();
    }

    @Override
    public void onDestroyView() {
        // The web view built in init leaves with the dialog's view.
        mViewParent.removeView(mWebView);
        mWebView.destroy();
        super.onDestroyView();
    }

    private void init() {
        // Made in code with no attributes and sized to fill its container on the next line.
        mWebView = new X5WebView(getContext(), null);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Followed links are loaded into this same web view.
                mWebView.loadUrl(s);
                return false;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        // Custom (full-screen) view callbacks; entering a custom view is left to the default
        // handling.
        mWebView.setWebChromeClient(new WebChromeClient() {
            View myVideoView;
            View myNormalView;
            IX5WebChromeClient.CustomViewCallback callback;
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            }

            @Override
            public void onHideCustomView() {
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup parent = (ViewGroup) myVideoView.getParent();
                    parent.removeView(myVideoView);
                    parent.addView(myNormalView);
                }
            }

            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsAlert(null, s, s1, jsResult);
            }

            // Confirm boxes fall through to the default handling.
            @Override
            public boolean onJsConfirm(com.tencent.smtt.sdk.WebView webView, String s, String s1, JsResult jsResult) {
                return super.onJsConfirm(webView, s, s1, jsResult);
            }

        });
        mWebView.loadUrl("http://policy.example/mobile/Agreement");
        // createInstance has to run before getInstance, and sync then writes the cookie store out.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
    }
}
