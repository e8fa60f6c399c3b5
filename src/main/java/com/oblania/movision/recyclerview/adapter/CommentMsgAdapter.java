/*
 * Shows message rows in one of two layouts: rows with a non-empty commentVos show the newest entry
 * of that list, and the rest show the first entry of post with its title, subtitle and cover.
 * getItemViewType returns 1 or 2, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder and fills it from the row at that position. Avatars and cover
 * images load through Glide. When a listener has been set, taps on the avatar, nickname and reply
 * text, and on a post row's content area, are forwarded with the row position.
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
import com.oblania.movision.bean.CommentMsgModel;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows message rows of two kinds: entries with a non-empty commentVos use the comment layout,
 * and all others use the post layout.
 */
public class CommentMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnLongClickListener,View.OnClickListener {

    /**
     * The empty list is replaced by the constructor's argument, which is then held by reference.
     */
    private List<CommentMsgModel.RowsBean>datas=new ArrayList<>();
    private Context mContext;
    private OnClickListener clickListener;

    public CommentMsgAdapter(Context mContext,List<CommentMsgModel.RowsBean> datas) {
        this.datas = datas;
        this.mContext=mContext;
    }

    /**
     * Returns this for chaining. Only rows bound after this call get tap handlers.
     */
    public CommentMsgAdapter setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // Type 1 gets the comment layout, and every other value (in practice 2) gets the post
        // layout.
        if(viewType==1) {
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_zan_comment,null);
            holder=new CommentViewHolder(view);
        }else {
            View view=LayoutInflater.from(mContext).inflate(R.layout.item_zan_post,null);
            holder=new PostViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof CommentViewHolder){

            // The row is read once here, and the post branch below reads it through datas.get each
            // time.
            CommentMsgModel.RowsBean rowsBean=datas.get(position);
            // Only null selects the default picture, so any other value, including an empty
            // string, goes to Glide.
            if(rowsBean.user.photo==null) {
                ((CommentViewHolder) holder).userPic.setImageResource(R.drawable.user_default_pic);
            }else {
                Glide.with(mContext).load(rowsBean.user.photo).into(((CommentViewHolder) holder).userPic);
            }
            ((CommentViewHolder) holder).nickname.setText(rowsBean.user.nickname);
            ((CommentViewHolder) holder).updateTime.setText(DateUtils.translateDate(rowsBean.intime));
            ((CommentViewHolder) holder).zan.setText(rowsBean.content);
            // The comment text shown next is the last entry of commentVos: with three entries it
            // reads index 2. View type 1 guarantees the list is non-empty.
            LogUtils.e(rowsBean.commentVos+"");
            ((CommentViewHolder) holder).zanComment.setText(datas.get(position).commentVos.get(rowsBean.commentVos.size()-1).content);
            ((CommentViewHolder) holder).replyTv.setVisibility(View.VISIBLE);
            // Comment rows wire the avatar, nickname and reply text only, and zanContent gets no
            // handler in this branch.
            if (clickListener != null) {
                ((CommentViewHolder)holder).userPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });
                ((CommentViewHolder)holder).nickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });

                ((CommentViewHolder)holder).replyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onReplyClick(position);
                    }
                });
            }


        }else if(holder instanceof PostViewHolder){
            // Same photo rule as the comment branch: only a null photo shows the default picture.
            if(datas.get(position).user.photo==null) {
                ((PostViewHolder) holder).userPic.setImageResource(R.drawable.user_default_pic);
            }else {
                Glide.with(mContext).load(datas.get(position).user.photo).into(((PostViewHolder) holder).userPic);
            }
            ((PostViewHolder) holder).nickname.setText(datas.get(position).user.nickname);
            ((PostViewHolder) holder).updateTime.setText(DateUtils.translateDate(datas.get(position).intime));
            // Logs the message text before it is shown in the zan view.
            LogUtils.e(datas.get(position).content);
                ((PostViewHolder) holder).zan.setText(datas.get(position).content);
            ((PostViewHolder) holder).postTitle.setText(datas.get(position).post.get(0).title);
            // Only the first element of post is shown. A null subtitle hides postContent.
            // Otherwise it is made visible again, which undoes a hide left on a recycled holder,
            // and filled with the subtitle as a string.
            if(datas.get(position).post.get(0).subtitle==null){
                ((PostViewHolder) holder).postContent.setVisibility(View.GONE);
            }else {
                ((PostViewHolder) holder).postContent.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).postContent.setText(""+datas.get(position).post.get(0).subtitle);
            }
            // The first post's cover image is loaded into postImg.
            Glide.with(mContext).load(datas.get(position).post.get(0).coverimg).into(((PostViewHolder) holder).postImg);
            ((PostViewHolder) holder).replyTv.setVisibility(View.VISIBLE);

            // Besides the user and reply taps, a tap on the zanContent area reports the row to
            // onPostClick.
            if (clickListener != null) {
                ((PostViewHolder)holder).userPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });
                ((PostViewHolder)holder).nickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });

                ((PostViewHolder)holder).replyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onReplyClick(position);
                    }
                });

                ((PostViewHolder)holder).zanContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onPostClick(position);
                    }
                });
            }


        }

    }

    @Override
    public int getItemViewType(int position) {
        // The initial 0 is always overwritten, so this method only returns 1 or 2.
        int type=0;
        // A non-empty commentVos marks a comment message (1); otherwise the row is a post message
        // (2). This logs once for every row whose type is queried.
        if(datas.get(position).commentVos!=null&&!datas.get(position).commentVos.isEmpty()){
            LogUtils.e("评论");
            type=1;
        }else {
            LogUtils.e("帖子");
            type=2;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The count comes from the caller's list, held by reference.
        return datas.size();
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the post layout's views, looked up by id once at creation.
     */
    class PostViewHolder extends RecyclerView.ViewHolder  {

        private  final ImageView userPic;
        private  final TextView nickname;
        private  final TextView updateTime;
        private  final TextView     zan;
        private  final RelativeLayout zanContent;
        private  final TextView     postTitle;
        private  final TextView     postContent;
        private  final ImageView postImg;
        private  final TextView replyTv;


        public PostViewHolder(View itemView) {
            super(itemView);
            userPic=(ImageView)itemView.findViewById(R.id.user_picture_img);
            nickname=(TextView) itemView.findViewById(R.id.user_nickname);
            updateTime=(TextView) itemView.findViewById(R.id.update_time);
            zan=(TextView) itemView.findViewById(R.id.zan);
            zanContent=(RelativeLayout) itemView.findViewById(R.id.zan_content);
            postTitle=(TextView)itemView.findViewById(R.id.post_title);
            postContent=(TextView)itemView.findViewById(R.id.post_content);
            postImg=(ImageView) itemView.findViewById(R.id.post_img);
            replyTv=(TextView) itemView.findViewById(R.id.reply_tv);
        }

    }

    /**
     * Holds the comment layout's views. zanComment is looked up under the id zan_commmet, so the
     * layout must use that exact spelling.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder  {
        private  final ImageView userPic;
        private  final TextView nickname;
        private  final TextView updateTime;
        private  final TextView     zan;
        private  final RelativeLayout zanContent;
        private  final TextView     zanComment;
        private  final TextView replyTv;

        public CommentViewHolder(View itemView) {
            super(itemView);
            userPic=(ImageView)itemView.findViewById(R.id.user_picture_img);
            nickname=(TextView) itemView.findViewById(R.id.user_nickname);
            updateTime=(TextView) itemView.findViewById(R.id.update_time);
            zan=(TextView) itemView.findViewById(R.id.zan);
            zanContent=(RelativeLayout) itemView.findViewById(R.id.zan_content);
            zanComment=(TextView) itemView.findViewById(R.id.zan_commmet);
            replyTv=(TextView) itemView.findViewById(R.id.reply_tv);
        }

    }


    /**
     * Every callback gets the position of the tapped row.
     */
    public interface OnClickListener {
        void onUserClick(int position);
        void onReplyClick(int position);
        void onPostClick(int position);
    }

}
