/*
 * Shows the user's profile page. On view creation it asks the server whether the session is
 * authorized. If so, it fills the avatar, nickname and level badge from the reply; if not, it logs
 * in again with the phone or account and token saved through SPUtils, or opens the RegistActivity
 * login screen. Login replies go to AutoLoginCallback, which stores the user id and login flag and
 * then redraws the header through notifyUserInfo, and EventBus MessageEvents start the same login
 * from elsewhere. The user's posts are fetched cache first, then from the network, into the
 * XRecyclerView, where a tap opens an activity, promotion or post detail screen, and the header
 * icons and counters open further screens.
 */
package com.oblania.movision.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.oblania.movision.R;
import com.oblania.movision.activity.ConcernActivity;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.activity.ForSaleActivity;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.MessageActivity;
import com.oblania.movision.activity.PointActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.SettingActivity;
import com.oblania.movision.activity.UserInfoActivity;
import com.oblania.movision.bean.AuthcModel;
import com.oblania.movision.bean.AutoLoginModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.ChoicenessModel;
import com.oblania.movision.bean.MineGoodsModel;
import com.oblania.movision.bean.MinePostModel;
import com.oblania.movision.bean.UserBean;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.recyclerview.adapter.LinearLayoutAdapter;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.UIUtils;
import com.oblania.movision.widget.TextViewDefine;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.oblania.movision.constant.NetConstant;

public class MineFragment extends BasePagerFragment {

