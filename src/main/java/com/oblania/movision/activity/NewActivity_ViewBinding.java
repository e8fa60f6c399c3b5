/*
 * Binds NewActivity's three text tabs and its content FrameLayout into the activity's fields with
 * no click wiring. unbind clears the four fields and the target and may run only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class NewActivity_ViewBinding<T extends NewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainChoiceness = Utils.findRequiredViewAsType(source, R.id.main_choiceness, "field 'mainChoiceness'", TextView.class);
    target.mainDiscover = Utils.findRequiredViewAsType(source, R.id.main_discover, "field 'mainDiscover'", TextView.class);
    target.mainMine = Utils.findRequiredViewAsType(source, R.id.main_mine, "field 'mainMine'", TextView.class);
    // frameLayout comes from the same app id that MainActivity's binding uses, so both layouts
    // must define it.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainChoiceness = null;
    target.mainDiscover = null;
    target.mainMine = null;
    target.frameLayout = null;

    this.target = null;
  }
}
