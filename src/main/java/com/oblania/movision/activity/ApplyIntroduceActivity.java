/*
 * Shows an introduction screen for applying, with a dark header, a white back icon, a background
 * image loaded from a local drawable and an apply button. The back icon closes the screen. The
 * apply button opens ApplyForVipActivity and finishes this screen, so going back from there does
 * not return here.
 */
package com.oblania.movision.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblania.movision.R;
import com.oblania.movision.glide.LoadImage;
import com.oblania.movision.utils.LogUtils;

public class ApplyIntroduceActivity extends BaseActivity {

    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.header_name)
    TextView headerName;
    @BindView(R.id.header_right_icon)
    ImageView headerRightIcon;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.apply_bt)
    Button applyBt;
    private String url = "http://203.0.113.10:8200/upload/applydavcover/banner_sqdr.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyintroduce);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        LoadImage.LoadImageContext(R.drawable.bg_vip, this, background, null);
        // parseColor accepts the "#RRGGBB" form used here; a malformed string would throw
        // IllegalArgumentException.
        header.setBackgroundColor(Color.parseColor("#333333"));
        headerLeftIcon.setImageResource(R.drawable.backwhite);
        headerName.setText("申请达人");
        headerName.setTextColor(Color.WHITE);
        // setTextSize with a single float argument is measured in scaled pixels.
        headerName.setTextSize(16);
        headerRightIcon.setVisibility(View.GONE);

        // Clicks here are wired by hand rather than through @OnClick, so ButterKnife binds only
        // the fields of this class.
        headerLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        applyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e("点击了");

                Intent intent = new Intent(ApplyIntroduceActivity.this, ApplyForVipActivity.class);
                startActivity(intent);

                // Finishing right after startActivity takes this screen off the back stack.
                finish();
            }
        });
    }
}
