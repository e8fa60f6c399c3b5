/*
 * Lists system notifications in a RecyclerView, using one layout per row that shows a title, a
 * body and a formatted time. Each row's root view gets full-width, content-height layout params
 * when it is created. Its clicks are forwarded through this adapter to an optional item listener,
 * which receives only the view.
 */
package com.oblania.movision.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.SystemNotificationModel;
import com.oblania.movision.utils.DateUtils;

import java.util.List;

public class SystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Held by reference; getItemCount and every bind read it live, so changes need a notify call
     * to appear.
     */
    private List<SystemNotificationModel.RowsBean> datas;

    //    设置接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * Called with the clicked row's root view; nothing happens while no listener is set.
         */
        public void onItemClick(View view);

    }
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    //    定义自己的setter方法
    public void setmOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener ;
    }

    public SystemAdapter(Context mContext, List<SystemNotificationModel.RowsBean> datas) {

        this.mContext = mContext;
        this.datas = datas;
    }

    //推送ViewHolder
    class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final TextView updateTime;
        private final LinearLayout item;
        private final TextView title;
        private final TextView content;

        public NotificationViewHolder(View itemView) {
            super(itemView);
            updateTime = (TextView) itemView.findViewById(R.id.update_time);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NotificationViewHolder holder = null;
        View view = null;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_notification, parent, false);
        //设置item的布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the layout params that inflation gave the row with full-width, content-height
        // ones.
        view.setLayoutParams(layoutParams);
        //必须设置监听器
        view.setOnClickListener(this);
        // This is the only holder type ever created, so the cast in onBindViewHolder always holds.
        holder = new NotificationViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationViewHolder) holder).title.setText(datas.get(position).title);
        ((NotificationViewHolder) holder).content.setText(datas.get(position).body);
        // informTime is a primitive long read from the row and handed to DateUtils.translateDate,
        // whose returned text becomes the time label.
        long informTime = datas.get(position).informTime;
        ((NotificationViewHolder) holder).updateTime.setText(DateUtils.translateDate(informTime));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onClick(View view) {
        // Only the view is passed on, with no position.
        if(mOnItemClickListener!=null){
            mOnItemClickListener.onItemClick(view);
        }
    }
}
