/*
 * Shows a paged list of praise entries fetched from the server, in a list that loads more rows
 * when scrolled to the end. onCreate binds views, sends the first page request and sets up the
 * header. ZanListCallback receives each page, then either replaces or extends rows depending on
 * pageNo, and builds the list through initView only after the first page arrives. Later pages come
 * from the load-more listener, which bumps pageNo before requesting, so the callback reads the
 * already-advanced page number. Item taps read rows by position to open a user profile or a post
 * detail.
 */
package com.oblania.movision.activity;

import android.content.Intent;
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
import com.lzy.okgo.request.GetRequest;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.ZanListModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.PraiseAdapter;
import com.oblania.movision.utils.LogUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class PraiseActivity extends BaseActivity {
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
     * Current page: 1 means the next response replaces rows, and any higher value means it is
     * appended.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Null until the first response arrives; the same list object is then handed to the adapter
     * and grown by later pages.
     */
    private List<ZanListModel.RowsBean> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise);
        ButterKnife.bind(this);
        // The request is asynchronous, so the header setup below runs before any result arrives.
        sendRequest();

        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerName.setText("赞");

        headerRightIcon.setVisibility(View.GONE);
    }

    private void sendRequest() {
        GetRequest request = OkGo.get(NetConstant.ZanList);
        // Always asks for page 1 with ten rows, matching the starting pageNo and pageSize values.
        request.params("pageNo", 1).params("pageSize", 10).execute(new ZanListCallback());
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        PraiseAdapter praiseAdapter = new PraiseAdapter(this, rows);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(praiseAdapter);
        // Only load-more paging is used; pulling down does nothing.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request so the callback sees the new page; for example,
                // the first load-more turns 1 into 2 and requests pageNo=2, pageSize=10.
                pageNo += 1;
                GetRequest request = OkGo.get(NetConstant.ZanList);
                request.params("pageNo", pageNo).params("pageSize", pageSize).execute(new ZanListCallback());
            }
        });
        praiseAdapter.setOnClickListener(new PraiseAdapter.OnClickListener() {
            @Override
            public void onUserClick(int position) {
                Intent intent = new Intent(PraiseActivity.this, UserInfoActivity.class);
                // The id is sent as a String extra under "userid", alongside a fixed "key" of 1.
                int userId = rows.get(position).user.id;
                intent.putExtra("key", 1);
                intent.putExtra("userid", userId + "");
                startActivityForResult(intent, 0);
            }

            @Override
            public void onPostClick(int position) {
                // Only the first post of an entry is opened, passing its id and type to the detail
                // screen.
                int id = rows.get(position).posts.get(0).id;
                int type = rows.get(position).posts.get(0).type;
                Intent intent = new Intent(PraiseActivity.this, ImagePostDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type", type);
                startActivityForResult(intent, 0);
            }
        });
    }


    //***********************请求数据结果+数据解析**************************************
    private class ZanListCallback extends JsonCallback<BaseResponse<ZanListModel>> {
        @Override
        public void onSuccess(BaseResponse<ZanListModel> zanListResponse, Call call, Response response) {
            // On page 1 the response list replaces rows; on later pages its rows are appended to
            // the list already handed to the adapter.
            if (pageNo == 1) {
                rows = zanListResponse.data.rows;
            } else {
                rows.addAll(zanListResponse.data.rows);
            }
            // The list is empty only if the first page had no rows; in that case initView is never
            // called, so no adapter or load-more listener is attached.
            if (rows.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setEmptyView(emptyView);
            } else {
                String nickname = rows.get(0).user.nickname;
                LogUtils.e(rows.size() + "*****" + nickname);
                // The first page builds the adapter and listeners, while later pages reuse them
                // and only refresh; loadMoreComplete then ends the footer's loading state.
                if (pageNo == 1) initView(); else recyclerView.getAdapter().notifyDataSetChanged();
                recyclerView.loadMoreComplete();
            }
        }
    }
}
