/*
 * Connects a PointRecordActivity to the views of its layout, then disconnects them on unbind. The
 * constructor finds four views by id under source and stores each in a field of the target. Clicks
 * on the left header icon go to target.OnClick. The layout must already exist when the binding is
 * built, and unbind may run only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblania.movision.R;

public class PointRecordActivity_ViewBinding<T extends PointRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener; the target's headerLeftIcon field is nulled
   * before that step, so this is the binding's remaining handle to the view.
   */
  private View view_header_left_icon;

  @UiThread
  public PointRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and reused for both the field and the listener. A missing id
    // throws, and this description appears in the exception message.
    view = Utils.findRequiredView(source, R.id.header_left_icon, "field 'headerLeftIcon' and method 'OnClick'");
    target.headerLeftIcon = Utils.castView(view, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    view_header_left_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is cleared as the last step of unbind, so a second call finds null here and
    // throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerName = null;
    target.headerRightIcon = null;
    target.recyclerView = null;

    view_header_left_icon.setOnClickListener(null);
    view_header_left_icon = null;

    this.target = null;
  }
}
