/*
 * Binds DetailActivity's header buttons, circle info area, banner, list, follow button, scroll
 * view and floating buttons into its fields. It then hooks six views to the activity's single
 * OnClick. Every field is looked up first. Each clickable view is then looked up a second time by
 * id just to attach a listener, and that reference is kept for unbind. unbind nulls the thirteen
 * fields, then detaches and drops the six listener views, and rejects a repeated call.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblania.movision.R;
import com.oblania.movision.widget.Banner.BannerView;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  protected T target;

  /**
   * These six references mirror views that are also stored in target fields. They are kept
   * separately so listener removal does not depend on the activity's fields.
   */
  private View ivBackView;

  private View ivShareView;

  private View btFollowView;

  private View postButtonView;

  private View flyShangView;

  private View flyView;

  @UiThread
  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if an id is missing or has the wrong
    // class, so any layout mismatch fails in the constructor.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.circleInfo = Utils.findRequiredViewAsType(source, R.id.circle_info, "field 'circleInfo'", FrameLayout.class);
    target.detailHotcircle = Utils.findRequiredViewAsType(source, R.id.detail_hotcircle, "field 'detailHotcircle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPartnum = Utils.findRequiredViewAsType(source, R.id.tv_partnum, "field 'tvPartnum'", TextView.class);
    target.btFollow = Utils.findRequiredViewAsType(source, R.id.bt_follow, "field 'btFollow'", Button.class);
    target.popularBanner = Utils.findRequiredViewAsType(source, R.id.popular_banner, "field 'popularBanner'", BannerView.class);
    // The fly id is bound as a ScrollView and also receives a click listener below.
    target.mFly = Utils.findRequiredViewAsType(source, R.id.fly, "field 'mFly'", ScrollView.class);
    target.mFlyShang = Utils.findRequiredViewAsType(source, R.id.fly_shang, "field 'mFlyShang'", FloatingActionButton.class);
    target.postButton = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'postButton'", FloatingActionButton.class);
    // Looking iv_back up again returns the same view as target.ivBack, so the listener sits on the
    // bound ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    ivBackView = view;
    // Each listener holds the final target parameter and calls OnClick with the clicked view.
    // Quick repeated taps are debounced so they do not trigger OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'OnClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_follow, "method 'OnClick'");
    btFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_button, "method 'OnClick'");
    postButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fly_shang, "method 'OnClick'");
    flyShangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The last listener goes on the ScrollView bound to mFly, so taps on that scroll area also
    // reach OnClick.
    view = Utils.findRequiredView(source, R.id.fly, "method 'OnClick'");
    flyView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared before the listeners, and the activity never reads them back here.
    target.ivBack = null;
    target.ivShare = null;
    target.circleInfo = null;
    target.detailHotcircle = null;
    target.recyclerView = null;
    target.ivBg = null;
    target.tvTitle = null;
    target.tvPartnum = null;
    target.btFollow = null;
    target.popularBanner = null;
    target.mFly = null;
    target.mFlyShang = null;
    target.postButton = null;

    // Each listener is set to null before its reference is dropped. Otherwise the view would keep
    // the activity reachable through the captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btFollowView.setOnClickListener(null);
    btFollowView = null;
    postButtonView.setOnClickListener(null);
    postButtonView = null;
    flyShangView.setOnClickListener(null);
    flyShangView = null;
    flyView.setOnClickListener(null);
    flyView = null;

    this.target = null;
  }
}
