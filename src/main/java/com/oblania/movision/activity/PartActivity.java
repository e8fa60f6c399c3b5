/*
 * Shows the details of one activity post in a WebView. The URL is built from NetConstant.Header, a
 * fixed path, and the "id" and "type" extras, each defaulting to 1. JavaScript is enabled, cache
 * is preferred over network, and a plain WebViewClient is attached. The header and counter views
 * are bound but not used in this class.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblania.movision.R;
import com.oblania.movision.constant.NetConstant;

public class PartActivity extends BaseActivity {
    @BindView(R.id.activity_essay_back)
    ImageView activityEssayBack;
    @BindView(R.id.activity_essay_more)
    ImageView activityEssayMore;
    @BindView(R.id.essay_like_iv)
    ImageView essayLikeIv;
    @BindView(R.id.essay_like_num)
    TextView essayLikeNum;
    @BindView(R.id.essay_share_iv)
    ImageView essayShareIv;
    @BindView(R.id.essay_share_num)
    TextView essayShareNum;
    @BindView(R.id.essay_comment_iv)
    ImageView essayCommentIv;
    @BindView(R.id.essay_comment_num)
    TextView essayCommentNum;
    @BindView(R.id.essay_support_iv)
    ImageView essaySupportIv;
    @BindView(R.id.essay_support_num)
    TextView essaySupportNum;
    @BindView(R.id.activity_essay_webview)
    WebView activityEssayWebview;
    /**
     * The base URL ends in "?", so the query pairs are appended directly.
     */
    private static String actviveurl = NetConstant.Header + "/boss/wf/app/activity-details-app.html?";
    private int id;
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 1);
        type = intent.getIntExtra("type", 1);
        // Example: id 5 and type 2 give the base followed by "postid=5&activetype=2".
        activityEssayWebview.loadUrl(actviveurl + "postid=" + id + "&activetype=" + type);
        WebSettings webSettings = activityEssayWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Serves cached content whenever it is present, even if expired, and only otherwise loads
        // from the network.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // A default client keeps link navigation inside this WebView instead of handing it to an
        // external browser.
        activityEssayWebview.setWebViewClient(new WebViewClient());
    }
}
