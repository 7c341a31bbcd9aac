/*
 * A ViewGroup that shows up to nine images in a grid of one to three rows. setUrlList stores the
 * items and, after the first layout, calls refresh. refresh posts rebuildChildren to the UI
 * thread, which recreates one CustomImageView per item, picks rows and columns in computeGrid, and
 * then places each child by hand in layoutImages. The first onLayout fixes the gap and content
 * width in pixels and triggers the first rebuild. A single image is sized from its bitmap's aspect
 * ratio, which Glide fetches asynchronously and which triggers another refresh when it arrives.
 */
package cn.welretia.education.ui.view.ninegridlayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * 多图九宫格展示控件
 */
public class NineGridlayout extends ViewGroup {

    /**
     * This field holds pixels once setGap has run, and onLayout calls setGap(5) on every pass.
     */
    private int gap = 5;//默认间隙5DP
    private int columnCount;//列数
    private int rowCount;//行数
    /**
     * This is zero until the first onLayout, which then sets it to the measured width.
     */
    private int contentWidth;//初始内容宽度
    private List<ImageInfo> urlList = new ArrayList<>();
    /**
     * This stays true until the first onLayout queues a rebuild. Until then, setUrlList only
     * stores data, because the width needed for sizing is not yet known.
     */
    private boolean firstLayout = true;
    protected Context context;
    private NineGridClickListener clickListener;
    private ScreenHelper screenHelper;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * This holds the pending dimension request for a single image, so a newer list can clear it
     * before it reports a stale size.
     */
    private SimpleTarget<Bitmap> sizeTarget;

