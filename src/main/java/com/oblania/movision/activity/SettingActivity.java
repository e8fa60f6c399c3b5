/*
 * Settings screen that links to the profile, account-binding, about and feedback screens, shows
 * and clears the local cache size, and logs the user out. initView fills the shared header and
 * reads the cache size once, and OnClick routes each bound view id to its action. Logout first
 * calls the server. Only LogoutCallback's success path wipes stored preferences, records islogin
 * as false and opens NewActivity.
 */
package com.oblania.movision.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.utils.CleanCacheUtil;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.user_information)
    TextView userInformation;
    @BindView(R.id.bind_account)
    TextView bindAccount;
    @BindView(R.id.about_us)
    TextView aboutUs;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    @BindView(R.id.clear_cache)
    RelativeLayout clearCache;
    /**
     * Starts true and is written to preferences as false on logout.
     */
    private boolean islogin =true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    private void initView() {
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("设置");
        headerRightIcon.setVisibility(View.GONE);
        // If the cache size cannot be computed, the exception is printed and the size label keeps
        // its layout state.
        try {
            String totalCacheSize = CleanCacheUtil.getTotalCacheSize(this);
            cacheSize.setVisibility(View.VISIBLE);
            cacheSize.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife binds this one handler to all the listed view ids, and the switch picks the
     * action by the clicked view's id.
     */
    @OnClick({R.id.header_left, R.id.user_information, R.id.bind_account, R.id.about_us, R.id.feedback, R.id.clear_cache, R.id.logout})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.user_information:
                Intent intent = new Intent(this, UserInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.bind_account:
                Intent bindAccountIntent = new Intent(this, BindAccountActivty.class);
                startActivity(bindAccountIntent);
                break;
            case R.id.about_us:
                Intent aboutUsIntent = new Intent(this,AboutUsActivity.class);
                startActivity(aboutUsIntent);
                break;
            case R.id.feedback:
                Intent feedbackIntent = new Intent(this,FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.clear_cache:
                showDialog();
                break;
            case R.id.logout:
                // Logout starts with the server call; local state changes only after that call
                // succeeds.
                sendRequest();
                break;
        }
    }

    private void sendRequest() {
        OkGo.get(NetConstant.LogOut)
                .execute(new LogoutCallback());
    }

    public class LogoutCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onSuccess(BaseResponse<BaseModel> repData) {
            ToastUtils.showShort(SettingActivity.this, "退出成功");
            // Every stored preference is cleared before the login flag is written, so islogin is
            // the only entry this method writes back.
            SPUtils.clear(SettingActivity.this);
            // Logs "false" when the islogin key is absent after clearing.
            if (!SPUtils.contains(SettingActivity.this, "islogin")) {
                LogUtils.e("false");
            }
            islogin = false;
            // Stores islogin as false, so the key exists again after the clear.
            SPUtils.put(SettingActivity.this, "islogin", islogin);
            Intent intent = new Intent(SettingActivity.this, NewActivity.class);
            startActivity(intent);
            // Finishing here means pressing back from NewActivity does not return to the settings
            // screen.
            finish();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
        }
    }

    /**
     * Asks for confirmation first. Cancel only dismisses the dialog, while confirm clears the
     * cache through CleanCacheUtil using the application context.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否清除缓存？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.e("NegativeButton");
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.e("PositiveButton");
                CleanCacheUtil.clearAllCache(getApplicationContext());
                // After clearing, the size label is hidden rather than recomputed.
                cacheSize.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
