/*
 * Binds the fragment's XRecyclerView list and an empty-state TextView from its root view. unbind
 * nulls both fields and throws if it is called a second time.
 */
package com.oblania.movision.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblania.movision.R;

public class ActiveFragment_ViewBinding<T extends ActiveFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActiveFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the layout lacks this id or the view is not
    // an XRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;

    // Clearing target is what makes a repeated unbind fail at the null check.
    this.target = null;
  }
}
