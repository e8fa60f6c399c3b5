/*
 * Search screen with a query box and two keyword lists laid out as flowing chips: hot searches and
 * the user's history, both loaded by one GET request. sendRequest runs in onCreate and again in
 * onResume, so a first start sends it twice, and every reply rebuilds both keyword lists and
 * adapters in HotSearchCallback. Clearing the history sends a separate GET; its reply, success or
 * error, posts message 0 to mhandler, which requests the lists again. Submitting a query or
 * tapping a keyword opens SearchResultActivity with the keyword in the extra "q".
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.develop.rth.gragwithflowlayout.FlowDragLayoutManager;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.ClearSearchModel;
import com.oblania.movision.bean.HotSearchModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.HistorySearchAdapter;
import com.oblania.movision.recyclerview.adapter.HotSearchAdapter;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.button_tv)
    TextView buttonTv;
    @BindView(R.id.hot_search)
    RecyclerView hotSearch;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory;
    @BindView(R.id.clear_search_history)
    TextView clearSearchHistory;
    @BindView(R.id.search_history)
    RecyclerView searchHistory;
    @BindView(R.id.search_et)
    SearchView searchEt;
    /**
     * Keyword entries from the latest hot-search reply; each reply replaces them.
     */
    private List<HotSearchModel.HotWordList> hotWordList;
    private List<HotSearchModel.HistoryList> historyList;
    /**
     * History keywords in display order; the history click listener looks them up by adapter
     * position.
     */
    private List<String> hdatas;
    /**
     * Created only in HotSearchCallback, so it is null until the first reply.
     */
    private HistorySearchAdapter historyAdapter;
    /**
     * Message 0 follows a clear-history reply. The refetch is asynchronous, so the notify reaches
     * the adapter that was current before the new reply, and that reply later builds new adapters.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendRequest();
                    historyAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The title bar text becomes a cancel button that closes the screen.
        buttonTv.setText("取消");
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
        sendRequest();
    }

    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    private void init() {
        //清除历史搜索
        clearSearchHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("清除缓存");
                // If the device is offline, a toast about the failed connection is shown and no
                // clear request is sent.
                if (!NetUtils.isConnected(SearchActivity.this)) {
                    ToastUtils.showShort(SearchActivity.this, "网络连接失败~");
                    return;
                }
                sendClearRequest();
            }
        });
        // Stops the search box from taking focus on its own when the screen opens.
        searchEt.setFocusable(false);
        if (searchEt != null) {
            try {
                // Gets the SearchView's private mSearchPlate field by reflection and makes its
                // background transparent; if the lookup fails, the stack trace is printed and the
                // default look stays.
                Field mSearchPlate = searchEt.getClass().getDeclaredField("mSearchPlate");
                mSearchPlate.setAccessible(true);
                View searchPlateView = (View) mSearchPlate.get(searchEt);
                searchPlateView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        searchEt.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //跳转到搜索结果，把关键词传过去
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                // The submitted text goes to the results screen under "q", the same key used for
                // keyword taps.
                intent.putExtra("q", query);
                startActivityForResult(intent, 0);
                // Returning false leaves the SearchView's default submit handling in place after
                // the results screen is started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


    }


    @Override
    protected void onResume() {
        // Refetching on every return, for example when SearchResultActivity closes, lets new
        // history entries show up.
        super.onResume();
        sendRequest();
    }

    private void sendClearRequest() {
        OkGo.get(NetConstant.ClearSearchCache)
                .execute(new ClearSearchCallback());
    }

    private void sendRequest() {
        OkGo.get(NetConstant.HotSearch)
                .execute(new HotSearchCallback());
    }

    private class ClearSearchCallback extends JsonCallback<BaseResponse<ClearSearchModel>> {
        @Override
        public void onSuccess(BaseResponse<ClearSearchModel> clearSearchModelBaseResponse, Call call, Response response) {
            LogUtils.e("请求成功");
            // Only the HTTP status is logged; the reply body isn't looked at before the refetch.
            int code = response.code();
            LogUtils.e(code + "");
            mhandler.sendEmptyMessage(0);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            LogUtils.e("请求失败");
            // An error also triggers the refetch, so the lists show whatever the server now holds.
            mhandler.sendEmptyMessage(0);
        }
    }

    private class HotSearchCallback extends JsonCallback<BaseResponse<HotSearchModel>> {
        @Override
        public void onSuccess(BaseResponse<HotSearchModel> hotSearchResponse, Call call, Response response) {
            // Reads both lists straight from data; initView iterates over them without a null
            // check.
            hotWordList = hotSearchResponse.data.hotWordList;
            historyList = hotSearchResponse.data.historyList;
            initView();
        }

        /**
         * Rebuilds everything on each reply: copies the keywords into plain string lists, gives
         * each RecyclerView its own FlowDragLayoutManager with align mode 3 and auto-measure, and
         * sets click listeners that map the tapped child back to its adapter position.
         */
        private void initView() {
            // Only shows the history label and clear button; nothing here hides them again, so
            // they stay visible once the history has had entries.
            if (historyList.size() != 0) {
                tvSearchHistory.setVisibility(View.VISIBLE);
                clearSearchHistory.setVisibility(View.VISIBLE);
            }
            HotSearchAdapter adapter = new HotSearchAdapter(SearchActivity.this);
            historyAdapter = new HistorySearchAdapter(SearchActivity.this);
            // Final so the hot-search listener can read it; a tap on the third chip passes
            // datas.get(2) as "q".
            final List<String> datas = new ArrayList<>();
            hdatas = new ArrayList<>();
            for (int i = 0; i < hotWordList.size(); i++) {
                String keyword = hotWordList.get(i).keywords;
                datas.add(keyword);
            }
            for (int i = 0; i < historyList.size(); i++) {
                String keyword = historyList.get(i).keywords;
                LogUtils.e(keyword);
                hdatas.add(keyword);
            }
            historyAdapter.setDatas(hdatas);
            adapter.setDatas(datas);
            FlowDragLayoutManager hotLayoutManager = new FlowDragLayoutManager();
            FlowDragLayoutManager historyLayoutManager = new FlowDragLayoutManager();
            hotLayoutManager.setAlignMode(3);
            hotLayoutManager.setAutoMeasureEnabled(true);
            historyLayoutManager.setAlignMode(3);
            historyLayoutManager.setAutoMeasureEnabled(true);
            hotSearch.setLayoutManager(hotLayoutManager);
            hotSearch.setAdapter(adapter);
            adapter.setmOnItemClickListener(new HotSearchAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    // The child's adapter position indexes datas, which lines up because the
                    // adapter was given that same list.
                    int position = hotSearch.getChildAdapterPosition(view);
                    //跳转到搜索结果，把关键词传过去
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("q", datas.get(position));
                    startActivityForResult(intent, 0);
                }
            });
            searchHistory.setLayoutManager(historyLayoutManager);
            searchHistory.setAdapter(historyAdapter);
            historyAdapter.setmOnItemClickListener(new HistorySearchAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    int position = searchHistory.getChildAdapterPosition(view);
                    //跳转到搜索结果，把关键词传过去
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    // hdatas is read at click time; each reply replaces it and the adapter
                    // together, so positions keep matching.
                    intent.putExtra("q", hdatas.get(position));
                    startActivityForResult(intent, 0);
                }
            });

        }


    }
}
