/*
 * Shows a horizontal strip of hot activities followed by one extra "get more" tile that is not
 * backed by any data row. getItemCount reports the list size plus one, and getItemViewType marks
 * that last slot as type 1. onCreateViewHolder then inflates either a grid tile or the more tile,
 * and onBindViewHolder fills each one according to its holder class. Every item view routes clicks
 * and long clicks through this adapter to one optional listener. That listener receives only the
 * View, so the caller has to work out the position itself.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.DiscoverModel;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.UIUtils;

import java.util.List;

public class HotActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    private List<DiscoverModel.HotActiveListBean> mDatas;
    /**
     * Rebuilt from scratch on every onCreateViewHolder call, so each view gets its own params
     * instance; the field only keeps the most recent one.
     */
    private LinearLayout.LayoutParams layoutParams;

    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public HotActivityAdapter(Context context, List<DiscoverModel.HotActiveListBean> datas) {
        this.mContext = context;
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_layout, parent, false);
            // Each tile is a fixed 164dp square with a 4dp right margin, which sets the gap
            // between neighbouring tiles.
            layoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(mContext, 164), UIUtils.dp2px(mContext, 164));
            int pix = UIUtils.dp2px(mContext, 4);
            layoutParams.setMargins(0, 0, pix, 0);
            view.setLayoutParams(layoutParams);
            holder = new HotAcGridViewHolder(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_getmore, parent, false);
            int pix = UIUtils.dp2px(mContext, 10);
            layoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(mContext, 164), UIUtils.dp2px(mContext, 164));
            // The more tile is the same 164dp square, but its 10dp gap sits on the left, between
            // it and the last real tile.
            layoutParams.setMargins(pix, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            MoreViewHolder moreViewHolder = new MoreViewHolder(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            holder = moreViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotAcGridViewHolder) {
            ((HotAcGridViewHolder) holder).name.setText(mDatas.get(position).title);
            // The image URL comes from the same row as the title; the last argument is passed as
            // null.
            LoadImage.LoadImageContext(mDatas.get(position).hotimgurl, mContext, ((HotAcGridViewHolder) holder).bg, null);
        } else if (holder instanceof MoreViewHolder) {
            ((MoreViewHolder) holder).iv.setImageResource(R.drawable.icon_get_more);
        }

    }

    @Override
    public int getItemCount() {
        // The one extra slot is the "get more" tile, so an empty list still yields a count of 1,
        // with only the more tile at position 0.
        return mDatas.size() + 1;
    }


    /**
     * With 3 rows, positions 0 to 2 return 0 (grid tile) and position 3, the only one past the
     * last index, returns 1.
     */
    @Override
    public int getItemViewType(int position) {

        // the extra last item is the "get more" entry
        return position > (mDatas.size() - 1) ? 1 : 0;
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
        // Returning false leaves the long press unconsumed, so Android still performs the normal
        // click on release and the listener can receive onItemLongClick followed by onItemClick.
        return false;

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /**
     * Caches the background image and name text views of a grid tile, so binding does no view
     * lookups.
     */
    class HotAcGridViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bg;
        private final TextView name;

        public HotAcGridViewHolder(View itemView) {
            super(itemView);
            bg = ((ImageView) itemView.findViewById(R.id.gridView_bg));
            name = ((TextView) itemView.findViewById(R.id.gridView_name));
        }
    }


    /**
     * Holds only the icon of the more tile, which is set to the same drawable on every bind.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;

        public MoreViewHolder(View itemView) {
            super(itemView);
            iv = ((ImageView) itemView.findViewById(R.id.iv_get_more));
        }
    }
}
