/*
 * Binds BindPhoneActivity's header, phone and check-number inputs and the send button. Clicks on
 * the send button and on both header containers are routed to the activity's single OnClick, which
 * tells them apart by the view it receives. unbind clears the fields first and then removes the
 * three listeners. It may be called only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * These three references exist only so unbind can detach the listeners. The target's own fields
   * are nulled before that step.
   */
  private View view_send_bt;

  private View view_header_left;

  private View view_header_right;

  @UiThread
  public BindPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    // headerRightIcon is cast to TextView here, so header_right_icon in this layout must be a
    // TextView or castView throws.
    target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_bt, "field 'sendBt' and method 'OnClick'");
    target.sendBt = Utils.castView(view, R.id.send_bt, "field 'sendBt'", Button.class);
    view_send_bt = view;
    // The listener keeps the final constructor parameter target, not this.target. A click after
    // unbind would still reach the activity unless the listener is removed. Rapid repeat clicks
    // are debounced, so a double tap normally calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etChecknum = Utils.findRequiredViewAsType(source, R.id.et_checknum, "field 'etChecknum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    view_header_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'OnClick'");
    target.headerRight = Utils.castView(view, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    view_header_right = view;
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
    // The local copy lets the check and the field clearing work on one value before this.target is
    // nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerName = null;
    target.headerRightIcon = null;
    target.etPhone = null;
    target.sendBt = null;
    target.etChecknum = null;
    target.headerLeft = null;
    target.headerRight = null;

    // Removing the listeners drops the listeners' hold on the activity, which nulling the target
    // fields alone does not do.
    view_send_bt.setOnClickListener(null);
    view_send_bt = null;
    view_header_left.setOnClickListener(null);
    view_header_left = null;
    view_header_right.setOnClickListener(null);
    view_header_right = null;

    this.target = null;
  }
}
