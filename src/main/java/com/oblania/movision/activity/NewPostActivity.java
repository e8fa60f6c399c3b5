/*
 * Builds a new forum post from a title, a cropped cover image and an ordered list of text, picture
 * and video blocks, then submits the list as JSON. The blocks live in datas, which PostAdapter
 * shows and the drag helper reorders. Text comes back from AddTextActivity as an EventBus
 * MessageEvent1 and is applied on the main thread through mHandler. Pictures go up in a multipart
 * POST and are appended with their returned URLs; each video first fetches an upload address and
 * auth from the server, then goes up through the VOD upload client. The cover is uploaded
 * separately into coverimg, and the upload callbacks share progressDialog, isCancel and Uploadtag,
 * which each start callback resets.
 */
package com.oblania.movision.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.oblania.movision.R;
import com.oblania.movision.bean.BaseModel;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.MediaBean;
import com.oblania.movision.bean.UpLoadPhotoesModel;
import com.oblania.movision.bean.UploadCoverimgModel;
import com.oblania.movision.bean.VideoAddressModel;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.interf.GlideImageLoader;
import com.oblania.movision.manage.MessageEvent1;
import com.oblania.movision.manage.PostMessageEvent;
import com.oblania.movision.recyclerview.adapter.PostAdapter;
import com.oblania.movision.recyclerview.base.SpaceItemDecoration;
import com.oblania.movision.recyclerview.callback.DefaultItemTouchHelpCallback;
import com.oblania.movision.recyclerview.helper.DefaultItemTouchHelper;
import com.oblania.movision.utils.AntiShake;
import com.oblania.movision.utils.DateUtils;
import com.oblania.movision.utils.KeyBoardUtils;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.MediaFileUtil;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;
import com.oblania.movision.widget.TextViewDefine;
import com.yalantis.ucrop.entity.LocalMedia;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.oblania.movision.constant.NetConstant;

/**
 * Expects an Integer extra named "circleid" in its launch Intent; onCreate turns it into the
 * String sent with the post.
 */
