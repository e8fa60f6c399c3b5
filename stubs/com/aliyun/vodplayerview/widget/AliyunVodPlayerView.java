// Stand-in for the Aliyun VOD player view (not served by any registry). The player service is not
// rebuilt; this is a FrameLayout holding a VideoView, the cover picture (loaded with Glide) and the
// title over it. setAuthInfo(vid, playAuth) takes playAuth as the address of the video (an http(s)
// URL or a file path: the stand-in server answers video/get_video_play_auth with the URL it serves
// the upload at). start() (or a tap on the cover) hides the cover and plays.
// The host calls onResume / onStop / onDestroy from its own lifecycle: onStop pauses and onResume
// goes on playing if it was playing; onDestroy stops and lets go of the video.
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

public class AliyunVodPlayerView extends FrameLayout {
    private final VideoView videoView;
    private final ImageView coverView;
    private final TextView titleView;
    private boolean playingBeforeStop;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(24, 24, 24, 24);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCoverUri(String uri) {
        Glide.with(getContext()).load(uri).into(coverView);
    }

    public void setAuthInfo(String vid, String playAuth) {
        videoView.setVideoURI(Uri.parse(playAuth));
    }

    public void start() {
        coverView.setVisibility(GONE);
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void onResume() {
        if (playingBeforeStop) {
            playingBeforeStop = false;
            videoView.start();
        }
    }

    public void onStop() {
        playingBeforeStop = videoView.isPlaying();
        videoView.pause();
    }

    public void onDestroy() {
        playingBeforeStop = false;
        videoView.stopPlayback();
    }
}
