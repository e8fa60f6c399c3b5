/*
 * Shows the reward list page. onCreate binds the header views, makes the left header button close
 * the screen, sets the title and hides the right icon, then requests the first page. Each response
 * reaches RewardCallback, which replaces or extends the shared rows list depending on pageNo. It
 * then either shows the empty view or builds or refreshes the list. initView sets up the
 * XRecyclerView once, with pull to refresh off and load more raising pageNo and requesting again.
 * It also opens the user or post screen when an item reports a click.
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
import com.oblania.movision.bean.RewardModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.RewardAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

/**
 * 打赏页
 */

public class ExceptionalActivity extends BaseActivity {

    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * Page counter sent with each request; it starts at 1 and only the load more listener raises
     * it, so a value of 1 means the first load.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Rows of every page loaded so far; item clicks index into this list by adapter position.
     */
    private List<RewardModel.RowsBean> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exceptional);
        ButterKnife.bind(this);
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        headerName.setText("打赏");
        headerName.setTextColor(Color.BLACK);
        headerRightIcon.setVisibility(View.GONE);
        sendRequest();
    }

    /**
     * Requests the page named by the current pageNo and pageSize, for example pageNo 2 and
     * pageSize 10 after one load more; the answer is handled asynchronously by RewardCallback.
     */
    private void sendRequest() {
        OkGo.get(NetConstant.RewardList)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new RewardCallback());
    }

    private class RewardCallback extends JsonCallback<BaseResponse<RewardModel>>{

        @Override
        public void onSuccess(BaseResponse<RewardModel> rewardResponse, Call call, Response response) {
            // Page 1 takes the response list as is, so later pages append to that same list
            // object.
            if (pageNo == 1) {
                rows = rewardResponse.data.rows;
            } else {
                rows.addAll(rewardResponse.data.rows);
            }
            if (rows.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                // The adapter and listeners are created only for the first page; later pages just
                // notify the existing adapter rather than installing a new adapter and loading
                // listener on every load more.
                if (pageNo == 1) initView(); else recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            }
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        final RewardAdapter rewardAdapter = new RewardAdapter(this, rows);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rewardAdapter);
        // Only paging forward is used, which is why onRefresh below is empty.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                pageNo++;
                sendRequest();
            }
        });
        rewardAdapter.setOnClickListener(new RewardAdapter.OnClickListener() {
            @Override
            public void onUserClick(int position) {
                // The user id is passed as a string extra under userid, together with a key of 1.
                int id = rows.get(position).id;
                Intent intent = new Intent(ExceptionalActivity.this, UserInfoActivity.class);
                intent.putExtra("userid", id + "");
                intent.putExtra("key", 1);
                startActivityForResult(intent, 0);
            }

            @Override
            public void onPostClick(int position) {
                // Only the first post of a row is opened, so a clicked row must carry at least one
                // post or get(0) throws.
                int id = rows.get(position).posts.get(0).id;
                int type = rows.get(position).posts.get(0).type;
                Intent intent = new Intent(ExceptionalActivity.this, ImagePostDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                startActivityForResult(intent, 0);
            }
        });
    }

}
