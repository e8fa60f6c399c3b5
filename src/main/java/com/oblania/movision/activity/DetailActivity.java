/*
 * Shows one circle's page: a header with its name, introduction, cover image and follow state, a
 * banner of its hot posts, and a paged list of its posts. Taps lead to the post, circle-info,
 * ranking, login and new-post screens. onCreate starts two requests, the header call (CircleInfo1)
 * and the first post page (CircleInfo2). Their callbacks fill shared fields such as name, photo,
 * hotPostList, list, datas and total, and each post-list result rebuilds the views through
 * initView. onResume reloads every page fetched so far from cache and then from the network,
 * load-more appends later pages, and EventBus login messages update userid and islogin for later
 * follow and post requests.
 */
package com.oblania.movision.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.oblania.movision.R;
import com.oblania.movision.bean.AutoLoginModel;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.CircleTopModel;
import com.oblania.movision.bean.HotPostModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.recyclerview.adapter.HotPostAdapter;
import com.oblania.movision.utils.AntiShake;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.widget.Banner;
import com.oblania.movision.widget.Banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.oblania.movision.constant.NetConstant;

public class DetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.circle_info)
    FrameLayout circleInfo;
    @BindView(R.id.detail_hotcircle)
    TextView detailHotcircle;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_partnum)
    TextView tvPartnum;
    @BindView(R.id.bt_follow)
    Button btFollow;
    @BindView(R.id.popular_banner)
    BannerView popularBanner;
    @BindView(R.id.fly)
    ScrollView mFly;
    @BindView(R.id.fly_shang)
    FloatingActionButton mFlyShang;
    @BindView(R.id.post_button)
    FloatingActionButton postButton;

    private Context mContext;
    private Dialog dialog;
    /**
     * Circle being shown, read from the "circleid" intent extra in onCreate; 0 when the extra is
     * absent. Every request and every screen started from here receives it.
     */
    private int circleid;
    /**
     * Stays empty unless the stored login flag is set or an auto or quick login succeeds; the
     * follow, unfollow, permission and header requests send it as it stands.
     */
    private String userid = "";
    private String photo;
    private String integral = "";
    private String name;
    private AutoLoginModel.User user;
    private boolean islogin;
    private HotPostAdapter adapter;
    /**
     * CircleBottomInfoCallback sets datas and list to the same List object, so rows that load-more
     * appends to datas are also reached through list when an item is tapped.
     */
    private List<HotPostModel.RowsBean> datas;
    private List<HotPostModel.RowsBean> list;
    private int refreshTime = 0;
    /**
     * Number of the last page requested. It starts at 1, is raised before each load-more request,
     * is never lowered, and also sizes the reload in onResume.
     */
    private int pageNo = 1;
    private int pageSize = 200;
    /**
     * Hot posts for the banner, set by CircleTopInfoCallback; null until that response arrives.
     */
    private List<CircleTopModel.HotPostListBean> hotPostList;
    /**
     * Total post count from the latest post-list response; CircleMoreCallback uses it to work out
     * how many pages exist.
     */
    private int total;
    private boolean mB;
    /**
     * Set after the first cached post list is handled and never reset, so later cache hits from
     * onResume are ignored and only network results rebuild the list.
     */
    private boolean isInitCache = false;
    private AntiShake util;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mContext = this;
        // The field's current value, false at this point, is the default when no flag has been
        // stored.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        if (islogin) {
            // userid is read only for a logged-in user; otherwise it stays the empty string.
            userid = (String) SPUtils.get(this, "userid", "");
        }
        LogUtils.e("" + islogin);
        circleid = getIntent().getIntExtra("circleid", 0);
        LogUtils.e(circleid + "*****" + userid);
        // Without a connection nothing is requested here, but onResume still issues its cached
        // reload.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(this, "请检查网络");
        } else {
            sendRequest(circleid);
        }
        detailHotcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mostPopular = new Intent(DetailActivity.this, MostPopularActivity.class);
                mostPopular.putExtra("circleid", circleid);
                startActivityForResult(mostPopular, 0);
            }
        });
        util = new AntiShake();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so on a first start the post list is requested
        // twice, here and in sendRequest, and each result goes through initView. Example: after
        // two load-more pages pageNo is 3, so one page of 3 × 200 = 600 rows is requested.
        OkGo.post(NetConstant.CircleInfo2)
                .tag(this)
                .cacheKey("circledetail" + circleid)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("circleid", circleid)
                // every page loaded so far, as one page: the list keeps its rows and pageNo stays true
                .params("pageNo", 1)
                .params("pageSize", pageNo * pageSize)
                .execute(new CircleBottomInfoCallback());
    }

    /**
     * Asks the server whether userid may post in this circle; PermissionCallback acts on the
     * returned code.
     */
    private void checkPostPermission() {
        LogUtils.e(userid);
        OkGo.post(NetConstant.CheckPermission)
                .params("userid", userid)
                .params("circleid", circleid)
                .execute(new PermissionCallback());
    }

    /**
     * ASYNC mode delivers the event on a background thread. Message "0" repeats the
     * phone-and-token auto login, "1", "2" and "3" are passed on as the quick-login flag, and any
     * other text is ignored. Both login paths end in AutoLoginCallback.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onGetMessage(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        if (message.equals(String.valueOf(0))) {
            String phone = (String) SPUtils.get(this, "phone", "");
            String token = (String) SPUtils.get(this, "token", "");
            OkGo.post(NetConstant.AutoLogin)
                    .params("phone", phone)
                    .params("appToken", token)
                    .execute(new AutoLoginCallback());
        } else if (message.equals(String.valueOf(1)) || message.equals(String.valueOf(2)) || message.equals(String.valueOf(3))) {
            sendQuickLogin(message);
        }
    }

    /**
     * type is the message text "1", "2" or "3". It is sent as the flag together with the stored
     * account and token.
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
     * The parameter shadows the field of the same name; onCreate passes the field, so both hold
     * the same value. The header request sends userid so the response can carry the follow state,
     * and the post request fetches page pageNo of pageSize rows.
     */
    private void sendRequest(int circleid) {
        OkGo.post(NetConstant.CircleInfo1)
                .params("circleid", circleid)
                .params("userid", userid)
                .execute(new CircleTopInfoCallback());
        OkGo.post(NetConstant.CircleInfo2)
                .params("circleid", circleid)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new CircleBottomInfoCallback());
    }

    /**
     * View.setOnScrollChangeListener needs API 23, hence the annotation. It runs on every
     * post-list result, so each call builds a fresh adapter and layout manager over the current
     * datas and registers all listeners again.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        // The banner is filled only if hotPostList has already arrived from the header request. If
        // the post list answers first, the banner gets no images until a later initView.
        initBanner();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HotPostAdapter(this, datas);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);
        // The header height is read once, when initView runs, and captured by the scroll listener.
        // A header that has not been laid out yet reports 0.
        final int height = circleInfo.getHeight();
        // show the back-to-top button once the circle header has scrolled out of view
        mFly.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > height && mFlyShang.getVisibility() == View.GONE) {
                    mFlyShang.setVisibility(View.VISIBLE);
                } else if (scrollY <= height && mFlyShang.getVisibility() == View.VISIBLE) {
                    mFlyShang.setVisibility(View.GONE);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so that the enclosing ScrollView does the scrolling for
        // the list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                LogUtils.e("loadmore");
                // pageNo is raised before the request, so CircleMoreCallback compares against the
                // number of the page just asked for.
                pageNo++;
                OkGo.post(NetConstant.CircleInfo2)
                        .params("circleid", circleid)
                        .params("pageNo", pageNo)
                        .params("pageSize", pageSize)
                        .execute(new CircleMoreCallback());
            }
        });
        adapter.setmOnItemClickListener(new HotPostAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter position is shifted down by one before list is indexed, so position
                // 1 opens list item 0.
                int position = recyclerView.getChildAdapterPosition(view);
                int postid = list.get(position - 1).id;
                int type = list.get(position - 1).type;
                Intent intent = new Intent(DetailActivity.this, ImagePostDetailActivity.class);
                intent.putExtra("id", postid);
                intent.putExtra("type", type);
                LogUtils.e("跳到了帖子详情页");
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Redraws the list after rows have been appended to datas, then calls the recycler's refresh.
     */
    private void LoadMore() {
        adapter.notifyDataSetChanged();
        recyclerView.refresh();
    }

    private void initBanner() {
        // The style and the click listener are set even when hotPostList is null.
        popularBanner.setBannerStyle(Banner.CIRCLE_INDICATOR_TITLE_INSIDE);
        if (hotPostList != null) {
            List<String> bannerList = new ArrayList<>();
            ArrayList<String> titlelist = new ArrayList<>();
            for (int i = 0; i < hotPostList.size(); i++) {
                bannerList.add(hotPostList.get(i).coverimg);
                titlelist.add(hotPostList.get(i).title);
            }
            popularBanner.setBannerTitle(titlelist);
            popularBanner.setImages(bannerList, null);
            popularBanner.setDelayTime(2000);
        }
        popularBanner.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Banner positions are also one higher than the list index, so position 1 opens
                // hotPostList item 0.
                int id = hotPostList.get(position - 1).id;
                int type = hotPostList.get(position - 1).type;
                String title = hotPostList.get(position - 1).title;
                startactivity(id, 0, 0, type, title);
            }
        });
    }

    /**
     * Only id and type are passed to ImagePostDetailActivity, which is started with request code
     * 0.
     */
    private void startactivity(int id, int isactive, int activetype, int type, String title) {
        Intent intent = new Intent(DetailActivity.this, ImagePostDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        LogUtils.e("跳到了帖子详情页");
        startActivityForResult(intent, 0);
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.bt_follow, R.id.post_button, R.id.fly_shang, R.id.fly})
    public void OnClick(View view) {
        // A tap is handled only when util.check returns false for the view's id; otherwise it is
        // dropped. R.id.fly is bound here but falls through to the default branch.
        if (!util.check(view.getId())) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_share:
                    // Carries the same extras as the header click set up in CircleTopInfoCallback.
                    // name and photo stay null until that response arrives, and string
                    // concatenation turns a null photo into the text "null".
                    Intent intent = new Intent(DetailActivity.this, CircleInfoActivity.class);
                    intent.putExtra("photo", "" + photo);
                    intent.putExtra("userid", userid);
                    intent.putExtra("circleid", circleid);
                    intent.putExtra("circlename", name);
                    intent.putExtra("isopen", true);
                    startActivityForResult(intent, 0);
                    break;
                case R.id.bt_follow:
                    if (!NetUtils.isConnected(DetailActivity.this)) {
                        ToastUtils.showShort(DetailActivity.this, "请检查您的网络");
                    } else {
                        // This branch uses the islogin field as last set, while post_button
                        // rereads the stored flag first. A logged-out tap opens registration with
                        // request code 1.
                        if (!islogin) {
                            Intent regist = new Intent(this, RegistActivity.class);
                            regist.putExtra("key", 0);
                            startActivityForResult(regist, 1);
                        } else {
                            // The button's selected state, set by the follow callbacks and by the
                            // header response, decides whether this tap follows or unfollows.
                            if (btFollow.isSelected()) {
                                sendUnFollowRequest();
                            } else {
                                sendFollowRequest();
                            }
                        }
                    }
                    break;
                case R.id.post_button:   //判断是否已登陆？跳转到登陆页：发帖
                    // Rereads the stored flag, with the current field as the default, so a login
                    // stored by another screen is seen here.
                    islogin = (boolean) SPUtils.get(this, "islogin", islogin);
                    if (!NetUtils.isConnected(this)) {
                        ToastUtils.showShort(this, "请检查网络");
                    } else {
                        if (!islogin) {
                            Intent regist = new Intent(this, RegistActivity.class);
                            regist.putExtra("key", 0);
                            startActivityForResult(regist, 0);
                        } else {
                            checkPostPermission();
                        }
                    }
                    break;
                case R.id.fly_shang:
                    // Scrolls to the top only while the button is visible, which is once the
                    // header has scrolled out of view.
                    if (mFlyShang.getVisibility() == View.VISIBLE) {
                        mFly.fullScroll(ScrollView.FOCUS_UP);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * UnFollowCallback handles the result.
     */
    private void sendUnFollowRequest() {
        LogUtils.e(userid + "*****" + circleid);
        OkGo.post(NetConstant.UnfollowCircle)
                .params("userid", userid)
                .params("circleid", circleid)
                .execute(new UnFollowCallback());
    }

    private void sendFollowRequest() {
        OkGo.post(NetConstant.FollowCircle)
                .params("userid", userid)
                .params("circleid", circleid)
                .execute(new FollowCallback());
        LogUtils.e(userid + "*****" + circleid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering ensures no login event reaches this activity after it is destroyed. Glide
        // requests are paused only when this runs on the main thread.
        EventBus.getDefault().unregister(this);
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }

    class ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView bg;
    }

    /**
     * On success the button takes the same followed state that CircleTopInfoCallback sets for
     * isfollow 1. The empty onError leaves the button unchanged when the request fails.
     */
    public class FollowCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            ToastUtils.showShort(DetailActivity.this, "关注成功");
            btFollow.setSelected(true);
            btFollow.setText("已关注");
            btFollow.setTextColor(Color.GRAY);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
        }
    }

    /**
     * Reverses FollowCallback: the button becomes unselected, reads "+关注" and turns white.
     */
    private class UnFollowCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            ToastUtils.showShort(DetailActivity.this, "取消关注成功");
            btFollow.setSelected(false);
            btFollow.setText("+关注");
            btFollow.setTextColor(Color.WHITE);
        }
    }

    private class CircleMoreCallback extends JsonCallback<BaseResponse<HotPostModel>> {

        @Override
        public void onSuccess(BaseResponse<HotPostModel> hotPostModelBaseResponse, Call call, Response response) {
            // The load-more indicator is hidden before the check. The page count is total divided
            // by pageSize, rounded up: total 450 gives (450 + 199) / 200 = 3 pages, so pageNo 3
            // appends its rows while pageNo 4 marks the end and drops the response. A total of 0
            // gives 0 pages, so the first load-more (pageNo 2) ends the list.
            recyclerView.loadMoreComplete();
            if ((total + pageSize - 1) / pageSize < pageNo) {
                adapter.notifyDataSetChanged();
                recyclerView.setNoMore(true);
            } else {
                datas.addAll(hotPostModelBaseResponse.data.rows);
                LoadMore();
            }
        }
    }

    public class CircleTopInfoCallback extends JsonCallback<BaseResponse<CircleTopModel>> {

        @Override
        public void onSuccess(BaseResponse<CircleTopModel> circleTopModelBaseResponse, Call call, Response response) {
            // name and photo are kept in fields because the share button and the header click both
            // reuse them.
            name = circleTopModelBaseResponse.data.name;
            String introduction = circleTopModelBaseResponse.data.introduction;
            photo = circleTopModelBaseResponse.data.photo;
            int isfollow = circleTopModelBaseResponse.data.isfollow;
            // Only isfollow 1 counts as followed; any other value shows the unfollowed state.
            if (isfollow == 1) {
                btFollow.setText("已关注");
                btFollow.setTextColor(Color.GRAY);
                btFollow.setSelected(true);
            } else {
                btFollow.setSelected(false);
                btFollow.setText("+关注");
                btFollow.setTextColor(Color.WHITE);
            }
            LogUtils.e(photo + "");
            hotPostList = circleTopModelBaseResponse.data.hotPostList;
            tvTitle.setText(name);
            tvPartnum.setText(introduction);
            // The cover image is loaded only when this callback runs on the main thread.
            if (Util.isOnMainThread()) {
                //加载图片
                LoadImage.LoadImageContext(photo, DetailActivity.this, ivBg, null);
            }
            //圈子动态信息
            circleInfo.setClickable(true);
            // Each header response replaces any earlier listener.
            circleInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DetailActivity.this, CircleInfoActivity.class);
                    intent.putExtra("photo", "" + photo);
                    intent.putExtra("userid", userid);
                    intent.putExtra("circleid", circleid);
                    intent.putExtra("circlename", name);
                    intent.putExtra("isopen", true);
                    LogUtils.e(photo + "***" + userid + "***" + circleid + "***" + name);
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    public class CircleBottomInfoCallback extends JsonCallback<BaseResponse<HotPostModel>> {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onSuccess(BaseResponse<HotPostModel> circleBottomModelBaseResponse, Call call, Response response) {
            // Replaces list and datas with this response's rows. The combined reload from onResume
            // therefore overwrites rows that load-more appended before it.
            list = circleBottomModelBaseResponse.data.rows;
            total = circleBottomModelBaseResponse.data.total;
            datas = list;
            initView();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onCacheSuccess(BaseResponse<HotPostModel> hotPostModelBaseResponse, Call call) {
            // Cached data is shown only once per activity instance. It is routed through onSuccess
            // with a null Response, which onSuccess does not read.
            if (!isInitCache) {
                onSuccess(hotPostModelBaseResponse, call, null);
                isInitCache = true;
            }
        }
    }

    public class AutoLoginCallback extends JsonCallback<BaseResponse<AutoLoginModel>> {
        @Override
        public void onSuccess(BaseResponse<AutoLoginModel> autoLoginResponse, Call call, Response response) {
            // Stores the logged-in user. The follow button and the header are not reloaded here,
            // so the new userid is used only by later follow, unfollow and permission requests.
            user = autoLoginResponse.data.user;
            userid = "" + user.id;
            islogin = true;
            integral = "" + user.points;
        }
    }

    private class PermissionCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            // Code 200 opens NewPostActivity for this circle, 300 and 500 show a message, and any
            // other code does nothing.
            int code = baseModelBaseResponse.code;
            if (code == 200) {
                Intent intent = new Intent(DetailActivity.this, NewPostActivity.class);
                intent.putExtra("circleid", circleid);
                startActivityForResult(intent, 0);
            } else if (code == 300) {
                ToastUtils.showShort(DetailActivity.this, "很抱歉，您暂时没有该圈子的发帖权限~");
            } else if (code == 500) {
                ToastUtils.showShort(DetailActivity.this, "服务器繁忙");
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // Keeps the base class's error handling, then logs.
            super.onError(call, response, e);
            LogUtils.e("onError");
        }
    }
}
