/*
 * Header for the pull-to-refresh layout, built from the same chat_load_more layout as the footer,
 * showing one status line and a spinner. The refresh layout drives it through callbacks:
 * onPullingDown switches the text by how far the pull has gone, onPullReleasing below the trigger
 * and reset restore the pull prompt, startAnim shows the refreshing text, and onFinish hands
 * control straight back. The public setters restyle the text and spinner and rely on initViews
 * having run, which all three constructors ensure by chaining to the last one.
 */
package cn.welretia.chat.ChitChat.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welretia.chat.R;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class ChatHeaderView extends FrameLayout implements IHeaderView {

    private LinearLayout loadingView;
    private TextView loadingText;
    View loadMoreView;

    public ChatHeaderView(Context context) {
        this(context, null);
    }

    public ChatHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.chat_load_more,null);
        loadingView = (LinearLayout)  loadMoreView.findViewById(R.id.load_more_loading_view);
        loadingText = (TextView)  loadMoreView.findViewById(R.id.loading_text);
        addView(loadMoreView);
    }

    public void setLoadingTextColor(@ColorInt int color){
        loadingText.setTextColor(color);
    }

    public void setLoadingText(String content){
        loadingText.setText(content);
    }

    /**
     * Tints only ProgressBars that are direct children of loadingView, not deeper descendants;
     * SRC_IN keeps the drawable's shape and replaces its colour.
     */
    public void setProgressColor(@ColorInt int color){
        for (int i = 0; i < loadingView.getChildCount(); i++) {
            View child = loadingView.getChildAt(i);
            if (child instanceof ProgressBar) {
                Drawable drawable = ((ProgressBar) child).getIndeterminateDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                }
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // fraction is the pull distance over the trigger height: 0.6 shows the pull prompt, 1.3
        // the release prompt, and exactly 1 matches neither branch, so the previous text stays.
        if (fraction < 1) {
            loadingText.setText("下拉刷新");
        }
        if (fraction > 1) {
            loadingText.setText("释放刷新");
        }
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // Restores the pull prompt only once the header is back below the trigger height; above it
        // the release text is left as it was.
        if (fraction < 1) {
            loadingText.setText("下拉刷新");
        }

    }

    @Override
    public void startAnim(float fraction, float maxHeadHeight) {
        loadingText.setText("正在刷新");
    }

    /**
     * Delegates straight to result.onAnimEnd(). The header adds no work of its own when finishing.
     */
    @Override
    public void onFinish(OnAnimEndListener result) {
        result.onAnimEnd();
    }

    @Override
    public void reset() {
        loadingText.setText("下拉刷新");
    }
}
