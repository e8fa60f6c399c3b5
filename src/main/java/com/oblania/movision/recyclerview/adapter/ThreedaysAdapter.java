/*
 * Feeds a horizontal list of featured items from a list whose first entry is left out: the row
 * count is one less than the list size, and each row binds the entry one past its position. Rows
 * show a title, a subtitle and a darkened cover. Clicks on a row go to an optional listener, which
 * receives only the view.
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
import com.oblania.movision.bean.ChoicenessModel;
import com.oblania.movision.glide.LoadImage;

import java.util.List;

public class ThreedaysAdapter extends RecyclerView.Adapter<ThreedaysAdapter.ThreedaysViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<ChoicenessModel.ChoicenessList> datas;
    /**
     * Null until setOnItemClickListener is called; onClick checks it before each use.
     */
    private ThreedaysAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //    设置接口
    public interface OnRecyclerViewItemClickListener{
        public void onItemClick(View view);

    }
    //    定义自己的setter方法
    public void setOnItemClickListener(ThreedaysAdapter.OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener ;
    }


public ThreedaysAdapter(Context context, List<ChoicenessModel.ChoicenessList> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    class ThreedaysViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView title;
        private final TextView subtitle;

        public ThreedaysViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.horizaontal_iv);
            title = (TextView) itemView.findViewById(R.id.horizaontal_title);
            subtitle = (TextView) itemView.findViewById(R.id.horizaontal_subtitle);
        }
    }

    @Override
    public ThreedaysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.horizontal_item, parent, false);
        ThreedaysViewHolder threedaysViewHolder = new ThreedaysViewHolder(view);
        // The root view's clicks go through this adapter, so the listener can be set after the
        // holders are created.
        view.setOnClickListener(this);
        return threedaysViewHolder;
    }

    @Override
    public void onBindViewHolder(ThreedaysViewHolder holder, int position) {
        // The position is shifted by one so the first list entry is skipped. For example, a list
        // of four gives three rows: row 0 shows index 1 and row 2 shows index 3.
        holder.title.setText(datas.get(position+1).title);
        holder.subtitle.setText(datas.get(position+1).subtitle);
        LoadImage.LoadImageContext(datas.get(position+1).coverimg, mContext, holder.iv,null);
        // Multiplying with light gray darkens the loaded cover.
        holder.iv.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getItemCount() {
        // Matches the +1 shift in onBindViewHolder so that the last row maps to the list's last
        // index.
        return datas.size()-1;
    }

    @Override
    public void onClick(View view) {
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view);
        }
    }
}
