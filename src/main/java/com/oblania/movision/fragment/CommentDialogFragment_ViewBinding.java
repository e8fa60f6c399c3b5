/*
 * Binds the views in CommentDialogFragment's layout to its @BindView fields and routes clicks on
 * the close icon and the comment button to its OnClick method. The constructor looks up each
 * required view by id and casts it to its field type. The two clickable views are stored so unbind
 * can remove their listeners. unbind then clears the target's fields, and a second call throws.
 */
package com.oblania.movision.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblania.movision.R;

public class CommentDialogFragment_ViewBinding<T extends CommentDialogFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  private View dismissCommmetView;

  private View btCommentView;

  @UiThread
  public CommentDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source; the message text names the field
    // and method so the failure is clear.
    view = Utils.findRequiredView(source, R.id.dismiss_commmet, "field 'dismissCommmet' and method 'OnClick'");
    target.dismissCommmet = Utils.castView(view, R.id.dismiss_commmet, "field 'dismissCommmet'", ImageView.class);
    dismissCommmetView = view;
    // DebouncingOnClickListener passes the click on to OnClick, which uses the view id to choose
    // close or comment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCommentsNum = Utils.findRequiredViewAsType(source, R.id.tv_comments_num, "field 'tvCommentsNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_comment, "field 'btComment' and method 'OnClick'");
    target.btComment = Utils.castView(view, R.id.bt_comment, "field 'btComment'", Button.class);
    btCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llDismiss = Utils.findRequiredViewAsType(source, R.id.ll_dismiss, "field 'llDismiss'", LinearLayout.class);
    target.commentsView = Utils.findRequiredViewAsType(source, R.id.comments_view, "field 'commentsView'", XRecyclerView.class);
    target.commetDialog = Utils.findRequiredViewAsType(source, R.id.commet_dialog, "field 'commetDialog'", LinearLayout.class);
    target.commentBg = Utils.findRequiredViewAsType(source, R.id.comment_bg, "field 'commentBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dismissCommmet = null;
    target.tvTitle = null;
    target.tvCommentsNum = null;
    target.btComment = null;
    target.llDismiss = null;
    target.commentsView = null;
    target.commetDialog = null;
    target.commentBg = null;

    // Listeners are removed so these views no longer hold the anonymous classes that point at the
    // fragment.
    dismissCommmetView.setOnClickListener(null);
    dismissCommmetView = null;
    btCommentView.setOnClickListener(null);
    btCommentView = null;

    this.target = null;
  }
}
