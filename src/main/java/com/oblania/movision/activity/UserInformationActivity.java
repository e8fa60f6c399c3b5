/*
 * Shows and edits the signed-in user's profile (avatar, nickname, sex, birthday and a
 * length-limited signature), starting from values cached in SPUtils. onCreate binds the views,
 * fills them in initView, builds the date picker and sets up the single-image, circular-crop
 * ImagePicker. Tapping the avatar opens the picker. onActivityResult uploads the chosen image at
 * once behind a progress dialog and keeps the returned url in a field. The header's right button
 * then sends every field through buildPostRequest. A 200 reply writes the same values back to
 * SPUtils under the keys initView reads, so the next opening shows them.
 */
package com.oblania.movision.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.UploadPictureModel;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.interf.GlideImageLoader;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

/**
 * 用户信息
 */

public class UserInformationActivity extends BaseActivity {

    /**
     * Budget for the signature in calculateLength units, where an ASCII character counts half, so
     * it allows 104 ASCII characters or 52 others.
     */
    private static final int MAX_COUNT = 52;
    /**
     * 头部内容
     */
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_right_icon)
    TextView headerRightIcon;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    /**
     * 布局头像
     */
    @BindView(R.id.user_picture)
    CircleImageView userPicture;
    /**
     * 性别选择
     */
    @BindView(R.id.rb_male_iv)
    ImageView rbMaleIv;
    @BindView(R.id.rb_male)
    LinearLayout rbMale;
    @BindView(R.id.rb_female_iv)
    ImageView rbFemaleIv;
    @BindView(R.id.rb_female)
    LinearLayout rbFemale;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.rl_birth)
    RelativeLayout rlBirth;
    @BindView(R.id.edit_intro)
    EditText editIntro;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.text_limit_num)
    TextView textLimitNum;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.user_nickname)
    EditText userNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.main)
    LinearLayout main;
    /**
     * 选择器对象
     */
    private ImagePicker imagePicker;
    /**
     * 选择回调数据
     */
    private ArrayList<ImageItem> images;
    /**
     * 网格试图组件
     */
    private GridView gridView;
    /*
     * 键入字段
     */
    private int cursorPos;
    /**
     * Filled by the nickname watcher before each change, but only while resetText is false.
     */
    private String inputAfterText;
    private boolean resetText;

    /*
     * 网络请求参数
     * */
    private String url;
    /**
     * Mirror the form for the update request; buildPostRequest rereads nickname, birthday and sign
     * from the views, so only sex has to be kept current by the click handlers.
     */
    private String nickname;
    private String sex;
    private String sign;
    private String birthday;
    /**
     * Read once in initView and sent as the "id" parameter.
     */
    private String userid;
    private String userpic;


    private void initView() {
        userid = (String) SPUtils.get(UserInformationActivity.this, "userid", "");
        // The watcher is attached before the stored signature is set, so the setText below already
        // runs afterTextChanged, which trims an over-long text and fills textNum.
        editIntro.addTextChangedListener(mTextWatcher);
        editIntro.setSelection(editIntro.length());
        String usersign = (String) SPUtils.get(UserInformationActivity.this, "usersign", "");
        editIntro.setText(usersign);
        sign = editIntro.getText().toString();
        // Without a stored birthday, tvBirth keeps its layout text, and buildPostRequest sends
        // that text as well.
        if (SPUtils.contains(UserInformationActivity.this, "birthday")) {
            String birthday = (String) SPUtils.get(UserInformationActivity.this, "birthday", "");
            tvBirth.setText(birthday);
        }
        // Falls back to the default drawable when the key is missing or holds an empty string.
        if (!SPUtils.contains(UserInformationActivity.this, "userpic")) {
            userPicture.setImageResource(R.drawable.user_default_img);
        } else {
            userpic = (String) SPUtils.get(UserInformationActivity.this, "userpic", "");
            LogUtils.e(userpic);
            if (userpic == null || userpic.isEmpty()) {
                userPicture.setImageResource(R.drawable.user_default_img);
            } else {
                LoadImage.LoadImageContext(userpic, UserInformationActivity.this, userPicture, null);
            }
        }
        String nickname = (String) SPUtils.get(UserInformationActivity.this, "nickname", "");
        LogUtils.e(nickname);
        userNickname.setText(nickname);
        // A stored "1" selects male and "0" selects female; any other value, including the empty
        // default, leaves both unselected, and saving is then refused until one is tapped.
        sex = (String) SPUtils.get(UserInformationActivity.this, "sex", "");
        if (sex == null) {
            rbMaleIv.setSelected(false);
            rbFemaleIv.setSelected(false);
        } else {
            if (sex.equals("0")) {
                rbFemaleIv.setSelected(true);
                rbMaleIv.setSelected(false);
            } else if (sex.equals("1")) {
                rbFemaleIv.setSelected(false);
                rbMaleIv.setSelected(true);
            }
        }

        // The two handlers keep the icons mutually exclusive and set sex to the matching code.
        rbMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbMaleIv.setSelected(true);
                rbFemaleIv.setSelected(false);
                sex = "1";
            }
        });
        rbFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbFemaleIv.setSelected(true);
                rbMaleIv.setSelected(false);
                sex = "0";
            }
        });
        //实例化对话框
        dialog = new ProgressDialog(UserInformationActivity.this);
        //设置对话框为水平样式
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //可按返回键取消，点击外部不取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        //设置当前的进度
        dialog.setProgress(0);
        //设置最大的进度
        dialog.setMax(100);
        //设置事件监听
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag tells UploadPictureCallback.onSuccess not to replace the preview;
                // cancelTag stops requests tagged with this activity, and in this class only the
                // picture upload is tagged.
                isCancel = true;
                OkGo.getInstance().cancelTag(UserInformationActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setMessage("正在努力上传，请等待...");

    }

    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinformation);
        ButterKnife.bind(this);
        initView();
        initTimePicker();

        //配置
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        // Single selection, which the crop setting below requires; onActivityResult reads only
        // item 0 of the result.
        imagePicker.setMultiMode(false);
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //显示方式
        imagePicker.setFocusWidth(400);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(400);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
        userNickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action hides the keyboard and captures the nickname. It consumes only
                // a hardware Enter key event; IME actions arrive with a null event and return
                // false, so the default handling still runs.
                KeyBoardUtils.closeKeybord(userNickname, UserInformationActivity.this);
                nickname = userNickname.getText().toString();
                // 软键盘动作触发时 event 为 null
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        userNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length and text as they were before the change.
                if (!resetText) {
                    cursorPos = userNickname.getText().length();
                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 判断是否含有表情
     */
    public static boolean containsEmoji(String source) {
        // Walks each UTF-16 char and returns true at the first one isEmojiCharacter rejects, such
        // as a surrogate half in 0xD800–0xDFFF from a character above 0xFFFF. An empty string
        // returns false, and a null source throws NullPointerException at length().
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是Emoji
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. For example, 'A'
        // (0x41) passes, while 0xFFFE or a high surrogate such as 0xD83D fails.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    /**
     * 选择器设置
     */
    private void initTimePicker() {
        // The picker opens on today's date, and its range starts at 1970-01-01.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1970, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2020, 12, 31);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                long nowLong = System.currentTimeMillis();//获取当前时间
                long time = date.getTime();//获取用户选择的时间
                // A date later than the current time only shows a toast; tvBirth and birthday stay
                // unchanged.
                if (time > nowLong) {
                    ToastUtils.showShort(UserInformationActivity.this, "选择日期不能大于当前日期");
                } else {
                    // Formatting through getTime gives the label, the birthday field and the
                    // stored value the same yyyy-MM-dd text.
                    tvBirth.setText(getTime(date));
                    birthday = tvBirth.getText().toString();
                    LogUtils.e(birthday);
                }

            }
        })
                .setType(TimePickerView.Type.ALL)
                .setCancelText("Cancel")
                .setSubmitText("Sure")
                .setContentSize(18)
                .setTitleSize(20)
                .setTitleText("Title")
                .setTitleColor(Color.WHITE)
                .setDividerColor(Color.GRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons: finish calls returnData,
                        // which delivers the wheel's date to onTimeSelect above, and cancel just
                        // dismisses the picker.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });

                    }
                })
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .isCenterLabel(false)
                .build();

    }

    /**
     * 选择器对象
     */
    private TimePickerView pvTime;

    /**
     * A new formatter is made on each call; for example, 3 May 1990 gives "1990-05-03".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.user_picture, R.id.rl_birth, R.id.header_right, R.id.header_left, R.id.rl_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_picture:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // Request code 100 is the one onActivityResult checks before uploading.
                startActivityForResult(intent, 100);

                break;
            case R.id.header_left:
                finish();
                break;
            case R.id.rl_birth:
                pvTime.show();
                break;
            case R.id.header_right:
                // Saving is blocked until one sex icon is selected, so the request never carries
                // an empty sex code from this path.
                if (!rbMaleIv.isSelected() && !rbFemaleIv.isSelected()) {
                    ToastUtils.showShort(UserInformationActivity.this, "请选择性别");
                    break;
                }
                buildPostRequest();
                break;
            case R.id.rl_nickname:
                // Makes the field editable, moves the cursor to the end and opens the keyboard.
                userNickname.setFocusableInTouchMode(true);
                userNickname.setFocusable(true);
                userNickname.setSelection(userNickname.getText().length());
                KeyBoardUtils.openKeybord(userNickname, this);
                nickname = userNickname.getText().toString();
                break;

        }

    }

    private Map<String, Object> map = new HashMap<>();
    private ProgressDialog dialog;
    private boolean isCancel = false;

    private void buildPostRequest() {
        // Rereading from the views makes sure edits finished without an editor action are still
        // sent.
        nickname = userNickname.getText().toString();
        birthday = tvBirth.getText().toString();

        sign = editIntro.getText().toString();
        LogUtils.e(userid + "****" + userNickname.getText().toString() + "****" + sex + "****" + birthday + "****" + sign + "****" + url);
        // "photo" carries url, which stays null unless an upload succeeded in this activity
        // instance. This request has no tag, so the dialog's Cancel does not stop it, while
        // onDestroy's cancelAll does.
        PostRequest post = OkGo.post(NetConstant.UpdateUserInfo)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("userinfo")
                .params("id", userid)
                .params("nickname", nickname)
                .params("sex", sex)
                .params("birthday", birthday)
                .params("sign", sign)
                .params("photo", url);
        post.execute(new UpdateUserInfoCallback());
    }

    /**
     * On code 400 the server message is shown; on 200 the form is persisted; any other code does
     * nothing visible.
     */
    private class UpdateUserInfoCallback extends XtypeCallback<BaseResponse<BaseModel>> {

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            int code = baseModelBaseResponse.code;

            if (code == 400) {
                String message = baseModelBaseResponse.message;
                ToastUtils.showShort(UserInformationActivity.this, message);
            } else if (code == 200) {
                ToastUtils.showShort(UserInformationActivity.this, "保存成功！");
                SPUtils.put(UserInformationActivity.this, "nickname", userNickname.getText().toString());
                SPUtils.put(UserInformationActivity.this, "sex", sex);
                // The stored picture is overwritten only when this session uploaded a new one, so
                // an earlier userpic survives a save without an upload.
                if (url != null) {
                    SPUtils.put(UserInformationActivity.this, "userpic", url);
                }
                SPUtils.put(UserInformationActivity.this, "usersign", editIntro.getText().toString());
                SPUtils.put(UserInformationActivity.this, "birthday", tvBirth.getText().toString());
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's own result code is handled; null data or another request code shows a
        // toast instead.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                UIUtils.dp2px(this, 100);
                // Tagged with this activity so the dialog's Cancel button can stop it through
                // cancelTag.
                PostRequest post = OkGo.post(NetConstant.UploadUserPicture)
                        .tag(this)
                        .params("file", new File(images.get(0).path));
                post.execute(new UploadPictureCallback());

                LogUtils.e(images.get(0).path);
            } else {
                Toast.makeText(UserInformationActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class UploadPictureCallback extends UJsonCallback<BaseResponse<UploadPictureModel>> {

        @Override
        public void onBefore(BaseRequest request) {
            // Resets the cancel flag and shows the dialog before each upload starts.
            super.onBefore(request);
            isCancel = false;
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public void onSuccess(BaseResponse<UploadPictureModel> uploadPictureModelBaseResponse, Call call, Response response) {
            // url is taken even when the user cancelled, so a later save still sends it. The
            // preview loads the local file rather than downloading url.
            url = uploadPictureModelBaseResponse.data.url;
            if (!isCancel) {
                Glide.with(UserInformationActivity.this).load(Uri.fromFile(new File(images.get(0).path))).into(userPicture);
            }
            LogUtils.e(url);
            dialog.dismiss();

        }

        @Override
        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            super.upProgress(currentSize, totalSize, progress, networkSpeed);
            // Turns the 0–1 fraction into a percent with two decimals, then truncates and
            // subtracts one. For example, progress 0.5 gives round(5000)=5000, then 50.0, cast to
            // 50, minus 1 = 49, and 1.0 gives 99.
            dialog.setProgress((int) ((1f * (double) Math.round(progress * 10000)) / 100) - 1);
        }

        @Override
        public void onAfter(BaseResponse<UploadPictureModel> uploadPictureModelBaseResponse, Exception e) {
            super.onAfter(uploadPictureModelBaseResponse, e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request, tagged or not, including a pending profile update.
        OkGo.getInstance().cancelAll();
    }

    private long getInputCount() {
        return calculateLength(editIntro.getText().toString());
    }

    private void setLeftCount() {
        // Shows the remaining budget; for example, 10 ASCII characters count 5, leaving 47.
        textNum.setText(String.valueOf((MAX_COUNT - getInputCount())));
    }


    /**
     * Characters 1–126 count half and all others, including 0 and 127, count one, and the sum is
     * rounded half up. For example, "ab中" gives 2.0 and "abc" gives 1.5, which rounds to 2.
     */
    private long calculateLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read before trimming, because the deletions below move it.
            editStart = editIntro.getSelectionStart();
            editEnd = editIntro.getSelectionEnd();

            // Removing the watcher keeps the deletions below from re-entering afterTextChanged; it
            // is added back once trimming ends.
            editIntro.removeTextChangedListener(mTextWatcher);
            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英文混合，单个字符而言，calculateLength函数都会返回1

            while (calculateLength(s.toString()) > MAX_COUNT) {// 当输入字符个数超过限制的大小时，进行截断操作
                // Each pass deletes from the character just before the cursor to the selection end
                // and moves both positions back one, so the most recently typed text is dropped
                // first until the total fits.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Leaves the cursor where trimming stopped, or where it was if nothing was cut.
            editIntro.setSelection(editStart);
            editIntro.addTextChangedListener(mTextWatcher);
            // Runs after every change, including the initial setText in initView, so the counter
            // always matches the text.
            setLeftCount();
        }
    };

}
