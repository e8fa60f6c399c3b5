/*
 * Binds a BasePager's list view from its layout and clears it again; the constructor sets the
 * target's field, and unbind nulls it once.
 */
package com.oblania.movision.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class BasePager_ViewBinding<T extends BasePager> implements Unbinder {
  protected T target;

  @UiThread
  public BasePager_ViewBinding(T target, View source) {
    this.target = target;

    target.basepagerListview = Utils.findRequiredViewAsType(source, R.id.basepager_listview, "field 'basepagerListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.basepagerListview = null;

    this.target = null;
  }
}
