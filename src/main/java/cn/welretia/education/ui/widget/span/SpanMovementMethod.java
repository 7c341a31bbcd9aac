package cn.welretia.education.ui.widget.span;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.activity.CircleDetailActivity;

/**
 * Touch handling for the text of a circle post.
 * <p>
 * A tap on a clickable span runs the span. Any other tap is left to the row the text sits in
 * (the method answers false, so the row's own click listener runs), and only when no ancestor
 * handles clicks does a method made with a post open that post's detail screen with the extras
 * "data", "title" and "position". The shared {@link #getInstance()} has no post and handles spans
 * only.
 */
public class SpanMovementMethod extends LinkMovementMethod {

    private static SpanMovementMethod instance;

    private final Context context;
    private final String title;
    private final RspWeiboList.ListBean item;
    private final int position;

    public SpanMovementMethod(Context context, String title, RspWeiboList.ListBean item, int position) {
        this.context = context;
        this.title = title;
        this.item = item;
        this.position = position;
    }

    private SpanMovementMethod() {
        this(null, null, null, -1);
    }

    public static SpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new SpanMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        ClickableSpan span = findSpan(widget, buffer, event);
        if (span != null) {
            if (action == MotionEvent.ACTION_UP) {
                span.onClick(widget);
                Selection.removeSelection(buffer);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
            }
            return true;
        }
        Selection.removeSelection(buffer);
        if (item != null && context != null && !hasClickableAncestor(widget)) {
            if (action == MotionEvent.ACTION_UP) {
                openDetail();
            }
            return true;
        }
        return false;
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }

    private static boolean hasClickableAncestor(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (((View) parent).isClickable()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    private void openDetail() {
        // A deleted original has no uuid and no detail to show.
        if (TextUtils.isEmpty(item.getUuid())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        bundle.putString("title", title);
        bundle.putInt("position", position);
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
