/*
 * Shows a circle's details: the background image and name come from the launching intent, and the
 * category, owner avatar, introduction, notice and a horizontal list of managers are filled in
 * once the CircleInformation request returns. onCreate sends that request. CircleInfoCallback
 * stores the response in data, circlemaster and circlemanagerlist and only then calls initView,
 * which reads all three, so initView must not run before a response arrives. When the intent's
 * isopen flag is false, a support bar is shown. Tapping it either opens RegistActivity for a
 * logged-out user or posts a SupportCircle request, with hasSupport preventing a repeat. Tapping
 * the owner or any manager opens UserInfoActivity for that user.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.CircleInfoModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.recyclerview.adapter.CircleManagerAdapter;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class CircleInfoActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.bt_support)
    ImageView btSupport;
    @BindView(R.id.circle_info)
    FrameLayout circleInfo;
    @BindView(R.id.circle_name)
    TextView circleName;
    @BindView(R.id.circle_category)
    TextView circleCategory;
    @BindView(R.id.qz)
    TextView qz;
    @BindView(R.id.manager_picture_img)
    CircleImageView managerPictureImg;
    @BindView(R.id.manager_tag)
    ImageView managerTag;
    @BindView(R.id.gly)
    TextView gly;
    @BindView(R.id.recycler_view_manager)
    RecyclerView recyclerViewManager;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_support)
    ImageView ivSupport;
    @BindView(R.id.tv_support)
    TextView tvSupport;
    @BindView(R.id.circle_support)
    LinearLayout circleSupport;
    /**
     * Starts as an empty string and is replaced by the intent's userid extra in onCreate, which is
     * null if the extra is absent. It is overwritten from preferences when a logged-in user taps
     * the support bar.
     */
    private String userid="";
    private int circleid;
    private String photo;
    private String circlename;
    private CircleInfoModel data;
    private CircleInfoModel.CirclemasterBean circlemaster;
    private List<CircleInfoModel.CirclemanagerlistBean> circlemanagerlist;
    /**
     * Login state read from preferences under islogin; the current value is passed as the default,
     * so the first read falls back to false.
     */
    private boolean islogin;
    /**
     * Becomes true when the server reports issupport other than 0 or when a support request
     * succeeds; while it is true, taps only show a toast.
     */
    private boolean hasSupport;
    /**
     * Taken from the intent's isopen extra, defaulting to false; the support bar is shown and
     * wired only when it is false.
     */
    private boolean isopen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circleinfo);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        circleid = intent.getIntExtra("circleid", 0);
        //获取当前用户id
        userid = intent.getStringExtra("userid");
        photo = intent.getStringExtra("photo");
        circlename = intent.getStringExtra("circlename");
        isopen = intent.getBooleanExtra("isopen",isopen);
        LogUtils.e(isopen+"");
        LogUtils.e(circlename);
        // The background uses the photo extra directly, so it appears before any network response.
        LoadImage.LoadImageContext(photo, this, ivBg, null);
        //判断是否登陆
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        circleName.setText(circlename);
        //请求数据
        sendRequest(circleid);
    }


    private void sendRequest(int circleid) {
        // Posts circleid as a string together with the intent's userid; CircleInfoCallback handles
        // the response and drives the rest of the screen.
        OkGo.<BaseResponse<CircleInfoModel>>post(NetConstant.CircleInformation)
                .params("circleid", circleid + "")
                .params("userid", userid)
                .execute(new CircleInfoCallback());
    }


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Reads data, circlemaster and circlemanagerlist, so all three must already be assigned by
     * CircleInfoCallback. When isopen is true the support bar is neither configured nor made
     * visible here.
     */
    private void initView() {
        if (!isopen) {
            circleSupport.setVisibility(View.VISIBLE);
            // An issupport of 0 means not yet supported: show the icon and the white label. Any
            // other value shows the grey supported label and sets hasSupport.
            if (data.issupport == 0) {
                ivSupport.setVisibility(View.VISIBLE);
                tvSupport.setText("支持TA");
                tvSupport.setTextColor(Color.WHITE);
                hasSupport = false;
            } else {
                ivSupport.setVisibility(View.GONE);
                tvSupport.setText("√已支持");
                tvSupport.setTextColor(Color.GRAY);
                hasSupport = true;
            }
            circleSupport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state and userid are re-read from preferences on every tap, so a login
                    // completed in RegistActivity after this screen opened is picked up without
                    // reloading.
                    islogin = (boolean) SPUtils.get(CircleInfoActivity.this, "islogin", islogin);
                    if (islogin) userid = (String) SPUtils.get(CircleInfoActivity.this, "userid", userid);
                    //跳转到登陆界面
                    if (!islogin) {
                        Intent intent = new Intent(CircleInfoActivity.this, RegistActivity.class);
                        startActivity(intent);
                    } else {
                        //支持TA
                        if (!hasSupport) {
                            // Sends the userid read from preferences, not the intent's. The bar
                            // switches to supported only in SupportCircleCallback, after the
                            // request succeeds.
                            OkGo.<BaseResponse<BaseModel>>post(NetConstant.SupportCircle)
                                    .params("userid", userid)
                                    .params("circleid", circleid)
                                    .execute(new SupportCircleCallback());
                        }else{
                            ToastUtils.showShort(CircleInfoActivity.this,"已经支持过了");
                        }
                    }
                }
            });
        }
        //分区作为标签
        circleCategory.setText(data.categoryname);
        // A null owner photo falls back to the bundled default avatar.
        if (circlemaster.photo == null) {
            managerPictureImg.setImageResource(R.drawable.user_default_pic);
        } else {
            LoadImage.LoadImageContext(circlemaster.photo, getApplicationContext(), managerPictureImg, null);
        }
        managerPictureImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(CircleInfoActivity.this, UserInfoActivity.class);
                // The owner id is sent as a String extra along with key 1, the same shape the
                // manager list uses below.
                int id = circlemaster.id;
                intent1.putExtra("userid", id + "");
                intent1.putExtra("key", 1);
                startActivityForResult(intent1, 0);
            }
        });
        // Concatenating with an empty string turns introduction into text; a null introduction
        // appears as the literal word null.
        tvIntroduce.setText(data.introduction + "");
        // A null notice hides its view instead of showing text.
        if (data.notice == null) {
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setText(data.notice + "");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // These params replace the RecyclerView's own and add a 10dp margin on the left and right,
        // converted to pixels by UIUtils.dp2px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int px = UIUtils.dp2px(this, 10);
        layoutParams.setMargins(px, 0, px, 0);
        recyclerViewManager.setLayoutManager(linearLayoutManager);
        recyclerViewManager.setLayoutParams(layoutParams);
        CircleManagerAdapter circleManagerAdapter = new CircleManagerAdapter(this, circlemanagerlist);
        recyclerViewManager.setAdapter(circleManagerAdapter);
        //点击管理者，查看个人信息
        circleManagerAdapter.setmOnItemClickListener(new CircleManagerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Maps the tapped child view to its adapter position, which is then used as an
                // index into circlemanagerlist.
                int position = recyclerViewManager.getChildAdapterPosition(view);
                int id = circlemanagerlist.get(position).id;
                Intent intent1 = new Intent(CircleInfoActivity.this, UserInfoActivity.class);
                intent1.putExtra("userid", id + "");
                intent1.putExtra("key", 1);
                startActivityForResult(intent1, 0);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            //返回上一级
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class CircleInfoCallback extends JsonCallback<BaseResponse<CircleInfoModel>> {
        @Override
        public void onSuccess(BaseResponse<CircleInfoModel> circleInfoResponse, Call call, Response response) {
            LogUtils.e("onSuccess");
            data = circleInfoResponse.data;
            circlemaster = circleInfoResponse.data.circlemaster;
            circlemanagerlist = circleInfoResponse.data.circlemanagerlist;
            //展示数据UI
            initView();
        }
    }

    private class SupportCircleCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            ToastUtils.showShort(CircleInfoActivity.this, "已支持");
            tvSupport.setText("√已支持");
            ivSupport.setVisibility(View.GONE);
            tvSupport.setTextColor(Color.GRAY);
            hasSupport = true;
        }
    }

}
