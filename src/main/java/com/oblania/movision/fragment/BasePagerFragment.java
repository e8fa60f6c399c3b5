package com.oblania.movision.fragment;

import android.support.v4.app.Fragment;

/**
 * 页面基类。Each page loads its first data while it builds its view; fetchData() reloads it whenever
 * the page comes back into view: shown again after being hidden (the main tabs) or made the
 * current page of a ViewPager once its view exists.
 */
public abstract class BasePagerFragment extends Fragment {

    public abstract void fetchData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            fetchData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            fetchData();
        }
    }
}
