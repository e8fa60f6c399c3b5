/*
 * Displays the user agreement page from the server in a WebView under a header with a back button
 * and title. onCreate binds views and then calls initView, which loads the page only if a network
 * connection is present. Otherwise the WebView is hidden and a short toast is shown, with no later
 * retry.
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

public class ProtocolActivity extends BaseActivity {

    /**
     * Full page address: the shared server prefix from NetConstant followed by a fixed path.
     */
    private static String url = NetConstant.Header + "/boss/wf/app/user-deal.html";

    @BindView(R.id.header_left)
    ImageView headerLeft;
    @BindView(R.id.header_center)
    TextView headerCenter;
    @BindView(R.id.header_right)
    TextView headerRight;
    @BindView(R.id.webview)
    VerticalWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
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
        headerCenter.setText("用户协议");
        headerRight.setVisibility(View.GONE);
        //检查网络
        if (!NetUtils.isConnected(this)) {
            // Offline when the screen opens: the page is not loaded at all while this screen stays
            // open.
            webview.setVisibility(View.GONE);
            ToastUtils.showShort(this, "请检查网络");
        } else {
            showWebview();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void showWebview() {
        WebSettings webSettings = webview.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置默认的编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置类维萨需要缩放
        webSettings.setSupportZoom(false);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.getUseWideViewPort();
        // Made visible here because the offline branch hides it.
        webview.setVisibility(View.VISIBLE);
        webview.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        // With LOAD_NO_CACHE set above, the page is fetched from the network each time rather than
        // from cache.
        webview.loadUrl(url);

    }
}
