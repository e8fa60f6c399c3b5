/*
 * Connects CircleInfoActivity's annotated view fields to the matching views inside a source view
 * and forwards back-button clicks to the activity's onClick. ButterKnife.bind in the activity's
 * onCreate constructs it, and unbind clears every reference it set.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CircleInfoActivity_ViewBinding<T extends CircleInfoActivity> implements Unbinder {
  /**
   * Held until unbind sets it to null; a null target marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener from the back button.
   */
  private View ivBackView;

  @UiThread
  public CircleInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted text names the field in that error.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Fetched first as a plain View because it receives both a field and a click listener;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then calls the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.btSupport = Utils.findRequiredViewAsType(source, R.id.bt_support, "field 'btSupport'", ImageView.class);
    target.circleInfo = Utils.findRequiredViewAsType(source, R.id.circle_info, "field 'circleInfo'", FrameLayout.class);
    target.circleName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'circleName'", TextView.class);
    target.circleCategory = Utils.findRequiredViewAsType(source, R.id.circle_category, "field 'circleCategory'", TextView.class);
    target.qz = Utils.findRequiredViewAsType(source, R.id.qz, "field 'qz'", TextView.class);
    target.managerPictureImg = Utils.findRequiredViewAsType(source, R.id.manager_picture_img, "field 'managerPictureImg'", CircleImageView.class);
    target.managerTag = Utils.findRequiredViewAsType(source, R.id.manager_tag, "field 'managerTag'", ImageView.class);
    target.gly = Utils.findRequiredViewAsType(source, R.id.gly, "field 'gly'", TextView.class);
    target.recyclerViewManager = Utils.findRequiredViewAsType(source, R.id.recycler_view_manager, "field 'recyclerViewManager'", RecyclerView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.ivSupport = Utils.findRequiredViewAsType(source, R.id.iv_support, "field 'ivSupport'", ImageView.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_support, "field 'tvSupport'", TextView.class);
    target.circleSupport = Utils.findRequiredViewAsType(source, R.id.circle_support, "field 'circleSupport'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;
    target.ivBack = null;
    target.btSupport = null;
    target.circleInfo = null;
    target.circleName = null;
    target.circleCategory = null;
    target.qz = null;
    target.managerPictureImg = null;
    target.managerTag = null;
    target.gly = null;
    target.recyclerViewManager = null;
    target.tvIntroduce = null;
    target.tvNotice = null;
    target.ivSupport = null;
    target.tvSupport = null;
    target.circleSupport = null;

    // Removing the listener drops the anonymous listener's captured reference to the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
