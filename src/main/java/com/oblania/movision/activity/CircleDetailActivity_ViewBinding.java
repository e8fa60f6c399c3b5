/*
 * Fills CircleDetailActivity's list and its two floating action buttons from the layout. The list
 * is an XRecyclerView. No click handling is bound. unbind clears the three fields and the target,
 * and throws if repeated.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblania.movision.R;

public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field is assigned an XRecyclerView, so the recycler_view id in this layout must be that
    // widget or the cast fails.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    target.flyShang = Utils.findRequiredViewAsType(source, R.id.fly_shang, "field 'flyShang'", FloatingActionButton.class);
    target.postButton = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'postButton'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.flyShang = null;
    target.postButton = null;

    this.target = null;
  }
}
