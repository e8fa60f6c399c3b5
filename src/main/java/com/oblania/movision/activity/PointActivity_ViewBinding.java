/*
 * Fills PointActivity's view fields with views found by id in a source view and wires the two
 * header areas to target.OnClick. The constructor sets each field in one pass, and Utils raises an
 * error when a required view is missing or has the wrong type. unbind undoes this: it nulls the
 * same fields, removes the click listeners through the views kept here and clears target, so
 * calling it a second time throws IllegalStateException.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;
import com.oblania.movision.widget.SmartListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PointActivity_ViewBinding<T extends PointActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable header views are kept so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View headerLeftView;

  private View headerRightView;

  @UiThread
  public PointActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.background_iv, "field 'backgroundIv'", ImageView.class);
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    // The raw view is fetched first because it is needed both for the typed field and for
    // attaching the listener; the description names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    headerLeftView = view;
    // DebouncingOnClickListener debounces repeated taps before forwarding the click to OnClick.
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
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.userPicture = Utils.findRequiredViewAsType(source, R.id.user_picture, "field 'userPicture'", CircleImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.userPoint = Utils.findRequiredViewAsType(source, R.id.user_point, "field 'userPoint'", TextView.class);
    target.iconJf = Utils.findRequiredViewAsType(source, R.id.icon_jf, "field 'iconJf'", ImageView.class);
    target.userSignTv = Utils.findRequiredViewAsType(source, R.id.user_sign_tv, "field 'userSignTv'", TextView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", LinearLayout.class);
    target.newTasksListView = Utils.findRequiredViewAsType(source, R.id.new_tasks_list_view, "field 'newTasksListView'", SmartListView.class);
    target.dailyTasksListView = Utils.findRequiredViewAsType(source, R.id.daily_tasks_list_view, "field 'dailyTasksListView'", SmartListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so null here means the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundIv = null;
    target.headerLeftIcon = null;
    target.headerLeft = null;
    target.headerName = null;
    target.headerRightText = null;
    target.headerRight = null;
    target.userPicture = null;
    target.userNickname = null;
    target.userPoint = null;
    target.iconJf = null;
    target.userSignTv = null;
    target.userSign = null;
    target.newTasksListView = null;
    target.dailyTasksListView = null;

    // Removing the listeners drops their references to the target, since each listener calls
    // target.OnClick.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;

    this.target = null;
  }
}
