/*
 * Shows a list of reward records, each giving points on a post, and every record uses one
 * post-style row layout. onBindViewHolder fills in the rewarder's avatar, nickname and time, a
 * label with the points amount, and the first post's title, optional subtitle and cover image.
 * Taps on the avatar, the nickname or the content area go to the OnClickListener with the position
 * captured when the row was bound.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblania.movision.R;
import com.oblania.movision.bean.RewardModel;
import com.oblania.movision.utils.DateUtils;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Held by reference from the constructor, so later changes to the list need a notify call
     * before they show.
     */
    private List<RewardModel.RowsBean> datas;
    private Context mContext;
    private OnClickListener clickListener;

    public RewardAdapter(Context mContext, List<RewardModel.RowsBean> datas) {
        this.datas = datas;
        this.mContext = mContext;
    }


    /**
     * Returns this for chaining. It must be set before rows are bound, because listeners are
     * attached only when this is non-null at bind time.
     */
    public RewardAdapter setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
            // Every row uses the same layout and holder regardless of viewType, and it is inflated
            // without a parent view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_zan_post, null);
            holder = new PostViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // A record with no photo URL gets the default avatar drawable first.
        if (datas.get(position).photo == null)
            ((PostViewHolder) holder).userPic.setImageResource(R.drawable.user_default_pic);
        Glide.with(mContext).load(datas.get(position).photo).into(((PostViewHolder) holder).userPic);
        ((PostViewHolder) holder).nickname.setText(datas.get(position).nickname);
        ((PostViewHolder) holder).updateTime.setText(DateUtils.translateDate(Long.valueOf(datas.get(position).intime)));
        ((PostViewHolder) holder).zan.setText("打赏了" + datas.get(position).points + "积分");
        ((PostViewHolder) holder).postTitle.setText(datas.get(position).posts.get(0).title);
        // Both branches set visibility, so a recycled row hidden for an earlier record without a
        // subtitle shows again when needed.
        if (datas.get(position).posts.get(0).subtitle == null)
            ((PostViewHolder) holder).postContent.setVisibility(View.GONE);
        else {
            ((PostViewHolder) holder).postContent.setVisibility(View.VISIBLE);
            ((PostViewHolder) holder).postContent.setText("" + datas.get(position).posts.get(0).subtitle);
        }
        Glide.with(mContext).load(datas.get(position).posts.get(0).coverimg).into(((PostViewHolder) holder).postImg);
        // Avatar and nickname taps report a user click and content-area taps report a post click,
        // each with the position captured at bind time.
        if (clickListener != null) {
            ((PostViewHolder) holder).userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onUserClick(position);
                }
            });
            ((PostViewHolder) holder).nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onUserClick(position);
                }
            });
            ((PostViewHolder) holder).zanContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onPostClick(position);
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Inflates the same item_zan_post layout as the like list's post rows, so it looks up the same
     * view ids.
     */
    class PostViewHolder extends RecyclerView.ViewHolder {
        private final ImageView userPic;
        private final TextView nickname;
        private final TextView updateTime;
        private final TextView zan;
        private final RelativeLayout zanContent;
        private final TextView postTitle;
        private final TextView postContent;
        private final ImageView postImg;

        public PostViewHolder(View itemView) {
            super(itemView);
            userPic = (ImageView) itemView.findViewById(R.id.user_picture_img);
            nickname = (TextView) itemView.findViewById(R.id.user_nickname);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            zan = (TextView) itemView.findViewById(R.id.zan);
            zanContent = (RelativeLayout) itemView.findViewById(R.id.zan_content);
            postTitle = (TextView) itemView.findViewById(R.id.post_title);
            postContent = (TextView) itemView.findViewById(R.id.post_content);
            postImg = (ImageView) itemView.findViewById(R.id.post_img);
        }
    }

    /**
     * Both callbacks receive the position the row had when it was bound.
     */
    public interface OnClickListener {
        void onPostClick(int position);

        void onUserClick(int position);
    }
}
