/*
 * Shows the images of one post in a full-screen, swipeable, zoomable pager. onCreate reads the
 * post id and starting index from the intent and posts a request. BigImgCallback parses the JSON
 * reply with Gson into PostImgBean and, if it holds data, installs a PagerAdapter whose pages are
 * PhotoViews filled by Glide. A counter of the form "current/total" tracks the shown page, and a
 * tap on a page finishes the activity.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.oblania.movision.R;
import com.oblania.movision.bean.PostImgBean;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.view.PhotoViewPager;

import okhttp3.Call;
import okhttp3.Response;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.oblania.movision.constant.NetConstant;

public class TouchScaleImgActivity extends BaseActivity implements PhotoViewAttacher.OnViewTapListener {


    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    /**
     * Post whose images are requested; 0 when the intent lacks it.
     */
    private int postid;

    private PhotoViewPager mPhotoVp;
    PhotoViewAttacher mAttacher;

    /**
     * Zero-based page to open first. ViewPager clamps it into the valid range once the adapter is
     * set.
     */
    private int mPosition;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bigimg);
        ButterKnife.bind(this);
        // Looked up by hand after ButterKnife.bind, unlike tvNum and llBg. The pager has no
        // adapter until the reply arrives.
        mPhotoVp = (PhotoViewPager) findViewById(R.id.photo_vp);

        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", 0);
        postid = intent.getIntExtra("postid", 0);

        // The request is asynchronous, so the pager and the counter are filled only later, in
        // BigImgCallback.onSuccess.
        OkGo.post(NetConstant.HOST + "/post/queryPostImgById?")
                .params("postid", postid)
                .execute(new BigImgCallback());
    }

    /**
     * Registered on every page's PhotoView at the end of instantiateItem. Together with the
     * photo-tap listener there, a tap on a page closes the viewer.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }


    /**
     * 加载大图
     */

    private class BigImgCallback extends StringCallback {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            Gson gson = new Gson();
            // Gson.fromJson returns null for an empty body, which the check below catches; a body
            // that is not valid JSON throws here instead.
            final PostImgBean postImgBean = gson.fromJson(s, PostImgBean.class);
            // A response code of 500, an empty body or a reply without data only shows the timeout
            // toast and leaves the pager empty. Any other reply builds the pager from data.
            if (postImgBean != null && postImgBean.code != 500 && postImgBean.data != null) {
                mPhotoVp.setAdapter(new PagerAdapter() {
                    @Override
                    public int getCount() {
                        // One page per entry of data, which the enclosing check has already found
                        // non-null.
                        return postImgBean != null ? postImgBean.data.size() : 0;
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // Each page inflates a new layout and adds it to the container.
                        // destroyItem removes it again, so only the pages ViewPager keeps alive
                        // exist at once.
                        View imgPage = View.inflate(TouchScaleImgActivity.this, R.layout.activity_touch_scale_img, null);
                        PhotoView mPhotoview = (PhotoView) imgPage.findViewById(R.id.photoview);
                        String protoimgurl = postImgBean.data.get(position).protoimgurl;
                        // SIZE_ORIGINAL makes Glide decode at the image's full size rather than at
                        // the view size, so zoomed detail stays sharp. zw_tz shows while loading
                        // and zw_sc_banner shows if the load fails.
                        Glide.with(TouchScaleImgActivity.this).load(protoimgurl).placeholder(R.drawable.zw_tz).error(R.drawable.zw_sc_banner).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(mPhotoview);
                        mPhotoview.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View view, float x, float y) {
                                finish();
                            }
                        });

                        mPhotoview.setOnViewTapListener(TouchScaleImgActivity.this);
                        container.addView(imgPage);
                        // The page view itself is the key object, which is why isViewFromObject
                        // compares by identity.
                        return imgPage;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        mAttacher = null;
                        container.removeView((View) object);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }
                });
                // This is set before the page listener is added, so onPageSelected does not fire
                // for the first page; the counter is set by hand below.
                mPhotoVp.setCurrentItem(mPosition);
                mPhotoVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // position + 1 is added as ints before the string is joined, e.g. position
                        // 2 of 5 images shows "3/5".
                        tvNum.setText(position + 1 + "/" + postImgBean.data.size());
                        tvNum.setTextColor(Color.WHITE);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Reads back the current item rather than mPosition because the pager clamped it:
                // with 4 images and mPosition 9 the counter shows "4/4".
                int currentItem = mPhotoVp.getCurrentItem();
                tvNum.setText(currentItem + 1 + "/" + postImgBean.data.size());
                tvNum.setTextColor(Color.WHITE);
            } else {
                ToastUtils.showShort(TouchScaleImgActivity.this, "请求超时");
            }
        }
    }
}
