/*
 * Lists classroom booking requests. Each row shows the room as building name, floor number, "楼"
 * and room name, along with the lesson time text, and picks a status icon from applyStatus; status
 * 3 hides the row's content.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspMyClassroomApply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 介  绍：教室申请列表
 */
public class ClassroomCalendarAdapter extends BaseQuickAdapter {

    public ClassroomCalendarAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertCalendar(helper, (RspMyClassroomApply.ListBean) item);
    }

    protected void convertCalendar(BaseViewHolder helper, RspMyClassroomApply.ListBean item){

        // item.getApplyStatus(),0：等待,1：已通过,2：未通过

        StringBuilder buffer = new StringBuilder();
        // Building "A", floor 3 and room "101" give "A3楼101".
        buffer.append(item.getBuildingName()).append(item.getFloorNumber()).append("楼").append(item.getCname());
        helper.setText(R.id.tv_classroom_calendar_room, buffer.toString());
        helper.setText(R.id.tv_classroom_calendar_time, item.getLessonNameStr());

        // Statuses 0 to 2 make the row visible again, because a recycled row may have been hidden
        // by status 3; any other value keeps the earlier icon and visibility.
        switch (item.getApplyStatus()){
            case 0: // 待审批
                helper.setVisible(R.id.rl_item, true);
                helper.setImageResource(R.id.iv_classroom_calendar_status, R.drawable.education_ic_classroom_wait);
                break;
            case 1: // 已通过
                helper.setVisible(R.id.rl_item, true);
                helper.setImageResource(R.id.iv_classroom_calendar_status, R.drawable.education_ic_classroom_passed);
                break;
            case 2: // 未通过
                helper.setVisible(R.id.rl_item, true);
                helper.setImageResource(R.id.iv_classroom_calendar_status, R.drawable.education_ic_classroomun_passed);
                break;
            case 3:
                // setGone with false makes rl_item GONE, so it takes no space, unlike an INVISIBLE
                // view.
                helper.setGone(R.id.rl_item, false);
                break;
        }



    }
}
