/*
 * Clips everything the ImageView draws, background included, to a circle that is rebuilt whenever
 * the size changes.
 */
package cn.welretia.education.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView whose content and background are clipped to the largest centred circle.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clip.reset();
        // Centre and radius come from the smaller side: 120 by 80 px gives a circle of radius 40
        // at (60, 40).
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        // Before the first size change the path is empty, and the view draws unclipped.
        if (!clip.isEmpty()) {
            canvas.clipPath(clip);
        }
        super.draw(canvas);
        // Restoring the saved count keeps the clip from affecting what the parent draws
        // afterwards.
        canvas.restoreToCount(save);
    }
}
