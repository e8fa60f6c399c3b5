/*
 * Logs a user in either with a phone number and a six-digit SMS code, or through a QQ, WeChat or
 * Sina account fetched with the UMShareAPI social login. On the phone path, the send button checks
 * the number, starts a 60-second countdown and requests a code. The login button then validates
 * both fields and posts a code login, and LoginDataCallback stores the returned token. On the
 * third-party path, authListener turns the platform into a flag and posts a quick registration,
 * whose LoginDataCallback chains a quick login. AutoLoginCallback then saves the profile and has
 * mhandler close the screen. The shared field type carries the login kind between these requests,
 * and every callback branches on it; login state lives in SPUtils preferences, which onDestroy
 * reads to decide where to go next.
 */
package com.oblania.movision.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.oblania.movision.R;
import com.oblania.movision.bean.AutoLoginModel;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.BindAccidModel;
import com.oblania.movision.bean.LoginModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.utils.AntiShake;
import com.oblania.movision.utils.CountDownTimerUtils;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.RegularExpressionUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.widget.ClearEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import com.oblania.movision.constant.NetConstant;

public class RegistActivity extends BaseActivity {

    /**
     * View fields are filled by ButterKnife.bind in onCreate and stay null before that call, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.main)
    FrameLayout main;
    @BindView(R.id.qqchat_login)
    ImageView qqchatLogin;
    @BindView(R.id.regist_phonenum)
    ClearEditText registPhonenum;
    @BindView(R.id.regist_bt_send)
    Button registBtSend;
    @BindView(R.id.regist_et_keynum)
    ClearEditText registEtKeynum;
    @BindView(R.id.login_enter)
    Button loginEnter;
    @BindView(R.id.login_protocol)
    TextView loginProtocol;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.weibo_login)
    ImageView weiboLogin;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.login_close)
    ImageView loginClose;

    /**
     * Refreshed on every login-button tap; the starting value of true is only a placeholder until
     * the first check.
     */
    private boolean isConnected = true;
    private long lastBackTime = 0L;
    private CountDownTimerUtils countDownTimerUtils;
    private Context context;
    /**
     * Platform number set in authListener.onComplete: 1 for QQ, 2 for WeChat, 3 for Sina. It is
     * sent again by sendQuickLoginRequest.
     */
    private int flag;
    private String openid;
    private String nickname;
    private String messageCode;
    private String smscode;
    /**
     * Login kind as text. It is "0" for SMS login, or the flag digit for a platform.
     * LoginDataCallback and AutoLoginCallback branch on it, so it must be set before their
     * requests go out.
     */
    private String type;
    /**
     * Taken from TelephonyManager on first launch; taken from preferences once BindAccidCallback
     * has saved it.
     */
    private String deviceId;
    private String sex;
    /**
     * Shown in LoginDataCallback.onBefore and dismissed by a success path or an error callback, or
     * through mhandler after a quick login.
     */
    private ProgressDialog dialog;
    /**
     * Intent extra read in onCreate (0 when absent) that chooses what onDestroy does.
     */
    private int key;
    /**
     * In-memory copy of the "islogin" preference, reread in onCreate and onDestroy because the
     * callbacks write the preference.
     */
    private boolean islogin;
    private String url;
    private AntiShake antiShake;

