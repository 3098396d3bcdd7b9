package com.rallalio.audioshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallalio.audioshare.databinding.ActivityH5Binding;
import com.rallalio.mylibrary.base.BaseActivity;

/**
 * Shows one web page (the agreement and privacy pages) under a title bar, with the loading view
 * shown while the page loads.
 */
public class H5Activity extends BaseActivity<ActivityH5Binding> {

    private WebView webView;

    public static void startH5Activity(Context context, String title, String url) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // From a context that is not an activity, such as the application, startActivity needs a
        // new task or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        // A missing title extra gives null, which leaves the title empty.
        binding.tvTitle.setText(getIntent().getStringExtra("title"));
        binding.ivBack.setOnClickListener(v -> finish());

        // The WebView is made here rather than in the layout, so it can be removed and destroyed
        // with the page.
        webView = new WebView(this);
        binding.appH5FlRoot.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The pages need JavaScript, hence the SetJavaScriptEnabled suppression above.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including links followed inside the page, shows the loading
                // view again until that page finishes.
                binding.appH5FlRoot2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.appH5FlRoot2.setVisibility(View.GONE);
            }
        });
        // A null url (the links not fetched yet) leaves the page blank, without the loading view.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            binding.appH5FlRoot2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of the hierarchy before destroy. Nulling it means the block
        // runs at most once.
        if (webView != null) {
            binding.appH5FlRoot.removeView(webView);
            webView.destroy();
            webView = null;
        }
        // super runs last, after the WebView is gone.
        super.onDestroy();
    }
}
