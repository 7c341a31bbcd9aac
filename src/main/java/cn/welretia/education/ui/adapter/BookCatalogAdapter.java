/*
 * Backs a two-level expandable list of catalog groups and their files, and tracks one selected
 * child. getGroupView writes a group's name. getChildView fills a recycled row from the file bean
 * and colours it when it matches selectedPosition. It then picks the status text and icon
 * visibility from the downloaded-file list first and from the bean's status string second. Tapping
 * a title goes through ChildViewHolder, which reports the pair to the item listener, moves the
 * selection and redraws the list; tapping the download icon reports the pair to the other callback
 * through onPairSelected.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.callback.IntPairCallback;
import cn.welretia.education.callback.IntPairListener;
import cn.welretia.education.module.network.entity.response.RspBookCatalog;
import cn.welretia.education.util.AppUtils;

import java.util.List;

public class BookCatalogAdapter extends BaseExpandableListAdapter {
    private static final String TAG = BookCatalogAdapter.class.getSimpleName();

    // 点击事件返回接口
    private IntPairCallback listener;
    /**
     * Receives title taps from ChildViewHolder through onPairChanged, while download-icon taps go
     * to the IntPairCallback above instead.
     */
    private IntPairListener itemClickListener;

    private Context context;
    private List<RspBookCatalog.InfLiveChildBeanX> catalogs;

    /**
     * File names from the app's download folder, read in the constructor and again only by
     * reloadDownloads; a row counts as downloaded when this list holds its file name plus URL
     * extension.
     */
    private List<String> downloadedFiles;

    /**
     * Group and child index of the highlighted row; -1 never equals a real position, so the
     * initial value highlights no row.
     */
    private int[] selectedPosition = new int[]{-1, -1};

    /**
     * 有参的构造函数
     */
    public BookCatalogAdapter(Context context, List<RspBookCatalog.InfLiveChildBeanX> catalogs, IntPairCallback videoSelectListener,
                              IntPairListener itemClickListener) {
        this.context = context;
        this.catalogs = catalogs;
        this.listener = videoSelectListener;
        this.itemClickListener = itemClickListener;
        this.downloadedFiles = AppUtils.listExternalFileNames("cn.welretia.education/download");
    }

    public void setCatalogs(List<RspBookCatalog.InfLiveChildBeanX> catalogs) {
        this.catalogs = catalogs;
    }

    /**
     * Keeps the caller's array itself, which must have at least two elements because getChildView
     * reads indices 0 and 1. Neither this setter nor setCatalogs redraws, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setSelectedPosition(int[] selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Rereads the download folder listing; rows show the new state only once the list is redrawn.
     */
    public void reloadDownloads() {
        this.downloadedFiles = AppUtils.listExternalFileNames("cn.welretia.education/download");
    }

    @Override
    public int getGroupCount() {
        return catalogs == null ? 0 : catalogs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group's file list is non-null; a null list throws here.
        return catalogs.get(groupPosition).getFileList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return catalogs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return catalogs.get(groupPosition).getFileList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at zero within every group, so each equals the child index alone.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled view; a reused header just has its text
            // replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.education_expandlistview_parent_catalog, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_parent_textview);
        RspBookCatalog.InfLiveChildBeanX liveChildBean = catalogs.get(groupPosition);
        if (liveChildBean != null) {
            tv.setText(liveChildBean.getName());
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.education_expandlistview_children_catalog, null);
            // The holder keeps the view lookups and the item listener, and is stored as the tag so
            // recycled rows skip findViewById.
            viewHolder = new ChildViewHolder(convertView, itemClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        final RspBookCatalog.InfLiveChildBeanX.FileListBean bean =
                catalogs.get(groupPosition).getFileList().get(childPosition);
        // Rewritten on every bind because a recycled row may have shown another group and child,
        // and the title click reads these fields.
        viewHolder.groupPosition = groupPosition;
        viewHolder.childPosition = childPosition;

        viewHolder.titleView.setOnClickListener(viewHolder);

        // Both branches set the enabled state and colours, since a recycled row may still carry
        // the selected style from its previous position.
        if (selectedPosition[0] == groupPosition && selectedPosition[1] == childPosition) {
            viewHolder.tipsView.setEnabled(false);
            viewHolder.tipsView.setTextColor(context.getResources().getColor(R.color
                    .education_title_selected));
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color
                    .education_title_selected));
        } else {
            viewHolder.tipsView.setEnabled(true);
            viewHolder.tipsView.setTextColor(context.getResources().getColor(R.color
                    .education_title_normal));
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color
                    .education_title_normal));
        }

        if (catalogs.get(groupPosition).getFileList() != null && catalogs.get(groupPosition).getFileList().size() > 0) {
            // A downloaded row takes precedence over the status checks below. The name looked for
            // is the bean's file name joined directly to what AppUtils.getFileExtension returns
            // for its URL, with nothing added between them.
            if (downloadedFiles != null && downloadedFiles.size() > 0 &&
                    downloadedFiles.contains(bean.getFileName() +
                            AppUtils.getFileExtension(bean.getFileUrl()))) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.downloadView.setVisibility(View.GONE);
                viewHolder.tipsView.setText(R.string.education_record_detail_catalog_title_video);
                viewHolder.statusView.setText(R.string.education_record_detail_catalog_title_download);
                viewHolder.statusView.setTextColor(context.getResources().
                        getColor(R.color.education_title_selected));
            } else {

                //备注：status的状态，0为正在直播，3为已结束；

                //直播
                if (bean.getStatus() != null && !bean.getStatus().equals("4")) {

                    // Any status other than null or "4" is treated as a live session: "3" gives
                    // the ended label, "0" the playing label in red, and every other value the
                    // not-started label; each case hides the download icon.
                    if ("3".equals(bean.getStatus())) {
                        viewHolder.tipsView.setText(R.string.education_title_activity_live);
                        viewHolder.statusView.setVisibility(View.VISIBLE);
                        viewHolder.downloadView.setVisibility(View.GONE);
                        viewHolder.statusView.setText(R.string.education_btn_live_end);
                        viewHolder.statusView.setTextColor(context.getResources().
                                getColor(R.color.education_title_selected));
                    } else if ("0".equals(bean.getStatus())) {

                        //正在直播
                        viewHolder.statusView.setText(R.string.education_btn_live_playing);
                        viewHolder.tipsView.setText(R.string.education_title_activity_live);
                        viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.education_shape_red_round));
                        viewHolder.statusView.setVisibility(View.VISIBLE);
                        viewHolder.downloadView.setVisibility(View.GONE);
                    } else {

                        //未开始
                        viewHolder.statusView.setTextColor(context.getResources().getColor(R.color.education_title_selected));
                        viewHolder.statusView.setVisibility(View.VISIBLE);
                        viewHolder.tipsView.setText(R.string.education_title_activity_live);
                        viewHolder.downloadView.setVisibility(View.GONE);
                        viewHolder.statusView.setText(R.string.education_btn_live_not_started);
                    }
                    //录播
                } else {
                    // A null status or "4" means a recorded video: the status label is hidden and
                    // the download icon shown, so this is the only branch that offers a download.
                    viewHolder.statusView.setVisibility(View.GONE);
                    viewHolder.downloadView.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setText(R.string.education_btn_live_end);
                    viewHolder.statusView.setTextColor(context.getResources().
                            getColor(R.color.education_title_selected));
                    viewHolder.tipsView.setText(R.string.education_record_detail_catalog_title_video);
                }
            }
        }

        if (bean != null) {
            viewHolder.titleView.setText(bean.getFileName());
        }

        viewHolder.downloadView.setClickable(false);
        // The listener is replaced on every bind so the captured positions always match the row's
        // current content.
        viewHolder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPairSelected(groupPosition, childPosition);
                // After one tap the icon stops taking clicks until the row is bound again.
                viewHolder.downloadView.setClickable(false);
            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Inner rather than static so that its click can replace the adapter's selectedPosition and
     * call notifyDataSetChanged.
     */
    class ChildViewHolder implements View.OnClickListener {
        public int groupPosition, childPosition;
        private TextView titleView, tipsView, statusView;
        private ImageView downloadView;
        private IntPairListener listener;

        public ChildViewHolder(View view, IntPairListener listener) {
            this.listener = listener;
            this.titleView = (TextView) view.findViewById(R.id.tv_record_detail_catalog_child_title);
            this.tipsView = (TextView) view.findViewById(R.id.tv_record_detail_catalog_child_tips);
            this.statusView = (TextView) view.findViewById(R.id.tv_res_status);
            this.downloadView = (ImageView) view.findViewById(R.id.iv_record_detail_catalog_child_download);

        }

        @Override
        public void onClick(View v) {
            // Reports the tap first, then records the selection in a fresh array rather than
            // writing into the old one. The redraw that follows returns the previously selected
            // row to normal colours.
            listener.onPairChanged(groupPosition, childPosition);
            selectedPosition = new int[]{groupPosition, childPosition};
            notifyDataSetChanged();
        }
    }

}
