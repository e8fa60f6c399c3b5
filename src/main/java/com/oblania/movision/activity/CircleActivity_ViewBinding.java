/*
 * Wires a CircleActivity's header icons, title, indicator and pager fields to the views under
 * source, and routes clicks on both header icons to Onheaderclick. unbind clears those fields and
 * click listeners, and can run only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.oblania.movision.R;

public class CircleActivity_ViewBinding<T extends CircleActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View headerLeftIconView;

  private View headerRightIconView;

  @UiThread
  public CircleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout, so a
    // layout lacking the icon fails at bind time.
    view = Utils.findRequiredView(source, R.id.header_left_icon, "field 'headerBack' and method 'Onheaderclick'");
    target.headerBack = Utils.castView(view, R.id.header_left_icon, "field 'headerBack'", ImageView.class);
    headerLeftIconView = view;
    // The debouncing listener ignores further clicks until the current click's post has run, so a
    // double tap starts the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onheaderclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'headerSearch' and method 'Onheaderclick'");
    target.headerSearch = Utils.castView(view, R.id.header_right_icon, "field 'headerSearch'", ImageView.class);
    headerRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onheaderclick(p0);
      }
    });
    target.activityCircleIndicator = Utils.findRequiredViewAsType(source, R.id.activity_circle_indicator, "field 'activityCircleIndicator'", ScrollIndicatorView.class);
    target.activityCircleViewpager = Utils.findRequiredViewAsType(source, R.id.activity_circle_viewpager, "field 'activityCircleViewpager'", ViewPager.class);
    target.headername = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerBack = null;
    target.headerSearch = null;
    target.activityCircleIndicator = null;
    target.activityCircleViewpager = null;
    target.headername = null;

    // The listeners capture target, so detaching them stops the header views from keeping the
    // activity reachable.
    headerLeftIconView.setOnClickListener(null);
    headerLeftIconView = null;
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;

    this.target = null;
  }
}
