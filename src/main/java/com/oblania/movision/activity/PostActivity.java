/*
 * Composes and publishes a post to a circle: a title, a rich-text body, a required cover image and
 * an optional video. onCreate reads circleid from the intent and userid from SPUtils, then sets up
 * the image picker, the video picker options, one shared ProgressDialog and the VOD upload client.
 * Body images picked with request 100 are each uploaded to NetConstant.UploadImages, and their
 * returned URLs are inserted into richEditor. The cover picked with request 200 is kept as a local
 * path. A picked video goes through a size check, then getVideoAddress, VideoAddressCallback and
 * startUpload, and the upload callback sets hasVideo. The publish button checks title, postcontent
 * and isChosen, then sends either a plain post (type 0) or a video post (type 1 with vid) to
 * NetConstant.ReleasePost.
 */
package com.oblania.movision.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.oblania.movision.bean.UploadPictureModel;
import com.oblania.movision.bean.VideoAddressModel;
import com.oblania.movision.callback.UJsonCallback;
import com.oblania.movision.callback.XtypeCallback;
import com.oblania.movision.interf.GlideImageLoader;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.SPUtils;
import com.oblania.movision.utils.ToastUtils;
import com.oblania.movision.utils.UIUtils;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.Call;
import okhttp3.Response;
import com.oblania.movision.constant.NetConstant;

