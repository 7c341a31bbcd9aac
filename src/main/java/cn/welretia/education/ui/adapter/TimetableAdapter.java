/*
 * Draws a timetable as rows of TextView cells held in a LinearLayout. A row's layout position sets
 * its role: row 0 is the header of week names, and each later row is one period whose cells come
 * from courseMap. setCourseMap must be called before rows bind, or binding returns without
 * touching the views. timetableType decides whether a cell shows the subject alone or the subject
 * with its class name.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspCourse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 课程表适配器
 */

public class TimetableAdapter extends BaseQuickAdapter<List<RspCourse>, BaseViewHolder> {
    /**
     * Keyed by day column as text, starting at "1"; each value lists that day's courses by period,
     * with index 0 holding period 1.
     */
    private Map<String, List<RspCourse>> courseMap;
    /**
     * Column headers, loaded from resources on the first bind and then cached.
     */
    private String[] weekNames;
    private String timetableType;  //课程表类型，用于区分单元格显示内容（课程+班级|课程）

    public TimetableAdapter(int layoutResId, @Nullable List<List<RspCourse>> data, String timetableType) {
        super(layoutResId, data);
        this.timetableType = timetableType;
    }

    @Override
    protected void convert(BaseViewHolder helper, List<RspCourse> item) {
        bindRow(helper, item);
    }

    /**
     * This does not notify the adapter, so the caller must refresh the list for the new map to
     * show.
     */
    public void setCourseMap(Map<String, List<RspCourse>> courseMap) {
        this.courseMap = courseMap;
    }

    //绑定课程表表格数据
    protected void bindRow(BaseViewHolder helper, List<RspCourse> item) {
        if (courseMap == null) return;
        if (weekNames == null) {
            weekNames = mContext.getResources().getStringArray(R.array.education_weeks);
        }

        int position = helper.getLayoutPosition();
        LinearLayout row = helper.getView(R.id.ll_item);
        // One column per map entry plus the period column, capped at 8: five days give 6 columns,
        // and ten keys still give 8.
        int columnCount = (courseMap.size() + 1) > 8 ? 8 : (courseMap.size() + 1); //课程表最多只显示7列+左侧序号一列

        for (int i = 0; i < columnCount; i++) {
            // Cells are taken by index from the row layout, which must have at least columnCount
            // TextView children; cells past columnCount are left untouched.
            TextView tv = (TextView) row.getChildAt(i);
            // Columns 6 and 7 are made visible whenever they fall inside columnCount.
            if (i >= 6) {
                tv.setVisibility(View.VISIBLE);
            }
            if (i == 0) { //第一列 节次序号
                if (position == 0) { //第一行第一列为空
                    tv.setText("");
                } else { //其余行显示节次序号
                    // The row position is the period number: row 3 shows "3".
                    tv.setText((position + ""));
                }
                tv.setTextColor(mContext.getResources().getColor(R.color.education_title_normal));
                tv.setBackgroundColor(mContext.getResources().getColor(R.color.education_background));
            } else {
                if (position == 0) { //第一行显示周几的星期
                    // Column i shows weekNames[i - 1], so column 1 gets the first entry of
                    // education_weeks.
                    tv.setText(weekNames[i - 1]);
                    tv.setTextColor(mContext.getResources().getColor(R.color.education_title_normal));
                    tv.setBackgroundColor(mContext.getResources().getColor(R.color.education_background));
                } else { //除开第一行显示课程或者班级
                    // The day key is the column index as text, so column 2 reads key "2".
                    List<RspCourse> list = courseMap.get((i + ""));
                    if (list == null || list.size() <= 0) {
                        tv.setText("");
                    } else {
                        // Row p shows the course at index p - 1; for example, row 3 of column 2
                        // shows courseMap.get("2").get(2), and a shorter list leaves the cell
                        // blank.
                        if (list.size() > position - 1) {
                            RspCourse course = list.get(position - 1);
                            if (course == null || TextUtils.isEmpty(course.getSubjectName())) {
                                tv.setText("");
                            } else {
                                if ("20001".equals(timetableType)) { //同时显示课程和班级
                                    tv.setText(course.getSubjectName() + "\n" + course.getClassName());
                                } else {
                                    tv.setText(course.getSubjectName());
                                }
                            }
                        } else {
                            tv.setText("");
                        }
                    }
                    tv.setTextColor(mContext.getResources().getColor(R.color.education_text_normal));
                    // Period rows are striped, even white and odd gray; the header row never
                    // reaches this branch.
                    if (position % 2 == 0) {
                        tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        tv.setBackgroundColor(mContext.getResources().getColor(R.color.education_background_gray));
                    }
                }
            }
        }

    }

}
