/*
 * Feeds a RecyclerView with a detail page: position 0 is a header built from ActiveDetailListBean,
 * and every later position maps to mData entry position - 1, shown as text or as an image scaled
 * to screen width. Binding the header stores its holder in headerViewHolder, reads join state from
 * the bean and from SPUtils, and wires the join button. A click may send a join POST whose
 * JoinNowCallback updates the bean and calls partSuccess to repaint the header. Both partSuccess
 * and the callback use headerViewHolder, so they need the header to have been bound first.
 */
package com.oblania.movision.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.activity.ContributeActivity;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.activity.TouchScaleImgActivity;
import com.oblania.movision.bean.ActiveDetailListBean;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.InfoContent;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class ActivityDetailListAdapter extends RecyclerView.Adapter {
    /**
     * Header view type; the item types handled are 0 (text) and 1 or 2 (image), so 4 does not
     * clash with them.
     */
    private static final int TYPE_HEADER = 4;
    private DetailListActivity mContext;
    private List<InfoContent> mData;
    private int mScreenWidth;
    private int mTenDp;
    private ActiveDetailListBean mPostDetailBean;
    /**
     * Holder of the last bound header; set only in onBindViewHolder and read by partSuccess and
     * JoinNowCallback.
     */
    private HeaderViewHolder headerViewHolder;
    private String userid;
    private int postid;
    private int mIsPart;
    private boolean islogin;
    private int mActivefee;

    /**
     * Indexed by item index (position - 1) and passed to the image viewer as its "position" extra.
     */
    private int[] img;
    private int iscontribute;

    public ActivityDetailListAdapter(DetailListActivity mContext, List<InfoContent> data, ActiveDetailListBean postDetailBean, int postid, int[] img) {

        this.mContext = mContext;
        mData = data;
        mPostDetailBean = postDetailBean;
        this.postid = postid;
        this.img = img;
        getScreenWidth();
    }

    @Override
    public int getItemViewType(int position) {//type的获取
        // Position 0 is the header; position 3, for example, reads mData.get(2).type.
        return position == 0 ? TYPE_HEADER : mData.get(position - 1).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than 4, 0, 1 or 2 leaves holder null and returns it.
        if (viewType == TYPE_HEADER){
            View mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.activity_reward_header, null);
            holder = new HeaderViewHolder(mHeaderView);
        } else if (viewType == 0) {
            View textview = LayoutInflater.from(mContext).inflate(R.layout.item_image_post_detail, null);
            holder = new MyTextViewHolder(textview);

        } else if (viewType == 1) {

            View imageview = LayoutInflater.from(mContext).inflate(R.layout.item_image_post_detail2, null);
            holder = new MyImgViewHolder(imageview);
        } else if (viewType == 2) {
            View imageview = LayoutInflater.from(mContext).inflate(R.layout.item_image_post_detail2, null);
            holder = new MyImgViewHolder(imageview);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item index into mData; for the header at position 0 it is -1, and only the header branch
        // runs, which never reads it.
        final int posit = position - 1;
        if (holder instanceof MyImgViewHolder) {
            MyImgViewHolder mMyImgViewHolder = (MyImgViewHolder) holder;
            final String url = mData.get(posit).value;
            String wh = mData.get(posit).wh;
            ViewGroup.LayoutParams layoutParams = mMyImgViewHolder.iv.getLayoutParams();
            // Height / width ratio taken from wh, e.g. "1080×720" gives 0.667; if parsing fails it
            // stays 1, so the image is square.
            float rate = 1;
            try {
                // 按"宽×高"计算图片高宽比
                String[] split = wh.split("×");
                int width = Integer.parseInt(split[0]);
                rate = 1f * Integer.parseInt(split[1]) / width;

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Width fills the screen minus 10 dp on each side: with a 1080 px screen and 10 dp =
            // 30 px, width is 1020, and a 0.667 ratio gives height (int)(680 + 0.5) = 680.
            layoutParams.width = mScreenWidth - mTenDp * 2;
            layoutParams.height = (int) (layoutParams.width * rate + 0.5f);
            Glide.with(mContext).load(url).into(mMyImgViewHolder.iv);
            mMyImgViewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TouchScaleImgActivity.class);
                    intent.putExtra("imageViewUrl", url);
                    intent.putExtra("position", img[posit]);
                    intent.putExtra("postid", postid);
                    mContext.startActivity(intent);

                }
            });

        }
        if (holder instanceof MyTextViewHolder) {
            ((MyTextViewHolder) holder).tv.setText(mData.get(posit).value);
        }

        if (holder instanceof HeaderViewHolder) {
            headerViewHolder = (HeaderViewHolder) holder;
            Glide.with(mContext).load(mPostDetailBean.data.coverimg).into(headerViewHolder.mIvBg);
            headerViewHolder.mTvTitle.setText(mPostDetailBean.data.title);
            headerViewHolder.mTvJoin.setText("已参与  " + mPostDetailBean.data.partsum);
            // Time left until the end in milliseconds. Zero marks the activity as ended below.
            long time = Math.max(0, mPostDetailBean.data.endtime - System.currentTimeMillis());
            // Rounds to the nearest day: 2.6 days of milliseconds gives 3.1, cast to 3.
            int days = (int) (time / (1000 * 60 * 60 * 24) + 0.5f);
            headerViewHolder.mEndparttime.setText(days + "天");
            mIsPart = mPostDetailBean.data.isPart;
            mActivefee = mPostDetailBean.data.activefee;
            iscontribute = mPostDetailBean.data.iscontribute;
            // Login state and user id are read from SPUtils on each header bind; userid keeps its
            // old value when not logged in.
            islogin = (boolean) SPUtils.get(mContext, "islogin", islogin);
            if (islogin) {
                userid = (String) SPUtils.get(mContext, "userid", "");
            }
            // A stored "iscontribute" flag of true paints the joined state, and shows the success
            // toast, each time the header is bound.
            boolean iscontribute1 = (boolean) SPUtils.get(mContext, "iscontribute", false);
            if (iscontribute1) {
                partSuccess();
            }
            // An ended activity gets the grey "已结束" look and no click listener; a running one
            // where isPart is not 0 gets the grey joined look instead.
            if (time != 0) {
                if (mIsPart == 0) {//未参与
                    headerViewHolder.mJoinNowBG.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // No network stops here with a toast; when not logged in, the click
                            // hands off to the activity's setLogin.
                            if (!NetUtils.isConnected(mContext)) {
                                ToastUtils.showShort(mContext, "请检查您的网络");
                                return;
                            }
                            if (!islogin) {
                                mContext.setLogin();
                            } else {
                                // Fee 0 with contribute 0 joins directly; a fee with contribute 0
                                // only shows the paid-activity toast; fee 0 with contribute 1
                                // opens ContributeActivity with the postid; every other pair, such
                                // as fee 5 with contribute 1, also sends the join request.
                                if (mActivefee == 0 && iscontribute == 0) {
                                    sendJoinNowRequest();
                                } else if (mActivefee > 0 && iscontribute == 0) {
                                    ToastUtils.showShort(mContext, "此活动需要付费,请联系我们进行付费,然后参与活动");
                                } else if (mActivefee == 0 && iscontribute == 1) {
                                    Intent intent = new Intent(mContext, ContributeActivity.class);
                                    intent.putExtra("postid", postid);
                                    mContext.startActivity(intent);
                                } else {
                                    sendJoinNowRequest();
                                }


                            }
                        }
                    });
                } else {
                    headerViewHolder.mJoinNow.setText("已报名");
                    headerViewHolder.mJoinNow.setTextColor(Color.WHITE);
                    headerViewHolder.mJoinNowBG.setBackgroundColor(Color.GRAY);
                }
            } else {
                headerViewHolder.mJoinNow.setText("已结束");
                headerViewHolder.mJoinNow.setTextColor(Color.WHITE);
                headerViewHolder.mJoinNowBG.setBackgroundColor(Color.GRAY);
            }
        }
    }

    /**
     * Posts userid and postid to the join endpoint; the reply goes to JoinNowCallback.
     */
    private void sendJoinNowRequest() {

        OkGo.post(NetConstant.HOST + "/post/partActive?")
                .params("userid", userid)
                .params("postid", postid)
                .execute(new JoinNowCallback());

        LogUtils.e(userid + "*****" + postid);

    }

    /**
     * Caches the screen width in pixels and 10 dp in pixels for image sizing in onBindViewHolder.
     */
    public void getScreenWidth() {
        mScreenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mTenDp = UIUtils.dp2px(mContext, 10);
    }

    /**
     * 接口成功回调后刷新页面UI
     */
    private void partSuccess() {
        headerViewHolder.mTvJoin.setText("已参与  " + mPostDetailBean.data.partsum);
        ToastUtils.showShort(mContext, "报名成功");
        headerViewHolder.mJoinNow.setText("已报名");
        headerViewHolder.mJoinNow.setTextColor(Color.WHITE);
        headerViewHolder.mJoinNowBG.setBackgroundColor(Color.GRAY);

    }

    @Override
    public int getItemCount() {
        // Null data gives 0 rows, so not even the header is shown; otherwise there is one extra
        // row for the header.
        return mData == null ? 0 : mData.size() + 1;
    }


    public class MyTextViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyTextViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
        }
    }

    public class MyImgViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        public MyImgViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_detail);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_bg)
        ImageView mIvBg;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_join)
        TextView mTvJoin;
        @BindView(R.id.stopday)
        LinearLayout mStopday;
        @BindView(R.id.tv_endparttime)
        TextView mEndparttime;
        @BindView(R.id.tv_join_now)
        TextView mJoinNow;
        @BindView(R.id.view_join_bg)
        View mJoinNowBG;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Handles the join POST reply; a code other than 200 shows the server message and leaves the
     * header unchanged.
     */
    public class JoinNowCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            if (repData.code != 200) {
                ToastUtils.showShort(mContext, repData.message);
                return;
            }
            // Joined: the header shows it when bound again, and the button sends no second join.
            mPostDetailBean.data.isPart = 1;
            headerViewHolder.mJoinNowBG.setOnClickListener(null);
            partSuccess();

        }

        @Override
        public void onError(Call call, Response response, Exception e) {
        }
    }
}
