/*
 * Binds OrderActivity's header, indicator and pager fields. The constructor looks up each view by
 * id in the source view and stores it cast to the field's type. unbind clears those fields and the
 * stored target, so a second unbind throws.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.oblania.movision.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with the quoted field name in the message when the id is missing or the view has the
    // wrong type.
    target.header_left_icon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'header_left_icon'", ImageView.class);
    target.header_name = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'header_name'", TextView.class);
    target.header_right_icon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'header_right_icon'", ImageView.class);
    target.activityOrderIndicator = Utils.findRequiredViewAsType(source, R.id.activity_order_indicator, "field 'activityOrderIndicator'", ScrollIndicatorView.class);
    target.activityOrderViewpager = Utils.findRequiredViewAsType(source, R.id.activity_order_viewpager, "field 'activityOrderViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header_left_icon = null;
    target.header_name = null;
    target.header_right_icon = null;
    target.activityOrderIndicator = null;
    target.activityOrderViewpager = null;

    this.target = null;
  }
}
