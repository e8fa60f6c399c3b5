/*
 * Looks up the header, background image and apply button of ApplyIntroduceActivity's layout and
 * stores them in the activity's fields. No listeners are attached. unbind nulls every field and
 * the stored target, so the activity stops holding the views.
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
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class ApplyIntroduceActivity_ViewBinding<T extends ApplyIntroduceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplyIntroduceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // the given class. The same holds for each of the following lookups.
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.applyBt = Utils.findRequiredViewAsType(source, R.id.apply_bt, "field 'applyBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerName = null;
    target.headerRightIcon = null;
    target.header = null;
    target.background = null;
    target.applyBt = null;

    this.target = null;
  }
}
