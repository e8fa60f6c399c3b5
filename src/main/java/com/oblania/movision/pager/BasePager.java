/*
 * Inflates base_pager_layout, binds its list view with ButterKnife and then passes the channel id
 * to initData.
 */
package com.oblania.movision.pager;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblania.movision.R;

public class BasePager {

    private Context mContext;
    @BindView(R.id.basepager_listview)
    ListView basepagerListview;

    public BasePager(Context context, String channelid) {
        this.mContext = context;
        // The view is inflated and bound before initData runs, so the list view is ready when the
        // data step uses it.
        initView();
        initData(channelid);
    }

    private void initData(String channelid) {


    }

    private void initView() {
        View inflate = View.inflate(mContext, R.layout.base_pager_layout, null);
        ButterKnife.bind(this, inflate);
    }
}
