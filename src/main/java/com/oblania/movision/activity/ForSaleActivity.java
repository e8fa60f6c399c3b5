/*
 * Shows one sale event and its goods. onCreate binds the views and posts a detail request built
 * from the id and activetype in the launching intent. On success, ForsaleCallback fills in the
 * cover image, title, subtitle and participant count. It then stores the response's goods list and
 * calls initView, which builds a two-column grid over that list. Until a response succeeds, the
 * RecyclerView has no layout manager or adapter. The back icon finishes the screen.
 */
package com.oblania.movision.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.ForSaleActiveModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.CardRvAdapter;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class ForSaleActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_partnum)
    TextView tvPartnum;
    @BindView(R.id.ll_dl)
    LinearLayout llDl;
    @BindView(R.id.tv_dl)
    TextView tvDl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Null until ForsaleCallback assigns the goods list; initView hands this reference to the
     * adapter, so it must be set first.
     */
    private List<ForSaleActiveModel> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_sale);
        ButterKnife.bind(this);
        // The request is asynchronous; ForsaleCallback fills the header and the goods grid.
        sendRequest();
    }

    private void initView() {
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Each call builds a fresh adapter over the current datas, replacing any earlier grid.
        CardRvAdapter cardRvAdapter = new CardRvAdapter(this, datas);
        cardRvAdapter.setmOnItemClickListener(new CardRvAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //获得你点击的item的位置
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                // Shows a short toast with the adapter position of the tapped card.
                ToastUtils.showShort(ForSaleActivity.this,"点击了第"+childAdapterPosition+"个条目");
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
        recyclerView.setAdapter(cardRvAdapter);
    }

    private void sendRequest() {
        // The post id and activetype the caller sent, an empty userid, and the first page of 10;
        // the cached entry is stored under "ForSaleActivity".
        OkGo.<BaseResponse<ForSaleActiveModel>>post(NetConstant.ActivityDetail).cacheKey("ForSaleActivity")
                .params("postid", getIntent().getIntExtra("id", 0))
                .params("userid", "")
                .params("activetype", getIntent().getIntExtra("activetype", 1))
                .params("pageNo", 1)
                .params("pageSize", 10)
                .execute(new ForsaleCallback());

    }

    /**
     * Both icons route here, and the view id picks the action.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:

                break;
        }
    }

    private class ForsaleCallback extends JsonCallback<BaseResponse<ForSaleActiveModel>> {

        @Override
        public void onSuccess(BaseResponse<ForSaleActiveModel> forSaleActiveResponse, Call call, Response response) {
            LogUtils.e("" + forSaleActiveResponse);
            // The event model carries both the header fields and the goods list for the grid.
            ForSaleActiveModel event = forSaleActiveResponse.data;
            Glide.with(ForSaleActivity.this).load(event.coverimg).into(ivBg);
            tvTitle.setText(event.title);
            tvIntroduce.setText(event.subtitle);
            // The participant count is shown after a fixed Chinese label.
            tvPartnum.setText("已参与 " + event.partsum);
            datas = event.shareGoodsList;
            // Called only after datas is assigned, because the adapter is constructed around that
            // list.
            initView();
        }
    }
}
