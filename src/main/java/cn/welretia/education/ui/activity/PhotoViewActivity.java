/*
 * Shows a full-screen, swipeable gallery of the images passed in the launch extras, starting at a
 * given index, with an "n/total" counter. parseIntent turns the ImageInfo list into a URL list in
 * the same order for the pager adapter. initView opens the pager at the start page and keeps the
 * counter and currentPosition in step with page changes.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;

import cn.welretia.education.R;
import cn.welretia.education.databinding.PhotoViewBinding;
import cn.welretia.education.ui.adapter.PhotoImageAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends EducationBaseActivity {
    public static final String TAG = PhotoViewActivity.class.getSimpleName();
    private PhotoViewBinding binding;
    private PhotoImageAdapter photoAdapter;
    // 当前Item位置
    private int currentPosition;
    // 数据集合
    private List<ImageInfo> photoItems;
    private List<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //将Activity设置为无Title全屏样式
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Defaults to the first image when no position was passed.
            currentPosition = bundle.getInt("currentPosition", 0);
            photoItems = (List<ImageInfo>) bundle.getSerializable("data");
        }

        // Always created, so the adapter gets a list even without extras, possibly an empty one.
        imageUrls = new ArrayList<>();
        if (photoItems != null && photoItems.size() > 0) {
            // URLs keep the order of photoItems, so pager page i shows photoItems[i].
            for (int i = 0; i < photoItems.size(); i++) {
                String url = photoItems.get(i).getImgUrl();
                imageUrls.add(url);
            }
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_photo_view);

        photoAdapter = new PhotoImageAdapter(imageUrls, this);
        binding.vpPhoto.setAdapter(photoAdapter);

        // 初始进入的位置
        binding.vpPhoto.setCurrentItem(currentPosition);
        // The counter is 1-based: opening at index 2 of five images shows "3/5".
        binding.tvPhotoTitle.setText((currentPosition + 1) + "/" + photoItems.size());

        binding.vpPhoto.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Stored so the counter text follows the page the user swiped to.
                PhotoViewActivity.this.currentPosition = position;
                binding.tvPhotoTitle.setText((currentPosition + 1) + "/" + photoItems.size());
            }
        });
    }

    @Override
    protected void initListeners() {

    }
}
