/*
 * Shows the activity_sayhi layout and adds no views, fields or logic beyond BaseActivity.
 */
package com.oblania.movision.activity;

import android.os.Bundle;

import com.oblania.movision.R;

public class SayHiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sayhi);
    }
}
