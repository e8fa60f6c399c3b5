/*
 * Binds hot post rows to banner-style items with a single view type. For each position it loads
 * the cover image, darkens it with a light-gray multiply filter and sets the title. The subtitle
 * is the post's intime formatted by TimeUtils followed by "更新". Clicks on any item view go to one
 * optional listener, which receives only the View.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.HotPostModel;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.TimeUtils;

import java.util.List;

public class HotPostAdapter extends RecyclerView.Adapter<HotPostAdapter.ViewHolder> implements View.OnClickListener {
    private List<HotPostModel.RowsBean> data;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public HotPostAdapter(Context mContext, List<HotPostModel.RowsBean> data) {

        this.mContext = mContext;
        this.data = data;
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public HotPostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every position, so getItemViewType is not overridden.
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_banner_layout, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(HotPostAdapter.ViewHolder holder, int position) {
        LoadImage.LoadImageContext(data.get(position).coverimg,mContext,holder.bg,null);
        // MULTIPLY with light gray scales every color channel down, giving a uniformly dimmed
        // cover behind the title text.
        holder.bg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
        holder.title.setText(data.get(position).title);
        long intime = data.get(position).intime;
        // The TimeUtils instance is fetched on each bind, and buildTimeString turns the long
        // intime value into display text.
        TimeUtils timeUtils = TimeUtils.instance(mContext);
        String s = timeUtils.buildTimeString(intime);
        // The formatted time gets "更新" appended, for example "<time text>更新".
        holder.subtitle.setText(s + "更新");
    }

    @Override
    public int getItemCount() {
        // There are no extra slots; the list is held by reference, so changes the caller makes
        // appear only after it notifies the adapter.
        return data.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bg;
        private final TextView title;
        private final TextView subtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            bg = (ImageView) itemView.findViewById(R.id.horizontal_header_bg);
            title = ((TextView) itemView.findViewById(R.id.horizontal_header_title));
            subtitle = ((TextView) itemView.findViewById(R.id.horizontal_header_subtitle));
        }
    }
}
