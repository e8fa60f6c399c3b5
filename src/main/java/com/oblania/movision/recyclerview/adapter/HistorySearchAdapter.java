/*
 * Shows a list of search words, one TextView per word, and passes item taps on to a listener as
 * the tapped View. Words only ever accumulate through setDatas, and the adapter never notifies
 * RecyclerView itself.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblania.movision.R;

import java.util.ArrayList;
import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.HsViewHolder> implements View.OnClickListener {


    private OnRecyclerViewItemClickListener mOnItemClickListener;
    /**
     * Starts empty, so getItemCount is 0 until setDatas is called.
     */
    private List<String> datas = new ArrayList<>();

    private Context context ;
    public HistorySearchAdapter(Context context) {
        this.context=context;
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Appends rather than replaces, keeping duplicates and earlier words. A null argument makes
     * ArrayList.addAll throw, and the caller must call notifyDataSetChanged to refresh the list.
     */
    public void setDatas(List<String> datas) {
        this.datas.addAll(datas);
    }

    @Override
    public HsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_historysearch,parent,false);
        HsViewHolder viewholder=new HsViewHolder(view);
        // The adapter is attached as the listener once per created view, and onClick passes the
        // tapped view on.
        view.setOnClickListener(this);
        return  viewholder;
    }

    @Override
    public void onBindViewHolder(HsViewHolder holder, int position) {
        String word=datas.get(position);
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
            // The item view itself is cast to TextView, so the root of item_historysearch must be
            // a TextView.
            word = (TextView) itemView;
        }

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

}
