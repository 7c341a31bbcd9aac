/*
 * Lists catalog files and shows a status for each row. A local download takes precedence;
 * otherwise the status string sets the label, the tips text and whether the download button
 * appears. A snapshot of file names in the external download folder decides whether a file counts
 * as local. A separate position-based checked map, updated by selectItem, marks the row currently
 * chosen.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.module.network.entity.response.RspBookCatalog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CatalogAdapter extends BaseQuickAdapter {

	/**
	 * Index of the row last passed to selectItem, or -1 before any selection.
	 */
	private int selectedPosition = -1 ;

	/**
	 * Read once when the adapter is built and only refreshed by reloadDownloadedFiles, so new
	 * downloads are not seen until then.
	 */
	private List<String> downloadedFiles = AppUtils.listExternalFileNames("cn.welretia.education/download");

	/**
	 * Maps adapter position to a checked flag. Positions never put read back as false.
	 */
	private SparseBooleanArray checkedItems;

	public CatalogAdapter(int layoutResId, @Nullable List data) {
		super(layoutResId, data);
		// The initial capacity follows the list size, and a null list gives capacity 0.
		checkedItems = new SparseBooleanArray(data == null ? 0 : data.size());
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindFileItem(helper, (RspBookCatalog.InfLiveChildBeanX.FileListBean) item);
	}

	/**
	 * Only refreshes the name snapshot. Rows change on their next bind, so a redraw must follow
	 * for the new state to appear.
	 */
	public void reloadDownloadedFiles() {

		downloadedFiles = AppUtils.listExternalFileNames("cn.welretia.education/download");

	}

	/**
	 * 选中指定项
	 * @param position
	 */
	public void selectItem(int position) {

		// Selecting the row that is already selected does nothing.
		if (selectedPosition == position) {

		} else {

			// Example: with row 2 selected, selectItem(5) marks 5 checked, clears 2, notifies row
			// 2 and then every row, and finally stores 5 as the selection.
			checkedItems.put(position,true);

			if(selectedPosition > -1){
				checkedItems.put(selectedPosition,false);
				notifyItemChanged(selectedPosition);
			}

			notifyDataSetChanged();

			this.selectedPosition = position;
		}
	}

	protected void bindFileItem(final BaseViewHolder holder, RspBookCatalog
	   .InfLiveChildBeanX.FileListBean item) {

		if (item != null) {

			holder.setText(R.id.tv_record_detail_catalog_child_title, item.getFileName())
					.addOnClickListener(R.id.iv_record_detail_catalog_child_download);

			// A file counts as local when the snapshot holds its name joined with the extension
			// AppUtils.getFileExtension takes from its URL. This check runs before any status
			// test, so a downloaded file shows as local whatever its status.
			if (downloadedFiles != null && downloadedFiles.size() > 0
					&& downloadedFiles.contains(item.getFileName() + AppUtils.getFileExtension(item.getFileUrl()))) {

				// 文件从本地获取
				holder.getView(R.id.tv_res_status).setVisibility(View.VISIBLE);
				holder.getView(R.id.iv_record_detail_catalog_child_download).setVisibility
						(View.GONE);
				holder.setText(R.id.tv_record_detail_catalog_child_tips, R
						.string.education_record_detail_catalog_title_video);
				holder.setText(R.id.tv_res_status, R.string
						.education_record_detail_catalog_title_download);

				holder.setTextColor(R.id.tv_res_status, mContext.getResources().getColor(R
						.color
						.education_title_selected));

			} else if (item.getStatus() == null || item.getStatus().equals("4")) {

				// 文件从网络获取
				holder.getView(R.id.tv_res_status).setVisibility(View.GONE);
				// Reached for a file that is not local and whose status is null or "4"; only here
				// is the download button shown and the status label hidden.
				holder.getView(R.id.iv_record_detail_catalog_child_download).setVisibility
						(View.VISIBLE);
				holder.setText(R.id.tv_record_detail_catalog_child_tips, R.string
						.education_record_detail_catalog_title_video);
				holder.setTextColor(R.id.tv_res_status, mContext.getResources().getColor(R
						.color
						.education_title_selected));

			} else if ("3".equals(item.getStatus())) {

				// 直播已结束
				holder.getView(R.id.tv_res_status).setVisibility(View.VISIBLE);
				holder.getView(R.id.iv_record_detail_catalog_child_download).setVisibility
						(View.GONE);
				// Status "3": the status label and the live-activity tips text are shown, and the
				// download button is hidden.
				holder.setText(R.id.tv_res_status, R.string.education_btn_live_end);
				holder.setText(R.id.tv_record_detail_catalog_child_tips, R
						.string.education_title_activity_live);
				holder.setTextColor(R.id.tv_res_status, mContext.getResources().getColor(R
						.color.education_title_selected));
			} else if ("0".equals(item.getStatus())) {

				//直播中
				holder.getView(R.id.tv_res_status).setVisibility(View.VISIBLE);
				holder.getView(R.id.iv_record_detail_catalog_child_download).setVisibility
						(View.GONE);
				// Status "0" is the only case that colours the status label with
				// education_shape_red_round.
				holder.setText(R.id.tv_res_status, R.string.education_btn_live_playing);
				holder.setTextColor(R.id.tv_res_status, mContext.getResources().getColor(R
						.color.education_shape_red_round));
				holder.setText(R.id.tv_record_detail_catalog_child_tips, R
						.string.education_title_activity_live);
			} else {

				// 直播未开始
				holder.setTextColor(R.id.tv_res_status,mContext.getResources().getColor(R
						.color.education_title_selected));
				// Any status not matched above, such as "1" or "2", lands here with the
				// not-started label.
				holder.getView(R.id.tv_res_status).setVisibility(View.VISIBLE);
				holder.getView(R.id.iv_record_detail_catalog_child_download).setVisibility
						(View.GONE);
				holder.setText(R.id.tv_res_status, R.string.education_btn_live_not_started);
				holder.setText(R.id.tv_record_detail_catalog_child_tips, R
						.string.education_title_activity_live);

			}

			// The checked flag is looked up by the holder's current adapter position. The tips
			// view is disabled and both texts take the selected colour for the checked row; every
			// other row is re-enabled and reset, because views are recycled.
			if(checkedItems.get(holder.getAdapterPosition())){
				holder.getView(R.id.tv_record_detail_catalog_child_tips).setEnabled(false);
				holder.setTextColor(R.id.tv_record_detail_catalog_child_tips, mContext.getResources().getColor(R
						.color.education_title_selected));
				holder.setTextColor(R.id.tv_record_detail_catalog_child_title, mContext.getResources().getColor(R
						.color.education_title_selected));
			}else{
				holder.getView(R.id.tv_record_detail_catalog_child_tips).setEnabled(true);
				holder.setTextColor(R.id.tv_record_detail_catalog_child_tips, mContext.getResources().getColor(R
						.color.education_title_normal));
				holder.setTextColor(R.id.tv_record_detail_catalog_child_title, mContext.getResources().getColor(R
						.color.education_title_normal));
			}
		}
	}
}
