/*
 * Binds the header views of ActivityDetailListAdapter by resource id into the holder's fields and
 * clears them again on unbind. The constructor needs a view that holds every listed id, and unbind
 * may run only once per binding.
 */
package com.oblania.movision.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblania.movision.R;

public class ActivityDetailListAdapter$HeaderViewHolder_ViewBinding<T extends ActivityDetailListAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityDetailListAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // and the fields must match.
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    target.mStopday = Utils.findRequiredViewAsType(source, R.id.stopday, "field 'mStopday'", LinearLayout.class);
    target.mEndparttime = Utils.findRequiredViewAsType(source, R.id.tv_endparttime, "field 'mEndparttime'", TextView.class);
    target.mJoinNow = Utils.findRequiredViewAsType(source, R.id.tv_join_now, "field 'mJoinNow'", TextView.class);
    // No cast here, because the field is declared as a plain View.
    target.mJoinNowBG = Utils.findRequiredView(source, R.id.view_join_bg, "field 'mJoinNowBG'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBg = null;
    target.mTvTitle = null;
    target.mTvJoin = null;
    target.mStopday = null;
    target.mEndparttime = null;
    target.mJoinNow = null;
    target.mJoinNowBG = null;

    this.target = null;
  }
}
