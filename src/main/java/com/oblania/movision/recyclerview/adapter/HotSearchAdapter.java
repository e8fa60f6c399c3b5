/*
 * Shows hot search words as plain text items and forwards taps on them to an optional listener.
 * The adapter owns its list, which setDatas only appends to and never clears or notifies. A caller
 * that loads twice therefore gets duplicates, and must call notifyDataSetChanged itself to see new
 * words.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门搜索的适配器
 */

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.HsViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setDatas is called.
     */
    private List<String> datas = new ArrayList<>();

    public HotSearchAdapter(Context context) {
        this.context = context;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setDatas(List<String> data) {
        // Appends rather than replaces, and triggers no refresh of the RecyclerView.
        datas.addAll(data);
        // Logs only the size of the incoming batch, not the total.
        LogUtils.e(data.size() + "");
    }

    @Override
    public HsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_historysearch, parent, false);
        HsViewHolder holder = new HsViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(HsViewHolder holder, int position) {
        String word = datas.get(position);
        holder.word.setText(word);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    class HsViewHolder extends RecyclerView.ViewHolder {

        private TextView word;

        public HsViewHolder(View itemView) {
            super(itemView);
            // The inflated root view itself is cast to TextView, so item_historysearch must have a
            // TextView as its root, or this throws ClassCastException.
            word = (TextView) itemView;
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
}