    public NineGridlayout(Context context) {
        super(context);
        screenHelper = ScreenHelper.getInstance(getContext());
        setup(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHelper = ScreenHelper.getInstance(getContext());
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        // The list is always empty here, so a new layout starts hidden until setUrlList gives it
        // items.
        if (countItems(urlList) == 0){
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        setGap(5);
        // The content width is taken from the measured width only once, with no dp subtracted,
        // because later passes see a non-zero value.
        if (contentWidth == 0) {
            setTotalWidth(0);
        }
        if (firstLayout) {
            refresh();
            firstLayout = false;
        }
    }

    public void refresh() {
        // TimerTask is used only as a Runnable. Posting it defers the rebuild to the UI thread's
        // queue, after the current layout pass has finished.
        post(new TimerTask() {
            @Override
            public void run() {
                rebuildChildren();
            }
        });
    }

    public void setUrlList(List<ImageInfo> list) {
        // A null or empty list hides the view but leaves the previous items in urlList.
        if (countItems(list) == 0){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            urlList.clear();
            urlList.addAll(list);
            // The size is reset so that a new single image is first laid out as a square and not
            // with the previous image's ratio.
            imageWidth = 0;
            imageHeight = 0;
            if (sizeTarget != null) {
                Glide.clear(sizeTarget);
                sizeTarget = null;
            }
            // A single image is sized by its aspect ratio, so fetch its dimensions
            if (urlList.size() == 1) {
                // The size arrives asynchronously. If the rebuild runs first, the image is laid
                // out as a square until the size arrives.
                sizeTarget = Glide.with(context)
                        .load(urlList.get(0).getUrl())
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                imageWidth = resource.getWidth();
                                imageHeight = resource.getHeight();
                                // This refresh only runs after the first layout; before that, the
                                // first rebuild already uses the size if it has arrived.
                                if (!firstLayout) {
                                    refresh();
                                }
                            }
                        });
            }
            if(!firstLayout){
                refresh();
            }
        }

    }

    private void rebuildChildren() {
        // Children are recreated on every rebuild, and each one captures its own position for
        // click callbacks.
        removeAllViews();
        if (countItems(urlList) > 0) {
            setVisibility(VISIBLE);
            computeGrid(urlList.size());
            for (int i = 0; i < urlList.size(); i++) {
                addView(createImageView(i), generateDefaultLayoutParams());
            }
            layoutImages();
        } else {
            setVisibility(GONE);
        }
    }

    private int countItems(List<ImageInfo> list) {

        int itemCount = 0;
        if (list != null && list.size() != 0) {
            itemCount = list.size();
        }
        return itemCount;
    }


    private void layoutImages() {
        int size = urlList.size();
        int itemWidth;
        int itemHeight;
        if (size == 1) {
            // For a single image, with contentWidth 300 and gap 10, the height is 2*280/3+10 =
            // 196. A 400x200 image gives a width of 400*196/200 = 392, which is capped to 300.
            itemHeight = 2 * (contentWidth - 2 * gap) / 3 + gap;
            if(imageHeight == 0){
                itemWidth = itemHeight;
            }else{
                itemWidth = (imageWidth * itemHeight) / imageHeight;
            }
            if(itemWidth > contentWidth){
                itemWidth = contentWidth;
            }
        } else {
            // For several images, each cell is a square a third of the width minus two gaps; for
            // example, (300-20)/3 = 93.
            itemWidth = itemHeight = (contentWidth - 2 * gap) / 3;
        }
        int padding = gap;
        ViewGroup.LayoutParams params = getLayoutParams();
        // The view's own height is set from the rows: five images use 2 rows, so 2*93+10 = 196.
        params.height = rowCount * itemHeight + (rowCount - 1) * padding;
        setLayoutParams(params);
        for (int i = 0; i < size; i++) {
            // The cast holds because rebuildChildren adds only CustomImageViews, one per item, in
            // list order.
            CustomImageView iv = (CustomImageView) getChildAt(i);
            iv.setImageUrl(urlList.get(i).getUrl());
            int[] postion = getGridPosition(i);
            int left = (itemWidth + padding) * postion[1];
            int top = (itemHeight + padding) * postion[0];
            int right = left + itemWidth;
            int bottom = top + itemHeight;
            iv.layout(left, top, right, bottom);
        }
    }

    /**
     * 通过图片position获取该图片的位置,结果数组中数据意义：第一个数据表示position图片在第几行，
     * 第二个数据表示position图片在第几列。
     *
     * @param position 图片序号
     * @return 行列位置
     */
    private int[] getGridPosition(int position) {
        int[] result = new int[2];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                // A position maps to row*columnCount+column. With columnCount 3, position 4 gives
                // row 1 and column 1. A position with no matching cell leaves the result at {0,
                // 0}.
                if ((i * columnCount + j) == position) {
                    result[0] = i;
                    result[1] = j;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 获得图片之间的间隙大小
     *
     * @return 图片间隙
     */
    public int getGap() {
        return gap;
    }

    /**
     * 重新设置图片的间隙大小
     *
     * @param gapValueInDP 画廊的图像之间的空间值
     */
    public void setGap(int gapValueInDP) {
        // The value is converted from dp to pixels with rounding.
        this.gap = screenHelper.dpToPx(gapValueInDP);
    }

    /**
     * 重新设置内容宽度：控件测量宽度减去给定的DP值
     */
    public void setTotalWidth(int surplus) {
        // The width is given in pixels, as the measured width minus the surplus converted from dp.
        // It is only meaningful once the view has been measured.
        this.contentWidth = getMeasuredWidth() - screenHelper.dpToPx(surplus);
    }



    private void computeGrid(int length) {
        // Up to three items go in one row. Four items use a 2x2 grid, five or six use 2x3, and
        // seven or more use 3x3.
        if (length <= 3) {
            rowCount = 1;
            columnCount = length;
        } else if (length <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (length == 4) {
                columnCount = 2;
            }
        } else {
            rowCount = 3;
            columnCount = 3;
        }
    }

    private CustomImageView createImageView(final int position) {
        CustomImageView iv = new CustomImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
        iv.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return iv;
    }

    public void setNineGridClick(NineGridClickListener listener) {
        clickListener = listener;
    }

    public interface NineGridClickListener {
        void onItemClick(int position);
    }
}
