/*
 * Binds ten views of a PostActivity's layout into its fields. Five of them also get a debounced
 * click listener, and every listener forwards the tapped View to the same target.OnClick. The
 * binding keeps its own reference to each clickable view so unbind can detach the listeners after
 * it has nulled the target's fields. The constructor must run after the layout is set, and unbind
 * is allowed once.
 */
package com.oblania.movision.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;
import jp.wasabeef.richeditor.RichEditor;

public class PostActivity_ViewBinding<T extends PostActivity> implements Unbinder {
  protected T target;

  /**
   * These five fields (header left, header right, top banner, title, video row) exist only so
   * unbind can remove their listeners; they are never read for any other purpose.
   */
  private View view_header_left;

  private View view_header_right;

  private View view_ll_topbanner;

  private View view_et_title;

  private View view_ll_video;

  @UiThread
  public PostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Where a view needs both a field and a listener, findRequiredView followed by castView does a
    // single lookup. Views that only need a field use findRequiredViewAsType instead.
    view = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft' and method 'OnClick'");
    target.headerLeft = Utils.castView(view, R.id.header_left, "field 'headerLeft'", ImageView.class);
    view_header_left = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight' and method 'OnClick'");
    target.headerRight = Utils.castView(view, R.id.header_right, "field 'headerRight'", TextView.class);
    view_header_right = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ivCoverimg and ivVideo are typed as Button. The layout must hold a Button or a subclass at
    // these ids, or the type check throws with the field name in the message.
    target.ivCoverimg = Utils.findRequiredViewAsType(source, R.id.iv_coverimg, "field 'ivCoverimg'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_topbanner, "field 'llTopbanner' and method 'OnClick'");
    target.llTopbanner = Utils.castView(view, R.id.ll_topbanner, "field 'llTopbanner'", LinearLayout.class);
    view_ll_topbanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The title EditText also gets a click listener, so taps on it reach OnClick in addition to
    // the field's normal text input.
    view = Utils.findRequiredView(source, R.id.et_title, "field 'etTitle' and method 'OnClick'");
    target.etTitle = Utils.castView(view, R.id.et_title, "field 'etTitle'", EditText.class);
    view_et_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'richEditor'", RichEditor.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'llVideo' and method 'OnClick'");
    target.llVideo = Utils.castView(view, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    view_ll_video = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerLeft = null;
    target.headerName = null;
    target.headerRight = null;
    target.ivCoverimg = null;
    target.llTopbanner = null;
    target.etTitle = null;
    target.richEditor = null;
    target.ivVideo = null;
    target.llVideo = null;
    target.llPicture = null;

    // Removing each listener breaks the anonymous class's hold on target, so the views no longer
    // keep the activity reachable. The view fields are then nulled so the binding holds nothing
    // either.
    view_header_left.setOnClickListener(null);
    view_header_left = null;
    view_header_right.setOnClickListener(null);
    view_header_right = null;
    view_ll_topbanner.setOnClickListener(null);
    view_ll_topbanner = null;
    view_et_title.setOnClickListener(null);
    view_et_title = null;
    view_ll_video.setOnClickListener(null);
    view_ll_video = null;

    // Cleared last, which marks this binding as used up.
    this.target = null;
  }
}
