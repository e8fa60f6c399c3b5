/*
 * Connects MessageActivity's bound fields to the views in a root view and routes clicks on six of
 * them (header back, header right button and the four message rows) to the activity's OnClick. The
 * constructor looks up each id with Utils.findRequiredView or findRequiredViewAsType; in
 * ButterKnife these throw if the id is missing or the view has another type, so the layout must
 * contain every id. The six clickable views are also kept in this object's own fields, so unbind
 * can detach their listeners after the activity's fields are nulled. The binding is meant to be
 * built and torn down on the UI thread.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class MessageActivity_ViewBinding<T extends MessageActivity> implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which marks this binding as spent.
   */
  protected T target;

  /**
   * Clickable views are kept here as well as on the target, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View headerRightIconView;

  private View zanView;

  private View exceptionalView;

  private View commentsView;

  private View systemView;

  private View headerLeftView;

  @UiThread
  public MessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the target's field, stored locally and
    // given a click listener.
    View view;
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    // The description string ends up in the exception message if the view is missing, naming both
    // the field and the OnClick method that need it.
    view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'headerRightIcon' and method 'OnClick'");
    target.headerRightIcon = Utils.castView(view, R.id.header_right_icon, "field 'headerRightIcon'", TextView.class);
    headerRightIconView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks until the main thread resets it,
    // so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.zanContent = Utils.findRequiredViewAsType(source, R.id.zan_content, "field 'zanContent'", TextView.class);
    target.zanTime = Utils.findRequiredViewAsType(source, R.id.zan_time, "field 'zanTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zan, "field 'zan' and method 'OnClick'");
    target.zan = Utils.castView(view, R.id.zan, "field 'zan'", RelativeLayout.class);
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.exceptionalContent = Utils.findRequiredViewAsType(source, R.id.exceptional_content, "field 'exceptionalContent'", TextView.class);
    target.exceptionalTime = Utils.findRequiredViewAsType(source, R.id.exceptional_time, "field 'exceptionalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exceptional, "field 'exceptional' and method 'OnClick'");
    target.exceptional = Utils.castView(view, R.id.exceptional, "field 'exceptional'", RelativeLayout.class);
    exceptionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.commentsContent = Utils.findRequiredViewAsType(source, R.id.comments_content, "field 'commentsContent'", TextView.class);
    target.commentsTime = Utils.findRequiredViewAsType(source, R.id.comments_time, "field 'commentsTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comments, "field 'comments' and method 'OnClick'");
    target.comments = Utils.castView(view, R.id.comments, "field 'comments'", RelativeLayout.class);
    commentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.systemContent = Utils.findRequiredViewAsType(source, R.id.system_content, "field 'systemContent'", TextView.class);
    target.systemTime = Utils.findRequiredViewAsType(source, R.id.system_time, "field 'systemTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.system, "field 'system' and method 'OnClick'");
    target.system = Utils.castView(view, R.id.system, "field 'system'", RelativeLayout.class);
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The status dots and the remaining icons and labels are only assigned, since OnClick handles
    // none of them.
    target.zanStatus = Utils.findRequiredViewAsType(source, R.id.zan_status, "field 'zanStatus'", ImageView.class);
    target.exceptionalStatus = Utils.findRequiredViewAsType(source, R.id.exceptional_status, "field 'exceptionalStatus'", ImageView.class);
    target.commentsStatus = Utils.findRequiredViewAsType(source, R.id.comments_status, "field 'commentsStatus'", ImageView.class);
    target.systemStatus = Utils.findRequiredViewAsType(source, R.id.system_status, "field 'systemStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    headerLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivComments = Utils.findRequiredViewAsType(source, R.id.iv_comments, "field 'ivComments'", ImageView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.ivSystem = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'ivSystem'", ImageView.class);
    target.tvSystem = Utils.findRequiredViewAsType(source, R.id.tv_system, "field 'tvSystem'", TextView.class);
  }

  /**
   * Reverses the constructor: nulls all 24 view fields on the activity, removes the six click
   * listeners and clears target. A second call throws IllegalStateException because target is
   * already null, so each binding can be unbound once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerName = null;
    target.headerRightIcon = null;
    target.zanContent = null;
    target.zanTime = null;
    target.zan = null;
    target.exceptionalContent = null;
    target.exceptionalTime = null;
    target.exceptional = null;
    target.commentsContent = null;
    target.commentsTime = null;
    target.comments = null;
    target.systemContent = null;
    target.systemTime = null;
    target.system = null;
    target.zanStatus = null;
    target.exceptionalStatus = null;
    target.commentsStatus = null;
    target.systemStatus = null;
    target.headerLeft = null;
    target.ivComments = null;
    target.tvComments = null;
    target.ivSystem = null;
    target.tvSystem = null;

    // Each listener is removed before its view reference is dropped; otherwise the view would keep
    // a listener that still calls into the activity.
    headerRightIconView.setOnClickListener(null);
    headerRightIconView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    exceptionalView.setOnClickListener(null);
    exceptionalView = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;

    this.target = null;
  }
}
