/*
 * Binds a post detail screen into a RecyclerView: a header row with cover, title, author, date and
 * circle follow button, then one row per PostContent item (text, image or video cover), then a
 * bottom row with the reward summary and four hot circles. getItemViewType maps adapter positions
 * to view types, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it
 * from postContentList and postDetailBean. The bound header holder is kept in a field so that
 * initFollowState and the follow callbacks can restyle its button later. Video cover URLs are
 * fetched once per vid and cached in coverUrls, and follow status is written back into
 * postDetailBean.data.isfollow so a rebind shows the last successful result.
 */
package com.oblania.movision.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.oblania.movision.R;
import com.oblania.movision.activity.CircleDetailActivity;
import com.oblania.movision.activity.CircleInfoActivity;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.RewardActivity;
import com.oblania.movision.activity.TouchScaleImgActivity;
import com.oblania.movision.activity.UserInfoActivity;
import com.oblania.movision.activity.VideoPlayActivity;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.PostContent;
import com.oblania.movision.bean.PostDetailBean;
import com.oblania.movision.bean.VideoBean;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class ImagePostDetailAdapter extends RecyclerView.Adapter {
    private ImagePostDetailActivity mContext;
    private ArrayList<PostContent> postContentList;
    /**
     * Screen width in pixels and 10dp in pixels, both set by getScreenWidth from the constructor;
     * image rows are sized from them.
     */
    private int mScreenWidth;
    private int mTenDp;
    /**
     * Last bound header holder; initFollowState and both follow callbacks write to its button, so
     * they rely on the header having been bound first.
     */
    private HeaderViewHolder mHeaderViewHolder;
    private BottomViewHolder mBottomViewHolder;
    private PostDetailBean postDetailBean;
    /**
     * Player views whose lifecycle setStop, setResume and setDestroy forward to, skipping null
     * entries.
     */
    List<AliyunVodPlayerView> player = new ArrayList<>();
    protected boolean isScrolling = false;
    boolean islogin;
    private String userid;
    private int circleid;
    private int postid;
    private String vid;
    private MyVideoPlayViewHolder myVideoPlayViewHolder;
    private String coverURL;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Cover image URL per video id; an entry is added only when a play-auth reply succeeds, so a
     * vid whose request failed is fetched again on its next bind.
     */
    private HashMap<String, String> coverUrls = new HashMap<>();
    /**
     * Read at the content index (position - 1) when an image row is tapped, so it needs an entry
     * at every index an image row can have.
     */
    private int[] img;
    private MyImgViewHolder mMyImgViewHolder;
    /**
     * Read at indices 0 to 3 by bottomViewShow and the bottom click handlers, so it must hold at
     * least four circles when the bottom row binds.
     */
    private final List<PostDetailBean.DataBean.HotcirclelistBean> hotcirclelist;
    private String title;

    /**
     * postDetailBean and its data must be non-null, because hotcirclelist is read from it here;
     * screen metrics are computed once, at construction.
     */
    public ImagePostDetailAdapter(ImagePostDetailActivity mContext, ArrayList<PostContent> postContentList, PostDetailBean postDetailBean, boolean islogin, String userid, int circleid, int postid, int img[]) {
        this.mContext = mContext;
        this.postContentList = postContentList;
        this.postDetailBean = postDetailBean;
        this.islogin = islogin;
        this.userid = userid;
        this.circleid = circleid;
        this.postid = postid;
        this.img = img;
        hotcirclelist = postDetailBean.data.hotcirclelist;
        getScreenWidth();

    }

    /**
     * Worked example with three content items: position 0 gives 4, position 2 gives the type of
     * postContentList item 1, and position 4 gives 5.
     */
    @Override
    public int getItemViewType(int position) {
        // 4 = header, 5 = bottom, otherwise the content item's own type
        return position == 0 ? 4 : position == postContentList.size()+1 ? 5 : postContentList.get(position - 1).type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View mHeaderView;
        View mBottomView;
        // Types 0, 1 and 2 come from PostContent.type (text, image, video cover); any other type
        // leaves holder null.
        switch (viewType) {
            //头部
            case 4:
                mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.activity_image_post_header, null);
                holder = new HeaderViewHolder(mHeaderView);
                break;
            //尾部

            case 5:
                mBottomView = LayoutInflater.from(mContext).inflate(R.layout.activity_image_post_bottom, null);
                holder = new BottomViewHolder(mBottomView);
                break;

            case 1:
                View imageview = LayoutInflater.from(mContext).inflate(R.layout.item_image_post_detail2, null);
                holder = new MyImgViewHolder(imageview);
                break;
            case 2:
                View vp = LayoutInflater.from(mContext).inflate(R.layout.video_player_test, null);
                holder = new MyVideoPlayViewHolder(vp);
                break;
            case 0:
                View textview = LayoutInflater.from(mContext).inflate(R.layout.item_image_post_detail, null);
                holder = new MyTextViewHolder(textview);
                break;

        }
        return holder;
    }


    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // posit is the content index; for the header row it is -1, but the header branch never
        // uses it.
        final int posit = position - 1;
        int size = postContentList.size();
        // Positions 0 through size (header and content) take this branch; only size+1, the bottom
        // row, falls to the else branch.
        if (position < size + 1) {
            if (holder instanceof ImagePostDetailAdapter.MyImgViewHolder) {
                mMyImgViewHolder = (ImagePostDetailAdapter.MyImgViewHolder) holder;
                String wh = postContentList.get(posit).wh;
                String mUrl = postContentList.get(posit).value;
                ViewGroup.LayoutParams layoutParams = mMyImgViewHolder.iv.getLayoutParams();
                // rate is source height over width; it stays 1, giving a square box, when wh is
                // null or cannot be split and parsed.
                float rate = 1;
                try {

                    // The separator is the multiplication sign ×, not the letter x, so "1080x720"
                    // does not split into two parts and leaves rate at 1.
                    String[] split = wh.split("×");//分割常数x值
                    int width = Integer.parseInt(split[0]);//图片宽度

                    rate = (1.0f * Integer.parseInt(split[1])) / width;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Worked example: screen 1080px and 10dp = 30px give width 1020; wh "1080×720"
                // gives rate 0.667 and height (int)(680.0 + 0.5) = 680, with the 0.5 rounding to
                // the nearest pixel.
                layoutParams.width = mScreenWidth - (2 * mTenDp);
                layoutParams.height = (int) (layoutParams.width * rate + 0.5f);
                Glide.with(mContext).load(mUrl).into(mMyImgViewHolder.iv);
                mMyImgViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // posit is captured as final, so each listener keeps its own row index
                        // even after mMyImgViewHolder is reassigned by a later bind.
                        Intent intent = new Intent(mContext, TouchScaleImgActivity.class);
                        intent.putExtra("position", img[posit]);
                        intent.putExtra("postid",postid);
                        mContext.startActivity(intent);
                    }
                });
            }
            if (holder instanceof ImagePostDetailAdapter.MyTextViewHolder) {
                ((ImagePostDetailAdapter.MyTextViewHolder) holder).tv.setText(postContentList.get(posit).value);
            }

            if (holder instanceof MyVideoPlayViewHolder) {
                myVideoPlayViewHolder = (MyVideoPlayViewHolder) holder;
                // The vid field is overwritten on every video bind; itemVid below captures this
                // row's value for its own click listener.
                vid = postContentList.get(position - 1).value;
                // The first bind of a vid starts a network fetch, and later binds load the cached
                // cover directly.
                if (!coverUrls.containsKey(vid)) {
                    getData(vid, myVideoPlayViewHolder);
                } else {
                    Glide.with(mContext).load(coverUrls.get(vid))
                            .into(myVideoPlayViewHolder.videoPlayer);
                }
                final String itemVid = vid;
                myVideoPlayViewHolder.videoPlayer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, VideoPlayActivity.class);
                        intent.putExtra("vid", itemVid);
                        mContext.startActivity(intent);
                    }
                });
            }
            // headerViewShow must run before initFollowState, because it stores the holder whose
            // button initFollowState styles.
            if (holder instanceof ImagePostDetailAdapter.HeaderViewHolder) {
                headerViewShow((HeaderViewHolder) holder);
                initFollowState();
                mHeaderViewHolder.tvWriter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent7 = new Intent(mContext, UserInfoActivity.class);
                        int userid1 = postDetailBean.data.userid;
                        intent7.putExtra("userid", userid1 + "");
                        intent7.putExtra("key", 1);
                        mContext.startActivityForResult(intent7, 0);
                    }
                });
                mHeaderViewHolder.ivCircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent6 = new Intent(mContext, CircleInfoActivity.class);
                        intent6.putExtra("circleid", postDetailBean.data.circleid);
                        intent6.putExtra("userid", userid);
                        intent6.putExtra("isopen", true);
                        intent6.putExtra("photo", postDetailBean.data.maylikeimg);
                        intent6.putExtra("circlename", postDetailBean.data.circlename);
                        mContext.startActivity(intent6);
                    }
                });
                mHeaderViewHolder.tvShootCircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent5 = new Intent(mContext, CircleDetailActivity.class);
                        intent5.putExtra("circleid", postDetailBean.data.circleid);
                        mContext.startActivity(intent5);
                    }
                });

                // Order of checks: with no network a toast is shown; a logged-out user is sent to
                // the activity's login; otherwise the button's selected state, set from isfollow
                // or by the last callback, chooses unfollow or follow.
                mHeaderViewHolder.btFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                              /*检查网络是否可用*/
                        if (!NetUtils.isConnected(mContext)) {
                            ToastUtils.showShort(mContext, "请检查您的网络");
                        } else {
                            if (!islogin) {
                                mContext.setLogin();
                            } else if (mHeaderViewHolder.btFollow.isSelected()) {
                                sendUnFollowRequest();

                            } else {
                                sendFollowRequest();

                            }
                        }

                    }
                });

            }
        } else if (holder instanceof ImagePostDetailAdapter.BottomViewHolder) {
            // Reached only for position size+1; bottomViewShow fills the four hot circles and
            // returns the same holder.
            mBottomViewHolder = bottomViewShow((BottomViewHolder) holder);
            List<PostDetailBean.DataBean.RewardpersonnicknameBean> rewardpersonnickname = postDetailBean.data.rewardpersonnickname;
            // nameList.toString() gives the names bracketed and comma-separated, so nicknames A
            // and B with rewardsum 2 produce "[A, B]" then the count text; the count comes from
            // rewardsum, not from the list size.
            if (rewardpersonnickname.size() != 0) {
                ArrayList<String>nameList = new ArrayList<>();
                for (int i = 0; i<rewardpersonnickname.size(); i++) {
                    if(i!=rewardpersonnickname.size()-1){
                        nameList.add(rewardpersonnickname.get(i).nickname);
                    }else if(i==rewardpersonnickname.size()-1){
                        nameList.add(rewardpersonnickname.get(i).nickname+"");
                    }

                }
                mBottomViewHolder.tvPeople.setText(nameList.toString()+"共"+postDetailBean.data.rewardsum+"人打赏");

            } else {
                // With no rewards yet, the label becomes a plain reward prompt in white at 18sp.
                mBottomViewHolder.tvPeople.setText("打赏");
                mBottomViewHolder.tvPeople.setTextColor(Color.WHITE);
                mBottomViewHolder.tvPeople.setTextSize(18);
            }
            mBottomViewHolder.ibReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Authors cannot reward their own post; userid is compared as a string against
                    // the post's numeric author id turned into text.
                    if (!islogin) {
                        mContext.setLogin();
                    } else if (userid.equals("" + postDetailBean.data.userid)) {
                        showCustomToast();

                    } else {
                        Intent intent = new Intent(mContext, RewardActivity.class);
                        intent.putExtra("title", postDetailBean.data.title);
                        intent.putExtra("nickname", postDetailBean.data.nickname);
                        intent.putExtra("postid", postid);
                        mContext.startActivity(intent);
                    }

                }
            });
            // Each of the four circle images opens CircleDetailActivity for the hotcirclelist
            // entry at the matching index, 0 to 3.
            mBottomViewHolder.ivOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, CircleDetailActivity.class);
                    intent1.putExtra("circleid", postDetailBean.data.hotcirclelist.get(0).id);
                    System.out.println(postDetailBean.data.hotcirclelist.get(0).id);
                    mContext.startActivity(intent1);
                }
            });
            mBottomViewHolder.ivTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, CircleDetailActivity.class);
                    intent1.putExtra("circleid", postDetailBean.data.hotcirclelist.get(1).id);
                    System.out.println(postDetailBean.data.hotcirclelist.get(1).id);
                    mContext.startActivity(intent1);
                }
            });
            mBottomViewHolder.ivThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, CircleDetailActivity.class);
                    intent1.putExtra("circleid", postDetailBean.data.hotcirclelist.get(2).id);
                    System.out.println(postDetailBean.data.hotcirclelist.get(2).id);
                    mContext.startActivity(intent1);
                }
            });
            mBottomViewHolder.ivFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(mContext, CircleDetailActivity.class);
                    intent1.putExtra("circleid", postDetailBean.data.hotcirclelist.get(3).id);
                    System.out.println(postDetailBean.data.hotcirclelist.get(3).id);
                    mContext.startActivity(intent1);
                }
            });
        }


    }

    @NonNull
    private BottomViewHolder bottomViewShow(BottomViewHolder holder) {
        Glide.with(mContext).load(hotcirclelist.get(0).maylikeimg).into(holder.ivOne);
        holder.tvOne.setText(hotcirclelist.get(0).name);
        Glide.with(mContext).load(hotcirclelist.get(1).maylikeimg).into(holder.ivTwo);
        holder.tvTwo.setText(hotcirclelist.get(1).name);
        Glide.with(mContext).load(hotcirclelist.get(2).maylikeimg).into(holder.ivThree);
        holder.tvThree.setText(hotcirclelist.get(2).name);
        Glide.with(mContext).load(hotcirclelist.get(3).maylikeimg).into(holder.ivFour);
        holder.tvFour.setText(hotcirclelist.get(3).name);
        return holder;
    }

    /**
     * Toast with a custom layout, centered on screen, shown when the viewer tries to reward their
     * own post.
     */
    private void showCustomToast() {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View rootView = layoutInflater.inflate(R.layout.toast_custom1, null);

        TextView textView = (TextView) rootView.findViewById(R.id.tv);
        textView.setText("这是您自己的帖子,您不能打赏");

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(rootView);//Toast的布局
        toast.setDuration(Toast.LENGTH_LONG);//Toast的时长
        toast.show();
    }


    /**
     * isfollow "1" means followed, and any other value shows the follow prompt; the selected flag
     * set here is what the follow click handler reads.
     */
    private void initFollowState() {
        if (postDetailBean.data.isfollow.equals("1")) {
            mHeaderViewHolder.btFollow.setText("已关注");
            mHeaderViewHolder.btFollow.setTextColor(Color.GRAY);
            mHeaderViewHolder.btFollow.setSelected(true);
        } else {
            mHeaderViewHolder.btFollow.setSelected(false);
            mHeaderViewHolder.btFollow.setText("+关注");
            mHeaderViewHolder.btFollow.setTextColor(Color.WHITE);
        }
    }


    /**
     * Stores holder in mHeaderViewHolder and hides the header's progress bar before filling in the
     * cover, circle image, title, author, date and circle text.
     */
    private void headerViewShow(HeaderViewHolder holder) {
        mHeaderViewHolder = holder;
        mHeaderViewHolder.progressBar.setVisibility(View.GONE);
        Glide.with(mContext).load(postDetailBean.data.coverimg).into(mHeaderViewHolder.ivBg);
        Glide.with(mContext).load(postDetailBean.data.maylikeimg).into(mHeaderViewHolder.ivCircle);
        mHeaderViewHolder.tvTitle.setText(postDetailBean.data.title);
        mHeaderViewHolder.tvWriter.setText(postDetailBean.data.nickname);
        // intime is treated as epoch milliseconds and formatted as year-month-day in the device's
        // default time zone.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        long intime = postDetailBean.data.intime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(intime);
        String format = formatter.format(calendar.getTime());
        mHeaderViewHolder.tvTime.setText(format);
        mHeaderViewHolder.tvShootCircle.setText(postDetailBean.data.circlename);
        mHeaderViewHolder.tvCircleDes.setText(postDetailBean.data.introduction);
    }

    /**
     * Posts vid to the play-auth endpoint and parses the JSON reply with Gson; the cover is loaded
     * into the holder passed in when the request was made.
     */
    private void getData(final String vid, final MyVideoPlayViewHolder holder) {
        OkGo.<String>post(NetConstant.GetVideoPlayAuth + "?")
                .params("vid", vid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        VideoBean videoBean = gson.fromJson(s, VideoBean.class);
                        // A code of 500 is treated as failure and shows a timeout toast; any other
                        // code is read as carrying data.VideoMeta.
                        if (videoBean.code != 500) {
                            VideoBean.DataBean.VideoMetaBean videoMeta = videoBean.data.VideoMeta;
                            coverURL = videoMeta.CoverURL;
                            // Checked again because the same vid can be requested a second time
                            // before the first reply arrives; only the first reply stores a URL
                            // and loads a cover.
                            if (!coverUrls.containsKey(vid)) {
                                coverUrls.put(vid, coverURL);
                                Glide.with(mContext).load(coverURL).
                                        into(holder.videoPlayer);

                            }

                        } else {
                            ToastUtils.showShort(mContext, "请求超时");
                        }
                    }

                });
    }


    @Override
    public int getItemCount() {
        // Two extra rows, header and bottom; with three content items the count is 5, and a null
        // list gives 0, so neither the header nor the bottom is shown.
        return postContentList == null ? 0 : postContentList.size() + 2;
    }

    /**
     * Called from the constructor after mContext is assigned, which it needs for resources and the
     * dp conversion.
     */
    public void getScreenWidth() {
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mTenDp = UIUtils.dp2px(mContext, 10);
    }

    /**
     * Holder for the bottom row; ButterKnife fills the annotated fields from itemView in the
     * constructor.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_one)
        ImageView ivOne;
        @BindView(R.id.iv_two)
        ImageView ivTwo;
        @BindView(R.id.iv_three)
        ImageView ivThree;
        @BindView(R.id.iv_four)
        ImageView ivFour;
        @BindView(R.id.tv_one)
        TextView tvOne;
        @BindView(R.id.tv_two)
        TextView tvTwo;
        @BindView(R.id.tv_three)
        TextView tvThree;
        @BindView(R.id.tv_four)
        TextView tvFour;
        @BindView(R.id.tv_people)
        TextView tvPeople;
        @BindView(R.id.tv_people_sum)
        TextView tvPeopleSum;
        @BindView(R.id.ib_reward)
        ImageButton ibReward;
        @BindView(R.id.textView2)
        TextView textView2;

        private BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the header row; btFollow's selected state carries the follow status between binds
     * and callbacks.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        CircleProgressBar progressBar;
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.frameLayout)
        FrameLayout frameLayout;
        @BindView(R.id.iv_circle)
        ImageView ivCircle;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_writer)
        TextView tvWriter;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_shoot_circle)
        TextView tvShootCircle;
        @BindView(R.id.tv_circle_des)
        TextView tvCircleDes;
        @BindView(R.id.bt_follow)
        Button btFollow;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class MyImgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        private MyImgViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_detail);
        }
    }

    private class MyTextViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        private MyTextViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Video rows show only a cover ImageView; playback opens in VideoPlayActivity when the cover
     * is tapped.
     */
    private class MyVideoPlayViewHolder extends RecyclerView.ViewHolder {
        private ImageView videoPlayer;

        private MyVideoPlayViewHolder(View itemView) {
            super(itemView);
            videoPlayer = (ImageView) itemView.findViewById(R.id.iv_cover);
        }
    }

    /**
     * Sends userid together with the circleid that was passed to the constructor.
     */
    private void sendUnFollowRequest() {
        LogUtils.e(userid + "*****" + circleid);
        OkGo.<String>post(NetConstant.UnfollowCircle)
                .params("userid", userid)
                .params("circleid", circleid)
                .execute(new ImagePostDetailAdapter.UnFollowCallback());
    }

    /**
     * On success, sets isfollow to "0" so a later rebind agrees, then restyles the stored header
     * button as not followed.
     */
    private class UnFollowCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            ToastUtils.showShort(mContext, "取消关注成功");
            postDetailBean.data.isfollow = "0";

            mHeaderViewHolder.btFollow.setSelected(false);
            mHeaderViewHolder.btFollow.setText("+关注");
            mHeaderViewHolder.btFollow.setTextColor(Color.WHITE);


        }
    }

    private void sendFollowRequest() {
        OkGo.<String>post(NetConstant.FollowCircle)
                .params("userid", userid)
                .params("circleid", circleid)
                .execute(new ImagePostDetailAdapter.FollowCallback());
        LogUtils.e(userid + "*****" + circleid);
    }

    /**
     * Counterpart of UnFollowCallback: success sets isfollow to "1" and marks the button selected;
     * onError is empty, so on failure the button keeps its previous state.
     */
    private class FollowCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            ToastUtils.showShort(mContext, "关注成功");
            postDetailBean.data.isfollow = "1";

            mHeaderViewHolder.btFollow.setSelected(true);
            mHeaderViewHolder.btFollow.setText("已关注");
            mHeaderViewHolder.btFollow.setTextColor(Color.GRAY);

        }

        @Override
        public void onError(Call call, Response response, Exception e) {

        }
    }

    /**
     * Forwards onStop to every non-null player view in the list; an empty list does nothing.
     */
    public void setStop() {
        if (player.size() != 0) {
            for (int i = 0; i < player.size(); i++) {
                if (player.get(i) != null)
                    player.get(i).onStop();
            }
        }

    }

    /**
     * Forwards onResume to every non-null player view in the list.
     */
    public void setResume() {
        if (player.size() != 0) {
            for (int i = 0; i < player.size(); i++) {
                if (player.get(i) != null) {
                    player.get(i).onResume();
                }
            }
        }
    }

    /**
     * Forwards onDestroy to every non-null player view; the list itself is not cleared.
     */
    public void setDestroy() {
        if (player.size() != 0) {
            for (int i = 0; i < player.size(); i++) {
                if (player.get(i) != null) {
                    player.get(i).onDestroy();
                }
            }
        }
    }
}
