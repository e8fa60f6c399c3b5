/*
 * Shows a user's profile page and lets the viewer share it. onCreate reads the profile owner's id
 * and a display key from the intent and the viewer's own id from SPUtils, then requests the
 * profile. UserPersonPageCallback stores the reply and calls initView, which fills avatar, name,
 * badges, counts and sign, wires the collapsing title and a two-tab pager, and builds the
 * ShareAction. The share icon opens a bottom dialog whose buttons share through that action, and a
 * successful share posts a notice with the chosen channel.
 */
package com.oblania.movision.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.oblania.movision.R;
import com.oblania.movision.adapter.InfoAdapter;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.UserPersonPageModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.fragment.ActiveFragment;
import com.oblania.movision.fragment.PostFragment;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.HTMLUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class UserInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    private String userid;
    private Context mcontext;
    private String loginid;
    private Dialog dialog;
    /**
     * Channel number of the last platform button pressed. umShareListener reads it after the share
     * returns, so each button sets it before calling share().
     */
    private int channel;
    /**
     * Address of the shared profile page. Callers append "&userid=" and the owner's id, so the
     * result ends like "posts-personal.html?&userid=42".
     */
    private String SharePostUrl = NetConstant.Header + "/boss/wf/app/posts-personal.html?";
    private ShareAction mShareAction;
    private int mPostsum;
    private int becollectsum;
    private int besharesum;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Profile from the latest reply. It is null until the first response, and the app bar listener
     * reads it again each time the bar collapses.
     */
    private UserPersonPageModel userPersonPage;
    /**
     * Chooses the badge logic in initView. 0 shows the apply/verified pair; any other value shows
     * only the verified icon, with an image that depends on the level.
     */
    private int key;
    private UMWeb umWeb;
    private String title;
    private String description;
    private UMImage umImage;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.user_picture_img)
    ImageView userPictureImg;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_collect_share)
    TextView userCollectShare;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.user_apply)
    ImageView userApply;
    @BindView(R.id.user_verified)
    ImageView userVerified;
    @BindView(R.id.user_sign)
    TextView userSign;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The intent must carry extras holding a String "userid" and an int "key". The cast and
        // unboxing of key throw if key is absent.
        userid = (String) extras.get("userid");
        key = (int) extras.get("key");
        // The viewer's own id, or "" if none is stored. sendShareRequest sends it as the sharer.
        loginid = (String) SPUtils.get(this, "userid", "");
        LogUtils.e(userid + "*****" + key);
        // Binding must come before the click listeners below, which use the bound headerLeft and
        // ivShare.
        ButterKnife.bind(this);
        sendUserInfoRequest();
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoActivity.this.finish();
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share buttons use mShareAction, which is only created in initView() after
                // the profile response arrives, so the dialog opens only once it has.
                if (mShareAction != null) showShareDialog();
            }
        });
    }
    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    private void showShareDialog() {
        // A new Dialog is built on each call. The field keeps only the latest one, which the close
        // button dismisses.
        dialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        dialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The sheet is the full screen width in pixels and 320 dp high (converted by
        // UIUtils.dp2px), pinned to the bottom by the gravity set below.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = UIUtils.dp2px(this, 320);
        contentView.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();

        ImageView QQShardIv;
        ImageView wechatShardIv;
        ImageView weiboShareIv;
        ImageView QQzoneShareIv;
        ImageView friendShareIv;
        ImageView linkShareIv;
        ImageView dismissDialog;

        QQShardIv = (ImageView) contentView.findViewById(R.id.qq_share_iv);
        wechatShardIv = (ImageView) contentView.findViewById(R.id.wechat_share_iv);
        weiboShareIv = (ImageView) contentView.findViewById(R.id.weibo_share_iv);
        QQzoneShareIv = (ImageView) contentView.findViewById(R.id.qqzone_share_iv);
        friendShareIv = (ImageView) contentView.findViewById(R.id.friend_circle_share_iv);
        linkShareIv = (ImageView) contentView.findViewById(R.id.link_share_iv);
        dismissDialog = (ImageView) contentView.findViewById(R.id.dismiss_dialog);

        QQShardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each platform button stores its own channel (QQ 0, QZONE 1, WEIXIN 2,
                // WEIXIN_CIRCLE 3, SINA 4 as set in these handlers) and then shares the same
                // prepared web page.
                channel = 0;
                mShareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
            }
        });
        wechatShardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channel = 2;
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
            }
        });
        weiboShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channel = 4;
                mShareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
            }
        });
        QQzoneShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channel = 1;
                mShareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
            }
        });
        friendShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channel = 3;
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
            }
        });
        linkShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same address that the web share points to, so both ways of sharing
                // lead to one page.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(SharePostUrl + "&userid=" + userid);
                ToastUtils.showShort(UserInfoActivity.this, "复制成功!");


            }
        });
        dismissDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //友盟分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        // Runs after a successful share: it shows a toast and reports the share with the channel
        // stored by the button that started it.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.e("onResult");
            ToastUtils.showShort(UserInfoActivity.this, "分享成功");
            sendShareRequest(channel);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort(UserInfoActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort(UserInfoActivity.this, "取消分享");
        }
    };

    /**
     * 用户分享回调
     */
    private void sendShareRequest(int channel) {
        // Reports the share with loginid as the sharer and userid as the user whose page was
        // shared. type is fixed at 2, and channel is passed in.
        OkGo.post(NetConstant.ShareSucNotice)
                .params("type", 2)
                .params("userid", loginid)
                .params("channel", channel)
                .params("beshareuserid", userid)
                .execute(new ShareCallback());
    }

    /**
     * The reply is only logged; nothing on screen depends on it.
     */
    private class ShareCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            LogUtils.e("ShareCallback");
        }
    }


    private void sendUserInfoRequest() {

        // Sent in OkGo's FIRST_CACHE_THEN_REQUEST mode under the fixed key "userinfo", which
        // serves cached data first and then asks the network.
        OkGo.post(NetConstant.UserPersonPage)
                .params("userid", userid)
                .cacheKey("userinfo")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new UserPersonPageCallback());

    }

    private class UserPersonPageCallback extends JsonCallback<BaseResponse<UserPersonPageModel>> {

        @Override
        public void onSuccess(BaseResponse<UserPersonPageModel> userPersonPageResponse, Call call, Response response) {
            // Each successful reply replaces the stored profile and runs initView again.
            userPersonPage = userPersonPageResponse.data;
            initView();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initView() {
        // Share thumbnail: the bundled default image when the profile has no photo, otherwise the
        // photo address.
        if (userPersonPage.photo == null) {
            umImage = new UMImage(UserInfoActivity.this, R.drawable.user_default_img);
        } else {
            umImage = new UMImage(UserInfoActivity.this, userPersonPage.photo);
        }
        umWeb = new UMWeb(SharePostUrl + "&userid=" + userid);
        umWeb.setThumb(umImage);
        // For example, nickname "Mo" gives the title "我分享了Mo的主页". The description falls back to
        // fixed text when sign is null or empty, and it goes through HTMLUtils.delHTMLTag before
        // being set.
        title = "我分享了" + userPersonPage.nickname + "的主页";
        if (userPersonPage.sign != null && !userPersonPage.sign.isEmpty()) {
            description = userPersonPage.sign;
        } else {
            description = "美番MoFo";
        }
        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        umWeb.setDescription(HTMLUtils.delHTMLTag(description));
        // Assigning mShareAction here is what lets the ivShare click open the share dialog.
        mShareAction = new ShareAction(UserInfoActivity.this).withMedia(umWeb);

        //设置用户头像和昵称
        userNickname.setText(userPersonPage.nickname);
        if (userPersonPage.photo == null) {
            userPictureImg.setImageResource(R.drawable.user_default_pic);
        } else {
            LoadImage.LoadImageActivity(userPersonPage.photo, UserInfoActivity.this, userPictureImg,null);
        }

        // With key 0, level 0 shows the apply icon, which opens ApplyIntroduceActivity, and any
        // other level shows only the verified icon. With any other key the apply icon is hidden
        // and only the verified image changes by level; its visibility is left as it was.
        if (key == 0) {
            if (userPersonPage.level == 0) {  //不是会员，如果是会员则显示已认证图标
                userApply.setVisibility(View.VISIBLE);
                userVerified.setVisibility(View.GONE);
                userApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserInfoActivity.this, ApplyIntroduceActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                userApply.setVisibility(View.GONE);
                userVerified.setVisibility(View.VISIBLE);
            }
        } else {
            userApply.setVisibility(View.GONE);
            if (userPersonPage.level == 0) {
                userVerified.setImageResource(R.drawable.icon_drn);
            } else {
                userVerified.setImageResource(R.drawable.icon_dr);
            }
        }

        // Counts are copied into fields before the summary line is built from them.
        becollectsum = userPersonPage.becollectsum;
        besharesum = userPersonPage.besharesum;
        mPostsum = userPersonPage.postsum;

        // With 3 collections, 5 shares and 2 posts the line reads "3次收藏  /  5次分享  /  2次发帖".
        if (userPersonPage != null) {
            userCollectShare.setText(becollectsum + "次" + "收藏" + "  /  " + besharesum + "次" + "分享" + "  /  " + mPostsum + "次" + "发帖");
        }
        // A null sign shows fixed placeholder text, while an empty sign shows as empty. This
        // differs from the share description above, which treats both cases alike.
        if (userPersonPage.sign != null) {
            userSign.setText(userPersonPage.sign);
        } else {
            userSign.setText("该用户什么也没说");
        }

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title shows only when the bar is fully collapsed: with a scroll range of 300
                // px it appears at offset -300 and hides at -299.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    topTitle.setText(userPersonPage.nickname);
                    topTitle.setVisibility(View.VISIBLE);
                } else {
                    topTitle.setVisibility(View.GONE);

                }
            }
        });

        setupViewPager(viewpager);
        // Posting defers setIndicator until after setupWithViewPager below has created the tab
        // views, so the margins reach both tabs.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                //分别设置左边 右边让出的距离
                setIndicator(tabs, 60, 60);
            }
        });
        tabs.setupWithViewPager(viewpager);
        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.black));

    }

    /**
     * 反射修改间距
     *
     * @param tabLayout
     * @param left
     * @param right
     */
    public void setIndicator(TabLayout tabLayout, int left, int right) {
        // Reads the private "slidingTabIndicator" field. getDeclaredField only sees fields declared
        // on the exact runtime class, not on its superclasses.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // left and right are dp values converted with the system display metrics; at density 2.0
        // the 60 dp passed from initView becomes 120 px.
        int childCount = llTab.getChildCount();
        //将dp转换成像素
        int leftPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, Resources.getSystem().getDisplayMetrics());
        //将dp转换成像素
        int rightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < childCount; i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly after margins. A 1080 px strip with
            // two tabs and 120 px on each side leaves 600 px, so each tab is 300 px. Padding is
            // cleared first so only the margins set the spacing.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftPx;
            params.rightMargin = rightPx;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    private void setupViewPager(ViewPager viewPager) {
        // The order in which pages are added sets the tab order: posts first, activities second.
        InfoAdapter infoAdapter = new InfoAdapter(getSupportFragmentManager());
        infoAdapter.addFragment(new PostFragment(), "帖子");
        infoAdapter.addFragment(new ActiveFragment(), "活动");
        viewPager.setAdapter(infoAdapter);
    }


    /**
     * 分享结果回调方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish the platform screens it launched and then
        // call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
