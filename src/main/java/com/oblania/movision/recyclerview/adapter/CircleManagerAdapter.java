/*
 * Shows circle manager avatars as fixed-size square views. A null photo shows the default user
 * picture; any other photo is loaded with LoadImage. Clicks on each avatar go to the listener set
 * through setmOnItemClickListener, which gets only the view. A null list is treated as empty.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblania.movision.R;
import com.oblania.movision.bean.CircleInfoModel;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.UIUtils;

import java.util.List;

public class CircleManagerAdapter extends RecyclerView.Adapter<CircleManagerAdapter.CircleManagerHolder> implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    private List<CircleInfoModel.CirclemanagerlistBean> mDatas;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public CircleManagerAdapter(Context context, List<CircleInfoModel.CirclemanagerlistBean> lists) {
        this.mContext = context;
        this.mDatas = lists;
    }

    @Override
    public CircleManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout file's own params are not applied; the params set
        // below define the size instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.manager_layout, null);
        //为viwe设置layoutparam
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(mContext, 55), UIUtils.dp2px(mContext, 55));
        int pix = UIUtils.dp2px(mContext, 10);
        // setMargins takes left, top, right and bottom, so only the left and bottom get 10 dp.
        layoutParams.setMargins(pix, 0, 0, pix);
        view.setLayoutParams(layoutParams);
        CircleManagerHolder circleManagerHolder = new CircleManagerHolder(view);
        //不设置监听器的话，点击事件无法监听
        view.setOnClickListener(this);
        return circleManagerHolder;
    }

    @Override
    public void onBindViewHolder(CircleManagerHolder holder, int position) {

        // The default image is set explicitly so a recycled holder never keeps the previous
        // manager's photo.
        if (mDatas.get(position).photo == null) {
            holder.pic.setImageResource(R.drawable.user_default_pic);
        } else {
            LoadImage.LoadImageContext(mDatas.get(position).photo, mContext, holder.pic, null);
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    /**
     * Unlike the other adapters' listeners, this one also declares a long-click callback.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    class CircleManagerHolder extends RecyclerView.ViewHolder {

        ImageView pic;

        public CircleManagerHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.manager_picture_img);
        }
    }


}
