/*
 * Shows the featured home page: a zoomable top banner, a vertical list for the newest non-empty
 * day of featured entries, horizontal rows for the older days, and a row of suggested circles.
 * Loading starts with checkAuthc, whose callback takes the authorized user's id, tries a login
 * with stored credentials, or goes on as a guest; every path ends in sendRequest. The featured
 * response is copied into fields, and a message to mhandler runs initView, which builds the shared
 * list of day lists before the section helpers read it. A tap on any entry goes through
 * startactivity, which picks the detail screen from the entry's isactive and activetype values.
 * Releasing a pull on the zoom view, or a call to fetchData, starts the whole chain again.
 */
package com.oblania.movision.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.oblania.movision.R;
import com.oblania.movision.activity.CircleActivity;
import com.oblania.movision.activity.DetailActivity;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.activity.ForSaleActivity;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.PastEventsActivity;
import com.oblania.movision.activity.SearchActivity;
import com.oblania.movision.bean.AuthcModel;
import com.oblania.movision.bean.AutoLoginModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.ChoicenessModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.recyclerview.adapter.BeforeYesterdaysAdapter;
import com.oblania.movision.recyclerview.adapter.LinearLayoutAdapter;
import com.oblania.movision.recyclerview.adapter.MayLikeRvAdapter;
import com.oblania.movision.recyclerview.adapter.ThreedaysAdapter;
import com.oblania.movision.recyclerview.adapter.YesterdaysAdapter;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.widget.FontTextView;
import com.oblania.movision.widget.PullZoomView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

/**
 * Views are bound by ButterKnife in onCreateView. The day lists further down are replaced on each
 * featured response and read by initView and its helpers.
 */
public class ChoicenessFragment extends BasePagerFragment {


