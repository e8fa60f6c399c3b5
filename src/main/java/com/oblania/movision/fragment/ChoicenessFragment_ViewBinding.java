/*
 * Binds the views of a ChoicenessFragment's inflated layout into its fields by resource id, and
 * routes taps on two of them to the fragment's searchClick. The constructor does all lookups at
 * once, so a missing id or a view of the wrong type fails at bind time rather than later. unbind
 * reverses the work by clearing every field and detaching both listeners. The same binding can be
 * undone only once.
 */
package com.oblania.movision.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.movision.R;
import com.oblania.movision.widget.FontTextView;
import com.oblania.movision.widget.PullZoomView;

public class ChoicenessFragment_ViewBinding<T extends ChoicenessFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners on these views after the target's fields have been
   * cleared.
   */
  private View ivSearchView;
  private View choicenessOldtimeView;

  @UiThread
  public ChoicenessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, putting the quoted description in
    // its message; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'searchClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, then passes the
    // clicked view on to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    // These fields need no listener, so findRequiredViewAsType finds and casts in one call; a
    // missing id or a wrong type throws here.
    target.pullZoomView = Utils.findRequiredViewAsType(source, R.id.pzv, "field 'pullZoomView'", PullZoomView.class);
    target.choicenessToptitleDate = Utils.findRequiredViewAsType(source, R.id.choiceness_toptitle_date, "field 'choicenessToptitleDate'", FontTextView.class);
    target.todayList = Utils.findRequiredViewAsType(source, R.id.today_rv, "field 'todayList'", RecyclerView.class);
    // A second view is wired to the same searchClick, so the p0 argument, the clicked view, is the
    // only input that differs between the two.
    view = Utils.findRequiredView(source, R.id.choiceness_oldtime, "field 'choicenessOldtime' and method 'searchClick'");
    target.choicenessOldtime = Utils.castView(view, R.id.choiceness_oldtime, "field 'choicenessOldtime'", RelativeLayout.class);
    choicenessOldtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    target.dateTextview = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextview'", TextView.class);
    target.homepageManageContent = Utils.findRequiredViewAsType(source, R.id.homepage_manage_content, "field 'homepageManageContent'", TextView.class);
    target.horizontalHeader = Utils.findRequiredViewAsType(source, R.id.horizontal_header, "field 'horizontalHeader'", RelativeLayout.class);
    target.horizontalHeaderBg = Utils.findRequiredViewAsType(source, R.id.horizontal_header_bg, "field 'horizontalHeaderBg'", ImageView.class);
    target.horizontalHeaderTitle = Utils.findRequiredViewAsType(source, R.id.horizontal_header_title, "field 'horizontalHeaderTitle'", TextView.class);
    target.horizontalHeaderSubtitle = Utils.findRequiredViewAsType(source, R.id.horizontal_header_subtitle, "field 'horizontalHeaderSubtitle'", TextView.class);
    target.yesterdaychoiceness = Utils.findRequiredViewAsType(source, R.id.yesterday_choiceness, "field 'yesterdaychoiceness'", LinearLayout.class);
    target.beforeyesterdaychoicenss = Utils.findRequiredViewAsType(source, R.id.beforeyesterday_choicenss, "field 'beforeyesterdaychoicenss'", LinearLayout.class);
    target.threedaychoicenss = Utils.findRequiredViewAsType(source, R.id.threeday_choicenss, "field 'threedaychoicenss'", LinearLayout.class);
    target.homepagemanagetop = Utils.findRequiredViewAsType(source, R.id.homepage_manage_top, "field 'homepagemanagetop'", RelativeLayout.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.top_banner, "field 'topBanner'", ImageView.class);
    target.oldtimeSelectionIv = Utils.findRequiredViewAsType(source, R.id.oldtime_selection_iv, "field 'oldtimeSelectionIv'", ImageView.class);
    target.choicenessRecycler = Utils.findRequiredViewAsType(source, R.id.choiceness_recycler, "field 'choicenessRecycler'", RecyclerView.class);
    target.mayLikeView = Utils.findRequiredViewAsType(source, R.id.may_like_view, "field 'mayLikeView'", RecyclerView.class);
    target.guessLikeBg = Utils.findRequiredViewAsType(source, R.id.guess_like_bg, "field 'guessLikeBg'", ImageView.class);
    target.guessLikeName = Utils.findRequiredViewAsType(source, R.id.guess_like_name, "field 'guessLikeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target once and throws on a second call, because the first call sets this.target to
    // null at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor so the fragment no longer holds the inflated views.
    target.ivSearch = null;
    target.pullZoomView = null;
    target.choicenessToptitleDate = null;
    target.todayList = null;
    target.choicenessOldtime = null;
    target.dateTextview = null;
    target.homepageManageContent = null;
    target.horizontalHeader = null;
    target.horizontalHeaderBg = null;
    target.horizontalHeaderTitle = null;
    target.horizontalHeaderSubtitle = null;
    target.yesterdaychoiceness = null;
    target.beforeyesterdaychoicenss = null;
    target.threedaychoicenss = null;
    target.homepagemanagetop = null;
    target.topBanner = null;
    target.oldtimeSelectionIv = null;
    target.choicenessRecycler = null;
    target.mayLikeView = null;
    target.guessLikeBg = null;
    target.guessLikeName = null;

    // Listeners are removed before the view references are dropped; these fields are null
    // afterwards, which is why a repeat call must stop at the check above.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    choicenessOldtimeView.setOnClickListener(null);
    choicenessOldtimeView = null;

    // Cleared last, so the null check at the top marks this binding as spent.
    this.target = null;
  }
}
