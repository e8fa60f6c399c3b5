/*
 * Shows a vertical list of activities fetched from the server, with a back button in the header.
 * onCreate binds the views, posts a request for one page, reads the stored user id and sets up the
 * header. When the reply arrives, the callback stores its rows in list and initView builds the
 * RecyclerView adapter from them. Tapping a row opens DetailListActivity with that row's fields as
 * extras.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.oblania.movision.R;
import com.oblania.movision.bean.AllActiveModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.ActiveAdapter;
import com.oblania.movision.utils.SPUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class AllHotActivity extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Only page 1 with 10 rows is ever requested, because nothing here changes pageNo or pageSize.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Falls back to an empty string when the "userid" preference is not stored.
     */
    private String UserId;
    private List<AllActiveModel.RowsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_hot);
        getIntent();
        // Binding must happen before the reply, since initView uses recyclerView. The request
        // starts on the next line, but its callback can only run after onCreate has finished.
        ButterKnife.bind(this);
        sendRequest();

        if (SPUtils.contains(this, "userid")) {
            UserId = (String) SPUtils.get(this, "userid", "");
        } else {
            UserId = "";
        }
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("所有活动");
        headerRightIcon.setVisibility(View.GONE);
    }

    private void sendRequest() {
        // The responses are cached under the key "AllHot". FIRST_CACHE_THEN_REQUEST makes OkGo
        // serve the stored copy first and then ask the network.
        OkGo.post(NetConstant.AllActivity)
                .cacheKey("AllHot")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("pageNo", pageNo)
                .params("pageSize", pageSize)
                .execute(new AllActivityCallback());
    }

    public class AllActivityCallback extends JsonCallback<BaseResponse<AllActiveModel>> {


        @Override
        public void onSuccess(BaseResponse<AllActiveModel> allActiveResponse, Call call, Response response) {
            // Replaces the whole list with the returned rows. initView then builds a fresh layout
            // manager and adapter for this list on every successful reply.
            list = allActiveResponse.data.rows;
            initView();
        }
    }

    @OnClick(R.id.header_left_icon)
    public void OnClick(View view){
        // Only the header back icon is bound here, and it simply closes the screen.
        switch (view.getId()){
            case R.id.header_left_icon:
                finish();
                break;
        }
    }

    private void initView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        ActiveAdapter activeAdapter = new ActiveAdapter(this, list);
        //recyclerView设置布局管理器
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(activeAdapter);
        //供recyclerView设置item的点击事件
        activeAdapter.setmOnItemClickListener(new ActiveAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter was built from this same list, so the adapter position indexes
                // straight into it. For example, tapping the third row gives position 2, which is
                // list.get(2).
                int postion = recyclerView.getChildAdapterPosition(view);
                AllActiveModel.RowsBean activeItem = list.get(postion);
                Intent intent = new Intent(AllHotActivity.this, DetailListActivity.class);
                intent.putExtra("id", activeItem.id);
                // The extra "isactive" is always 1 from this screen, while activetype, type and
                // title are copied from the tapped row.
                intent.putExtra("isactive", 1);
                intent.putExtra("activetype", activeItem.activetype);
                intent.putExtra("type", activeItem.type);
                intent.putExtra("title", activeItem.title);
                startActivityForResult(intent, 0);
            }
        });
    }
}
