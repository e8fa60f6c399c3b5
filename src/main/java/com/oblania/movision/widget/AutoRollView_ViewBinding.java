/*
 * Wires four views of the inflated source into the target's fields and clears them again. unbind
 * nulls every field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.oblania.movision.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class AutoRollView_ViewBinding<T extends AutoRollView> implements Unbinder {
  protected T target;

  @UiThread
  public AutoRollView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the source or the view has another class, and
    // the quoted field name goes into that error message.
    target.viewpagerContent = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewpagerContent'", TextView.class);
    target.viewpagerSubcontent = Utils.findRequiredViewAsType(source, R.id.viewpager_subcontent, "field 'viewpagerSubcontent'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.viewpagerll = Utils.findRequiredViewAsType(source, R.id.viewpager_ll, "field 'viewpagerll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpagerContent = null;
    target.viewpagerSubcontent = null;
    target.viewpager = null;
    target.viewpagerll = null;

    this.target = null;
  }
}
