/*
 * Supplies a ViewPager with fragments in list order and, optionally, tab titles taken from a
 * parallel list at the same index.
 */
package cn.welretia.education.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager适配器
 */

public class TabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Deprecated
    public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // With no title list, every page title comes back null.
        this(fm, fragments, null);
    }

    @Override
    public Fragment getItem(int position) {
        // The adapter keeps the caller's list reference, so the page count follows changes made to
        // that list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null) {
            return titles.get(position);
        } else {
            return null;
        }
    }

    /**
     * Needs the title list from the three-argument constructor; it replaces the title at the index
     * and notifies the pager so the tab labels refresh.
     */
    public void setPageTitle(int position, String title) {
        titles.set(position, title);
        notifyDataSetChanged();
    }

}
