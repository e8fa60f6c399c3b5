/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of titles, both filled by
 * addFragment.
 */
package com.oblania.movision.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页的帖子/活动页。Pages and their tab titles are kept in the order they are added.
 */
public class InfoAdapter extends FragmentPagerAdapter {
    /**
     * The two lists stay the same length because addFragment is their only writer. Any position
     * below getCount is therefore valid for getPageTitle too.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public InfoAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance itself; no new fragment is built per position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
