/*
 * Binds MainActivity's content FrameLayout, its FragmentTabHost and the root LinearLayout into the
 * activity's fields. unbind nulls all three and the target, and a repeated call throws.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;
import com.oblania.movision.widget.FragmentTabHost;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The tab host is found by the framework id android.R.id.tabhost rather than an app id. The
    // view must also be the app's FragmentTabHost for the cast to succeed.
    target.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frameLayout = null;
    target.tabhost = null;
    target.activityMain = null;

    this.target = null;
  }
}
