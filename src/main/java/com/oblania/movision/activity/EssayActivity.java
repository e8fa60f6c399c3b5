/*
 * Shows a post or an event detail page in a WebView, wrapped in a native toolbar and a footer for
 * collect, share, comment and like. On creation it asks the auth endpoint who is signed in, then
 * builds the page URL from the intent extras plus that user's id and points, and loads it. A login
 * finished elsewhere arrives through EventBus, and its callback reloads the page with the new
 * user. The page reports its counters and flags back through the JavaScript bridge; those fields
 * then seed the share content and the footer. Bridge calls and most network callbacks pass counter
 * and bar changes to mhandler as message codes, so those view updates run on the main thread.
 */
package com.oblania.movision.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.AuthcModel;
import com.oblania.movision.bean.AutoLoginModel;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.CommentModel;
import com.oblania.movision.bean.MorePopwindowBean;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.fragment.CommentDialogFragment;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.recyclerview.adapter.CommentAdapter;
import com.oblania.movision.utils.HTMLUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;
import com.oblania.movision.widget.MorePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.oblania.movision.constant.NetConstant;

/**
 * Implements PostCommentListener so the comment dialog can report a new comment back, which bumps
 * the footer's comment count. Per-page state such as ids, counters and login flags lives in
 * fields. The bridge and the callbacks write them, and init, the share dialog, the popup menu and
 * the request methods read them.
 */
public class EssayActivity extends BaseActivity implements CommentDialogFragment.PostCommentListener {

    @BindView(R.id.activity_essay_back)
    ImageView activityEssayBack;
    @BindView(R.id.activity_essay_more)
    ImageView activityEssayMore;
    @BindView(R.id.activity_essay_webview)
    WebView activityEssayWebview;
    /**
     * Written by the auth check and by EventBus logins; goAutoLogin only acts while it is false.
     */
    private boolean authorized;
    @BindView(R.id.progress_bar)
    CircleProgressBar progressBar;
    private ValueAnimator animator;
    /**
     * Author id reported by the page, as a string so it can be compared with userid in
     * showPopupWindow to decide whether the delete entry appears.
     */
    private String userpostid;
    private AlertDialog.Builder builder;
    private Dialog dialog;
    private Dialog commentdialog;
    private Dialog postCommentdialog;
    private List<CommentModel.RowsBean> rows;
    private CommentAdapter commentAdapter;
    private RecyclerView commmetView;
    private ImageView commentZanIv;
    private int commetnZansum;
    @BindView(R.id.essay_support_iv)
    ImageView essaySupportIv;
    private int points;
    @BindView(R.id.essay_support_num)
    TextView essaySupportNum;

    private static String basetitle;
    @BindView(R.id.essay_like_iv)
    ImageView essayLikeIv;
    @BindView(R.id.essay_like_num)
    TextView essayLikeNum;
    @BindView(R.id.essay_like_ll)
    LinearLayout essayLikeLl;
    @BindView(R.id.essay_share_iv)
    ImageView essayShareIv;
    @BindView(R.id.essay_share_num)
    TextView essayShareNum;
    @BindView(R.id.essay_share_ll)
    LinearLayout essayShareLl;
    @BindView(R.id.essay_comment_iv)
    ImageView essayCommentIv;
    @BindView(R.id.essay_comment_num)
    TextView essayCommentNum;
    @BindView(R.id.essay_comment_ll)
    LinearLayout essayCommentLl;
    @BindView(R.id.essay_support_ll)
    LinearLayout essaySupport;
    /**
     * Passed unchanged from the intent into the post page URL, the post share URL and the collect
     * and uncollect parameters.
     */
    private int type;
    /**
     * Used only in the event page URL.
     */
    private int activetype;
    private ShareAction mShareAction;
    private int collectnum;
    private UMImage umImage;
    private UMWeb umWeb;
    private int forwardnum;
    private int commentnum;
    private int zannum;
    /**
     * Post or event id from the intent, sent as postid in every page URL and every request.
     */
    private int id;
    private AutoLoginModel.User user;
    /**
     * 0 selects the post page and post share URL, and any other value selects the event ones. Only
     * the value 1 hides the more button.
     */
    private int isactive;
    private int total;
    /**
     * Stays empty until an auth or login callback fills it. A guest therefore builds queries such
     * as postid=12&userid=&type=1 with an empty value instead of the text null that a null String
     * would add.
     */
    private String userid = "";
    private String integral = "";
    private int pageNo = 1, pageSize = 10;
    private Context mContext;
    /**
     * These four URL bases all end in ?, so query pairs are appended directly. posturl and
     * actviveurl are loaded into the WebView, while SharePostUrl and ShareActiveUrl go to the
     * share SDK and to the clipboard.
     */
    private String SharePostUrl = NetConstant.Header + "/boss/wf/app/posts-wenfigure.html?";
    private static String actviveurl = NetConstant.Header + "/boss/wf/app/activity-details-android.html?";
    private static String posturl = NetConstant.Header + "/boss/wf/app/invitation-particulars-android.html?";
    private String ShareActiveUrl = NetConstant.Header + "/boss/wf/app/activity-details-h5.html?";
    @BindView(R.id.essay_toolbar)
    RelativeLayout essayToolbar;
    @BindView(R.id.essay_footer)
    LinearLayout essayFooter;

