/*
 * Binds downloaded-file rows from DownloadInfo. Name and formatted size go to text views, and
 * whether the file name is in a separately held list of selected names picks which of two status
 * views shows. The file type picks an icon. Both status views are registered as child-click
 * targets, so the hosting screen handles taps on them.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DownloadManageAdapter extends BaseQuickAdapter {

    /**
     * Selection is keyed by file name, so two downloads with the same name share one state. A null
     * list treats every row as unselected.
     */
    private List<String> selectedNames;

    public DownloadManageAdapter(int layoutResId, @Nullable List<DownloadInfo> data, List<String> selectedNames) {
        super(layoutResId, data);
        this.selectedNames = selectedNames;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindDownload(helper, (DownloadInfo) item);
    }

    public void setSelectedNames(List<String> selectedNames) {
        // Only the reference is swapped. Rows change on their next bind, so the caller must
        // refresh the adapter for the new selection to appear.
        this.selectedNames = selectedNames;
    }

    protected void bindDownload(BaseViewHolder helper, DownloadInfo item) {
        ImageView iv_download_manage_type = (ImageView) helper.getView(R.id.iv_download_manage_type);
        TextView tv_download_manage_status = (TextView) helper.getView(R.id.tv_download_manage_status);
        TextView tv_download_manage_invalid = (TextView) helper.getView(R.id.tv_download_manage_invalid);
        helper.setText(R.id.tv_download_manage_name, item.getName())
                .setText(R.id.tv_download_manage_size, AppUtils.formatFileSize(item.getSize()))
                .addOnClickListener(R.id.tv_download_manage_status)
                .addOnClickListener(R.id.tv_download_manage_invalid);
        // 根据名字显示不同状态
        if (selectedNames != null && selectedNames.contains(item.getName())) {
            // A selected name shows the status view in its selected state with the title-selected
            // colour, and hides the invalid view.
            tv_download_manage_status.setVisibility(View.VISIBLE);
            tv_download_manage_invalid.setVisibility(View.GONE);
            tv_download_manage_status.setSelected(true);
            tv_download_manage_status.setTextColor(mContext.getResources().getColor(R.color.education_title_selected));
        } else {
            // Otherwise the invalid view takes its place. The hidden status view is still reset to
            // unselected with the normal colour, so a recycled row carries no earlier selection.
            tv_download_manage_status.setVisibility(View.GONE);
            tv_download_manage_invalid.setVisibility(View.VISIBLE);
            tv_download_manage_status.setSelected(false);
            tv_download_manage_status.setTextColor(mContext.getResources().getColor(R.color.education_tips_normal));
        }
        // 根据类型显示不同图标
        if ("文档".equals(item.getType())) {
            // The type is matched against fixed labels. Any other type shows the layout's default
            // document icon.
            iv_download_manage_type.setImageResource(R.drawable.education_ic_file_type_doc);
        } else if ("视频".equals(item.getType())) {
            iv_download_manage_type.setImageResource(R.drawable.education_ic_file_type_video);
        } else if ("图片".equals(item.getType())) {
            iv_download_manage_type.setImageResource(R.drawable.education_ic_file_type_pic);
        } else if ("音频".equals(item.getType())) {
            iv_download_manage_type.setImageResource(R.drawable.education_ic_file_type_audio);
        } else if ("资源包".equals(item.getType())) {
            iv_download_manage_type.setImageResource(R.drawable.education_ic_file_type_zip);
        } else {
            // This branch also covers a null type, because each comparison calls equals on the
            // constant label.
            iv_download_manage_type.setImageResource(R.drawable.education_ic_file_type_doc);
        }
    }
}
