/*
 * Feeds a horizontal list from a list whose first entry is left out: the row count is one less
 * than the list size, and each row binds the entry one past its position. Each row shows a title,
 * a subtitle and a cover darkened with light gray. Row clicks pass through this adapter to an
 * optional listener of its own interface, which receives only the clicked view.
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

public class YesterdaysAdapter extends RecyclerView.Adapter<YesterdaysAdapter.ThreedaysViewHolder> implements View.OnClickListener{

    private Context mContext;
    private List<ChoicenessModel.ChoicenessList> datas;

    public void setOnItemClickListener(ThreedaysAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
    }


    //    设置接口
    public interface OnRecyclerViewItemClickListener{
        public void onItemClick(View view);

    }
    /**
     * Null until the setter taking this adapter's own interface is called; onClick checks it
     * before each use.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //    定义自己的setter方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener ;
    }
    public YesterdaysAdapter(Context context, List<ChoicenessModel.ChoicenessList> datas) {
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
        // The root view's clicks are routed through this adapter's onClick rather than to the
        // listener directly, so the listener can be changed later.
        view.setOnClickListener(this);
        return threedaysViewHolder;
    }

    @Override
    public void onBindViewHolder(ThreedaysViewHolder holder, int position) {
        // Row 0 reads index 1, so the first entry never appears. For example, a list of three
        // entries yields rows 0 and 1, which bind indexes 1 and 2.
        holder.title.setText(datas.get(position+1).title);
        holder.subtitle.setText(datas.get(position+1).subtitle);
        LoadImage.LoadImageContext(datas.get(position+1).coverimg, mContext, holder.iv, null);
        // Multiplying with light gray darkens every pixel of the cover.
        holder.iv.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public int getItemCount() {
        // One less than the list size, which pairs with the +1 shift so that the last row binds
        // the list's last index.
        return datas.size()-1;
    }

    @Override
    public void onClick(View view) {
        // The listener gets only the view, with no position.
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view);
        }
    }
}
