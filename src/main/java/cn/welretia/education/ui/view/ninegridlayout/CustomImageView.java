/*
 * An ImageView that loads a remote image with Glide only while it is attached to a window. It
 * keeps the last non-empty URL, so a view that is detached and then reattached reloads the same
 * image on its own.
 */
package cn.welretia.education.ui.view.ninegridlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

@SuppressLint("AppCompatCustomView")
public class CustomImageView extends ImageView {
    private String imageUrl;
    private boolean attached;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The flag must be set before setImageUrl runs, because setImageUrl only starts a load
        // when the view is attached. If no URL was ever stored, setImageUrl does nothing.
        attached = true;
        setImageUrl(imageUrl);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels any pending Glide request for this view and then clears the bitmap, so a
        // detached view holds no image until it is attached again.
        Glide.clear(this);
        attached = false;
        setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    public void setImageUrl(String url) {
        // Null or empty URLs are ignored, and the previously stored URL stays in place.
        if (!TextUtils.isEmpty(url)) {
            this.imageUrl = url;
            // Only load while attached; otherwise the URL is loaded on attach
            if (attached) {
                Glide.with(getContext()).load(url).placeholder(new ColorDrawable(Color.parseColor("#f5f5f5"))).fitCenter().into(this);
            }
        }
    }
}
