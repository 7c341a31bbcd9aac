/*
 * A page holder that shows caller-supplied fragments in a ScrollViewPager with touch paging turned
 * off. init inflates the layer and disables swiping. setFragments or setFragmentsFromActivity then
 * builds a FragmentPagerAdapter over the list, using either a fragment's child manager or an
 * activity's manager. setCurrentItem then moves between pages without animation.
 */
package cn.welretia.emojicon.keyboard;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.emojicon.R;

import java.util.List;

public class EmojiExtView extends LinearLayout {

    private ScrollViewPager viewPager;
    private FragmentsPagerAdapter pagerAdapter;

    public EmojiExtView(Context context) {
        super(context);
    }

    public EmojiExtView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmojiExtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.emoji_ext_layer, this);
        viewPager = findViewById(R.id.view_pager);
        // With touch paging off, the visible page changes only through setCurrentItem.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setFragments(Fragment fragment, List<Fragment> fragments) {
        // The host fragment's child manager ties the page fragments to that fragment's lifecycle
        // rather than the activity's.
        pagerAdapter = new FragmentsPagerAdapter(fragment.getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setFragmentsFromActivity(Activity activity, List<Fragment> fragments) {
        // The activity must be a BaseActivity, otherwise this cast throws ClassCastException.
        pagerAdapter = new FragmentsPagerAdapter(((BaseActivity) activity).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            // Passing false jumps straight to the page instead of running the smooth-scroll
            // animation.
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Maps each pager position to the fragment at the same index of the stored list, with the page
     * count equal to the list size.
     */
    private static class FragmentsPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments; // 每个Fragment对应一个Page

        public FragmentsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Position stays within 0 to size minus one, the range getCount reports.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
