/*
 * Shows a full-width list popup whose rows carry checkboxes; tapping a row flips its checkbox,
 * records the position in selectedPositions and notifies an OnItemCheckListener. While the popup
 * is up, the host Activity window fades from alpha 1 toward 0.5. A worker thread lowers alpha in
 * 0.01 steps and posts each value to a Handler, which applies it through setWindowAlpha; on
 * dismiss a second thread raises it back to 1 the same way. The fade-out starts from the
 * constructor rather than from a show call, and both threads share alpha and the dismissed flag
 * under the popup's lock.
 */
package cn.welretia.education.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.ui.adapter.ChoosePublishClassAdapter;
import cn.welretia.education.ui.view.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选弹框
 */
public class MultiChoicePopup extends PopupWindow implements BaseQuickAdapter.OnItemClickListener {
    private Context context;
    private List<String> items;
    private OnItemCheckListener listener;
    private View contentView;
    private RecyclerView recyclerView;
    private ChoosePublishClassAdapter adapter;
    /**
     * Volatile because the dim loop reads it outside the lock in its while test; every write
     * happens inside a synchronized block.
     */
    private volatile float alpha = 1f;
    /**
     * Set once the popup is dismissed, so the dim thread stops lowering alpha.
     */
    private boolean dismissed;
    private TextView titleView, cancelView;
    private boolean animated;
    /**
     * Positions in the order they were checked; getSelectedPositions returns this live list, not a
     * copy.
     */
    private List<Integer> selectedPositions = new ArrayList<>();

    public MultiChoicePopup(Context context, List<String> items, boolean animated) {
        super(context);
        this.items = items;
        this.context = context;
        this.animated = animated;
        initView(context);
        initPopup();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // With no listener set, a tap changes neither the checkbox nor selectedPositions.
        if (listener != null) {
            CheckBox checkBox = (CheckBox) adapter.getViewByPosition(recyclerView, position, R.id.cb_choose_class);
            checkBox.setChecked(!checkBox.isChecked());
            if (checkBox.isChecked()) {
                selectedPositions.add(position);
            } else {
                // Boxed so that List.remove(Object) removes the value rather than the element at
                // that index. For position 3 in the list [5, 3], this removes the 3 instead of
                // failing on index 3 of a two-element list.
                selectedPositions.remove(Integer.valueOf(position));
            }
            listener.onItemCheck(view, position);
        }
    }

    public void setOnItemClickListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public ChoosePublishClassAdapter getAdapter() {
        return adapter;
    }

    /**
     * 获取复选框
     */
    public CheckBox getCheckBox(int position) {
        // Uses the same adapter lookup that onItemClick uses to toggle a row.
        return (CheckBox) adapter.getViewByPosition(recyclerView, position, R.id.cb_choose_class);
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCancelView() {
        return cancelView;
    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.education_popupwindow_multi, null);
        ImageView flexView = (ImageView) contentView.findViewById(R.id.iv_flex);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_choose_class);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The divider decoration gets the app context from ContextUtil rather than the
        // constructor's context.
        recyclerView.addItemDecoration(new RecycleViewDivider(ContextUtil.getContext(),
                0, 2,
                ContextCompat.getColor(ContextUtil.getContext(), R.color.education_divider_gray), false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        flexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while showing, so a repeated tap after dismissal does nothing.
                if (contentView != null && isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @SuppressLint("InlinedApi")
    private void initPopup() {
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        // Transparent, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animated) {
            // When animated is false, the popup keeps the default animation style.
            setAnimationStyle(R.style.Education_Bottom_Popupwindow);
        }
        setOutsideTouchable(false);
        // Measuring with 0, 0 uses the UNSPECIFIED mode, so getContentHeight and getContentWidth
        // return the layout's natural size before the popup is shown, for callers computing an
        // offset.
        contentView.measure(0, 0);
        // The fade begins at construction. Because dismissed is never cleared, a later show of the
        // same instance does not fade again.
        dimBackground();
        setOnDismissListener(new RestoreAlphaListener());
    }

    public int getContentHeight() {
        return contentView.getMeasuredHeight();
    }

    public int getContentWidth() {
        return contentView.getMeasuredWidth();
    }


    private void dimBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting at 1 with 0.01 steps, about 50 passes of at least 4 ms each bring alpha
                // to about 0.5, so the fade lasts roughly 200 ms or more.
                while (alpha > 0.5f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    synchronized (MultiChoicePopup.this) {
                        // Checked inside the lock, so a dismiss that lands between the sleep and
                        // this point stops the fade before another value is posted.
                        if (dismissed) {
                            break;
                        }
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        alpha -= 0.01f;
                        // Autoboxed to Float; handleMessage casts it back.
                        message.obj = alpha;
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    public class RestoreAlphaListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            synchronized (MultiChoicePopup.this) {
                dismissed = true;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Always climbs back to 1 from wherever the fade stopped; from 0.8, for
                    // example, it takes about 20 steps.
                    while (alpha < 1f) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        }
                        synchronized (MultiChoicePopup.this) {
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            alpha += 0.01f;
                            message.obj = alpha;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }

    public void setWindowAlpha(float alpha) {
        // Casts the context to Activity, so a context of any other kind throws ClassCastException
        // on the first posted value.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper. Each what == 1 message
     * then applies its Float to the window on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setWindowAlpha((float) msg.obj);
                    break;
                case 2:
                    initView(context);
                    break;
            }
        }
    };

    /**
     * 列表项单击监听器
     */
    public interface OnItemCheckListener {

        void onItemCheck(View view, int position);
    }
}
