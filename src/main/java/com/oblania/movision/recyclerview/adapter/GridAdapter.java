/*
 * Shows the month's best-selling goods in a RecyclerView, in the same card layout as the promotion
 * cards. Binding loads each row's picture with Glide and fills in the name and price from the list
 * given at construction. Every item view reports clicks and long clicks to this adapter, which
 * passes only the tapped view on to the single registered listener.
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
import com.oblania.movision.bean.MonthHotModel;
import com.oblania.movision.glide.LoadImage;

import java.util.List;

/**
 * 月度热销的商品格子：picture, name and price of each goods row.
 */
public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GoodsViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    private List<MonthHotModel.RowsBean> datas;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public GridAdapter(Context context, List<MonthHotModel.RowsBean> datas) {
        this.mContext = context;
        // The caller's list is held as is, so edits to it show after a notify call.
        this.datas = datas;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_grid_item, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        MonthHotModel.RowsBean goods = datas.get(position);
        LoadImage.LoadImageContext(goods.imgurl, mContext, holder.img, null);
        holder.name.setText(goods.name);
        // Example: a price of 25 is shown as "¥25".
        holder.price.setText("¥" + goods.price);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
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
        // false keeps the long press unconsumed, so the normal click fires as well on release.
        return false;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final TextView name;
        private final TextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            // Views are found once per holder, in the mine_grid_item layout, and reused on each
            // bind.
            img = (ImageView) itemView.findViewById(R.id.gridView_iv);
            name = (TextView) itemView.findViewById(R.id.gridView_content);
            price = (TextView) itemView.findViewById(R.id.gridView_subcontent);
        }
    }
}
