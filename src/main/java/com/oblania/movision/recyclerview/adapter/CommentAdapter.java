/*
 * Shows a list of comment rows in two layouts: a row with no parent comment gets the single
 * layout, and a row that replies to one gets the double layout, which also quotes the parent.
 * getItemViewType picks the type from whether the row's vo is null, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills that holder's views from the same row. When a
 * listener is set, taps on the avatar, nickname, like icon, reply text and quoted parent go to
 * OnClickListener with the row's position. The listener is read only during binding, so
 * setClickListener must come before rows are bound for their taps to be wired.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.CommentModel;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.DateUtils;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,View.OnLongClickListener {


    /**
     * Held by reference, so rows the caller adds or removes show up in the next count and bind.
     * The caller must notify the adapter itself.
     */
    private final List<CommentModel.RowsBean> datas;
    private Context mContext;


    /**
     * Stays null until setClickListener is called, and while it is null binding attaches no tap
     * handlers.
     */
    private CommentAdapter.OnClickListener clickListener;

    public CommentAdapter(Context mContext,List<CommentModel.RowsBean> datas) {
        this.datas = datas;
        this.mContext = mContext;


    }

    /**
     * Returns this so the call can be chained after the constructor. Rows already on screen keep
     * the handlers from their last bind until they are bound again.
     */
    public CommentAdapter setClickListener(CommentAdapter.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 (vo is null) gets the single layout, and any other value gets the double one.
        // Passing parent with false applies the parent's layout params without attaching the view,
        // which RecyclerView does itself.
        RecyclerView.ViewHolder holder=null;
        if(viewType==0){
            View view1=LayoutInflater.from(mContext).inflate(R.layout.comment_sigle,parent,false);
            holder=new SigleViewHolder(view1);
        }else{
            View view2=LayoutInflater.from(mContext).inflate(R.layout.comment_double,parent,false);
            holder=new DoubleViewHolder(view2);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch follows the holder's class, which was fixed by the view type when the holder
        // was created.
        if(holder instanceof SigleViewHolder){
            // A null or empty photo shows the default drawable, and any other value is loaded by
            // LoadImage. Setting the default explicitly also clears a picture left over from a
            // recycled holder.
            if(datas.get(position).photo==null||datas.get(position).photo.isEmpty()){
                ((SigleViewHolder)holder).userpic.setImageResource(R.drawable.user_default_img);
            }else {
                LoadImage.LoadImageContext(datas.get(position).photo,mContext,
                        ((SigleViewHolder) holder).userpic,null);
            }
            // A level of 0 picks one badge, and any other level, such as 2 or -1, picks the other.
            if(datas.get(position).level==0) {
                ((SigleViewHolder)holder).userlevel.setImageResource(R.drawable.icon_drn);
            }else {
                ((SigleViewHolder)holder).userlevel.setImageResource(R.drawable.icon_dr);
            }
            ((SigleViewHolder)holder).nickname.setText(datas.get(position).nickname);
            ((SigleViewHolder)holder).officialicon.setVisibility(View.GONE);
            // The stored intime is turned into display text by DateUtils.translateDate.
            long intime=datas.get(position).intime;
            String time= DateUtils.translateDate(intime);
            ((SigleViewHolder)holder).updateTime.setText(time);
            ((SigleViewHolder)holder).commentContent.setText(datas.get(position).content);
            // An isZan of 0 clears the like icon's selected state, and any nonzero value sets it.
            // The like count below is joined with an empty string because TextView.setText(int)
            // would treat a bare number as a string resource id.
            if(datas.get(position).isZan==0){
                ((SigleViewHolder)holder).zanIv.setSelected(false);
            }else {
                ((SigleViewHolder)holder).zanIv.setSelected(true);
            }
            ((SigleViewHolder)holder).zanNum.setText(datas.get(position).zansum+"");
            // Each handler keeps the position this bind was given. The avatar and the nickname
            // both report to onUserClick.
            if (clickListener != null) {
                ((SigleViewHolder)holder).userpic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });
                ((SigleViewHolder)holder).zanIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onZanClick(position);
                    }
                });
                ((SigleViewHolder)holder).replyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onReplyClick(position);
                    }
                });
                ((SigleViewHolder)holder).nickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });
            }

        }else if(holder instanceof DoubleViewHolder){
            // Same photo rule as the single layout: a null or empty photo uses the default
            // drawable.
            if(datas.get(position).photo==null||datas.get(position).photo.isEmpty()){
                ((DoubleViewHolder)holder).userpic.setImageResource(R.drawable.user_default_img);
            }else {
                LoadImage.LoadImageContext(datas.get(position).photo,mContext,
                        ((DoubleViewHolder) holder).userpic,null);
            }
            if(datas.get(position).level==0) {
                ((DoubleViewHolder)holder).userlevel.setImageResource(R.drawable.icon_drn);
            }else {
                ((DoubleViewHolder)holder).userlevel.setImageResource(R.drawable.icon_dr);
            }
            ((DoubleViewHolder)holder).nickname.setText(datas.get(position).nickname);
            ((DoubleViewHolder)holder).officialicon.setVisibility(View.GONE);
            ((DoubleViewHolder)holder).updateTime.setText(DateUtils.translateDate(datas.get(position).intime));
            ((DoubleViewHolder)holder).commentContent.setText(datas.get(position).content);
            ((DoubleViewHolder)holder).pCommentContent.setText(datas.get(position).vo.nickname+": "+datas.get(position).vo.content);
            ((DoubleViewHolder)holder).zanNum.setText(datas.get(position).zansum+"");
            // The line above can read vo without a null check because this holder only comes from
            // view type 1. It renders the parent as nickname, colon, content: nickname A with
            // content B gives "A: B".
            if(datas.get(position).isZan==0){
                ((DoubleViewHolder)holder).zanIv.setSelected(false);
            }else {
                ((DoubleViewHolder)holder).zanIv.setSelected(true);
            }
            // Same handlers as the single layout, plus a fifth one: tapping the quoted parent text
            // calls onParentUserClick.
            if (clickListener != null) {
                ((DoubleViewHolder)holder).userpic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });
                ((DoubleViewHolder)holder).nickname.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onUserClick(position);
                    }
                });
                ((DoubleViewHolder)holder).zanIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onZanClick(position);
                    }
                });
                ((DoubleViewHolder)holder).replyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onReplyClick(position);
                    }
                });
                ((DoubleViewHolder)holder).pCommentContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onParentUserClick(position);
                    }
                });
            }

        }


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list's size, so it tracks the caller's list.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null vo means no parent comment and gives 0 (single layout), and a non-null vo gives 1
        // (double layout).
        return datas.get(position).vo==null?0:1;

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {

        return false;
    }

    /**
     * Holds the views of a comment with no parent. Each is looked up by id once, so binding does
     * not search the tree again.
     */
    class SigleViewHolder extends RecyclerView.ViewHolder  {

        private  final ImageView userpic;
        private  final ImageView userlevel;
        private  final TextView  nickname;
        private  final ImageView officialicon;
        private  final TextView  updateTime;
        private  final TextView    commentContent;
        private  final TextView zanNum;
        private  final ImageView zanIv;
        private  final TextView    replyTv;

        public SigleViewHolder(View itemView) {
            super(itemView);

            userpic=(ImageView)itemView.findViewById(R.id.user_picture_img);
            userlevel=(ImageView) itemView.findViewById(R.id.user_verified);
            nickname=(TextView) itemView.findViewById(R.id.user_nickname);
            officialicon=(ImageView) itemView.findViewById(R.id.official_icon);
            updateTime=(TextView) itemView.findViewById(R.id.update_time);
            commentContent=(TextView) itemView.findViewById(R.id.comments_content);
            zanNum=(TextView)itemView.findViewById(R.id.zan_num);
            zanIv=(ImageView) itemView.findViewById(R.id.zan_iv);
            replyTv=(TextView) itemView.findViewById(R.id.reply_tv);

        }

    }

    /**
     * Uses the same ids as the single holder, plus pcomments_content for the quoted parent, so
     * both layouts must define these shared ids.
     */
    class DoubleViewHolder extends RecyclerView.ViewHolder  {

        private  final ImageView userpic;
        private  final ImageView userlevel;
        private  final TextView nickname;
        private  final ImageView officialicon;
        private  final TextView  updateTime;
        private  final TextView commentContent;
        private  final TextView pCommentContent;
        private  final TextView zanNum;
        private  final ImageView zanIv;
        private  final TextView    replyTv;

        public DoubleViewHolder(View itemView) {
            super(itemView);

            userpic=(ImageView)itemView.findViewById(R.id.user_picture_img);
            userlevel=(ImageView) itemView.findViewById(R.id.user_verified);
            nickname=(TextView) itemView.findViewById(R.id.user_nickname);
            officialicon=(ImageView) itemView.findViewById(R.id.official_icon);
            updateTime=(TextView) itemView.findViewById(R.id.update_time);
            commentContent=(TextView) itemView.findViewById(R.id.comments_content);
            pCommentContent=(TextView)itemView.findViewById(R.id.pcomments_content);
            zanNum=(TextView)itemView.findViewById(R.id.zan_num);
            zanIv=(ImageView) itemView.findViewById(R.id.zan_iv);
            replyTv=(TextView) itemView.findViewById(R.id.reply_tv);

        }

    }


    /**
     * Every callback gets the adapter position of the tapped row, and the receiver looks the row
     * up in its own copy of the list.
     */
    public interface OnClickListener {
        void onUserClick(int position);
        void onZanClick(int position);
        void onReplyClick(int position);
        void onParentUserClick(int position);
    }


}
