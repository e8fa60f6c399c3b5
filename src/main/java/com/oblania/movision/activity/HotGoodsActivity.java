/*
 * Pages through monthly hot-selling goods in a two-column grid. onCreate sends the request for
 * page 1 and then calls initView, which sets up the header, the adapter and a scroll listener.
 * MonthCallback appends each page's rows to the rows list that the adapter shares and refreshes
 * the grid. A loading flag is set before every request and cleared on success or error. The scroll
 * listener requests the next page only while that flag is clear, so at most one page request is in
 * flight from the scroll path.
 */
package com.oblania.movision.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.MonthHotModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.GridAdapter;
import com.oblania.movision.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class HotGoodsActivity extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Refreshed on every scroll; it holds the last completely visible adapter position, which is
     * -1 when no item is fully shown.
     */
    private int lastVisibleItem;
    /**
     * Starts at 1 for the first request; each scroll-triggered request pre-increments it, so the
     * pages go 2, 3 and so on.
     */
    private int pagNO=1;
    /**
     * Set before each request and cleared in both callback paths.
     */
    private boolean loading;
    /**
     * The same list object is given to GridAdapter, so appending here and notifying is enough to
     * show new rows.
     */
    private List<MonthHotModel.RowsBean> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotgoods);
        ButterKnife.bind(this);
        // The request is asynchronous, so initView below has set the adapter that onSuccess reads
        // through recyclerView.getAdapter().
        sendRequest();
        initView();
    }

    private void sendRequest() {
        // Raised before the request goes out, so the scroll listener cannot fire a duplicate.
        loading = true;
        OkGo.<BaseResponse<MonthHotModel>>post(NetConstant.Month_Hot_Goods)
                .cacheKey("HotGoodsActivity")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("pageNo",pagNO)
                .params("pageSize",10)
                .execute(new MonthCallback());
    }

    private void initView() {
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("月度热销");
        // The right header icon is hidden on this screen.
        headerRightIcon.setVisibility(View.GONE);
        // Kept in a field because onScrolled and the end-of-list check both read it.
        gridLayoutManager = new GridLayoutManager(HotGoodsActivity.this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        GridAdapter gridAdapter = new GridAdapter(HotGoodsActivity.this,rows);
        recyclerView.setAdapter(gridAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only once scrolling stops, no page is on its way and the last fully visible
                // position is within two of the end. With 10 items at positions 0–9, position 8 or 9
                // triggers it, because 8 + 2 >= 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisibleItem + 2 >= gridLayoutManager.getItemCount()) {
                    //滑到底部时加载下一页
                    loading = true;
                    OkGo.<BaseResponse<MonthHotModel>>post(NetConstant.Month_Hot_Goods)
                            .cacheKey("HotGoodsActivity")
                            .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                            .params("pageNo", ++pagNO)
                            .params("pageSize", 10)
                            .execute(new MonthCallback());

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored for onScrollStateChanged, which only checks it once scrolling goes idle.
                lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
        gridAdapter.setOnItemClickListener(new GridAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //获得你点击的item的位置
                final int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                // Logs the tapped item's adapter position.
                LogUtils.e("点击了"+childAdapterPosition);

            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    private class MonthCallback extends JsonCallback<BaseResponse<MonthHotModel>> {
        @Override
        public void onSuccess(BaseResponse<MonthHotModel> monthHotResponse, Call call, Response response) {
            loading = false;
            // New rows are appended and the list is never cleared, so earlier pages stay in the
            // grid.
            rows.addAll(monthHotResponse.data.rows);
            // A full refresh is used, so the whole grid rebinds after each page.
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            // Clearing the flag on error lets a later scroll request another page.
            loading = false;
        }
    }
}
