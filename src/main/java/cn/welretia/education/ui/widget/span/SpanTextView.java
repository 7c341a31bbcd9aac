package cn.welretia.education.ui.widget.span;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.welretia.education.R;

/**
 * Text of a circle post or comment.
 * <p>
 * A leading mention ("@name " at the start, as in a quoted original) is shown in the accent
 * colour. Touches go to the movement method only: what it does not handle (a tap outside any
 * clickable span) is not consumed, so the list row around the text still gets its click.
 */
public class SpanTextView extends AppCompatTextView {

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && !(text instanceof Spanned) && text.length() > 1 && text.charAt(0) == '@') {
            int end = text.toString().indexOf(' ');
            if (end > 1) {
                SpannableString styled = new SpannableString(text);
                styled.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.education_widget_accent)),
                        0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text = styled;
            }
        }
        super.setText(text, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMovementMethod() != null && getText() instanceof Spannable && getLayout() != null) {
            return getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }
}
