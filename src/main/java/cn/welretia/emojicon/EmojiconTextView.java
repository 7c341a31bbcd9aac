package cn.welretia.emojicon;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView for text with emoji (chat bubbles, the keyboard cells). Emoji travel as Unicode and
 * are drawn by the system's emoji font; the module ships no emoji images of its own.
 */
public class EmojiconTextView extends AppCompatTextView {

    private boolean useSystemDefault;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether emoji are left to the system font. Kept for the keyboard adapter; as there is no
     * bundled emoji image set, the system font draws them either way.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
