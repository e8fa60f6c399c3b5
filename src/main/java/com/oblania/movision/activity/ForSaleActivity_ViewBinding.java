/*
 * Binds ForSaleActivity's back and share icons, background image, title, introduction, participant
 * count, a linear layout with its text, and a RecyclerView. Clicks on back and share go to the
 * activity's OnClick. The two clickable views are bound first and listened on, then the rest
 * follow. unbind clears the nine fields, removes both listeners and drops the target.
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

public class ForSaleActivity_ViewBinding<T extends ForSaleActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the next keep the clicked views for unbind. The target's fields are nulled
   * before the listeners are removed.
   */
  private View view_iv_back;

  private View view_iv_share;

  @UiThread
  public ForSaleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView then checks the ImageView type
    // and throws IllegalStateException on a mismatch.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'OnClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view_iv_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvPartnum = Utils.findRequiredViewAsType(source, R.id.tv_partnum, "field 'tvPartnum'", TextView.class);
    // llDl and tvDl are separate bindings of a container and a text view; neither is clickable
    // here.
    target.llDl = Utils.findRequiredViewAsType(source, R.id.ll_dl, "field 'llDl'", LinearLayout.class);
    target.tvDl = Utils.findRequiredViewAsType(source, R.id.tv_dl, "field 'tvDl'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivShare = null;
    target.ivBg = null;
    target.tvTitle = null;
    target.tvIntroduce = null;
    target.tvPartnum = null;
    target.llDl = null;
    target.tvDl = null;
    target.recyclerView = null;

    // Setting the listener to null breaks the listener's reference to the activity. The null
    // assignments above only clear the other direction.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
    view_iv_share.setOnClickListener(null);
    view_iv_share = null;

    this.target = null;
  }
}
