/*
 * Connects BindAccountActivty's annotated fields and click handler to its layout. The constructor
 * finds each view by id in source and stores it in the target's field. For the five clickable
 * views it also installs a debouncing listener that calls target.OnClick and keeps the view so its
 * listener can be removed later. unbind nulls every field and listener, and a second call throws.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class BindAccountActivty_ViewBinding<T extends BindAccountActivty> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    private View phoneView;
    private View wechatView;
    private View weiboView;
    private View qqView;
    private View headerLeftView;

    /**
     * findRequiredViewAsType and findRequiredView throw if the id is missing or the view has the
     * wrong type; the quoted description names the field in that error.
     */
    @UiThread
    public BindAccountActivty_ViewBinding(final T target, View source) {
        this.target = target;

        target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
        target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
        target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", ImageView.class);
        target.bindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bindPhone'", TextView.class);
        target.bindWeichat = Utils.findRequiredViewAsType(source, R.id.bind_wechat, "field 'bindWeichat'", TextView.class);
        target.bindWeibo = Utils.findRequiredViewAsType(source, R.id.bind_weibo, "field 'bindWeibo'", TextView.class);
        target.bindQq = Utils.findRequiredViewAsType(source, R.id.bind_qq, "field 'bindQq'", TextView.class);
        target.ivPhoneEnter = Utils.findRequiredViewAsType(source, R.id.iv_phone_enter, "field 'ivPhoneEnter'", ImageView.class);
        target.ivWetchatEnter = Utils.findRequiredViewAsType(source, R.id.iv_wetchat_enter, "field 'ivWetchatEnter'", ImageView.class);
        target.ivWeiboEnter = Utils.findRequiredViewAsType(source, R.id.iv_weibo_enter, "field 'ivWeiboEnter'", ImageView.class);
        target.ivQqEnter = Utils.findRequiredViewAsType(source, R.id.iv_qq_enter, "field 'ivQqEnter'", ImageView.class);
        // Reused for each clickable id: find the view, cast it into its field, keep it, then
        // attach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.phone, "field 'rlphone' and method 'OnClick'");
        target.rlphone = Utils.castView(view, R.id.phone, "field 'rlphone'", RelativeLayout.class);
        phoneView = view;
        // The debouncing listener lets rapid repeated taps trigger OnClick once rather than
        // several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wechat, "field 'rlwechat' and method 'OnClick'");
        target.rlwechat = Utils.castView(view, R.id.wechat, "field 'rlwechat'", RelativeLayout.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.weibo, "field 'rlweibo' and method 'OnClick'");
        target.rlweibo = Utils.castView(view, R.id.weibo, "field 'rlweibo'", RelativeLayout.class);
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "field 'rlqq' and method 'OnClick'");
        target.rlqq = Utils.castView(view, R.id.qq, "field 'rlqq'", RelativeLayout.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
        target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
        headerLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Only bound as a field; no click listener is set on header_right.
        target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this guard rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.headerLeftIcon = null;
        target.headerName = null;
        target.headerRightIcon = null;
        target.bindPhone = null;
        target.bindWeichat = null;
        target.bindWeibo = null;
        target.bindQq = null;
        target.ivPhoneEnter = null;
        target.ivWetchatEnter = null;
        target.ivWeiboEnter = null;
        target.ivQqEnter = null;
        target.rlphone = null;
        target.rlwechat = null;
        target.rlweibo = null;
        target.rlqq = null;
        target.headerLeft = null;
        target.headerRight = null;

        // Removing listeners drops the reference to target held by each anonymous listener.
        phoneView.setOnClickListener(null);
        phoneView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        headerLeftView.setOnClickListener(null);
        headerLeftView = null;

        this.target = null;
    }
}
