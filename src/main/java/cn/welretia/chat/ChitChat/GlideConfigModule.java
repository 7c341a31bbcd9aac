package cn.welretia.chat.ChitChat;

import android.content.Context;

import com.bumptech.glide.d.b.b.h;
import com.bumptech.glide.d.c.d;
import com.bumptech.glide.e.a_2;
import com.bumptech.glide.integration.okhttp3.b_2;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.z;

/**
 * Glide setup. Cache sizes come from the calculator. Decoding prefers RGB_565: 2 bytes per pixel
 * with no alpha, against 4 for ARGB_8888.
 */
public class GlideConfigModule implements a_2 {

    @Override
    public void a(Context context, m builder) {
        //调用计算最合适的缓存大小的工具类
        com.bumptech.glide.d.b.b.k calculator = new com.bumptech.glide.d.b.b.k(context);
        builder.a(new com.bumptech.glide.d.b.b.g(
                context));
        //设置内存缓存大小
        builder.a(new h(calculator.a()));

        builder.a(
                new com.bumptech.glide.d.b.a.f(calculator.b()));
        //设置图片解码格式
        builder.a(com.bumptech.glide.d.a_2.PREFER_RGB_565);
    }

    @Override
    public void a(Context context, l glide) {
        //设置okhttp超时时间
        z client = new z.a_2()
                .a(45L, TimeUnit.SECONDS)
                .b(45L, TimeUnit.SECONDS)
                .c(45L, TimeUnit.SECONDS).c();
        glide.a(d.class, InputStream.class, new b_2.a_2(client));
    }
}