public class NewPostActivity extends BaseActivity {
    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.tv_set_coverimg)
    TextView tvSetCoverimg;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_text)
    TextViewDefine tvAddText;
    @BindView(R.id.tv_add_picture)
    TextViewDefine tvAddPicture;
    @BindView(R.id.tv_add_video)
    TextViewDefine tvAddVideo;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    @BindView(R.id.add_coverimg)
    View addCoverimg;
    @BindView(R.id.iv_coverimg)
    ImageView ivCoverimg;
    @BindView(R.id.add_coverimg_bt)
    Button addCoverimgBt;
    @BindView(R.id.bt_change_coverimg)
    Button btChangeCoverimg;
    @BindView(R.id.post_add_coverimg)
    FrameLayout postAddCoverimg;
    @BindView(R.id.tv_notice_ll)
    LinearLayout tvNoticeLl;
    @BindView(R.id.BlurView)
    BlurView mBlurView;
    @BindView(R.id.root)
    LinearLayout root;

    /**
     * Exit-confirmation dialog built in init; the back key, the header back button and
     * onBackPressed show it when there is unsent content, and its positive button finishes the
     * activity.
     */
    private AlertDialog.Builder builder;
    /**
     * One horizontal 0–100 progress dialog shared by every picture, cover and video upload and by
     * the final post request; its cancel button sets isCancel.
     */
    private ProgressDialog progressDialog;

    /**
     * Scratch reference reused by the handler and the upload callbacks to build the newest block
     * just before it goes into datas, so it never keeps pointing at one block.
     */
    private MediaBean mediaBean;
    private PostAdapter mAdapter;
    private String circleid;
    /**
     * Index of the picture block being replaced after the user taps it; the single-image picker
     * result and UploadPictureCallback (in select mode 2) both write to this index.
     */
    private int mCurrentPosition;
    /**
     * JSON of datas, set only when publishing passes validation; once non-null, onBackPressed asks
     * for confirmation instead of leaving.
     */
    private String postcontent;
    /**
     * Index of the text block opened for editing; handler case 2 replaces the block at this index.
     */
    private int mTextPosition;
    /**
     * Text from the latest MessageEvent1, written on the EventBus background thread and read by
     * mHandler on the main thread.
     */
    private String mPostText;
    private ImagePicker imagePicker;
    /**
     * Screen width in pixels, used as the width of the cover crop frame.
     */
    private int width;
    /**
     * Server URL of the uploaded cover; stays null until a cover upload returns code 200 without
     * being cancelled, and a null value blocks publishing.
     */
    private String coverimg;
    private FunctionOptions options;
    /**
     * These type codes are stored in each MediaBean, passed to the picker as its media type, and
     * TYPE_TEXT is also the request code for adding text.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_VIDEO = 2;
    /**
     * Local path of the video currently being uploaded; startUpload and the completion branch of
     * the progress callback both read it.
     */
    private String Videopath;
    /**
     * Files of the current picture upload; UploadPictureCallback pairs the i-th returned URL with
     * the i-th entry here, so each new selection replaces the list.
     */
    private ArrayList<File> files = new ArrayList<File>();
    /**
     * Set by the progress dialog's cancel button and cleared when an upload starts; success
     * callbacks drop their results while it is true.
     */
    private boolean isCancel;
    private boolean isCreated = false;
    private VODUploadCallback callback;
    /**
     * Local paths of videos added so far, used to reject picking the same video twice.
     */
    private List<String> videoList = new ArrayList<>();
    private VODUploadClient uploader;
    private List<UploadFileInfo> listFiles = new ArrayList<UploadFileInfo>();
    private DefaultItemTouchHelper itemTouchHelper;
    private String path;
    private String filename;
    private long fileSize;
    private Date currentTime;
    /**
     * 1 while a video upload is running (set in onUploadStarted), 0 for picture and cover uploads;
     * the cancel button touches the video uploader only when it is 1.
     */
    private int Uploadtag;

    private int selectType = 1;    //设置查询类型，图片or视频or全部
    private int maxSelectNum = 9;   //图片的最大选择数量
    private int selectMode = 1;     //1：多选    2：单选
    private int checkedBoxDrawable;     //如果想自定义图片选中样式
    private boolean isShow = true;      //是否显示拍照
    private boolean enablePreview = false;  //点击是否可以预览照片
    private boolean isPreviewVideo = true;  //点击是否可以预览视频
    private int cropMode;               //输入需要裁剪样式
    private boolean enableCrop = true;    //系统单选拍照是否开启裁剪功能
    /**
     * Height of the cover crop frame in dp, converted to pixels with dp2px.
     */
    private int cropH = 220;
    private int previewColor;
    private int completeColor;
    private int previewBottomBgColor;
    private int previewTopBgColor;
    private int bottomBgColor;
    private int themeStyle;
    private boolean isCheckNumMode = true;
    private boolean clickVideo = false;

    private List<LocalMedia> selectMedia = new ArrayList<>();
    private List<MediaBean> datas = new ArrayList<>();
    /**
     * Created on the main thread, so its messages run there: what 0 appends a new text block, what
     * 1 only refreshes the list after a video block was added, and what 2 replaces the block at
     * mTextPosition.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The new block's orderid is the index it is about to take; with three blocks
                    // it gets orderid 3 and lands at index 3.
                    mediaBean = new MediaBean();
                    mediaBean.setType(TYPE_TEXT);
                    mediaBean.setValue(mPostText);
                    mediaBean.setWh("");
                    mediaBean.setOrderid(datas.size());
                    mediaBean.setDir("");
                    LogUtils.e("" + datas.size());
                    datas.add(mediaBean);
                    mAdapter.setList(datas);
                    mAdapter.notifyDataSetChanged();
                    LogUtils.e(datas.get(datas.size() - 1).getValue());
                    break;
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Removing and reinserting at the same index keeps every other block where it
                    // was; the edited block keeps orderid mTextPosition.
                    datas.remove(mTextPosition);
                    mediaBean = new MediaBean();
                    mediaBean.setType(TYPE_TEXT);
                    mediaBean.setValue(mPostText);
                    mediaBean.setWh("");
                    mediaBean.setOrderid(mTextPosition);
                    mediaBean.setDir("");
                    LogUtils.e("" + datas.size());
                    datas.add(mTextPosition, mediaBean);
                    mAdapter.setList(datas);
                    mAdapter.notifyDataSetChanged();
                    LogUtils.e(datas.get(datas.size() - 1).getValue());
                    break;
            }
        }
    };
    /**
     * Filled by VideoAddressCallback from the server's response; uploadAuth and uploadAddress are
     * attached to the file in onUploadStarted, and vid becomes the value of the finished video
     * block.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String uploadAddress;
    private String uploadAuth;
    private String vid;
    /**
     * OnClick returns early when util.check reports the clicked view id, which drops the click.
     */
    private AntiShake util;
    /**
     * postImgNum counts picture blocks and is held to 300; postVideoNum counts finished video
     * uploads, is held to 5 by the add-video button, and picks the message shown after publishing.
     */
    private int postImgNum = 0;
    private int postVideoNum = 0;
    private String userid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run right after setContentView, because init uses the bound views
        // at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_post);
        ButterKnife.bind(this);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        // Registered before any text can come back; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Unboxing the Integer extra and converting it gives the circle id as a String, e.g. 12
        // becomes "12".
        circleid = String.valueOf(((Integer) bundle.get("circleid")).intValue());
        // The signed-in user id from SPUtils, or "" when none is stored.
        userid = (String) SPUtils.get(this, "userid", "");
        init();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());     //设置图片加载器
        imagePicker.setShowCamera(true);
        // Base picker options: the queried type from selectType, up to maxSelectNum items, camera
        // shown; the add-picture, add-video and tap-picture paths change the select mode, type and
        // crop before each openPhoto.
        options = new FunctionOptions.Builder()
                .setType(selectType)                      //图片or视频or全部
                .setMaxSelectNum(maxSelectNum)            //最大选择数量
                .setShowCamera(isShow)                    //显示相机拍照
                .setEnablePreview(enablePreview)          //是否开启点击预览功能
                .setPreviewVideo(isPreviewVideo)         //是否预览视频(播放) mode or 多选有效
                .setCheckedBoxDrawable(checkedBoxDrawable)
                .setCustomQQ_theme(0)                     //QQ选择主题
                .setGif(false)                            //是否显示gif
                .setCheckNumMode(isCheckNumMode)          //是否显示数字对号
                .setCompressQuality(100)                   // 图片压缩质量
                .setImageSpanCount(5)                     // 每行显示个数
                .setVideoS(0)
                .setThemeStyle(themeStyle)               // 自定义主题
                .setNumComplete(false)// 0/9 完成 check_num模式
                .setClickVideo(clickVideo)                //开启预览下面也有视频播放的view
                .create();
        initDialog();
        // Only builds the uploader and callback; uploader.init(callback) is called later in
        // startUpload for each video.
        initUpload();
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        util = new AntiShake();
    }

    /**
     * Creates the video upload client and its callback. Progress, completion and failure all drive
     * progressDialog, and a finished upload adds a video block to datas.
     */
    private void initUpload() {
        uploader = new VODUploadClientImpl(this.getApplicationContext());
        callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo uploadFileInfo) {
                LogUtils.e("成功");
            }

            @Override
            public void onUploadFailed(UploadFileInfo uploadFileInfo, String code, String message) {
                // A failed video only toasts and closes the dialog; no block is added, and
                // videoList and postVideoNum stay as they are.
                OSSLog.logE("onfailed ------------------ " + uploadFileInfo.getFilePath() + " " + code + " " + message);
                LogUtils.e("失败");
                ToastUtils.showShort(NewPostActivity.this, "失败");
                progressDialog.dismiss();
            }

            @Override
            public void onUploadProgress(UploadFileInfo uploadFileInfo, long uploadedSize, long totalSize) {
                // Turns bytes into a percent with two decimals: 512 of 1024 bytes gives 0.5,
                // Math.round(5000) / 100 = 50.0, and the dialog is set to 50 - 1 = 49.
                float fraction = (float) uploadedSize / totalSize;
                float percent = Math.round(fraction * 10000) * 1.0f / 100;
                progressDialog.setProgress((int) percent-1);
                // Completion is detected here when the uploaded bytes reach the total and the user
                // has not cancelled; the block's value is the server video id and its dir the
                // local path.
                if (totalSize == uploadedSize && !isCancel) {
                    postVideoNum++;
                    progressDialog.dismiss();
                    LogUtils.e("完成");
                    mediaBean = new MediaBean();
                    mediaBean.setType(TYPE_VIDEO);
                    mediaBean.setValue(vid);
                    mediaBean.setDir(Videopath);
                    mediaBean.setOrderid(datas.size());
                    datas.add(mediaBean);
                    // datas was changed in this callback, and the list refresh is posted through
                    // mHandler so it runs on the main thread.
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onUploadTokenExpired() {
            }

            @Override
            public void onUploadRetry(String s, String s1) {

            }

            @Override
            public void onUploadRetryResume() {
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                // When the server returned a non-empty upload auth, it and the upload address are
                // attached to the file before the transfer begins.
                if (isVodMode()) {
                    uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
                }
                progressDialog.show();
                progressDialog.setProgress(0);
                // Each video upload clears the cancel flag and marks itself as a video for the
                // dialog's cancel button.
                isCancel = false;
                Uploadtag = 1;
            }
        };
    }

    private boolean isVodMode() {
        // True only for a non-null, non-empty uploadAuth.
        return uploadAuth != null && uploadAuth.length() > 0;
    }

    private void initDialog() {
    }

    /**
     * Sets up the header, the blur, the list with its adapter, the click and drag handlers, the
     * shared progress dialog and the exit dialog; it must run after ButterKnife.bind and before
     * any upload callback uses progressDialog.
     */
    public void init() {
        float radius = 25f;
        Drawable windowBackground = getWindow().getDecorView().getBackground();
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerName.setText("发贴");
        headerName.setTextColor(Color.BLACK);
        headerRightText.setTextColor(Color.BLACK);
        headerRightText.setText("发表");
        // Blurs the content of root at radius 25, with the window background filling the
        // transparent areas.
        mBlurView.setupWith(root)
                .windowBackground(windowBackground)
                .blurAlgorithm(new RenderScriptBlur(this))
                .blurRadius(radius);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter = new PostAdapter(this);
        mAdapter.setList(datas);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        recyclerView.setAdapter(mAdapter);

        mAdapter.setClickListener(new PostAdapter.OnClickListener() {
            @Override
            public void onDeleteClick(int position) {
                LogUtils.e("" + position);
                int type = datas.get(position).getType();
                switch (type) {
                    case TYPE_PICTURE:
                        postImgNum--;
                        break;
                    case TYPE_TEXT:
                        break;
                    case TYPE_VIDEO:
                        postVideoNum--;
                        videoList.remove(videoList.size() - 1);
                        int index = uploader.listFiles().size() - 1;
                        uploader.cancelFile(index);
                        uploader.deleteFile(index);
                        break;
                }
                datas.remove(position);
                mCurrentPosition = position;
                mAdapter.notifyItemRemoved(position);
                // After a removal, the rows after it are rebound so their positions stay correct;
                // with 5 rows and index 1 removed, size is 4 and range (1, 3) is refreshed, while
                // removing the last row needs no range.
                if (position != datas.size()) {
                    mAdapter.notifyItemRangeChanged(position, datas.size() - position);
                }
            }
        });
        mAdapter.setOnItemClickListener(new PostAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The tapped view's adapter position picks the block; text opens the editor, a
                // picture reopens the picker to replace it, and a video does nothing.
                int position = recyclerView.getChildAdapterPosition(v);
                int type = datas.get(position).getType();
                switch (type) {
                    case TYPE_TEXT:
                        String text = datas.get(position).getValue();
                        mTextPosition = position;
                        Intent intent = new Intent(NewPostActivity.this, AddTextActivity.class);
                        intent.putExtra("text", text);
                        // style true tells AddTextActivity this is an edit, and the text then
                        // comes back with the "isCreated" marker that getText routes to handler
                        // case 2.
                        isCreated = true;
                        intent.putExtra("style", isCreated);
                        // The edited text comes back through EventBus, not through
                        // onActivityResult.
                        startActivityForResult(intent, 0);
                        break;
                    case TYPE_PICTURE:
                        mCurrentPosition = position;
                        // Select mode 2 gives a single-image picker, and it also makes
                        // UploadPictureCallback overwrite the block at mCurrentPosition instead of
                        // appending.
                        selectMode = 2;
                        options.setSelectMode(selectMode);
                        options.setEnableCrop(false);
                        PictureConfig.getInstance().init(options).openPhoto(NewPostActivity.this, resultCallback);
                        break;
                    case TYPE_VIDEO:
                        break;
                }
            }
        });

        // Drag moves go to onItemTouchCallbackListener, which swaps entries in datas, so the order
        // the user drags into is the order that is published.
        itemTouchHelper = new DefaultItemTouchHelper(onItemTouchCallbackListener);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        mAdapter.setItemTouchHelper(itemTouchHelper);
        itemTouchHelper.setDragEnable(true);


        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置风格为水平进度条
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // Cancel sets isCancel so pending success callbacks drop their results; during a video
        // upload it also undoes the video counter, drops the newest videoList path and cancels and
        // deletes the uploader's last file.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isCancel = true;
                if (Uploadtag == 1) {
                    postVideoNum--;
                    videoList.remove(videoList.size() - 1);
                    int index = uploader.listFiles().size() - 1;
                    uploader.cancelFile(index);
                    uploader.deleteFile(index);
                }
            }
        });
        progressDialog.setMessage("正在努力上传，请等待...");

        // The positive button finishes the activity without sending anything; the negative one
        // only closes the dialog.
        builder = new AlertDialog.Builder(this);
        builder.setMessage("是否退出发帖？");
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
                dialog.dismiss();
                finish();
            }
        });
    }


    //点击返回键时确认是否退出发帖
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaves at once when nothing has been entered (no cover URL, empty title, no blocks);
        // otherwise it asks first, and returning true consumes the back key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (coverimg == null && etTitle.getText().toString().isEmpty() && datas.size() == 0) {
                finish();
            } else {
                builder.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.header_left, R.id.header_right, R.id.add_coverimg, R.id.add_coverimg_bt,
            R.id.bt_change_coverimg, R.id.tv_add_text, R.id.tv_add_picture, R.id.tv_add_video})
    public void OnClick(View view) {
        // A click that util.check flags is dropped before any handling.
        if (util.check(view.getId()))
            return;
        switch (view.getId()) {
            case R.id.header_left:
                // Same rule as the back key: nothing entered means leave at once, otherwise
                // confirm.
                if (coverimg == null && etTitle.getText().toString().isEmpty() && datas.size() == 0) {
                    finish();
                } else {
                    builder.show();
                }
                break;
            case R.id.header_right:
                KeyBoardUtils.closeKeybord(etTitle, NewPostActivity.this);
                // Checks run in a fixed order (cover, title, content, network), and only the first
                // failure is toasted.
                if (coverimg == null) {
                    ToastUtils.showShort(NewPostActivity.this, "请选择封面");
                } else if (etTitle.getText().toString().isEmpty()) {
                    ToastUtils.showShort(NewPostActivity.this, "请输入标题");
                } else if (datas.size() == 0) {
                    ToastUtils.showShort(NewPostActivity.this, "帖子内容不能为空");
                } else if (!NetUtils.isConnected(this)) {
                    ToastUtils.showShort(this, "请检查网络");
                } else {
                    Gson gson = new Gson();
                    // Gson serializes datas in its current order, so the order from dragging is
                    // the order the server gets.
                    postcontent = gson.toJson(datas);
                    LogUtils.e(postcontent);
                    // The publish button stays disabled until PostCallback gets an error or a
                    // non-200 code, which blocks a second submission.
                    headerRight.setClickable(false);
                    sendPost(postcontent);
                }
                break;
            case R.id.add_coverimg:
            case R.id.add_coverimg_bt:
                // Configures the shared ImagePicker for one cropped rectangle: frame width is the
                // screen width, height cropH dp, and output 750 × 440 dp converted to pixels; the
                // result comes back to onActivityResult with request code 200.
                imagePicker.setMultiMode(false);
                imagePicker.setCrop(true);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);        //裁剪框的形状
                imagePicker.setFocusHeight(UIUtils.dp2px(this, cropH));   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusWidth(width);          //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setOutPutX(UIUtils.dp2px(this, 750));                //保存文件的宽度。单位像素
                imagePicker.setOutPutY(UIUtils.dp2px(this, 440));
                //选择图片
                Intent pickCoverIntent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(pickCoverIntent, 200);
                break;
            case R.id.bt_change_coverimg:
                // Same crop setup and request code 200 as the add-cover buttons, so changing the
                // cover takes the same path.
                imagePicker.setMultiMode(false);
                imagePicker.setCrop(true);
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);        //裁剪框的形状
                imagePicker.setFocusHeight(UIUtils.dp2px(this, cropH));   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusWidth(width);          //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setOutPutX(UIUtils.dp2px(this, 750));                //保存文件的宽度。单位像素
                imagePicker.setOutPutY(UIUtils.dp2px(this, 440));
                //选择图片
                Intent changeCoverIntent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(changeCoverIntent, 200);
                break;
            case R.id.tv_add_text:
                // style false marks a new text, which comes back without the "isCreated" marker
                // and is appended by handler case 0.
                isCreated = false;
                Intent intent = new Intent(this, AddTextActivity.class);
                intent.putExtra("text", "");
                intent.putExtra("style", isCreated);
                startActivityForResult(intent, TYPE_TEXT);
                break;
            case R.id.tv_add_picture:
                // Multi-select pictures without crop; the picker returns the list to the list
                // variant of onSelectSuccess.
                selectMode = 1;
                options.setSelectMode(selectMode);
                options.setType(TYPE_PICTURE);
                options.setEnableCrop(false);
                PictureConfig.getInstance().init(options).openPhoto(NewPostActivity.this, resultCallback);
                break;
            case R.id.tv_add_video:
                // postVideoNum grows only when an upload finishes, so the limit of five counts
                // finished videos.
                if (postVideoNum == 5) {
                    ToastUtils.showShort(NewPostActivity.this, "当前只能选择五个视频");
                } else {
                    // A single video selection returns through the single-item variant of
                    // onSelectSuccess.
                    selectMode = 2;
                    options.setSelectMode(selectMode);
                    options.setCustomQQ_theme(0);
                    options.setType(TYPE_VIDEO);
                    PictureConfig.getInstance().init(options).openPhoto(NewPostActivity.this, resultCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on an EventBus background thread, so it only stores the text and leaves the list change
     * to mHandler on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void getText(MessageEvent1 messageEvent) {
        LogUtils.e("getText");
        String message = messageEvent.getMessage();
        // A message without the "isCreated" marker is new text; with it, the part before the first
        // marker is kept, e.g. "HelloisCreated" gives "Hello" and handler case 2.
        if (message.indexOf("isCreated") == -1) {
            mPostText = message;
            LogUtils.e(mPostText);
            mHandler.sendEmptyMessage(0);
        } else {
            int index = message.indexOf("isCreated");
            mPostText = message.substring(0, index);
            LogUtils.e(mPostText);
            mHandler.sendEmptyMessage(2);
        }
    }

    //发送贴子到服务器
    private void sendPost(String postcontent) {
        LogUtils.e(userid + "****" + circleid + "****" + etTitle.getText().toString() + "****"
                + postcontent + "***" + coverimg);
        OkGo.post(NetConstant.ModelPost)
                .params("userid", userid)
                .params("circleid", circleid)
                .params("title", etTitle.getText().toString())
                .params("postcontent", postcontent)
                .params("isactive", 0)
                .params("coverimg", coverimg)
                .execute(new PostCallback());
    }

    /**
     * On code 200 it shows a dialog that cannot be cancelled, posts PostMessageEvent("success")
     * and finishes on OK; any other code re-enables publishing and toasts the server's message.
     */
    private class PostCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        private String message;

        @Override
        public void onBefore(BaseRequest request) {
            progressDialog.show();//显示进度条
            super.onBefore(request);
        }

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            final int code = baseModelBaseResponse.code;
            progressDialog.dismiss();
            // Any finished video upload switches the message to say the post goes live once
            // transcoding succeeds.
            if (postVideoNum != 0) {
                message = "视频转码中，转码成功后立即发布";
            } else {
                message = "帖子发布成功！";
            }
            if (code == 200) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewPostActivity.this);
                builder.setCancelable(false);
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // setCancelable(false) already blocks back; this listener also consumes
                        // the search key so it cannot close the dialog.
                        return keyCode == KeyEvent.KEYCODE_SEARCH;
                    }
                });
                builder.show();
                EventBus.getDefault().post(new PostMessageEvent("success"));
            } else {
                headerRight.setClickable(true);
                ToastUtils.showShort(NewPostActivity.this, baseModelBaseResponse.message);
            }
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            super.onError(call, response, e);
            // A network or parse error re-enables the publish button so the user can retry.
            headerRight.setClickable(true);
        }

        @Override
        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            super.upProgress(currentSize, totalSize, progress, networkSpeed);
            // Same scale as the video progress: progress 0.5 becomes 50.0, and the dialog is set
            // to 49.
            float percent = Math.round(progress * 10000) * 1.0f / 100;
            progressDialog.setProgress((int) percent-1);
        }

        @Override
        public void onAfter(BaseResponse<BaseModel> baseModelBaseResponse, Exception e) {
            super.onAfter(baseModelBaseResponse, e);
        }
    }

    /**
     * Asks the server for upload credentials for the video's generated file name and byte size;
     * title is always "demo".
     */
    private void getVideoAddress() {
        LogUtils.e(filename + "*****" + fileSize);
        OkGo.post(NetConstant.GetVideoAddress)
                .params("fileName", filename)
                .params("title", "demo")
                .params("filesize", fileSize)
                .execute(new VideoAddressCallback());
    }

    private class VideoAddressCallback extends UJsonCallback<BaseResponse<VideoAddressModel>> {

        @Override
        public void onSuccess(BaseResponse<VideoAddressModel> videoAddressModelBaseResponse, Call call, Response response) {

            // The returned video id later becomes the value of the video block, and the upload
            // starts right away from this callback.
            vid = videoAddressModelBaseResponse.data.videoid;

            uploadAddress = videoAddressModelBaseResponse.data.UploadAddress;
            uploadAuth = videoAddressModelBaseResponse.data.UploadAuth;
            accessKeyId = videoAddressModelBaseResponse.data.accessKeyId;
            accessKeySecret = videoAddressModelBaseResponse.data.accessKeySecret;
            LogUtils.e(vid);
            startUpload();
        }
    }

    private void startUpload() {
        // The callback is registered again before each file is added, then the newest Videopath is
        // queued with its options and started.
        uploader.init(callback);
        uploader.addFile(Videopath, getVodInfo());
        uploader.start();
    }

    /**
     * Upload options attached to each video: processing on, no watermark, priority 7.
     */
    private VodInfo getVodInfo() {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setIsProcess(true);
        vodInfo.setIsShowWaterMark(false);
        vodInfo.setPriority(7);
        return vodInfo;
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            files = new ArrayList<File>();
            selectMedia = resultList;
            for (int i = 0; i < resultList.size(); i++) {
                LocalMedia localMedia = selectMedia.get(i);
                path = localMedia.getPath();
                files.add(new File(path));
            }
            LogUtils.e(files + "****" + files.size());
            if (postImgNum + resultList.size() > 300) {
                ToastUtils.showShort(NewPostActivity.this, "当前只能上传300张图片");
            } else {
                UploadPicture(files);
            }

        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            currentTime = new Date();
            LogUtils.e(media.toString());
            if (MediaFileUtil.isVideoFileType(media.getPath())) {
                // With no earlier video the duplicate check is skipped; later picks are refused
                // when videoList already has the same path.
                if (videoList.size() == 0) {
                    Videopath = media.getPath();
                    videoList.add(Videopath);
                    LogUtils.e(Videopath);
                    long duration = media.getDuration();
                    LogUtils.e("" + duration);
                    File file = new File(Videopath);
                    try {
                        fileSize = getFileSize(file);
                        // Limits: longer than 60,000 ms, or at least 100 × 1024 × 1024 =
                        // 104,857,600 bytes, gets a toast and no upload.
                        if (duration > 60 * 1000) {
                            ToastUtils.showShort(NewPostActivity.this, "当前只支持上传60s以内视频，请重新选择文件");
                        } else if (fileSize >= 100 * 1024 * 1024) {
                            ToastUtils.showShort(NewPostActivity.this, "当前只支持上传100m以内视频，请重新选择文件");
                        } else {
                            // The upload name is the file's base name, then the date as
                            // yyyy-MM-dd, then its extension, e.g. "/sdcard/DCIM/clip.mp4" becomes
                            // "clip" + date + ".mp4".
                            filename = Videopath.substring(Videopath.lastIndexOf("/") + 1, Videopath.lastIndexOf("."))
                                    + DateUtils.dateToString(currentTime, "yyyy-MM-dd") +
                                    Videopath.substring(Videopath.lastIndexOf("."), Videopath.length());
                            LogUtils.e(filename);
                            getVideoAddress();
                        }
                        LogUtils.e(fileSize + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (videoList.contains(media.getPath())) {
                    ToastUtils.showShort(NewPostActivity.this, "已存在相同的视频");
                } else {
                    Videopath = media.getPath();
                    videoList.add(Videopath);
                    LogUtils.e(Videopath);
                    long duration = media.getDuration();
                    LogUtils.e("" + duration);
                    File file = new File(Videopath);
                    try {
                        fileSize = getFileSize(file);
                        if (duration > 60 * 1000) {
                            ToastUtils.showShort(NewPostActivity.this, "当前只支持上传60s以内视频，请重新选择文件");
                        } else if (fileSize >= 100 * 1024 * 1024) {
                            ToastUtils.showShort(NewPostActivity.this, "当前只支持上传100m以内视频，请重新选择文件");
                        } else {
                            filename = Videopath.substring(Videopath.lastIndexOf("/") + 1, Videopath.lastIndexOf("."))
                                    + DateUtils.dateToString(currentTime, "yyyy-MM-dd") +
                                    Videopath.substring(Videopath.lastIndexOf("."), Videopath.length());
                            LogUtils.e(filename);
                            getVideoAddress();
                        }
                        LogUtils.e(fileSize + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (media.isCut()) {
                path = media.getCutPath();
                if (path != null) {
                    LogUtils.e("单选剪裁");
                    LogUtils.e(path);
                    LoadImage.LoadImageContext(new File(path), NewPostActivity.this, ivCoverimg, null);
                    addCoverimgBt.setVisibility(View.GONE);
                    tvSetCoverimg.setVisibility(View.GONE);
                    btChangeCoverimg.setVisibility(View.VISIBLE);
                    getCoverimgUrl(path);
                }
            } else {
                LogUtils.e("单选图片");
                path = media.getPath();
                if (path != null) {
                    LogUtils.e("" + mCurrentPosition);
                    // The tapped block is first replaced locally with the new path and size but an
                    // empty value; the upload then fills in the URL at the same index.
                    mediaBean = new MediaBean();
                    mediaBean.setDir(path);
                    mediaBean.setOrderid(datas.size());
                    String wh = getWH(path);
                    mediaBean.setWh(wh);
                    mediaBean.setType(TYPE_PICTURE);
                    mediaBean.setValue("");
                    // The loop replaces the entry only when mCurrentPosition is inside datas, so
                    // an index past the end leaves the list unchanged.
                    for (int i = 0; i < datas.size(); i++) {
                        if (i == mCurrentPosition) {
                            datas.remove(i);
                            datas.add(i, mediaBean);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    mAdapter.notifyItemRangeChanged(mCurrentPosition, datas.size() - mCurrentPosition);
                    // A one-element list, so the success callback pairs its single URL with this
                    // file.
                    files = new ArrayList<File>(Collections.singletonList(new File(path)));
                    UploadPicture(files);
                }
            }
        }
    };

    /**
     * Sends all files under the "file" field, tagged with the activity so onDestroy cancels the
     * request.
     */
    private void UploadPicture(List<File> files) {
        OkGo.post(NetConstant.UploadImageslist)
                .tag(this)
                .addFileParams("file", files)
                .execute(new UploadPictureCallback());
    }

    private class UploadPictureCallback extends UJsonCallback<UpLoadPhotoesModel> {

        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            LogUtils.e("onBefore");
            // Each picture upload clears the cancel flag and sets Uploadtag to 0 so the cancel
            // button leaves the video uploader alone.
            isCancel = false;
            Uploadtag = 0;
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        public void onSuccess(UpLoadPhotoesModel upLoadPhotoesModel, Call call, Response response) {
            progressDialog.dismiss();
            List<UpLoadPhotoesModel.DataBean> data = upLoadPhotoesModel.data;
            datas.size();
            // A cancelled upload drops every URL. Otherwise each URL is paired with the local file
            // at the same index for its path and size, so the server must return them in upload
            // order.
            if (!isCancel) {
                for (int i = 0; i < data.size(); i++) {
                    mediaBean = new MediaBean();
                    mediaBean.setType(TYPE_PICTURE);
                    path = files.get(i).getPath();
                    String wh = getWH(path);
                    mediaBean.setWh(wh);
                    mediaBean.setOrderid(datas.size());
                    mediaBean.setDir(path);
                    mediaBean.setValue(data.get(i).url);
                    LogUtils.e(path + "****" + wh + "***" + data.get(i).url + "****" + datas.size());
                    // In single-replace mode every result overwrites the block at mCurrentPosition
                    // and the picture count stays the same; otherwise each one is appended and
                    // counted.
                    if (selectMode == 2) {
                        datas.set(mCurrentPosition, mediaBean);
                        continue;
                    }
                    datas.add(mediaBean);
                    postImgNum++;
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            super.upProgress(currentSize, totalSize, progress, networkSpeed);
            Formatter.formatFileSize(getApplicationContext(), currentSize);
            Formatter.formatFileSize(getApplicationContext(), totalSize);
            Formatter.formatFileSize(getApplicationContext(), networkSpeed);
            // Same rounding as the other progress handlers: 0.25 becomes 25.0, and the dialog is
            // set to 24.
            float percent = Math.round(progress * 10000) * 1.0f / 100;
            progressDialog.setProgress((int) percent-1);
            LogUtils.e(totalSize + "***" + progress + "****" + currentSize + "***" + networkSpeed);
        }
    }

    /**
     * Decodes only the image bounds, without loading pixels, and returns width and height joined
     * by "×", e.g. "1080×1920".
     */
    public String getWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 不加载图片到内存，仅获取图片信息
        BitmapFactory.decodeFile(path, options);
        return options.outWidth + "×" + options.outHeight;
    }

    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {

        @Override
        public void onSwiped(int adapterPosition) {
        }

        // Each drag step swaps two neighbouring entries in datas and moves the row; returning true
        // accepts the move. Swipes do nothing.
        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            if (datas != null) {
                Collections.swap(datas, srcPosition, targetPosition);
                //更新UI
                mAdapter.notifyItemMoved(srcPosition, targetPosition);
                for (int i = 0; i < datas.size(); i++) {
                    LogUtils.e(datas.get(i).getValue());
                }
            }
            return true;
        }
    };

    /**
     * Sends the cropped cover as a single "file" field; UploadCoverimgCallback stores the returned
     * URL.
     */
    private void getCoverimgUrl(String path) {
        OkGo.post(NetConstant.UploadPostCoverimg)
                .params("file", new File(path)).execute(new UploadCoverimgCallback());
    }

    private class UploadCoverimgCallback extends UJsonCallback<BaseResponse<UploadCoverimgModel>> {


        @Override
        public void onBefore(BaseRequest request) {
            progressDialog.setProgress(0);
            progressDialog.show();
            isCancel = false;
            Uploadtag = 0;
            super.onBefore(request);
        }

        @Override
        public void onSuccess(BaseResponse<UploadCoverimgModel> uploadCoverimgModelBaseResponse, Call call, Response response) {

            // Code 500 toasts that the server is busy; code 200 stores the compressed image URL
            // unless cancelled; any other code leaves coverimg as it was.
            int code = uploadCoverimgModelBaseResponse.code;
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (code == 500) {
                ToastUtils.showShort(NewPostActivity.this, "服务器繁忙，请稍后重新上传");
            } else if (code == 200) {
                if (!isCancel) {
                    coverimg = uploadCoverimgModelBaseResponse.data.compressmap.compressmap;
                }
            }
            LogUtils.e(coverimg);
        }

        @Override
        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            super.upProgress(currentSize, totalSize, progress, networkSpeed);
            float percent = Math.round(progress * 10000) * 1.0f / 100;
            progressDialog.setProgress((int) percent-1);
        }

        @Override
        public void onAfter(BaseResponse<UploadCoverimgModel> uploadCoverimgModelBaseResponse, Exception e) {
            super.onAfter(uploadCoverimgModelBaseResponse, e);
        }
    }

    /**
     * Returns 0 for a null or missing file, otherwise the byte count the stream reports as
     * available; open or close errors go to the caller's catch.
     */
    public static long getFileSize(File file) throws Exception //取得文件大小
    {
        long size = 0;
        if (file == null) {
            return 0;
        }
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 6 && data != null) {
            selectMedia = (List<LocalMedia>) data.getSerializableExtra("select_result");
            if (selectMedia != null) {
            }
        }
        // Request code 200 is the cover picker: the first selected image is shown, the add buttons
        // are swapped for the change button, and the file is uploaded.
        if (data != null && requestCode == 200) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            String path = images.get(0).path;
            LoadImage.LoadImageContext(new File(path), NewPostActivity.this, ivCoverimg, null);
            addCoverimgBt.setVisibility(View.GONE);
            tvSetCoverimg.setVisibility(View.GONE);
            btChangeCoverimg.setVisibility(View.VISIBLE);
            getCoverimgUrl(path);
        }
    }

    @Override
    public void onBackPressed() {
        // After a publish attempt postcontent is set, so back asks for confirmation; before that,
        // the default back handling runs.
        if (postcontent != null) {
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery and cancels the OkGo requests tagged with this activity, which
        // are the picture uploads.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }
}
