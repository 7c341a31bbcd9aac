/*
 * Turns touches into calls on a RecordVideo and draws the button from that object's state.
 * onTouchEvent chooses between recording and taking a photo by recordType. onDraw asks isRecording
 * for the look, and while it is true it keeps scheduling frames so the ring grows from pressStart.
 * Until setRecordVideo is called, touches are left unconsumed.
 */
package cn.welretia.education.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.welretia.education.ui.widget.RecordVideo;

/**
 * The round shutter button of the capture screen. In photo mode (type 0) a tap takes a photo; in
 * video mode (type 1) holding it records and letting go stops, while a ring fills with the
 * recording time up to {@link RecordVideo#MAX_DURATION_MS}.
 */
public class CircleButtonView extends View {

    private static final int COLOR_OUTER = Color.parseColor("#DDDDDD");
    private static final int COLOR_INNER = Color.WHITE;
    private static final int COLOR_RECORDING = Color.parseColor("#E53935");
    private static final int COLOR_PROGRESS = Color.parseColor("#1E88E5");

    private RecordVideo recordVideo;
    private int recordType;
    /**
     * The time of the last press in video mode; the ring's progress is measured from it.
     */
    private long pressStart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public CircleButtonView(Context context) {
        super(context);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecordVideo(RecordVideo recordVideo) {
        this.recordVideo = recordVideo;
    }

    /**
     * 0 photo, 1 video.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the views underneath.
        if (recordVideo == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (recordType == 1) {
                    pressStart = System.currentTimeMillis();
                    recordVideo.startRecord();
                    postInvalidateOnAnimation();
                }
                // DOWN must return true in photo mode too, or the UP that takes the photo is never
                // delivered.
                return true;
            case MotionEvent.ACTION_UP:
                if (recordType == 1) {
                    recordVideo.stopRecord();
                } else {
                    // performClick runs any click listener and sends the accessibility click event
                    // before the photo is taken.
                    performClick();
                    recordVideo.takePhoto();
                }
                invalidate();
                return true;
            // A cancelled gesture, such as a parent taking over the touch, stops a recording but
            // never takes a photo.
            case MotionEvent.ACTION_CANCEL:
                if (recordType == 1) {
                    recordVideo.stopRecord();
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ring = radius * 0.12f;
        boolean recording = recordVideo != null && recordVideo.isRecording();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_OUTER);
        canvas.drawCircle(cx, cy, radius, paint);
        // Video mode shows a red centre even before recording starts. The centre shrinks from 72%
        // to 45% of the radius while recording.
        paint.setColor(recording || recordType == 1 ? COLOR_RECORDING : COLOR_INNER);
        canvas.drawCircle(cx, cy, radius * (recording ? 0.45f : 0.72f), paint);

        if (recording) {
            // Elapsed time over the maximum, capped at 1: half the maximum gives 0.5, a 180 degree
            // arc starting at the top (-90 degrees).
            float progress = Math.min(1f, (System.currentTimeMillis() - pressStart) / (float) RecordVideo.MAX_DURATION_MS);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(COLOR_PROGRESS);
            // The bounds are inset by half the stroke width so the ring stays inside the view: a
            // 200 px button has radius 100, stroke 12 and bounds 6..194.
            arcBounds.set(cx - radius + ring / 2, cy - radius + ring / 2, cx + radius - ring / 2, cy + radius - ring / 2);
            canvas.drawArc(arcBounds, -90, 360 * progress, false, paint);
            // Requests the next frame while recording, so the arc keeps growing without further
            // touch events.
            postInvalidateOnAnimation();
        }
    }
}
