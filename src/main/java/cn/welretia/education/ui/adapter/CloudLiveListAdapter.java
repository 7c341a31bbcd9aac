/*
 * Backs a pager with a fixed list of fragments and tab titles given at construction, so position n
 * returns fragments[n] and titles[n].
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CloudLiveListAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<String> titles;
    private List<Fragment> fragments;

    public CloudLiveListAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must hold at least as many entries or
        // getItem throws IndexOutOfBoundsException.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
