/*
 * Shows RspClassFamilyInfo entries as class-name rows, taking the highlight colour from each
 * entry's isChecked flag instead of a position kept in the adapter.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspClassFamilyInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ChoosePlatformAdapter extends BaseQuickAdapter {

	public ChoosePlatformAdapter(int layoutResId, @Nullable List data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Every item must be an RspClassFamilyInfo, otherwise the cast throws.
		bindClassInfo(helper, (RspClassFamilyInfo) item);
	}

	protected void bindClassInfo(BaseViewHolder holder, RspClassFamilyInfo item) {

		// A null entry leaves the recycled row unchanged.
		if(item!=null){

			holder.setText(R.id.tv_choose_class,item.getClassName()).setGone(R.id.iv_choose_class,false);

			// isChecked alone decides the colour, so the caller must update the beans and refresh
			// for a change to appear.
			if(item.isChecked()){
				holder.setTextColor(R.id.tv_choose_class,mContext.getResources().getColor(R.color
						.education_title_selected));
			}else{
				holder.setTextColor(R.id.tv_choose_class,mContext.getResources().getColor(R.color
						.education_text_normal));
			}
		}
	}
}
