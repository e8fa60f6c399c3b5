/*
 * Fills AddTextActivity's annotated view fields from the source view and attaches debounced click
 * listeners to header_left and header_right, both of which lead to OnClick. unbind undoes each
 * step and clears target, so a binding can be released only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

import eightbitlab.com.blurview.BlurView;

public class AddTextActivity_ViewBinding<T extends AddTextActivity> implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind call checks for that null.
   */
  protected T target;

  /**
   * Both clickable views are kept only so that unbind can remove their listeners.
   */
  private View headerLeftView;

  private View headerRightView;

  @UiThread
  public AddTextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view is not of the stated
    // type, for example if edit_text is not an EditText.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.BlurView, "field 'mBlurView'", BlurView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'OnClick'");
    target.headerRight = Utils.castView(view, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    headerRightView = view;
    // The debounced listener passes the clicked view on, so OnClick tells the two buttons apart by
    // id.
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
    // A second unbind fails here instead of acting on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.mBlurView = null;
    target.root = null;
    target.headerLeftIcon = null;
    target.headerLeft = null;
    target.headerName = null;
    target.headerRightText = null;
    target.headerRight = null;

    // Removing the listeners drops the views' references to target, so the views no longer call
    // OnClick after unbind.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;

    this.target = null;
  }
}
