/*
 * Shows the mall search layout and nothing more: no views are bound and no request is sent.
 */
package com.oblania.movision.activity;

import android.os.Bundle;

import com.oblania.movision.R;

public class MallSearchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mallsearch);
    }
}
