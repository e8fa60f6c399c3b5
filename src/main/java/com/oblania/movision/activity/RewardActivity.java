/*
 * Lets a logged-in user spend points to reward a post: it shows the post's title and author from
 * the launching intent, loads the preset amounts and the user's point balance from the server, and
 * posts the chosen amount back. onCreate reads the login state, and that starts the list request;
 * RewardCallback then fills constants, mRewardBean, the balance in mReworded and the grid adapter,
 * so these stay null until the reply arrives. The user either picks a preset in the grid, which
 * sets mRewardAmount, or types an amount, and the text watchers check it against the balance and
 * clear the grid selection. UI changes from the watchers and the reward reply go through mHandler
 * by message code, and the activity finishes once the reward reply arrives, whatever its code.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.oblania.movision.R;
import com.oblania.movision.adapter.MyRewardAdapter;
import com.oblania.movision.bean.AdmireBean;
import com.oblania.movision.bean.RewardBean;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class RewardActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_down_arrow)
    ImageView mIvDownArrow;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_writer)
    TextView mTvWriter;
    @BindView(R.id.gv)
    GridView mGridView;
    @BindView(R.id.et_integral)
    EditText mEtIntegral;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.tv_totalCode)
    TextView mTotalcode;
    @BindView(R.id.btn_reword)
    Button mBtnReword;
    /**
     * Parsed reply of the reward post; a code of 200 is taken as success.
     */
    private AdmireBean mAdmireBean;

    private MyRewardAdapter mAdapter;
    /**
     * Preset amounts from the server: each item's name holds the amount as a decimal string, and
     * select is 1 for the highlighted item and 0 for the others.
     */
    private List<RewardBean.DataBean.ConstantsBean> constants;
    private RewardBean mRewardBean;
    /**
     * Starts false, and that value is also the default passed to SPUtils.get when no login flag is
     * stored.
     */
    private boolean islogin;
    private InputMethodManager mInputMethodManager;

    /**
     * Message codes for mHandler: NOT_ENOUGH puts the balance from obj back into the field,
     * TOTALCODE writes obj into the balance label, NOT_POSITIVE clears the input, and OK shows the
     * lowered balance and the success toast.
     */
    private static final int NOT_ENOUGH = 0;
    private static final int TOTALCODE = 1;
    private static final int NOT_POSITIVE = 2;
    private static final int OK = 3;
    /**
     * Created on the thread that builds the activity, so it handles messages on the main thread
     * and can touch views for the watchers and network callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NOT_ENOUGH:
                    // Replaces the typed amount with the whole balance and puts the cursor at its
                    // end; with a balance of 50 and "80" typed, the field ends up showing "50",
                    // which the watcher then accepts.
                    mEtIntegral.setText(msg.obj + "");
                    mEtIntegral.setSelection(mEtIntegral.getText().length());
                    mEtIntegral.setFocusable(true);
                    ToastUtils.show(getApplicationContext(), "积分不足", Toast.LENGTH_SHORT);
                    break;
                case TOTALCODE:
                    mTotalcode.setText(msg.obj + "");
                    break;
                case NOT_POSITIVE:
                    mEtIntegral.getText().clear();
                    ToastUtils.show(getApplicationContext(), "输入的积分不能为0或者负数", Toast.LENGTH_SHORT);
                    break;
                case OK:
                    // Uses mReworded rather than msg.obj; rewordCode has already lowered it, so
                    // both hold the same value.
                    mTotalcode.setText(mReworded + "");
                    showCustomToast();
                    break;
            }
        }
    };
    int current = -1;
    private String mUserid;
    /**
     * Amount sent as the type parameter of the reward post: the selected preset, or the typed
     * value once rewordCode has run.
     */
    private int mRewardAmount;
    /**
     * Position of the preset that was selected when typing cleared the grid selection; set in
     * afterTextChanged.
     */
    int index;

    /**
     * Inflates toast_custom as the toast's whole view and shows it centred for the long duration
     * as the notice for a successful reward.
     */
    private void showCustomToast() {
        View view = LayoutInflater.from(this).inflate(R.layout.toast_custom, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reward);
        // Stores in preferences that the reward screen was opened.
        SPUtils.put(getApplicationContext(), "isRewardClick", true);
        // Binding has to come before initLogin, because initData writes the title and author into
        // the bound views.
        ButterKnife.bind(this);

        initLogin();//初始化登录状态
        initView();//初始化控件
        initEvent();//初始化事件
    }

    /**
     * Keeps the amount field inactive at start, with no cursor and the keyboard hidden until the
     * field is tapped.
     */
    private void initView() {
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mEtIntegral.setCursorVisible(false);
        mInputMethodManager.hideSoftInputFromWindow(mEtIntegral.getWindowToken(), 0);
    }

    private void initEvent() {
        mGridView.setOnItemClickListener(this);
        mEtIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a tap on the field shows the cursor and forces the keyboard open.
                mEtIntegral.setCursorVisible(true);
                mInputMethodManager.showSoftInput(mEtIntegral, InputMethodManager.SHOW_FORCED);
            }
        });
        mEtIntegral.addTextChangedListener(this);

        //点击空白处隐藏键盘
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moving focus to the container takes it off the amount field before the keyboard
                // is hidden.
                ll.setFocusable(true);
                ll.setFocusableInTouchMode(true);
                ll.requestFocus();
                mInputMethodManager.hideSoftInputFromWindow(mEtIntegral.getWindowToken(), 0);
                // Returning false lets the touch carry on to other handlers.
                return false;
            }
        });

        mTotalcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A negative balance in the label is reset to 0 through the handler; for example
                // "-5" becomes "0", which then passes this check.
                int integer = Integer.valueOf(s.toString());
                if (integer < 0) {
                    Message message = Message.obtain();
                    message.what=TOTALCODE;
                    message.obj=0;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //隐藏键盘
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back, hides the keyboard and cursor, then passes the key on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mInputMethodManager.hideSoftInputFromWindow(mEtIntegral.getWindowToken(), 0);
            mEtIntegral.setCursorVisible(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Unselects every preset so that only the tapped one stays selected.
        for (int j = 0; j < constants.size(); j++) {
            constants.get(j).select = 0;
        }
        constants.get(position).select = 1;
        mAdapter.notifyDataSetChanged();
        mEtIntegral.setCursorVisible(false);
        mInputMethodManager.hideSoftInputFromWindow(mEtIntegral.getWindowToken(), 0);
        // Choosing a preset discards any typed amount, so rewordCode falls back to mRewardAmount.
        mEtIntegral.getText().clear();
        String name = constants.get(position).name;
        // The name is parsed as a decimal integer: tapping an item named "10" sets mRewardAmount
        // to 10, and a name that isn't a number throws NumberFormatException.
        mRewardAmount = Integer.valueOf(name);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Checks each edit of the amount field against the balance: a value above mReworded is
     * replaced by the balance, and a value of zero or below is cleared. Empty text is skipped, so
     * clearing the field sends no message.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (constants != null) constants.get(0).select = 0; // null until the list has come
        Message message = Message.obtain();
        if (!s.toString().isEmpty()) {
            int value = Integer.valueOf(s.toString());
            // Example: with a balance of 30 and "45" typed, NOT_ENOUGH is sent carrying "30".
            if (value > mReworded) {//输入的金币比拥有的金币多
                String str = String.valueOf(mReworded);
                message.what = NOT_ENOUGH;
                message.obj = str;
                mHandler.sendMessage(message);
            }
            if (value <= 0) {
                message.what = NOT_POSITIVE;
                message.obj = 0;
                mHandler.sendMessage(message);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Does nothing until RewardCallback has filled constants.
        if (constants == null) return;
        // If text is present, the selected preset's position is kept in index and every preset is
        // unselected, so the typed amount replaces the grid choice. If the field is empty, the
        // first preset is selected again.
        if (!TextUtils.isEmpty(mEtIntegral.getText().toString())) {
            for (int i = 0; i < constants.size(); i++) {
                if (constants.get(i).select == 1) {
                    index = i;
                }
                constants.get(i).select = 0;
            }
        } else {
            constants.get(0).select = 1;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The user's point balance: loaded from the list reply and lowered locally by rewordCode
     * before the reward is posted.
     */
    private int mReworded;

    //读取登录状态和用户id
    private void initLogin() {
        // Reads the stored login flag. The user id is read only when logged in, so otherwise
        // mUserid stays null.
        islogin = (boolean) SPUtils.get(this, "islogin", islogin);
        if (islogin) {
            mUserid = (String) SPUtils.get(this, "userid", "");
        }
        LogUtils.e("" + islogin);
        // The list request sends mUserid, so it is started only after the id has been read.
        initData();
    }

    /**
     * Shows the title and nickname from the intent and keeps postid, 0 when absent, for the reward
     * post; then requests the preset list and balance, whose reply RewardCallback handles.
     */
    private void initData() {
        //获取intent数据
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String nickname = intent.getStringExtra("nickname");
        postid = intent.getIntExtra("postid", 0);

        mTvTitle.setText(title);
        mTvWriter.setText(nickname);

        OkGo.post(NetConstant.HOST + "/rewarded/query_reword_list?")
                .params("userid", mUserid)
                .execute(new RewardCallback());
    }

    /**
     * Makes the first preset the selected default amount and shows the balance. Needs constants
     * and mRewardBean set, and reads index 0, so the preset list must not be empty.
     */
    private void initState() {
        constants.get(0).select = 1;
        mRewardAmount = Integer.valueOf(constants.get(0).name);
        mReworded = mRewardBean.data.reworded;
        mTotalcode.setText(mReworded + "");
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @OnClick({R.id.iv_down_arrow, R.id.btn_reword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_down_arrow:
                finish();
                break;
            case R.id.btn_reword:
                // Reads the login flag from preferences again instead of using islogin, so a login
                // stored after onCreate is taken into account.
                boolean isExist = SPUtils.contains(this, "islogin");
                boolean loggedIn = (boolean) SPUtils.get(this, "islogin", false);
                if (isExist && loggedIn) {//已登录
                    // With a logged-in user and a positive balance the reward is sent; otherwise a
                    // toast appears or the registration screen opens.
                    if (mReworded > 0) {//当可用积分大于0时进行打赏
                        //打赏
                        rewordCode();
                    } else {
                        ToastUtils.show(this, "积分不足", Toast.LENGTH_SHORT);
                    }
                } else {//空登录 跳转到登录界面
                    Intent intent = new Intent(this, RegistActivity.class);
                    startActivity(intent);

                }
                // Runs after rewordCode has read the field, so the typed amount is used before it
                // is cleared.
                mEtIntegral.getText().clear();
                break;
            default:
                break;
        }
    }

    private int postid;

    /**
     * Uses the typed value when there is one, otherwise the selected preset, and subtracts it from
     * mReworded before the request. Example: with a balance of 100, the preset 20 and an empty
     * field, the balance becomes 80 and 20 is sent; with "35" typed it becomes 65 and 35 is sent.
     */
    private void rewordCode() {
        String s = mEtIntegral.getText().toString();
        if (TextUtils.isEmpty(s)) {
            mReworded = mReworded - mRewardAmount;
        } else {
            mReworded = mReworded - Integer.parseInt(s);//剩余金币
            mRewardAmount = Integer.parseInt(s);
        }
        postReword(mReworded);
    }

    /**
     * Sends the post id, the amount as type and the user id. Code 200 posts OK with the new
     * balance and stores isReward in preferences; any other code shows the server's message.
     */
    private void postReword(final int reworded) {
        OkGo.post(NetConstant.HOST + "/rewarded/rewarded?")
                .params("postid", postid)
                .params("type", mRewardAmount)
                .params("userid", mUserid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        mAdmireBean = gson.fromJson(s, AdmireBean.class);
                        LogUtils.d("mAdmireBean==" + String.valueOf(mAdmireBean), false);
                        if (mAdmireBean.code == 200) {
                            afterPostChangeUI(reworded);
                            SPUtils.put(getApplicationContext(), "isReward", true);
                        } else {
                            ToastUtils.show(getApplicationContext(), mAdmireBean.message, Toast.LENGTH_SHORT);
                        }
                        // Finishes for every parsed reply, whether or not it succeeded.
                        finish();
                    }
                });
    }

    private void afterPostChangeUI(int reworded) {
        Message message = Message.obtain();
        message.what = OK;
        message.obj = reworded;
        mHandler.sendMessage(message);
    }

    private class RewardCallback extends StringCallback {
        @Override
        public void onSuccess(String s, Call call, Response response) {
            Gson gson = new Gson();
            Log.i("tag", "=====" + s);
            mRewardBean = gson.fromJson(s, RewardBean.class);
            constants = mRewardBean.data.constants;
            // initState runs before the adapter is created, so the first preset is already
            // selected when the grid first draws.
            initState();
            mAdapter = new MyRewardAdapter(getApplicationContext(), constants);
            // Three columns of preset items.
            mGridView.setNumColumns(3);
            mGridView.setAdapter(mAdapter);
        }
    }


}
