/*
 * Shows the frequently asked questions page in a web view. onCreate binds the views, and initView
 * wires the back button, sets the title and hides the right header item. The page is loaded only
 * when NetUtils reports a connection; otherwise a toast asks the user to check the network and the
 * web view stays unloaded.
 */
package com.oblania.movision.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.widget.vertical.VerticalWebView;
import com.oblania.movision.R;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.constant.NetConstant;

/**
 * 常见问题Activity
 */
public class FAQActivity extends BaseActivity {

    @BindView(R.id.header_left)
    ImageView headerLeft;
    @BindView(R.id.header_center)
    TextView headerCenter;
    @BindView(R.id.header_right)
    TextView headerRight;
    @BindView(R.id.webview)
    VerticalWebView webview;
    /**
     * Built once, when the class is loaded, from NetConstant.Header plus a fixed path.
     */
    private static String url = NetConstant.Header + "/boss/wf/app/common-issue.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerCenter.setText("常见问题");
        headerRight.setVisibility(View.GONE);

        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(this, "请检查网络");
        } else {
            showWebview();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showWebview() {
        WebSettings set = webview.getSettings();
        //支持javascript
        set.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the web view fetch the page from the network each time instead of
        // from its cache.
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        set.setDefaultTextEncodingName("utf-8");
        //设置是否支持缩放
        set.setSupportZoom(false);
        set.setPluginState(WebSettings.PluginState.ON);
        set.getUseWideViewPort();

        webview.setVisibility(View.VISIBLE);
        webview.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to an external browser.
        webview.setWebViewClient(new WebViewClient());

        webview.loadUrl(url);
    }
}
