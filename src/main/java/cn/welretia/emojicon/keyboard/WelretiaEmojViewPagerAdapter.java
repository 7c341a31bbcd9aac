/*
 * Pages over a list of views built in advance. instantiateItem adds the view at a position to the
 * container and returns that same view as the page key. isViewFromObject matches by identity, and
 * destroyItem removes the view again.
 */
package cn.welretia.emojicon.keyboard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class WelretiaEmojViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<View> views;

    public WelretiaEmojViewPagerAdapter(Context context, List<View> views) {
        super();
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A null entry is not added, but null is still returned as that page's key.
        if (view != null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
