/*
 * Pages through image URLs, showing each one in a new zoomable PhotoView loaded by Glide. Tapping
 * a photo finishes the hosting activity.
 */
package cn.welretia.education.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoImageAdapter extends PagerAdapter {

    private List<String> imageUrls;
    private AppCompatActivity activity;

    public PhotoImageAdapter(List<String> imageUrls, AppCompatActivity activity){
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so the two match by
        // identity.
        return view == object;
    }
    @Override
    public int getCount() {
        return imageUrls == null?0 : imageUrls.size();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are removed when they leave the pager's range and are built again from the URL
        // when needed.
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = imageUrls.get(position);
        // A new PhotoView is made for every page, and none are reused.
        PhotoView photoView = new PhotoView(activity);
        Glide.with(activity).load(url).into(photoView);
        container.addView(photoView);
        // Any tap on the photo closes the activity that hosts the pager.
        photoView.setOnPhotoTapListener((view, x, y) -> activity.finish());
        return photoView;
    }
}
