/*
 * Loads a paged list of circles from the server and shows it in an XRecyclerView, with a header
 * back button that closes the screen. The first response fills rows and total, shows or hides the
 * empty text, and only then builds the list through initView. Reaching the end of the list raises
 * pageNo and fetches the next page, and ConcernMoreCallback appends it to the same rows list until
 * the page count derived from total is passed. Tapping a row opens CircleDetailActivity for that
 * circle, so loading more and tapping both need the first response to have arrived.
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
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.ConcernModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.ConcernAdapter;
import com.oblania.movision.recyclerview.adapter.LinearLayoutAdapter;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class ConcernActivity extends BaseActivity {


    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    private ConcernAdapter concernAdapter;

    /**
     * Set only by the first-page response; later pages use it to work out how many pages exist.
     */
    private int total;

    /**
     * The same list object is handed to the adapter, so pages appended here show up after a notify
     * without building a new adapter.
     */
    private List<ConcernModel.RowsBean> rows;

    private String userid;


    /**
     * Number of the page requested most recently; it starts at 1 and only grows.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convern);
        ButterKnife.bind(this);
        LogUtils.e("onCreate");
        // The request is asynchronous, so init only sets up the header here; the list itself is
        // built later in ConcernCallback once data arrives.
        sendRequest();
        init();
    }

    //设置状态栏颜色
    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("onResume");
    }

    /*
     * 请求圈子列表数据
     **/
    private void sendRequest() {
        LogUtils.e("sendRequest");
        // The first call sends pageNo 1 and pageSize 10.
        OkGo.get(NetConstant.Mine_Circle)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new ConcernCallback());

    }

    //初始化控件
    private void initView() {
        //给recycler view设置 layoutManage
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        concernAdapter = new ConcernAdapter(this, rows);
        concernAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(concernAdapter);
        //禁用下拉刷新功能
        recyclerView.setPullRefreshEnabled(false);
        //设置加载更多样式
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        //recycler view刷新控件
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // pageNo is advanced before the request goes out, so ConcernMoreCallback compares
                // the page count against the page just asked for.
                pageNo = pageNo + 1;
                OkGo.get(NetConstant.Mine_Circle)
                        .params("pageNo", pageNo)
                        .params("pageSize", pageSize)
                        .execute(new ConcernMoreCallback());

            }
        });

        concernAdapter.setmOnItemClickListener(new LinearLayoutAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter position counts one leading row ahead of the data, so the data index
                // is position minus one; a tap on row 3 reads rows.get(2).
                int position = recyclerView.getChildAdapterPosition(view);
                // The user id is read from preferences on every tap and falls back to an empty
                // string when none is stored.
                userid = (String) SPUtils.get(ConcernActivity.this, "userid", "");
                Intent intent = new Intent(ConcernActivity.this, CircleDetailActivity.class);
                intent.putExtra("circleid",rows.get(position-1).id);
                intent.putExtra("userid",userid);
                LogUtils.e(rows.get(position-1).name);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

    }

    private void init() {
        headerName.setText("圈子");
        headerName.setTextColor(Color.BLACK);
        headerRight.setVisibility(View.GONE);
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private class ConcernCallback extends JsonCallback<BaseResponse<ConcernModel>> {
        @Override
        public void onSuccess(BaseResponse<ConcernModel> concernResponse, Call call, Response response) {
            // Replaces rows and total with the first page's values; initView then wraps this new
            // list in a fresh adapter.
            rows = concernResponse.data.rows;
            total = concernResponse.data.total;
            // A total of zero shows the empty text, but the list is still built below with
            // whatever rows came back.
            if (total == 0) {
                //当recycler view没有数据的时候，显示空白的提示信息
                emptyView.setVisibility(View.VISIBLE);
            } else {
                //当recycler view有数据的时候，隐藏空白的提示信息
                emptyView.setVisibility(View.GONE);
            }
            initView();
            LogUtils.e("onSuccess");
        }
    }

    private class ConcernMoreCallback extends JsonCallback<BaseResponse<ConcernModel>> {

        @Override
        public void onSuccess(BaseResponse<ConcernModel> concernModelBaseResponse, Call call, Response response) {
            // Stops the load-more indicator first, whichever branch follows.
            recyclerView.loadMoreComplete();
            //页码超过总页数时不再加载
            if ((total + pageSize - 1) / pageSize < pageNo) {
                concernAdapter.notifyDataSetChanged();
                recyclerView.setNoMore(true);
            } else {
                // Pages within range are appended to the list the adapter already holds.
                rows.addAll(concernModelBaseResponse.data.rows);
                concernAdapter.notifyDataSetChanged();
                recyclerView.refresh();
            }

        }
    }
}
