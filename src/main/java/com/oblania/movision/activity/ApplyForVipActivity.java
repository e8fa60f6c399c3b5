/*
 * Shows a user's progress toward four goals (published, selected, supported and shared counts) and
 * lets them apply once all four are met. onCreate binds the views, fills the profile section from
 * stored preferences, then requests the status from the server. The status callback copies four
 * flags and four counts into fields and calls initView, which redraws each row and the apply
 * button. A click on apply checks the network and canapply before posting the application.
 */
package com.oblania.movision.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.VipStatusModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class ApplyForVipActivity extends BaseActivity {

    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.user_picture)
    ImageView userPicture;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.base_textview)
    TextView baseTextview;
    @BindView(R.id.item_first)
    TextView itemFirst;
    @BindView(R.id.isfinish_imageview_first)
    ImageView isfinishImageviewFirst;
    @BindView(R.id.item_second)
    TextView itemSecond;
    @BindView(R.id.isfinish_imageview_second)
    ImageView isfinishImageviewSecond;
    @BindView(R.id.item_third)
    TextView itemThird;
    @BindView(R.id.isfinish_imageview_third)
    ImageView isfinishImageviewThird;
    @BindView(R.id.item_fourth)
    TextView itemFourth;
    @BindView(R.id.isfinish_imageview_fourth)
    ImageView isfinishImageviewFourth;
    @BindView(R.id.apply_status)
    TextView applyStatus;
    @BindView(R.id.apply_bt)
    Button applyBt;
    @BindView(R.id.user_sex)
    TextView userSex;
    @BindView(R.id.publish_num)
    TextView publishNum;
    @BindView(R.id.selected_num)
    TextView selectedNum;
    @BindView(R.id.support_num)
    TextView supportNum;
    @BindView(R.id.share_num)
    TextView shareNum;
    @BindView(R.id.tv_publish_status)
    TextView tvPublishStatus;
    @BindView(R.id.tv_selected_status)
    TextView tvSelectedStatus;
    @BindView(R.id.tv_suppor_status)
    TextView tvSupporStatus;
    @BindView(R.id.tv_share_status)
    TextView tvShareStatus;
    /**
     * Holds the stored sex value; init shows "0" as female, any other non-null value as male, and
     * null as blank.
     */
    private String sex;
    /**
     * The four flags come from the server; each one tells whether its goal is reached. publist is
     * the flag for the published goal.
     */
    private boolean selected;
    private boolean support;
    private boolean publist;
    private boolean share;
    /**
     * These counts are shown as "(count/500)" only for goals whose flag is false.
     */
    private int publish_count;
    private int selected_count;
    private int support_count;
    private int share_count;
    /**
     * Starts false and is set true only in initView, when all four flags are true, so apply is
     * refused until a status reply has arrived.
     */
    private boolean canapply = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyforvip);
        ButterKnife.bind(this);
        // Fills the header and profile from local preferences straight away, without waiting for
        // the status request.
        init();
        sendRequest();
    }

    private void sendRequest() {
        OkGo.get(NetConstant.VipStatus)
                .execute(new VipStatusCallback());
    }

    /**
     * Each of the four blocks follows the same rule. A false flag leaves the row unselected, hides
     * the done icon and shows the count and status text. A true flag selects the row, shows the
     * done icon and hides the count.
     */
    private void initView() {
        //publist;
        if (!publist) {
            itemFirst.setSelected(false);
            isfinishImageviewFirst.setVisibility(View.GONE);
            publishNum.setVisibility(View.VISIBLE);
            // For example, publish_count 37 shows "(37/500)".
            publishNum.setText("(" + publish_count + "/500)");
            tvPublishStatus.setVisibility(View.VISIBLE);
        } else {
            itemFirst.setSelected(true);
            isfinishImageviewFirst.setVisibility(View.VISIBLE);
            publishNum.setVisibility(View.GONE);
        }
        //selected;
        if (!selected) {
            itemSecond.setSelected(false);
            isfinishImageviewSecond.setVisibility(View.GONE);
            selectedNum.setVisibility(View.VISIBLE);
            selectedNum.setText("(" + selected_count + "/500)");
            tvSelectedStatus.setVisibility(View.VISIBLE);
        } else {
            itemSecond.setSelected(true);
            isfinishImageviewSecond.setVisibility(View.VISIBLE);
            selectedNum.setVisibility(View.GONE);
        }
        //support;
        if (!support) {
            itemThird.setSelected(false);
            isfinishImageviewThird.setVisibility(View.GONE);
            supportNum.setVisibility(View.VISIBLE);
            supportNum.setText("(" + support_count + "/500)");
            tvSupporStatus.setVisibility(View.VISIBLE);
        } else {
            itemThird.setSelected(true);
            isfinishImageviewThird.setVisibility(View.VISIBLE);
            supportNum.setVisibility(View.GONE);
        }
        //share;
        if (!share) {
            itemFourth.setSelected(false);
            isfinishImageviewFourth.setVisibility(View.GONE);
            shareNum.setVisibility(View.VISIBLE);
            shareNum.setText("(" + share_count + "/500)");
            tvShareStatus.setVisibility(View.VISIBLE);
        } else {
            itemFourth.setSelected(true);
            isfinishImageviewFourth.setVisibility(View.VISIBLE);
            shareNum.setVisibility(View.GONE);
        }
        //按钮是否可以点击
        if (publist && selected && support && share) {
            applyStatus.setVisibility(View.GONE);
            applyBt.setSelected(true);
            canapply = true;
        } else {
            applyStatus.setText("您未到达申请达人标准！");
            applyStatus.setVisibility(View.VISIBLE);
            applyBt.setSelected(false);
        }
    }

    private void init() {
        // With no "userpic" preference stored, the default drawable is shown instead of loading a
        // picture.
        if (!SPUtils.contains(this, "userpic")) {
            userPicture.setImageResource(R.drawable.user_default_pic);
        } else {
            String photo = (String) SPUtils.get(this, "userpic", "");
            LoadImage.LoadImageContext(photo, this, userPicture, null);
        }

        String nickname = (String) SPUtils.get(this, "nickname", "");
        userNickname.setText(nickname);
        sex = (String) SPUtils.get(this, "sex", "");

        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("达人认证");
        headerRightIcon.setVisibility(View.GONE);

        // The null check comes first so that equals is never called on null.
        if (sex == null) {
            userSex.setText("");
        } else if (sex.equals("0")) {
            userSex.setText("性别: 女");
        } else {
            userSex.setText("性别: 男");
        }
    }

    @OnClick({R.id.header_left_icon, R.id.apply_bt})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_icon:
                finish();
                break;
            case R.id.apply_bt:
                // The network is checked before eligibility, so an offline user sees "网络异常" even
                // when not eligible.
                if (!NetUtils.isConnected(this)) {
                    ToastUtils.showShort(this, "网络异常");
                    return;
                }
                // This only guards the request. The button's selected state set in initView
                // changes its look, but not whether it can be clicked.
                if (!canapply) {
                    ToastUtils.showShort(this, "您的条件不符合要求");
                    return;
                }
                sendApplyRequest();
                break;
        }
    }

    private void sendApplyRequest() {
        // The post carries no parameters of its own.
        OkGo.post(NetConstant.ApplyVip)
                .execute(new ApplyforVipCallback());
    }

    /**
     * On success it only shows a toast. The status shown on screen is not requested again.
     */
    private class ApplyforVipCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            ToastUtils.showShort(ApplyForVipActivity.this, "申请成功，请等待...");
        }
    }

    private class VipStatusCallback extends JsonCallback<BaseResponse<VipStatusModel>> {


        @Override
        public void onSuccess(BaseResponse<VipStatusModel> vipStatusResponse, Call call, Response response) {
            // All eight fields are copied before initView runs, because initView reads them
            // together to decide both the rows and canapply.
            VipStatusModel vipStatusModel = vipStatusResponse.data;
            selected = vipStatusModel.selected_count_flag;
            support = vipStatusModel.support_count_flag;
            publist = vipStatusModel.publist_count_flag;
            share = vipStatusModel.share_count_flag;

            publish_count = vipStatusModel.publish_count;
            selected_count = vipStatusModel.selected_count;
            support_count = vipStatusModel.support_count;
            share_count = vipStatusModel.share_count;

            initView();
        }
    }
}
