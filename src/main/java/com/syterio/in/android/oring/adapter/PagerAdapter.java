/*
 * Feeds a ViewPager from a fixed list of fragments. FragmentPagerAdapter calls getItem only when a
 * page's fragment is not already in the FragmentManager.
 */
package com.syterio.in.android.oring.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the housing screen: one page per fragment of the given list, in its order.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference: the caller's list is itself the page list.
     */
    private final List<Fragment> fragments;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
