/*
 * Lists reward options for a ListView, one row per ConstantsBean, showing its name and marking the
 * selected one. A null list gives no rows.
 */
package com.oblania.movision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblania.movision.R;
import com.oblania.movision.bean.RewardBean;

import java.util.List;

public class MyRewardAdapter extends BaseAdapter {
    private List<RewardBean.DataBean.ConstantsBean> constants;
    private Context context;

    public MyRewardAdapter(Context context, List<RewardBean.DataBean.ConstantsBean> constants) {
        this.constants = constants;
        this.context = context;
    }

    @Override
    public int getCount() {
        return constants == null ? 0 : constants.size();
    }

    @Override
    public RewardBean.DataBean.ConstantsBean getItem(int position) {
        return constants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is not reused, so each row reflects
        // the current select value.
        View itemView = View.inflate(context, R.layout.item_reward, null);

        TextView tv = (TextView) itemView.findViewById(R.id.tv);
        ImageView btn = (ImageView) itemView.findViewById(R.id.btn);
        tv.setText(constants.get(position).name);
        RewardBean.DataBean.ConstantsBean item = getItem(position);
        // select == 1 gives black text and a selected button; any other value, such as 0, gives
        // white text and an unselected one.
        if (item.select == 1) {
            tv.setTextColor(Color.BLACK);
            btn.setSelected(true);
        } else {
            tv.setTextColor(Color.WHITE);
            btn.setSelected(false);
        }
        return itemView;
    }
}
