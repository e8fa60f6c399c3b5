/*
 * Lists activity rows, each showing a cover image darkened by a light-gray multiply filter, a
 * title, the participant count, and a days-left label whose number is colored. The adapter is the
 * click listener for every item view and forwards each click to the optional listener set through
 * setmOnItemClickListener. The listener receives only the clicked view, so callers must find the
 * position themselves.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.AllActiveModel;
import com.oblania.movision.glide.LoadImage;

import java.util.List;

public class ActiveAdapter extends RecyclerView.Adapter<ActiveAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<AllActiveModel.RowsBean> data;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * The list is kept by reference, so changes made by the caller appear only after a notify
     * call.
     */
    public ActiveAdapter(Context context, List<AllActiveModel.RowsBean> data) {
        mContext = context;
        this.data = data;
    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_activity_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One adapter instance handles clicks for all rows; clicks before a listener is set are
        // dropped.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LoadImage.LoadImageContext(data.get(position).coverimg, mContext, holder.itembg, null);
        holder.itembg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);
        holder.itemtitle.setText(data.get(position).title);
        holder.partNum.setText("已参与 " + data.get(position).partsum);
        // For enddays 5 this gives "距结束 5天". Index 3 is the space after "距结束", so the span from 3
        // to the end colors " 5天".
        String target = String.format("距结束 %s天", data.get(position).enddays + "");// 新建目标字符串
        SpannableString spn = new SpannableString(target);// 创建值为 target 的可改变字符串 spn
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F6A623"));// 剩余天数的颜色
        // INCLUSIVE_EXCLUSIVE lets the color extend over text inserted at the span start but not
        // at its end.
        spn.setSpan(foregroundColorSpan, 3, spn.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 从第4个字符起设置字体颜色
        holder.button.setText(spn);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // implements View.OnClickListener接口，并且使用mOnItemClickListener 回调
    @Override
    public void onClick(View v) {
        // The null check makes clicks harmless when no listener has been registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    /**
     * Looks up the four child views once per holder, so binding does not repeat the findViewById
     * calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itembg;
        private final TextView itemtitle;
        private final TextView partNum;
        private final TextView button;

        public ViewHolder(View itemView) {
            super(itemView);
            itembg = (ImageView) itemView.findViewById(R.id.list_item_bg);
            itemtitle = (TextView) itemView.findViewById(R.id.list_item_title);
            partNum = (TextView) itemView.findViewById(R.id.tv_part_num);
            button = (TextView) itemView.findViewById(R.id.list_item_button);
        }
    }
}
