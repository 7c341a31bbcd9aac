/*
 * Shows RspBuilding entries as text rows in a popup list. Each row takes the building's cname, and
 * its colour comes from the entry's own isSelected flag, so the caller changes selection by
 * updating the beans and refreshing the adapter.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspBuilding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BuildPopupWindowAdapter extends BaseQuickAdapter {
	public BuildPopupWindowAdapter(int layoutResId, @Nullable List data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Every item must be an RspBuilding, otherwise the cast throws.
		bindItem(helper, (RspBuilding) item);
	}
	
	protected void bindItem(BaseViewHolder holder, RspBuilding item) {
		// A null entry leaves the recycled row's old text and colour in place.
		if (item != null) {
			
			
			if(item.isSelected()){
				holder.setTextColor(R.id.tv_ppw_sort,mContext.getResources().getColor(R.color.education_title_selected));
			}else{
				holder.setTextColor(R.id.tv_ppw_sort,mContext.getResources().getColor(R.color.education_text_normal));
			}
			
			holder.setText(R.id.tv_ppw_sort, item.getCname());

		}
	}
}
