package cn.welretia.education.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs over swipeable pages, used for the signed / unsigned (submitted / not submitted) lists of a
 * homework. {@link #setupTabs} may be called again with new pages; they replace the old ones.
 */
public class SignatureTabView extends LinearLayout {

    private final TabLayout tabLayout;
    private final ViewPager viewPager;

    public SignatureTabView(Context context) {
        this(context, null);
    }

    public SignatureTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#1E88E5"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#1E88E5"));
        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));

        viewPager = new ViewPager(context);
        // Fragment pages need the pager to have an id.
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        tabLayout.setupWithViewPager(viewPager);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Shows the fragments as pages with the titles as their tabs (same order and size).
     */
    public void setupTabs(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        viewPager.setAdapter(new PagesAdapter(fragmentManager, fragments, titles));
    }

    private static class PagesAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        PagesAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            // Copies, since callers clear and refill their lists for the next setup.
            this.fragments = new ArrayList<>(fragments);
            this.titles = new ArrayList<>(titles);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position < titles.size() ? titles.get(position) : null;
        }

        @Override
        public int getItemPosition(Object object) {
            // New pages replace old ones instead of reusing their fragments.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