public class PostActivity extends BaseActivity {
    private static final int COMPRESS_REQUEST_CODE = 2048;
    private static final int REQUEST_CODE = 1024;
    @BindView(R.id.header_left)
    ImageView headerLeft;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right)
    TextView headerRight;
    /**
     * Its selected state is set once a cover has been picked in onActivityResult.
     */
    @BindView(R.id.iv_coverimg)
    Button ivCoverimg;
    @BindView(R.id.ll_topbanner)
    LinearLayout llTopbanner;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.richEditor)
    RichEditor richEditor;
    /**
     * Marked selected when the video upload finishes, either in onUploadSucceed or when progress
     * reaches the total.
     */
    @BindView(R.id.iv_video)
    Button ivVideo;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    /**
     * 发帖类型 0:非视频，1：视频;
     */
    private int type;
    /**
     * 当前发帖的类型ID
     */
    private int circleid;
    /**
     * 发帖的标题内容
     */
    private String title;
    /**
     * 发帖的时候的用户id
     */
    private String userid;
    /**
     *插入图片的集合
     */
    private ArrayList<ImageItem> images;
    /**
     * 是否选择了封面
     */
    private boolean isChosen = false;
    /**
     * 封面的集合
     */
    private ArrayList<ImageItem> covingimage;
    /**
     * 封面图片的路径
     */
    private String coveringPath;
    /**
     * 进度条
     */
    private ProgressDialog dialog;
    /**
     * 屏幕的宽度
     */
    private int width;

    /**
     * Receives the result of the video picker opened from the ll_video click.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The list overload only keeps the selection; the upload flow starts from the
            // single-media overload below.
            selectMedia = resultList;
            LocalMedia media = resultList.get(0);
            media.getPath();

        }

        @Override
        public void onSelectSuccess(LocalMedia media) {
            path = media.getPath();
            LogUtils.e(path);
            media.getDuration();
            File file = new File(path.toString());
            try {
                fileSize = getFileSize(file);
                if (fileSize >= 1024 * 512 * 1000) {
                    ToastUtils.showShort(PostActivity.this, "文件过大，请重新选择文件");
                } else {
                    filename = path.substring(path.lastIndexOf("/") + 1, path.length());
                    LogUtils.e(filename);
                    getVideoAddress();
                }
                LogUtils.e("" + fileSize);//文件大小 单位：B;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 上传视频对应的视频ID
     */
    private String vid;

    /**
     * 获取文件大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFileSize(File f) throws Exception {
        // Returns 0 for a null or missing file; otherwise the size is what
        // FileInputStream.available() reports for the opened file.
        long size = 0;
        if (f == null)
            return size;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                // The finally block closes the stream even if available() throws.
                fis.close();
            }
        }
        return size;
    }

    private String accessKeyId;
    private String accessKeySecret;
    private String filename;

    //是否选择视频的标致
    private boolean hasVideo = false;

    /**
     * Mirrors the rich editor's content through the text-change listener; it stays null until the
     * body is first edited, and the publish check treats null as empty.
     */
    private String postcontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        OSSLog.enableLog();
        Intent intent = getIntent();
        // The caller must put an int "circleid" extra; a missing extras bundle or a non-integer
        // value fails here before anything is set up.
        circleid = (int) intent.getExtras().get("circleid");
        // Falls back to an empty string when no userid is stored.
        userid = (String) SPUtils.get(this, "userid", "");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen width becomes the crop-frame width for the cover picker.
        width = wm.getDefaultDisplay().getWidth();
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        initDialog(this);
        // Per its inline notes, these options open the picker for a single video with no camera
        // button.
        options = new FunctionOptions.Builder()
                .setType(2)//视频
                .setSelectMode(2) //单选
                .setShowCamera(false)  //是否显示拍照按钮
                .setCustomQQ_theme(0)  //设置主题样式
                .create();

        initView();
        // Must run before any video is picked, because startUpload uses the uploader and callback
        // created here.
        initUpload();
    }

    private void initUpload() {
        uploader = new VODUploadClientImpl(getApplicationContext());
        // The callbacks report the upload of the single file queued by startUpload.
        callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                ToastUtils.showShort(PostActivity.this, "成功");
                // hasVideo becomes true only here or at the end of onUploadProgress, which makes
                // the next publish a type 1 post.
                hasVideo = true;
                if (!ivVideo.isSelected()) {
                    ivVideo.setSelected(true);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                LogUtils.e("onUploadSucceed" + hasVideo);
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logE("onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                ToastUtils.showShort(PostActivity.this, "失败");

            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {

                LogUtils.e("uploadedSize=" + uploadedSize);
                LogUtils.e("totalSize=" + totalSize);
                // Integer percentage: 256 of 1024 bytes gives 25600 / 1024 = "25%".
                progress = uploadedSize * 100 / totalSize + "%";
                LogUtils.e("progress=" + progress);
                // Reaching the total is treated the same as onUploadSucceed, setting the flag and
                // dismissing the dialog.
                if (totalSize == uploadedSize) {
                    hasVideo = true;
                    if (!ivVideo.isSelected()) {
                        ivVideo.setSelected(true);
                    }
                    LogUtils.e("完成");
                    dialog.dismiss();
                }
            }

            @Override
            public void onUploadTokenExpired() {

            }

            @Override
            public void onUploadRetry(String code, String message) {
            }

            @Override
            public void onUploadRetryResume() {
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // In VOD mode the server-issued auth and address are attached to the starting file
                // before bytes flow, and the dialog covers the upload; otherwise the start is only
                // logged.
                if (isVodMode()) {
                    uploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress);
                    dialog.show();
                }
                OSSLog.logD("file path:" + info.getFilePath() + ", endpoint: " + info.getEndpoint()
                        + ", bucket:" + info.getBucket() + ", object:" + info.getObject() + ", status:" + info.getStatus());
            }
        };
    }

    private String progress;

    private boolean isVodMode() {
        // True only when VideoAddressCallback has stored a non-empty uploadAuth.
        return uploadAuth != null && uploadAuth.length() > 0;
    }

    private VODUploadClient uploader;
    private VODUploadCallback callback;

    private String endpoint = "http://oss-cn-hangzhou.aliyuncs.com";  // OSS外网endpoint
    private String uploadAuth;
    private String uploadAddress;
    private String path;
    private long fileSize;
    private ArrayList<ImageItem> covering;

    private void initDialog(Activity activity) {
        // A single spinner dialog that touching outside cannot dismiss; the upload callbacks,
        // PostCallback and UploadPictureCallback all show and hide this same instance.
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在上传");
    }

    @OnClick({R.id.header_left, R.id.header_right, R.id.et_title, R.id.ll_topbanner, R.id.ll_video})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;
            case R.id.header_right:
                // Each missing field gets its own toast. The two conditions below send a request
                // only when title, content and cover are all present, and hasVideo picks exactly
                // one of them. For example, with a title and cover but an empty body, only the
                // "content" toast appears and nothing is sent.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtils.showShort(this, "标题不能为空");
                }
                if (TextUtils.isEmpty(postcontent)) {
                    ToastUtils.showShort(this, "内容不能为空");
                }
                if (!isChosen) {
                    ToastUtils.showShort(this, "请选择封面");
                }
                //非视频  配图才发帖的时候没有视频
                if (!TextUtils.isEmpty(etTitle.getText().toString()) && !TextUtils.isEmpty(postcontent) && isChosen && !hasVideo) {
                    //发帖类型 0:非视频，1：视频;
                    type = 0;
                    sendPostRequest();
                }
                //有视频的发帖
                if (!TextUtils.isEmpty(etTitle.getText().toString()) && !TextUtils.isEmpty(postcontent) && isChosen && hasVideo) {
                    type = 1;
                    sendPostVideoRequest();
                }
                break;
            case R.id.et_title:
                LogUtils.e("etTitle");
                // Restores the focusability that the ll_video click removes.
                etTitle.setFocusable(true);
                break;
            case R.id.ll_video:
                //设置标题和内容的输入框是不可点和编辑的;
                etTitle.setFocusable(false);
                richEditor.setFocusable(false);
                // A previously picked path is cleared before the picker reopens.
                if (path != null) {
                    ToastUtils.showShort(this, "已有一个视频，点击替换");
                    path = "";
                }
                // The title is required first because getVideoAddress sends it as the video title.
                if (TextUtils.isEmpty(etTitle.getText().toString())) {
                    ToastUtils.showShort(PostActivity.this, "请先输入标题！");
                    return;
                } else {
                    PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
                }
                break;
            case R.id.ll_topbanner:
                // Configures the picker for one image with a rectangular crop of screen width by
                // 220dp, saved at 375 by 220dp; the result comes back with request code 200.
                ImagePicker covingimagePicker = ImagePicker.getInstance();
                covingimagePicker.setImageLoader(new GlideImageLoader());  //设置图片加载器
                covingimagePicker.setMultiMode(false);
                covingimagePicker.setCrop(true);                            //允许裁剪（单选才有效）
                covingimagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                covingimagePicker.setFocusHeight(UIUtils.dp2px(this, 220));   //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                covingimagePicker.setFocusWidth(width);         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                covingimagePicker.setOutPutX(UIUtils.dp2px(this, 375));         //保存文件的宽度。单位像素
                covingimagePicker.setOutPutY(UIUtils.dp2px(this, 220));         //保存文件的高度。单位像素
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, 200);
                break;
        }
    }

    private VodInfo getVodInfo() {
        // Upload settings that startUpload attaches to the queued video file.
        VodInfo vodInfo = new VodInfo();
        vodInfo.setIsProcess(true);
        vodInfo.setIsShowWaterMark(false);
        vodInfo.setPriority(7);
        return vodInfo;
    }

    /**
     * 获取上传视频的地址和凭证
     */
    private void getVideoAddress() {
        LogUtils.e(filename + "*****" + title + "*********" + fileSize);
        // Sends the file name, current title text and size; VideoAddressCallback handles the reply
        // and starts the upload.
        OkGo.post(NetConstant.GetVideoAddress)
                .params("fileName", filename)//文件名称
                .params("title", etTitle.getText().toString())//文件标题
                .params("filesize", fileSize)//文件大小
                .execute(new VideoAddressCallback());
    }

    /**
     * 发不带视频的帖子
     */
    private void sendPostRequest() {
        LogUtils.e(type + "***" + circleid + "***" + title + "****" + coveringPath + "***" + postcontent + "****" + title);
        // Multipart request carrying the cover file; reaching here needs isChosen, which is only
        // set together with coveringPath.
        OkGo.post(NetConstant.ReleasePost)
                .params("userid", userid)
                .params("type", type)
                .params("circleid", circleid)
                .params("title", etTitle.getText().toString())
                .params("postcontent", postcontent)
                .params("isactive", 0)
                .params("coverimg", new File(coveringPath))
                .execute(new PostCallback());
    }

    /**
     * 发视频帖子
     */
    private void sendPostVideoRequest() {
        //发帖的类型    0:非视频，1：视频
        LogUtils.e(type + "***" + circleid + "***" + "title=" + etTitle.getText().toString() + "****" + coveringPath + "postcontent=" + postcontent + "*****vid=" + vid);
        // Same request as sendPostRequest plus the vid stored by VideoAddressCallback, which ties
        // the post to the uploaded video.
        OkGo.post(NetConstant.ReleasePost)
                .params("userid", userid)
                .params("type", type)
                .params("circleid", circleid)
                .params("title", etTitle.getText().toString())
                .params("postcontent", postcontent)
                .params("isactive", 0)
                .params("coverimg", new File(coveringPath))
                .params("vid", vid)
                .execute(new PostCallback());
    }

    private void startUpload() {
        // Called only after the credentials arrive, so onUploadStarted can find uploadAuth set and
        // attach it to the file at path.
        uploader.init(callback);
        uploader.addFile(path, getVodInfo());
        uploader.start();
    }

    private FunctionOptions options;
    private ImagePicker imagePicker;
    /**
     * 当前选择的视频集合
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    private void initView() {
        headerLeft.setImageResource(R.drawable.backwhite);
        headerName.setText("发帖");
        headerRight.setText("发表");
        // Captured once while the field is still unedited; the requests read etTitle directly
        // instead.
        title = etTitle.getText().toString();
        //富文本编辑器的样式
        richEditor.setEditorHeight(200);
        richEditor.setEditorFontSize(14);
        richEditor.setEditorFontColor(Color.BLACK);
        //添加图片
        llPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Body images allow multiple selection, unlike the single cropped cover; results
                // return with request code 100.
                imagePicker.setMultiMode(true);  //封面是单选裁剪，配图是多选
                Intent intent = new Intent(PostActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 100);
            }

        });

        richEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                postcontent = text;
                LogUtils.e(text);
            }
        });
        richEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the focusability removed when the video picker is opened.
                richEditor.setFocusable(true);
            }
        });
    }

    /**
     * 选择添加图片和封面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked; a cancelled picker is skipped only when it returns no data.
        if (data != null && requestCode == 100) {
            images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            LogUtils.e(images.size() + "");
            // Each image is uploaded as its own request, and each success inserts its URL
            // separately, so insertion order follows response arrival and can differ from
            // selection order.
            for (int i = 0; i < images.size(); i++) {
                LogUtils.e(images.get(i).path);
                OkGo.post(NetConstant.UploadImages)
                        .params("file", new File(images.get(i).path))
                        .execute(new UploadPictureCallback());
            }
        }
        if (data != null && requestCode == 200) {
            covingimage = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // Only the first returned item is used as the cover; isChosen is set alongside the
            // path so the publish check can rely on coveringPath.
            coveringPath = covingimage.get(0).path;
            ivCoverimg.setSelected(true);
            isChosen = true;
            LogUtils.e(coveringPath);
        }

    }

    /**
     * 获取上传视频地址的网络请求
     */
    private class VideoAddressCallback extends UJsonCallback<BaseResponse<VideoAddressModel>> {
        @Override
        public void onSuccess(BaseResponse<VideoAddressModel> videoAddressModelBaseResponse, Call call, Response response) {
            // These values are read later: vid by sendPostVideoRequest, and uploadAuth and
            // uploadAddress by onUploadStarted through isVodMode.
            vid = videoAddressModelBaseResponse.data.videoid;//视频的ID
            uploadAddress = videoAddressModelBaseResponse.data.UploadAddress;//视频的上传地址
            uploadAuth = videoAddressModelBaseResponse.data.UploadAuth;//视频的上传凭证
            accessKeyId = videoAddressModelBaseResponse.data.accessKeyId;
            accessKeySecret = videoAddressModelBaseResponse.data.accessKeySecret;
            LogUtils.e(vid);
            // The upload starts only once the credentials are stored.
            startUpload();
        }
    }


    /**
     * 是否使用透明状态栏
     */
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    //发帖的网络请求
    private class PostCallback extends XtypeCallback<BaseResponse<BaseModel>> {
        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // Shows the shared dialog for the publish request unless another request already has
            // it open.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            } else {
                LogUtils.e("没有数据");
            }
        }

        @Override
        public void onSuccess(BaseResponse<BaseModel> baseModelBaseResponse, Call call, Response response) {
            int code = baseModelBaseResponse.code;
            LogUtils.e(code + "");
            // Only code 200 shows a message; any other code gives no feedback beyond the log.
            if (code == 200) {
                ToastUtils.showShort(PostActivity.this, "发帖成功");
            }

        }

        @Override
        public void onAfter(BaseResponse<BaseModel> baseModelBaseResponse, Exception e) {
            super.onAfter(baseModelBaseResponse, e);
            // Runs after success or failure, so the dialog is always dismissed when the request
            // ends.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    //上传图片的网络请求
    private class UploadPictureCallback extends UJsonCallback<BaseResponse<UploadPictureModel>> {
        @Override
        public void onBefore(BaseRequest request) {
            super.onBefore(request);
            // All image uploads share one dialog: the first request shows it, and later ones only
            // log.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            } else {
                LogUtils.e("没有数据");
            }
        }

        @Override
        public void onSuccess(BaseResponse<UploadPictureModel> uploadPictureModelBaseResponse, Call call, Response response) {
            String url = uploadPictureModelBaseResponse.data.url;
            // Inserts the server URL of the uploaded image at the editor's position, which also
            // triggers the text-change listener that updates postcontent.
            richEditor.insertImage(url, "image");
            LogUtils.e(url);
        }

        @Override
        public void onAfter(BaseResponse<UploadPictureModel> uploadPictureModelBaseResponse, Exception e) {
            super.onAfter(uploadPictureModelBaseResponse, e);
            // The first image upload to finish dismisses the shared dialog even if other uploads
            // are still running.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
