/*
 * Holds the state for the main screen. It binds a frame layout, a custom FragmentTabHost under the
 * platform's tabhost id, and the root layout. It also has fields for the current fragment, the
 * last back-press time, a login flag and user details, none of which are read or set here.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.oblania.movision.R;
import com.oblania.movision.widget.FragmentTabHost;

public class MainActivity extends BaseActivity {
    private boolean islogin;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(android.R.id.tabhost)
    FragmentTabHost tabhost;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    /**
     * Starts null; nothing here assigns a fragment to it.
     */
    private Fragment currentFragment = null;
    private long lastBackTime = 0;
    private Intent intent = null;
    private String userid;
    private String photo;
    private String nickname;
    private String registInfo;
    private String deviceId;
    private int level;


}
