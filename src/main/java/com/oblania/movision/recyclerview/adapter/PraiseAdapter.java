/*
 * Shows a list of like records in two row layouts: a like on a comment, or a like on a post.
 * getItemViewType returns 1 when a record's ctype is 1 and 2 otherwise, and onCreateViewHolder
 * picks the comment or post holder by the same test. onBindViewHolder fills in the liker's avatar,
 * nickname and time and a fixed action label. It then shows either the first liked comment, or the
 * first liked post's title, subtitle and cover. Taps on the avatar or nickname, and on a post
 * row's content area, go to the OnClickListener with the row's bound position.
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
import com.oblania.movision.bean.ZanListModel;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.utils.LogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Held by reference from the constructor, so later changes to the list need a notify call
     * before they show.
     */
    private List<ZanListModel.RowsBean> datas;
    private Context mContext;
    private OnClickListener clickListener;

    public PraiseAdapter(Context mContext, List<ZanListModel.RowsBean> datas) {
        this.datas = datas;
        this.mContext = mContext;
    }

    /**
     * Must be set before rows are bound, because click listeners are attached only when this is
     * non-null at bind time.
     */
    public PraiseAdapter setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            // Inflated without a parent, so the root's layout_width and layout_height attributes
            // from the XML are not turned into layout params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_zan_comment, null);
            holder = new CommentViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_zan_post, null);
            holder = new PostViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof CommentViewHolder) {
            ZanListModel.UserBean user = datas.get(position).user;
            LogUtils.e(user + "");
            LogUtils.e(user.photo);
            // The avatar is loaded by URL from the liker's user record.
            Glide.with(mContext).load(datas.get(position).user.photo).into(((CommentViewHolder) holder).userPic);
            ((CommentViewHolder) holder).nickname.setText(datas.get(position).user.nickname + "");
            ((CommentViewHolder) holder).updateTime.setText(DateUtils.translateDate(Long.valueOf(datas.get(position).intime)));
            ((CommentViewHolder) holder).zan.setText("赞了这条评论");
            ((CommentViewHolder) holder).zanComment.setText(datas.get(position).comment.get(0).content);
            // Only the avatar and nickname are clickable on a comment row; its content area gets
            // no listener here.
            if (clickListener != null) {
                ((CommentViewHolder) holder).userPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured at bind time, not one read when the click
                        // happens.
                        clickListener.onUserClick(position);
                    }
                });
                ((CommentViewHolder) holder).nickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });
            }
        } else if (holder instanceof PostViewHolder) {
            Glide.with(mContext).load(datas.get(position).user.photo).into(((PostViewHolder) holder).userPic);
            ((PostViewHolder) holder).nickname.setText(datas.get(position).user.nickname);
            ((PostViewHolder) holder).updateTime.setText(DateUtils.translateDate(Long.valueOf(datas.get(position).intime)));
            ((PostViewHolder) holder).zan.setText("赞了这个帖子");
            ((PostViewHolder) holder).postTitle.setText("" + datas.get(position).posts.get(0).title);
            // Visibility is set in both branches because holders are recycled, and a row may still
            // be hidden from an earlier record that had no subtitle.
            if (datas.get(position).posts.get(0).subtitle == null)
                ((PostViewHolder) holder).postContent.setVisibility(View.GONE);
            else {
                ((PostViewHolder) holder).postContent.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).postContent.setText("" + datas.get(position).posts.get(0).subtitle);
            }
            // Loads the cover image of the first post in the record into the row's post image.
            Glide.with(mContext).load(datas.get(position).posts.get(0).coverimg).into(((PostViewHolder) holder).postImg);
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
                        // A tap on the content area reports the bound position as a post click.
                        clickListener.onPostClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only ctype 1 selects the comment layout; every other value, including unknown ones, uses
        // the post layout.
        if (datas.get(position).ctype == 1) {
            LogUtils.e(datas.get(position).ctype + "");
            return 1;
        }
        LogUtils.e(datas.get(position).ctype + "");

        return 2;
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
     * Holds a liked-comment row; here the avatar is a CircleImageView.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView userPic;
        private final TextView nickname;
        private final TextView updateTime;
        private final TextView zan;
        private final RelativeLayout zanContent;
        private final TextView zanComment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            userPic = (CircleImageView) itemView.findViewById(R.id.user_picture_img);
            nickname = (TextView) itemView.findViewById(R.id.user_nickname);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            zan = (TextView) itemView.findViewById(R.id.zan);
            zanContent = (RelativeLayout) itemView.findViewById(R.id.zan_content);
            zanComment = (TextView) itemView.findViewById(R.id.zan_commmet);
        }
    }

    /**
     * Holds a liked-post row. Its views use the same ids as the comment holder for the shared
     * avatar, nickname, time and label views.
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
