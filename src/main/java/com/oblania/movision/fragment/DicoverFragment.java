/*
 * Builds the Discover tab and refreshes it from the server. On every onResume it reads the login
 * flag and user id through SPUtils and posts the discover request with OkGo. DiscoverCallback then
 * stores four lists in fields and calls initView, which fills the top banner, the category
 * gallery, the horizontal hot-activity list and the hot-circle list view. The adapters and click
 * listeners read those fields and islogin/userid when a click happens, not when they are built, so
 * later responses change what clicks open. Follow buttons post follow or unfollow requests, and
 * the button flips only when the request succeeds.
 */
package com.oblania.movision.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.oblania.gallaryviewpagerlibrary.CycleGalleryViewPager;
import com.oblania.movision.R;
import com.oblania.movision.activity.AllHotActivity;
import com.oblania.movision.activity.CircleActivity;
import com.oblania.movision.activity.CircleDetailActivity;
import com.oblania.movision.activity.DetailListActivity;
import com.oblania.movision.activity.ForSaleActivity;
import com.oblania.movision.activity.ImagePostDetailActivity;
import com.oblania.movision.activity.MessageActivity;
import com.oblania.movision.activity.RegistActivity;
import com.oblania.movision.activity.SearchActivity;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.DiscoverModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.recyclerview.adapter.HotActivityAdapter;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;
import com.oblania.movision.widget.Banner;
import com.oblania.movision.widget.Banner.BannerView;
import com.oblania.movision.widget.ParentListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

/**
 * 描述：发现页面
 */

public class DicoverFragment extends BasePagerFragment {

    /**
     * The three endpoints come from NetConstant. The discover URL is posted on every resume, and
     * the follow and unfollow URLs are posted from the buttons in the circle list rows.
     */
    private static final String URL_DISCOVER = NetConstant.DiscoverURL;//发现页面
    private static final String URL_FOLLOWCIRCLE = NetConstant.FollowCircle;//关注圈子
    private static final String URL_CANCELFOLLOWCIRCLE = NetConstant.UnfollowCircle;//取消关注圈子
    /**
     * The header views are filled by ButterKnife.bind in onCreateView, so they are null before
     * that call.
     */
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    /**
     * The top banner shows the url of each homepageManageList entry, in list order.
     */
    @BindView(R.id.fragment_discover_banner)
    BannerView fragmentDiscoverBanner;
    /**
     * Horizontal list of hotActiveList entries, rebuilt with a new adapter each time initView
     * runs.
     */
    @BindView(R.id.hot_activity_rv)
    RecyclerView hotActivityRv;
    /**
     * Pager showing one page per circleCategoryList entry; each page opens CircleActivity for its
     * category.
     */
    @BindView(R.id.fragment_discover_galleryviewpager)
    CycleGalleryViewPager fragmentDiscoverGalleryviewpager;
    /**
     * Vertical list of hot circles backed by mAdapter. Its height is set explicitly after the
     * adapter is assigned.
     */
    @BindView(R.id.circle_listview)
    ParentListView circleListview;
    @BindView(R.id.detail_hotcircle)
    TextView fragmentDiscoverHotcircle;
    private View mRootView;
    /**
     * Nothing in this class reassigns these two fields. They keep their initial values and are
     * only logged or put into the post-detail intent from a row banner click.
     */
    private String UserId = "";
    private String integral = "";
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. A
     * message with what 0 rebuilds the views through initView, and other what values do nothing
     * beyond the base handling.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initView();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * All four lists are set together in DiscoverCallback.onSuccess and are null until the first
     * successful response.
     */
    private List<DiscoverModel.CircleCategoryListBean> circleCategoryList;
    private List<DiscoverModel.HotCircleListBean> hotCircleList;
    private List<DiscoverModel.HomepageManageListBean> homepageManageList;
    private List<DiscoverModel.HotActiveListBean> hotActiveList;
    /**
     * getView and the follow/unfollow callbacks write this field. It holds the state of whichever
     * row was bound or toggled last, not the state of any particular circle.
     */
    private boolean hasFollow;
    /**
     * These are the labels for the two follow states. A button's selected flag marks which label
     * it shows, and the click handler branches on that flag.
     */
    private String unfollowed = "+ 关注";
    private String followed = "已关注";
    /**
     * Set on each sendRequest: null while logged out, otherwise the stored "userid" value, which
     * defaults to an empty string. It is sent with the follow and unfollow calls and put into the
     * circle-detail and post-detail intents.
     */
    private String userid;
    /**
     * Read from SPUtils in onCreateView and again on every onResume, with the current value as the
     * default. A fresh fragment therefore starts from false.
     */
    private boolean islogin;
    private boolean authorized;
    /**
     * getView declares a local list with the same name for each row's banner. That local, not this
     * field, is what the banner click reads.
     */
    private List<DiscoverModel.HotPostListBean> hotPostList;

