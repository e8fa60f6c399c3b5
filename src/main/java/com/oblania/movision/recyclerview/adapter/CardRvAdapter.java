/*
 * Shows promotion goods as cards in a RecyclerView. Each bound row loads its picture with Glide
 * and fills in the name and price from the list passed to the constructor. The adapter itself is
 * the click and long-click listener of every item view, and it forwards only the tapped view to
 * one registered listener, with no position.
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
import com.oblania.movision.bean.ForSaleActiveModel;
import com.oblania.movision.glide.LoadImage;

import java.util.List;

/**
 * 促销活动的商品卡片：picture, name and price of each goods card.
 */
public class CardRvAdapter extends RecyclerView.Adapter<CardRvAdapter.CardViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    private List<ForSaleActiveModel> datas;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public CardRvAdapter(Context context, List<ForSaleActiveModel> datas) {
        this.mContext = context;
        // The list is kept, not copied, so the caller's later changes show after a notify call.
        this.datas = datas;
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_grid_item, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        ForSaleActiveModel goods = datas.get(position);
        LoadImage.LoadImageContext(goods.imgurl, mContext, holder.img, null);
        holder.name.setText(goods.name);
        // The price is prefixed with the yuan sign, e.g. a price of 9.9 shows as "¥9.9".
        holder.price.setText("¥" + goods.price);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemLongClick(v);
        }
        // Returning false leaves the long press unconsumed, so onClick also runs when the finger
        // lifts.
        return false;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final TextView name;
        private final TextView price;

        public CardViewHolder(View itemView) {
            super(itemView);
            // These ids must exist in mine_grid_item; keeping the views here means binding does no
            // lookups.
            img = (ImageView) itemView.findViewById(R.id.gridView_iv);
            name = (TextView) itemView.findViewById(R.id.gridView_content);
            price = (TextView) itemView.findViewById(R.id.gridView_subcontent);
        }
    }
}
