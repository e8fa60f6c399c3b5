/*
 * Fills AboutUsActivity's annotated view fields from the source view and attaches debounced click
 * listeners to header_left and tv_protocol, both of which forward to OnClick. unbind reverses this
 * by nulling the fields, detaching the listeners and clearing target, so it works once per
 * binding.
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

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the listener later.
   */
  private View headerLeftView;

  private View tvProtocolView;

  @UiThread
  public AboutUsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so the layout must supply every bound id.
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    headerLeftView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap on the back area calls
    // OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    // The protocol view is found once and used both for the field and for the listener, just as
    // header_left is.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'OnClick'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerLeft = null;
    target.headerName = null;
    target.headerRightText = null;
    target.headerRight = null;
    target.tvProtocol = null;
    target.versionInfo = null;

    // Detaching the listeners removes the views' references to target, whose fields were nulled
    // just above.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;

    this.target = null;
  }
}