    /**
     * Inflates and binds the layout, sets up the header and reads the login flag. No request is
     * sent here; loading happens in onResume, which runs after this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, mRootView);
        headerLeftIcon.setImageResource(R.drawable.icon_news_white);
        headerName.setText("发现");
        headerRightIcon.setImageResource(R.drawable.icon_ss_search);
        islogin = (boolean) SPUtils.get(getActivity(), "islogin", islogin);
        LogUtils.e(islogin + "");
        circleListview.setFocusable(false);

        // Being offline only shows a toast. onResume still sends the request.
        if (!NetUtils.isConnected(getActivity())) {
            ToastUtils.showShort(getActivity(),"请检查您的网络");
        }

        return mRootView;
    }


    /**
     * The arguments Bundle is empty, and nothing in this class reads it.
     */
    public static DicoverFragment newInstance() {

        Bundle args = new Bundle();

        DicoverFragment fragment = new DicoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty because data loading is driven from onResume instead.
     */
    @Override
    public void fetchData() {
    }

    /**
     * Re-reading the login flag and re-requesting on each resume lets the screen pick up a login
     * or follow change after a started activity returns. Each response rebuilds every section.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume");
        islogin = (boolean) SPUtils.get(getActivity(), "islogin", islogin);
        LogUtils.e(islogin + "");
        sendRequest();

    }

    /**
     * 发送请求
     */
    private void sendRequest() {
        // When logged out, userid is cleared to null, so the request and any later clicks carry no
        // user id.
        if (!islogin){
            userid = null;
            LogUtils.e(userid);
        }else {
            userid = (String) SPUtils.get(getActivity(), "userid", "");
            LogUtils.e(userid);
        }
        // The cache key is a fixed string and does not include userid, so one cache entry serves
        // every user. FIRST_CACHE_THEN_REQUEST serves the cached copy first and then hits the
        // network, and results go to DiscoverCallback.
        OkGo.<BaseResponse<DiscoverModel>>post(URL_DISCOVER)
                .params("userid", userid)
                .cacheKey("DicoverFragment")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new DiscoverCallback());
    }

    /**
     * 数据加载到view
     */
    private void initView() {
        // All four steps read the list fields, so this must run after DiscoverCallback has stored
        // them.
        initbanner();
        initGallery();
        initHotActivity();
        initCircleList();
    }

    /**
     * 热门圈子列表
     */
    private void initCircleList() {
        // The height helper is called after setAdapter so it works from the adapter that was just
        // assigned.
        circleListview.setAdapter(mAdapter);
        //动态设置listview高度
        UIUtils.setListViewHeight(circleListview);
    }

    /**
     * 关注圈子请求
     */
    private void sendFollowRequest(String id, String circleid) {
        // Posts a follow for the given user and circle ids, and FollowCircleCallback shows the
        // success toast.
        OkGo.<BaseResponse<BaseModel>>post(URL_FOLLOWCIRCLE)
                .params("userid", id)
                .params("circleid", circleid)
                .execute(new FollowCircleCallback());
    }


    /**
     * 热门活动
     */
    private void initHotActivity() {
        // The horizontal manager turns the RecyclerView into a side-scrolling strip.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 10 dp margin is converted to pixels for the current screen density and applied left
        // and right only.
        int pix = UIUtils.dp2px(getActivity(), 10);
        layoutParams.setMargins(pix, 0, pix, 0);
        hotActivityRv.setLayoutParams(layoutParams);
        hotActivityRv.setLayoutManager(linearLayoutManager);
        HotActivityAdapter hotActivityAdapter = new HotActivityAdapter(getActivity(), hotActiveList);
        hotActivityRv.setAdapter(hotActivityAdapter);
        hotActivityAdapter.setmOnItemClickListener(new HotActivityAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Any adapter position past the last list index, such as 3 when hotActiveList
                // holds 3 items, opens AllHotActivity. Other positions take that item's id,
                // isactive, activetype and type and route them through startactivity.
                int position = hotActivityRv.getChildAdapterPosition(view);
                if (position > hotActiveList.size() - 1) {
                    Intent intent = new Intent(getActivity(), AllHotActivity.class);
                    startActivity(intent);
                } else {
                    int id = hotActiveList.get(position).id;
                    int isactive = hotActiveList.get(position).isactive;//是否为活动
                    int activetype = hotActiveList.get(position).activetype;//活动类型
                    int type = hotActiveList.get(position).type;//帖子类型
                    //跳转
                    startactivity(id, isactive, activetype, type);
                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });
    }

