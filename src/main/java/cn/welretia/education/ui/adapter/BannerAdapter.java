/*
 * Pages through a fixed list of ImageViews for a ViewPager banner. Each page adds the prebuilt
 * view to the container, and the same view object serves as the page key.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    private List<ImageView> images;

    public BannerAdapter(Context context, List<ImageView> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view itself is attached. A view can have only one parent, so each page must
        // be removed in destroyItem before it is added again.
        ImageView imageView = images.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed by position from the same list, so the list must not change between
        // instantiate and destroy.
        container.removeView(images.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so an identity check matches pages to views.
        return view == object;
    }
}
