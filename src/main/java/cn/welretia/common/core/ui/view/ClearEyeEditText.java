/*
 * Draws one IconsDrawable as the right-hand compound drawable of an EditText and keeps it in step
 * with the field. updateIcons recomputes which icons show after each text change, focus change and
 * password toggle. A touch released over the drawable is mapped to an icon slot, which either
 * clears the text or switches the password between hidden and shown. passwordField is fixed in
 * init from the input type or transformation method, while passwordVisible changes with each
 * toggle.
 */
package cn.welretia.common.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with icons at its end: a clear icon (shown while focused and not empty) that empties
 * the field, and, for password input types, an eye icon that shows or hides the password.
 */
public class ClearEyeEditText extends AppCompatEditText {

    /**
     * Icon edge and gap between icons in dp; at density 2 they become 40 px and 16 px.
     */
    private static final int ICON_DP = 20;
    private static final int GAP_DP = 8;

    private boolean passwordField;
    private boolean passwordVisible;
    private IconsDrawable icons;

    public ClearEyeEditText(Context context) {
        super(context);
        init();
    }

    public ClearEyeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEyeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Keeps only the class and variation bits, so flags such as no-suggestions do not hide a
        // password type; for example, textPassword equals TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD.
        int variation = getInputType() & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        passwordField = variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || variation == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || variation == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
                || getTransformationMethod() instanceof PasswordTransformationMethod;
        float density = getResources().getDisplayMetrics().density;
        icons = new IconsDrawable((int) (ICON_DP * density), (int) (GAP_DP * density), density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcons();
            }
        });
        updateIcons();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcons();
    }

    private boolean clearShown() {
        return hasFocus() && getText() != null && getText().length() > 0;
    }

    private void updateIcons() {
        // Guards calls that arrive before init has created the drawable, such as focus changes
        // raised from the superclass constructor.
        if (icons == null) {
            return;
        }
        // A width change needs setCompoundDrawables so the text padding is recomputed; otherwise
        // invalidate is enough to redraw.
        int oldWidth = icons.getIntrinsicWidth();
        // Icons are stroked in the current hint colour, and set also resizes the bounds, which
        // setCompoundDrawables uses as they are.
        icons.set(clearShown(), passwordField, passwordVisible, getCurrentHintTextColor());
        Drawable[] current = getCompoundDrawables();
        Drawable end = icons.count() > 0 ? icons : null;
        // Index 2 is the right drawable; the other three are passed back unchanged.
        if (current[2] != end || icons.getIntrinsicWidth() != oldWidth) {
            setCompoundDrawables(current[0], current[1], end, current[3]);
        } else {
            invalidate();
        }
    }

    private void togglePassword() {
        passwordVisible = !passwordVisible;
        // Changing the transformation method can move the cursor, so the old end is restored,
        // clamped to the text length. A value of -1 (no selection) puts it at the end, so with
        // text of length 5 the cursor goes to 5.
        int selection = getSelectionEnd();
        setTransformationMethod(passwordVisible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (getText() != null) {
            setSelection(Math.max(0, Math.min(selection < 0 ? getText().length() : selection, getText().length())));
        }
        updateIcons();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled, and only while this drawable is shown, so other events and
        // taps elsewhere go to the normal EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == icons && icons.count() > 0) {
            // The drawable sits just inside the right padding. For example, width 400, padding 20
            // and two 40 px icons with a 16 px gap (96 px) give left 284, so a tap at 330 lands at
            // x 46.
            float left = getWidth() - getPaddingRight() - icons.getIntrinsicWidth();
            float x = event.getX() - left;
            if (x >= 0 && x <= icons.getIntrinsicWidth()) {
                int which = icons.iconAt(x);
                if (which == IconsDrawable.CLEAR) {
                    setText("");
                    return true;
                } else if (which == IconsDrawable.EYE) {
                    togglePassword();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /** Draws the visible icons side by side: clear first, then the eye. */
    private static final class IconsDrawable extends Drawable {

        static final int NONE = -1;
        static final int CLEAR = 0;
        static final int EYE = 1;

        private final int size;
        private final int gap;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean showClear;
        private boolean showEye;
        private boolean eyeOpen;

        IconsDrawable(int size, int gap, float density) {
            this.size = size;
            this.gap = gap;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1f, 1.6f * density));
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        void set(boolean clear, boolean eye, boolean open, int color) {
            showClear = clear;
            showEye = eye;
            eyeOpen = open;
            paint.setColor(color);
            setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
            invalidateSelf();
        }

        int count() {
            return (showClear ? 1 : 0) + (showEye ? 1 : 0);
        }

        /**
         * The split falls at the middle of the gap. With size 40 and gap 16 the divisor is 48, so
         * x 46 is slot 0 (clear) and x 50 is slot 1 (eye). With one icon, every x maps to that
         * icon.
         */
        int iconAt(float x) {
            int slot = (int) (x / (size + gap / 2f));
            if (showClear && showEye) {
                return slot == 0 ? CLEAR : EYE;
            }
            return showClear ? CLEAR : showEye ? EYE : NONE;
        }

        @Override
        public int getIntrinsicWidth() {
            int n = count();
            // n icons with n - 1 gaps between them: 2 icons of 40 with gap 16 give 96, one gives
            // 40, none gives 0.
            return n == 0 ? 0 : n * size + (n - 1) * gap;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void draw(Canvas canvas) {
            float left = getBounds().left;
            float top = getBounds().top;
            if (showClear) {
                drawClear(canvas, left, top);
                // The eye, when also shown, starts one icon plus one gap to the right.
                left += size + gap;
            }
            if (showEye) {
                drawEye(canvas, left, top);
            }
        }

        private void drawClear(Canvas canvas, float left, float top) {
            float c = size / 2f;
            // A circle of radius 0.45 of the size, with an X whose arms reach 0.18 of the size
            // from the centre.
            float r = size * 0.45f;
            canvas.drawCircle(left + c, top + c, r, paint);
            float d = size * 0.18f;
            canvas.drawLine(left + c - d, top + c - d, left + c + d, top + c + d, paint);
            canvas.drawLine(left + c + d, top + c - d, left + c - d, top + c + d, paint);
        }

        private void drawEye(Canvas canvas, float left, float top) {
            float c = size / 2f;
            RectF oval = new RectF(left + size * 0.05f, top + size * 0.25f, left + size * 0.95f, top + size * 0.75f);
            canvas.drawOval(oval, paint);
            canvas.drawCircle(left + c, top + c, size * 0.12f, paint);
            // A diagonal slash marks the hidden-password state.
            if (!eyeOpen) {
                canvas.drawLine(left + size * 0.15f, top + size * 0.85f, left + size * 0.85f, top + size * 0.15f, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only strokes are drawn, leaving the rest of the bounds transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