    @BindView(R.id.pzv)
    PullZoomView pullZoomView;
    @BindView(R.id.top_banner)
    ImageView topBanner;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.date_textview)
    TextView dateTextview;
    @BindView(R.id.choiceness_recycler)
    RecyclerView choicenessRecycler;
    @BindView(R.id.yesterday_choiceness)
    LinearLayout yesterdaychoiceness;
    @BindView(R.id.beforeyesterday_choicenss)
    LinearLayout beforeyesterdaychoicenss;
    @BindView(R.id.threeday_choicenss)
    LinearLayout threedaychoicenss;
    @BindView(R.id.guess_like_bg)
    ImageView guessLikeBg;
    @BindView(R.id.horizontal_header_bg)
    ImageView horizontalHeaderBg;
    @BindView(R.id.horizontal_header_title)
    TextView horizontalHeaderTitle;
    @BindView(R.id.horizontal_header_subtitle)
    TextView horizontalHeaderSubtitle;
    @BindView(R.id.horizontal_header)
    RelativeLayout horizontalHeader;
    @BindView(R.id.guess_like_name)
    TextView guessLikeName;
    @BindView(R.id.may_like_view)
    RecyclerView mayLikeView;
    @BindView(R.id.today_rv)
    RecyclerView todayList;
    @BindView(R.id.choiceness_oldtime)
    RelativeLayout choicenessOldtime;
    @BindView(R.id.oldtime_selection_iv)
    ImageView oldtimeSelectionIv;
    @BindView(R.id.homepage_manage_top)
    RelativeLayout homepagemanagetop;
    @BindView(R.id.homepage_manage_content)
    TextView homepageManageContent;
    @BindView(R.id.choiceness_toptitle_date)
    FontTextView choicenessToptitleDate;
    /**
     * Date labels inside the three older-day sections. They are looked up inside each section's
     * container, because the sections reuse the same view ids.
     */
    private FontTextView yesterdayDate, beforeyesterdayDate, threeDaysAgoDate;
    /**
     * Filled from the latest featured response. They must be non-null by the time initView runs,
     * because their sizes are read without checks. A size of zero marks an empty day.
     */
    private List<ChoicenessModel.ChoicenessList> mTodayList;
    private List<ChoicenessModel.ChoicenessList> mYesterday;
    private List<ChoicenessModel.ChoicenessList> mBeforeyesterday;
    private List<ChoicenessModel.ChoicenessList> mThreeDaysAgo;
    private List<ChoicenessModel.MayLikeCircleListBean> mMayLikeCircleList;
    private List<ChoicenessModel.ChoicenessList> choicenessList;
    /**
     * The main banner; initTopBanner loads its url.
     */
    private ChoicenessModel.HomepageMainBannerBean mTopItem;
    /**
     * The banner for the may-like block. When it is null, initGuessmaylike falls back to a bundled
     * drawable.
     */
    private ChoicenessModel.HomepageManageBean mMaylikeBanner;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutAdapter linearLayoutAdapter;
    /**
     * The id sent with the featured request. It starts empty and is set by the auth check, by a
     * successful login, or from the stored value in onResume.
     */
    private String userid = "";
    private View mRootView;
    private AutoLoginModel.User user;
    private Date currentTime;
    /**
     * Mirrors the stored "islogin" preference, but the guest path clears it only in memory.
     */
    private boolean islogin;
    private boolean authorized;

    /**
     * Reads the stored login flag, keeping the current false when it is absent, then starts the
     * auth check and registers the pull-zoom listener. Binding must come first because the
     * callbacks later touch the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_choiceness, container, false);
        ButterKnife.bind(this, mRootView);
        islogin = (boolean) SPUtils.get(getActivity(), "islogin", islogin);
        checkAuthc();
        initDate();
        return mRootView;
    }

    /**
     * The arguments bundle is empty; nothing is read from it.
     */
    public static ChoicenessFragment newInstance() {
        ChoicenessFragment homeFragment = new ChoicenessFragment();
        Bundle args = new Bundle();
        homeFragment.setArguments(args);
        return homeFragment;
    }

    /**
     * Only registers the pull-zoom listener. The date title is hidden while the banner is pulled
     * and shown again on release.
     */
    private void initDate() {
        /**
         * zoomview需要的初始化设置
         */
        pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            @Override
            public void onPullZoom ( int originHeight, int currentHeight ) {
                LogUtils.e("onPullZoom");
                choicenessToptitleDate.setVisibility(View.GONE);
            }

            @Override
            public void onZoomFinish () {
                LogUtils.e("onZoomFinish");
                choicenessToptitleDate.setVisibility(View.VISIBLE);
                // Releasing the pull works as a refresh: the full auth-then-load chain runs again.
                checkAuthc();
            }
        });
    }

    /**
     * Reloads by restarting the auth check; the featured request follows from its callback.
     */
    @Override
    public void fetchData () {
        checkAuthc();
        LogUtils.e("重新加载");
    }

    /**
     * Asks the server whether the session is authorized. The host-activity tag lets onDestroyView
     * cancel the request.
     */
    private void checkAuthc () {
        OkGo.get(NetConstant.Authc).tag(getActivity()).execute(new AuthcCallback());

    }

    /**
     * Posts userid, which may be empty, to load the featured page. FIRST_CACHE_THEN_REQUEST allows
     * a stored copy under the fixed key to be used before the network reply. The key does not
     * include userid, so every user id shares one cache entry.
     */
    private void sendRequest ( String userid ) {
        LogUtils.e(userid);
        OkGo.post(NetConstant.ChoicenessURL)
                .params("userid", userid)
                .tag(getActivity())
                .cacheKey("ChoicenessFragment")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ChoicenessCallback());
    }

    /**
     * Picks the login endpoint from the stored logintype. "0" sends phone and token to AutoLogin.
     * Any other value sends logintype as flag, with account and token, to QuickLogin; this
     * includes the empty default when nothing is stored.
     */
    private void sendAutoLoginRequest () {
        String phone = (String) SPUtils.get(getActivity(), "phone", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        String account = (String) SPUtils.get(getActivity(), "account", "");
        String logintype = (String) SPUtils.get(getActivity(), "logintype", "");
        LogUtils.e(!phone.isEmpty() + "**********" + !account.isEmpty());
        if (logintype.equals("0")) {
            OkGo.post(NetConstant.AutoLogin)
                    .params("phone", phone)
                    .params("appToken", token)
                    .tag(getActivity())
                    .execute(new AutoLoginCallback());
        } else {
            OkGo.post(NetConstant.QuickLogin)
                    .params("flag", logintype)
                    .params("account", account)
                    .params("appToken", token)
                    .tag(getActivity())
                    .execute(new AutoLoginCallback());
        }

    }

    /**
     * On success, stores the returned user id and the login flag in preferences so onResume sees
     * them, then loads the page with that id. On error the page still loads, using whatever userid
     * the fragment already held.
     */
    public class AutoLoginCallback extends JsonCallback<BaseResponse<AutoLoginModel>> {
        @Override
        public void onSuccess ( BaseResponse<AutoLoginModel> autoLoginResponse, Call call, Response response ) {
            islogin = true;
            AutoLoginModel.User user = autoLoginResponse.data.user;
            userid = user.id + "";
            LogUtils.e(userid);
            SPUtils.put(getActivity(), "userid", userid + "");
            SPUtils.put(getActivity(), "islogin", true);
            sendRequest(userid);
        }

        @Override
        public void onError ( Call call, Response response, Exception e ) {
            super.onError(call, response, e);
            sendRequest(userid);
        }

    }

    /**
     * Decides which user id the featured request carries. Unauthorized with no stored token means
     * a guest load. Unauthorized with a token tries a login first. Authorized takes the id from
     * the response's user.
     */
    private class AuthcCallback extends UJsonCallback<BaseResponse<AuthcModel>> {
        @Override
        public void onSuccess ( BaseResponse<AuthcModel> authcModelBaseResponse, Call call, Response response ) {
            authorized = authcModelBaseResponse.data.authorized;
            LogUtils.e(authorized + "");
            if (!authorized) {
                // Only the presence of the key is checked, so a stored empty token still takes the
                // login path.
                if (!SPUtils.contains(getActivity(), "token")) {
                    islogin = false;
                    // islogin is cleared in memory only; the stored "islogin" preference keeps its
                    // value.
                    sendRequest(userid);
                } else {
                    LogUtils.e("有token");
                    sendAutoLoginRequest();
                }
            } else {
                SPUtils.put(getActivity(), "islogin", true);
                // Authorized responses carry the user, whose id becomes the request parameter.
                userid = authcModelBaseResponse.data.user.id + "";
                sendRequest(userid); //令牌已存在调用精选集首页接口
            }

        }
    }

    /**
     * Day lists indexed by section. Index 0 is shown vertically at the top and index 1 feeds the
     * yesterday row. initView clears and refills it on every response. Later inserts go to the
     * front rather than replacing, so indexes shift as traced in initView.
     */
    private List<List<ChoicenessModel.ChoicenessList>> list = new ArrayList<>();

    /**
     * Copies every part of the response into fields and hands off to mhandler, so initView runs on
     * the handler's looper instead of inside the callback.
     */
    private class ChoicenessCallback extends JsonCallback<BaseResponse<ChoicenessModel>> {
        @Override
        public void onSuccess ( BaseResponse<ChoicenessModel> choicenessResponse, Call call, Response response ) {
            mTopItem = choicenessResponse.data.homepageMainBanner;
            mTodayList = choicenessResponse.data.todayEssenceList;
            mYesterday = choicenessResponse.data.yesterdayEssenceList;
            mBeforeyesterday = choicenessResponse.data.beforeYesterdayEssenceList;
            mThreeDaysAgo = choicenessResponse.data.threeDayEssenceList;
            mMayLikeCircleList = choicenessResponse.data.mayLikeCircleList;
            mMaylikeBanner = choicenessResponse.data.homepageManage;
            choicenessList = choicenessResponse.data.choicenessList;
            mhandler.sendEmptyMessage(0);

        }

        /**
         * Only logs. The views keep whatever the last successful response showed.
         */
        @Override
        public void onError ( Call call, Response response, Exception e ) {
            super.onError(call, response, e);
            if (response != null) {
                LogUtils.e(response.message());
            }

        }
    }


    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. What 0 runs initView; any other code is ignored.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage ( Message msg ) {
            switch (msg.what) {
                case 0:
                    initView();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Builds the top vertical list from the newest non-empty day, then fills the other sections.
     * After the four adds, list is [today, yesterday, beforeYesterday, threeDays]. If today has
     * items, add(0, today) gives [today, today, yesterday, ...], so index 1 holds today until
     * inityesterday inserts yesterday there. If today is empty and yesterday is not, add(0,
     * yesterday) gives [yesterday, today, yesterday, ...].
     */
    private void initView () {
        pullZoomView.setIsParallax(true);//滚动视差
        pullZoomView.setIsZoomEnable(true);//监听控件缩放比
        pullZoomView.setSensitive(1.5f);//灵敏度
        pullZoomView.setZoomTime(500);//回弹时间

        list.clear();
        list.add(0, mTodayList);
        list.add(1, mYesterday);
        list.add(2, mBeforeyesterday);
        list.add(3, mThreeDaysAgo);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        todayList.setLayoutManager(linearLayoutManager);
        // Stays 0 when every day is empty, and the date title is then computed from 0.
        long essencedate = 0;
        // The first non-empty day, in the order today, yesterday, before yesterday, three days
        // ago, fills the top list.
        if (mTodayList.size() == 0) {
            if (mYesterday.size() != 0) {
                list.add(0, mYesterday);
                LogUtils.e(mYesterday.size() + "");
                linearLayoutAdapter = new LinearLayoutAdapter(getActivity(), list.get(0));
                todayList.setAdapter(linearLayoutAdapter);
                // get(0) is reached only on a non-empty list, and that entry's essencedate sets
                // the title date.
                essencedate = list.get(0).get(0).essencedate;

            } else if (mBeforeyesterday.size() != 0) {
                list.add(0, mBeforeyesterday);
                linearLayoutAdapter = new LinearLayoutAdapter(getActivity(), list.get(0));
                todayList.setAdapter(linearLayoutAdapter);
                essencedate = list.get(0).get(0).essencedate;
            } else if (mThreeDaysAgo.size() != 0) {
                list.add(0, mThreeDaysAgo);
                linearLayoutAdapter = new LinearLayoutAdapter(getActivity(), list.get(0));
                todayList.setAdapter(linearLayoutAdapter);
                essencedate = list.get(0).get(0).essencedate;
            } else {

                // Nothing to show. linearLayoutAdapter keeps any earlier value, so on a first load
                // the click wiring below is skipped.
                threedaychoicenss.setVisibility(View.GONE);
            }

        } else {
            list.add(0, mTodayList);
            linearLayoutAdapter = new LinearLayoutAdapter(getActivity(), list.get(0));
            LogUtils.e(mTodayList.size() + "");
            todayList.setAdapter(linearLayoutAdapter);
            essencedate = list.get(0).get(0).essencedate;
        }
        // A failed conversion is only printed, and the title keeps its previous text.
        try {
            Date date = DateUtils.longToDate(essencedate, "yyyy-MM-dd");
            String s = getDate(date);
            LogUtils.e(s);
            choicenessToptitleDate.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.e(list.get(0).size() + "");

        if (linearLayoutAdapter != null) {
            linearLayoutAdapter.setmOnItemClickListener(new LinearLayoutAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick ( View view ) {
                    // There is no offset here because the top list has no separate header: adapter
                    // position p is entry p of list index 0.
                    int position = todayList.getChildAdapterPosition(view);
                    ChoicenessModel.ChoicenessList choicenessList = list.get(0).get(position);
                    final String title = choicenessList.title;
                    LogUtils.e(title);
                    int postid = choicenessList.id;
                    int type = choicenessList.type;
                    final int isactive = choicenessList.isactive;
                    final int activetype = choicenessList.activetype;
                    startactivity(postid, isactive, activetype, type);
                }

                @Override
                public void onItemLongClick ( View view ) {

                }
            });
        }

        // These run after list is set up, because inityesterday reads and extends it.
        initTopBanner();
        inityesterday();
        initbeforeyesterday();
        initThreeDaysAgo();
        initGuessmaylike();
    }

    /**
     * ButterKnife routes both the search icon and the past-events row here, and the view id picks
     * the screen.
     */
    @OnClick({R.id.iv_search, R.id.choiceness_oldtime})
    public void searchClick ( View view ) {
        switch (view.getId()) {

            case R.id.iv_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.choiceness_oldtime:

                Intent intent1 = new Intent(getActivity(), PastEventsActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Loads the main banner url into the top image. mTopItem must be non-null.
     */
    private void initTopBanner () {
        LoadImage.LoadImageContext(mTopItem.url, getActivity(), topBanner, null);

    }

    /**
     * Joins weekday, month and day with dots. If the helpers return "Mon", "Jan" and 5, the result
     * is "Mon.Jan.5".
     */
    private String getDate ( Date date ) {

        String month = DateUtils.getEnglishMonth(date);
        String week = DateUtils.getEnglishWeek(date);
        int day = DateUtils.getDay(date);
        return week + "." + month + "." + day;

    }

    /**
     * Fills the yesterday section: the header shows the first entry and the horizontal row shows
     * the list at index 1. The section is hidden when yesterday is empty, or when today is empty,
     * since yesterday then fills the top list. Only when the section is shown does it insert
     * mYesterday at index 1. Otherwise index 1 keeps what initView left there, and the row adapter
     * is built from that.
     */
    private void inityesterday () {

        yesterdayDate = (FontTextView) yesterdaychoiceness.findViewById(
                R.id.date_textview);

        RelativeLayout header = (RelativeLayout) yesterdaychoiceness.findViewById(
                R.id.horizontal_header);
        ImageView headerbg = (ImageView) yesterdaychoiceness.findViewById(
                R.id.horizontal_header_bg);
        TextView headertitle = (TextView) yesterdaychoiceness.findViewById(
                R.id.horizontal_header_title);
        TextView headersubtitle = (TextView) yesterdaychoiceness.findViewById(
                R.id.horizontal_header_subtitle);

        if (mYesterday.size() == 0) {
            yesterdaychoiceness.setVisibility(View.GONE);
        }
        if (mYesterday.size() != 0) {
            if (mTodayList.size() == 0) {
                yesterdaychoiceness.setVisibility(View.GONE);
            } else {
                list.add(1, mYesterday);
                LoadImage.LoadImageContext(list.get(1).get(0).coverimg, getActivity(), headerbg, null);
                headerbg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);//变灰色
                headertitle.setText(list.get(1).get(0).title);
                headersubtitle.setText(list.get(1).get(0).subtitle);
                long essencedate = list.get(1).get(0).essencedate;
                try {
                    Date date = DateUtils.longToDate(essencedate, "yyyy-MM-dd");
                    String s = getDate(date);
                    yesterdayDate.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Opens entry 0 of index 1. The listener is set even when the section is gone, but a gone
        // view cannot be tapped.
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick ( View v ) {

                ChoicenessModel.ChoicenessList choicenessList = list.get(1).get(0);
                int isactive = choicenessList.isactive;
                int id = choicenessList.id;
                int activetype = choicenessList.activetype;
                int type = choicenessList.type;

                startactivity(id, isactive, activetype, type);
            }
        });

        RecyclerView yesterday = (RecyclerView) yesterdaychoiceness.findViewById(R.id.choiceness_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        yesterday.setLayoutManager(linearLayoutManager);
        YesterdaysAdapter yesterdaysAdapter = new YesterdaysAdapter(getActivity(), list.get(1));
        LogUtils.e(mYesterday + "");
        yesterday.setAdapter(yesterdaysAdapter);
        yesterdaysAdapter.setOnItemClickListener(new YesterdaysAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick ( View view ) {
                // Row position p opens entry p + 1, because entry 0 is the one shown in the
                // header.
                int position = yesterday.getChildAdapterPosition(view);
                ChoicenessModel.ChoicenessList choicenessList = list.get(1).get(position + 1);
                int id = choicenessList.id;
                int type = choicenessList.type;
                final int isactive = choicenessList.isactive;
                final int activetype = choicenessList.activetype;

                startactivity(id, isactive, activetype, type);
            }
        });

    }


    /**
     * Same layout as the yesterday section, but it reads mBeforeyesterday directly instead of
     * list. Hidden when that list is empty, or when today and yesterday are both empty, since it
     * then fills the top list.
     */
    private void initbeforeyesterday () {
        beforeyesterdayDate = (FontTextView) beforeyesterdaychoicenss.findViewById(
                R.id.date_textview);

        RelativeLayout header = (RelativeLayout) beforeyesterdaychoicenss.findViewById(
                R.id.horizontal_header);
        ImageView headerbg = (ImageView) beforeyesterdaychoicenss.findViewById(
                R.id.horizontal_header_bg);
        TextView headertitle = (TextView) beforeyesterdaychoicenss.findViewById(
                R.id.horizontal_header_title);
        TextView headersubtitle = (TextView) beforeyesterdaychoicenss.findViewById(
                R.id.horizontal_header_subtitle);


        if (mBeforeyesterday.size() != 0) {
            if (mTodayList.size() == 0 && mYesterday.size() == 0) {
                beforeyesterdaychoicenss.setVisibility(View.GONE);
            } else {
                LoadImage.LoadImageContext(mBeforeyesterday.get(0).coverimg, getActivity(), headerbg, null);
                headerbg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);//变灰色
                headertitle.setText(mBeforeyesterday.get(0).title);
                headersubtitle.setText(mBeforeyesterday.get(0).subtitle);
                long essencedate = mBeforeyesterday.get(0).essencedate;
                try {
                    Date date = DateUtils.longToDate(essencedate, "yyyy-MM-dd");
                    String s = getDate(date);
                    beforeyesterdayDate.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            beforeyesterdaychoicenss.setVisibility(View.GONE);
        }

        // Opens the first entry, the one shown in this header.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                int isactive = mBeforeyesterday.get(0).isactive;
                final int id = mBeforeyesterday.get(0).id;
                int type = mBeforeyesterday.get(0).type;
                int activetype = mBeforeyesterday.get(0).activetype;

                startactivity(id, isactive, activetype, type);
            }
        });

        RecyclerView beforeyesterday = (RecyclerView) beforeyesterdaychoicenss.findViewById(R.id.choiceness_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        beforeyesterday.setLayoutManager(linearLayoutManager);
        BeforeYesterdaysAdapter beforeYesterdaysAdapter = new BeforeYesterdaysAdapter(getActivity(), mBeforeyesterday);
        beforeyesterday.setAdapter(beforeYesterdaysAdapter);
        beforeYesterdaysAdapter.setOnItemClickListener(new BeforeYesterdaysAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick ( View view ) {
                // As in the yesterday row, position p maps to entry p + 1, past the header entry.
                int position = beforeyesterday.getChildAdapterPosition(view);
                int id = mBeforeyesterday.get(position + 1).id;
                int type = mBeforeyesterday.get(position + 1).type;
                int isactive = mBeforeyesterday.get(position + 1).isactive;
                int activetype = mBeforeyesterday.get(position + 1).activetype;

                startactivity(id, isactive, activetype, type);
            }
        });

    }

    /**
     * Hidden when the list is empty, or when all three newer days are empty, the case where
     * initView put it at the top. Otherwise it works like the before-yesterday section.
     */
    private void initThreeDaysAgo () {
        threeDaysAgoDate = (FontTextView) threedaychoicenss.findViewById(
                R.id.date_textview);

        RelativeLayout header = (RelativeLayout) threedaychoicenss.findViewById(
                R.id.horizontal_header);
        ImageView headerbg = (ImageView) threedaychoicenss.findViewById(
                R.id.horizontal_header_bg);
        TextView headertitle = (TextView) threedaychoicenss.findViewById(
                R.id.horizontal_header_title);
        TextView headersubtitle = (TextView) threedaychoicenss.findViewById(
                R.id.horizontal_header_subtitle);


        if (mThreeDaysAgo.size() != 0) {
            if (mTodayList.size() == 0 && mYesterday.size() == 0 && mBeforeyesterday.size() == 0) {
                threedaychoicenss.setVisibility(View.GONE);
            } else {
                LoadImage.LoadImageContext(mThreeDaysAgo.get(0).coverimg, getActivity(), headerbg, null);
                headerbg.setColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY);//变灰色
                headertitle.setText(mThreeDaysAgo.get(0).title);
                headersubtitle.setText(mThreeDaysAgo.get(0).subtitle);
                long essencedate = mThreeDaysAgo.get(0).essencedate;
                try {
                    Date date = DateUtils.longToDate(essencedate, "yyyy-MM-dd");
                    String s = getDate(date);
                    threeDaysAgoDate.setText(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            threedaychoicenss.setVisibility(View.GONE);
        }

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {
                final int isactive = mThreeDaysAgo.get(0).isactive;
                final int id = mThreeDaysAgo.get(0).id;
                int type = mThreeDaysAgo.get(0).type;
                int activetype = mThreeDaysAgo.get(0).activetype;

                startactivity(id, isactive, activetype, type);

            }
        });

        RecyclerView threedaysGrid = (RecyclerView) threedaychoicenss.findViewById(R.id.choiceness_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        threedaysGrid.setLayoutManager(linearLayoutManager);
        ThreedaysAdapter threedaysAdapter = new ThreedaysAdapter(getActivity(), mThreeDaysAgo);
        threedaysGrid.setAdapter(threedaysAdapter);
        threedaysAdapter.setOnItemClickListener(new ThreedaysAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick ( View view ) {
                // Position p maps to entry p + 1, entry 0 being the header.
                int position = threedaysGrid.getChildAdapterPosition(view);
                int id = mThreeDaysAgo.get(position + 1).id;
                int type = mThreeDaysAgo.get(position + 1).type;
                int isactive = mThreeDaysAgo.get(position + 1).isactive;
                int activetype = mThreeDaysAgo.get(position + 1).activetype;

                startactivity(id, isactive, activetype, type);

            }
        });

    }

    /**
     * Shows the may-like banner, or a bundled drawable when the response has none, and the
     * horizontal row of suggested circles. mMayLikeCircleList must be non-null because its size is
     * read first.
     */
    private void initGuessmaylike () {

        if (mMaylikeBanner == null) {
            guessLikeBg.setImageResource(R.drawable.topimage);
        } else {
            Glide.with(getActivity()).load(mMaylikeBanner.url).into(guessLikeBg);
        }

        homepagemanagetop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View v ) {

                Intent intent = new Intent(getActivity(), CircleActivity.class);
                intent.putExtra("category", -1);
                startActivityForResult(intent, 0);

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mayLikeView.setLayoutManager(linearLayoutManager);
        LogUtils.e(mMayLikeCircleList.size() + "");
        MayLikeRvAdapter mayLikeRvAdapter = new MayLikeRvAdapter(getActivity(), mMayLikeCircleList);
        mayLikeView.setAdapter(mayLikeRvAdapter);
        mayLikeRvAdapter.setOnItemClickListener(new MayLikeRvAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick ( View view ) {
                // No header offset here: position p is circle p. Its category and id go to
                // DetailActivity as category and circleid.
                int position = mayLikeView.getChildAdapterPosition(view);
                int category = mMayLikeCircleList.get(position).category;
                int id = mMayLikeCircleList.get(position).id;

                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("category", category);
                intent.putExtra("circleid", id);
                startActivityForResult(intent, 0);

            }
        });

    }

    //查询是否登录，获取userid
    @Override
    public void onResume () {
        // Refreshes islogin from preferences and, when it is set, userid too. A later guest-path
        // auth result then sends this stored id with the featured request.
        super.onResume();
        islogin = (boolean) SPUtils.get(getActivity(), "islogin", islogin);
        if (islogin) {
            userid = (String) SPUtils.get(getActivity(), "userid", "");
            LogUtils.e(userid);
        }

    }

    /**
     * Every request started here is tagged with the host activity, so this cancels them along with
     * any other request sharing that tag.
     */
    @Override
    public void onDestroyView () {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(getActivity());

    }

    /**
     * Routes a tapped entry. isactive 1 with activetype 0 opens DetailListActivity with request
     * code 0; with activetype 1 it opens ForSaleActivity with request code 1. isactive 0 opens
     * ImagePostDetailActivity with id and type. Any other combination does nothing; for example,
     * isactive 1 with activetype 2 falls through both branches.
     */
    public void startactivity ( int id, int isactive, int activetype, int type ) {
        if (isactive == 1) {

            if (activetype == 0) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + userid);

                Intent intent0 = new Intent(getActivity(), DetailListActivity.class);
                intent0.putExtra("id", id);
                intent0.putExtra("activetype", activetype);
                LogUtils.e("跳到了活动详情页");
                startActivityForResult(intent0, 0);

            } else if (activetype == 1) {

                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + userid);
                Intent intent1 = new Intent(getActivity(), ForSaleActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("activetype", activetype);
                LogUtils.e("跳到了促销详情页");
                startActivityForResult(intent1, 1);

            }

        } else if (isactive == 0) {

            LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + userid);
            Intent intent2 = new Intent(getActivity(), ImagePostDetailActivity.class);
            intent2.putExtra("id", id);
            intent2.putExtra("type", type);
            LogUtils.e("跳到了帖子详情页");
            startActivityForResult(intent2, 0);

        }

    }

}
