/*
 * Address screen that binds its header icon, header name and add-address row through ButterKnife
 * in onCreate. OnClick receives taps from the header icon and the add-address row.
 */
package com.oblania.movision.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblania.movision.R;

public class AddressActivity extends BaseActivity {


    @BindView(R.id.header_left_icon)
    ImageView headerLeftIcon;
    @BindView(R.id.add_new_address)
    LinearLayout addNewAddress;

    @BindView(R.id.header_name)
    TextView headerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all three bound ids, because binding throws if a required view
        // is missing.
        setContentView(R.layout.activity_adress);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.header_left_icon, R.id.add_new_address})
    public void OnClick(View view){
        switch (view.getId()){
            // Tapping the header icon closes the screen.
            case R.id.header_left_icon:
                finish();
                break;
        }
    }
}
