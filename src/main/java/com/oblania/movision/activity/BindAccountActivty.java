/*
 * Shows which sign-in methods (phone, QQ, WeChat, Weibo) are linked to the current account and
 * lets the user link the rest. initView marks rows as bound from the stored login type and stored
 * tag keys. Tapping a third-party row opens a confirm dialog. Its positive button asks UMShareAPI
 * for platform info, authListener turns the platform into a flag (QQ 1, WeChat 2, Weibo 3), and
 * bindThirdAccount posts that flag and the uid to the server. On success the callback stores a tag
 * and passes the flag to mhandler to mark the row bound, while phone binding returns from
 * BindPhoneActivity as a MessageEvent.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.manage.MessageEvent;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.oblania.movision.constant.NetConstant;

public class BindAccountActivty extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.bind_phone)
    TextView bindPhone;
    @BindView(R.id.bind_wechat)
    TextView bindWeichat;
    @BindView(R.id.bind_weibo)
    TextView bindWeibo;
    @BindView(R.id.bind_qq)
    TextView bindQq;
    @BindView(R.id.iv_phone_enter)
    ImageView ivPhoneEnter;
    @BindView(R.id.iv_wetchat_enter)
    ImageView ivWetchatEnter;
    @BindView(R.id.iv_weibo_enter)
    ImageView ivWeiboEnter;
    @BindView(R.id.iv_qq_enter)
    ImageView ivQqEnter;
    @BindView(R.id.phone)
    RelativeLayout rlphone;
    @BindView(R.id.wechat)
    RelativeLayout rlwechat;
    @BindView(R.id.weibo)
    RelativeLayout rlweibo;
    @BindView(R.id.qq)
    RelativeLayout rlqq;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    /**
     * Written by authListener.onComplete just before bindThirdAccount, and read later by
     * BindThirdAccountCallback to pick the tag key and handler case, so it always holds the
     * platform of the most recent authorization.
     */
    private int flag;
    private String logintype;
    private UMShareAPI umShareAPI;
    /**
     * Message what equals the flag: 1 marks QQ, 2 WeChat, 3 Weibo as bound, hides the arrow and
     * disables the row; any other value does nothing. It is built without a Looper, so it uses the
     * looper of the thread creating the activity.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    bindQq.setText("已绑定");
                    ivQqEnter.setVisibility(View.GONE);
                    rlqq.setClickable(false);
                    break;
                case 2:
                    bindWeichat.setText("已绑定");
                    ivWetchatEnter.setVisibility(View.GONE);
                    rlwechat.setClickable(false);
                    break;
                case 3:
                    bindWeibo.setText("已绑定");
                    ivWeiboEnter.setVisibility(View.GONE);
                    rlweibo.setClickable(false);
                    break;

            }
        }
    };
    /**
     * The weibo, wechat and qq texts also serve as keys: showDialog compares its text against
     * these same fields to choose the platform, so each dialog must be opened with one of these
     * fields.
     */
    private String weibo = "“美番”想要打开“微博”";
    private String wechat = "“美番”想要打开“微信”";
    private String qq = "“美番”想要打开“QQ”";
    private String alipay = "“美番”想要打开“支付宝”";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        // Registration lets BindPhone receive the number posted by BindPhoneActivity; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        initView();
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        // umShareAPI must be ready here because the dialog's positive button calls getPlatformInfo
        // on it.
        umShareAPI = UMShareAPI.get(this);
        umShareAPI.setShareConfig(config);
    }

    /**
     * 设置状态栏颜色
     */
    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    /**
     * 初始化页面，对页面进行判断判断
     */
    private void initView() {
        // Defaults to "" when nothing is stored, so then no row is marked bound by login type; the
        // numeric codes match the rows below ("0" phone, "1" QQ, "2" WeChat, "3" Weibo).
        logintype = (String) SPUtils.get(this, "logintype", "");

        // Only a phone login shows the stored number in the phone row instead of the bound label.
        if (logintype.equals("0")) {
           String phone=(String) SPUtils.get(this,"phone","");
           bindPhone.setText(phone);
           rlphone.setClickable(false);
           ivPhoneEnter.setVisibility(View.GONE);
        }

        // A row counts as bound if its tag key exists, as written by BindThirdAccountCallback, or
        // if the user signed in with that platform; only the key's presence is checked, never its
        // value.
        if (SPUtils.contains(this, "qqtag")||logintype.equals("1")) {
            bindQq.setText("已绑定");
            rlqq.setClickable(false);
            ivQqEnter.setVisibility(View.GONE);

        }
        if (SPUtils.contains(this, "wechatag")||logintype.equals("2")) {
            rlwechat.setClickable(false);
            bindWeichat.setText("已绑定");
            ivWetchatEnter.setVisibility(View.GONE);
        }
        if (SPUtils.contains(this, "weibotag")||logintype.equals("3")) {
            bindWeibo.setText("已绑定");
            rlweibo.setClickable(false);
            ivWeiboEnter.setVisibility(View.GONE);
        }

        LogUtils.e(logintype);
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("绑定账号");
        headerRightIcon.setVisibility(View.GONE);
    }

    /**
     * Bound rows were made non-clickable in initView, so only unbound rows reach these cases; the
     * phone case's result comes back through the BindPhone event, not through an activity result.
     */
    @OnClick({R.id.phone, R.id.wechat, R.id.weibo, R.id.qq, R.id.header_left})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                LogUtils.e("手机");
                Intent intent = new Intent(this, BindPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.wechat:
                LogUtils.e("微信");
                showDialog(wechat);
                break;
            case R.id.weibo:
                LogUtils.e("微博");
                showDialog(weibo);
                break;
            case R.id.qq:
                showDialog(qq);
                break;
            case R.id.header_left:
                finish();
                break;
        }
    }
    /**
     * Runs on the main thread; the event message is the phone number that BindPhoneCallback posts
     * after a successful bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindPhone(MessageEvent messageEvent) {
       LogUtils.e("绑定成功");
       String BindPhone=messageEvent.getMessage().toString();
       bindPhone.setText(BindPhone);
       rlphone.setClickable(false);
       ivPhoneEnter.setVisibility(View.GONE);

    }

    /**
     * 点击三方时，显示对话框（询问用户是否绑定）
     */
    private void showDialog(final String text) {

        // The dialog cannot be dismissed by touching outside it or by back, so only its two
        // buttons close it; the negative button has no listener.
        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText(text)
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.textColor = Color.parseColor("#FF333333");
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#FF333333");
                    }
                })
                .setPositive("确定", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A text that matches none of the three fields starts no authorization.
                        if (text.equals(qq)) {
                            umShareAPI.getPlatformInfo(BindAccountActivty.this, SHARE_MEDIA.QQ, authListener);
                        } else if (text.equals(wechat)) {
                            umShareAPI.getPlatformInfo(BindAccountActivty.this, SHARE_MEDIA.WEIXIN, authListener);
                        } else if (text.equals(weibo)) {
                            umShareAPI.getPlatformInfo(BindAccountActivty.this, SHARE_MEDIA.SINA, authListener);
                        }
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.parseColor("#FF333333");
                    }
                })
                .show();
    }

    /**
     * 发送网络请求，绑定第三方
     *
     * @param account 绑定账号
     */
    private void bindThirdAccount(int flag, String account) {
        // The flag and account are sent as request params to the bind endpoint. The parameter
        // shadows the field, and the callback reads the field, which onComplete set to the same
        // value.
        PostRequest request = OkGo.post(NetConstant.BindThirdAccount)
                .params("flag", flag)
                .params("account", account);
        request.execute(new BindThirdAccountCallback());

    }

    /**
     * 发送请求的回调
     */
    private class BindThirdAccountCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseResponse, Call call, Response response) {
            // 400 means the account is already bound elsewhere; every other code takes the success
            // branch.
            if (baseResponse.code == 400) {
                ToastUtils.showShort(BindAccountActivty.this, "该账号已被绑定，请换其他账号");
            } else {
                ToastUtils.showShort(BindAccountActivty.this, "绑定成功！");
                // These keys are the ones initView checks, so the row stays marked bound the next
                // time the screen opens.
                if (flag == 1) {
                    SPUtils.put(BindAccountActivty.this, "qqtag", flag);
                }
                if (flag == 2) {
                    SPUtils.put(BindAccountActivty.this, "wechatag", flag);
                }
                if (flag == 3) {
                    SPUtils.put(BindAccountActivty.this, "weibotag", flag);
                }

                // Example: a WeChat bind leaves flag at 2, so the handler's case 2 updates the
                // WeChat row.
                mhandler.sendEmptyMessage(flag);
            }

        }

        @Override
        public void onError(Call call, Response response, Exception e) {

            // Errors are left to XtypeCallback's default handling; no row changes.
            super.onError(call, response, e);
        }
    }

    /**
     * 三方授权回调
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtils.e("onStart");
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
             // Maps the platform to the flag used by the server request, tag keys and handler; any
             // other platform leaves flag at its previous value.
             switch (platform) {

             case WEIXIN:
                 flag = 2;
                 break;

             case QQ:
                 flag = 1;
                 break;

             case SINA:
                 flag = 3;
                 break;

                }

            LogUtils.e("onComplete");
            // The "uid" entry of the returned user data becomes the account; if it is absent, null
            // is sent.
            final String userid = data.get("uid");

            bindThirdAccount(flag,userid);

        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Every authorization failure shows the install-client toast, whatever the cause.
            ToastUtils.showShort(BindAccountActivty.this, "请先安装客户端");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so that authorizations through the platform's client
        // deliver their callbacks to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
