/*
 * Shows circle categories as tabs, with one page per category listing its circles. onCreate reads
 * the "category" extra and any stored user id, binds the views and posts to the circle list URL.
 * CircleListCallBack fills data and pagetext, picks the starting tab, and only then calls initView
 * to build the indicator and pager. Pull-to-refresh posts the same request;
 * CircleListFreshCallBack replaces data and FreshView sends mhandler a message so the page tagged
 * with the current index gets a new adapter. The last tab lists support counts and opens
 * CircleInfoActivity on tap, while every other tab lists update counts and opens
 * CircleDetailActivity.
 */
package com.oblania.movision.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.CircleListModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.UIUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class CircleActivity extends Activity {

    @BindView(R.id.activity_circle_indicator)
    ScrollIndicatorView activityCircleIndicator;
    @BindView(R.id.activity_circle_viewpager)
    ViewPager activityCircleViewpager;
    /**
     * Assigned by both callbacks, with one entry per tab, so tab i, pagetext i and data i line up;
     * it is null until the first response arrives, and the pager is built only after that.
     */
    private List<CircleListModel> data;//数据源
    private Handler mhandler;
    private ListView listView;
    /**
     * 下拉刷新挂件
     */
    private PtrClassicFrameLayout mPtrFrameLayout;
    /**
     * Tab titles, filled once from categoryname in CircleListCallBack; a refresh leaves them
     * alone, so the tab count stays that of the first response.
     */
    private List<String> pagetext = new ArrayList<>();
    private IndicatorViewPager indicatorViewPager;
    /**
     * Index of the tab whose id equals category; stays 0 when nothing matches or category is -1.
     */
    private int itemPosition;
    /**
     * Read from the launching intent and 0 when the extra is absent; -1 selects the first
     * category's list.
     */
    private int category;
    private String userid;
    private String circlename;
    @BindView(R.id.header_left_icon)
    ImageView headerBack;
    @BindView(R.id.header_right_icon)
    ImageView headerSearch;
    @BindView(R.id.header_name)
    TextView headername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.e("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        category = getIntent().getIntExtra("category", 0);
        LogUtils.e(category + "");
        // userid stays null here when no id is stored; initView later sets it to an empty string
        // in that case.
        if(SPUtils.contains(this,"userid"))
            userid = (String) SPUtils.get(this,"userid","");
        // The header views are null until this bind fills them through CircleActivity_ViewBinding,
        // so it must come before the setText and setImageResource calls below.
        ButterKnife.bind(this);
        headername.setText("圈子");
        headerBack.setImageResource(R.drawable.btn_back);
        headerSearch.setImageResource(R.drawable.btn_search);
        // Only starts the request; the tabs and pages are built later, in CircleListCallBack.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("onResume");

    }

    private void initData() {
        OkGo.post(NetConstant.CircleListUrl)
                .execute(new CircleListCallBack());
    }

    /**
     * List of the selected category, assigned in CircleListCallBack and FreshView; with category
     * -1 it is the first entry's list.
     */
    private List<CircleListModel.CircleListBean> circleList = new ArrayList<>();
    private void initDataChange() {
    }

    /**
     * Needs data and pagetext filled first, since CircleAdapter's count, tabs and pages read them.
     */
    private void initView() {
        if(!SPUtils.contains(this,"userid"))
            userid ="";
        else
            userid = (String) SPUtils.get(this,"userid","");
        float unSelectSize = 12;
        // Selected tab text is 1.3 times the unselected 12, i.e. 15.6; getViewForTab widens each
        // tab by the same factor so the larger text still fits.
        float selectSize = unSelectSize * 1.3f;
        int selectColor = Color.BLACK;
        int unSelectColor = Color.GRAY;
        activityCircleIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(unSelectSize, selectSize));
        ColorBar colorBar = new ColorBar(this, Color.BLACK, 4);
        colorBar.setWidth(100);
        activityCircleIndicator.setScrollBar(colorBar);
        // Keeps up to four pages on each side of the current one, so their views are kept rather
        // than re-created while switching nearby tabs.
        activityCircleViewpager.setOffscreenPageLimit(4);
        indicatorViewPager = new IndicatorViewPager(activityCircleIndicator, activityCircleViewpager);
        indicatorViewPager.setAdapter(new CircleAdapter());
        indicatorViewPager.setCurrentItem(itemPosition, false);
        // Starts current in step with the opening tab, so a later handler message targets the page
        // that is actually shown.
        current = itemPosition;
        indicatorViewPager.setOnIndicatorPageChangeListener(mOnPageChangeListener);
    }
    /**
     * Index of the shown tab; the handler uses it both as the page tag to look up and as the index
     * into data.
     */
    private int current;

    /**
     * The last tab shows support counts through supportCountAdapter (message 1). Every other tab shows update
     * counts through updateCountAdapter (message 0); each message rebinds the current page to its own list.
     */
    private IndicatorViewPager.OnIndicatorPageChangeListener mOnPageChangeListener = new IndicatorViewPager.OnIndicatorPageChangeListener() {
        @Override
        public void onIndicatorPageChange(int preItem, int currentItem) {
            current = currentItem;
            // With a single category the only tab is also the last one, so it shows support
            // counts.
            if (currentItem == data.size() - 1) {
                mhandler.sendEmptyMessage(1);
            } else {
                mhandler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * Recomputes circleList and itemPosition from the refreshed data. The handler message sent
     * below then rebinds the current page to its refreshed list.
     */
    private void FreshView() {
        // Re-selects the tab that was shown before the refresh, without animation.
        indicatorViewPager.setCurrentItem(current, false);
        // With category -1 every pass assigns the first list; otherwise the last entry whose id
        // equals category wins. Example: category 7 matching only entry 2 leaves circleList as
        // entry 2's list and itemPosition 2.
        for (int i = 0; i < data.size(); i++) {
            if (category == -1) {
                circleList = data.get(0).circleList;
            } else if (category == data.get(i).id) {
                circleList = data.get(i).circleList;
                itemPosition = i;
            }
        }
        if (current == data.size() - 1) {
            mhandler.sendEmptyMessage(1);
        } else {
            mhandler.sendEmptyMessage(0);
        }
    }
    /**
     * ButterKnife wires both header icons to this method; the clicked view's id picks the action.
     */
    @OnClick({R.id.header_left_icon, R.id.header_right_icon})
    public void Onheaderclick(View view){
        switch (view.getId()) {
            case R.id.header_left_icon://返回按钮
                this.finish();
                break;
            case R.id.header_right_icon://搜索按钮
                Intent discoverintent = new Intent(this,
                        SearchActivity.class);
                startActivity(discoverintent);
                break;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Tabs come from pagetext and pages from data by the same index; getItemPosition returning
     * POSITION_NONE makes the pager rebuild its pages whenever the adapter is notified of a
     * change.
     */
    private class CircleAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
        @Override
        public int getCount() {
            // Simply pagetext.size(), which is 0 before the first response.
            return pagetext.size() == 0 ? 0 : pagetext.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tap_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(pagetext.get(position));
            // Tab width is the measured text width scaled by 1.3, the selected size ratio, plus
            // 8dp. Example: text 40px wide and 8dp = 16px at density 2 gives (int)(40 * 1.3) + 16
            // = 52 + 16 = 68px.
            int witdh = getTextWidth(textView);
            /**
             * 如果切换按钮，文字字体变大，那么要调整tabview的宽度
             */
            int padding = UIUtils.dp2px(CircleActivity.this, 8);
            textView.setWidth((int) (witdh * 1.3f) + padding);
            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // The pull-to-refresh header is built only for a new page view; a recycled view keeps
            // the header it already has.
            if (convertView == null) {
                convertView = LayoutInflater.from(CircleActivity.this).inflate(R.layout.circle_list, container, false);
                // header
                mPtrFrameLayout = (PtrClassicFrameLayout) convertView.findViewById(R.id.rotate_header_list_view_frame);
                final MaterialHeader header = new MaterialHeader(CircleActivity.this);
                header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                header.setPadding(0, UIUtils.dp2px(CircleActivity.this, 15), 0, UIUtils.dp2px(CircleActivity.this, 10));
                header.setPtrFrameLayout(mPtrFrameLayout);
                // The refresh indicator stays at least 800 ms even for a fast answer, and takes
                // 800 ms to close.
                mPtrFrameLayout.setLoadingMinTime(800);
                mPtrFrameLayout.setDurationToCloseHeader(800);
                mPtrFrameLayout.setHeaderView(header);
                mPtrFrameLayout.addPtrUIHandler(header);
            }
            // Each page lists its own category; the tag lets the handler find the current page.
            convertView.setTag(position);
            // The listView field is overwritten on every call, so it holds the list of the page
            // built last.
            listView = (ListView) convertView.findViewById(R.id.circle_listview);
            // Example: with three categories, page 2 gets supportCountAdapter and pages 0 and 1
            // get updateCountAdapter.
            listView.setAdapter(position == data.size() - 1 ? supportCountAdapter(data.get(position).circleList) : updateCountAdapter(data.get(position).circleList));
            mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(final PtrFrameLayout frame) {
                    // Keeps the header visible while the request runs, until refreshComplete in
                    // onAfter hides it.
                    frame.setKeepHeaderWhenRefresh(true);
                    CircleActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The refresh completes when the answer (or the error) has arrived.
                            OkGo.post(NetConstant.CircleListUrl)
                                    .execute(new CircleListFreshCallBack() {
                                        @Override
                                        public void onAfter(BaseResponse<List<CircleListModel>> t, Exception e) {
                                            frame.refreshComplete();
                                        }
                                    });
                        }
                    });
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's category comes from the pager's current tab, while position here
                    // is the row index within that category's circleList.
                    if (indicatorViewPager.getCurrentItem() == pagetext.size() - 1) {
                        int circleid = data.get(indicatorViewPager.getCurrentItem()).circleList.get(position).id;
                        String photo =data.get(indicatorViewPager.getCurrentItem()).circleList.get(position).photo;
                        String name = data.get(indicatorViewPager.getCurrentItem()).circleList.get(position).name;
                        // The info screen gets the circle id, user id, photo and name, with isopen
                        // false.
                        Intent intent = new Intent(CircleActivity.this, CircleInfoActivity.class);
                        intent.putExtra("circleid", circleid);
                        intent.putExtra("userid", userid);
                        intent.putExtra("photo",photo);
                        intent.putExtra("circlename",name);
                        intent.putExtra("isopen", false);
                        startActivityForResult(intent, 0);
                    } else {
                        int circleid = data.get(indicatorViewPager.getCurrentItem()).circleList.get(position).id;
                        Intent intent = new Intent(CircleActivity.this, CircleDetailActivity.class);
                        intent.putExtra("circleid", circleid);
                        startActivityForResult(intent, 0);
                    }
                }
            });
            return convertView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as stale, so on a data change the pager destroys all pages and
            // asks getViewForPage for new ones.
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * 获得文字占有的长度
         *
         * @param textView
         * @return 返回给定字符串占有的长度
         */
        private int getTextWidth(TextView textView) {
            // Returns 0 for a null view; otherwise rect.left plus rect.width, i.e. the right edge
            // of the drawn text measured from its start, so any leading offset is included.
            int iRet = 0;

            if (textView == null) {
                return iRet; //如果view为空直接返回
            }

            //rect 框图 临时变量
            Rect rect = new Rect();
            String text = textView.getText().toString();

            Paint p = textView.getPaint();
            //获得给定字符串绘制的范围
            p.getTextBounds(text, 0, text.length(), rect);

            iRet = rect.left + rect.width();

            return iRet;
        }
    }

    public class CircleListCallBack extends JsonCallback<BaseResponse<List<CircleListModel>>> {
        @Override
        public void onSuccess(BaseResponse<List<CircleListModel>> listBaseResponse, Call call, Response response) {
            // pagetext and data must be filled before initView, since the pages read them during
            // setup. This callback runs once, from onCreate.
            data = listBaseResponse.data;
            // Titles are inserted by index in response order, which keeps tab i matched to data i.
            for (int i = 0; i < data.size(); i++) {
                String categoryname = data.get(i).categoryname;
                pagetext.add(i, categoryname);
            }
            for (int i = 0; i < data.size(); i++) {
                // Same selection as in FreshView: -1 takes the first list, otherwise the last
                // entry with a matching id sets circleList and itemPosition.
                if (category == -1) {
                    circleList = data.get(0).circleList;
                } else if (category == data.get(i).id) {
                    circleList = data.get(i).circleList;
                    itemPosition = i;
                }
            }
            initView();
        }
    }

    /**
     * Replaces data only; pagetext and the pager adapter are untouched, so the tab count and
     * titles stay as first loaded.
     */
    public class CircleListFreshCallBack extends JsonCallback<BaseResponse<List<CircleListModel>>> {
        @Override
        public void onSuccess(BaseResponse<List<CircleListModel>> listBaseResponse, Call call, Response response) {
            data = listBaseResponse.data;
            FreshView();
        }
    }

    /**
     * Rows of one tab's circleList for every tab but the last, showing postnum. getItem returns the
     * position, not the model.
     */
    private BaseAdapter updateCountAdapter(final List<CircleListModel.CircleListBean> circleList) { return new BaseAdapter() {
        @Override
        public int getCount() {
            //设定加载的条数
            return circleList.size() == 0 ? 0 : circleList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when none is recycled; the ViewHolder kept in the tag spares
            // the findViewById calls on reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(CircleActivity.this, R.layout.circle_listview_item, null);
                //通过view对象获取到各个控件对象
                holder.title = (TextView) convertView.findViewById(R.id.circle_name);
                holder.bg = (ImageView) convertView.findViewById(R.id.circle_photo);
                holder.updatenum = (TextView) convertView.findViewById(R.id.circle_update);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LogUtils.e(circleList.get(position).name);
            // Example: postnum 5 shows "5条更新".
            holder.updatenum.setText(circleList.get(position).postnum + "条更新");
            holder.title.setText(circleList.get(position).name);
            LoadImage.LoadImageContext(circleList.get(position).photo, CircleActivity.this, holder.bg, null);
            return convertView;
        }
    }; }

    /**
     * Shared by both adapters since they inflate the same row layout; updatenum holds either the
     * post count or the support count.
     */
    static class ViewHolder {
        TextView title;
        ImageView bg;
        TextView updatenum;
    }

    /**
     * Same row layout as updateCountAdapter, but shows supportnum with "人支持"; used only for the last tab.
     */
    private BaseAdapter supportCountAdapter(final List<CircleListModel.CircleListBean> circleList) { return new BaseAdapter() {
        @Override
        public int getCount() {
            //设定加载的条数
            return circleList.size() == 0 ? 0 : circleList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(CircleActivity.this, R.layout.circle_listview_item, null);
                //通过view对象获取到各个控件对象
                holder.title = (TextView) convertView.findViewById(R.id.circle_name);
                holder.bg = (ImageView) convertView.findViewById(R.id.circle_photo);
                holder.updatenum = (TextView) convertView.findViewById(R.id.circle_update);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LogUtils.e(circleList.get(position).name);
            // Example: supportnum 12 shows "12人支持".
            holder.updatenum.setText(circleList.get(position).supportnum + "人支持");
            holder.title.setText(circleList.get(position).name);
            LoadImage.LoadImageContext(circleList.get(position).photo, CircleActivity.this, holder.bg, null);
            return convertView;
        }
    }; }
    {
        // Created in the instance initializer, before onCreate runs, so it exists before any
        // callback or page change can post to it; the no-argument Handler uses the looper of the
        // thread creating the activity, the main thread.
        mhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Both messages rebind the current tab's page to the current data.
                        ((ListView) activityCircleViewpager.findViewWithTag(current).findViewById(R.id.circle_listview)).setAdapter(updateCountAdapter(data.get(current).circleList));
                        break;
                    case 1:
                        ((ListView) activityCircleViewpager.findViewWithTag(current).findViewById(R.id.circle_listview)).setAdapter(supportCountAdapter(data.get(current).circleList));
                        break;

                }
            }
        };
    }
}