    // Dismisses the progress dialog and closes the screen shortly after a third-party login
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled, and only AutoLoginCallback.onSuccess sends it. The
            // one-second delay keeps the screen open briefly after the dialog closes.
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            String phonenum = registPhonenum.getText().toString();
            String smscode = registEtKeynum.getText().toString();
            KeyBoardUtils.closeKeybord(registEtKeynum, RegistActivity.this);
            isConnected = NetUtils.isConnected(RegistActivity.this);
            // The length is counted in chars, so "12345" gives 5 and is rejected, and any six
            // characters pass, digits or not.
            char[] chars = smscode.toCharArray();
            if (TextUtils.isEmpty(smscode) || TextUtils.isEmpty(phonenum)) {
                ismatch = false;
                ToastUtils.showShort(RegistActivity.this, "手机号码或验证码不能为空");
            } else if (!RegularExpressionUtils.isMobile(phonenum)) {
                ismatch = false;
                ToastUtils.showShort(RegistActivity.this, "请输入正确的手机号码");
            } else if (chars.length != 6) {
                ismatch = false;
                ToastUtils.showShort(RegistActivity.this, "验证码必须为6位");
            } else {
                ismatch = true;
                // ismatch was just set to true, so the next condition depends only on isConnected;
                // with no network only the toast appears.
                if (!isConnected) {
                    ToastUtils.showShort(RegistActivity.this, "请检查网络");
                }
                if (ismatch && isConnected) {
                    // Marks the button while the request runs; LoginDataCallback.onError clears it
                    // again.
                    loginEnter.setSelected(true);
                    sendLoginRequest(phonenum, smscode, deviceId);
                }
            }
        }
    };

    /**
     * Written by the validation branches in both click handlers.
     */
    private boolean ismatch = true;
    private UMShareAPI umShareAPI;
    /**
     * Shared by all three platform buttons. onComplete receives the platform's user map and starts
     * the quick registration.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.e("onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Only the three platforms the buttons request can arrive here, so flag always gets
            // one of 1, 2 or 3.
            switch (share_media) {
                case QQ:
                    flag = 1;
                    break;
                case WEIXIN:
                    flag = 2;
                    break;
                case SINA:
                    flag = 3;
                    break;
            }
            LogUtils.e("onComplete");
            String userid = map.get("uid");
            String nickname = map.get("name");
            String gender = map.get("gender");
            // Only the exact value "男" maps to sex "1"; any other gender text maps to "0".
            if ("男".equals(gender.toString())) {
                sex = "1";
            } else {
                sex = "0";
            }
            String userPic = map.get("iconurl");
            // The locals userid and nickname shadow the fields, so the fields openid and nickname
            // are not filled by this call.
            quickRegistRequset(flag, userid, deviceId, userPic, nickname, sex);
            LogUtils.e("userid=" + userid + "nickname=" + nickname + "gender=" + gender + "userpic=" + userPic);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showShort(RegistActivity.this, "注册失败");
            LogUtils.e("onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.e("onCancel");
            ToastUtils.showShort(RegistActivity.this, "取消登录");
        }
    };

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        key = getIntent().getIntExtra("key", 0);
        // Uses the current field value (false on a new instance) as the default when no preference
        // exists.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        LogUtils.e(islogin + "");
        umShareAPI = UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        // The config is applied here, before any getPlatformInfo call that OnClick can make.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);
        initView();
        antiShake = new AntiShake();
        // The dialog is built after initView, which never uses it. Requests only show it from
        // onBefore, after the user acts.
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在登录...");
    }

    private void initView() {
        // The id goes to preferences only when BindAccidCallback succeeds, so a failed bind
        // repeats the lookup and the request on the next launch.
        if (!SPUtils.contains(this, "deviceId")) {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            OkGo.post(NetConstant.BindAccid)//
                    .params("deviceid", deviceId)//
                    .execute(new BindAccidCallback());
        } else {
            deviceId = (String) SPUtils.get(this, "deviceId", "");
        }
        loginEnter.setSelected(false);
        // The string is 15 characters long, so spans from 9 to 15 cover its last six characters,
        // which become white and tappable.
        SpannableString spannableString = new SpannableString("点击登录即表示同意美番用户协议");
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextClick(), 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginProtocol.setText(spannableString);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        loginProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        loginEnter.setOnClickListener(mOnClickListener);
        registBtSend.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * The login button is missing from this list because mOnClickListener handles it.
     */
    @OnClick({R.id.login_close,R.id.regist_bt_send, R.id.weibo_login, R.id.wechat_login, R.id.qqchat_login})
    public void OnClick(View v) {
        String phonenum = registPhonenum.getText().toString();
        // Returns without acting when antiShake.check returns true for this view id.
        if(antiShake.check(v.getId())) return;
        switch (v.getId()) {
            case R.id.login_close:
                finish();
                break;
            case R.id.regist_bt_send:
                if (!RegularExpressionUtils.isMobile(phonenum)) {
                    ismatch = false;
                    ToastUtils.showShort(this, "请输入正确的手机号码");
                } else {
                    KeyBoardUtils.closeKeybord(registEtKeynum, this);
                    // A new countdown is made on each valid tap: 60000 ms in 1000 ms ticks on the
                    // send button. It starts before the request, whatever the outcome.
                    countDownTimerUtils = new CountDownTimerUtils(registBtSend, 60000, 1000);
                    countDownTimerUtils.start();
                    sendRegistRequset(phonenum);
                }
                break;
            case R.id.weibo_login:
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.wechat_login:
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.qqchat_login:
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
        }

    }


    /**
     * Setting type to the flag digit (for example, 2 gives "2") makes LoginDataCallback take the
     * quick-login branch. The platform uid is sent as both account and openid.
     */
    private void quickRegistRequset(int flag, String openid, String deviceno, String url, String nickname, String sex) {
        type = flag + "";
        OkGo.post(NetConstant.QuickRegist)//
                .params("flag", flag)//
                .params("account", openid)//
                .params("openid", openid)//
                .params("deviceno", deviceno)//
                .params("url", url)//
                .params("nickname", nickname)//
                .params("sex", sex)//
                .execute(new LoginDataCallback());
    }

    /**
     * Sets type to "0" before the request so LoginDataCallback treats the reply as an SMS login,
     * and stores it as "logintype".
     */
    private void sendLoginRequest(String mobile, String mobileCheckCode, String deviceNo) {
        type = "0";
        SPUtils.put(RegistActivity.this, "logintype", type);
        OkGo.post(NetConstant.LoginbySMSCode)//
                .params("phone", mobile)//
                .params("mobileCheckCode", mobileCheckCode)//
                .params("deviceno", deviceNo)//
                .execute(new LoginDataCallback());
    }

    /**
     * Answered by MobileCodeCallback, which shows a toast only when the server code is not 200.
     */
    private void sendRegistRequset(String phoneNum) {
        OkGo.get(NetConstant.getSMSCode)//
                .params("mobile", phoneNum)//
                .execute(new MobileCodeCallback());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from LoginDataCallback with the principal and token from the quick-registration
     * reply. It sends the field flag, not type.
     */
    private void sendQuickLoginRequest(String userid, String token) {
        OkGo.post(NetConstant.QuickLogin)//
                .params("flag", flag)//
                .params("account", userid)//
                .params("appToken", token)//
                .execute(new AutoLoginCallback());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can finish an authorization and reach authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // What happens after the screen closes depends on key. Key 0 just finishes; key 1 finishes
        // if logged in and otherwise opens NewActivity with registInfo "No". Any other key always
        // opens NewActivity.
        super.onDestroy();
        UMShareAPI.get(this).release();
        // Reread because a login callback may have changed the preference while the screen was
        // open.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        LogUtils.e(islogin + "");
        if (key == 0) {
            finish();
        } else if (key == 1) {
            if (islogin) {
                finish();
            } else {
                Intent intent = new Intent(RegistActivity.this, NewActivity.class);
                intent.putExtra("registInfo", "No");
                // islogin is false on this branch, so false is written back to the preference.
                SPUtils.put(RegistActivity.this, "islogin", islogin);
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(RegistActivity.this, NewActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Handles replies to both the SMS login and the quick registration; type decides whether the
     * reply is final or leads to a second request.
     */
    public class LoginDataCallback extends JsonCallback<BaseResponse<LoginModel>> {

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public void onSuccess(BaseResponse<LoginModel> loginDataBaseResponse, Call call, Response response) {
            // Reads the token, the principal from token_detail and the imuser userid from the
            // reply's data.
            String token = loginDataBaseResponse.data.token;
            LoginModel.TokenDetailBean tokenDetail = loginDataBaseResponse.data.token_detail;
            String principal = tokenDetail.principal;
            int userId = loginDataBaseResponse.data.imuser.userid;

            // SMS login: saves the user id, phone, token and login flag, posts a MessageEvent with
            // "0", then closes the dialog and the screen.
            if (type.equals("0")) {
                islogin = true;
                LogUtils.e(islogin + "");
                SPUtils.put(RegistActivity.this, "userid", userId + "");
                SPUtils.put(RegistActivity.this, "phone", principal);
                SPUtils.put(RegistActivity.this, "token", token);
                SPUtils.put(RegistActivity.this, "islogin", islogin);
                SPUtils.put(RegistActivity.this, "logintype", type);
                LogUtils.e(SPUtils.contains(RegistActivity.this, "phone") + "");
                LogUtils.e(type);
                EventBus.getDefault().post(new MessageEvent(type));
                dialog.dismiss();
                finish();
            } else {
                // Third-party path: the dialog stays open until AutoLoginCallback finishes or
                // fails.
                sendQuickLoginRequest(principal, token);
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            dialog.dismiss();
            // No answer is a network failure; a third-party refusal is no SMS code matter.
            ToastUtils.showShort(RegistActivity.this, response == null ? "请检查网络" : "0".equals(type) ? "手机验证码不正确" : "注册失败");
            // Clears the in-flight mark set by mOnClickListener.
            loginEnter.setSelected(false);
            LogUtils.e("onError");
        }
    }


    /**
     * Final step of the third-party path. It saves the profile, posts a MessageEvent with type,
     * and signals mhandler.
     */
    private class AutoLoginCallback extends JsonCallback<BaseResponse<AutoLoginModel>> {

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        public void onSuccess(BaseResponse<AutoLoginModel> autoLoginResponse, Call call, Response response) {
            islogin = true;
            SPUtils.put(RegistActivity.this, "islogin", islogin);
            String qq = autoLoginResponse.data.user.qq;
            String wechat = autoLoginResponse.data.user.openid;
            String weibo = autoLoginResponse.data.user.sina;
            wechatLogin.setClickable(true);
            weiboLogin.setClickable(true);
            qqchatLogin.setClickable(true);
            // Stores the account id for the platform that type names. A type outside 1 to 3 leaves
            // "account" and "logintype" unchanged.
            if (type.equals("1")) {
                SPUtils.put(RegistActivity.this, "account", qq);
                SPUtils.put(RegistActivity.this, "logintype", type);
            } else if (type.equals("2")) {
                SPUtils.put(RegistActivity.this, "logintype", type);
                SPUtils.put(RegistActivity.this, "account", wechat);
            } else if (type.equals("3")) {
                SPUtils.put(RegistActivity.this, "logintype", type);
                SPUtils.put(RegistActivity.this, "account", weibo);
            }
            // Read back only for the log line below.
            String account = (String) SPUtils.get(RegistActivity.this, "account", "");
            LogUtils.e(account);
            int userid = autoLoginResponse.data.user.id;
            SPUtils.put(RegistActivity.this, "userid", userid + "");
            String token = autoLoginResponse.data.user.token;
            String photo = autoLoginResponse.data.user.photo;
            String nickname = autoLoginResponse.data.user.nickname;
            int sex = autoLoginResponse.data.user.sex;
            String sign = autoLoginResponse.data.user.sign;
            // A missing signature is saved as an empty string.
            if (sign == null) {
                SPUtils.put(RegistActivity.this, "usersign", "");
            } else {
                SPUtils.put(RegistActivity.this, "usersign", sign);
            }
            SPUtils.put(RegistActivity.this, "userpic", photo);
            SPUtils.put(RegistActivity.this, "nickname", nickname);
            SPUtils.put(RegistActivity.this, "sex", sex + "");
            LogUtils.e("userid=" + userid + "nickname=" + nickname + "gender=" + sex + "userpic=" + photo);
            SPUtils.put(RegistActivity.this, "token", token);
            SPUtils.put(RegistActivity.this, "islogin", true);
            EventBus.getDefault().post(new MessageEvent(type));
            // Message 0 makes mhandler dismiss the dialog and finish one second later.
            mhandler.sendEmptyMessage(0);
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            // Closes the dialog that LoginDataCallback opened for the registration step.
            dialog.dismiss();
            ToastUtils.showShort(RegistActivity.this, "登录失败");
        }
    }

    /**
     * Saves deviceId only after the server accepts it, which stops initView from asking again.
     */
    private class BindAccidCallback extends UJsonCallback<BaseResponse<BindAccidModel>> {
        @Override
        public void onSuccess(BaseResponse<BindAccidModel> bindAccidResponse, Call call, Response response) {
            SPUtils.put(RegistActivity.this, "deviceId", deviceId);
            LogUtils.e("onSuccess");
        }
    }

    /**
     * A reply whose code is not 200 shows the server's message; a code of 200 shows nothing.
     */
    public class MobileCodeCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            super.onSuccess(baseModelBaseResponse, call, response);
            if (baseModelBaseResponse.code != 200) {
                ToastUtils.showShort(RegistActivity.this, baseModelBaseResponse.message);
            }
        }
    }

    /**
     * Makes the agreement text open ProtocolActivity when tapped.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(RegistActivity.this, ProtocolActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the color and does not call super, so the link keeps white text without
            // the default underline.
            ds.setColor(Color.WHITE);
        }
    }

}