    /**
     * Created with no Looper argument while the activity is being constructed on the main thread,
     * so it binds to the main Looper. Bridge methods run on a WebView background thread, and
     * EventBus ASYNC subscribers run off the main thread, so these paths post codes here instead
     * of touching views.
     */
    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes: 0 shows toolbar and footer, 1 hides both, 6 hides only the toolbar, 2 runs
            // init once the page has reported its data, 3 and 4 mark the post as collected or not,
            // 5 marks it liked, 7 marks a comment liked, and 8 and 9 add one share or one comment.
            // Any other code is ignored.
            switch (msg.what) {
                case 0:
                    essayToolbar.setVisibility(View.VISIBLE);
                    essayFooter.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    essayToolbar.setVisibility(View.GONE);
                    essayFooter.setVisibility(View.GONE);
                    break;
                case 2:
                    init();
                    break;
                case 3:
                    essayLikeIv.setSelected(true);
                    // Counts are adjusted locally rather than fetched again. With collectnum 5, a
                    // successful collect shows 6, and a later uncollect shows 5 again.
                    collectnum = collectnum + 1;
                    essayLikeNum.setText("" + collectnum);
                    ToastUtils.showShort(EssayActivity.this, "收藏成功");
                    break;
                case 4:
                    essayLikeIv.setSelected(false);
                    collectnum = collectnum - 1;
                    essayLikeNum.setText("" + collectnum);
                    ToastUtils.showShort(EssayActivity.this, "取消收藏");
                    break;
                case 5:
                    essaySupportIv.setSelected(true);
                    // This count only goes up. The footer refuses a second like once the icon is
                    // selected, so this code is reached at most once per page load unless the page
                    // resets Zaned.
                    zannum = zannum + 1;
                    LogUtils.e("" + zannum);
                    essaySupportNum.setText("" + zannum);
                    ToastUtils.showShort(EssayActivity.this, "点赞成功");
                    break;
                case 6:
                    essayToolbar.setVisibility(View.GONE);
                    break;
                case 7:
                    ImageView zanIv = (ImageView) commmetView.findViewById(R.id.zan_iv);
                    zanIv.setSelected(true);
                    break;
                case 8:
                    forwardnum = forwardnum + 1;
                    essayShareNum.setText("" + forwardnum);
                    break;
                case 9:
                    commentnum = commentnum + 1;
                    essayCommentNum.setText("" + commentnum);
                    break;
            }
        }
    };
    private MorePopupWindow popupWindow;
    private int[] icons;
    private String[] texts;
    private int Zaned;
    private int isCollected;
    private String title;
    private String description;
    private int channel;
    private boolean islogin;
    private String coverimg;
    private String Url;

    /**
     * The launching intent must carry extras. Missing int keys read as 0, so an intent with only
     * an id opens the post branch with type 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, which is why this call comes
        // first.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_essay);
        ButterKnife.bind(this);
        // When nothing is stored, this falls back to the field's initial value, false.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        // Pairs with the unregister in onDestroy, so login events reach only a live instance.
        EventBus.getDefault().register(this);
        mContext = this;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        id = extras.getInt("id");
        isactive = extras.getInt("isactive");
        activetype = extras.getInt("activetype");
        type = extras.getInt("type");
        title = extras.getString("title");
        coverimg = (String) extras.get("coverimg");
        LogUtils.e("userid" + userid + "======id" + id + "======isactive" + isactive + "======activetype" + activetype + "======type" + type + "======integral" + integral + "+++" + title);

        // Confirmation for the popup's second item. It is built once here and shown each time that
        // item is picked.
        builder = new AlertDialog.Builder(this);
        builder.setMessage("确定举报？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Guarded actions follow the same order: send a guest to RegistActivity with key
                // 0, stop when offline, and only then send the request.
                if (!islogin) {

                    Intent intent = new Intent(EssayActivity.this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                    return;
                }
                if (!NetUtils.isConnected(EssayActivity.this)) {
                    ToastUtils.showShort(EssayActivity.this, "无网络连接");
                    return;
                }
                sendReportRequest();
            }
        });

        // isactive 1 hides the menu. Any other value, including other nonzero event values, leaves
        // it visible.
        if (isactive == 1) {
            activityEssayMore.setVisibility(View.GONE);
        } else {
            activityEssayMore.setVisibility(View.VISIBLE);
        }
        // When offline at start, the auth call is skipped, so showWebview never runs and no page
        // is loaded in this instance.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(this, "请检查网络");
        } else {
            checkauthorized();
        }
    }

    /**
     * Supplies BaseActivity's statusBarColor hook with black to match this screen's dark toolbar.
     */
    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    /**
     * Runs on the main thread through message 2, after the bridge's parameters call has filled
     * description, the flags and the counters. Until it runs, mShareAction is null, and
     * showShareDialog returns early.
     */
    private void init() {
        umImage = new UMImage(this, R.mipmap.ic_logo);
        // The same branch as showWebview and the copy-link button. For example, id 12, userid 7
        // and type 1 give SharePostUrl followed by postid=12&userid=7&type=1.
        if (isactive == 0) {
            umWeb = new UMWeb(SharePostUrl + "postid=" + id + "&userid=" + userid + "&type=" + type);
        } else {
            umWeb = new UMWeb(ShareActiveUrl + "postid=" + id + "&userid=" + userid);
        }

        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        // The page sends HTML content, and tags are stripped so the share card shows plain text.
        umWeb.setDescription(HTMLUtils.delHTMLTag(description));

        mShareAction = new ShareAction(this).withMedia(umWeb);
        LogUtils.e(description);
        // Any nonzero flag from the page counts as set, for both collect and like.
        if (isCollected == 0) {
            essayLikeIv.setSelected(false);
        } else {
            essayLikeIv.setSelected(true);
        }

        if (Zaned == 0) {
            essaySupportIv.setSelected(false);
        } else {
            essaySupportIv.setSelected(true);
        }
        // The counters are shown as received from the page; later taps change them through
        // mhandler codes 3 to 9.
        essayLikeNum.setText("" + collectnum);
        essayShareNum.setText("" + forwardnum);
        essayCommentNum.setText("" + commentnum);
        essaySupportNum.setText("" + zannum);
    }


    /**
     * Runs on an EventBus background thread after a login elsewhere. It marks the user as signed
     * in before the request is made, so the footer guards pass even if that login request later
     * fails.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onGetMessage(MessageEvent messageEvent) {
        authorized = true;
        islogin = true;
        String message = messageEvent.getMessage();
        // The message "0" means a phone-and-token login. Any other text is passed on as the
        // quick-login flag for an account login.
        if (message.equals("0")) {
            String phone = (String) SPUtils.get(EssayActivity.this, "phone", "");
            String token = (String) SPUtils.get(EssayActivity.this, "token", "");
            OkGo.post(NetConstant.AutoLogin)
                    .params("phone", phone)
                    .params("appToken", token)
                    .execute(new AutoLoginCallback());
        } else {
            sendQuickLogin(message);
        }

    }


    /**
     * Sends the stored account and token with the given flag. AutoLoginCallback then fills userid
     * and reloads the page.
     */
    private void sendQuickLogin(String type) {
        String account = (String) SPUtils.get(this, "account", "");
        String token = (String) SPUtils.get(this, "token", "");
        OkGo.post(NetConstant.QuickLogin)
                .params("flag", type)
                .params("account", account)
                .params("appToken", token)
                .execute(new AutoLoginCallback());
    }

    /**
     * The entry point of the load chain: AuthcCallback stores the user, if any, and then calls
     * showWebview.
     */
    private void checkauthorized() {
        OkGo.get(NetConstant.Authc).execute(new AuthcCallback());
    }

    /**
     * Called by CommentDialogFragment after it posts a comment. The text is not used here; only
     * the footer count is raised, through code 9.
     */
    @Override
    public void PostComment(String comment) {
        mhandler.sendEmptyMessage(9);
    }

    /**
     * Does nothing once authorized. Without a stored token it opens RegistActivity; with one it
     * logs in again silently.
     */
    private void goAutoLogin() {
        if (!authorized) {
            if (!SPUtils.contains(this, "token")) {
                LogUtils.e("没有token");
                Intent intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
            } else {
                LogUtils.e("有token");
                sendAutoLoginRequest();
            }
        }
    }

    /**
     * The request is the same as the "0" branch of onGetMessage, and it also ends in
     * AutoLoginCallback reloading the page.
     */
    private void sendAutoLoginRequest() {
        String phone = (String) SPUtils.get(this, "phone", "");
        String token = (String) SPUtils.get(this, "token", "");
        LogUtils.e(!phone.isEmpty() + "**********");
        OkGo.post(NetConstant.AutoLogin)
                .params("phone", phone)
                .params("appToken", token)
                .execute(new AutoLoginCallback());
    }

    /**
     * Called again after each successful login. It re-applies the settings and the clients and
     * loads a URL built from the current userid and integral.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showWebview() {
        WebSettings webSettings = activityEssayWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.getUseWideViewPort();

        activityEssayWebview.setVisibility(View.VISIBLE);
        // Page scripts call the bridge methods as hello.name(...). Only methods marked with
        // JavascriptInterface on the returned object are reachable from the page.
        activityEssayWebview.addJavascriptInterface(JstoJava(), "hello");

        activityEssayWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress event starts a new animator whose updates all set the same fixed
                // newProgress. The field keeps only the last one, which onPageFinished ends.
                animator = ValueAnimator.ofInt(0, 100);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progressBar.setProgress(newProgress);
                    }
                });
                animator.start();
            }
        });

        activityEssayWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hardware layering is switched on only after the first page has finished loading.
                activityEssayWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                animator.end();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        // Example for a guest on post 12 with type 1: posturl followed by
        // postid=12&userid=&type=1&integral=. After login, userid and integral carry the user's id
        // and points.
        if (isactive == 0) {
            LogUtils.e("加载帖子详情");
            Url = posturl + "postid=" + id + "&userid=" + userid + "&type=" + type + "&integral=" + integral;
            LogUtils.e(Url);
            activityEssayWebview.loadUrl(Url);
        } else {
            LogUtils.e("加载活动详情");
            // Event pages get activetype but no type or integral.
            Url = actviveurl + "postid=" + id + "&activetype=" + activetype + "&userid=" + userid;
            LogUtils.e(Url);
            activityEssayWebview.loadUrl(Url);

        }

    }

    /**
     * 供网页 JS 调用的桥接对象，以 "hello" 注册
     */
    @JavascriptInterface
    private Object JstoJava() {
        // Returns a new anonymous bridge object on each call. Its methods run on the WebView's
        // bridge thread, not the main thread, so view work goes through mhandler or new
        // activities.
        return new Object() {

            // The page calls this once it has loaded, with its flags and counters. The fields are
            // written here, and the views are refreshed later in init through code 2. The userid
            // parameter is the post author's id and shadows the signed-in user's field.
            @JavascriptInterface
            public void parameters(int isCollect, int isZan, int zansum, int collectsum, int commentsum, int forwardsum, int userid, String postcontent) {
                LogUtils.e(isCollect + "***" + isZan + "***" + zansum + "***" + collectsum + "***" + commentsum + "***" + forwardsum + "***" + userid);
                isCollected = isCollect;
                Zaned = isZan;
                zannum = zansum;
                collectnum = collectsum;
                commentnum = commentsum;
                forwardnum = forwardsum;
                // Converted to a string so showPopupWindow can compare it with the string userid;
                // author 7 and user "7" show the delete entry.
                userpostid = userid + "";
                description = postcontent;
                mhandler.sendEmptyMessage(2);
            }

            @JavascriptInterface
            public void videoPlays(String videourl) {
                LogUtils.e("视频" + videourl);
                Intent intent = new Intent(EssayActivity.this, VideoPlayActivity.class);
                intent.putExtra("vid", videourl);
                startActivityForResult(intent, 0);
            }

            // "register" sends the user to log in. A match with the literal in the second branch
            // shows one toast, and any other text shows the other. The int only goes to the log.
            @JavascriptInterface
            public void guanz(int i, String s) {

                if (s.equals("register")) {
                    Intent intent = new Intent(EssayActivity.this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else if (s.equals("关注")) {
                    LogUtils.e(s + "******" + i);
                    ToastUtils.showShort(EssayActivity.this, "关注成功！");
                } else {
                    LogUtils.e(s + "******" + i);
                    ToastUtils.showShort(EssayActivity.this, "取消关注！");
                }

            }

            @JavascriptInterface
            public void hit_exceptional(String s) {
                Intent intent = new Intent(EssayActivity.this, RegistActivity.class);
                intent.putExtra("key", 0);
                startActivityForResult(intent, 0);
            }

            @JavascriptInterface
            public void circle_t(int id) {
                Intent intent = new Intent(EssayActivity.this, DetailActivity.class);
                LogUtils.e(id + "");
                intent.putExtra("circleid", id);
                EssayActivity.this.startActivityForResult(intent, 0);
            }

            // 0 shows both bars and 1 hides them. Other values are ignored.
            @JavascriptInterface
            public void isHidden(int tag) {
                if (tag == 0) {
                    LogUtils.e("出现");
                    mhandler.sendEmptyMessage(0);
                } else if (1 == tag) {
                    LogUtils.e("隐藏");
                    mhandler.sendEmptyMessage(1);
                }
            }

            @JavascriptInterface
            public void activity(String s) {
                Intent intent = new Intent(EssayActivity.this, RegistActivity.class);
                intent.putExtra("key", 0);
                startActivityForResult(intent, 0);
            }

            @JavascriptInterface
            public void isnetwork(String s) {
                boolean isConnected = NetUtils.isConnected(EssayActivity.this);
                if (!isConnected) {
                    ToastUtils.showShort(EssayActivity.this, "网络连接有问题");
                }
            }

            // Stores the new points under "integral" in preferences as a string; the integral
            // field used in the page URL keeps its old value until the next login.
            @JavascriptInterface
            public void integral_change(int intergal) {
                LogUtils.e(intergal + "");
                SPUtils.put(mContext, "integral", intergal + "");
            }

            // Only skip 2 opens ContributeActivity for this post, and other values are ignored.
            @JavascriptInterface
            public void payment(int skip) {
                if (2 == skip) {
                    Intent intent = new Intent(EssayActivity.this, ContributeActivity.class);
                    intent.putExtra("postid", id);
                    startActivity(intent);
                }
            }

            // The page passes an int id, but UserInfoActivity receives it as a string together
            // with key 1.
            @JavascriptInterface
            public void Goto(int id) {
                Intent intent = new Intent(EssayActivity.this, UserInfoActivity.class);
                intent.putExtra("userid", String.valueOf(id));
                intent.putExtra("key", 1);
                startActivityForResult(intent, 0);
            }
        };
    }


    /**
     * Back and more work for guests too. Collect and like need a login and a connection, while
     * share and comment open their dialogs without either check.
     */
    @OnClick({R.id.activity_essay_back, R.id.activity_essay_more, R.id.essay_like_ll, R.id.essay_share_ll, R.id.essay_comment_ll, R.id.essay_support_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_essay_back:
                finish();
                break;
            case R.id.activity_essay_more:
                showPopupWindow();
                break;

            case R.id.essay_like_ll:

                if (!islogin) {
                    Intent intent = new Intent(EssayActivity.this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                    return;
                }
                if (!NetUtils.isConnected(mContext)) {
                    ToastUtils.showShort(mContext, "无网络连接");
                    return;
                }
                // The selected state of the icon is the only record of whether the post is
                // collected, so it decides between the two requests.
                if (essayLikeIv.isSelected()) {
                    sendUnCollectRequest();
                } else {
                    sendCollectRequest();
                }

                break;
            case R.id.essay_share_ll:
                showShareDialog();
                break;
            case R.id.essay_comment_ll:
                LogUtils.e("点击了评论");
                showCommentDialog();
                break;

            case R.id.essay_support_ll:

                if (!islogin) {
                    Intent intent = new Intent(EssayActivity.this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                    return;
                }

                if (!NetUtils.isConnected(mContext)) {
                    ToastUtils.showShort(mContext, "无网络连接");
                    return;
                }

                // A like can be sent once; there is no unlike request here.
                if (!essaySupportIv.isSelected()) {
                    sendUpdateZan();
                } else {
                    ToastUtils.showShort(EssayActivity.this, "已经点过赞啦~");
                }
                break;
        }
    }

    /**
     * Posts the comment id and the current user. On success, CommentZanCallback selects a like
     * icon through code 7.
     */
    private void sendCommentZanRequest(String commentid, String id) {
        OkGo.post(NetConstant.CommentZam).params("commentid", commentid).params("userid", userid).execute(new CommentZanCallback());
    }

    /**
     * On success, ZanCallback sends code 5, which selects the icon and adds one to the count.
     */
    private void sendUpdateZan() {
        OkGo.post(NetConstant.UpdateZan).params("id", id).params("userid", userid).execute(new ZanCallback());
    }

    /**
     * The fragment receives the count, user and post as strings. A comment posted there comes back
     * through PostComment.
     */
    private void showCommentDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("commentNum", "" + commentnum);
        bundle.putString("userid", userid);
        bundle.putString("postid", "" + id);
        bundle.putString("coverimg", coverimg);

        CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
        commentDialogFragment.setArguments(bundle);
        commentDialogFragment.show(fragmentManager, "CommentDialog");

        // The listener is empty, so the back stack changes it reports have no effect here.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * fuid travels as given; CommentCommitCallback handles the reply.
     */
    private void sendPostCommentRequest(String content, String fuid) {
        OkGo.post(NetConstant.Commment)
                .params("userid", userid)
                .params("content", content)
                .params("fuid", fuid)
                .params("postid", id)
                .execute(new CommentCommitCallback());
    }


    private void showShareDialog() {
        if (mShareAction == null) { // the page has not handed over its data yet
            return;
        }
        // A bottom sheet as wide as the screen and 320 dp high, built anew each time the share
        // button is pressed.
        dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = UIUtils.dp2px(this, 320);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

        ImageView qqShareIv = (ImageView) view.findViewById(R.id.qq_share_iv);
        ImageView wechatShareIv = (ImageView) view.findViewById(R.id.wechat_share_iv);
        ImageView weiboShareIv = (ImageView) view.findViewById(R.id.weibo_share_iv);
        ImageView qqzoneShareIv = (ImageView) view.findViewById(R.id.qqzone_share_iv);
        ImageView friendShareIv = (ImageView) view.findViewById(R.id.friend_circle_share_iv);
        ImageView linkShareIv = (ImageView) view.findViewById(R.id.link_share_iv);
        ImageView dismissDialog = (ImageView) view.findViewById(R.id.dismiss_dialog);

        // Each platform sets channel before sharing, with QQ 0, QZONE 1, WEIXIN 2, WEIXIN_CIRCLE 3
        // and SINA 4. umShareListener reads that field when a share succeeds, so it must be set
        // before share() is called.
        qqShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 0;
                mShareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
            }
        });

        wechatShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 2;
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
            }
        });

        weiboShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 4;
                mShareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });

        qqzoneShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 1;
                mShareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
            }
        });

        friendShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 3;
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
            }
        });

        // Copies the same link that init gives the share SDK. It sends no share notice and leaves
        // the share count unchanged.
        linkShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(isactive == 0 ? SharePostUrl + "postid=" + id + "&userid=" + userid + "&type=" + type
                        : ShareActiveUrl + "postid=" + id + "&userid=" + userid);
                ToastUtils.showShort(mContext, "复制成功！");
            }
        });

        dismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reports a finished share with type 0 and the channel code; ShareCallback then adds one to
     * the share count through code 8.
     */
    private void sendShareRequest(int channel) {
        OkGo.post(NetConstant.ShareSucNotice)
                .params("type", 0)
                .params("userid", userid)
                .params("channel", channel)
                .params("postid", id)
                .execute(new ShareCallback());
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Only this path counts a share. Errors and cancels leave the count as it is.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort(EssayActivity.this, "分享成功");
            sendShareRequest(channel);
        }

        // Errors are shown only for QQ, QZONE, WEIXIN and WEIXIN_CIRCLE; a failed SINA share shows
        // nothing.
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                ToastUtils.showShort(EssayActivity.this, "未安装QQ");
            } else if (share_media.equals(SHARE_MEDIA.QZONE)) {
                ToastUtils.showShort(EssayActivity.this, "未安装QQ");
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showShort(EssayActivity.this, "未安装微信");
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                ToastUtils.showShort(EssayActivity.this, "未安装微信");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort(EssayActivity.this, "取消分享");
        }
    };

    /**
     * 取消收藏
     */
    private void sendUnCollectRequest() {
        // On success, CancelCollectCallback sends code 4: the icon is cleared and the count drops
        // by one.
        OkGo.post(NetConstant.CancelCollection)
                .params("postid", id).params("userid", userid).params("type", type)
                .execute(new CancelCollectCallback());
    }

    /**
     * 收藏该帖子
     */
    private void sendCollectRequest() {
        // On success, CollectPostCallback sends code 3; a failure shows a toast and leaves the
        // icon and the count as they were.
        OkGo.post(NetConstant.CollectionPost)
                .params("postid", id).params("userid", userid).params("type", type)
                .execute(new CollectPostCallback());
    }

    /**
     * A short toast in the middle of the screen that uses the toast_view layout instead of the
     * default look.
     */
    private void showToast(String string) {
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(this).inflate(R.layout.toast_view, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_message_toast);
        textView.setText(string);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showPopupWindow() {
        // Author and viewer must both be known and equal. Before the page's parameters call,
        // userpostid is null, so only two entries appear.
        if (null != userpostid && null != userid && userpostid.equals(userid)) {
            icons = new int[]{R.drawable.icon_message_essay, R.drawable.icon_report, R.drawable.icon_dele};
            texts = new String[]{"消息", "举报", "删除"};
        } else {
            icons = new int[]{R.drawable.icon_message_essay, R.drawable.icon_report};
            texts = new String[]{"消息", "举报"};
        }
        List<MorePopwindowBean> list = new ArrayList<>();
        // icons and texts are built together, so their indices match one to one.
        for (int i = 0; i < icons.length; i++) {
            MorePopwindowBean bean = new MorePopwindowBean();
            bean.setIcon(icons[i]);
            bean.setName(texts[i]);
            list.add(bean);
        }
        popupWindow = new MorePopupWindow(this, list);
        popupWindow.setOnItemClick(mOnItemClickListener);
        popupWindow.showPopupWindow(findViewById(R.id.activity_essay_more));
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions follow the arrays above: 0 messages, 1 report, 2 delete. Position 2 exists
            // only in the three-entry menu shown to the author.
            switch (position) {
                case 0:
                    popupWindow.dismiss();
                    if (!islogin) {

                        Intent intent = new Intent(EssayActivity.this, RegistActivity.class);
                        intent.putExtra("key", 0);
                        startActivityForResult(intent, 0);
                        return;
                    } else {
                        Intent Mintent = new Intent(EssayActivity.this, MessageActivity.class);
                        startActivity(Mintent);

                    }
                    break;
                case 1:
                    popupWindow.dismiss();
                    builder.show();
                    break;
                // Delete sends a guest to RegistActivity with key 1 instead of the key 0 used
                // elsewhere.
                case 2:
                    popupWindow.dismiss();

                    if (!islogin) {

                        Intent intent = new Intent(EssayActivity.this, RegistActivity.class);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 0);
                        return;
                    }
                    sendDeletRequest();
                    break;
            }
        }
    };

    /**
     * 删除帖子
     */

    private void sendDeletRequest() {
        // DeletPostCallback only shows a toast; the activity stays open on the page.
        OkGo.post(NetConstant.DeletPost).params("userid", userid).params("postid", id).execute(new DeletPostCallback());

    }

    /**
     * 举报
     */
    private void sendReportRequest() {
        OkGo.post(NetConstant.PostReport).params("userid", userid).params("postid", id).execute(new PostRePortCallback());

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Forwards every result to the share SDK, which uses it to finish shares handed to other apps.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(EssayActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public class AuthcCallback extends JsonCallback<BaseResponse<AuthcModel>> {

        @Override
        public void onSuccess(BaseResponse<AuthcModel> authcResponse, Call call, Response response) {
            // A guest keeps the empty userid and integral, and the page still loads, as a guest
            // view.
            authorized = authcResponse.data.authorized;
            if (authorized) {
                integral = authcResponse.data.user.points + "";
                userid = authcResponse.data.user.id + "";
            }
            showWebview();
        }

    }

    public class AutoLoginCallback extends JsonCallback<BaseResponse<AutoLoginModel>> {

        @Override
        public void onSuccess(BaseResponse<AutoLoginModel> autoLoginResponse, Call call, Response response) {
            // Unlike AuthcCallback, this takes the user unconditionally and then reloads the page
            // under the new identity.
            user = autoLoginResponse.data.user;
            userid = user.id + "";
            integral = user.points + "";

            showWebview();
        }
    }

    /**
     * 评论点赞
     */
    private class CommentZanCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> zanModelBaseResponse, Call call, Response response) {
            ToastUtils.showShort(mContext, "点赞成功");
            mhandler.sendEmptyMessage(7);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
        }

    }


    private class ZanCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> zanModelBaseResponse, Call call, Response response) {

            // The icon and the count change only after the server has accepted the like.
            mhandler.sendEmptyMessage(5);

        }


        @Override
        public void onError(Call call, Response response, Exception e) {
            ToastUtils.showShort(EssayActivity.this, "点赞失败");
        }


    }

    private class CommentCommitCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> zanModelBaseResponse, Call call, Response response) {
            ToastUtils.showShort(EssayActivity.this, "评论成功");
            // Closes the input dialog and shows the comment list again after a successful post.
            postCommentdialog.dismiss();
            commentdialog.show();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
        }


    }

    /**
     * 分享
     */
    private class ShareCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            // Keeps the footer share count in step with shares the server has accepted.
            mhandler.sendEmptyMessage(8);
        }


    }

    /**
     * 收藏
     */
    private class CollectPostCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            // The icon and the count move only after the server confirms; a failure leaves both
            // unchanged.
            mhandler.sendEmptyMessage(3);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            ToastUtils.showShort(EssayActivity.this, "收藏失败");
        }

    }

    /**
     * 取消收藏
     */
    private class CancelCollectCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            // The icon is cleared and the count lowered only on success.
            mhandler.sendEmptyMessage(4);
        }
    }

    /**
     * 删除
     */

    private class DeletPostCallback extends JsonCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> zanModelBaseResponse, Call call, Response response) {
            // Only a toast is shown; the page and counters are left as they are.
            ToastUtils.showShort(EssayActivity.this, "删除成功");
        }
    }

    /**
     * 举报
     */

    private class PostRePortCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> zanModelBaseResponse, Call call, Response response) {

            // The report is confirmed with a toast, and nothing else on the page changes.
            ToastUtils.showShort(EssayActivity.this, "举报成功");
        }

    }
}
