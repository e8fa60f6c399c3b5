/*
 * Shows one system notification's title, content and time, read from intent extras that
 * SystemActivity fills when a row is tapped. The header's left button closes the screen.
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

import com.oblania.movision.R;

public class SystemInfoActivity extends BaseActivity {

    private String title;
    private String content;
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
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.time)
    TextView tvTime;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        // time arrives already formatted as a String and is shown as received.
        time = intent.getStringExtra("time");
        initView();
    }

    private void initView() {
        headerLeftIcon.setImageResource(R.drawable.btn_back);
        headerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemInfoActivity.this.finish();
            }
        });
        headerName.setText("详情");
        headerName.setTextColor(Color.BLACK);
        // A missing extra is null, and the view then shows no text.
        tvTitle.setText(title);
        tvContent.setText(content);
        tvTime.setText(time);
    }
}
