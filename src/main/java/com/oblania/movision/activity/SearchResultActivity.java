/*
 * Shows search results for a query string passed in the launching intent and lets the user search
 * again or open a result. onCreate sends the search only when the device is online, then wires the
 * cancel button and the search field, and starts an authorization check. The search callback
 * stores the result page in ps and builds the list from it. A newly submitted query goes through
 * mhandler, which sends the search again. The authorization check chains into an auto-login that
 * fills UserId and integral, which startactivity forwards to whichever detail screen a tapped item
 * maps to.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.oblania.movision.R;
import com.oblania.movision.bean.AuthcModel;
import com.oblania.movision.bean.AutoLoginModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.SearchModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.recyclerview.adapter.SearchResultAdapter;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.button_tv)
    TextView buttonTv;
    @BindView(R.id.search_et)
    SearchView searchEt;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_searchnum)
    TextView tvSearchnum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search_result_ll)
    LinearLayout searchResultLl;
    /**
     * Current query. It is set from the intent extra "q" in onCreate and replaced by each
     * submitted query before the search is sent again.
     */
    private String q ;
    /**
     * Latest result page from the search callback. initView reads total and items from it, so it
     * must be set before initView runs.
     */
    private SearchModel.Ps ps;
    private SearchResultAdapter searchResultAdapter;
    private boolean authorized;
    /**
     * Starts empty and becomes null when the server reports the session as unauthorized. Once
     * auto-login succeeds it holds the user id as a String. Every detail intent forwards whatever
     * value it has at that moment.
     */
    private String UserId = "";
    /**
     * User points from auto-login; stays 0 until that call succeeds.
     */
    private int integral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);
        q = getIntent().getStringExtra("q");
        // When offline, the network-error text is shown and the search is skipped, but init and
        // the authorization check still run.
        if (!NetUtils.isConnected(this)) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("网络连接异常");
        } else {
            tvEmpty.setVisibility(View.GONE);
            sendSearchRequset();
        }
        init();
        // The authorization check starts after the search request. A result tapped before
        // auto-login returns therefore sends an empty UserId and an integral of 0.
        checkauthorized();
    }

    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    private void checkauthorized() {
        OkGo.get(NetConstant.Authc)
                .execute(new AuthcCallback());
    }

    private void sendAutoLoginRequest() {
        // Phone and token come from shared preferences. Missing keys default to empty strings and
        // are sent as such.
        String phone = (String) SPUtils.get(this, "phone", "");
        String token = (String) SPUtils.get(this, "token", "");
        LogUtils.e(!phone.isEmpty() + "**********");
        OkGo.post(NetConstant.AutoLogin)
                .params("phone", phone)
                .params("appToken", token)
                .execute(new AutoLoginCallback());
    }

    /**
     * Message 0 sends the search again with the updated q and refreshes whichever adapter is
     * currently attached. The new response later replaces that adapter in initView.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendSearchRequset();
                    if (searchResultAdapter != null) {
                        searchResultAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    private void init() {
        buttonTv.setText("取消");
        buttonTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchResultActivity.this.finish();
            }
        });
        // Making the field non-focusable keeps it from taking focus when the screen opens.
        searchEt.setFocusable(false);
        if (searchEt != null) {
            // clear the background of the SearchView's internal search plate
            try {
                // mSearchPlate is a private SearchView field read by reflection. If the lookup or
                // access fails, the exception is printed and the default background stays.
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
                SearchResultActivity.this.q = query.toString();
                mhandler.sendEmptyMessage(0);
                // Returning false lets the SearchView also run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    /**
     * Requests the result page for q. With FIRST_CACHE_THEN_REQUEST, OkGo serves the copy stored
     * under the key "searchpost" first and then queries the server.
     */
    private void sendSearchRequset() {
        OkGo.get(NetConstant.SearchPost)
                .cacheKey("searchpost")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("q", q)
                .execute(new SearchPostCallback());
    }

    private void initView() {
        // A total of 0 hides the result block and shows the no-content message instead of an empty
        // list.
        if (ps.total == 0) {
            searchResultLl.setVisibility(View.GONE);
            tvEmpty.setText("很抱歉，暂无相关的内容");
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            searchResultLl.setVisibility(View.VISIBLE);
            tvSearchnum.setText("共" + ps.total + "个相关帖子");
            // Held in a final local so the click listener below maps clicked positions into this
            // same list.
            final List<SearchModel.Items> itemsList = ps.items;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            searchResultAdapter = new SearchResultAdapter(this, itemsList);
            recyclerView.setAdapter(searchResultAdapter);
            searchResultAdapter.setmOnItemClickListener(new SearchResultAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    // The adapter position of the clicked row indexes itemsList directly. For
                    // example, the third row gives position 2 and reads the item at index 2.
                    int position = recyclerView.getChildAdapterPosition(view);
                    SearchModel.Items items = itemsList.get(position);
                    int id = items.id;
                    int isactive = items.isactive;
                    int activetype = items.activetype;
                    int type = items.type;
                    String title = items.title;
                    startactivity(id, isactive, activetype, type ,title);
                }

                @Override
                public void onItemLongClick(View view) {

                }
            });
        }
    }

    /**
     * Chooses the detail screen from isactive and activetype. With isactive 1 and activetype 0 it
     * opens DetailListActivity with request code 0. With isactive 1 and activetype 1 it opens
     * ForSaleActivity with request code 1. With isactive 0 it opens ImagePostDetailActivity with
     * request code 0. Any other combination starts nothing.
     */
    public void startactivity(int id, int isactive, int activetype, int type, String title) {
        if (isactive == 1) {
            if (activetype == 0) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + UserId + " -------" + integral);
                Intent intent = new Intent(SearchResultActivity.this, DetailListActivity.class);
                intent.putExtra("userid", UserId);
                intent.putExtra("id", id);
                intent.putExtra("isactive", 1);
                intent.putExtra("activetype", activetype);
                intent.putExtra("type", type);
                // integral is sent as a String, so 120 becomes "120".
                intent.putExtra("integral", "" + integral);
                intent.putExtra("title", title);
                LogUtils.e("跳到了活动详情页");
                startActivityForResult(intent, 0);
            } else if (activetype == 1) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + UserId + " -------" + integral);
                Intent intent = new Intent(SearchResultActivity.this, ForSaleActivity.class);
                intent.putExtra("userid", UserId);
                intent.putExtra("id", id);
                intent.putExtra("activetype", activetype);
                LogUtils.e("跳到了促销详情页");
                startActivityForResult(intent, 1);
            }
        } else if (isactive == 0) {
            LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + UserId + " -------" + integral);
            Intent intent = new Intent(SearchResultActivity.this, ImagePostDetailActivity.class);
            intent.putExtra("userid", UserId);
            intent.putExtra("id", id);
            intent.putExtra("isactive", 0);
            intent.putExtra("activetype", activetype);
            intent.putExtra("type", type);
            intent.putExtra("integral", "" + integral);
            intent.putExtra("title", title);
            LogUtils.e("跳到了帖子详情页");
            startActivityForResult(intent, 0);
        }
    }

    private class SearchPostCallback extends JsonCallback<BaseResponse<SearchModel>> {

        @Override
        public void onSuccess(BaseResponse<SearchModel> searchResponse, Call call, Response response) {
            ps = searchResponse.data.ps;
            initView();
        }
    }

    public class AuthcCallback extends JsonCallback<BaseResponse<AuthcModel>> {

        @Override
        public void onSuccess(BaseResponse<AuthcModel> authcResponse, Call call, Response response) {
            // An unauthorized session sets UserId to null. An authorized one triggers auto-login
            // to fetch the user id and points.
            authorized = authcResponse.data.authorized;
            if (!authorized) {
                UserId = null;
            } else {
                sendAutoLoginRequest();
            }
        }
    }

    public class AutoLoginCallback extends JsonCallback<BaseResponse<AutoLoginModel>> {

        @Override
        public void onSuccess(BaseResponse<AutoLoginModel> autoLoginResponse, Call call, Response response) {
            // The id is turned into a String by concatenation before being stored.
            UserId = autoLoginResponse.data.user.id + "";
            integral = autoLoginResponse.data.user.points;
        }
    }
}
