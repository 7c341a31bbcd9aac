package cn.welretia.education.ui.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.welretia.education.callback.ObjectIntCallback;
import cn.welretia.education.callback.ResourceInfoCallback;
import cn.welretia.education.module.network.entity.response.RspResourceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a lesson or resource detail screen (introduction, catalogue, reviews) over their
 * pages. All pages stay alive, and the screen's data is handed to every page that takes it: an
 * item with its kind to each {@link ObjectIntCallback} page, the resource info to each
 * {@link ResourceInfoCallback} page. Hand the data over right after setting the pages, before
 * they create their views.
 */
public class DetailTabView extends LinearLayout {

    private final TabLayout tabLayout;
    private final ViewPager viewPager;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private RspResourceInfo resourceInfo;

    public DetailTabView(Context context) {
        this(context, null);
    }

    public DetailTabView(Context context, AttributeSet attrs) {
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
        viewPager.setId(ViewCompat.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The pages and their tab titles, in the same order.
     */
    public void setTabs(List<Fragment> pages, List<String> pageTitles) {
        fragments.clear();
        fragments.addAll(pages);
        titles.clear();
        titles.addAll(pageTitles);
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        viewPager.setAdapter(new PagesAdapter(findFragmentManager()));
    }

    /**
     * Same as {@link #setTabs}.
     */
    public void setFragments(List<Fragment> pages, List<String> pageTitles) {
        setTabs(pages, pageTitles);
    }

    /**
     * Same as {@link #setTabs}.
     */
    public void setupPages(List<Fragment> pages, List<String> pageTitles) {
        setTabs(pages, pageTitles);
    }

    /**
     * A recorded lesson for the pages; kind 1 in the pages' terms.
     */
    public void setRecord(Object record, int kind) {
        dispatchItem(record, kind);
    }

    /**
     * A live lesson for the pages; kind 2 (or another live kind) in the pages' terms.
     */
    public void setLiveData(Object live, int kind) {
        dispatchItem(live, kind);
    }

    /**
     * A resource of the library for the pages; kind 0 in the pages' terms.
     */
    public void setResourceBean(Object resource, int kind) {
        dispatchItem(resource, kind);
    }

    /**
     * The resource's details (files, catalogue) for the pages that show them.
     */
    public void setResourceInfo(RspResourceInfo info) {
        this.resourceInfo = info;
        for (Fragment fragment : fragments) {
            if (fragment instanceof ResourceInfoCallback) {
                ((ResourceInfoCallback) fragment).onResourceInfo(info);
            }
        }
    }

    /**
     * Hands the last resource info to the pages again, e.g. after a download finished, so they
     * redraw what is downloaded.
     */
    public void refresh() {
        if (resourceInfo != null) {
            setResourceInfo(resourceInfo);
        }
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void dispatchItem(Object item, int kind) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof ObjectIntCallback) {
                ((ObjectIntCallback) fragment).onItemChanged(item, kind);
            }
        }
    }

    private FragmentManager findFragmentManager() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("DetailTabView needs a FragmentActivity");
    }

    private class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager fm) {
            super(fm);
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
    }
}
