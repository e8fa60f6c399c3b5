/*
 * Shows events for a chosen day and the two days before it in three stacked lists, starting from
 * today. onCreate reads the login state and calls initdate, which fills the date headers through
 * initItemHeader and sends the date through sendRequest. PasteventCallback then stores the three
 * returned lists, and initView gives each RecyclerView its own adapter. A date picked later
 * arrives as a MessageEventDate on a background thread and is handed to mHandler, which repeats
 * the same header-then-request path. Tapping a row calls startactivity, which picks a detail
 * screen from the item's isactive and activetype values.
 */
package com.oblania.movision.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.PasteventModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.manage.MessageEventDate;
import com.oblania.movision.recyclerview.adapter.PastEventAdapter;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.widget.FontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.oblania.movision.constant.NetConstant;

public class PastEventsActivity extends Activity {

    /**
     * ButterKnife fills these views from the layout when bind runs in onCreate, so they are null
     * before that call.
     */
    @BindView(R.id.past_event_back)
    RelativeLayout pastEventBack;
    @BindView(R.id.past_event_data)
    FontTextView pastEventData;
    @BindView(R.id.first_date)
    FontTextView firstDate;
    @BindView(R.id.today_rv)
    RecyclerView todayRv;
    @BindView(R.id.second_date)
    FontTextView secondDate;
    @BindView(R.id.dayago_rv)
    RecyclerView dayagoRv;
    @BindView(R.id.third_date)
    FontTextView thirdDate;
    @BindView(R.id.twodayago_rv)
    RecyclerView twodayagoRv;
    private PastEventAdapter currentAdapter;
    private PastEventAdapter dayAgoAdapter;
    /**
     * Holds the row lists by index: 0 for the top row, 1 for the middle and 2 for the bottom.
     * initCurrent and initDayAgo read both their adapter data and their click targets back through
     * list.get(0) and list.get(1).
     */
    private List<List<PasteventModel.ChoicenessList>> list = new ArrayList<>();
    private List<PasteventModel.ChoicenessList> currentList;
    private List<PasteventModel.ChoicenessList> dayagoList;
    private List<PasteventModel.ChoicenessList> twodayagoList;
    /**
     * userid stays "" unless the stored login flag is true, and in this class it is only written
     * to log lines.
     */
    private boolean islogin;
    private String userid = "";
    private int day;
    private String month;
    /**
     * getMessage writes these two fields on an EventBus background thread, and mHandler reads them
     * on the main thread.
     */
    private Date selectDate;
    private String selectString;
    /**
     * A Handler built without a Looper attaches to the thread that creates it, and the activity is
     * built on the main thread, so case 0 updates the views and sends the request there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initItemHeader(selectDate);
                    sendRequest( selectString);
                    break;
            }
        }
    };

    /**
     * Reads id, type and isactive from the top row and opens ImagePostDetailActivity with request
     * code 1, without going through the routing in startactivity.
     */
    private PastEventAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = new PastEventAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view) {
            int todayposition = todayRv.getChildAdapterPosition(view);
            int todayid = currentList.get(todayposition).id;
            int todaytype = currentList.get(todayposition).type;
            int isactive = currentList.get(todayposition).isactive;
            Intent intent = new Intent(PastEventsActivity.this, ImagePostDetailActivity.class);
            intent.putExtra("id", todayid);
            intent.putExtra("type", todaytype);
            intent.putExtra("isactive", isactive);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onItemLongClick(View view) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_events);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The field's initial value of false is the default when no preference is stored.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        if (islogin) {
            userid = (String) SPUtils.get(this, "userid", "");
        }
        initdate();
    }

    private void initdate() {
        Date currentTime = new Date();
        try {
            // The header update and the request both come after the format call inside the try, so
            // if formatting throws, neither of them runs.
            String date = DateUtils.dateToString(currentTime, "yyyy-MM-dd");
            initItemHeader(currentTime);
            LogUtils.e(date + "");
            sendRequest(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("SetTextI18n")
    private void initItemHeader(Date currentTime) {
        // The top label shows "month.day" and the first row header shows "week.month.day", using
        // the DateUtils helpers for each part.
        String week = DateUtils.getEnglishWeek(currentTime);
        String month = DateUtils.getEnglishMonth(currentTime);
        int day = DateUtils.getDay(currentTime);
        pastEventData.setText(month + "." + day);
        firstDate.setText(week + "." + month + "." + day);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(currentTime);
        // This steps back one calendar day and carries across month
        // and year ends; from the 1st of a month it lands on the previous month's last day.
        gc.add(Calendar.DATE, -1);

        Date d1 = gc.getTime();  //dayago
        String d1month = DateUtils.getEnglishMonth(d1);
        String dayago = DateUtils.getEnglishWeek(d1);
        int dayagoTime = DateUtils.getDay(d1);
        secondDate.setText(dayago + "." + d1month + "." + dayagoTime);
        // The second step starts from d1, so d2 is two calendar days before currentTime.
        gc.add(Calendar.DATE, -1);
        Date d2 = gc.getTime();
        String d2week = DateUtils.getEnglishWeek(d2);
        String d2month = DateUtils.getEnglishMonth(d2);
        int twotime = DateUtils.getDay(d2);
        thirdDate.setText(d2week + "." + d2month + "." + twotime);

        // These formatted strings are only logged, and the request elsewhere carries just the
        // selected day.
        try {
            String dayagostring = DateUtils.dateToString(d1, "yyyy-MM-dd");
            String twodayagestring = DateUtils.dateToString(d2, "yyyy-MM-dd");
            LogUtils.e(dayagostring + "$$$$" + twodayagestring);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.past_event_back, R.id.past_event_data})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.past_event_back:
                this.finish();
                break;
            case R.id.past_event_data:
                Intent intent = new Intent(PastEventsActivity.this, DateActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void getMessage(MessageEventDate messageEvent) {
        // The incoming text is parsed and then re-formatted with the same pattern. If the
        // formatting throws, selectDate is already updated but selectString keeps its previous
        // value.
        selectDate = DateUtils.parseDate(messageEvent.getMessage(), "yyyy-MM-dd");
        LogUtils.e(selectDate + "");
        try {
            selectString = DateUtils.dateToString(selectDate, "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This subscriber runs on an EventBus background thread, so it only posts what=0, and
        // mHandler does the view and request work on the main thread.
        mHandler.sendEmptyMessage(0);
    }

    private void initView() {
        // The list is cleared and filled in row order before each init method reads its row back
        // by index.
        list.clear();
        list.add(0, currentList);
        list.add(1, dayagoList);
        list.add(2, twodayagoList);
        initCurrent();           //当天的数据 currentList.currentAdapter
        initDayAgo();          //第1天的数据 dayagoList.dayAgoAdapter
        initTwoDayAgo();      //第2天的数据 twodayagoList.twodayagoAdapter
    }


    /**
     * The bottom row binds twodayagoList directly, and onSuccess guarantees that this list is not
     * null.
     */
    private void initTwoDayAgo() {
        twodayagoRv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);  //该属性设置方向
        twodayagoRv.setLayoutManager(linearLayoutManager);
        // A new adapter is built on every response, so the row always shows the latest
        // twodayagoList.
        final PastEventAdapter twodayagoAdapter = new PastEventAdapter(this, twodayagoList);
        twodayagoRv.setAdapter(twodayagoAdapter);
        twodayagoAdapter.notifyDataSetChanged();
        twodayagoAdapter.setmOnItemClickListener(new PastEventAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The adapter position indexes twodayagoList because the adapter was built from
                // that same list.
                int position = twodayagoRv.getChildAdapterPosition(view);
                int id = twodayagoList.get(position).id;
                int isactive = twodayagoList.get(position).isactive;
                int activetype = twodayagoList.get(position).activetype;
                int type = twodayagoList.get(position).type;
                String title = twodayagoList.get(position).title;
                startactivity(id, isactive, activetype, type, title);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    //跳转到详情
    public void startactivity(int id, int isactive, int activetype, int type, String title) {
        // Only three combinations open a screen: isactive 1 with activetype 0 or 1, and isactive
        // 0; any other values do nothing. For example, isactive 1 with activetype 1 opens
        // ForSaleActivity with only id and activetype, using request code 1. isactive 0 opens
        // ImagePostDetailActivity with isactive sent as 0, using request code 0.
        if (isactive == 1) {
            //促销 &&  活动
            if (activetype == 0) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + userid + " -------");
                Intent intent1 = new Intent(PastEventsActivity.this, ImagePostDetailActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("isactive", 1);
                intent1.putExtra("activetype", activetype);
                intent1.putExtra("type", type);
                intent1.putExtra("title", title);
                LogUtils.e("跳到了活动详情页");
                startActivityForResult(intent1, 0);
            } else if (activetype == 1) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + userid + " -------");
                Intent intent1 = new Intent(PastEventsActivity.this, ForSaleActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("activetype", activetype);
                LogUtils.e("跳到了促销详情页");
                startActivityForResult(intent1, 1);
            }
        } else if (isactive == 0) {
            LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------" + type + " -------" + userid + " -------");
            Intent intent1 = new Intent(PastEventsActivity.this, ImagePostDetailActivity.class);
            intent1.putExtra("id", id);
            intent1.putExtra("isactive", 0);
            intent1.putExtra("activetype", activetype);
            intent1.putExtra("type", type);
            intent1.putExtra("title", title);
            LogUtils.e("跳到了帖子详情页");
            startActivityForResult(intent1, 0);
        }
    }

    private void initDayAgo() {
        dayagoRv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);  //该属性设置方向
        dayagoRv.setLayoutManager(linearLayoutManager);
        // When yesterday comes back null, the middle row shows the two-days-ago list, so it
        // repeats the bottom row's items.
        if (dayagoList == null) {
            list.add(1, twodayagoList);
            // add inserts at index 1, so list.get(1) is the list just chosen, and the click
            // handler below reads the same index.
            dayAgoAdapter = new PastEventAdapter(this, list.get(1));
            dayagoRv.setAdapter(dayAgoAdapter);
        } else {
            list.add(1, dayagoList);
            dayAgoAdapter = new PastEventAdapter(this, list.get(1));
            dayagoRv.setAdapter(dayAgoAdapter);
        }
        dayAgoAdapter.setmOnItemClickListener(new PastEventAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = dayagoRv.getChildAdapterPosition(view);
                int id = list.get(1).get(position).id;
                int isactive = list.get(1).get(position).isactive;
                int activetype = list.get(1).get(position).activetype;
                int type = list.get(1).get(position).type;
                String title = list.get(1).get(position).title;
                startactivity(id, isactive, activetype, type, title);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    private void initCurrent() {
        todayRv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);  //该属性设置方向
        todayRv.setLayoutManager(linearLayoutManager);
        // The top row uses currentList if present, else dayagoList, else twodayagoList. With
        // currentList null and dayagoList present, the top and middle rows show the same items.
        if (currentList == null) {
            if (dayagoList == null) {
                list.add(0, twodayagoList);
            } else {
                list.add(0, dayagoList);
            }
            // list.get(0) cannot be null here because onSuccess replaces a null twodayagoList with
            // an empty one.
            LogUtils.e(list.get(0).size() + "");
            currentAdapter = new PastEventAdapter(this, list.get(0));
            todayRv.setAdapter(currentAdapter);
        } else {
            list.add(0, currentList);
            currentAdapter = new PastEventAdapter(this, list.get(0));
            todayRv.setAdapter(currentAdapter);
        }

        currentAdapter.setmOnItemClickListener(new PastEventAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Position and data both come from list.get(0), the list this adapter was built
                // from, so the indices match.
                int position = todayRv.getChildAdapterPosition(view);
                int id = list.get(0).get(position).id;
                int type = list.get(0).get(position).type;
                int isactive = list.get(0).get(position).isactive;
                int activetype = list.get(0).get(position).activetype;
                String title = list.get(0).get(position).title;
                startactivity(id, isactive, activetype, type, title);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });


    }


    /**
     * Sends the day as a "date" form parameter. FIRST_CACHE_THEN_REQUEST lets a cached response
     * come before the network one, and the cache key "past_post" is the same for every date.
     */
    private void sendRequest(String date) {
        LogUtils.e(date);
        OkGo.post(NetConstant.PastPost)
                .params("date", date)
                .cacheKey("past_post")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new PasteventCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate. Without it, EventBus would keep a
        // reference to the finished activity and keep delivering date events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the server response already typed as BaseResponse<PasteventModel> and turns it into
     * the three rows.
     */
    public class PasteventCallback extends JsonCallback<BaseResponse<PasteventModel>> {

        @Override
        public void onSuccess(BaseResponse<PasteventModel> pasteventResponse, Call call, Response response) {
            // Replaces all three lists with the response's lists before initView rebuilds the
            // adapters from them. A day without events comes as null; the two-days-ago list, the
            // last fallback of the other rows, is then an empty one.
            currentList = pasteventResponse.data.currentList;
            dayagoList = pasteventResponse.data.dayagoList;
            twodayagoList = pasteventResponse.data.twodayagoList;
            if (twodayagoList == null) twodayagoList = new ArrayList<>();
            initView();
        }

    }

}
