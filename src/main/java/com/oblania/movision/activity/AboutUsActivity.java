/*
 * Shows the installed version name and a link to ProtocolActivity under a black status bar.
 * onCreate binds the views through ButterKnife before initView fills them, and OnClick handles the
 * back area and the protocol link.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblania.movision.R;
import com.oblania.movision.utils.AppUtils;
import com.oblania.movision.utils.LogUtils;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_left)
    RelativeLayout headerLeft;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_text)
    TextView headerRightText;
    @BindView(R.id.header_right)
    RelativeLayout headerRight;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.version_info)
    TextView versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must come before initView, because binding is what fills the view fields that initView
        // writes to.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected int statusBarColor(){
        // Overrides BaseActivity's status-bar colour hook so that this screen uses black.
        return Color.BLACK;
    }


    private void initView() {
        // The version is read once at creation and not refreshed while the screen is open.
        final String versionName = AppUtils.getVersionName(this);
        LogUtils.e(versionName);
        versionInfo.setText("当前版本号:   " + versionName);
        headerName.setText("关于我们");
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerRight.setVisibility(View.GONE);//隐藏右边的按钮
    }




    @OnClick({R.id.header_left, R.id.tv_protocol})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.header_left:
                finish();
                break;

            // This is the last case, so control leaves the switch after starting the screen; ids
            // other than these two do nothing.
            case R.id.tv_protocol:
                Intent intent = new Intent(this, ProtocolActivity.class);
                startActivity(intent);


        }
    }
}
