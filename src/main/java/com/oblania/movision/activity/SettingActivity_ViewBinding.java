/*
 * Binds twelve views of a SettingActivity's layout into its fields. Seven of them get debounced
 * click listeners that all forward to target.OnClick: the user information, bind account, about,
 * feedback and logout items, the left header and the clear-cache row. The binding keeps its own
 * reference to each of those seven views so unbind can detach their listeners after nulling the
 * target's fields. The constructor needs the layout already in place, and unbind may run only
 * once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * The seven view_ fields match the seven listeners set in the constructor one for one. They are
   * read only by unbind, to clear those listeners.
   */
  private View view_user_information;

  private View view_bind_account;

  private View view_about_us;

  private View view_feedback;

  private View view_logout;

  private View view_header_left;

  private View view_clear_cache;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_information, "field 'userInformation' and method 'OnClick'");
    target.userInformation = Utils.castView(view, R.id.user_information, "field 'userInformation'", TextView.class);
    view_user_information = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_account, "field 'bindAccount' and method 'OnClick'");
    target.bindAccount = Utils.castView(view, R.id.bind_account, "field 'bindAccount'", TextView.class);
    view_bind_account = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'OnClick'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", TextView.class);
    view_about_us = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'OnClick'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", TextView.class);
    view_feedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // cacheSize only displays a value and gets no listener. Taps for cache clearing arrive through
    // the clear_cache row further down.
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'OnClick'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    view_logout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // On the header, only the headerLeft container takes clicks. headerLeftIcon, headerName and
    // both right-side views are assigned as fields only.
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    view_header_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", ImageView.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    // clearCache is bound as a RelativeLayout, so the whole row is the tap target.
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'OnClick'");
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", RelativeLayout.class);
    view_clear_cache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled on the last line of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userInformation = null;
    target.bindAccount = null;
    target.aboutUs = null;
    target.feedback = null;
    target.cacheSize = null;
    target.logout = null;
    target.headerLeftIcon = null;
    target.headerLeft = null;
    target.headerName = null;
    target.headerRightIcon = null;
    target.headerRight = null;
    target.clearCache = null;

    // Each listener is removed before its view field is nulled. This drops the captured target and
    // keeps the views from holding the activity.
    view_user_information.setOnClickListener(null);
    view_user_information = null;
    view_bind_account.setOnClickListener(null);
    view_bind_account = null;
    view_about_us.setOnClickListener(null);
    view_about_us = null;
    view_feedback.setOnClickListener(null);
    view_feedback = null;
    view_logout.setOnClickListener(null);
    view_logout = null;
    view_header_left.setOnClickListener(null);
    view_header_left = null;
    view_clear_cache.setOnClickListener(null);
    view_clear_cache = null;

    this.target = null;
  }
}
