/*
 * Connects a FeedbackActivity to its layout: it fills the target's header and feedback fields from
 * the source view and sends clicks on the two header containers to the target's OnClick. The
 * constructor looks up each view by id and casts it. It keeps the two clickable views in its own
 * fields so that unbind can detach their listeners after the target's fields are nulled. unbind
 * works once; a second call throws because target has already been cleared.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  /**
   * Stays set until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept apart from target.headerLeft so that unbind can still reach the view after that field is
   * nulled.
   */
  private View headerLeftView;

  private View headerRightView;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup fails at once if the layout lacks the id, so no bound field is left null.
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    View view;
    // One lookup serves both the field cast and the click listener; the description names both
    // uses for the error message.
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    headerLeftView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession before
    // forwarding to OnClick.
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
    target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
    target.feedbackMail = Utils.findRequiredViewAsType(source, R.id.feedback_mail, "field 'feedbackMail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard stops a second unbind from dereferencing the view fields that were nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeftIcon = null;
    target.headerLeft = null;
    target.headerName = null;
    target.headerRightText = null;
    target.headerRight = null;
    target.feedbackContent = null;
    target.feedbackMail = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // target.
    headerLeftView.setOnClickListener(null);
    headerLeftView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;

    // Cleared last, so a repeated call trips the guard above.
    this.target = null;
  }
}
