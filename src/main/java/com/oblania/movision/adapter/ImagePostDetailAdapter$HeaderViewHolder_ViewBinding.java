/*
 * Binds the header of the image-post detail list to the view holder's ten fields: a circular
 * progress bar, background and circle images, a frame, title/writer/time texts, the circle's name
 * and description texts, and a follow Button. No click listeners are attached, so unbind only
 * nulls the fields and then the target.
 */
package com.oblania.movision.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.oblania.movision.R;

/**
 * T is bounded to the adapter's nested HeaderViewHolder, whose fields are written directly.
 */
public class ImagePostDetailAdapter$HeaderViewHolder_ViewBinding<T extends ImagePostDetailAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImagePostDetailAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view is checked against the progress bar library's CircleProgressBar class, so the
    // layout must use that class for this id.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgressBar.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWriter = Utils.findRequiredViewAsType(source, R.id.tv_writer, "field 'tvWriter'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvShootCircle = Utils.findRequiredViewAsType(source, R.id.tv_shoot_circle, "field 'tvShootCircle'", TextView.class);
    target.tvCircleDes = Utils.findRequiredViewAsType(source, R.id.tv_circle_des, "field 'tvCircleDes'", TextView.class);
    // btFollow gets no listener from this binding.
    target.btFollow = Utils.findRequiredViewAsType(source, R.id.bt_follow, "field 'btFollow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.ivBg = null;
    target.frameLayout = null;
    target.ivCircle = null;
    target.tvTitle = null;
    target.tvWriter = null;
    target.tvTime = null;
    target.tvShootCircle = null;
    target.tvCircleDes = null;
    target.btFollow = null;

    this.target = null;
  }
}
