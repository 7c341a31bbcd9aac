/*
 * Loads local image files into ImageViews off the main thread, downsampling each file to the
 * view's size and keeping decoded bitmaps in a memory-bounded LRU cache keyed by file path.
 * displayImage tags the view with the path and either posts a cached bitmap straight to a UI
 * handler or queues a decode task. A background looper thread moves those tasks, in FIFO or LIFO
 * order, into a fixed thread pool. Two semaphores coordinate the threads: one makes callers wait
 * until the looper's handler exists, the other holds the looper back while the pool is busy. A
 * result reaches the view only if the view's tag still equals the path, so a reused view does not
 * show an older request's image.
 */
package cn.welretia.education.ui.widget.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.welretia.common.core.util.LogUtil;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader {

    /**
     * Single shared instance, created lazily by either getInstance overload under a lock on the
     * class.
     */
    private static ImageLoader mInstance;
    /**
     * 缓存的图像
     */
    private LruCache<String, Bitmap> mLruCache;
    /**
     * 线程池
     */
    private ExecutorService mThreadPool;
    private int mThreadCount = 1;
    /**
     * Pending decode tasks. addTask appends to it and takeTask removes from the front or back;
     * both are synchronized on this loader, so the caller thread and the looper thread never touch
     * the list at the same time.
     */
    private LinkedList<Runnable> mTaskQueue;
    /**
     * 后台轮询的线程
     */
    private Thread mPoolThread;
    /**
     * Handler bound to the background looper. It stays null until that thread has run
     * Looper.prepare and created it, which is why addTask may have to wait.
     */
    private Handler mPoolThreadHandler;
    /**
     * Created lazily by the first displayImage call, on the thread that made that call, so results
     * are delivered on that thread's looper; for view updates that must be the main thread.
     */
    private Handler mUIHandler;
    /**
     * Starts with zero permits, so acquire blocks until the looper thread releases one after
     * creating its handler.
     */
    private volatile Semaphore mSemaphorePollThreadHandler = new Semaphore(0);
    /**
     * Holds one permit per pool thread; the looper takes one for each task it dispatches and each
     * task gives it back when it finishes.
     */
    private volatile Semaphore mSemaphoreThreadPool;

    /**
     * 装载图像的类型
     */
    public enum LoadType {
        FIFO, LIFO
    }

    /**
     * LIFO takes the most recently queued request first; FIFO takes requests in the order they
     * were made.
     */
    private LoadType loadType = LoadType.LIFO;

    private ImageLoader(int threadCount, LoadType type) {
        init(threadCount, type);
    }

    /**
     * 使用单例模式
     */
    public static ImageLoader getInstance() {
        // Whichever getInstance call creates the instance first fixes the thread count and load
        // order; this overload always uses one thread and LIFO.
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader(1, LoadType.LIFO);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取对象单例
     */
    public static ImageLoader getInstance(int threadCount, LoadType type) {
        // The arguments only take effect when this call creates the instance; once it exists they
        // are ignored and the existing loader is returned.
        if (mInstance == null) {
            synchronized (ImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoader(threadCount, type);
                }
            }
        }
        return mInstance;
    }

    private void init(int threadCount, LoadType type) {
        //构造方法中完成后台轮询线程
        mPoolThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                mPoolThreadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each message dispatches exactly one queued task and then blocks on the
                        // pool semaphore. Once the permits are used up, the looper stops taking
                        // tasks until a running task releases one, so waiting requests stay in
                        // mTaskQueue where the chosen order still applies. The message contents
                        // are never read.
                        mThreadPool.execute(takeTask());
                        try {
                            mSemaphoreThreadPool.acquire();
                        } catch (InterruptedException ignored) {
                        }
                    }
                };
                //释放一个信号量
                mSemaphorePollThreadHandler.release();
                // Looper.loop blocks for the rest of the thread's life, processing the messages
                // sent by addTask.
                Looper.loop();
            }
        };
        mPoolThread.start();

        //获取应用程序最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Capacity is an eighth of the heap limit in bytes, which matches sizeOf counting bytes;
        // for example, a 256 MB limit gives about 32 MB of cached bitmaps.
        int cacheMemory = maxMemory / 8;
        mLruCache = new LruCache<String, Bitmap>(cacheMemory) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                // Bytes per row times the number of rows; for example, a 1000x1000 bitmap at 4
                // bytes per pixel counts as 4,000,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }

        };
        //创建线程池
        mThreadPool = Executors.newFixedThreadPool(threadCount);
        mSemaphoreThreadPool = new Semaphore(threadCount);
        mTaskQueue = new LinkedList<>();
        // A null type falls back to LIFO, so takeTask always finds a matching branch.
        loadType = type == null ? LoadType.LIFO : type;
    }

    /**
     * 加载图片
     */
    public void displayImage(final String path, final ImageView imageView) {
        //设置tag 作为唯一标记 用来判断是不是同一张图片
        imageView.setTag(path);
        if (mUIHandler == null) {
            mUIHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    LoadResult result = (LoadResult) msg.obj;
                    ImageView imageView = result.imageView;
                    Bitmap bmp = result.bitmap;
                    String s = result.path;
                    // The tag was set to the path when the request was made and a later
                    // displayImage on the same view replaces it, so a stale result for a reused
                    // view is dropped here.
                    if (imageView.getTag().toString().equals(s)) {
                        imageView.setImageBitmap(bmp);
                    }
                }
            };
        }

        //根据path在缓存中获取bitmap bmp是否为空
        Bitmap bitmap = getBitmapFromCache(path);
        // Cache hits still go through the handler rather than setting the bitmap directly, so both
        // paths apply the same tag check and run on the handler's thread.
        if (bitmap != null) {
            LoadResult result = new LoadResult();
            result.bitmap = bitmap;
            result.imageView = imageView;
            result.path = path;
            //mUIHandler使用的是ui处理给的handler
            Message msg = Message.obtain();
            msg.obj = result;
            mUIHandler.sendMessage(msg);
        } else {
            addTask(new Runnable() {
                @Override
                public void run() {
                    //加载图片
                    //图片的压缩
                    //获取需要显示的图片大小
                    ImageSize imageSize = getImageSize(imageView);
                    int width = imageSize.width;
                    int height = imageSize.height;
                    //调用对应方法压缩所需要的图片
                    Bitmap bmp = decodeSampledBitmap(path, width, height);
                    //在缓存中添加该图片
                    addBitmapToCache(path, bmp);

                    LoadResult result = new LoadResult();
                    // The bitmap is read back from the cache instead of using bmp. If decoding
                    // returned null and nothing was cached for this path, the result carries null
                    // and setImageBitmap clears the view.
                    result.bitmap = getBitmapFromCache(path);
                    result.imageView = imageView;
                    result.path = path;
                    //mUIHandler使用的是ui处理给的handler
                    Message msg = Message.obtain();
                    msg.obj = result;
                    mUIHandler.sendMessage(msg);
                    // Returning the permit lets the looper thread, which may be blocked in
                    // acquire, dispatch the next queued task.
                    mSemaphoreThreadPool.release();
                }
            });
        }
    }

    /**
     * 根据ImageView获取适当的压缩的宽和高
     */
    private ImageSize getImageSize(ImageView imageView) {
        int width = 0;
        int height = 0;
        ImageSize imageSize = new ImageSize();
        DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();

        // Width falls back step by step: the measured width (skipped for WRAP_CONTENT), the
        // declared layout width, the view's max width, then the screen width. MATCH_PARENT's
        // negative value and an unmeasured 0 both fall through to the next step.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = 0;
        } else {
            width = imageView.getWidth();//计算出view的宽度
        }
        if (width <= 0) {
            width = params.width;//获取imagview在layout中声明的宽
        }
        if (width <= 0) {
            width = getFieldValue(imageView, "mMaxWidth");//获取内容最大值
        }
        if (width <= 0) {
            width = metrics.widthPixels;//如果全部失败则直接用屏幕的宽度
        }

        // Height follows the same fallback chain as width, ending at the screen height.
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = 0;
        } else {
            height = imageView.getHeight();
        }
        if (height <= 0) {
            height = params.height;
        }
        if (height <= 0) {
            height = getFieldValue(imageView, "mMaxHeight");
        }
        if (height <= 0) {
            height = metrics.heightPixels;
        }
        imageSize.width = width;
        imageSize.height = height;
        return imageSize;
    }

    // 从imageView中获取指定filedName的最大值
    private static int getFieldValue(Object object, String fieldName) {
        int value = 0;
        try {
            // Reads the named private field declared on ImageView by reflection. Any failure,
            // including a missing field, leaves the result at 0, so the caller moves on to the
            // screen size.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            // Only a positive value below Integer.MAX_VALUE counts as a real limit; anything else
            // returns 0.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
                LogUtil.log("TAG", value + "");
            }
        } catch (Exception ignored) {

        }
        return value;
    }

    /**
     * 从LruCache中获取图片
     */
    private Bitmap getBitmapFromCache(String path) {
        return mLruCache.get(path);
    }

    private void addBitmapToCache(String path, Bitmap bmp) {
        // An existing entry is kept rather than replaced, and a null bitmap from a failed decode
        // is never stored.
        if (getBitmapFromCache(path) == null) {
            if (bmp != null) {
                mLruCache.put(path, bmp);
            }
        }
    }

    /**
     * 根据计算的inSampleSize得到压缩后图片
     */
    private Bitmap decodeSampledBitmap(String pathName, int width, int height) {
        // 获得图片的宽高，并不把图片加载到内存中
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels; the second
        // pass decodes the pixels using the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        return bitmap;
    }

    /**
     * 根据需求的宽高和实际的宽高计算inSampleSize
     */
    private int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight
    ) {
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Sampling applies only when both sides exceed the target. For example, 4000x3000 into
        // 1000x1000 gives ratios 4 and 3, so inSampleSize is 4; if either side already fits, the
        // file is decoded at full size.
        if (width > reqWidth && height > reqHeight) {
            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeight);
            inSampleSize = Math.max(widthRadio, heightRadio);
        }
        return inSampleSize;
    }

    /**
     * 图片加载类型加载结果类
     */
    private class LoadResult {
        ImageView imageView;
        String path;
        Bitmap bitmap;
    }

    /**
     * 封装图片的宽高
     */
    private class ImageSize {
        int width;
        int height;
    }

    /**
     * Each call queues one task and sends one message, so the looper dispatches exactly as many
     * tasks as were added; the message code itself is ignored by handleMessage.
     */
    private synchronized void addTask(Runnable runnable) {
        // Only early calls can find the handler still missing. The first of them takes the single
        // permit the looper thread releases, and the method's lock makes other callers wait until
        // that call finishes, after which the handler is set.
        try {
            //请求到信号量
            if (mPoolThreadHandler == null)
                mSemaphorePollThreadHandler.acquire();
        } catch (InterruptedException ignored) {
        }
        //将加载图片的行为添加到队列中
        mTaskQueue.add(runnable);
        //让轮询线程有两个动作 执行线程池到 和请求一个信号量
        mPoolThreadHandler.sendEmptyMessage(0x110);
    }

    /**
     * 取出一个任务
     */
    private synchronized Runnable takeTask() {
        // The looper calls this once per message and every message follows an add, so the queue
        // holds at least one task here.
        if (loadType == LoadType.FIFO) {
            return mTaskQueue.removeFirst();
        } else if (loadType == LoadType.LIFO) {
            return mTaskQueue.removeLast();
        }
        return null;
    }
}
