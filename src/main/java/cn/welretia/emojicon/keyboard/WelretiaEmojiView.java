/*
 * Inflates the emoji layer and replaces its fl_emoji content with a type-1
 * WelretiaEmojiconGridFragment that has no preset emoji array. The fragment goes in through either
 * an activity's manager or a parent fragment's child manager.
 */
package cn.welretia.emojicon.keyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.welretia.common.core.ui.base.BaseActivity;
import cn.welretia.emojicon.R;

public class WelretiaEmojiView extends LinearLayout {

    public WelretiaEmojiView(Context context) {
        super(context);
    }

    public WelretiaEmojiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WelretiaEmojiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.emoji_layer, this);
    }

    /**
     * The context must be a BaseActivity, or the cast throws. The activity's manager finds
     * fl_emoji in the activity's view hierarchy. The grid fragment gets its click listener in
     * onAttach from that activity, or from its parent fragment if the activity lacks one, and
     * throws if neither implements it.
     */
    public void showEmojiGrid(Context context, boolean useSystemDefault) {
        ((BaseActivity)context).getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_emoji, WelretiaEmojiconGridFragment.newInstanceOfType(1, null, useSystemDefault))
                .commit();
    }

    /**
     * This view must be inside the given fragment's view, because the child manager looks up
     * fl_emoji there. The grid fragment then takes its click listener from the activity or from
     * this parent fragment.
     */
    public void showEmojiGridInFragment(Fragment fragment, boolean useSystemDefault) {
        fragment.getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_emoji, WelretiaEmojiconGridFragment.newInstanceOfType(1, null, useSystemDefault))
                .commit();
    }
}
