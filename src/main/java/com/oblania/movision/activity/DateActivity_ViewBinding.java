/*
 * Binds DateActivity's back container, date text and RecyclerView into the activity's fields with
 * no listeners. unbind clears the three fields and the target and may be called only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class DateActivity_ViewBinding<T extends DateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.dateBack = Utils.findRequiredViewAsType(source, R.id.date_back, "field 'dateBack'", RelativeLayout.class);
    target.dateData = Utils.findRequiredViewAsType(source, R.id.date_data, "field 'dateData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields lets the views be released with the activity's window after unbinding.
    target.dateBack = null;
    target.dateData = null;
    target.recyclerView = null;

    this.target = null;
  }
}
