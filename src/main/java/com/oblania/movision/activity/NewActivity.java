/*
 * Hosts the app's main screen: three tabs (home, discover, mine) whose fragments share one
 * FrameLayout and are switched by hiding every fragment and then adding or showing the chosen one
 * in a single transaction. The visible tab's tag lives in mCurrentIndex, which is saved with the
 * instance state and used on recreation to find the existing fragments by tag again. On creation
 * the activity also posts a version check and an authorization check. When the server reports the
 * session unauthorized but a token is stored, an auto-login request is sent, and its callback
 * persists "islogin" and "userid" through SPUtils. The mine tab reads that persisted flag and
 * opens RegistActivity for a result when the user is not logged in.
 */
package com.oblania.movision.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.oblania.movision.R;
import com.oblania.movision.bean.AuthcModel;
import com.oblania.movision.bean.AutoLoginModel;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.fragment.ChoicenessFragment;
import com.oblania.movision.fragment.DicoverFragment;
import com.oblania.movision.fragment.MineFragment;
import com.oblania.movision.manage.ActivityManager;
import com.oblania.movision.utils.AppUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class NewActivity extends BaseActivity {
    @BindView(R.id.main_choiceness)
    TextView mainChoiceness;
    @BindView(R.id.main_discover)
    TextView mainDiscover;
    @BindView(R.id.main_mine)
    TextView mainMine;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private static final String HOME_FRAGMENT = "home";
    private static final String DISCOVERY_FRAGMENT = "discovery";
    private static final String MINE_FRAGMENT = "mine";
    /**
     * Tag of the visible tab. It is null on a fresh start, so the first
     * setTabFragment(HOME_FRAGMENT) call never matches it and always switches.
     */
    private String mCurrentIndex;
    private ChoicenessFragment mHomeFragment;
    private DicoverFragment mDiscoverFragment;
    private MineFragment mMineFragment;
    /**
     * Transaction shared with the show* methods. It is only valid between beginTransaction and
     * commit inside switchToFragment.
     */
    private FragmentTransaction mTransaction;
    private String userid;
    private String registInfo;
    /**
     * Starts at 0, so the first back press always differs from the current time by more than two
     * seconds and only shows the toast.
     */
    private long lastBackTime = 0;
    private boolean islogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        ButterKnife.bind(this);
        mContext = this;
        mFragmentManager = getSupportFragmentManager();
        LogUtils.e(islogin + "");

        // After recreation the FragmentManager already holds the old fragments, so they are looked
        // up by tag instead of being added a second time.
        if (savedInstanceState != null) {
            restoreFragment(savedInstanceState);
        } else {
            setTabFragment(HOME_FRAGMENT);
        }
        // Kept for onResume, which resets the recorded tab when the value is "No".
        registInfo = getIntent().getStringExtra("registInfo");
        setUpListener();
        checkVersion();
        checkauthorized();

    }

    private void checkVersion() {
        String VersionName = AppUtils.getVersionName(this);
        LogUtils.e(VersionName);

        // Sends type 1 and the installed version name. CheckVersionCallback shows the update
        // dialog when the reply code is 0.
        OkGo.post(NetConstant.CheckVersion).params("type", 1).params("version", VersionName)
                .execute(new CheckVersionCallback());

    }

    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您当前的版本过低，请去应用商店下载最新的APP");
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    private void checkauthorized() {
        OkGo.get(NetConstant.Authc).execute(new AuthcCallback());
    }

    private void sendAutoLoginRequest() {
        // Each value defaults to an empty string when it was never stored.
        String phone = (String) SPUtils.get(this, "phone", "");
        String token = (String) SPUtils.get(this, "token", "");
        String account = (String) SPUtils.get(this, "account", "");
        String logintype = (String) SPUtils.get(this, "logintype", "");
        LogUtils.e(!phone.isEmpty() + "**********" + !account.isEmpty());
        // Only the exact value "0" uses the phone-and-token endpoint. Any other value, including
        // the empty default, goes to QuickLogin with that value as the flag.
        if (logintype.equals("0")) {
            String url = NetConstant.AutoLogin;
            OkGo.post(url).params("phone", phone).params("appToken", token).execute(new AutoLoginCallback());
        } else {
            String url = NetConstant.QuickLogin;
            OkGo.post(url).params("flag", logintype).params("account", account).params("appToken", token)
                    .execute(new AutoLoginCallback());
        }
    }

    private void setUpListener() {

        mainChoiceness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabFragment(HOME_FRAGMENT);
            }
        });
        mainDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabFragment(DISCOVERY_FRAGMENT);
            }
        });
        mainMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the persisted login flag, falling back to the in-memory value when the key
                // is absent.
                islogin = (boolean) SPUtils.get(NewActivity.this, "islogin", islogin);
                if (!islogin) {
                    Intent intent = new Intent(NewActivity.this, RegistActivity.class);
                    intent.putExtra("key", 1);
                    // Request code 1. The result comes back through onActivityResult, which
                    // forwards it only to the home fragment.
                    startActivityForResult(intent, 1);
                } else {
                    setTabFragment(MINE_FRAGMENT);
                }
            }
        });

    }

    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    private void setTabFragment(String currentIndex) {
        // Calls equals on the argument, so it must not be null. A tap on the already visible tab
        // does nothing.
        if (!currentIndex.equals(mCurrentIndex)) {
            switchToFragment(currentIndex);
        }
    }

    private void alreadyAtFragment(String currentIndex) {
        switch (currentIndex) {
            case HOME_FRAGMENT:
                break;
            case DISCOVERY_FRAGMENT:
                break;
            case MINE_FRAGMENT:
                break;
        }
    }

    private void restoreFragment(Bundle savedInstanceState) {
        // The key is written by onSaveInstanceState. The switch on it needs a non-null value.
        mCurrentIndex = savedInstanceState.getString("index");
        mHomeFragment = (ChoicenessFragment) mFragmentManager.findFragmentByTag(HOME_FRAGMENT);
        mDiscoverFragment = (DicoverFragment) mFragmentManager.findFragmentByTag(DISCOVERY_FRAGMENT);
        mMineFragment = (MineFragment) mFragmentManager.findFragmentByTag(MINE_FRAGMENT);
        switchToFragment(mCurrentIndex);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("index", mCurrentIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (registInfo != null) {
            LogUtils.e(registInfo);
            if (registInfo.equals("No")) {
                mCurrentIndex = HOME_FRAGMENT;
            }
        }

    }

    /**
     * Hides all existing fragments, then shows or adds the chosen one and records the tag, all
     * inside one commit. An unrecognised tag leaves every fragment hidden but is still recorded.
     */
    private void switchToFragment(String currentIndex) {
        mTransaction = mFragmentManager.beginTransaction();
        hideAllFragments(mTransaction);
        switch (currentIndex) {
            case HOME_FRAGMENT:
                showHomeFragment();
                break;
            case DISCOVERY_FRAGMENT:
                showDiscoveryFragment();
                break;
            case MINE_FRAGMENT:
                showMineFragment();
                break;
        }
        mCurrentIndex = currentIndex;
        mTransaction.commit();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mDiscoverFragment != null) {
            transaction.hide(mDiscoverFragment);
        }
        if (mMineFragment != null) {
            transaction.hide(mMineFragment);
        }
        // Clears all tab highlights. The show method that follows selects the one for the chosen
        // tab.
        mainChoiceness.setSelected(false);
        mainDiscover.setSelected(false);
        mainMine.setSelected(false);

    }

    private void showMineFragment() {
        mainChoiceness.setSelected(false);
        mainDiscover.setSelected(false);
        mainMine.setSelected(true);

        // Created on the first visit and added with its tag, so restoreFragment can find it later.
        // Later visits only show the existing instance.
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
            mTransaction.add(R.id.frameLayout, mMineFragment, MINE_FRAGMENT);
        } else {
            mTransaction.show(mMineFragment);
        }

    }

    private void showHomeFragment() {
        mainChoiceness.setSelected(true);
        mainDiscover.setSelected(false);
        mainMine.setSelected(false);
        mainMine.setSelected(false);

        if (mHomeFragment == null) {
            mHomeFragment = ChoicenessFragment.newInstance();
            mTransaction.add(R.id.frameLayout, mHomeFragment, HOME_FRAGMENT);
        } else {
            mTransaction.show(mHomeFragment);
        }
    }

    private void showDiscoveryFragment() {
        mainChoiceness.setSelected(false);
        mainDiscover.setSelected(true);
        mainMine.setSelected(false);

        if (mDiscoverFragment == null) {
            mDiscoverFragment = DicoverFragment.newInstance();
            mTransaction.add(R.id.frameLayout, mDiscoverFragment, DISCOVERY_FRAGMENT);
        } else {
            mTransaction.show(mDiscoverFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the home fragment receives results. The discover and mine fragments are not
        // forwarded to.
        if (mHomeFragment != null) {
            mHomeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: a press at 10000 ms with lastBackTime 0 gives 10000 > 2000, so the toast is
        // shown and 10000 is stored. A press at 11500 gives 1500, which is not above 2000, so the
        // app exits. A gap of exactly 2000 also exits.
        if ((currentTime - lastBackTime) > 2 * 1000) {
            Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
            lastBackTime = currentTime;
        } else {
            super.onBackPressed();
            // Finishes every tracked activity and then terminates the process.
            ActivityManager.popAllActivity();
            System.exit(0);
        }
    }

    public class AuthcCallback extends UJsonCallback<BaseResponse<AuthcModel>> {

        @Override
        public void onSuccess(BaseResponse<AuthcModel> authcResponse, Call call, Response response) {
            // When the session is unauthorized and no token is stored, only the in-memory flag is
            // cleared. With a stored token, an auto-login is attempted. When authorized, the flag
            // is persisted and then read back.
            boolean authorized = authcResponse.data.authorized;
            LogUtils.e(authorized + "");
            if (!authorized) {
                if (!SPUtils.contains(NewActivity.this, "token")) {
                    islogin = false;
                } else {
                    LogUtils.e("有token");
                    sendAutoLoginRequest();
                }
            } else {
                SPUtils.put(NewActivity.this, "islogin", true);
                islogin = (boolean) SPUtils.get(NewActivity.this, "islogin", islogin);
                LogUtils.e(islogin + "");
            }
        }
    }

    public class AutoLoginCallback extends JsonCallback<BaseResponse<AutoLoginModel>> {

        @Override
        public void onSuccess(BaseResponse<AutoLoginModel> autoLoginResponse, Call call, Response response) {
            // On a successful auto-login, the user id is saved as a string together with the
            // persisted login flag, which the mine tab reads.
            islogin = true;
            AutoLoginModel.User user = autoLoginResponse.data.user;
            userid = user.id + "";
            LogUtils.e(userid);
            SPUtils.put(NewActivity.this, "userid", userid + "");
            SPUtils.put(NewActivity.this, "islogin", true);
        }
    }

    private class CheckVersionCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            // The parent callback's handling runs first, and then the code decides the outcome.
            super.onSuccess(baseModelBaseResponse, call, response);
            int code = baseModelBaseResponse.code;
            // Code 0 triggers the upgrade notice. Any other code only logs the server message.
            if (code == 0) {
                showNoticeDialog();
            } else {
                LogUtils.e(baseModelBaseResponse.message);
            }
        }

    }
}
