/*
 * Finds sixteen views of a UserInfoActivity's layout by id and assigns them to its fields. These
 * include the collapsing toolbar, app bar, tabs and view pager of a coordinator layout, plus
 * profile images and texts and the header controls. No listeners are attached. unbind nulls every
 * field once, and a second call throws.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // toolbar is the support-library Toolbar, and the collapsing toolbar, tabs, app bar and
    // coordinator come from the design library. Framework widgets at these ids would fail the type
    // check and throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.userPictureImg = Utils.findRequiredViewAsType(source, R.id.user_picture_img, "field 'userPictureImg'", ImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userCollectShare = Utils.findRequiredViewAsType(source, R.id.user_collect_share, "field 'userCollectShare'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.userApply = Utils.findRequiredViewAsType(source, R.id.user_apply, "field 'userApply'", ImageView.class);
    target.userVerified = Utils.findRequiredViewAsType(source, R.id.user_verified, "field 'userVerified'", ImageView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    // headerLeft is bound as a RelativeLayout and ivBack as a separate ImageView. This binding
    // gives neither of them a click listener.
    target.headerLeft = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is set to null at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.collapsingToolbar = null;
    target.ivShare = null;
    target.userPictureImg = null;
    target.userNickname = null;
    target.userCollectShare = null;
    target.tabs = null;
    target.appbar = null;
    target.viewpager = null;
    target.coordinatorlayout = null;
    target.userApply = null;
    target.userVerified = null;
    target.userSign = null;
    target.ivBack = null;
    target.topTitle = null;
    target.headerLeft = null;

    // Cleared last, which marks the binding as used up.
    this.target = null;
  }
}
