/*
 * Supplies a fixed footer for the pull-to-refresh layout by inflating the shared chat_load_more
 * layout once at construction and handing itself over through getView. Every pull, release,
 * animation, reset and finish callback here is empty, so the footer's text and spinner do not
 * change as the user drags.
 */
package cn.welretia.chat.ChitChat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.chat.R;

import com.lcodecore.tkrefreshlayout.IBottomView;

public class ChatFootView extends FrameLayout implements IBottomView {

    private LinearLayout loadingView;
    private TextView loadingText;
    View loadMoreView;

    public ChatFootView(Context context) {
        this(context, null);
    }

    public ChatFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        // With a null parent, the layout_ attributes on the inflated root are ignored, and addView
        // below gives the child default FrameLayout params instead.
        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.chat_load_more,null);
        loadingView = (LinearLayout)  loadMoreView.findViewById(R.id.load_more_loading_view);
        loadingText = (TextView)  loadMoreView.findViewById(R.id.loading_text);
        addView(loadMoreView);
    }

    @Override
    public View getView() {
        // Returns the wrapping FrameLayout rather than loadMoreView, so the refresh layout
        // measures and places the container.
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxHeadHeight, float headHeight) {
    }

    @Override
    public void startAnim(float fraction, float maxHeadHeight) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void onFinish() {
    }
}
