/*
 * Loads the user's point records and shows them as a vertical list. onCreate binds the views, sets
 * up the header through init, then sendRequest issues a GET for page pageNo with pageSize rows.
 * PointRecordCallback stores the returned rows in recordlist, clears the list's load-more state
 * and only then calls initView to attach a RecordAdapter. The adapter reads recordlist directly,
 * so it must never be attached before a response has filled that field.
 */
package com.oblania.movision.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.PointRecordModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.utils.LogUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class PointRecordActivity extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    /**
     * Sent as query parameters by sendRequest; nothing here changes pageNo, so only the first page
     * of up to 100 rows is ever requested.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    /**
     * Written by PointRecordCallback and read by RecordAdapter; getItemCount calls size() on it,
     * so it must be non-null whenever an adapter is attached.
     */
    private List<PointRecordModel.RowsBean> recordlist;
    private List<PointRecordModel.RowsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_record);
        ButterKnife.bind(this);
        init();
        // Runs after ButterKnife.bind and init because the callback later touches recyclerView,
        // which binding assigns.
        sendRequest();
    }

    private void sendRequest() {
        OkGo.get(NetConstant.PointRecord)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)//用户积分记录列表
                .execute(new PointRecordCallback());
    }

    private void initView() {
        // A fresh adapter is built on every successful response, so the list always reflects the
        // latest assignment to recordlist.
        RecordAdapter recordAdapter = new RecordAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recordAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is turned off, so sendRequest runs only once, from onCreate.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
    }

    public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

        @Override
        public RecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PointRecordActivity.this).inflate(R.layout.point_record_list_item, parent, false);
            RecordAdapter.ViewHolder holder = new RecordAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecordAdapter.ViewHolder holder, int position) {
            holder.type.setText(recordlist.get(position).typename);
            holder.time.setText(recordlist.get(position).intime);
            // An isadd value of 1 is shown with a "-" prefix and any other value with "+", so a
            // row with point 20 and isadd 1 reads "-20" and with isadd 0 reads "+20".
            if (recordlist.get(position).isadd == 1) {
                holder.pointnum.setText("-" + recordlist.get(position).point);
            } else
            {
                LogUtils.e("" + recordlist.get(position).point);
                holder.pointnum.setText("+" + recordlist.get(position).point);
            }


        }

        @Override
        public int getItemCount() {
            // Size of the rows from the last response; the adapter exists only after recordlist is
            // assigned in onSuccess.
            return recordlist.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView type;
            private final TextView time;
            private final TextView pointnum;

            public ViewHolder(View itemView) {
                super(itemView);
                type = (TextView) itemView.findViewById(R.id.point_type);
                time = (TextView) itemView.findViewById(R.id.point_time);
                pointnum = (TextView) itemView.findViewById(R.id.point_num);
            }
        }
    }

    private class PointRecordCallback extends JsonCallback<BaseResponse<PointRecordModel>> {

        @Override
        public void onSuccess(BaseResponse<PointRecordModel> pointRecordResponse, Call call, Response response) {
            // Assumes data and rows are present in a successful response; the assignment must
            // precede initView.
            recordlist = pointRecordResponse.data.rows;
            // Ends any load-more footer state on the XRecyclerView before the adapter is swapped
            // in.
            recyclerView.loadMoreComplete();
            initView();
        }
    }

    private void init() {
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("明细");
        headerName.setTextSize(16);
        headerName.setTextColor(Color.BLACK);
        headerRightIcon.setVisibility(View.GONE);
    }

    /**
     * Only the back icon is bound, and it closes the screen.
     */
    @OnClick(R.id.header_left_icon)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_icon:
                finish();
                break;
        }
    }
}
