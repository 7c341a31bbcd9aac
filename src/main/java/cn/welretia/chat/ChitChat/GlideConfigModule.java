/*
 * Configures Glide: the memory cache and bitmap pool are sized by Glide's MemorySizeCalculator for
 * the device, the disk cache lives in the app's internal cache directory, and bitmaps decode as
 * RGB_565. GlideUrl models load through an OkHttp client with longer timeouts.
 */
package cn.welretia.chat.ChitChat;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class GlideConfigModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //调用计算最合适的缓存大小的工具类
        com.bumptech.glide.load.engine.cache.MemorySizeCalculator calculator = new com.bumptech.glide.load.engine.cache.MemorySizeCalculator(context);
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(
                context));
        //设置内存缓存大小
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));

        // The bitmap pool uses the same calculator; RGB_565 below takes 2 bytes per pixel instead
        // of 4 for ARGB_8888, halving bitmap memory but dropping alpha.
        builder.setBitmapPool(
                new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(calculator.getBitmapPoolSize()));
        //设置图片解码格式
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
    }

    /**
     * Connect, read and write each get 45 seconds, and registering the OkHttp factory routes
     * GlideUrl loads through this client.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
        //设置okhttp超时时间
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(45L, TimeUnit.SECONDS)
                .readTimeout(45L, TimeUnit.SECONDS)
                .writeTimeout(45L, TimeUnit.SECONDS).build();
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
