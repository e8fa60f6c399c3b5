/*
 * Shows the most popular posts of one circle as a vertical list. onCreate reads the circle id from
 * the launching intent, wires the back button and posts a request for the first page of 10 hot
 * posts. When the response arrives its rows are stored and the list is built over them; tapping an
 * item finds its position in those rows and opens the post detail screen with that post's id, type
 * and title. Only the first page is ever requested.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.HotPostModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.HotPostAdapter;
import com.oblania.movision.utils.LogUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class MostPopularActivity extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;

    /**
     * Rows from the last successful response; the adapter and the click handler both read from
     * this same list.
     */
    private List<HotPostModel.RowsBean> rows;

    private int circleid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_most_popular);

        // The launching intent must carry an Integer "circleid" extra; missing extras or a missing
        // key throw, since a null is dereferenced or unboxed.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        circleid = (Integer) bundle.get("circleid");
        LogUtils.e("" + circleid);
        // Binding happens after reading the extras but before any bound header view is touched.
        ButterKnife.bind(this);
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("最受欢迎");
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sendRequest(circleid);
    }


    /**
     * POSTs the circle id with pageNo 1 and pageSize 10; HotPostCallback handles the reply.
     */
    private void sendRequest(int circleid) {
        OkGo.post(NetConstant.HotPost)
                .params("circleid", circleid)
                .params("pageNo", 1)
                .params("pageSize", 10)
                .execute(new HotPostCallback());
    }

    /**
     * Builds a new vertical layout manager and HotPostAdapter over rows each time it runs, so it
     * must be called only after rows has been set.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        final HotPostAdapter hotPostAdapter = new HotPostAdapter(this, rows);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(hotPostAdapter);
        hotPostAdapter.setmOnItemClickListener(new HotPostAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The clicked view's adapter position is used as the index into rows, the list the
                // adapter was built from, so the two must stay in step.
                int position = recyclerView.getChildAdapterPosition(view);
                HotPostModel.RowsBean bean = rows.get(position);
                int postid = bean.id;
                int type = bean.type;
                String title = bean.title;
                Intent intent = new Intent(MostPopularActivity.this, ImagePostDetailActivity.class);
                intent.putExtra("id", postid);
                // The detail screen is opened as a non-active post, with isactive and activetype
                // both 0.
                intent.putExtra("isactive", 0);
                intent.putExtra("activetype", 0);
                intent.putExtra("type", type);
                intent.putExtra("title", title);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Stores the page's rows and builds the list; the response's data must be non-null.
     */
    private class HotPostCallback extends JsonCallback<BaseResponse<HotPostModel>> {
        @Override
        public void onSuccess(BaseResponse<HotPostModel> hotPostModelBaseResponse, Call call, Response response) {
            rows = hotPostModelBaseResponse.data.rows;
            LogUtils.e("onSuccess");
            initView();
        }
    }
}
