/*
 * Loads a web page whose URL and toolbar title come from the starting Intent, with JavaScript
 * enabled. A WebViewClient set in initEvents shows the loading indicator when a page starts and
 * hides it when the page finishes.
 */
package com.veltalio.module.information.setting;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltalio.R;
import com.veltalio.base.BaseBindActivity;
import com.veltalio.databinding.ActivityAboutUsBinding;

/*
* 关于软件
* */
public class AboutUsActivity extends BaseBindActivity<ActivityAboutUsBinding> {
    public static final String KEY_aboutUsUrl = "KEY_aboutUsUrl";
    public static final String KEY_aboutUsTitle = "KEY_aboutUsTitle";

    @Override
    protected void initView() {
        final WebSettings webSettings = mBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The caller must supply KEY_aboutUsUrl and KEY_aboutUsTitle; both are read only when an
        // Intent is present.
        if (getIntent() != null) {
            String url = getIntent().getStringExtra(KEY_aboutUsUrl);
            mBinding.webView.loadUrl(url);
            String title = getIntent().getStringExtra(KEY_aboutUsTitle);
            mtoolbarTitle.setText(title);
        }
    }

    @Override
    protected void initEvents() {
        // Each page start shows the loading indicator and each finish dismisses it, so the two
        // must come in pairs for the indicator to clear.
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

}
