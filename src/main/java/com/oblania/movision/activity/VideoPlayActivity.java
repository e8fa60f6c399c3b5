/*
 * Creates a player view as the whole screen and fetches a play auth for the id with an OkGo POST.
 * It also forwards the activity's resume, stop and destroy to the player.
 */
package com.oblania.movision.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lzy.okgo.OkGo;
import com.oblania.movision.bean.BaseResponse;
import com.oblania.movision.bean.VideoPlayAuthModel;
import com.oblania.movision.callback.JsonCallback;
import com.oblania.movision.constant.NetConstant;
import com.oblania.movision.utils.LogUtils;
import com.oblania.movision.utils.NetUtils;
import com.oblania.movision.utils.ToastUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 视频播放：plays the video whose id comes in the Intent extra "vid". Its play auth is asked from
 * the server (video/get_video_play_auth) and handed to the player with the video's cover and
 * title; playing starts as soon as it arrives.
 */
public class VideoPlayActivity extends BaseActivity {
    /**
     * Created in onCreate before sendRequest, so the callback and the lifecycle methods find it
     * set.
     */
    private AliyunVodPlayerView mPlayerView;
    private String vid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayerView = new AliyunVodPlayerView(this);
        setContentView(mPlayerView);
        // Read once. The same value is posted to the server and later passed to setAuthInfo.
        vid = getIntent().getStringExtra("vid");
        LogUtils.e("视频" + vid);
        // This only warns; the request is still sent, and a failure then shows the load-failed
        // toast in onError.
        if (!NetUtils.isConnected(this)) {
            ToastUtils.showShort(this, "请检查您的网络");
        }
        sendRequest();
    }

    @Override
    protected int statusBarColor() {
        return Color.BLACK;
    }

    private void sendRequest() {
        OkGo.post(NetConstant.GetVideoPlayAuth)
                .params("vid", vid)
                .execute(new PlayAuthCallback());
    }

    /**
     * An inner, non-static class so it can reach mPlayerView and vid.
     */
    private class PlayAuthCallback extends JsonCallback<BaseResponse<VideoPlayAuthModel>> {

        @Override
        public void onSuccess(BaseResponse<VideoPlayAuthModel> playAuthResponse, Call call, Response response) {
            // JsonCallback sends any code other than 200 to onError, so this runs only for a 200
            // reply.
            VideoPlayAuthModel playAuth = playAuthResponse.data;
            // Without metadata, the player starts with no title or cover.
            if (playAuth.VideoMeta != null) {
                mPlayerView.setTitle(playAuth.VideoMeta.Title);
                mPlayerView.setCoverUri(playAuth.VideoMeta.CoverURL);
            }
            mPlayerView.setAuthInfo(vid, playAuth.PlayAuth);
            mPlayerView.start();
        }

        @Override
        public void onError(Call call, Response response, Exception e) {
            // super runs first so the base callback's error handling happens before the toast.
            super.onError(call, response, e);
            ToastUtils.showShort(VideoPlayActivity.this, "视频加载失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPlayerView.onStop();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity's own teardown.
        mPlayerView.onDestroy();
        super.onDestroy();
    }
}
