/*
 * Shows a list of string options in a full-width popup, tracks the single selected row, and dims
 * the host activity's window while the popup is open. The constructor inflates the list and
 * configures the popup. Each show override measures the content, caps its height at 250dp, and
 * starts a background thread that lowers the window alpha step by step. Each step is posted to the
 * handler, which applies it. Dismissal starts a thread that raises the alpha back. Both threads
 * share backgroundAlpha and fadingOut under alphaLock, so a fade started later stops one still
 * running. Tapping a row always notifies the item listener, notifies the change listener only for
 * a new position, then closes the popup.
 */
package cn.welretia.education.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.welretia.education.R;
import cn.welretia.education.ui.adapter.SpinnerPopupWindowAdapter;
import cn.welretia.education.util.DisplayUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：排序筛选栏弹出的PopupWindow
 */
public class SortPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private RecyclerView recyclerView;

    /**
     * Current alpha of the host window, shared by both fade threads; 1 is fully opaque and dimming
     * stops at 0.5.
     */
    private volatile float backgroundAlpha = 1f;
    /**
     * True while dimming is wanted. Each fade loop rechecks it under the lock, so whichever of
     * show or dismiss ran last decides the direction.
     */
    private volatile boolean fadingOut;
    private final Object alphaLock = new Object();

    private OnItemSelectListener onItemClickListener;
    private OnSelectChangeListener onSelectChangeListener;
    private SpinnerPopupWindowAdapter adapter;
    /**
     * -1 means no row is selected; the adapter receives this value when it is created.
     */
    private int selectedPosition = -1;

    private List<String> items = new ArrayList<>();

    // 刷新UI
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 carries the alpha as a boxed Float in obj. It is applied here, on the
            // handler's looper thread, not on the fade thread.
            switch (msg.what) {
                case 1:
                    setWindowAlpha((float) msg.obj);
                    break;
                case 2:
                    initContentView(context);
                    break;
                default:
                    break;
            }
        }
    };


    public SortPopupWindow(Context context, List<String> items) {
        super(context);
        this.items = items;
        this.context = context;
        // The content must be inflated first, because initPopupWindow installs contentView.
        initContentView(context);
        initPopupWindow();
    }

    public void addData(List<String> data) {
        adapter.addData(data);
    }

    public void replaceData(List<String> data) {
        adapter.replaceData(data);
    }

    /**
     * Only moves the highlight; neither listener is called.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        adapter.setSelectedIndex(selectedPosition);
    }

    /**
     * 初始化视图内容
     */
    private void initContentView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.education_ppw_sort, null);

        recyclerView = contentView.findViewById(R.id.rv_res_sort);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        // The adapter is built over the same items list passed to the constructor.
        adapter = new SpinnerPopupWindowAdapter(R.layout.education_item_ppw_sort, items, selectedPosition);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemSelect(position);
                }

                // Tapping the row that is already selected skips the highlight update and the
                // change callback, but the popup still closes.
                if (position != selectedPosition) {
                    selectedPosition = position;
                    SortPopupWindow.this.adapter.setSelectedIndex(selectedPosition);
                    if (onSelectChangeListener != null) {
                        onSelectChangeListener.onSelectChange(position);
                    }
                }

                // 去掉弹出框
                SortPopupWindow.this.dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 初始化PoppupWindow
     */
    @SuppressLint("InlinedApi")
    private void initPopupWindow() {
        // 设置视图
        this.setContentView(contentView);
        // 设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // This is only the initial height; dimBackground resets it on every show.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置可以获取焦点
        this.setFocusable(true);
        // 设置popupwindow可以触摸
        this.setTouchable(true);
        // 设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置弹出、收回动画
        this.setAnimationStyle(R.style.education_anim_filter_add);
        // 点击非popupwindow区域popupwindow是否消失
        this.setOutsideTouchable(false);
        // 设置监听
        this.setOnDismissListener(new FadeInDismissListener());
    }

    public int getContentHeight() {
        // This is 0 until contentView has been measured, which dimBackground does before each
        // show.
        return contentView.getMeasuredHeight();
    }

    public int getContentWidth() {
        return contentView.getMeasuredWidth();
    }

    public void dimBackground() {
        // Zero specs are UNSPECIFIED, so the full list height is measured. For example, ten 48dp
        // rows give 480dp, which is over 250dp, so the popup is clipped to 250dp and the list
        // scrolls.
        contentView.measure(0, 0);
        if (getContentHeight() > DisplayUtils.dp2px(250f)) {
            setHeight(DisplayUtils.dp2px(250f));
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The flag is set before the thread starts, so a dismiss fade still running sees it and
        // stops.
        fadingOut = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Going from 1.0 in 0.01 steps takes about 50 steps of at least 4 ms each, roughly
                // 200 ms to reach 0.5.
                while (backgroundAlpha > 0.5f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    synchronized (alphaLock) {
                        // The value is re-checked under the lock, because the dismiss listener may
                        // have flipped the flag during the sleep.
                        if (!fadingOut || backgroundAlpha <= 0.5f) {
                            break;
                        }
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        backgroundAlpha -= 0.01f;
                        // obj holds the value at the time this step was posted, not a live
                        // reference to the field.
                        msg.obj = backgroundAlpha;
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    public void setOnItemClickListener(OnItemSelectListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    // 设置window的透明度
    public void setWindowAlpha(float alpha) {
        // The context is cast here, so the popup must be built with an Activity.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Dimming and sizing run before the show call, so the capped height is in place when the
        // popup is laid out.
        dimBackground();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        super.showAtLocation(parent, gravity, x, y);
    }


    public List<String> getItems() {
        return items;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    public interface OnSelectChangeListener {
        void onSelectChange(int position);
    }


    // 当控件消失的时候发出的Listener
    public class FadeInDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            // Clearing the flag makes a dimming thread still running stop at its next check.
            fadingOut = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This mirrors the dimming loop in the opposite direction and stops once alpha
                    // reaches 1 or a new show sets fadingOut.
                    while (backgroundAlpha < 1f) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                        synchronized (alphaLock) {
                            if (fadingOut || backgroundAlpha >= 1f) {
                                break;
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            backgroundAlpha += 0.01f;
                            msg.obj = backgroundAlpha;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }).start();
        }
    }
}
