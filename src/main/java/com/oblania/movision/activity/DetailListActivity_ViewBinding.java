/*
 * Connects a DetailListActivity to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the activity's fields. It also routes clicks on the back
 * button and on the like, share, comment and support rows to the activity's single OnClick method.
 * unbind reverses this: it nulls the activity's view fields, detaches the five click listeners and
 * finally drops the target, so a binding can be released only once. The constructor runs on the UI
 * thread against an existing layout, and every lookup is required, so a missing id fails at once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class DetailListActivity_ViewBinding<T extends DetailListActivity> implements Unbinder {
  /**
   * The bound activity, set in the constructor and nulled at the end of unbind; a null value marks
   * the binding as already cleared.
   */
  protected T target;

  /**
   * Views that got click listeners are kept here so unbind can remove each listener later; the
   * four row views are stored only here, since the activity has no field for them.
   */
  private View activityEssayBackView;

  private View essayLikeLlView;

  private View essayShareLlView;

  private View essayCommentLlView;

  private View essaySupportLlView;

  @UiThread
  public DetailListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mBlurBg'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // The back button is both a field and a click source, so it is found once as a plain View,
    // then cast into the field and kept for unbinding; the description string is what the error
    // names if the id is missing.
    view = Utils.findRequiredView(source, R.id.activity_essay_back, "field 'mActivityEssayBack' and method 'OnClick'");
    target.mActivityEssayBack = Utils.castView(view, R.id.activity_essay_back, "field 'mActivityEssayBack'", ImageView.class);
    activityEssayBackView = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap reaches OnClick once; the clicked view is passed on so OnClick can tell the sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mEssayToolbar = Utils.findRequiredViewAsType(source, R.id.essay_toolbar, "field 'mEssayToolbar'", RelativeLayout.class);
    target.mEssayLikeIv = Utils.findRequiredViewAsType(source, R.id.essay_like_iv, "field 'mEssayLikeIv'", ImageView.class);
    target.mEssayLikeNum = Utils.findRequiredViewAsType(source, R.id.essay_like_num, "field 'mEssayLikeNum'", TextView.class);
    target.mEssayShareIv = Utils.findRequiredViewAsType(source, R.id.essay_share_iv, "field 'mEssayShareIv'", ImageView.class);
    target.mEssayShareNum = Utils.findRequiredViewAsType(source, R.id.essay_share_num, "field 'mEssayShareNum'", TextView.class);
    target.mEssayCommentIv = Utils.findRequiredViewAsType(source, R.id.essay_comment_iv, "field 'mEssayCommentIv'", ImageView.class);
    target.mEssayCommentNum = Utils.findRequiredViewAsType(source, R.id.essay_comment_num, "field 'mEssayCommentNum'", TextView.class);
    target.mEssaySupportIv = Utils.findRequiredViewAsType(source, R.id.essay_support_iv, "field 'mEssaySupportIv'", ImageView.class);
    target.mEssaySupportNum = Utils.findRequiredViewAsType(source, R.id.essay_support_num, "field 'mEssaySupportNum'", TextView.class);
    // The like row has no activity field, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.essay_like_ll, "method 'OnClick'");
    essayLikeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.essay_share_ll, "method 'OnClick'");
    essayShareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.essay_comment_ll, "method 'OnClick'");
    essayCommentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.essay_support_ll, "method 'OnClick'");
    essaySupportLlView = view;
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
    // A second unbind call fails here instead of dereferencing listener fields that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBlurBg = null;
    target.mRv = null;
    target.mActivityEssayBack = null;
    target.mEssayToolbar = null;
    target.mEssayLikeIv = null;
    target.mEssayLikeNum = null;
    target.mEssayShareIv = null;
    target.mEssayShareNum = null;
    target.mEssayCommentIv = null;
    target.mEssayCommentNum = null;
    target.mEssaySupportIv = null;
    target.mEssaySupportNum = null;

    // Removing the listeners stops the anonymous listeners, which capture target, from keeping the
    // activity reachable through the view tree.
    activityEssayBackView.setOnClickListener(null);
    activityEssayBackView = null;
    essayLikeLlView.setOnClickListener(null);
    essayLikeLlView = null;
    essayShareLlView.setOnClickListener(null);
    essayShareLlView = null;
    essayCommentLlView.setOnClickListener(null);
    essayCommentLlView = null;
    essaySupportLlView.setOnClickListener(null);
    essaySupportLlView = null;

    // Nulled last, so the guard above reports a cleared binding only after every field has been
    // released.
    this.target = null;
  }
}
