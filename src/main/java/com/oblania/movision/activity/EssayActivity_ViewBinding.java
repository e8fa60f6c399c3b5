/*
 * Binds an EssayActivity to its layout. The constructor finds each required view by id and writes
 * it into the activity's fields, including the web view, toolbar, footer, circle progress bar and
 * the like, share, comment and support icons and counters. Six views (the back and more buttons
 * and the four action rows) also get debounced click listeners. All six forward to the activity's
 * OnClick, which must tell them apart by view id. unbind nulls every field, removes the six
 * listeners and clears the target, and may be called only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.oblania.movision.R;

public class EssayActivity_ViewBinding<T extends EssayActivity> implements Unbinder {
  /**
   * Bound activity, held until unbind; a null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of the six clickable views is kept in its own field, apart from the activity's copy, so
   * unbind can detach its listener even after the activity's fields are nulled.
   */
  private View activityEssayBackView;

  private View activityEssayMoreView;

  private View essayLikeLlView;

  private View essayShareLlView;

  private View essayCommentLlView;

  private View essaySupportLlView;

  @UiThread
  public EssayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.activityEssayWebview = Utils.findRequiredViewAsType(source, R.id.activity_essay_webview, "field 'activityEssayWebview'", WebView.class);
    // Found as a plain View so the same object can be cast into the activity field, stored for
    // unbinding and given a listener; castView fails with the given description if the view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.activity_essay_back, "field 'activityEssayBack' and method 'OnClick'");
    target.activityEssayBack = Utils.castView(view, R.id.activity_essay_back, "field 'activityEssayBack'", ImageView.class);
    activityEssayBackView = view;
    // Every listener forwards to the same OnClick; the debouncing base class ignores further taps
    // until it re-enables itself, so a double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_essay_more, "field 'activityEssayMore' and method 'OnClick'");
    target.activityEssayMore = Utils.castView(view, R.id.activity_essay_more, "field 'activityEssayMore'", ImageView.class);
    activityEssayMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Plain field lookups keep no View reference, because nothing is attached to them that unbind
    // would have to remove.
    target.essayLikeIv = Utils.findRequiredViewAsType(source, R.id.essay_like_iv, "field 'essayLikeIv'", ImageView.class);
    target.essayLikeNum = Utils.findRequiredViewAsType(source, R.id.essay_like_num, "field 'essayLikeNum'", TextView.class);
    target.essayShareIv = Utils.findRequiredViewAsType(source, R.id.essay_share_iv, "field 'essayShareIv'", ImageView.class);
    target.essayShareNum = Utils.findRequiredViewAsType(source, R.id.essay_share_num, "field 'essayShareNum'", TextView.class);
    target.essayCommentIv = Utils.findRequiredViewAsType(source, R.id.essay_comment_iv, "field 'essayCommentIv'", ImageView.class);
    target.essayCommentNum = Utils.findRequiredViewAsType(source, R.id.essay_comment_num, "field 'essayCommentNum'", TextView.class);
    target.essaySupportIv = Utils.findRequiredViewAsType(source, R.id.essay_support_iv, "field 'essaySupportIv'", ImageView.class);
    target.essaySupportNum = Utils.findRequiredViewAsType(source, R.id.essay_support_num, "field 'essaySupportNum'", TextView.class);
    target.essayToolbar = Utils.findRequiredViewAsType(source, R.id.essay_toolbar, "field 'essayToolbar'", RelativeLayout.class);
    target.essayFooter = Utils.findRequiredViewAsType(source, R.id.essay_footer, "field 'essayFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.essay_like_ll, "field 'essayLikeLl' and method 'OnClick'");
    target.essayLikeLl = Utils.castView(view, R.id.essay_like_ll, "field 'essayLikeLl'", LinearLayout.class);
    essayLikeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.essay_share_ll, "field 'essayShareLl' and method 'OnClick'");
    target.essayShareLl = Utils.castView(view, R.id.essay_share_ll, "field 'essayShareLl'", LinearLayout.class);
    essayShareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.essay_comment_ll, "field 'essayCommentLl' and method 'OnClick'");
    target.essayCommentLl = Utils.castView(view, R.id.essay_comment_ll, "field 'essayCommentLl'", LinearLayout.class);
    essayCommentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgressBar.class);
    // The support row is looked up by the id essay_support_ll but stored in the field
    // essaySupport; the id, not the field name, decides which view is bound.
    view = Utils.findRequiredView(source, R.id.essay_support_ll, "field 'essaySupport' and method 'OnClick'");
    target.essaySupport = Utils.castView(view, R.id.essay_support_ll, "field 'essaySupport'", LinearLayout.class);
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
    // Guards against a second unbind, which would otherwise call setOnClickListener on listener
    // fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityEssayWebview = null;
    target.activityEssayBack = null;
    target.activityEssayMore = null;
    target.essayLikeIv = null;
    target.essayLikeNum = null;
    target.essayShareIv = null;
    target.essayShareNum = null;
    target.essayCommentIv = null;
    target.essayCommentNum = null;
    target.essaySupportIv = null;
    target.essaySupportNum = null;
    target.essayToolbar = null;
    target.essayFooter = null;
    target.essayLikeLl = null;
    target.essayShareLl = null;
    target.essayCommentLl = null;
    target.progressBar = null;
    target.essaySupport = null;

    // Listener removal runs after the activity fields are nulled but uses the binding's own view
    // references, so it still reaches all six clickable views.
    activityEssayBackView.setOnClickListener(null);
    activityEssayBackView = null;
    activityEssayMoreView.setOnClickListener(null);
    activityEssayMoreView = null;
    essayLikeLlView.setOnClickListener(null);
    essayLikeLlView = null;
    essayShareLlView.setOnClickListener(null);
    essayShareLlView = null;
    essayCommentLlView.setOnClickListener(null);
    essayCommentLlView = null;
    essaySupportLlView.setOnClickListener(null);
    essaySupportLlView = null;

    // Clearing target last marks the binding as spent for the guard above.
    this.target = null;
  }
}
