package cn.welretia.education.ui.widget.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The side bar of index letters (A–Z and #) beside a letter-grouped list. Touching or sliding
 * over a letter shows it in the overlay text view and scrolls the list so the first entry of that
 * letter is at the top; letters without entries keep the list where it is.
 * <p>
 * Set up with the chained setters, e.g.
 * {@code bar.setOverlayTextView(hint).setNeedRealIndex(false).setLayoutManager(lm).setDatas(list).invalidate()}.
 */
public class IndexBar extends View {

    private static final String[] ALL_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final List<String> letters = new ArrayList<>(Arrays.asList(ALL_LETTERS));
    private List<? extends IndexBarEntity> datas;
    private boolean needRealIndex;
    private LinearLayoutManager layoutManager;
    private TextView overlayTextView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private int pressedIndex = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#666666"));
    }

    /**
     * The view that shows the letter being touched; it is hidden again when the touch ends.
     */
    public IndexBar setOverlayTextView(TextView textView) {
        this.overlayTextView = textView;
        return this;
    }

    /**
     * Same as {@link #setOverlayTextView}.
     */
    public IndexBar setPressedShowTextView(TextView textView) {
        return setOverlayTextView(textView);
    }

    /**
     * True shows only the letters that have entries; false always shows A–Z and #.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateLetters();
        return this;
    }

    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /**
     * The sorted entries of the list beside the bar.
     */
    public IndexBar setDatas(List<? extends IndexBarEntity> datas) {
        this.datas = datas;
        updateLetters();
        return this;
    }

    /**
     * Same as {@link #setDatas}.
     */
    public IndexBar setSourceDatas(List<? extends IndexBarEntity> datas) {
        return setDatas(datas);
    }

    private void updateLetters() {
        letters.clear();
        if (needRealIndex && datas != null) {
            for (IndexBarEntity entity : datas) {
                String tag = entity.getIndexTag();
                if (!letters.contains(tag)) {
                    letters.add(tag);
                }
            }
        } else {
            letters.addAll(Arrays.asList(ALL_LETTERS));
        }
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) {
            return;
        }
        int top = getPaddingTop();
        float cell = (getHeight() - top - getPaddingBottom()) / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            paint.getTextBounds(letter, 0, letter.length(), bounds);
            paint.setFakeBoldText(i == pressedIndex);
            float x = (getWidth() - bounds.width()) / 2f;
            float y = top + cell * i + (cell + bounds.height()) / 2f;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != pressedIndex) {
                    pressedIndex = index;
                    onLetterPressed(letters.get(index));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                pressedIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
    }

    private void onLetterPressed(String letter) {
        if (overlayTextView != null) {
            overlayTextView.setVisibility(VISIBLE);
            overlayTextView.setText(letter);
        }
        int position = getPositionOf(letter);
        if (position >= 0 && layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Index of the first entry with the letter, or -1.
     */
    private int getPositionOf(String letter) {
        if (datas == null) {
            return -1;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (letter.equals(datas.get(i).getIndexTag())) {
                return i;
            }
        }
        return -1;
    }
}
