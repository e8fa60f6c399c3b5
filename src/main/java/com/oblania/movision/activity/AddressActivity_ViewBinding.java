/*
 * Wires an AddressActivity to views found inside a source view. It stores the back icon, the title
 * text and the "add new address" layout into the activity's fields. Clicks on the icon and on the
 * layout both go to the activity's single OnClick method through debouncing listeners. unbind
 * undoes this and can succeed only once per binding.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept here as well as in the activity's fields so that unbind can still detach
   * their listeners after it has nulled those fields.
   */
  private View headerLeftIconView;

  private View addNewAddressView;

  @UiThread
  public AddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.header_left_icon, "field 'headerLeftIcon' and method 'OnClick'");
    target.headerLeftIcon = Utils.castView(view, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    headerLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_new_address, "field 'addNewAddress' and method 'OnClick'");
    target.addNewAddress = Utils.castView(view, R.id.add_new_address, "field 'addNewAddress'", LinearLayout.class);
    addNewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerName = null;
    target.addNewAddress = null;

    headerLeftIconView.setOnClickListener(null);
    headerLeftIconView = null;
    addNewAddressView.setOnClickListener(null);
    addNewAddressView = null;

    this.target = null;
  }
}
