/*
 * Connects PastEventsActivity's annotated fields and click method to views in a layout. The
 * constructor looks up each required id in source, casts the view and stores it in the target. It
 * also gives the back button and the date label debounced listeners that both call target.OnClick.
 * unbind reverses this by nulling every bound field and removing both listeners, and it may run
 * only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;
import com.oblania.movision.widget.FontTextView;

public class PastEventsActivity_ViewBinding<T extends PastEventsActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners.
   */
  private View pastEventBackView;

  private View pastEventDataView;

  @UiThread
  public PastEventsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, with a message naming both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.past_event_back, "field 'pastEventBack' and method 'OnClick'");
    target.pastEventBack = Utils.castView(view, R.id.past_event_back, "field 'pastEventBack'", RelativeLayout.class);
    pastEventBackView = view;
    // DebouncingOnClickListener filters repeated taps that arrive before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.past_event_data, "field 'pastEventData' and method 'OnClick'");
    target.pastEventData = Utils.castView(view, R.id.past_event_data, "field 'pastEventData'", FontTextView.class);
    pastEventDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.firstDate = Utils.findRequiredViewAsType(source, R.id.first_date, "field 'firstDate'", FontTextView.class);
    target.todayRv = Utils.findRequiredViewAsType(source, R.id.today_rv, "field 'todayRv'", RecyclerView.class);
    target.secondDate = Utils.findRequiredViewAsType(source, R.id.second_date, "field 'secondDate'", FontTextView.class);
    target.dayagoRv = Utils.findRequiredViewAsType(source, R.id.dayago_rv, "field 'dayagoRv'", RecyclerView.class);
    target.thirdDate = Utils.findRequiredViewAsType(source, R.id.third_date, "field 'thirdDate'", FontTextView.class);
    target.twodayagoRv = Utils.findRequiredViewAsType(source, R.id.twodayago_rv, "field 'twodayagoRv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pastEventBack = null;
    target.pastEventData = null;
    target.firstDate = null;
    target.todayRv = null;
    target.secondDate = null;
    target.dayagoRv = null;
    target.thirdDate = null;
    target.twodayagoRv = null;

    pastEventBackView.setOnClickListener(null);
    pastEventBackView = null;
    pastEventDataView.setOnClickListener(null);
    pastEventDataView = null;

    this.target = null;
  }
}
