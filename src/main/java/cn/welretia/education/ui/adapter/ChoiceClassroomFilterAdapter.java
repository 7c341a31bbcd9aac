/*
 * Adapter whose items are plain strings passed to bindFilterItem; rows keep the content of the
 * layout given to the constructor.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChoiceClassroomFilterAdapter extends BaseQuickAdapter {

	public ChoiceClassroomFilterAdapter(int layoutResId, @Nullable List data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// A non-String item makes this cast throw ClassCastException.
		bindFilterItem(helper, (String) item);
	}

	protected void bindFilterItem(BaseViewHolder holder, String name) {


	}
}
