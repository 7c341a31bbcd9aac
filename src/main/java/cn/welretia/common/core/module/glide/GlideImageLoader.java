package cn.welretia.common.core.module.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

import cn.welretia.common.core.util.ThreadUtil;

/**
 * Glide (3.x) housekeeping.
 */
public final class GlideImageLoader {

    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    /** Drops Glide's in-memory caches; Glide requires the main thread, so it is posted there. */
    public void clearMemory(Context context) {
        final Context app = context.getApplicationContext();
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearMemory();
            }
        });
    }
}
