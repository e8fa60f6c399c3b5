package com.oblania.movision.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblania.movision.R;
import com.oblania.movision.manage.ActivityManager;

/**
 * 所有页面的基类：设置状态栏，并登记到ActivityManager (so that popAllActivity finishes it).
 * A screen either lays its content under a transparent status bar (translucentStatusBar() returns
 * true) or gets the status bar colour that statusBarColor() returns.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    private void initStatusBar() {
        // Window.setStatusBarColor exists from Lollipop on; older systems keep their status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucentStatusBar()) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(statusBarColor());
        }
    }

    /**
     * 状态栏颜色。Used when translucentStatusBar() is false; the default is the theme's
     * colorPrimaryDark, the colour the status bar has without this class.
     */
    protected int statusBarColor() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
        return value.data;
    }

    /**
     * 是否沉浸式状态栏。True lays the content under a transparent status bar.
     */
    protected boolean translucentStatusBar() {
        return false;
    }
}
