/*
 * Binds RewardActivity's views by id and sends clicks on the down arrow and the reward button to
 * onViewClicked, through debouncing listeners. The constructor fills the activity's fields from
 * the source view, and unbind undoes this by nulling those fields and removing both click
 * listeners. A missing view or one of the wrong type makes the lookup throw an error that quotes
 * the field name.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class RewardActivity_ViewBinding<T extends RewardActivity> implements Unbinder {
  /**
   * The bound activity; set to null by unbind, so a second unbind throws.
   */
  protected T target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View ivDownArrowView;

  private View btnRewordView;

  @UiThread
  public RewardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // Looked up first as a plain View because the same reference gets the listener, goes to the
    // field after a cast, and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_down_arrow, "field 'mIvDownArrow' and method 'onViewClicked'");
    target.mIvDownArrow = Utils.castView(view, R.id.iv_down_arrow, "field 'mIvDownArrow'", ImageView.class);
    ivDownArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view, so onViewClicked can tell which button was tapped from its id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvWriter = Utils.findRequiredViewAsType(source, R.id.tv_writer, "field 'mTvWriter'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGridView'", GridView.class);
    target.mEtIntegral = Utils.findRequiredViewAsType(source, R.id.et_integral, "field 'mEtIntegral'", EditText.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mTotalcode = Utils.findRequiredViewAsType(source, R.id.tv_totalCode, "field 'mTotalcode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reword, "field 'mBtnReword' and method 'onViewClicked'");
    target.mBtnReword = Utils.castView(view, R.id.btn_reword, "field 'mBtnReword'", Button.class);
    btnRewordView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBg = null;
    target.mIvDownArrow = null;
    target.mTvTitle = null;
    target.mTvWriter = null;
    target.mGridView = null;
    target.mEtIntegral = null;
    target.ll = null;
    target.mTotalcode = null;
    target.mBtnReword = null;

    ivDownArrowView.setOnClickListener(null);
    ivDownArrowView = null;
    btnRewordView.setOnClickListener(null);
    btnRewordView = null;

    this.target = null;
  }
}
