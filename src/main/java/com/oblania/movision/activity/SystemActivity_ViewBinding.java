/*
 * Finds seven header, list and empty-state views of a SystemActivity by id and assigns them to its
 * fields. No click handling is set up. unbind nulls the same fields. Each lookup throws, naming
 * the field, if its id is absent or the view has a different type.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblania.movision.R;

public class SystemActivity_ViewBinding<T extends SystemActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SystemActivity_ViewBinding(T target, View source) {
    // Without listeners, the target is the only state this binding keeps.
    this.target = target;

    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    target.headerLeft = Utils.findRequiredViewAsType(source, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", ImageView.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    // recyclerView must be an XRecyclerView or a subclass. emptyView is a TextView kept alongside
    // it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerLeft = null;
    target.headerName = null;
    target.headerRightIcon = null;
    target.headerRight = null;
    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
