/*
 * Binds ApplyForVipActivity's fields to views inside a source view. It wires the back icon and the
 * apply button to the activity's OnClick through debouncing listeners. Every lookup uses a
 * required-view helper that throws when the id is missing or the view has the wrong type, and
 * names the failing field in its message. unbind nulls every bound field, detaches both listeners
 * and can succeed only once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class ApplyForVipActivity_ViewBinding<T extends ApplyForVipActivity> implements Unbinder {
  /**
   * This becomes null after unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * The two clickable views are kept here so that unbind can remove their listeners after the
   * activity's fields have already been nulled.
   */
  private View headerLeftIconView;

  private View applyBtView;

  @UiThread
  public ApplyForVipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up and cast in two steps, because the same view also needs a
    // listener. Plain fields use findRequiredViewAsType in one call.
    view = Utils.findRequiredView(source, R.id.header_left_icon, "field 'headerLeftIcon' and method 'OnClick'");
    target.headerLeftIcon = Utils.castView(view, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    headerLeftIconView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a double tap does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same OnClick, which tells the back icon from the apply button by
        // view id.
        target.OnClick(p0);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.headerRightIcon = Utils.findRequiredViewAsType(source, R.id.header_right_icon, "field 'headerRightIcon'", ImageView.class);
    target.userPicture = Utils.findRequiredViewAsType(source, R.id.user_picture, "field 'userPicture'", ImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    target.baseTextview = Utils.findRequiredViewAsType(source, R.id.base_textview, "field 'baseTextview'", TextView.class);
    target.itemFirst = Utils.findRequiredViewAsType(source, R.id.item_first, "field 'itemFirst'", TextView.class);
    target.isfinishImageviewFirst = Utils.findRequiredViewAsType(source, R.id.isfinish_imageview_first, "field 'isfinishImageviewFirst'", ImageView.class);
    target.itemSecond = Utils.findRequiredViewAsType(source, R.id.item_second, "field 'itemSecond'", TextView.class);
    target.isfinishImageviewSecond = Utils.findRequiredViewAsType(source, R.id.isfinish_imageview_second, "field 'isfinishImageviewSecond'", ImageView.class);
    target.itemThird = Utils.findRequiredViewAsType(source, R.id.item_third, "field 'itemThird'", TextView.class);
    target.isfinishImageviewThird = Utils.findRequiredViewAsType(source, R.id.isfinish_imageview_third, "field 'isfinishImageviewThird'", ImageView.class);
    target.itemFourth = Utils.findRequiredViewAsType(source, R.id.item_fourth, "field 'itemFourth'", TextView.class);
    target.isfinishImageviewFourth = Utils.findRequiredViewAsType(source, R.id.isfinish_imageview_fourth, "field 'isfinishImageviewFourth'", ImageView.class);
    target.applyStatus = Utils.findRequiredViewAsType(source, R.id.apply_status, "field 'applyStatus'", TextView.class);
    // The apply button follows the same find, cast, store and listen pattern as the back icon.
    view = Utils.findRequiredView(source, R.id.apply_bt, "field 'applyBt' and method 'OnClick'");
    target.applyBt = Utils.castView(view, R.id.apply_bt, "field 'applyBt'", Button.class);
    applyBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    target.publishNum = Utils.findRequiredViewAsType(source, R.id.publish_num, "field 'publishNum'", TextView.class);
    target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selectedNum'", TextView.class);
    target.supportNum = Utils.findRequiredViewAsType(source, R.id.support_num, "field 'supportNum'", TextView.class);
    target.shareNum = Utils.findRequiredViewAsType(source, R.id.share_num, "field 'shareNum'", TextView.class);
    target.tvPublishStatus = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'tvPublishStatus'", TextView.class);
    target.tvSelectedStatus = Utils.findRequiredViewAsType(source, R.id.tv_selected_status, "field 'tvSelectedStatus'", TextView.class);
    target.tvSupporStatus = Utils.findRequiredViewAsType(source, R.id.tv_suppor_status, "field 'tvSupporStatus'", TextView.class);
    target.tvShareStatus = Utils.findRequiredViewAsType(source, R.id.tv_share_status, "field 'tvShareStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails when bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the activity no longer holds these
    // views after unbinding.
    target.headerLeftIcon = null;
    target.headerName = null;
    target.headerRightIcon = null;
    target.userPicture = null;
    target.userNickname = null;
    target.baseTextview = null;
    target.itemFirst = null;
    target.isfinishImageviewFirst = null;
    target.itemSecond = null;
    target.isfinishImageviewSecond = null;
    target.itemThird = null;
    target.isfinishImageviewThird = null;
    target.itemFourth = null;
    target.isfinishImageviewFourth = null;
    target.applyStatus = null;
    target.applyBt = null;
    target.userSex = null;
    target.publishNum = null;
    target.selectedNum = null;
    target.supportNum = null;
    target.shareNum = null;
    target.tvPublishStatus = null;
    target.tvSelectedStatus = null;
    target.tvSupporStatus = null;
    target.tvShareStatus = null;

    // The anonymous listeners hold the target, so removing them stops the views from keeping the
    // activity reachable.
    headerLeftIconView.setOnClickListener(null);
    headerLeftIconView = null;
    applyBtView.setOnClickListener(null);
    applyBtView = null;

    // This is cleared last so that the null check at the top catches any repeated call.
    this.target = null;
  }
}
