/*
 * Binds NewPostActivity's header, title input, RecyclerView, add-text/picture/video controls,
 * cover-image controls, notice layout, BlurView and root. It routes eight of these views to the
 * activity's single OnClick. Each clickable view is looked up once, stored in the target field,
 * kept in a private reference and given a listener. The remaining fields are plain lookups. unbind
 * nulls all nineteen fields, then detaches the eight listeners, and throws if the bindings were
 * already cleared.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;
import com.oblania.movision.widget.TextViewDefine;
import eightbitlab.com.blurview.BlurView;

public class NewPostActivity_ViewBinding<T extends NewPostActivity> implements Unbinder {
  protected T target;

  /**
   * These eight fields hold the clickable views for unbind. They still point at the views after
   * the target's fields have been set to null.
   */
  private View view_header_left;

  private View view_tv_add_text;

  private View view_tv_add_picture;

  private View view_tv_add_video;

  private View view_header_right;

  private View view_add_coverimg;

  private View view_add_coverimg_bt;

  private View view_bt_change_coverimg;

  @UiThread
  public NewPostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view class throws IllegalStateException with the quoted field name.
    // The constructor therefore either binds all views or stops partway.
    target.headerLeftIcon = Utils.findRequiredViewAsType(source, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    target.tvSetCoverimg = Utils.findRequiredViewAsType(source, R.id.tv_set_coverimg, "field 'tvSetCoverimg'", TextView.class);
    target.headerRightText = Utils.findRequiredViewAsType(source, R.id.header_right_text, "field 'headerRightText'", TextView.class);
    // headerLeft is a RelativeLayout container; clicks land on it, not on the headerLeftIcon bound
    // above.
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", RelativeLayout.class);
    view_header_left = view;
    // The anonymous listener holds the final target parameter and calls OnClick with the tapped
    // view. Rapid repeat taps are debounced, so one double tap does not trigger two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The three add controls are cast to the app's TextViewDefine widget. The layout must use that
    // class for tv_add_text, tv_add_picture and tv_add_video.
    view = Utils.findRequiredView(source, R.id.tv_add_text, "field 'tvAddText' and method 'OnClick'");
    target.tvAddText = Utils.castView(view, R.id.tv_add_text, "field 'tvAddText'", TextViewDefine.class);
    view_tv_add_text = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_picture, "field 'tvAddPicture' and method 'OnClick'");
    target.tvAddPicture = Utils.castView(view, R.id.tv_add_picture, "field 'tvAddPicture'", TextViewDefine.class);
    view_tv_add_picture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_video, "field 'tvAddVideo' and method 'OnClick'");
    target.tvAddVideo = Utils.castView(view, R.id.tv_add_video, "field 'tvAddVideo'", TextViewDefine.class);
    view_tv_add_video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'OnClick'");
    target.headerRight = Utils.castView(view, R.id.header_right, "field 'headerRight'", RelativeLayout.class);
    view_header_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // add_coverimg gets a listener like the other clickable views, but its field is filled
    // differently below.
    view = Utils.findRequiredView(source, R.id.add_coverimg, "field 'addCoverimg' and method 'OnClick'");
    // No castView is used here, so the field takes the view as a plain View and any widget class
    // with this id is accepted.
    target.addCoverimg = view;
    view_add_coverimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ivCoverimg sits between the clickable cover-image views but is display only.
    target.ivCoverimg = Utils.findRequiredViewAsType(source, R.id.iv_coverimg, "field 'ivCoverimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_coverimg_bt, "field 'addCoverimgBt' and method 'OnClick'");
    target.addCoverimgBt = Utils.castView(view, R.id.add_coverimg_bt, "field 'addCoverimgBt'", Button.class);
    view_add_coverimg_bt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_change_coverimg, "field 'btChangeCoverimg' and method 'OnClick'");
    target.btChangeCoverimg = Utils.castView(view, R.id.bt_change_coverimg, "field 'btChangeCoverimg'", Button.class);
    view_bt_change_coverimg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.postAddCoverimg = Utils.findRequiredViewAsType(source, R.id.post_add_coverimg, "field 'postAddCoverimg'", FrameLayout.class);
    target.tvNoticeLl = Utils.findRequiredViewAsType(source, R.id.tv_notice_ll, "field 'tvNoticeLl'", LinearLayout.class);
    // BlurView is found by the id R.id.BlurView, which is written with capitals as it stands.
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.BlurView, "field 'mBlurView'", BlurView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All nineteen target fields are cleared before any listener is removed. Both passes together
    // are needed for the activity and its views to drop each other.
    target.headerLeftIcon = null;
    target.headerName = null;
    target.tvSetCoverimg = null;
    target.headerRightText = null;
    target.headerLeft = null;
    target.etTitle = null;
    target.recyclerView = null;
    target.tvAddText = null;
    target.tvAddPicture = null;
    target.tvAddVideo = null;
    target.headerRight = null;
    target.addCoverimg = null;
    target.ivCoverimg = null;
    target.addCoverimgBt = null;
    target.btChangeCoverimg = null;
    target.postAddCoverimg = null;
    target.tvNoticeLl = null;
    target.mBlurView = null;
    target.root = null;

    // Each saved view loses its listener and then its reference. The listeners would otherwise
    // keep the activity reachable from the view tree.
    view_header_left.setOnClickListener(null);
    view_header_left = null;
    view_tv_add_text.setOnClickListener(null);
    view_tv_add_text = null;
    view_tv_add_picture.setOnClickListener(null);
    view_tv_add_picture = null;
    view_tv_add_video.setOnClickListener(null);
    view_tv_add_video = null;
    view_header_right.setOnClickListener(null);
    view_header_right = null;
    view_add_coverimg.setOnClickListener(null);
    view_add_coverimg = null;
    view_add_coverimg_bt.setOnClickListener(null);
    view_add_coverimg_bt = null;
    view_bt_change_coverimg.setOnClickListener(null);
    view_bt_change_coverimg = null;

    // Nulling target last marks the binding as spent, which the guard above checks.
    this.target = null;
  }
}
