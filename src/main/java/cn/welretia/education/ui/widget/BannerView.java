/*
 * Runs an endlessly looping image banner on a ViewPager, with one indicator dot per real image.
 * Each loader wraps the n images as n + 2 pages, with a copy of the last image in front and a copy
 * of the first at the end, starts on page 1 and begins auto-play. autoScrollTask advances one page
 * every 2000 ms on a shared Handler. onPageSelected turns a landing on either copy into a silent
 * jump to the matching real page and redraws the dots. The view must be inflated before loading,
 * and reset should come first when loading again.
 */
package cn.welretia.education.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.ui.activity.MainActivity;
import cn.welretia.education.ui.adapter.BannerAdapter;
import cn.welretia.education.util.DisplayUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>说明：首页頂部banner小标</p>
 */

public class BannerView extends LinearLayout implements ViewPager.OnPageChangeListener {

    private BannerAdapter bannerAdapter;
    /**
     * Created on the thread that builds the view; it runs both the auto-scroll task and the
     * delayed jumps from onPageSelected.
     */
    private Handler handler = new Handler();
    private List<ImageView> imageViews;
    private LinearLayout pointsLayout;
    private Context context;
    private ViewPager viewPager;
    /**
     * Last position reported by onPageSelected; the auto-scroll task always advances from this
     * value.
     */
    private int currentPosition;
    private boolean autoPlaying;

    /**
     * Reposts itself after each run, so a single post keeps the banner moving until
     * removeCallbacks is called.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(currentPosition + 1);
            handler.postDelayed(this, 2000);
        }
    };

    public BannerView(Context context) {
        super(context, null);
        LayoutInflater.from(context).inflate(R.layout.education_view_banner, this);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.education_view_banner, this);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.education_view_banner, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewPager = findViewById(R.id.vp_banner);
        pointsLayout = findViewById(R.id.ll_points_banner);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Example with urls [A, B, C]: pages become [C, A, B, C, A] and page 1 shows A. An empty list
     * throws at get(size - 1) before anything is built.
     */
    public void loadImageUrls(final Context context, List<String> imageUrls) {
        this.context = context;
        imageViews = new ArrayList<>();
        for (int i = -1; i < imageUrls.size() + 1; i++) {
            String imageUrl;
            if (i == -1) {
                imageUrl = imageUrls.get(imageUrls.size() - 1);
            } else if (i == imageUrls.size()) {
                imageUrl = imageUrls.get(0);
            } else {
                imageUrl = imageUrls.get(i);
            }
            ImageView imageView = new ImageView(this.context);
            Glide.with(this.context).load(imageUrl)
                    .placeholder(R.drawable.education_def_cloud_banner)
                    .error(R.drawable.education_def_cloud_banner)
                    .fitCenter().into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
        }

        // Registering the listener before selecting page 1 lets ViewPager report that selection,
        // so onPageSelected draws the first set of dots.
        bannerAdapter = new BannerAdapter(context, imageViews);
        viewPager.setAdapter(bannerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(1);
        // Clearing the flag makes startAutoPlay post the task even if an earlier one was posted.
        autoPlaying = false;
        startAutoPlay();
    }

    public void loadLocalImages(final Context context, List<Integer> imageResources) {
        this.context = context;
        imageViews = new ArrayList<>();
        // Same n + 2 layout as loadImageUrls, built from drawable resources.
        for (int i = -1; i < imageResources.size() + 1; i++) {
            int imageResource;
            if (i == -1) {
                imageResource = imageResources.get(imageResources.size() - 1);
            } else if (i == imageResources.size()) {
                imageResource = imageResources.get(0);
            } else {
                imageResource = imageResources.get(i);
            }
            ImageView imageView = new ImageView(this.context);
            imageView.setImageResource(imageResource);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
        }

        bannerAdapter = new BannerAdapter(context, imageViews);
        viewPager.setAdapter(bannerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(1);
        autoPlaying = false;
        startAutoPlay();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;

        // Index of the real image to highlight, from 0 to n - 1.
        int selected;
        //无缝轮播
        if (position == 0) {
            // Page 0 is the copy of the last image, and getCount() - 3 is that image's real index.
            // With 3 images getCount() is 5, so selected is 2 and after 500 ms the pager jumps to
            // page 3 without animation.
            selected = bannerAdapter.getCount() - 3;
            int target = selected;
            handler.postDelayed(() -> viewPager.setCurrentItem(target + 1, false), 500);
        } else if (position == bannerAdapter.getCount() - 1) {
            // The last page is the copy of the first image, so the pager jumps back to page 1
            // after the same delay.
            handler.postDelayed(() -> viewPager.setCurrentItem(1, false), 500);
            selected = 0;
        } else {
            selected = position - 1;
        }

        //界面显示
        pointsLayout.removeAllViews();
        // imageViews holds n + 2 pages, so this draws exactly n dots, and only the one at selected
        // gets the green shape.
        for (int i = 0; i < imageViews.size() - 2; i++) {
            View view = new View(context);
            LinearLayout.LayoutParams layoutParams;
            if (i == selected) {
                view.setBackgroundResource(R.drawable.education_shape_green_round2);
                layoutParams =
                        new LinearLayout.LayoutParams(DisplayUtils.dp2px(6.0F), DisplayUtils.dp2px(6.0F));
            } else {
                view.setBackgroundResource(R.drawable.education_shape_gray_round);
                layoutParams =
                        new LinearLayout.LayoutParams(DisplayUtils.dp2px(6.0F), DisplayUtils.dp2px(6.0F));
            }
            layoutParams.leftMargin = DisplayUtils.dp2px(10.0F);
            //设置点的位置
            pointsLayout.addView(view, layoutParams);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 开始自动播放（自动播放已经停止时才能开始）
     */
    public void startAutoPlay() {
        // The flag stops a second call from posting the task again while one is already queued.
        if (!autoPlaying) {
            autoPlaying = true;
            handler.postDelayed(autoScrollTask, 2000);
        }
    }

    /**
     * Stops the auto play before new images are loaded, so only one scroll task runs.
     */
    public void reset() {
        stopAutoPlay();
    }

    /**
     * 停止自动播放
     */
    public void stopAutoPlay() {
        // Locking on MainActivity.class only orders this against other code that locks the same
        // class; handler callbacks themselves run on the handler's thread.
        synchronized (MainActivity.class) {
            if (autoPlaying) {
                autoPlaying = false;
                handler.removeCallbacks(autoScrollTask);
            }
        }
    }
}
