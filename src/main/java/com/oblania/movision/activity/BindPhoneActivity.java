/*
 * Links a phone number to the account. The send button checks the number, hides the keyboard,
 * starts a 60-second countdown on the button and requests an SMS code. The header's right button
 * checks both fields, the code length and the network, then posts the number and code. When the
 * server answers 200 the screen closes and posts a MessageEvent with the number, which
 * BindAccountActivty uses to mark its phone row bound.
 */
package com.oblania.movision.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.NewCountDownTimerUtils;
import com.oblania.movision.utils.RegularExpressionUtils;
import com.oblania.movision.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import com.oblania.movision.constant.NetConstant;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    TextView headerRightIcon;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.send_bt)
    Button sendBt;
    @BindView(R.id.et_checknum)
    EditText etChecknum;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    private String phone;
    private String checknum;
    /**
     * Reset to true on each submit; each failed check sets it false and stops at the first
     * failure.
     */
    private boolean ismatched = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        checknum = etChecknum.getText().toString();
    }

    @OnClick({R.id.header_left, R.id.header_right, R.id.send_bt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.header_right:
                boolean netConnected = NetUtils.isConnected(this);
                ismatched = true;
                // Checks run in order (empty fields, number format, code length, network), and
                // only the first failure's toast is shown.
                if (TextUtils.isEmpty(etPhone.getText().toString()) || TextUtils.isEmpty(etChecknum.getText().toString())) {
                    ismatched = false;

                    ToastUtils.showShort(this, "手机号码或验证码不能为空");
                    break;
                }
                if (!RegularExpressionUtils.isMobile(etPhone.getText().toString())) {
                    ismatched = false;
                    ToastUtils.showShort(this, "请输入正确的电话号码");
                    break;
                }

                // Counts characters, not digits, so any six-character code passes this check.
                if (etChecknum.getText().toString().toCharArray().length != 6) {
                    ismatched = false;
                    ToastUtils.showShort(this, "验证码必须为6位");
                    break;
                }
                if (!netConnected) {
                    ismatched = false;
                    ToastUtils.showShort(this, "请检查网络");
                    break;
                }
                if (ismatched && netConnected) {
                    sendBindRequest(etPhone.getText().toString(), etChecknum.getText().toString());
                }
                break;
            case R.id.send_bt:
                String phonestr = etPhone.getText().toString();
                if (phonestr == null) {
                    ToastUtils.showShort(this, "电话号码不能为空");
                    break;
                }
                if (!RegularExpressionUtils.isMobile(phonestr)) {
                    ToastUtils.showShort(this, "请输入正确的电话号码");
                    break;
                }
                //关掉键盘
                KeyBoardUtils.closeKeybord(etPhone, this);
                // Counts down 60000 ms in 1000 ms ticks on sendBt; it starts before the request,
                // whether or not the SMS request succeeds.
                NewCountDownTimerUtils countDownTimerUtils = new NewCountDownTimerUtils(sendBt, 60000, 1000);
                countDownTimerUtils.start();
                sendsmsRequest(phonestr);
                break;

        }
    }

    /**
     * 获取短信验证码
     *
     * @param phone 发送的电话号码
     */
    private void sendsmsRequest(String phone) {
        // Sends the number as the "mobile" query parameter; the reply is handled by
        // GetMessageCallback.
        GetRequest request = OkGo.get(NetConstant.BindGetMessage)
                .params("mobile", phone);
        request.execute(new GetMessageCallback());

    }

    /**
     * 获取验证码后，绑定手机
     */
    private void sendBindRequest(String phone, String code) {

        // Posts the number and code; BindPhoneCallback decides whether the bind succeeded.
        PostRequest request = OkGo.post(NetConstant.BindPhone)
                .params("phone", phone)
                .params("code", code);
        request.execute(new BindPhoneCallback());

    }

    /**
     * 短信获取验证码的回调
     */
    private class GetMessageCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {

            int code = repData.code;
            LogUtils.e("" + code);
            // Only a non-200 code is reported, using the server's message; success shows nothing.
            if (code != 200) {
                ToastUtils.showShort(BindPhoneActivity.this, repData.message);
            }
        }
    }

    /**
     * 绑定手机号的回调
     */
    private class BindPhoneCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseResponse) {
            super.onSuccess(baseResponse);
            // Any non-200 code shows the server message and keeps the screen open so the user can
            // retry.
            if (baseResponse.code != 200) {
                ToastUtils.showShort(BindPhoneActivity.this, baseResponse.message);
                return;
            }
            ToastUtils.showShort(BindPhoneActivity.this, "绑定成功！");
            finish();

            // finish only schedules closing, so etPhone can still be read here; the posted number
            // is what BindAccountActivty.BindPhone displays.
            EventBus.getDefault().post(new MessageEvent(etPhone.getText().toString()));

        }
    }
}
