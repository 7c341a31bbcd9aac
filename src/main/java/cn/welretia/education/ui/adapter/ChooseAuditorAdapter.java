/*
 * Shows a grouped list of auditors, using two view types registered in the constructor. Type 1
 * rows are group headers built from RspAuditortTree, and type 2 rows are people built from
 * RspAuditor, each with a round photo and a user name. Each item's MultiItemEntity type must match
 * its class, because bindItem casts by view type.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspAuditor;
import cn.welretia.education.module.network.entity.response.RspAuditortTree;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ChooseAuditorAdapter extends BaseMultiItemQuickAdapter {

	public ChooseAuditorAdapter(@Nullable List data) {
		super(data);

		// Type 1 is bound as a group header and type 2 as a person row; an item reporting any
		// other type has no layout registered here.
		addItemType(1, R.layout.education_item_choose_auditor_group);
		addItemType(2, R.layout.education_item_choose_auditor);

	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (MultiItemEntity) item);
	}

	protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {

		// The switch relies on the view type, so a type 1 item that is not an RspAuditortTree, or
		// a type 2 item that is not an RspAuditor, fails on the cast.
		switch (holder.getItemViewType()) {

			case 1:

				holder.setText(R.id.tv_group_name, ((RspAuditortTree) item).getName());
				break;

			case 2:

				// No placeholder is set, so the icon keeps its previous image until loading
				// finishes. On failure education_ic_person4 is shown, and the photo is
				// circle-cropped.
				Glide.with(mContext).load(((RspAuditor) item).getSpacePhotoUrl())
						.error(R.drawable.education_ic_person4)
						.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
						.into((ImageView) holder.getView(R.id.iv_person_icon));
				holder.setText(R.id.tv_person_name, ((RspAuditor) item).getUserName());
				break;
		}


	}
}
