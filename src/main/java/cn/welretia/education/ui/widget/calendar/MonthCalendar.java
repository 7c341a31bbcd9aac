package cn.welretia.education.ui.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import cn.welretia.education.module.network.entity.response.RspDutyMonth;
import cn.welretia.education.ui.widget.calendar.listener.OnCalendarChangedListener;
import cn.welretia.education.ui.widget.calendar.listener.OnMonthCalendarChangedListener;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A one-month calendar grid: six weeks of seven days, Sunday first (the weekday names are a
 * separate bar in the layout, or drawn by a subclass). Days of the neighbouring months are drawn
 * light.
 * <p>
 * Tapping a day selects it (a day of a neighbouring month switches to that month); swiping left
 * or right moves to the next or previous month, keeping the day of month. Days given with
 * {@link #setDutyList} are marked in their colour: a filled disc when "ground" is set, a dot under
 * the number otherwise. The selected day is a disc in the accent colour, or in a mark's colour
 * after {@link #setHighlight}.
 * <p>
 * Days are reported as {@link DateTime}s at 00:00 in the device's time zone, so their millis
 * equal the marks' dates.
 */
public class MonthCalendar extends View {

    /**
     * Told when the user taps a day.
     */
    public interface OnDayViewClickListener {
        void onDayViewClick(DateTime dateTime);
    }

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_TEXT_OTHER_MONTH = Color.parseColor("#CCCCCC");
    private static final int COLOR_TEXT_SELECTED = Color.WHITE;
    private static final int COLOR_TODAY = Color.parseColor("#1E88E5");
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");

    private LocalDate selected = LocalDate.now();
    /**
     * First day of the month on show.
     */
    private LocalDate month = selected.withDayOfMonth(1);
    private final Map<LocalDate, RspDutyMonth> marks = new HashMap<>();
    private int highlightColor = -1;
    private boolean highlight;

    private OnCalendarChangedListener calendarChangedListener;
    private OnMonthCalendarChangedListener monthCalendarChangedListener;
    private OnDayViewClickListener dayViewClickListener;

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_WEEK_NAME = Color.parseColor("#999999");

    /**
     * Whether a row of weekday names is drawn above the days; off by default because layouts put
     * their own week bar above the calendar.
     */
    private boolean weekHeader;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final float rowHeight;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        rowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LocalDate day = dayAt(e.getX(), e.getY());
                if (day != null) {
                    select(day);
                    if (dayViewClickListener != null) {
                        dayViewClickListener.onDayViewClick(toDateTime(day));
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                moveMonth(velocityX < 0 ? 1 : -1);
                return true;
            }
        });
    }

    // region public API

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.calendarChangedListener = listener;
    }

    public void setOnMonthCalendarChangedListener(OnMonthCalendarChangedListener listener) {
        this.monthCalendarChangedListener = listener;
    }

    public void setOnDayViewClickListener(OnDayViewClickListener listener) {
        this.dayViewClickListener = listener;
    }

    /**
     * Selects a day given as "yyyy-MM-dd"; month and day may be single digits ("2024-3-5") and a
     * day past the month's end becomes its last day. Unreadable text is ignored.
     */
    public void setDate(String date) {
        LocalDate day = parse(date);
        if (day != null) {
            select(day);
        }
    }

    /**
     * Selects today.
     */
    public void toToday() {
        select(LocalDate.now());
    }

    /**
     * Days to mark, each with its colour code and whether it is drawn filled ("ground").
     */
    public void setDutyList(List<RspDutyMonth> dutyList) {
        marks.clear();
        if (dutyList != null) {
            for (RspDutyMonth mark : dutyList) {
                if (mark != null) {
                    marks.put(new LocalDate(mark.getDate()), mark);
                }
            }
        }
        invalidate();
    }

    /**
     * With highlight true the selected day is drawn in the given mark colour code; false goes back
     * to the accent colour.
     */
    public void setHighlight(int colorCode, boolean highlight) {
        this.highlightColor = colorCode;
        this.highlight = highlight;
        invalidate();
    }

    // endregion

    /**
     * Draws a row of weekday names (Sunday first) above the days.
     */
    protected void setWeekHeaderVisible(boolean visible) {
        this.weekHeader = visible;
        requestLayout();
        invalidate();
    }

    private float headerHeight() {
        return weekHeader ? rowHeight * 0.6f : 0f;
    }

    private void select(LocalDate day) {
        selected = day;
        month = day.withDayOfMonth(1);
        invalidate();
        DateTime dateTime = toDateTime(day);
        if (calendarChangedListener != null) {
            calendarChangedListener.onDateSelected(dateTime);
        }
        if (monthCalendarChangedListener != null) {
            monthCalendarChangedListener.onMonthCalendarChanged(dateTime);
        }
    }

    private void moveMonth(int months) {
        LocalDate target = month.plusMonths(months);
        int day = Math.min(selected.getDayOfMonth(), target.dayOfMonth().getMaximumValue());
        select(target.withDayOfMonth(day));
    }

    private static DateTime toDateTime(LocalDate day) {
        return day.toDateTimeAtStartOfDay();
    }

    static LocalDate parse(String date) {
        if (date == null) {
            return null;
        }
        String[] parts = date.trim().split("-");
        if (parts.length < 3) {
            return null;
        }
        try {
            int year = Integer.parseInt(parts[0].trim());
            int monthOfYear = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim().split("[ T]")[0]);
            if (monthOfYear < 1 || monthOfYear > 12 || day < 1) {
                return null;
            }
            LocalDate first = new LocalDate(year, monthOfYear, 1);
            return first.withDayOfMonth(Math.min(day, first.dayOfMonth().getMaximumValue()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The first cell: the Sunday on or before the 1st of the month.
     */
    private LocalDate firstCell() {
        int isoDay = month.getDayOfWeek(); // 1 Monday .. 7 Sunday
        return month.minusDays(isoDay % 7);
    }

    private LocalDate dayAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        float gridTop = headerHeight();
        if (y < gridTop) {
            return null;
        }
        int column = (int) (x / (getWidth() / (float) COLUMNS));
        int row = (int) ((y - gridTop) / ((getHeight() - gridTop) / ROWS));
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return null;
        }
        return firstCell().plusDays(row * COLUMNS + column);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (rowHeight * ROWS + headerHeight()) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gridTop = headerHeight();
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = (getHeight() - gridTop) / ROWS;
        float radius = Math.min(cellWidth, cellHeight) * 0.38f;
        LocalDate today = LocalDate.now();
        LocalDate day = firstCell();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        if (weekHeader) {
            textPaint.setColor(COLOR_WEEK_NAME);
            for (int column = 0; column < COLUMNS; column++) {
                canvas.drawText(WEEK_NAMES[column], cellWidth * column + cellWidth / 2f,
                        gridTop / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                float cx = cellWidth * column + cellWidth / 2f;
                float cy = gridTop + cellHeight * row + cellHeight / 2f;
                boolean inMonth = day.getMonthOfYear() == month.getMonthOfYear();
                boolean isSelected = day.equals(selected);
                RspDutyMonth mark = marks.get(day);

                int textColor = inMonth ? COLOR_TEXT : COLOR_TEXT_OTHER_MONTH;
                if (isSelected) {
                    shapePaint.setStyle(Paint.Style.FILL);
                    shapePaint.setColor(highlight ? colorOf(highlightColor) : COLOR_SELECTED);
                    canvas.drawCircle(cx, cy, radius, shapePaint);
                    textColor = COLOR_TEXT_SELECTED;
                } else if (mark != null && mark.isGround()) {
                    shapePaint.setStyle(Paint.Style.FILL);
                    shapePaint.setColor(withAlpha(colorOf(mark.getColor()), 0x40));
                    canvas.drawCircle(cx, cy, radius, shapePaint);
                } else if (day.equals(today)) {
                    shapePaint.setStyle(Paint.Style.STROKE);
                    shapePaint.setStrokeWidth(2f);
                    shapePaint.setColor(COLOR_TODAY);
                    canvas.drawCircle(cx, cy, radius, shapePaint);
                }
                if (mark != null && !mark.isGround() && !isSelected) {
                    shapePaint.setStyle(Paint.Style.FILL);
                    shapePaint.setColor(colorOf(mark.getColor()));
                    canvas.drawCircle(cx, cy + radius * 0.7f, radius * 0.12f, shapePaint);
                }
                textPaint.setColor(textColor);
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
                day = day.plusDays(1);
            }
        }
    }

    /**
     * Mark colour codes: 1 blue, 2 green, 3 orange, 4 red; anything else grey.
     */
    private static int colorOf(int code) {
        switch (code) {
            case 1:
                return Color.parseColor("#1E88E5");
            case 2:
                return Color.parseColor("#43A047");
            case 3:
                return Color.parseColor("#FB8C00");
            case 4:
                return Color.parseColor("#E53935");
            default:
                return Color.parseColor("#9E9E9E");
        }
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
