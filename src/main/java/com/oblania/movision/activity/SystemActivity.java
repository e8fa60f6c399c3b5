/*
 * Lists system notifications page by page and opens one in SystemInfoActivity when tapped.
 * onCreate reads userid from the intent, sets up the header and requests page 1. SystemCallback
 * stores or appends the rows and builds the list only on page 1. Scrolling to the end increments
 * pageNo and requests the next page, and a tap both reports the notification as read and opens its
 * detail view.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.SystemNotificationModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.recyclerview.adapter.SystemAdapter;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.utils.LogUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class SystemActivity extends BaseActivity {

    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    /**
     * Page to request next. Page 1 replaces rows and builds the adapter, while higher pages append
     * to rows.
     */
    private int pageNo = 1;
    /**
     * Number of rows requested per page.
     */
    private int pageSize = 10;
    /**
     * All rows loaded so far: page 1 sets the list and later pages add to it.
     */
    private List<SystemNotificationModel.RowsBean> rows;
    /**
     * Comes from the launching intent's "userid" extra and is sent with each read-status update.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system);
        ButterKnife.bind(this);
        userid = getIntent().getStringExtra("userid");
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemActivity.this.finish();
            }
        });
        headerName.setText("系统通知");
        headerName.setTextColor(Color.BLACK);
        headerRightIcon.setVisibility(View.GONE);
        sendRequest();
    }

    private void sendRequest() {
        OkGo.get(NetConstant.SystemNotification)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new SystemCallback());
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        final SystemAdapter systemAdapter = new SystemAdapter(this, rows);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(systemAdapter);
        // Pull-to-refresh is turned off and only loading more is used, so onRefresh stays empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // pageNo is incremented before the request. After page 1, for example, the next
                // request asks for pageNo 2 with pageSize 10.
                pageNo++;
                sendRequest();
            }
        });
        systemAdapter.setmOnItemClickListener(new SystemAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getChildAdapterPosition(view);
                // The list's header row shifts adapter positions by one, so position 1 maps to
                // rows index 0.
                SystemNotificationModel.RowsBean systemItem = rows.get(position-1);
                String informidentity = systemItem.informidentity;
                sendClearRequest(informidentity);
                Intent intent = new Intent(SystemActivity.this, SystemInfoActivity.class);
                intent.putExtra("title",systemItem.title);
                intent.putExtra("content",systemItem.body);
                // informTime is parsed with Long.valueOf, so a non-numeric value throws
                // NumberFormatException. By then the read request has already been sent, but the
                // detail screen does not open.
                intent.putExtra("time", DateUtils.translateDate(Long.valueOf(systemItem.informTime)));
                startActivityForResult(intent,0);
            }
        });
    }

    private void sendClearRequest(String informidentity) {
        LogUtils.e(userid + "***************" + informidentity);
        // Marks one notification as read on the server, sending type 4 and the caller's userid.
        // The callback only logs success.
        OkGo.get(NetConstant.UpdateRead)
                .params("type", 4)
                .params("userid", userid)
                .params("informidentity", informidentity)
                .execute(new UpdateReadCallback());
    }

    private class SystemCallback extends JsonCallback<BaseResponse<SystemNotificationModel>> {

        @Override
        public void onSuccess(BaseResponse<SystemNotificationModel> systemNotificationResponse, Call call, Response response) {
            // The first page replaces rows; later pages append to the existing list.
            if (pageNo == 1) {
                rows = systemNotificationResponse.data.rows;
            } else {
                rows.addAll(systemNotificationResponse.data.rows);
            }
            int total =systemNotificationResponse.data.total;
            // A total of 0 shows the empty view. Otherwise the list is built on page 1 or
            // refreshed for later pages, and the loading footer is reset.
            if(total == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else {
                emptyView.setVisibility(View.GONE);
                if (pageNo == 1) initView(); else recyclerView.getAdapter().notifyDataSetChanged();
                // Ends the load-more state so XRecyclerView can fire onLoadMore again.
                recyclerView.loadMoreComplete();
            }
        }
    }

    private class UpdateReadCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
                LogUtils.e("onSuccess");
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
        }
    }
}
