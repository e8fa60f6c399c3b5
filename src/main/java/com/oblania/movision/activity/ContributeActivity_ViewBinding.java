/*
 * Binds ContributeActivity's header and its three text inputs for theme, email and introduction.
 * It routes clicks on the left and right header views to the activity's OnClick. The constructor
 * wires each clickable view before moving on. unbind nulls the six fields, detaches both listeners
 * and drops the target. Calling it twice throws.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class ContributeActivity_ViewBinding<T extends ContributeActivity> implements Unbinder {
  protected T target;

  private View view_header_left;

  private View view_header_right;

  @UiThread
  public ContributeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    // In this layout header_left is cast to ImageView and header_right to TextView, unlike the
    // container types used by other screens.
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", ImageView.class);
    view_header_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // headerCenter is only bound, with no listener.
    target.headerCenter = Utils.findRequiredViewAsType(source, R.id.header_center, "field 'headerCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'OnClick'");
    target.headerRight = Utils.castView(view, R.id.header_right, "field 'headerRight'", TextView.class);
    view_header_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etTheme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'etTheme'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeft = null;
    target.headerCenter = null;
    target.headerRight = null;
    target.etTheme = null;
    target.etEmail = null;
    target.etIntroduce = null;

    // The saved views are needed here because target.headerLeft and headerRight were already
    // nulled above. The listeners still capture the activity until they are set to null.
    view_header_left.setOnClickListener(null);
    view_header_left = null;
    view_header_right.setOnClickListener(null);
    view_header_right = null;

    this.target = null;
  }
}
