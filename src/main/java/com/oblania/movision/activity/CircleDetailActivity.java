/*
 * Shows one circle's detail screen: a header with the circle's name, introduction, cover image,
 * follow button and a banner of hot posts, above a paged list of the circle's posts. Loading runs
 * as a chain. onCreate, or a pull-to-refresh, posts the header request; its callback stores the
 * circle fields and builds the header, and only then is page 1 of the posts requested. The first
 * page response builds the list through initView, and later first-page responses replace the
 * adapter, while load-more appends further pages to datas, gated by the server's total. Login
 * state and userid are read from SPUtils on create, on resume and on each post-button click, and
 * an EventBus PostMessageEvent of "success" reloads page 1.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.CircleTopModel;
import com.oblania.movision.bean.HotPostModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.manage.PostMessageEvent;
import com.oblania.movision.recyclerview.adapter.HotPostAdapter;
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

/**
 * The activity registers with EventBus in onCreate and unregisters in onDestroy, so getMessage
 * receives events only between those two calls.
 */
public class CircleDetailActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView mRecyclerView;
    @BindView(R.id.fly_shang)
    FloatingActionButton flyShang;
    @BindView(R.id.post_button)
    FloatingActionButton postButton;
    private View mHeaderView;
    private HotPostAdapter mAdapter;
    /**
     * Rows shown by the list. A first-page response replaces this reference with the server's row
     * list, and load-more appends to it; the click listeners read the field when clicked, so they
     * always index whichever list is current.
     */
    private List<HotPostModel.RowsBean> datas;
    /**
     * 1-based page number sent with post requests. It is reset to 1 on refresh and on a post
     * event, incremented before each load-more request, and not rolled back when the server has no
     * more rows.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Index of the last row before new rows are added, used to scroll back to that row after the
     * adapter is replaced.
     */
    private int position;
    private int flag;
    private boolean islogin;
    private String name;
    private String introduction;
    private String photo;
    /**
     * Comes from the launching intent's circleid extra, 0 if absent, and is sent with every
     * request this screen makes.
     */
    private int circleid;
    /**
     * Stays null until a logged-in state is read, and the header, permission and follow requests
     * send it as it is.
     */
    private String userid;
    /**
     * The value 1 shows the follow button in its followed state; any other value shows it
     * unselected.
     */
    private int isfollow;
    /**
     * Post count from the last first-page response; load-more compares it with pageNo and pageSize
     * to decide whether to append or stop.
     */
    private int total;
    /**
     * Hot posts from the header response; both the banner images and the banner click handler
     * index into this list.
     */
    private List<CircleTopModel.HotPostListBean> hotPostList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        ButterKnife.bind(this);
        datas = new ArrayList<>();
        // The field's current value is the default, so on the first read a missing entry means not
        // logged in.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        if (islogin) {
            userid = (String) SPUtils.get(this, "userid", "");
        }
        LogUtils.e(islogin+"");
        Intent intent = getIntent();
        // A missing extra gives 0, which is then sent as the circle id.
        circleid = intent.getIntExtra("circleid", 0);
        LogUtils.e(circleid + "*****" + userid);
        // With no connection nothing is requested and initView never runs, so the list is not set
        // up on this path.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(this, "请检查网络");
        } else {
            //由此传id送服务器请求数据
            sendHeaderRequest(circleid);
        }
        //注册EventBus
        EventBus.getDefault().register(this);

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到发帖
                islogin = (boolean) SPUtils.get(CircleDetailActivity.this, "islogin", islogin);
                if (!NetUtils.isConnected(CircleDetailActivity.this)) {
                    ToastUtils.showShort(CircleDetailActivity.this, "请检查网络");
                } else if (!islogin) {
                    //跳转至登录页
                    Intent intent = new Intent(CircleDetailActivity.this, RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                } else {
                    //先检查权限。是否可以发帖子，如果能跳到发帖页面。不能的话提示，继续浏览
                    checkPostPermission();
                }
            }
        });

        flyShang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-to-top button jumps the list to its first position, the refresh header.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Asks the server whether userid may post in circleid; the reply decides in PermissionCallback
     * whether the new-post screen opens.
     */
    private void checkPostPermission() {
        LogUtils.e(userid);
        OkGo.post(NetConstant.CheckPermission)
                .params("userid", userid)
                .params("circleid", circleid)
                .execute(new PermissionCallback());
    }

    /**
     * Maps the server's code: 200 opens NewPostActivity for this circle, 300 and 500 show a
     * message, and any other code does nothing.
     */
    private class PermissionCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            int code = baseModelBaseResponse.code;
            //跳到发帖子界面
            if (code == 200) {
                Intent intent = new Intent(CircleDetailActivity.this, NewPostActivity.class);
                intent.putExtra("circleid", circleid);
                startActivityForResult(intent, 0);
            } else if (code == 300) {
               ToastUtils.showShort(CircleDetailActivity.this, "很抱歉，您暂时没有该圈子的发帖权限~");
            } else if (code == 500) {
                ToastUtils.showShort(CircleDetailActivity.this, "服务器繁忙");
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // Failures only reach the base class and the log, so the user gets no message from
            // this callback.
            super.onError(call, response, e);
            LogUtils.e("onError");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the login or post screens passes through here, so the follow and post
        // buttons see the new state. userid is only overwritten when logged in, so after a logout
        // it keeps its last value.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        if (islogin) {
            userid = (String) SPUtils.get(this, "userid", "");
        }
    }

    /**
     * Runs on the main thread, and only a message equal to "success" triggers a reload. Clearing
     * datas and notifying empties the visible list first, and resetting pageNo to 1 makes the next
     * load-more ask for page 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(PostMessageEvent message) {
        if ("success".equals(message.getMessage())) {
            LogUtils.e("收到");
            datas.clear();
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            pageNo = 1;
            sendPostRequest(circleid);
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    //请求帖子信息
    private void sendPostRequest(int circleid) {
        // Requests one page of posts; the reply goes to CircleBottomInfoCallback, which either
        // builds the list or replaces its adapter.
        OkGo.post(NetConstant.CircleInfo2)
                .params("circleid", circleid)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new CircleBottomInfoCallback());
    }

    /**
     * Runs from the first page response while mAdapter is still null. It needs mHeaderView, which
     * already exists because posts are requested only at the end of initHeaderView.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(4);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The header built in initHeaderView is added once here; later header rebuilds reuse the
        // same view, so it is not added again.
        mRecyclerView.addHeaderView(mHeaderView);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //调用刷新方法
                flag = 0;
                // Refresh restarts the whole chain from the header request, so the header is
                // rebuilt and page 1 is fetched after it.
                pageNo = 1;
                sendHeaderRequest(circleid);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                flag = 1;
                // pageNo is advanced before the request, and CircleBottomInfoMoreCallback uses
                // this advanced value to decide whether the page is full, partial or past the end.
                pageNo += 1;
                OkGo.post(NetConstant.CircleInfo2)
                        .params("circleid", circleid)
                        .params("pageNo", pageNo)
                        .params("pageSize", pageSize)
                        .execute(new CircleBottomInfoMoreCallback());
            }
        });
        // mAdapter is assigned before refresh(), so the page response that follows the refresh
        // takes the replace-adapter branch of CircleBottomInfoCallback instead of calling initView
        // again.
        mAdapter = new HotPostAdapter(this, datas);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(mAdapter);
        // refresh() shows the refresh state and, through the listener above, runs onRefresh, which
        // reloads the header and then page 1.
        mRecyclerView.refresh();
        //RecyclerView 的 item 点击事件
        mAdapter.setmOnItemClickListener(new HotPostAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //查找被点击的item，拿到postid做下一步的操作
                int position = mRecyclerView.getChildAdapterPosition(view);
                LogUtils.e(position + "");
                // Adapter positions count two views before the first row, XRecyclerView's refresh
                // header and mHeaderView, so a click at position 2 reads datas index 0.
                int postid = datas.get(position - 2).id;
                int type = datas.get(position - 2).type;
                Intent intent = new Intent(CircleDetailActivity.this, ImagePostDetailActivity.class);
                intent.putExtra("id", postid);
                intent.putExtra("type", type);
                LogUtils.e("跳到了帖子详情页");
                startActivityForResult(intent, 0);
            }
        });

        //RecyclerView的滑动监听
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Starts at 0, so any nonzero vertical scroll counts as significant.
            int mScrollThreshold;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isSignificantDelta = Math.abs(dy) > mScrollThreshold;
                if (isSignificantDelta) {
                    // A positive dy means the user scrolled toward later rows, which shows the
                    // back-to-top button; scrolling back toward the top hides it.
                    if (dy > 0) {
                        onScrollUp();
                    } else {
                        onScrollDown();
                    }
                }
            }

            public void setScrollThreshold(int scrollThreshold) {
                mScrollThreshold = scrollThreshold;
            }
        });
    }

    private void onScrollDown() {
        flyShang.setVisibility(View.GONE);
    }

    private void onScrollUp() {
        flyShang.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a load-more reply: it ends the loading state, then either marks the list as having
     * no more rows or appends the page and rebuilds the adapter.
     */
    private class CircleBottomInfoMoreCallback extends JsonCallback<BaseResponse<HotPostModel>> {
        @Override
        public void onSuccess(BaseResponse<HotPostModel> hotPostModelBaseResponse, Call call, Response response) {
            mRecyclerView.loadMoreComplete();
            // Integer division. With total 25 and pageSize 10: pageNo 2 gives 25/10 = 2, not below
            // 2, so the rows are appended; pageNo 3 gives 2 < 3 and 25 < 20 is false, so the
            // partial last page of 5 is appended; pageNo 4 gives 25 < 30, so no more rows are
            // loaded.
            if (total / pageSize < pageNo) {
                if (total < pageSize * (pageNo - 1)) {
                    mRecyclerView.setNoMore(true);
                } else {
                    // The index of the last existing row is taken before appending, so the scroll
                    // below returns to where the user was.
                    position = datas.size() - 1;
                    List<HotPostModel.RowsBean> rows = hotPostModelBaseResponse.data.rows;
                    for (int i1 = 0; i1 < rows.size(); i1++) {
                        datas.add(rows.get(i1));
                    }
                    // A new adapter is built over the same datas list and set again, so the click
                    // listener has to be attached to each new adapter.
                    mAdapter = new HotPostAdapter(CircleDetailActivity.this, datas);
                    mAdapter.notifyDataSetChanged();
                    mRecyclerView.setAdapter(mAdapter);
                    mRecyclerView.scrollToPosition(position);
                    //RecyclerView 的 item 点击事件
                    mAdapter.setmOnItemClickListener(new HotPostAdapter.OnRecyclerViewItemClickListener() {
                        @Override
                        public void onItemClick(View view) {
                            //查找被点击的item，拿到postid做下一步的操作
                            int position = mRecyclerView.getChildAdapterPosition(view);
                            LogUtils.e(position + "");
                            int postid = datas.get(position - 2).id;
                            int type = datas.get(position - 2).type;
                            Intent intent = new Intent(CircleDetailActivity.this, ImagePostDetailActivity.class);
                            intent.putExtra("id", postid);
                            intent.putExtra("type", type);
                            LogUtils.e("跳到了帖子详情页");
                            startActivityForResult(intent, 0);
                        }
                    });
                }
            } else {
                // Reached while pageNo is at most total / pageSize, that is, the requested page
                // lies within the full pages; its rows are appended the same way.
                position = datas.size() - 1;
                List<HotPostModel.RowsBean> rows = hotPostModelBaseResponse.data.rows;
                for (int i1 = 0; i1 < rows.size(); i1++) {
                    datas.add(rows.get(i1));
                }
                mAdapter = new HotPostAdapter(CircleDetailActivity.this, datas);
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(mAdapter);
                mRecyclerView.scrollToPosition(position);
                //RecyclerView 的 item 点击事件
                mAdapter.setmOnItemClickListener(new HotPostAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        //查找被点击的item，拿到postid做下一步的操作
                        int position = mRecyclerView.getChildAdapterPosition(view);
                        LogUtils.e(position + "");
                        int postid = datas.get(position - 2).id;
                        int type = datas.get(position - 2).type;
                        Intent intent = new Intent(CircleDetailActivity.this, ImagePostDetailActivity.class);
                        intent.putExtra("id", postid);
                        intent.putExtra("type", type);
                        LogUtils.e("跳到了帖子详情页");
                        startActivityForResult(intent, 0);
                    }
                });
            }
        }
    }

    /**
     * Requests the circle's header data for circleid and userid; the reply goes to
     * CircleTopInfoCallback, which builds the header and then requests page 1.
     */
    private void sendHeaderRequest(int circleid) {
        OkGo.post(NetConstant.CircleInfo1)
                .params("circleid", circleid)
                .params("userid", userid)
                .execute(new CircleTopInfoCallback());
    }

    private void initHeaderView() {
        // The header is inflated only once and reused on later refreshes. Every call sets its
        // texts, follow state and listeners again, then requests page 1 of posts as its last step.
        if (mHeaderView == null) mHeaderView = LayoutInflater.from(this).inflate(R.layout.recyclerview_header, (ViewGroup) findViewById(android.R.id.content), false);
        ImageView ivBg = (ImageView) mHeaderView.findViewById(R.id.iv_bg);
        TextView tvTitle = (TextView) mHeaderView.findViewById(R.id.tv_title);
        TextView tvPartnum = (TextView) mHeaderView.findViewById(R.id.tv_partnum);
        Button btFollow = (Button) mHeaderView.findViewById(R.id.bt_follow);
        FrameLayout circleInfo = (FrameLayout) mHeaderView.findViewById(R.id.circle_info);
        //返回按钮
        ImageView ivBack = (ImageView) mHeaderView.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow in the header closes this screen.
                finish();
            }
        });
        ImageView ivShare = (ImageView) mHeaderView.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share icon opens the same CircleInfoActivity, with the same extras, as a tap
                // on the circle info block below.
                Intent intent = new Intent(CircleDetailActivity.this, CircleInfoActivity.class);
                intent.putExtra("photo", photo + "");
                intent.putExtra("userid", userid);
                intent.putExtra("circleid", circleid);
                intent.putExtra("circlename", name);
                intent.putExtra("isopen", true);
                LogUtils.e(photo + "***" + userid + "***" + circleid + "***" + name);
                startActivityForResult(intent, 0);
            }
        });

        // Follow state from the server sets the button's selected flag, and the click handler uses
        // that flag to choose between follow and unfollow.
        if (isfollow == 1) {
            btFollow.setText("已关注");
            btFollow.setTextColor(Color.GRAY);
            btFollow.setSelected(true);
        } else {
            btFollow.setSelected(false);
            btFollow.setText("+关注");
            btFollow.setTextColor(Color.WHITE);
        }

        // Setting the listener again on each header rebuild replaces the previous one on the same
        // button.
        btFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查网络和登录状态
                if (!NetUtils.isConnected(CircleDetailActivity.this)) {
                    ToastUtils.showShort(CircleDetailActivity.this, "请检查您的网络");
                } else {
                    // Uses the islogin field as last read in onCreate or onResume; if not logged
                    // in, the login screen opens with request code 1.
                    if (!islogin) {
                        Intent intent = new Intent(CircleDetailActivity.this, RegistActivity.class);
                        intent.putExtra("key", 0);
                        startActivityForResult(intent, 1);
                    } else {
                        //当前已经关注的时候。
                        if (btFollow.isSelected()) {
                            //取消关注
                            OkGo.post(NetConstant.UnfollowCircle)
                                    .params("userid", userid)
                                    .params("circleid", circleid)
                                    .execute(new UnFollowCallback() {
                                        // Only this three-argument onSuccess handles the reply. It
                                        // switches the button back to the unfollowed look on the
                                        // UI thread without checking the response code.
                                        @Override
                                        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
                                            ToastUtils.showShort(CircleDetailActivity.this, "取消关注成功");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    btFollow.setSelected(false);
                                                    btFollow.setText("+关注");
                                                    btFollow.setTextColor(Color.WHITE);
                                                }
                                            });
                                        }
                                    });
                        } else {
                            //关注
                            OkGo.post(NetConstant.FollowCircle)
                                    .params("userid", userid)
                                    .params("circleid", circleid)
                                    .execute(new FollowCallback() {
                                        // Marks the button as followed on the UI thread once the
                                        // follow request succeeds, without checking the response
                                        // code.
                                        @Override
                                        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
                                            ToastUtils.showShort(CircleDetailActivity.this, "关注成功");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    btFollow.setSelected(true);
                                                    btFollow.setText("已关注");
                                                    btFollow.setTextColor(Color.GRAY);
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                }
            }
        });

        //用服务器返回的圈子信息填充头部
        LogUtils.e(photo + "");
        // The intro text goes into the view named for a participant count.
        tvTitle.setText(name);
        tvPartnum.setText(introduction);
        // The background image is loaded only on the main thread; otherwise it keeps whatever it
        // showed before.
        if (Util.isOnMainThread()) {
            LoadImage.LoadImageContext(photo, this, ivBg, null);
        }

        // Tapping the circle info block opens CircleInfoActivity with the photo, user, circle id
        // and name; a null photo is passed as the text "null".
        circleInfo.setClickable(true);
        circleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将一些数据传递到下一个页面
                Intent intent = new Intent(CircleDetailActivity.this, CircleInfoActivity.class);
                intent.putExtra("photo", photo + "");
                intent.putExtra("userid", userid);
                intent.putExtra("circleid", circleid);
                intent.putExtra("circlename", name);
                intent.putExtra("isopen", true);
                LogUtils.e(photo + "***" + userid + "***" + circleid + "***" + name);
                startActivityForResult(intent, 0);
            }
        });

        TextView detailHotcircle = (TextView) mHeaderView.findViewById(R.id.detail_hotcircle);
        detailHotcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到最热页面
                Intent intent = new Intent(CircleDetailActivity.this, MostPopularActivity.class);
                // The hot-posts link opens MostPopularActivity for this circle.
                intent.putExtra("circleid", circleid);
                startActivityForResult(intent, 0);
            }
        });

        //接下来是处理图片轮播的部分
        BannerView popularBanner = (BannerView) mHeaderView.findViewById(R.id.popular_banner);
        //设置样式
        popularBanner.setBannerStyle(Banner.CIRCLE_INDICATOR_TITLE_INSIDE);


        //放图片地址的集合
        if (hotPostList != null) {
            // Image URLs and titles are added in the same order, so index i of each list belongs
            // to hotPostList entry i. If hotPostList is null the banner gets no images.
            List<String> bannerList = new ArrayList<>();
            //放标题的集合
            final ArrayList<String> titlelist = new ArrayList<>();
            for (int i = 0; i < hotPostList.size(); i++) {
                bannerList.add(hotPostList.get(i).coverimg);
                titlelist.add(hotPostList.get(i).title);
            }

            popularBanner.setBannerTitle(titlelist);
            //设置图片集合
            popularBanner.setImages(bannerList, null);
            //设置轮播图时间
            popularBanner.setDelayTime(2000);
        }

        //轮播的点击事件，点击过后跳转到帖子详情页
        popularBanner.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // The code treats the banner position as 1-based, so position 1 opens hotPostList
                // index 0.
                int id = hotPostList.get(position - 1).id;
                int type = hotPostList.get(position - 1).type;
                String title = hotPostList.get(position - 1).title;
                startactivity(id, 0, 0, type, title);
            }
        });
        //轮播设置之后，请求下面的数据
        sendPostRequest(circleid);
    }

    /**
     * Opens the post detail screen with only the id and type; the other parameters are not put
     * into the intent.
     */
    private void startactivity(int id, int isactive, int activetype, int type, String title) {
        Intent intent = new Intent(CircleDetailActivity.this, ImagePostDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        LogUtils.e("跳到了帖子详情页");
        startActivityForResult(intent, 0);
    }

    /**
     * Its one-argument onSuccess is empty; the follow button subclasses it and overrides the
     * three-argument onSuccess to update the button.
     */
    private class UnFollowCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {

        }
    }

    /**
     * Used the same way as UnFollowCallback. Its onError is empty and does not call super, so a
     * failed follow request shows nothing and leaves the button unchanged.
     */
    public class FollowCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {

        }

        @Override
        public void onError(Call call, Response response, Exception e) {

        }
    }

    public class CircleTopInfoCallback extends JsonCallback<BaseResponse<CircleTopModel>> {
        @Override
        public void onSuccess(BaseResponse<CircleTopModel> circleTopModelBaseResponse, Call call, Response response) {
            // Ends the refresh state whether it came from a pull or from initView's refresh(),
            // then stores the circle fields that initHeaderView reads.
            mRecyclerView.refreshComplete();
            name = circleTopModelBaseResponse.data.name;
            introduction = circleTopModelBaseResponse.data.introduction;
            photo = circleTopModelBaseResponse.data.photo;
            isfollow = circleTopModelBaseResponse.data.isfollow;
            hotPostList = circleTopModelBaseResponse.data.hotPostList;
            // The header is built only after all the fields above are set, because initHeaderView
            // reads them directly.
            initHeaderView();
        }
    }

    /**
     * Handles a first-page reply. The first such reply builds the list through initView; later
     * replies, from refresh or a post event, swap in a new adapter over the new rows.
     */
    public class CircleBottomInfoCallback extends JsonCallback<BaseResponse<HotPostModel>> {
        @Override
        public void onSuccess(BaseResponse<HotPostModel> circleBottomModelBaseResponse, Call call, Response response) {
            // total is updated on every first-page reply, so load-more decisions follow the latest
            // count.
            total = circleBottomModelBaseResponse.data.total;
            position = datas.size() - 1;
            if (mAdapter != null) {
                // datas now points to the server's row list. The list cleared in getMessage is
                // replaced rather than filled, and load-more appends to this new list.
                datas = circleBottomModelBaseResponse.data.rows;
                mAdapter = new HotPostAdapter(CircleDetailActivity.this, datas);
                mAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(mAdapter);
                //RecyclerView 的 item 点击事件
                mAdapter.setmOnItemClickListener(new HotPostAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        //查找被点击的item，拿到postid做下一步的操作
                        int position = mRecyclerView.getChildAdapterPosition(view);
                        LogUtils.e(position + "");
                        int postid = datas.get(position - 2).id;
                        int type = datas.get(position - 2).type;
                        Intent intent = new Intent(CircleDetailActivity.this, ImagePostDetailActivity.class);
                        intent.putExtra("id", postid);
                        intent.putExtra("type", type);
                        LogUtils.e("跳到了帖子详情页");
                        startActivityForResult(intent, 0);
                    }
                });
            } else {
                // The list is still unset at this point, so datas must hold the rows before
                // initView builds the adapter over it.
                datas = circleBottomModelBaseResponse.data.rows;
                initView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in onCreate, so no PostMessageEvent reaches
        // a destroyed activity.
        super.onDestroy();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        if (Util.isOnMainThread()) {
            // Pauses Glide requests for the application-context request manager, only when called
            // on the main thread.
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }
}
