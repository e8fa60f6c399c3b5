/*
 * Binds PartActivity's eleven view fields: the WebView, the back and more icons, and the like,
 * share, comment and support icons with their count labels. The constructor looks up each view by
 * id in the source view and assigns it cast to the field's declared type. unbind sets every bound
 * field to null and then drops the target, so the activity no longer refers to its views. Calling
 * unbind a second time throws an IllegalStateException, because the target has already been
 * cleared.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class PartActivity_ViewBinding<T extends PartActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PartActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is absent or its view
    // has a different type, so the layout must contain all eleven ids.
    target.activityEssayWebview = Utils.findRequiredViewAsType(source, R.id.activity_essay_webview, "field 'activityEssayWebview'", WebView.class);
    target.activityEssayBack = Utils.findRequiredViewAsType(source, R.id.activity_essay_back, "field 'activityEssayBack'", ImageView.class);
    target.activityEssayMore = Utils.findRequiredViewAsType(source, R.id.activity_essay_more, "field 'activityEssayMore'", ImageView.class);
    target.essayLikeIv = Utils.findRequiredViewAsType(source, R.id.essay_like_iv, "field 'essayLikeIv'", ImageView.class);
    target.essayLikeNum = Utils.findRequiredViewAsType(source, R.id.essay_like_num, "field 'essayLikeNum'", TextView.class);
    target.essayShareIv = Utils.findRequiredViewAsType(source, R.id.essay_share_iv, "field 'essayShareIv'", ImageView.class);
    target.essayShareNum = Utils.findRequiredViewAsType(source, R.id.essay_share_num, "field 'essayShareNum'", TextView.class);
    target.essayCommentIv = Utils.findRequiredViewAsType(source, R.id.essay_comment_iv, "field 'essayCommentIv'", ImageView.class);
    target.essayCommentNum = Utils.findRequiredViewAsType(source, R.id.essay_comment_num, "field 'essayCommentNum'", TextView.class);
    target.essaySupportIv = Utils.findRequiredViewAsType(source, R.id.essay_support_iv, "field 'essaySupportIv'", ImageView.class);
    target.essaySupportNum = Utils.findRequiredViewAsType(source, R.id.essay_support_num, "field 'essaySupportNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice. target is null only after a previous unbind has finished.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Releases each view reference from the activity, so the views can be collected together with
    // the layout.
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

    // Clearing target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