    @BindView(R.id.user_picture_img)
    CircleImageView userPicture;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_verified)
    ImageView userVerified;
    @BindView(R.id.jf_tv)
    TextViewDefine jfTv;
    @BindView(R.id.concern_tv)
    TextViewDefine concernTv;
    @BindView(R.id.userpager_tv)
    TextViewDefine contributionTv;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.background)
    LinearLayout background;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    private LayoutInflater layoutInflater;
    /**
     * pageNo and pageSize are sent as strings with each post request. Nothing in this class
     * changes them, so every request asks for page 1 with up to 100 rows.
     */
    private int pageNo = 1;
    private int pageSize = 100;
    /**
     * Set by AutoLoginCallback.onSuccess and read by notifyUserInfo; it stays null until a login
     * reply arrives.
     */
    private AutoLoginModel.User user;
    /**
     * Replaced on each MinePostCallback success and read by the item click listener, which indexes
     * it with an adapter position minus one.
     */
    private List<ChoicenessModel.ChoicenessList> minePostList;
    private View mRootView;
    /**
     * Goods rows filled by MineGoodsCallback; while this is null the grid adapter reports zero
     * cells.
     */
    private List<MineGoodsModel.RowsBean> mGoodsList;
    /**
     * Loaded from SharedPreferences in onAttach, with false as the default.
     */
    private boolean islogin = false;
    /**
     * String form of the user id. notifyUserInfo sets it from the login reply, and the
     * contribution click reloads it from the stored "userid".
     */
    private String id;
    private UserBean bean;
    private String phone;
    private String token;
    private IndicatorViewPager indicatorViewPager;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    private IndicatorViewPager.OnIndicatorPageChangeListener mOnPageChangeListener = new IndicatorViewPager.OnIndicatorPageChangeListener() {

        @Override
        public void onIndicatorPageChange(int preItem, int currentItem) {
        }
    };

    /**
     * When this method will be invoked, we can ensure that the Activity is not null.
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        // Reads the stored login flag before the base attach runs. The field's initial false is
        // the default when no flag has been saved yet.
        islogin = (boolean) SPUtils.get(getContext(), "islogin", islogin);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events are received for the whole life of
        // the fragment, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // The activity's inflater is kept for the tab, page and grid cell views built later by the
        // adapters.
        layoutInflater = getActivity().getLayoutInflater();
        // Binding has to come before any code that touches the bound views, including the
        // recyclerView call below and the authorization callback.
        ButterKnife.bind(this, mRootView);
        // Starts the authorization check on each view creation. The header is then filled in
        // asynchronously by AuthcCallback.
        checkauthorized();
        recyclerView.setFocusable(false);
        initView();
        return mRootView;
    }

    /**
     * ThreadMode.ASYNC delivers this on a background thread, so only requests are started here and
     * all view changes are left to their callbacks.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onGetMessage(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        // "0" means phone login with the saved phone and token. Any other message is passed on
        // unchanged as the quick-login flag; for example, a message "1" sends flag=1 with the
        // saved account.
        if (message.equals("0")) {
            String phone = (String) SPUtils.get(getActivity(), "phone", "");
            String token = (String) SPUtils.get(getActivity(), "token", "");
            OkGo.post(NetConstant.AutoLogin)
                    .params("phone", phone)
                    .params("appToken", token)
                    .execute(new AutoLoginCallback());

        } else {
            sendQuickLogin(message);
        }
        // The post list is requested right away, alongside the login request rather than after its
        // reply.
        sendUserPostRequest();
    }

    /**
     * Posts the given flag together with the saved "account" and "token", each an empty string
     * when absent. The reply goes to the same AutoLoginCallback that handles phone login.
     */
    private void sendQuickLogin(String type) {
        String account = (String) SPUtils.get(getActivity(), "account", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        OkGo.post(NetConstant.QuickLogin)
                .params("flag", type)
                .params("account", account)
                .params("appToken", token)
                .execute(new AutoLoginCallback());
    }

    /**
     * A GET to the Authc endpoint with no parameters; the outcome is handled entirely in
     * AuthcCallback.
     */
    private void checkauthorized() {
        OkGo.get(NetConstant.Authc)
                .execute(new AuthcCallback());
    }

    /**
     * Shared by phone login and quick login. Success stores the user id and the login flag, then
     * redraws the header; failure opens RegistActivity with key 1 and request code 0.
     */
    public class AutoLoginCallback extends JsonCallback<BaseResponse<AutoLoginModel>> {

        @Override
        public void onSuccess(BaseResponse<AutoLoginModel> autoLoginResponse, Call call, Response response) {
            // Kept in the field so that notifyUserInfo can read it.
            user = autoLoginResponse.data.user;
            int userid = user.id;


            // Stored as a string, so id 42 becomes "42". This matches how the contribution click
            // reads "userid" back with an empty-string default.
            SPUtils.put(getActivity(), "userid", "" + userid);
            SPUtils.put(getActivity(), "islogin", true);
            notifyUserInfo();
        }

        @Override
        public void onError(Call call, okhttp3.Response response, Exception e) {
            // The base class error handling runs first, then the login screen opens.
            super.onError(call, response, e);

            Intent intent = new Intent(getActivity(), RegistActivity.class);
            LogUtils.e("跳到登陆");
            intent.putExtra("key", 1);
            startActivityForResult(intent, 0);

        }

    }

    /**
     * Sends the same request as the "0" branch of onGetMessage. AuthcCallback calls it when the
     * saved login type is "0".
     */
    private void sendAutoLoginRequest() {
        String phone = (String) SPUtils.get(getActivity(), "phone", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        LogUtils.e(!phone.isEmpty() + "**********");
        OkGo.post(NetConstant.AutoLogin)
                .params("phone", phone)
                .params("appToken", token)
                .execute(new AutoLoginCallback());
    }


    @Override
    public void onResume() {
        // Restores the header from SharedPreferences on each resume. The saved "userpic" URL is
        // used if present, otherwise the default picture; a missing nickname shows as empty text.
        if (!SPUtils.contains(getActivity(), "userpic")) {
            userPicture.setImageResource(R.drawable.user_default_pic);
        } else {
            String userpic = (String) SPUtils.get(getActivity(), "userpic", "");
            LoadImage.LoadImageContext(userpic, getActivity(), userPicture, null);
        }
        String nickname = (String) SPUtils.get(getActivity(), "nickname", "");
        userNickname.setText(nickname);
        // Posts are refreshed on every resume, so coming back from a detail screen reloads the
        // list.
        sendUserPostRequest();
        super.onResume();
    }

    /**
     * Fills the header from the user field. With no user, it opens the login screen instead.
     */
    private void notifyUserInfo() {
        LogUtils.e("notifyUserInfo");
        if (user != null) {
            LogUtils.e(user.id + user.photo + user.nickname + user.level);
            id = user.id + "";
            userPicture.setVisibility(View.VISIBLE);
            // Only a non-empty photo URL is loaded with Glide and saved under "photo"; a null or
            // empty one falls back to the default picture.
            if (user.photo != null && !user.photo.isEmpty()) {
                Glide.with(getActivity()).load(user.photo).into(userPicture);
                SPUtils.put(getActivity(), "photo", user.photo);
            } else {
                userPicture.setImageResource(R.drawable.user_default_pic);
            }
            if (user.nickname == null) {
                userNickname.setText("");
            } else {
                userNickname.setText(user.nickname);
                LogUtils.e(user.nickname);
                SPUtils.put(getActivity(), "nickname", user.nickname);
            }

            // Level 0 shows the icon_drn badge, and any other level shows the icon_dr badge.
            if (user.level == 0) {
                userVerified.setImageResource(R.drawable.icon_drn);
            } else {
                userVerified.setImageResource(R.drawable.icon_dr);
            }
            SPUtils.put(getActivity(), "userid", id);
            // The sex value is stored in its string form, just like the id.
            SPUtils.put(getActivity(), "sex", user.sex + "");
        } else {
            Intent intent = new Intent(getActivity(), RegistActivity.class);
            LogUtils.e("跳到登陆");
            intent.putExtra("key", 1);
            startActivityForResult(intent, 0);
        }

    }


    /**
     * Handles the authorization reply in three ways. Unauthorized with no saved token opens login;
     * unauthorized with a token logs in again according to the saved login type; authorized fills
     * the header directly from the reply.
     */
    public class AuthcCallback extends UJsonCallback<BaseResponse<AuthcModel>> {


        @Override
        public void onSuccess(BaseResponse<AuthcModel> authcResponse, Call call, Response response) {
            boolean authorized = authcResponse.data.authorized;
            LogUtils.e(authorized + "");
            if (!authorized) {
                if (!SPUtils.contains(getActivity(), "token")) {
                    LogUtils.e("没有token");
                    Intent intent = new Intent(getActivity(), RegistActivity.class);
                    LogUtils.e("跳到登陆");
                    intent.putExtra("key", 1);
                    startActivityForResult(intent, 0);
                } else {
                    LogUtils.e("有token");
                    String logintype = (String) SPUtils.get(getActivity(), "logintype", "");
                    // Compares against the string "0", so only that exact value chooses phone
                    // login. For example, an unset logintype reads as "" and goes to
                    // sendQuickLogin with an empty flag.
                    if (String.valueOf(0).equals(logintype)) {
                        sendAutoLoginRequest();
                    } else {
                        sendQuickLogin(logintype);
                    }

                }

            } else {
                // This reads AuthcModel's own user type rather than the user field, so neither the
                // id field nor notifyUserInfo is updated on this path.
                AuthcModel.UserBean user = authcResponse.data.user;
                userPicture.setVisibility(View.VISIBLE);
                // A non-empty photo URL is cached under "userpic" and loaded. Otherwise a
                // previously cached picture is reused, and the default image shows only when none
                // is cached.
                if (user.photo != null && !user.photo.isEmpty()) {
                    SPUtils.put(getActivity(), "userpic", user.photo);
                    LoadImage.LoadImageContext(user.photo, getActivity(), userPicture, null);
                } else {
                    if (!SPUtils.contains(getActivity(), "userpic")) {
                        userPicture.setImageResource(R.drawable.user_default_img);
                    } else {
                        String userpic = (String) SPUtils.get(getActivity(), "userpic", "");
                        LoadImage.LoadImageContext(userpic, getActivity(), userPicture, null);
                    }
                }
                if (user.level == 0) {
                    userVerified.setImageResource(R.drawable.icon_drn);
                } else {
                    userVerified.setImageResource(R.drawable.icon_dr);
                }
                // This is the one place where the login flag is set without sending a login
                // request.
                SPUtils.put(getActivity(), "islogin", true);

                userNickname.setText(user.nickname);
                SPUtils.put(getActivity(), "nickname", user.nickname);
                // Of the three outcomes, only the authorized one requests posts from this
                // callback.
                sendUserPostRequest();
            }
        }
    }

    /**
     * Fetches the first 10 goods under cache key "mine_goods". FIRST_CACHE_THEN_REQUEST delivers a
     * cached reply first and then the network reply, so the callback can run twice.
     */
    private void sendUserGoodsRequest() {
        OkGo.get(NetConstant.Mine_Goods)
                .params("pageNo", 1)
                .params("pageSize", 10)
                .cacheKey("mine_goods")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new MineGoodsCallback());
    }


    /**
     * Also cache first, then network, under "mine_post". That means initMinePost can run twice for
     * one call: once with cached rows, then with fresh ones.
     */
    private void sendUserPostRequest() {
        OkGo.get(NetConstant.Mine_Post)
                .cacheKey("mine_post")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("pageNo", pageNo + "")
                .params("pageSize", pageSize + "")
                .execute(new MinePostCallback());
    }

    /**
     * Each success replaces minePostList and rebuilds the whole list adapter.
     */
    private class MinePostCallback extends UJsonCallback<BaseResponse<MinePostModel>> {

        @Override
        public void onSuccess(BaseResponse<MinePostModel> minePostResponse, Call call, Response response) {
            LogUtils.e("onSuccess");
            minePostList = minePostResponse.data.rows;
            // An empty result reveals the empty view; the list is still rebuilt, with no rows.
            if (minePostList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            initMinePost();
        }

        @Override
        public void onError(Call call, okhttp3.Response response, Exception e) {
            LogUtils.e("onError");
            super.onError(call, response, e);
        }
    }

    /**
     * Creates a new layout manager and adapter over minePostList on each call, rather than
     * updating an existing adapter.
     */
    private void initMinePost() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        final LinearLayoutAdapter linearLayoutAdapter = new LinearLayoutAdapter(getActivity(), minePostList);
        recyclerView.setAdapter(linearLayoutAdapter);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        // Nested scrolling and pull-to-refresh are both turned off, so the list changes only when
        // a new post request succeeds.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        linearLayoutAdapter.setmOnItemClickListener(new LinearLayoutAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // For example, tapping the first post gives position 1, which reads
                // minePostList.get(0).
                int position = recyclerView.getChildAdapterPosition(view);
                // 减去 XRecyclerView 的头部
                ChoicenessModel.ChoicenessList choicenessList = minePostList.get(position - 1);
                int postid = choicenessList.id;
                int isactive = choicenessList.isactive;
                int activetype = choicenessList.activetype;
                int type = choicenessList.type;
                String title = choicenessList.title;
                // The post's id, activity flags and type choose which detail screen opens in
                // startactivity.
                startactivity(postid, isactive, activetype, type, title);
                LogUtils.e(position + "");
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * Routes first by isactive, then by activetype. (1,0) opens DetailListActivity with request
     * code 0, (1,1) opens ForSaleActivity with code 1, and isactive 0 opens
     * ImagePostDetailActivity with the post type. Any other combination starts no activity.
     */
    public void startactivity(int postid, int isactive, int activetype, int type, String title) {
        //isactive 为1时是活动，为0时是普通帖子
        if (isactive == 1) {
            //activetype 0跳活动详情，1跳促销详情
            if (activetype == 0) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------");
                Intent intent = new Intent(getActivity(), DetailListActivity.class);
                intent.putExtra("id", postid);
                intent.putExtra("activetype", activetype);
                LogUtils.e("跳到了活动详情页");
                startActivityForResult(intent, 0);
            } else if (activetype == 1) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------");
                Intent intent = new Intent(getActivity(), ForSaleActivity.class);
                intent.putExtra("id", postid);
                intent.putExtra("activetype", activetype);
                LogUtils.e("跳到了促销详情页");
                startActivityForResult(intent, 1);
            }
        } else if (isactive == 0) {
            LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type);
            Intent intent = new Intent(getActivity(), ImagePostDetailActivity.class);
            intent.putExtra("id", postid);
            intent.putExtra("type", type);
            LogUtils.e("跳到了帖子详情页");
            startActivityForResult(intent, 0);
        }

    }

    /**
     * Only stores the rows. The grid reads them the next time it asks its adapter for counts and
     * views.
     */
    public class MineGoodsCallback extends JsonCallback<BaseResponse<MineGoodsModel>> {

        @Override
        public void onSuccess(BaseResponse<MineGoodsModel> mineGoodsModelBaseResponse, Call call, Response response) {
            mGoodsList = mineGoodsModelBaseResponse.data.rows;
        }

        @Override
        public void onError(Call call, okhttp3.Response response, Exception e) {
            super.onError(call, response, e);
            LogUtils.e("网络请求失败");
        }
    }


    /**
     * Copies the saved phone and token into fields, using empty strings when they are absent.
     */
    private void initView() {
        phone = (String) SPUtils.get(getActivity(), "phone", "");
        token = (String) SPUtils.get(getContext(), "token", "");
    }

    /**
     * One handler for the five header views bound by ButterKnife. Only the contribution counter
     * reads stored state and starts its screen for a result.
     */
    @OnClick({R.id.iv_message, R.id.iv_setting, R.id.jf_tv, R.id.concern_tv, R.id.userpager_tv})
    public void onHeaderClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                Intent messageintent = new Intent(getActivity(), MessageActivity.class);
                startActivity(messageintent);
                break;
            case R.id.iv_setting:
                Intent settingintent = new Intent(getActivity(), SettingActivity.class);
                startActivity(settingintent);
                break;
            case R.id.jf_tv:
                Intent jfIntent = new Intent(getActivity(), PointActivity.class);
                startActivity(jfIntent);
                break;
            case R.id.concern_tv:
                Intent concernIntent = new Intent(getActivity(), ConcernActivity.class);
                startActivity(concernIntent);
                break;
            case R.id.userpager_tv:
                Intent contributionIntent = new Intent(getActivity(), UserInfoActivity.class);
                // Reloads "userid" from SharedPreferences so the id saved by the last login is
                // used; it is empty when none is stored.
                id = (String) SPUtils.get(getActivity(), "userid", "");
                contributionIntent.putExtra("userid", id);
                contributionIntent.putExtra("key", 0);
                startActivityForResult(contributionIntent, 0);
                break;
        }

    }

    /**
     * Tab labels; their count is what MineAdapter.getCount returns.
     */
    private String[] pagetext = {"商品", "攻略"};

    /**
     * Tab adapter for an IndicatorViewPager: one text tab per pagetext entry, with each page a
     * GridView backed by mGridViewAdapter.
     */
    private class MineAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {

        @Override
        public int getCount() {
            return pagetext.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // A recycled tab view is reused, so each tab layout is inflated at most once per
                // view.
                convertView = layoutInflater.inflate(R.layout.tap_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(pagetext[position]);
            int padding = UIUtils.dp2px(getActivity(), 8);
            // The width is 1.3 times the measured text width plus the padding. For example, if
            // dp2px returns 16, text 40px wide gives (int) 52.0 + 16 = 68px.
            int minWidth = (int) (getTextWidth(textView) * 1.3f) + padding;
            textView.setWidth(minWidth);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A page view is inflated from mine_good_gridview only when the pager's current item
            // is 0 and no view is being recycled. In every other case, the given convertView is
            // cast and reused as the GridView.
            if (indicatorViewPager.getCurrentItem() == 0){
                if (convertView == null) {
                    View mineGoodsView = layoutInflater.inflate(R.layout.mine_good_gridview, null);
                    convertView = mineGoodsView.findViewById(R.id.mine_gridview);
                }

            }

            GridView gridview = (GridView) convertView;
            // Every page shares the same grid adapter, so all pages show the same goods cells.
            gridview.setAdapter(mGridViewAdapter);
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // -1 即 POSITION_UNCHANGED，表示数据没变化不用更新
            return PagerAdapter.POSITION_UNCHANGED;
        }

        /**
         * 计算文字的显示宽度
         */
        private int getTextWidth(TextView textView) {
            // A null view measures as 0.
            if (textView == null) {
                return 0;
            }
            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Adds the left offset to the ink width, so the result reaches the right edge of the
            // glyphs measured from the drawing origin. For example, left 2 and width 40 give 42.
            return bounds.left + bounds.width();
        }
    }


    /**
     * Hook from BasePagerFragment. Here it only logs; loading happens in onCreateView, onResume
     * and onGetMessage.
     */
    @Override
    public void fetchData() {
        LogUtils.e("fetchData");
    }

    /**
     * Goods grid adapter: one cell per goods row, plus one extra trailing cell drawn with the
     * topimage background.
     */
    private BaseAdapter mGridViewAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // For example, 3 goods rows give 4 cells: positions 0 to 2 are goods and position 3 is
            // the extra cell. A null list gives no cells at all.
            return mGoodsList == null ? 0 : mGoodsList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return mGoodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every cell reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A newly inflated cell only creates and tags its ViewHolder; row data is written only
            // when a recycled view comes back through the else branch.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.mine_grid_item, null);
                MineFragment.ViewHolder holder = new MineFragment.ViewHolder();
                holder.griditem = (LinearLayout) convertView
                        .findViewById(R.id.gridView_item);
                holder.grid_iv = (ImageView) convertView
                        .findViewById(R.id.gridView_iv);
                holder.grid_content = (TextView) convertView
                        .findViewById(R.id.gridView_content);
                holder.grid_subconten = (TextView) convertView
                        .findViewById(R.id.gridView_subcontent);
                convertView.setTag(holder);
            } else {
                MineFragment.ViewHolder holder = (MineFragment.ViewHolder) convertView.getTag();
                // Positions below the row count show a goods row: its image, its name followed
                // directly by its subname (for example "Tea" and "Green" show as "TeaGreen"), and
                // its price.
                if (position < mGoodsList.size()) {
                    holder.griditem.setBackgroundColor(Color.WHITE);
                    Glide.with(getActivity()).load(mGoodsList.get(position).img_url).into(holder.grid_iv);
                    holder.grid_content.setText(mGoodsList.get(position).name + mGoodsList.get(position).subname);
                    holder.grid_subconten.setText(mGoodsList.get(position).price);
                } else {
                    // The position past the last row gets the topimage background and a click
                    // listener with an empty body.
                    holder.griditem.setBackgroundResource(R.drawable.topimage);
                    holder.griditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }

            }

            return convertView;
        }
    };

    /**
     * Holds the four views of a mine_grid_item cell. It is stored as the cell's tag, so recycled
     * cells skip findViewById.
     */
    static class ViewHolder {
        LinearLayout griditem;
        ImageView grid_iv;
        TextView grid_content;
        TextView grid_subconten;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base onDestroy, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
