/*
 * Shows search results in a RecyclerView with two row layouts, chosen per item by its isactive
 * flag: zero gives a banner row with a title and an optional subtitle, any other value gives an
 * activity row with a participant count and a days-left button. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout and hooks the row's click and long-click to this
 * adapter, and onBindViewHolder fills each holder after checking its class. Row clicks reach
 * OnRecyclerViewItemClickListener with only the view, while the activity button reports its
 * position through ButtonInterface. Both callbacks are optional and are skipped while null.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.SearchModel;
import com.oblania.movision.glide.LoadImage;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    /**
     * Held by reference and read directly by the item count, the view type and every bind, so
     * changes to the list need a notify call before they show.
     */
    private List<SearchModel.Items> datas;
    private ButtonInterface buttonInterface;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    //    设置接口
    public interface OnRecyclerViewItemClickListener{
        /**
         * Receives the clicked row's root view; no position comes with it.
         */
        public void onItemClick(View view);

        public void onItemLongClick(View view);
    }

    //    定义自己的setter方法
    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener ;
    }


    public SearchResultAdapter(Context context, List<SearchModel.Items> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Registers the callback for the days-left button on activity rows; while it is null, a tap on
     * the button does nothing, because the bound listener checks for null on every click.
     */
    public void buttonSetOnclick(ButtonInterface buttonInterface){
        this.buttonInterface=buttonInterface;
    }

    //两个布局的ViewHolder
    class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itembg;
        private final TextView itemtitle;
        private final TextView partNum;
        private final TextView button;
        public ActivityViewHolder(View itemView) {
            super(itemView);
            itembg = (ImageView) itemView.findViewById(R.id.list_item_bg);
            itemtitle = (TextView) itemView.findViewById(R.id.list_item_title);
            partNum = (TextView) itemView.findViewById(R.id.tv_part_num);
            button = (TextView) itemView.findViewById(R.id.list_item_button);

        }
    }

    class GeneralViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bg;
        private final TextView title;
        private final TextView subtitle;
        public GeneralViewHolder(View itemView) {
            super(itemView);
            bg = (ImageView) itemView.findViewById(R.id.horizontal_header_bg);
            title = (TextView) itemView.findViewById(R.id.horizontal_header_title);
            subtitle = (TextView) itemView.findViewById(R.id.horizontal_header_subtitle);
        }
    }

    //根据Item的类型，返回不同的布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Type 1 means an activity row; every other value, including the 0 that getItemViewType
        // returns for inactive items, falls to the banner layout.
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.list_activity_item, parent, false);
            holder = new ActivityViewHolder(view);
            // Both branches send the root view's clicks through this adapter, so the item listener
            // can be set or replaced after the holders exist.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        } else  {
            view = LayoutInflater.from(mContext).inflate(R.layout.base_banner_layout, parent, false);
            holder = new GeneralViewHolder(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ActivityViewHolder) {
            // The cover is loaded through LoadImage and then multiplied with light gray, which
            // darkens every pixel of the image.
            LoadImage.LoadImageContext(datas.get(position).coverimg, mContext, ((ActivityViewHolder) holder).itembg, null);
            ((ActivityViewHolder) holder).itembg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            ((ActivityViewHolder) holder).itemtitle.setText(datas.get(position).title);
            ((ActivityViewHolder) holder).partNum.setText("已参与 " + datas.get(position).partsum);
            //设置按钮文字颜色
            String str = String.format("距结束 %s天", datas.get(position).enddays + "");
            // The span starts at index 3, the space after the three-character prefix, and runs to
            // the end. For example, enddays 5 gives "距结束 5天" of length 6, so indexes 3 to 5 ("
            // 5天") take the color and the prefix keeps the default one.
            SpannableString spannableString = new SpannableString(str);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F6A623"));
            spannableString.setSpan(span, 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ((ActivityViewHolder) holder).button.setText(spannableString);
            ((ActivityViewHolder) holder).button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonInterface!=null){
                        // position is the value captured when this row was bound; each bind
                        // installs a new listener, so a recycled button reports the row it shows
                        // now.
                        buttonInterface.onclick(v,position);
                    }
                }
            });

        } else if (holder instanceof GeneralViewHolder) {
            LoadImage.LoadImageContext(datas.get(position).coverimg, mContext, ((GeneralViewHolder) holder).bg, null);
            ((GeneralViewHolder) holder).bg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
            ((GeneralViewHolder) holder).title.setText(datas.get(position).title);
            // A null subtitle hides the view; the else branch must set VISIBLE again because a
            // recycled holder may still be hidden from an earlier item, while an empty string
            // still counts as present.
            if (datas.get(position).subtitle == null) {
                ((GeneralViewHolder) holder).subtitle.setVisibility(View.GONE);
            } else {
                ((GeneralViewHolder) holder).subtitle.setVisibility(View.VISIBLE);
                ((GeneralViewHolder) holder).subtitle.setText(datas.get(position).subtitle);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any nonzero isactive, negative ones included, maps to type 1.
        return datas.get(position).isactive == 0 ? 0 : 1;
    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemLongClick(view);
        }
        // Returning false leaves the long press unconsumed, so the framework also performs a
        // normal click when the finger lifts, and onItemClick follows onItemLongClick.
        return false;
    }
    public interface ButtonInterface{
        /**
         * Called with the tapped button view and the position its row was bound at.
         */
        public void onclick(View view,int position);
    }
}
