/*
 * Connects a DicoverFragment's inflated layout to its view fields and sends clicks on the two
 * header icons and the hot-circle text to its Onheaderclick method. The constructor looks up each
 * required view in the source view, casting it to the field's type, and keeps the three clickable
 * views in its own fields. unbind must come after the constructor and may run only once: it nulls
 * the fragment's view fields, removes the three listeners and drops the target.
 */
package com.oblania.movision.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblania.gallaryviewpagerlibrary.CycleGalleryViewPager;
import com.oblania.movision.R;
import com.oblania.movision.widget.Banner.BannerView;
import com.oblania.movision.widget.ParentListView;

public class DicoverFragment_ViewBinding<T extends DicoverFragment> implements Unbinder {
	/**
	 * Set to null by unbind, which is how a second unbind call is detected.
	 */
	protected T target;

	/**
	 * Kept apart from the target's fields so unbind can still reach this view to remove its
	 * listener after those fields are nulled.
	 */
	private View headerLeftIconView;

	private View headerRightIconView;

	private View fragmentDiscoverHotcircleView;

	@UiThread
	public DicoverFragment_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// Throws if the id is not found in source; the description text names the field and method
		// for that error.
		view = Utils.findRequiredView(source, R.id.header_left_icon, "field 'headerLeftIcon' and method 'Onheaderclick'");
		target.headerLeftIcon = Utils.castView(view, R.id.header_left_icon, "field 'headerLeftIcon'", ImageView.class);
		headerLeftIconView = view;
		// The debouncing listener ignores rapid repeat clicks before forwarding to the fragment.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.Onheaderclick(p0);
			}
		});
		target.headerName = Utils.findRequiredViewAsType(source, R.id.header_name, "field 'headerName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.header_right_icon, "field 'headerRightIcon' and method 'Onheaderclick'");
		target.headerRightIcon = Utils.castView(view, R.id.header_right_icon, "field 'headerRightIcon'", ImageView.class);
		headerRightIconView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.Onheaderclick(p0);
			}
		});
		target.fragmentDiscoverBanner = Utils.findRequiredViewAsType(source, R.id.fragment_discover_banner, "field 'fragmentDiscoverBanner'", BannerView.class);
		target.fragmentDiscoverGalleryviewpager = Utils.findRequiredViewAsType(source, R.id.fragment_discover_galleryviewpager, "field 'fragmentDiscoverGalleryviewpager'", CycleGalleryViewPager.class);
		view = Utils.findRequiredView(source, R.id.detail_hotcircle, "field 'fragmentDiscoverHotcircle' and method 'Onheaderclick'");
		target.fragmentDiscoverHotcircle = Utils.castView(view, R.id.detail_hotcircle, "field 'fragmentDiscoverHotcircle'", TextView.class);
		fragmentDiscoverHotcircleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.Onheaderclick(p0);
			}
		});
		target.hotActivityRv = Utils.findRequiredViewAsType(source, R.id.hot_activity_rv, "field 'hotActivityRv'", RecyclerView.class);
		target.circleListview = Utils.findRequiredViewAsType(source, R.id.circle_listview, "field 'circleListview'", ParentListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind, or one after the target was cleared, fails here instead of
		// dereferencing null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.headerLeftIcon = null;
		target.headerName = null;
		target.headerRightIcon = null;
		target.fragmentDiscoverBanner = null;
		target.fragmentDiscoverGalleryviewpager = null;
		target.fragmentDiscoverHotcircle = null;
		target.hotActivityRv = null;
		target.circleListview = null;

		// Uses the stored views, because the target's matching fields were nulled just above.
		headerLeftIconView.setOnClickListener(null);
		headerLeftIconView = null;
		headerRightIconView.setOnClickListener(null);
		headerRightIconView = null;
		fragmentDiscoverHotcircleView.setOnClickListener(null);
		fragmentDiscoverHotcircleView = null;

		this.target = null;
	}
}
