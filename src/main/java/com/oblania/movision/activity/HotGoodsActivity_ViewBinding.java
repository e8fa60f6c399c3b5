/*
 * Fills HotGoodsActivity's header icons, title and RecyclerView from the layout without any
 * listeners. unbind clears those four fields and the target so the activity stops holding the
 * views. It throws if called again.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class HotGoodsActivity_ViewBinding<T extends HotGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", ImageView.class);
    // recycler_view is bound as a plain RecyclerView here, not the XRecyclerView used by several
    // other screens.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerName = null;
    target.headerRightIcon = null;
    target.recyclerView = null;

    this.target = null;
  }
}