    /**
     * 跳转到对应详情页
     *
     * @param id
     * @param isactive
     * @param activetype
     * @param type
     */
    public void startactivity(int id, int isactive, int activetype, int type) {
        // Chooses the detail screen from the flags. isactive 1 with activetype 0 opens
        // DetailListActivity with request code 0. isactive 1 with activetype 1 opens
        // ForSaleActivity with code 1. isactive 0 opens ImagePostDetailActivity with the post
        // type. Any other combination starts nothing. For example, (7, 1, 1, 2) opens
        // ForSaleActivity with id 7 and activetype 1, and type 2 is only logged.
        if (isactive == 1) {
            if (activetype == 0) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------"+type+ " -------"+userid);
                Intent intent0 = new Intent(getActivity(), DetailListActivity.class);
                intent0.putExtra("id", id);
                intent0.putExtra("activetype", activetype);
                LogUtils.e("跳到了活动详情页");
                startActivityForResult(intent0,0);
            } else if (activetype == 1) {
                LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------"+type+ " -------"+userid);
                Intent intent1 = new Intent(getActivity(), ForSaleActivity.class);
                intent1.putExtra("id", id);
                intent1.putExtra("activetype", activetype);
                LogUtils.e("跳到了促销详情页");
                startActivityForResult(intent1,1);
            }
        } else if (isactive == 0) {
            LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------"+type+ " -------"+userid);
            Intent intent2 = new Intent(getActivity(), ImagePostDetailActivity.class);
            intent2.putExtra("id", id);
            intent2.putExtra("type", type);
            LogUtils.e("跳到了帖子详情页");
            startActivityForResult(intent2,0);
        }
    }

    /**
     * galleryviewpager
     */
    private void initGallery() {
        // A new PagerAdapter is created on each initView, so the pager always reflects the latest
        // circleCategoryList.
        fragmentDiscoverGalleryviewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reports zero pages while the list is null, before the first response, so
                // instantiateItem is never asked for a page.
                if (circleCategoryList == null) {
                    return 0;
                }
                return circleCategoryList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so identity
                // comparison is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.gallery_item, container, false);
                TextView circleitem = (TextView) view.findViewById(R.id.title);
                ImageView circleimage = (ImageView) view.findViewById(R.id.imageview);
                circleitem.setText(circleCategoryList.get(position).categoryname);
                // Each page loads its discoverpageurl image with Glide and shows default_image if
                // the load fails.
                Glide.with(getActivity()).load(circleCategoryList.get(position).discoverpageurl)
                        .error(R.mipmap.default_image)
                        .into(circleimage);
                // PagerAdapter requires instantiateItem to add the page to the container itself;
                // destroyItem removes it again.
                container.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The category is looked up when the click happens, and its id is sent as
                        // the "category" extra.
                        DiscoverModel.CircleCategoryListBean circleCategoryListBean = circleCategoryList.get(position);
                        int id = circleCategoryListBean.id;
                        LogUtils.e(id + "");
                        Intent intent = new Intent(getActivity(), CircleActivity.class);
                        intent.putExtra("category", id);
                        startActivityForResult(intent,0);

                    }
                });


                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public float getPageWidth(int position) {
                // Each page takes three quarters of the pager width, so part of the next page
                // stays visible.
                return 0.75f;
            }
        });

    }

    /**
     * ButterKnife binds this to the three ids. The left icon opens RegistActivity with key 0 when
     * logged out; the break inside the if ends the switch so MessageActivity is not also started.
     * When logged in, it opens MessageActivity. The search icon and the hot-circle label each
     * start their screen without checking login.
     */
    @OnClick({R.id.header_left_icon, R.id.header_right_icon, R.id.detail_hotcircle})
    public void Onheaderclick(View view) {
        switch (view.getId()) {
            case R.id.header_left_icon:
                if (!islogin){
                    Intent intent = new Intent(getActivity(), RegistActivity.class);
                    intent.putExtra("key", 0);
                    startActivityForResult(intent, 0);
                    break;
                }
                Intent messageintent = new Intent(getActivity(), MessageActivity.class);
                startActivity(messageintent);
                break;
            case R.id.header_right_icon:
                Intent searchintent = new Intent(getActivity(), SearchActivity.class);
                startActivity(searchintent);
                break;
            case R.id.detail_hotcircle:
                Intent intent = new Intent(getActivity(), AllHotActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }



    /**
     * getCount reads hotCircleList.size() directly, so the list must be set before the adapter is
     * attached or measured.
     */
    private BaseAdapter mAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return hotCircleList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotCircleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ParentViewHolder holder = null;
            // This follows the view-holder pattern: the row is inflated and its children looked up
            // only once. The holder is stored in the view's tag and reused when convertView is
            // recycled.
            if (convertView == null) {
                holder = new ParentViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.parent_list_view, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
                holder.btFollow = (Button) convertView.findViewById(R.id.bt_follow);
                holder.banner = (BannerView) convertView.findViewById(R.id.banner);
                holder.listHeader = (RelativeLayout) convertView.findViewById(R.id.list_header);
                convertView.setTag(holder);
            } else {
                holder = (ParentViewHolder) convertView.getTag();
            }

            // Listeners are reattached on every bind because a recycled row still carries the
            // listener of the row it showed before. The captured position selects the circle whose
            // id and the current userid go to CircleDetailActivity.
            holder.listHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int circleid = hotCircleList.get(position).id;
                    Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                    intent.putExtra("circleid", circleid);
                    intent.putExtra("userid",userid);
                    startActivityForResult(intent,0);
                }
            });


            holder.title.setText(hotCircleList.get(position).name);
            holder.subtitle.setText(hotCircleList.get(position).introduction);

            // An isfollow value of 0 gives the unfollowed label in black with selected false. Any
            // other value gives the followed label in gray with selected true.
            int isfollow = hotCircleList.get(position).isfollow;
            if (isfollow == 0) {//未关注状态
                hasFollow = false;
                holder.btFollow.setText(unfollowed);
                holder.btFollow.setTextColor(Color.BLACK);
                holder.btFollow.setSelected(false);
            } else {//已关注状态
                hasFollow = true;
                holder.btFollow.setText(followed);
                holder.btFollow.setTextColor(Color.GRAY);
                holder.btFollow.setSelected(true);
            }

            // The circle id is captured at bind time, so a click posts for the circle this row
            // showed when it was last bound.
            final int circleid = hotCircleList.get(position).id;
            holder.btFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                           // A logged-out user is sent to RegistActivity without a result request.
                           // Otherwise an unselected button posts a follow and a selected one
                           // posts an unfollow. The label, color and selected flag change only in
                           // onSuccess, so a failed call leaves the button as it was. The row's
                           // isfollow in hotCircleList is not changed, so a rebind shows the value
                           // from the last discover response.
                           if (!islogin) {
                               Intent intent = new Intent(getActivity(), RegistActivity.class);
                               startActivity(intent);
                           }else if (!v.isSelected()){
                               OkGo.<BaseResponse<BaseModel>>post(URL_FOLLOWCIRCLE)

                                       .params("userid", userid)
                                       .params("circleid", circleid)
                                       .execute(new FollowCircleCallback() {
                                           @Override
                                           public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
                                               super.onSuccess(baseModelBaseResponse, call, response);
                                               ToastUtils.showShort(getActivity(), "关注成功");
                                               ((Button)v).setText(followed);
                                               ((Button)v).setTextColor(Color.GRAY);
                                               v.setSelected(true);
                                               hasFollow = true;
                                           }
                                       });

                           }else{
                               //取消关注
                               OkGo.<BaseResponse<BaseModel>>post(URL_CANCELFOLLOWCIRCLE)
                                       .params("userid", userid)
                                       .params("circleid", circleid)
                                       .execute(new UnFollowCircleCallback() {
                                           // This override does not call super. It shows its own
                                           // toast and resets the button to the unfollowed look.
                                           @Override
                                           public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
                                               ToastUtils.showShort(getActivity(), "取消关注");
                                               ((Button)v).setText(unfollowed);
                                               ((Button)v).setTextColor(Color.BLACK);
                                               v.setSelected(false);
                                               hasFollow = false;
                                           }
                                       });

                           }

                }
            });

            //banner
            holder.banner.setBannerStyle(Banner.CIRCLE_INDICATOR_TITLE_INSIDE);
            // The row's posts are copied into a final local so the banner click can index them
            // later. The title loop checks for null on each pass, so a null list gives an empty
            // title list.
            final List<DiscoverModel.HotPostListBean> hotPostList = hotCircleList.get(position).hotPostList;
            ArrayList<String> titleslist = new ArrayList<>();
            for (int i = 0; hotPostList != null && i < hotPostList.size(); i++) {
                String title = hotPostList.get(i).title;
                titleslist.add(title);
            }
            holder.banner.setBannerTitle(titleslist);
            // Autoplay is turned off for row banners, unlike the top banner, which rotates on a
            // delay.
            holder.banner.isAutoPlay(false);

            // Images are set only when the row has a post list, and each image is the post's
            // coverimg in list order.
            if (hotPostList != null) {
                List<String> bannerList = new ArrayList<String>();
                for (int i = 0; i < hotPostList.size(); i++) {
                    bannerList.add(hotPostList.get(i).coverimg);
                }
                holder.banner.setImages(bannerList);
            }

            holder.banner.setOnBannerClickListener(new BannerView.OnBannerClickListener() {
                @Override
                public void OnBannerClick(View view, int position) {
                    // The click position is treated as one-based, so position 1 reads the first
                    // post. For a post with isactive 0, activetype is forced to 0. Every banner
                    // click opens ImagePostDetailActivity, whatever the flags, with id, type,
                    // title, both flags, userid and integral as extras.
                    int id = hotPostList.get(position - 1).id;
                    int type = hotPostList.get(position - 1).type;
                    String title = hotPostList.get(position - 1).title;
                    int isactive = hotPostList.get(position - 1).isactive;
                    int activetype;
                    if (isactive == 0) {
                        activetype = 0;
                    } else {
                        activetype = hotPostList.get(position - 1).activetype;
                    }
                    LogUtils.e(id + " -------" + isactive + " -------" + activetype + " -------"+type+ " -------"+UserId);
                    Intent intent = new Intent(getActivity(), ImagePostDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("activetype", activetype);
                    intent.putExtra("isactive", isactive);
                    intent.putExtra("type", type);
                    intent.putExtra("title", title);
                    intent.putExtra("userid", userid);
                    intent.putExtra("integral", integral);
                    startActivityForResult(intent,0);
                }
            });

            return convertView;
        }
    };

    /**
     * Holds the row's child views so recycled rows skip findViewById.
     */
    class ParentViewHolder {
        private RelativeLayout listHeader;
        private TextView title;
        private TextView subtitle;
        private Button btFollow;
        private BannerView banner;
    }

    private class DiscoverCallback extends JsonCallback<BaseResponse<DiscoverModel>> {
        @Override
        public void onSuccess(BaseResponse<DiscoverModel> discoverResponse, Call call, Response response) {
            LogUtils.e("请求成功");
            homepageManageList = discoverResponse.data.homepageManageList;
            circleCategoryList = discoverResponse.data.circleCategoryList;
            hotActiveList = discoverResponse.data.hotActiveList;
            hotCircleList = discoverResponse.data.hotCircleList;
            initView();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            LogUtils.e("请求失败");
        }
    }

    private class FollowCircleCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            super.onSuccess(baseModelBaseResponse, call, response);
            ToastUtils.showShort(getActivity(), "关注成功");
        }
    }

    private class UnFollowCircleCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            super.onSuccess(baseModelBaseResponse, call, response);
        }
    }

    private void initbanner() {

        // The indicator style is always set. The images and the 2000 ms delay are set only when
        // homepageManageList is not null.
        fragmentDiscoverBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        //每两秒轮播一次
        if (homepageManageList != null) {

            List<String> bannerList = new ArrayList<String>();
            for (int i = 0; i < homepageManageList.size(); i++) {
                bannerList.add(homepageManageList.get(i).url);
            }
            fragmentDiscoverBanner.setImages(bannerList);
            fragmentDiscoverBanner.setDelayTime(2000);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
