/*
 * Shows "may like" circles as small fixed-size cards, each with an image and a name.
 * onCreateViewHolder builds every card at 115dp square with explicit margins, and onBindViewHolder
 * loads maylikeimg and sets the name for that position. Clicks on any card go to one optional
 * listener, which receives only the View.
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
import com.oblania.movision.bean.ChoicenessModel;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.UIUtils;

import java.util.List;

public class MayLikeRvAdapter extends RecyclerView.Adapter<MayLikeRvAdapter.CardViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<ChoicenessModel.MayLikeCircleListBean> datas;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public MayLikeRvAdapter(Context context, List<ChoicenessModel.MayLikeCircleListBean> datas) {
        mContext = context;
        this.datas = datas;

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means any layout params on the XML root are dropped, which
        // is why explicit params are set just below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.maylike_list, null);
        // The card is 115dp square; the left margin is converted from 5dp, while the bottom margin
        // is a raw 5 pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2px(mContext,115), UIUtils.dp2px(mContext,115));
        int pix = UIUtils.dp2px(mContext, 5);
        params.setMargins(pix, 0, 0, 5);
        view.setLayoutParams(params);
        CardViewHolder cardViewHolder = new CardViewHolder(view);
        view.setOnClickListener(this);

        return cardViewHolder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        LoadImage.LoadImageContext(datas.get(position).maylikeimg, mContext, holder.bg, null);
        holder.name.setText(datas.get(position).name);
    }

    @Override
    public int getItemCount() {
        // The count matches the list exactly; the list is kept by reference, so the caller must
        // notify after changing it.
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * Fields are package-private and looked up once per created view.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        ImageView bg;
        TextView name;

        public CardViewHolder(View itemView) {
            super(itemView);
            bg = (ImageView) itemView.findViewById(R.id.iv_bg);
            name = ((TextView) itemView.findViewById(R.id.tv_name));
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }


}
