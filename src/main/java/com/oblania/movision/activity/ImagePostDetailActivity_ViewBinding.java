/*
 * Connects an ImagePostDetailActivity to its layout: it assigns the blurred background, the list
 * and the like, share, comment and support icons and counts to the target's fields. Six views
 * forward clicks to the target's onViewClicked: back, more, and the like, share, comment and
 * support containers. Each of those six is also kept in a field here so unbind can detach its
 * listener. The comment and support containers get a listener but no field on the target. unbind
 * clears the target's fields, the listeners and then the target itself; a second call throws.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class ImagePostDetailActivity_ViewBinding<T extends ImagePostDetailActivity> implements Unbinder {
  /**
   * Stays set until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each of the six view fields mirrors one click listener set in the constructor, so unbind can
   * remove it after the target's fields are gone.
   */
  private View activityEssayBackView;

  private View activityEssayMoreView;

  private View essayLikeLlView;

  private View essayShareLlView;

  /**
   * This view and essaySupportLlView below are held only here, because the target has no field for
   * either container.
   */
  private View essayCommentLlView;

  private View essaySupportLlView;

  @UiThread
  public ImagePostDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    // The description string names the field and the method, and it ends up in the error thrown
    // when the id is absent.
    view = Utils.findRequiredView(source, R.id.activity_essay_back, "field 'mActivityEssayBack' and method 'onViewClicked'");
    target.mActivityEssayBack = Utils.castView(view, R.id.activity_essay_back, "field 'mActivityEssayBack'", ImageView.class);
    activityEssayBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method and pass the clicked view, which is the only
        // thing that tells the sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_essay_more, "field 'mActivityEssayMore' and method 'onViewClicked'");
    target.mActivityEssayMore = Utils.castView(view, R.id.activity_essay_more, "field 'mActivityEssayMore'", ImageView.class);
    activityEssayMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain required lookups bind views that have no click handling.
    target.mBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'mBlurBg'", ImageView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mEssayLikeIv = Utils.findRequiredViewAsType(source, R.id.essay_like_iv, "field 'mEssayLikeIv'", ImageView.class);
    target.mEssayLikeNum = Utils.findRequiredViewAsType(source, R.id.essay_like_num, "field 'mEssayLikeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.essay_like_ll, "field 'mEssayLikeLl' and method 'onViewClicked'");
    target.mEssayLikeLl = Utils.castView(view, R.id.essay_like_ll, "field 'mEssayLikeLl'", LinearLayout.class);
    essayLikeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEssayShareIv = Utils.findRequiredViewAsType(source, R.id.essay_share_iv, "field 'mEssayShareIv'", ImageView.class);
    target.mEssayShareNum = Utils.findRequiredViewAsType(source, R.id.essay_share_num, "field 'mEssayShareNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.essay_share_ll, "field 'mEssayShareLl' and method 'onViewClicked'");
    target.mEssayShareLl = Utils.castView(view, R.id.essay_share_ll, "field 'mEssayShareLl'", LinearLayout.class);
    essayShareLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEssayCommentIv = Utils.findRequiredViewAsType(source, R.id.essay_comment_iv, "field 'mEssayCommentIv'", ImageView.class);
    target.mEssayCommentNum = Utils.findRequiredViewAsType(source, R.id.essay_comment_num, "field 'mEssayCommentNum'", TextView.class);
    target.mEssaySupportIv = Utils.findRequiredViewAsType(source, R.id.essay_support_iv, "field 'mEssaySupportIv'", ImageView.class);
    target.mEssaySupportNum = Utils.findRequiredViewAsType(source, R.id.essay_support_num, "field 'mEssaySupportNum'", TextView.class);
    // The lookup names only the method, so nothing is cast or assigned to the target.
    view = Utils.findRequiredView(source, R.id.essay_comment_ll, "method 'onViewClicked'");
    essayCommentLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.essay_support_ll, "method 'onViewClicked'");
    essaySupportLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes a second unbind fail clearly instead of hitting the listener fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fourteen target fields are cleared; the comment and support containers are left out because
    // the target never received them.
    target.mActivityEssayBack = null;
    target.mActivityEssayMore = null;
    target.mBlurBg = null;
    target.mRv = null;
    target.mEssayLikeIv = null;
    target.mEssayLikeNum = null;
    target.mEssayLikeLl = null;
    target.mEssayShareIv = null;
    target.mEssayShareNum = null;
    target.mEssayShareLl = null;
    target.mEssayCommentIv = null;
    target.mEssayCommentNum = null;
    target.mEssaySupportIv = null;
    target.mEssaySupportNum = null;

    // Removing each listener drops the view's reference to an anonymous class that holds the
    // target.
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

    // Cleared last, so a repeated call trips the guard above.
    this.target = null;
  }
}
