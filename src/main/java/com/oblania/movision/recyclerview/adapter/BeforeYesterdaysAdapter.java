/*
 * Shows a horizontal list of ChoicenessList items and skips the first element: row p shows datas[p
 * + 1] and the count is size minus one. With 4 elements, rows 0 to 2 show elements 1 to 3. Callers
 * must supply at least one element for the count to be non-negative. Each root view forwards
 * clicks to this class's own listener.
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

public class BeforeYesterdaysAdapter extends RecyclerView.Adapter<BeforeYesterdaysAdapter.ThreedaysViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ChoicenessModel.ChoicenessList> datas;
    /**
     * Only the overload that takes this class's listener type assigns this field.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // 不处理 ThreedaysAdapter 的监听器
    public void setOnItemClickListener(ThreedaysAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
    }

    public BeforeYesterdaysAdapter(Context context, List<ChoicenessModel.ChoicenessList> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ThreedaysViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.horizontal_item, parent, false);
        ThreedaysViewHolder threedaysViewHolder = new ThreedaysViewHolder(view);
        // The same adapter instance handles clicks for every row and passes only the view on.
        view.setOnClickListener(this);
        return threedaysViewHolder;
    }

    @Override
    public void onBindViewHolder(ThreedaysViewHolder holder, int position) {

        // The +1 offset matches getItemCount, so the last row reads the last element without going
        // past the end.
        holder.title.setText(datas.get(position + 1).title);
        holder.subtitle.setText(datas.get(position + 1).subtitle);
        LoadImage.LoadImageContext(datas.get(position + 1).coverimg, mContext, holder.iv, null);
        // The multiply filter darkens the cover so the title and subtitle stay readable over it.
        holder.iv.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getItemCount() {
        // Minus one because element 0 is never shown by this adapter.
        return datas.size() - 1;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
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

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }
}
