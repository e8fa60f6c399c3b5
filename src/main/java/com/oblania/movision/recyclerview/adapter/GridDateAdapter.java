/*
 * Shows past dates in a grid: each entry is a time in milliseconds and is shown as the short
 * English month and the day of the month joined by a dot. Clicks and long clicks on any item reach
 * the one registered listener with only the tapped view.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblania.movision.R;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.widget.FontTextView;

import java.util.Date;
import java.util.List;

/**
 * 往期日期选择的格子：each time (milliseconds) shown as month.day, e.g. "Dec.17".
 */
public class GridDateAdapter extends RecyclerView.Adapter<GridDateAdapter.DateViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    private List<Long> datas;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public GridDateAdapter(Context context, List<Long> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_date, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        // Month and day are read in the device's default time zone, e.g. a time on 17 December
        // there shows as "Dec.17".
        Date date = new Date(datas.get(position));
        holder.date.setText(DateUtils.getEnglishMonth(date) + "." + DateUtils.getDay(date));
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
        // Not consuming the long press lets the click handler run too.
        return false;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        private final FontTextView date;

        public DateViewHolder(View itemView) {
            super(itemView);
            date = (FontTextView) itemView.findViewById(R.id.date_textview);
        }
    }
}
