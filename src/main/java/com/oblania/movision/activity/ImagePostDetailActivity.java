/*
 * Shows one post made of text and images, and lets the reader collect, like, comment on, share,
 * report or delete it. Opening the screen reads the login state from SPUtils and sends a detail
 * request. PostCallback parses the reply, copies the counters into fields, builds the RecyclerView
 * adapter and prepares the share content. Each user action goes out as an OkGo request whose
 * callback sends a numbered message to mHandler, which then changes the matching counter and icon
 * on the main thread. Actions that need an account open RegistActivity for a result when islogin
 * is false.
 */
package com.oblania.movision.activity;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.oblania.movision.adapter.ImagePostDetailAdapter;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.MorePopwindowBean;
import com.oblania.movision.bean.PostContent;
import com.oblania.movision.bean.PostDetailBean;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.fragment.CommentDialogFragment;
import com.oblania.movision.utils.DensityUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;
import com.oblania.movision.view.SpaceItemDecoration1;
import com.oblania.movision.widget.MorePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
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

public class ImagePostDetailActivity extends BaseActivity implements CommentDialogFragment.PostCommentListener {

    /**
     * Bound by ButterKnife.bind in onCreate, which must run after setContentView; these views are
     * null before that call.
     */
    @BindView(R.id.activity_essay_back)
    ImageView mActivityEssayBack;
    @BindView(R.id.activity_essay_more)
    ImageView mActivityEssayMore;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.iv_blur)
    ImageView mBlurBg;
    /**
     * Created by PostCallback once the details arrive and null before that, which is why the
     * lifecycle methods check it.
     */
    private ImagePostDetailAdapter adapter;
    private Context mContext;
    /**
     * Counters and flags copied from the detail reply; init and mHandler write them to the bottom
     * bar, and a nonzero isCollect or isZan marks its icon as selected.
     */
    private int collectsum;
    private int isCollect;
    private int commentsum;
    private int forwardsum;
    private int zansum;
    private int isZan;
    /**
     * Cached login state, refreshed from SPUtils by initLogin.
     */
    private boolean islogin;
    /**
     * Stays empty until a logged-in read replaces it, and goes out as the userid parameter of
     * every request.
     */
    private String userid = "";
    private PostDetailBean mPostDetailBean;
    /**
     * Post id from the launching intent; every request and the shared link carry it.
     */
    private int postid;
    private String title;
    private ShareAction mShareAction;
    /**
     * Parallel arrays for the popup menu: index i of icons pairs with index i of texts, and that
     * index is the position the item listener switches on.
     */
    private int[] icons;
    private String[] texts;
    /**
     * Author id of the post as text, compared with userid to decide whether the delete entry is
     * offered.
     */
    private String userpostid;
    private MorePopupWindow popupWindow;
    /**
     * Share dialog, kept in a field so its close icon can dismiss it.
     */
    private Dialog dialog;
    /**
     * Post type from the launching intent, echoed into the shared link.
     */
    private int type;
    /**
     * Number of image items (type 1) in the post content, counted in PostCallback.
     */
    private int imageCount;
    /**
     * Cover image URL from the reply, used for the blurred background, the share thumbnail and the
     * comment dialog.
     */
    private String coverimg;
    private String vid;
    /**
     * Report confirmation, rebuilt on each initLogin call and shown from the popup's report entry.
     */
    private AlertDialog.Builder builder;
    /**
     * Share target picked last in the share dialog, 0 to 4; umShareListener reports it to the
     * server once the share succeeds.
     */
    private int channel;
    private UMWeb umWeb;
    private UMImage umImage;
    /**
     * Circle id from the reply, handed to the adapter.
     */
    private int circleid;
    @BindView(R.id.essay_like_iv)
    ImageView mEssayLikeIv;
    @BindView(R.id.essay_like_ll)
    LinearLayout mEssayLikeLl;
    @BindView(R.id.essay_like_num)
    TextView mEssayLikeNum;
    @BindView(R.id.essay_share_iv)
    ImageView mEssayShareIv;
    @BindView(R.id.essay_share_ll)
    LinearLayout mEssayShareLl;
    @BindView(R.id.essay_share_num)
    TextView mEssayShareNum;
    @BindView(R.id.essay_comment_iv)
    ImageView mEssayCommentIv;
    @BindView(R.id.essay_comment_num)
    TextView mEssayCommentNum;
    @BindView(R.id.essay_support_iv)
    ImageView mEssaySupportIv;
    @BindView(R.id.essay_support_num)
    TextView mEssaySupportNum;
    /**
     * Base of the shared link; it ends with '?', so the query parameters are appended directly.
     */
    private String SharePostUrl = NetConstant.Header + "/boss/wf/app/posts-wenfigure.html?";
    /**
     * Created with the activity on the main thread, so its messages run there and network
     * callbacks send codes instead of touching views. Code 2 redraws all counters from the fields,
     * 3 and 4 collect and uncollect, 5 adds a like, 8 a share and 9 a comment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    init();
                    break;
                case 3:
                    // The selected state set here is what onViewClicked reads next time to choose
                    // between collect and uncollect.
                    mEssayLikeIv.setSelected(true);
                    collectsum++;
                    mEssayLikeNum.setText("" + collectsum);
                    ToastUtils.showShort(ImagePostDetailActivity.this, "收藏成功");
                    break;
                case 4:
                    mEssayLikeIv.setSelected(false);
                    collectsum--;
                    mEssayLikeNum.setText("" + collectsum);
                    ToastUtils.showShort(ImagePostDetailActivity.this, "取消收藏");
                    break;
                case 5:
                    // No message clears a like; once the icon is selected, further taps only show
                    // a toast.
                    mEssaySupportIv.setSelected(true);
                    zansum++;
                    LogUtils.e("" + zansum);
                    mEssaySupportNum.setText("" + zansum);
                    ToastUtils.showShort(ImagePostDetailActivity.this, "点赞成功");
                    break;
                case 8:
                    forwardsum++;
                    mEssayShareNum.setText("" + forwardsum);
                    break;
                case 9:
                    commentsum++;
                    mEssayCommentNum.setText("" + commentsum);
                    break;
            }
        }
    };
    /**
     * Receives the share SDK's outcome for the platform picked in showShareDialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort(ImagePostDetailActivity.this, "分享成功");
            // The channel stored by the clicked icon is reported, and ShareCallback then bumps the
            // share count through message 8.
            sendShareRequest(channel);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors on SHARE_MEDIA.QQ and QZONE and on WEIXIN and WEIXIN_CIRCLE show an
            // app-not-installed toast; errors on other targets such as SINA show nothing.
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                ToastUtils.showShort(ImagePostDetailActivity.this, "未安装QQ");
            } else if (share_media.equals(SHARE_MEDIA.QZONE)) {
                ToastUtils.showShort(ImagePostDetailActivity.this, "未安装QQ");
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showShort(ImagePostDetailActivity.this, "未安装微信");
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                ToastUtils.showShort(ImagePostDetailActivity.this, "未安装微信");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort(ImagePostDetailActivity.this, "取消分享");
        }
    };

    /**
     * Copies the collect and like flags into the icons' selected state and all four counters into
     * their labels; it runs through message 2 after PostCallback has filled the fields.
     */
    private void init() {
        if (isCollect == 0){
            mEssayLikeIv.setSelected(false);
        }else {
            mEssayLikeIv.setSelected(true);
        }

        if (isZan == 0){
            mEssaySupportIv.setSelected(false);
        }else {
            mEssaySupportIv.setSelected(true);
        }

        mEssayLikeNum.setText("" + collectsum);
        mEssayShareNum.setText("" + forwardsum);
        mEssayCommentNum.setText("" + commentsum);
        mEssaySupportNum.setText("" + zansum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_post);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry integer extras "id" and "type"; a missing one makes the
        // unboxing cast throw.
        postid = (int) extras.get("id");
        type = (int) extras.get("type");
        ButterKnife.bind(this);
        // Sends the first detail request, so it must come after postid is read.
        initLogin();
        mContext = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(linearLayoutManager);
        // Puts a 5 dp gap between content items.
        mRv.addItemDecoration(new SpaceItemDecoration1(DensityUtils.dp2px(getApplicationContext(), 5)));
        // The list stays empty until PostCallback installs its adapter.
        mRv.setAdapter(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Not being logged in, or a set isReward flag, triggers a full reload through initLogin;
        // the flag is cleared so one setting causes one reload.
        boolean isReward = (boolean) SPUtils.get(this, "isReward", false);
        if (!islogin || isReward) {
            initLogin();
            SPUtils.put(this, "isReward", false);
        }
        // Lifecycle calls reach the adapter only after it exists.
        if (adapter != null)
            adapter.setResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null)
            adapter.setStop();
    }

    private void initLogin() {
        // The cached value is the default, so a missing key keeps the current state.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        // When logged out, userid keeps its previous value, the empty string on the first call.
        if (islogin) {
            userid = (String) SPUtils.get(this, "userid", "");
        }
        LogUtils.e("" + islogin);
        // Each call reloads the post; the reply replaces the adapter and all counters.
        initData(userid);
        builder = new AlertDialog.Builder(this);
        builder.setMessage("确定举报？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Confirming needs a login and then a connection; without them it opens RegistActivity or
        // shows a toast instead of reporting.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!islogin) {
                    Intent intent = new Intent(ImagePostDetailActivity.this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    if (!NetUtils.isConnected(ImagePostDetailActivity.this)) {
                        ToastUtils.showShort(ImagePostDetailActivity.this, "无网络连接");
                    } else {
                        sendReportRequest();
                    }
                }
            }
        });
    }

    /**
     * Reports the post for userid; PostRePortCallback only answers with a toast.
     */
    private void sendReportRequest() {
        OkGo.post(NetConstant.PostReport)
                .params("userid", userid)
                .params("postid", postid)
                .execute(new PostRePortCallback());
    }

    /**
     * Called by CommentDialogFragment when a comment is posted; it bumps the comment counter
     * through message 9.
     */
    @Override
    public void PostComment(String comment) {
        mHandler.sendEmptyMessage(9);
    }

    public void postVid(String vid) {
        this.vid = vid;
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Opens registration with request code 1, while the other login prompts here use 0;
     * onActivityResult passes either code on to the share SDK.
     */
    public void setLogin() {
        Intent intent = new Intent(this, RegistActivity.class);
        intent.putExtra("key", 0);
        startActivityForResult(intent, 1);
    }

    /**
     * Sends the detail request for postid; when logged out, the empty userid is sent as is.
     */
    public void initData(String userid) {
        OkGo.post(NetConstant.HOST + "/post/detail?").params("postid", postid)
                .params("userid", userid)
                .execute(new PostCallback());
    }

    /**
     * ButterKnife wires these six view ids to this method.
     */
    @OnClick({R.id.activity_essay_back, R.id.activity_essay_more,
            R.id.essay_like_ll, R.id.essay_share_ll,
            R.id.essay_comment_ll, R.id.essay_support_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_essay_back:
                finish();
                break;
            case R.id.activity_essay_more:
                showPopupWindow();
                break;
            // Collect toggles: the icon's selected state, set by init and by messages 3 and 4,
            // decides whether uncollect or collect is sent.
            case R.id.essay_like_ll:
                if (!islogin) {
                    Intent intent = new Intent(this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    if (!NetUtils.isConnected(mContext)) {
                        ToastUtils.showShort(mContext, "无网络连接");
                    } else if (mEssayLikeIv.isSelected()) {
                        sendUnCollectRequest();
                    } else {
                        sendCollectRequest();
                    }
                }
                break;
            case R.id.essay_share_ll:
                showShareDialog();
                break;
            case R.id.essay_comment_ll:
                LogUtils.e("点击了评论");
                showCommentDialog();
                break;
            // Like is one-way: a selected icon means the post is already liked.
            case R.id.essay_support_ll:
                if (!islogin) {
                    Intent intent = new Intent(this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    if (!NetUtils.isConnected(mContext)) {
                        ToastUtils.showShort(mContext, "无网络连接");
                    } else if (!mEssaySupportIv.isSelected()) {
                        sendUpdateZan();
                    } else {
                        ToastUtils.showShort(ImagePostDetailActivity.this, "已经点过赞啦~");
                    }
                }
                break;
        }
    }

    /**
     * The post id goes in under "id"; ZanCallback turns a success into message 5.
     */
    private void sendUpdateZan() {
        OkGo.post(NetConstant.UpdateZan)
                .params("id", postid)
                .params("userid", userid)
                .execute(new ZanCallback());
    }

    /**
     * The dialog gets only strings, so the count and the post id are turned into text; it reports
     * new comments back through PostComment.
     */
    private void showCommentDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("commentNum", "" + commentsum);
        bundle.putString("userid", userid);
        bundle.putString("postid", "" + postid);
        bundle.putString("coverimg", coverimg);
        CommentDialogFragment commentDialogFragment = new CommentDialogFragment();
        commentDialogFragment.setArguments(bundle);
        commentDialogFragment.show(fragmentManager, "CommentDialog");

        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }
        });
    }

    private void showShareDialog() {
        if (mShareAction == null) { // the post's details have not come yet
            return;
        }
        // A bottom sheet as wide as the screen and 320 dp tall.
        dialog = new Dialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;  //设置dialog的宽度为当前手机屏幕的宽度
        layoutParams.height = UIUtils.dp2px(this, 320);
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

        ImageView qq_share_iv = (ImageView) view.findViewById(R.id.qq_share_iv);
        ImageView wechat_share_iv = (ImageView) view.findViewById(R.id.wechat_share_iv);
        ImageView weibo_share_iv = (ImageView) view.findViewById(R.id.weibo_share_iv);
        ImageView qqzone_share_iv = (ImageView) view.findViewById(R.id.qqzone_share_iv);
        ImageView friend_circle_share_iv = (ImageView) view.findViewById(R.id.friend_circle_share_iv);
        ImageView link_share_iv = (ImageView) view.findViewById(R.id.link_share_iv);
        ImageView dismiss_dialog = (ImageView) view.findViewById(R.id.dismiss_dialog);
        qq_share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon stores its channel before sharing so umShareListener.onResult reports
                // the right one: 0 QQ, 1 QZONE, 2 WEIXIN, 3 WEIXIN_CIRCLE, 4 SINA.
                channel = 0;
                mShareAction.setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener).share();
            }
        });
        wechat_share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 2;
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).share();
            }
        });
        weibo_share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 4;
                mShareAction.setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener).share();
            }
        });
        qqzone_share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 1;
                mShareAction.setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).share();
            }
        });
        friend_circle_share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                channel = 3;
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).share();
            }
        });
        link_share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same link PostCallback gives the UMWeb; for postid 12, userid 7 and
                // type 0 the text is SharePostUrl followed by "postid=12&userid=7&type=0". A copy
                // sends no share report.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(SharePostUrl + "postid=" + postid + "&userid=" + userid + "&type=" + type);
                ToastUtils.showShort(mContext, "复制成功！");
            }
        });
        dismiss_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Type is fixed at 0 here, as in the collect requests; ShareCallback bumps the counter through
     * message 8.
     */
    private void sendShareRequest(int channel) {
        OkGo.post(NetConstant.ShareSucNotice)
                .params("type", 0)
                .params("userid", userid)
                .params("channel", channel)
                .params("postid", postid)
                .execute(new ShareCallback());
    }

    /**
     * CancelCollectCallback turns a success into message 4.
     */
    private void sendUnCollectRequest() {
        OkGo.post(NetConstant.CancelCollection)
                .params("postid", postid)
                .params("userid", userid)
                .params("type", 0)
                .execute(new CancelCollectCallback());
    }

    /**
     * CollectPostCallback turns a success into message 3.
     */
    private void sendCollectRequest() {
        OkGo.post(NetConstant.CollectionPost)
                .params("postid", postid)
                .params("userid", userid)
                .params("type", 0)
                .execute(new CollectPostCallback());
    }

    private void showPopupWindow() {
        // only the post's author gets the delete entry
        if (userid != null && userid.equals(userpostid)) {
            icons = new int[]{R.drawable.icon_message_essay, R.drawable.icon_report, R.drawable.icon_dele};
            texts = new String[]{"消息", "举报", "删除"};
        } else {
            icons = new int[]{R.drawable.icon_message_essay, R.drawable.icon_report};
            texts = new String[]{"消息", "举报"};
        }
        // The order matters: mOnItemClickListener maps positions 0, 1 and 2 to message, report and
        // delete. Before the details load, userpostid is null, so only the two-entry menu can
        // appear.
        List<MorePopwindowBean> list = new ArrayList<>();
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

    /**
     * Position 2 exists only in the author's three-entry menu. The entries that need an account
     * open RegistActivity when logged out; delete passes key 1 there, message passes 0.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    popupWindow.dismiss();
                    if (!islogin) {
                        Intent intent = new Intent(ImagePostDetailActivity.this, RegistActivity.class);
                        intent.putExtra("key", 0);
                        startActivityForResult(intent, 0);
                    } else {
                        Intent Mintent = new Intent(ImagePostDetailActivity.this, MessageActivity.class);
                        startActivity(Mintent);
                    }
                    break;
                case 1:
                    popupWindow.dismiss();
                    // The builder was prepared by initLogin, and its positive button sends the
                    // report.
                    builder.show();
                    break;
                case 2:
                    popupWindow.dismiss();
                    if (!islogin) {
                        Intent intent = new Intent(ImagePostDetailActivity.this, RegistActivity.class);
                        intent.putExtra("key", 1);
                        startActivityForResult(intent, 0);
                    } else {
                        sendDeletRequest();
                    }
                    break;
            }
        }
    };

    /**
     * DeletPostCallback only shows a toast; the screen stays open.
     */
    private void sendDeletRequest() {
        OkGo.post(NetConstant.DeletPost)
                .params("userid", userid)
                .params("postid", postid)
                .execute(new DeletPostCallback());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null)
            adapter.setDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the results of activities it starts, so every result is forwarded to
        // it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A success becomes message 5; a failure shows a toast and leaves the counter alone.
     */
    private class ZanCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> result, Call call, Response response) {
            mHandler.sendEmptyMessage(5);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            ToastUtils.showShort(ImagePostDetailActivity.this, "点赞失败");
        }
    }

    /**
     * A success becomes message 3; the error path keeps the base class handling and adds a toast.
     */
    private class CollectPostCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> result, Call call, Response response) {
            mHandler.sendEmptyMessage(3);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            ToastUtils.showShort(ImagePostDetailActivity.this, "收藏失败");
        }
    }

    private class DeletPostCallback extends JsonCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> result, Call call, Response response) {
            ToastUtils.showShort(ImagePostDetailActivity.this, "删除成功");
        }
    }


    /**
     * Takes the detail reply as a raw string and parses it with Gson, so the envelope code is
     * checked here rather than by a typed callback.
     */
    private class PostCallback extends StringCallback {
        private static final String TAG = "PostCallback";

        @Override
        public void onSuccess(String json, Call call, Response response) {
            Log.d(TAG, json);
            Gson gson = new Gson();
            mPostDetailBean = gson.fromJson(json, PostDetailBean.class);

            // Any code other than 500 is treated as data; 500 shows a timeout toast and leaves the
            // screen unchanged.
            if (mPostDetailBean.code != 500) {
                coverimg = mPostDetailBean.data.coverimg;
                // Blurs the cover with radius 30, center-crops it and shows it as the page
                // background.
                Glide.with(mContext).load(coverimg)
                        .bitmapTransform(new BlurTransformation(mContext, 30), new CenterCrop(mContext))
                        .into(mBlurBg);
                // Turned into text so it can be compared with userid in showPopupWindow.
                userpostid = "" + mPostDetailBean.data.userid;
                collectsum = mPostDetailBean.data.collectsum;
                isCollect = mPostDetailBean.data.isCollect;
                commentsum = mPostDetailBean.data.commentsum;
                forwardsum = mPostDetailBean.data.forwardsum;
                zansum = mPostDetailBean.data.zansum;
                isZan = mPostDetailBean.data.isZan;
                title = mPostDetailBean.data.title;
                String introduction = mPostDetailBean.data.introduction;

                // Sent after the fields above are filled, so init reads the new values.
                mHandler.sendEmptyMessage(2);

                List<PostDetailBean.DataBean.HotcirclelistBean> hotcirclelist =
                        mPostDetailBean.data.hotcirclelist;
                // postcontent is itself a JSON array held in a string, so it is parsed a second
                // time into PostContent items.
                String postcontent = mPostDetailBean.data.postcontent;
                ArrayList<PostContent> postContentList = gson.fromJson(
                        postcontent, new TypeToken<ArrayList<PostContent>>() {
                        }.getType());
                circleid = mPostDetailBean.data.circleid;
                // for each item, the number of images (type 1) that come before it
                int[] img = new int[postContentList.size()];
                // For item types 0, 1, 1, 0, 1 the array becomes 0, 0, 1, 2, 2 and imageCount ends
                // at 3, so an image item's entry is its index among the images.
                imageCount = 0;
                for (int i = 0; i < postContentList.size(); i++) {
                    if (postContentList.get(i).type != 1) {
                        img[i] = imageCount;
                    } else {
                        img[i] = imageCount;
                        imageCount++;
                    }
                }
                // Tells the adapter when the list is dragging or settling and when it comes to
                // rest.
                mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                adapter.setScrolling(false);
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                adapter.setScrolling(true);
                                break;
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                adapter.setScrolling(true);
                                break;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
                // The adapter receives the login state and userid as they are now; a later login
                // reaches it only through the next initLogin reload.
                adapter = new ImagePostDetailAdapter(ImagePostDetailActivity.this,
                        postContentList, mPostDetailBean, islogin, userid, circleid,
                        postid, img);
                mRv.setAdapter(adapter);
                // A set isRewardClick flag scrolls to the last item once and is then cleared.
                boolean isRewardClick = (boolean) SPUtils.get(mContext, "isRewardClick", false);
                if (isRewardClick) {
                    mRv.scrollToPosition(adapter.getItemCount() - 1);
                    SPUtils.put(mContext, "isRewardClick", false);
                }

                // The share content built here is what showShareDialog waits for; until
                // mShareAction is set, the share button does nothing.
                umImage = new UMImage(ImagePostDetailActivity.this, coverimg);
                umWeb = new UMWeb(SharePostUrl + "postid=" + postid + "&userid="
                        + userid + "&type=" + type);
                umWeb.setTitle(title);
                umWeb.setThumb(umImage);
                umWeb.setDescription(introduction);
                mShareAction = new ShareAction(ImagePostDetailActivity.this).withMedia(umWeb);
            } else if (mPostDetailBean.code == 500) {
                ToastUtils.showShort(mContext, "请求超时");
            }
        }
    }

    /**
     * Shows a toast on success and changes no other state.
     */
    private class PostRePortCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> result, Call call, Response response) {
            ToastUtils.showShort(ImagePostDetailActivity.this, "举报成功");
        }
    }

    private class CancelCollectCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> result, Call call, Response response) {
            mHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Overrides the single-argument onSuccess that XtypeCallback declares and turns it into
     * message 8.
     */
    private class ShareCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            mHandler.sendEmptyMessage(8);
        }
    }
}
