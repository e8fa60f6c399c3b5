/*
 * Loads the activity items of one user into a paged list with an empty-state text, and opens a
 * detail screen when a row is tapped. The user id comes from the hosting activity's intent, and
 * the first page is requested once the view is inflated. The shared fields pageNo, activeList and
 * total link the request, the callback and initView. The callback merges each page into activeList
 * and calls initView. initView then either shows the empty text or rebuilds the list and registers
 * the load-more and click listeners, and load-more requests the next page through the same
 * callback.
 */
package com.oblania.movision.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.oblania.movision.R;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.bean.AllActiveModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.ActiveAdapter;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class ActiveFragment extends Fragment {
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    /**
     * Rows shown by the adapter; page 1 replaces this list, later pages grow it, and the click
     * handler reads it by index.
     */
    private List<AllActiveModel.RowsBean> activeList;
    private String userid;
    /**
     * Page last requested; the load-more listener raises it before each request and the error
     * callback lowers it again for pages above 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Row count from the latest response; zero switches the screen to the empty view.
     */
    private int total;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnife.bind(this, view);

        // Expects the hosting activity's intent to carry extras with a String under "userid"; with
        // no extras getExtras() returns null and this line throws, and a non-String value fails
        // the cast.
        Intent intent = getActivity().getIntent();
        userid = (String) intent.getExtras().get("userid");

        // Runs after ButterKnife.bind, so recyclerView and emptyView are set before any callback
        // uses them.
        sendRequest();
        return view;
    }

    private void sendRequest() {
        // Always asks for page 1 with 10 rows whatever pageNo holds; at this point pageNo is still
        // 1, so the callback replaces activeList.
        OkGo.post(NetConstant.UserActive)
                .params("userid", userid)
                .params("pageNo", 1)
                .params("pageSize", 10)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new UserPageActiveCallback());
    }

    /**
     * The first page replaces activeList and a later page is added to it; each response sets total,
     * then the list is rebuilt from them.
     */
    private class UserPageActiveCallback extends JsonCallback<BaseResponse<AllActiveModel>> {
        @Override
        public void onSuccess(BaseResponse<AllActiveModel> activeResponse, Call call, Response response) {
              if (pageNo == 1) activeList = activeResponse.data.rows; else activeList.addAll(activeResponse.data.rows);
              total = activeResponse.data.total;

              initView();
              // Runs on every success, so a load-more in progress is closed once its rows are
              // merged.
              recyclerView.loadMoreComplete();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // A later page that failed is asked for again by the next load-more.
            if (pageNo > 1) pageNo--;
            recyclerView.loadMoreComplete();
        }
    }

    private void initView() {
        // With a total of 0 this returns before any setup, leaving any earlier adapter and
        // listeners as they were.
        if (total == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // Each successful response builds a new layout manager and adapter over activeList, so
        // after page 2 the whole merged list, e.g. 20 rows, goes to a fresh adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ActiveAdapter adapter = new ActiveAdapter(getActivity(), activeList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Only loading more is enabled; the onRefresh below does nothing.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Raised before the request, e.g. from 1 to 2, so the callback sees pageNo > 1 and
                // appends; if the request fails, it drops back to 1.
                pageNo++;

                OkGo.post(NetConstant.UserActive)
                        .params("userid", userid)
                        .params("pageNo", pageNo)
                        .params("pageSize", 10)
                        .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                        .execute(new UserPageActiveCallback());
            }
        });
        adapter.setmOnItemClickListener(new ActiveAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = recyclerView.getChildAdapterPosition(view);
                // Adapter positions run one above list indexes here, so the row at position 1
                // reads activeList index 0.
                final AllActiveModel.RowsBean activeItem = activeList.get(position - 1);
                //走详情页
                Intent intent = new Intent(getActivity(), DetailListActivity.class);
                intent.putExtra("id", activeItem.id);
                // isactive is fixed at 1 for every row opened from this list; the other extras
                // come from the tapped row.
                intent.putExtra("isactive", 1);
                intent.putExtra("activetype", activeItem.activetype);
                intent.putExtra("type", activeItem.type);
                intent.putExtra("title", activeItem.title);
                startActivityForResult(intent, 0);
            }
        });
    }
}
