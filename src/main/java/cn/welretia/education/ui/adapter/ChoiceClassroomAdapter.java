/*
 * Shows RspClassroomOrderDetailList.ListBean rooms as rows, each with the building name and the
 * room name in separate text views.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassroomOrderDetailList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChoiceClassroomAdapter extends BaseQuickAdapter {

	public ChoiceClassroomAdapter(int layoutResId, @Nullable List data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Every item must be a ListBean, otherwise the cast throws.
		bindRoom(helper, (RspClassroomOrderDetailList.ListBean) item);
	}

	protected void bindRoom(BaseViewHolder holder, RspClassroomOrderDetailList.ListBean room) {

		holder.setText(R.id.tv_choice_classroom_floor, room.getBuildName());
		holder.setText(R.id.tv_choice_classroom_room, room.getCname());

	}

}
