/*
 * Connects a MineFragment's layout to its view fields and sends clicks on five header views to
 * onHeaderClick. The constructor finds each view by id in source and stores it on the fragment. It
 * also keeps its own references to the five clickable views, because unbind clears the fragment's
 * fields before it removes the listeners. Call unbind once after construction; a second call
 * throws IllegalStateException.
 */
package com.oblania.movision.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblania.movision.R;
import com.oblania.movision.widget.TextViewDefine;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The bound fragment, or null once unbind has run; unbind treats null as already cleared.
   */
  protected T target;

  /**
   * Kept apart from target.ivMessage so that unbind can still reach this view after it nulls the
   * fragment's field.
   */
  private View ivMessageView;

  private View ivSettingView;

  private View concernTvView;

  private View jfTvView;

  private View contributionTvView;

  /**
   * Touches views and sets listeners, so it must run on the main thread.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
    View view;
    // Throws with this description if the layout has no iv_message, so a missing required view
    // fails here at bind time rather than later in the fragment.
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onHeaderClick'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous one has been
    // handled, and it does this across all its listeners, so a quick double tap on two header
    // views calls onHeaderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onHeaderClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick(clickedView);
      }
    });
    // Views with no click handler are looked up and cast in one step, so no separate View
    // reference is kept for them.
    target.userPicture = Utils.findRequiredViewAsType(source, R.id.user_picture_img, "field 'userPicture'", CircleImageView.class);
    target.userVerified = Utils.findRequiredViewAsType(source, R.id.user_verified, "field 'userVerified'", ImageView.class);
    target.userNickname = Utils.findRequiredViewAsType(source, R.id.user_nickname, "field 'userNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.concern_tv, "field 'concernTv' and method 'onHeaderClick'");
    target.concernTv = Utils.castView(view, R.id.concern_tv, "field 'concernTv'", TextViewDefine.class);
    concernTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.jf_tv, "field 'jfTv' and method 'onHeaderClick'");
    target.jfTv = Utils.castView(view, R.id.jf_tv, "field 'jfTv'", TextViewDefine.class);
    jfTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick(clickedView);
      }
    });
    // The layout id userpager_tv is bound to the field contributionTv, so a search for one name
    // will not find the other.
    view = Utils.findRequiredView(source, R.id.userpager_tv, "field 'contributionTv' and method 'onHeaderClick'");
    target.contributionTv = Utils.castView(view, R.id.userpager_tv, "field 'contributionTv'", TextViewDefine.class);
    contributionTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClick(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from clearing listeners on views that have already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.background = null;
    target.ivMessage = null;
    target.ivSetting = null;
    target.userPicture = null;
    target.userVerified = null;
    target.userNickname = null;
    target.concernTv = null;
    target.jfTv = null;
    target.contributionTv = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Uses the saved View references, because the target's fields were set to null just above.
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    concernTvView.setOnClickListener(null);
    concernTvView = null;
    jfTvView.setOnClickListener(null);
    jfTvView = null;
    contributionTvView.setOnClickListener(null);
    contributionTvView = null;

    // Marks this binding as cleared, so any later unbind call throws.
    this.target = null;
  }
}
