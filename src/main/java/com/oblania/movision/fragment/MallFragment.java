/*
 * A pager fragment whose fetchData override and initView both do nothing.
 */
package com.oblania.movision.fragment;

public class MallFragment extends BasePagerFragment {
    @Override
    public void fetchData() {

    }

    private void initView() {

    }
}
