/*
 * Shows one activity post: it fetches the post's details, blurs its cover into the header, fills
 * the collect, like, comment and share counters, and lists the post's content blocks in a
 * RecyclerView. onCreate reads the "id" and "activetype" extras and calls initLogin, which reads
 * the login state from SPUtils and then calls initData to post the detail request. PostCallback
 * parses the reply into fields and sends message 0 to mHandler, which renders the counters through
 * init; it also builds the share objects. Toolbar clicks start collect, like, share or comment
 * requests, and each success callback posts a handler message that adjusts the matching counter
 * field and its text.
 */
package com.oblania.movision.activity;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.oblania.movision.R;
import com.oblania.movision.adapter.ActivityDetailListAdapter;
import com.oblania.movision.bean.ActiveDetailListBean;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.InfoContent;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.fragment.ActiveCommentDialogFragment;
import com.oblania.movision.fragment.CommentDialogFragment;
import com.oblania.movision.utils.DensityUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;
import com.oblania.movision.view.SpaceItemDecoration1;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class DetailListActivity extends BaseActivity implements CommentDialogFragment.PostCommentListener {

    @BindView(R.id.activity_essay_back)
    ImageView mActivityEssayBack;
    @BindView(R.id.essay_support_iv)
    ImageView mEssaySupportIv;
    @BindView(R.id.essay_support_num)
    TextView mEssaySupportNum;
    @BindView(R.id.essay_comment_iv)
    ImageView mEssayCommentIv;
    @BindView(R.id.essay_comment_num)
    TextView mEssayCommentNum;
    @BindView(R.id.essay_share_iv)
    ImageView mEssayShareIv;
    @BindView(R.id.essay_share_num)
    TextView mEssayShareNum;
    @BindView(R.id.essay_toolbar)
    RelativeLayout mEssayToolbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_blur)
    ImageView mBlurBg;
    @BindView(R.id.essay_like_iv)
    ImageView mEssayLikeIv;
    @BindView(R.id.essay_like_num)
    TextView mEssayLikeNum;
    /**
     * Assigned in onCreate after ButterKnife.bind and before initLogin, so the network callbacks
     * and the Glide load can use it.
     */
    private Context mContext;
    /**
     * Post id read from the "id" extra; it is sent as "postid" to most endpoints but as "id" to
     * the like endpoint, and it is also part of the share URL.
     */
    private int postid;
    /**
     * Local copies of the server counters, set from each detail reply and then changed by one per
     * handler message, without reloading from the server.
     */
    private int collectsum;
    /**
     * 0 means not collected and any other value means collected; init maps this onto the selected
     * state of mEssayLikeIv.
     */
    private int isCollect;
    private int zansum;
    /**
     * Same convention as isCollect, mapped onto mEssaySupportIv; once selected, a like cannot be
     * sent again from this screen.
     */
    private int isZan;
    private int commentsum;
    private int forwardsum;
    private ShareAction mShareAction;
    /**
     * Empty until a login is found in SPUtils, so a logged-out detail request posts an empty
     * userid.
     */
    private String userid = "";
    private boolean islogin;
    /**
     * Set by each share button just before sharing (QQ 0, QZone 1, WeChat 2, WeChat moments 3,
     * Weibo 4) and read back in onResult to report which platform was used.
     */
    private int channel;
    private String title;
    private String coverimg;
    private String introduction;
    private UMWeb umWeb;
    private UMImage umImage;
    /**
     * Base page URL ending in "?"; the share and copy-link code append "postid=…&userid=…" to it.
     */
    private String ShareActiveUrl = NetConstant.Header + "/boss/wf/app/activity-details-h5.html?";
    private Dialog dialog;
    private int imageCount;
    private String userpostid;
    private ActiveDetailListBean mPostDetailBean;
    private int activetype;

    /**
     * The Handler is created when the activity is constructed, so callbacks reach the views
     * through it. Message codes: 0 renders all counters, 1 un-collect, 2 share +1, 3 comment +1, 4
     * like, 5 collect.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    init();
                    break;
                case 1:
                    mEssayLikeIv.setSelected(false);
                    // Example: collectsum 4 with the icon selected; a successful cancel sends 1,
                    // the icon is deselected and the text shows 3.
                    collectsum = collectsum - 1;
                    mEssayLikeNum.setText(collectsum + "");
                    ToastUtils.showShort(DetailListActivity.this, "取消收藏");
                    break;
                case 2:
                    forwardsum = forwardsum + 1;
                    mEssayShareNum.setText(forwardsum + "");
                    break;
                case 3:
                    commentsum = commentsum + 1;
                    mEssayCommentNum.setText(commentsum + "");
                    break;
                case 4:
                    mEssaySupportIv.setSelected(true);
                    // Example: zansum 7 becomes 8 and the icon turns selected, which then blocks
                    // further like clicks.
                    zansum = zansum + 1;
                    LogUtils.e(zansum + "");
                    mEssaySupportNum.setText(zansum + "");
                    ToastUtils.showShort(DetailListActivity.this, "点赞成功");
                    break;
                case 5:
                    mEssayLikeIv.setSelected(true);
                    collectsum = collectsum + 1;
                    mEssayLikeNum.setText(collectsum + "");
                    ToastUtils.showShort(DetailListActivity.this, "收藏成功");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives the result of every share started from the share dialog; the same instance is
     * passed to each ShareAction.setCallback.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort(DetailListActivity.this, "分享成功");
            // Passes the channel of the button that was tapped, so the server is told which
            // platform the share used.
            sendShareRequest(channel);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Only the QQ and WeChat platforms have a message here; a failed Weibo share shows no
            // toast.
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                ToastUtils.showShort(DetailListActivity.this, "未安装QQ");
            } else if (share_media.equals(SHARE_MEDIA.QZONE)) {
                ToastUtils.showShort(DetailListActivity.this, "未安装QQ");
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showShort(DetailListActivity.this, "未安装微信");
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                ToastUtils.showShort(DetailListActivity.this, "未安装微信");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort(DetailListActivity.this, "取消分享");
        }
    };

    /**
     * Called only through handler message 0, after a detail reply has set the fields. The selected
     * states it sets later decide whether a collect click collects or un-collects.
     */
    private void init() {
        if (isCollect == 0) {
            mEssayLikeIv.setSelected(false);
        } else {
            mEssayLikeIv.setSelected(true);
        }
        if (isZan == 0) {
            mEssaySupportIv.setSelected(false);
        } else {
            mEssaySupportIv.setSelected(true);
        }
        mEssayLikeNum.setText(collectsum + "");
        mEssayShareNum.setText(forwardsum + "");
        mEssayCommentNum.setText(commentsum + "");
        mEssaySupportNum.setText(zansum + "");
    }

    /**
     * onResume also runs right after onCreate, so a launch while logged out or with "isPart" set
     * runs initLogin a second time. Returning from RegistActivity lands here as well, which
     * reloads the details with the new userid.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean iscontribute = (boolean) SPUtils.get(mContext, "isPart", false);
        if (!islogin || iscontribute) {
            initLogin();
            LogUtils.d("屏幕获取焦点,调用了初始化登陆的操作,");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The extras are unboxed from Integer, so a missing "id" or "activetype" extra throws a
        // NullPointerException here.
        postid = (Integer) extras.get("id");
        activetype = (Integer) extras.get("activetype");
        mContext = this;
        initLogin();
    }

    /**
     * Opens the registration screen with request code 1; the click handlers open the same screen
     * with request code 0.
     */
    public void setLogin() {
        Intent intent = new Intent(this, RegistActivity.class);
        intent.putExtra("key", 0);
        startActivityForResult(intent, 1);
    }

    private void initLogin() {
        // The current field value is the default, so before any stored value exists islogin stays
        // false.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        if (islogin) {
            userid = (String) SPUtils.get(this, "userid", "");
        }
        initData();
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * The reply is handled by PostCallback. This runs on every initLogin call, so the list and
     * counters are rebuilt on each reload.
     */
    private void initData() {
        String url = NetConstant.ActivityDetail + "?";
        OkGo.<String>post(url)
                .params("postid", postid)
                .params("userid", userid)
                .params("activetype", activetype)
                .execute(new PostCallback());
    }

    @Override
    public void PostComment(String str) {
        mHandler.sendEmptyMessage(3);
    }

    private class PostCallback extends StringCallback {

        @Override
        public void onSuccess(String s, Call call, Response response) {
            try {
                //使用Gson解析返回的json数据
                Gson gson = new Gson();
                // The whole reply is parsed into ActiveDetailListBean; a missing data object makes
                // the next lines throw, and the catch block below handles that.
                mPostDetailBean = gson.fromJson(s, ActiveDetailListBean.class);
                //加载头部封面和评论互动控件
                String coverImg = mPostDetailBean.data.coverimg;
                // Blur with radius 25 first, then center-crop the blurred image into the header
                // view.
                Glide.with(mContext).load(coverImg).bitmapTransform(new BlurTransformation(mContext, 25), new CenterCrop(mContext)).into(mBlurBg);
                userpostid = mPostDetailBean.data.userid + "";
                collectsum = mPostDetailBean.data.collectsum;
                isCollect = mPostDetailBean.data.isCollect;
                commentsum = mPostDetailBean.data.commentsum;
                forwardsum = mPostDetailBean.data.forwardsum;
                zansum = mPostDetailBean.data.zansum;
                isZan = mPostDetailBean.data.isZan;
                title = mPostDetailBean.data.title;
                coverimg = mPostDetailBean.data.coverimg;
                introduction = mPostDetailBean.data.subtitle;
                // Rendering goes through the handler after all counter fields are set, so init
                // never shows half-updated values.
                mHandler.sendEmptyMessage(0);
                //加载活动列表信息
                List<ActiveDetailListBean.DataBean.HotActiveListBean> hotActiveList = mPostDetailBean.data.hotActiveList;
                String postcontent = mPostDetailBean.data.postcontent;
                // postcontent is itself a JSON string inside the reply, so it is parsed a second
                // time into InfoContent blocks.
                ArrayList<InfoContent> infoContentList = gson.fromJson(postcontent, new TypeToken<ArrayList<InfoContent>>() {
                }.getType());
                // Each block gets the number of type-1 blocks that come before it. Example: types
                // [0,1,0,1,1] give [0,0,1,1,2], and imageCount ends at 3.
                int[] imgTextNum = new int[infoContentList.size()];
                // 对图片和文字进行编号
                imageCount = 0;
                for (int i = 0; i < infoContentList.size(); i++) {
                    if (infoContentList.get(i).type == 1) {
                        imgTextNum[i] = imageCount;
                        imageCount++;
                    } else {
                        imgTextNum[i] = imageCount;
                    }
                }
                LinearLayoutManager mLlm = new LinearLayoutManager(getApplicationContext());
                mLlm.setOrientation(LinearLayoutManager.VERTICAL);
                mRv.setLayoutManager(mLlm);
                // Reloads reuse the same RecyclerView, so the 5dp spacing decoration is added only
                // when none is present yet.
                if (mRv.getItemDecorationCount() == 0) mRv.addItemDecoration(new SpaceItemDecoration1(DensityUtils.dp2px(getApplicationContext(), 5)));
                ActivityDetailListAdapter mActiveDetailListAdapter = new ActivityDetailListAdapter(DetailListActivity.this, infoContentList, mPostDetailBean, postid, imgTextNum);
                mRv.setAdapter(mActiveDetailListAdapter);
            } catch (Exception e) {
                if (mPostDetailBean != null && mPostDetailBean.code == 500) {
                    ToastUtils.showShort(getApplicationContext(), "服务器繁忙");
                }

            }
            //第三方分享所需的变量
            umImage = new UMImage(DetailListActivity.this, R.mipmap.ic_logo);
            umWeb = new UMWeb(ShareActiveUrl + "postid=" + postid + "&userid=" + userid);
            umWeb.setTitle(title);
            umWeb.setThumb(umImage);
            umWeb.setDescription(introduction);
            //初始化ShareAction
            mShareAction = new ShareAction(DetailListActivity.this).withMedia(umWeb);
        }
    }

    /**
     * Handles the like request; success only posts message 4, so the new count is zansum + 1 and
     * is not taken from the reply.
     */
    private class ZanCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            mHandler.sendEmptyMessage(4);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            ToastUtils.showShort(DetailListActivity.this, "点赞失败");
        }
    }

    /**
     * Collect and like need a login and otherwise open RegistActivity with request code 0. Share
     * waits for mShareAction, and comment opens without a login check.
     */
    @OnClick({R.id.activity_essay_back, R.id.essay_like_ll, R.id.essay_share_ll, R.id.essay_comment_ll, R.id.essay_support_ll})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_essay_back:
                finish();
                break;
            case R.id.essay_like_ll://点击收藏或者取消收藏
                if (!islogin) {
                    Intent intent = new Intent(this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    if (!NetUtils.isConnected(mContext)) {
                        ToastUtils.showShort(mContext, "无网络连接");
                    } else {
                        // The selected state set by init or by the handler decides the direction:
                        // a selected icon sends a cancel request, otherwise a collect request.
                        if (mEssayLikeIv.isSelected()) {
                            sendUnCollectRequest();
                        } else {
                            sendCollectRequest();
                        }
                    }

                }
                break;
            case R.id.essay_share_ll:
                // the share is built from the event's answer
                if (mShareAction != null) showShareDialog();
                break;
            case R.id.essay_comment_ll:
                LogUtils.e("点击了评论");
                showCommentDialog();
                break;
            case R.id.essay_support_ll:
                if (!islogin) {
                    Intent intent = new Intent(this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    if (!NetUtils.isConnected(mContext)) {
                        ToastUtils.showShort(mContext, "无网络连接");
                    } else {
                        // Liking goes one way only; there is no request that removes a like.
                        if (!mEssaySupportIv.isSelected()) {
                            sendUpdateZan();
                        } else {
                            ToastUtils.showShort(DetailListActivity.this, "已经点过赞啦~");
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * This endpoint takes the post id under "id", unlike the other requests.
     */
    private void sendUpdateZan() {
        String url = NetConstant.UpdateZan;
        OkGo.<BaseResponse<BaseModel>>post(url)
                .params("id", postid)
                .params("userid", userid)
                .execute(new ZanCallback());
    }

    /**
     * Passes the title, cover, ids and current comment count as strings in the arguments. A posted
     * comment comes back through PostComment, which sends handler message 3.
     */
    private void showCommentDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putString("commentNum", commentsum + "");
        bundle.putString("userid", userid);
        bundle.putString("postid", postid + "");
        bundle.putString("coverimg", coverimg);
        ActiveCommentDialogFragment commentDialogFragment = new ActiveCommentDialogFragment();
        commentDialogFragment.setArguments(bundle);
        commentDialogFragment
                .show(fragmentManager, "CommentDialog");
        // The back-stack listener is empty, so registering it has no visible effect, and each
        // dialog opening adds another one.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * Builds a new bottom dialog on each call, sized to full screen width and 320dp high. Every
     * platform button stores its channel code before calling share, because onResult reads that
     * field.
     */
    private void showShareDialog() {
        dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams ll = view.getLayoutParams();
        ll.width = getResources().getDisplayMetrics().widthPixels;
        ll.height = UIUtils.dp2px(this, 320);
        view.setLayoutParams(ll);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        //初始化ShareDialog中的控件
        ImageView qqShare = (ImageView) view.findViewById(R.id.qq_share_iv);
        ImageView wechatShare = (ImageView) view.findViewById(R.id.wechat_share_iv);
        ImageView weiboShare = (ImageView) view.findViewById(R.id.weibo_share_iv);
        ImageView qqzoneShare = (ImageView) view.findViewById(R.id.qqzone_share_iv);
        ImageView friendShare = (ImageView) view.findViewById(R.id.friend_circle_share_iv);
        ImageView linkShare = (ImageView) view.findViewById(R.id.link_share_iv);
        ImageView dismiss = (ImageView) view.findViewById(R.id.dismiss_dialog);
        qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 0;
                mShareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
            }
        });
        wechatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 2;
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
            }
        });
        weiboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 4;
                mShareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });
        qqzoneShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 1;
                mShareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
            }
        });
        friendShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 3;
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
            }
        });
        linkShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying the link uses the same URL as the shared web page and does not report a
                // share to the server.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cm.setText(ShareActiveUrl + "postid=" + postid + "&userid=" + userid);
                ToastUtils.showShort(mContext, "复制成功！");
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the dialog that is currently stored in the field, which is the one
                // most recently shown.
                dialog.dismiss();
            }
        });
    }

    //分享请求
    private void sendShareRequest(int channel) {
        // Sent only from onResult, with type 0, the user id, the channel code and the post id; the
        // channel argument is the field value passed in.
        String url = NetConstant.ShareSucNotice;
        OkGo.<BaseResponse<BaseModel>>post(url)
                .params("type", 0)
                .params("userid", userid)
                .params("channel", channel)
                .params("postid", postid)
                .execute(new ShareCallback());

    }

    /**
     * Success sends message 2, which adds one to forwardsum.
     */
    private class ShareCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Sent only when the like icon is not selected; type 0 is sent with every collect and cancel
     * request in this activity.
     */
    private void sendCollectRequest() {
        String url = NetConstant.CollectionPost;
        OkGo.<BaseResponse<BaseModel>>post(url)
                .params("postid", postid)
                .params("userid", userid)
                .params("type", 0)
                .execute(new CollectPostCallback());
    }

    private class CollectPostCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            mHandler.sendEmptyMessage(5);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // Runs the base XtypeCallback error handling first and then shows the collect-failed
            // toast.
            super.onError(call, response, e);
            ToastUtils.showShort(DetailListActivity.this, "收藏失败");
        }
    }

    private void sendUnCollectRequest() {
        String url = NetConstant.CancelCollection;
        OkGo.<BaseResponse<BaseModel>>post(url)
                .params("postid", postid)
                .params("userid", userid)
                .params("type", 0)
                .execute(new CancelCollectCallback());
    }

    /**
     * Success sends message 1, which deselects the icon and subtracts one; this callback has no
     * error toast of its own.
     */
    private class CancelCollectCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            mHandler.sendEmptyMessage(1);
        }
    }
}
