/*
 * Backs an expandable list of resource groups, each titled by its type, whose children are
 * resource files. A child row shows a status label when its name appears in the download folder
 * listing, and a download icon otherwise. Tapping the row opens an already downloaded file,
 * reports the pair to the item listener and moves the highlighted selection. Tapping the icon
 * reports the pair to the download callback and then ignores further taps until the row is
 * rebound.
 */
package cn.welretia.education.ui.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.callback.IntPairCallback;
import cn.welretia.education.callback.IntPairListener;
import cn.welretia.education.module.network.entity.response.RspResourceInfo;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.FileOpener;

import java.io.File;
import java.util.List;

public class ResourceCatalogAdapter extends BaseExpandableListAdapter {
    private static final String TAG = ResourceCatalogAdapter.class.getSimpleName();

    // 点击事件返回接口
    private IntPairCallback listener;
    private IntPairListener itemClickListener;

    private Context context;
    private List<RspResourceInfo.ResourceListBean> groups;

    /**
     * A child counts as downloaded when its name matches an entry here exactly; no URL extension
     * is appended, unlike the book catalog.
     */
    private List<String> downloadedFiles;

    /**
     * -1 matches no real index, so nothing is highlighted at first.
     */
    private int[] selectedPosition = new int[]{-1, -1};

    /**
     * 有参的构造函数
     */
    public ResourceCatalogAdapter(Context context, List<RspResourceInfo.ResourceListBean> groups, IntPairCallback videoSelectListener,
                                  IntPairListener itemClickListener){
        this.context = context;
        this.groups = groups;
        this.listener = videoSelectListener;
        this.itemClickListener = itemClickListener;

        this.downloadedFiles = AppUtils.listExternalFileNames("cn.welretia.education/download");
    }

    /**
     * Swaps the reference without redrawing; callers must call notifyDataSetChanged.
     */
    public  void setGroups(List<RspResourceInfo.ResourceListBean> items) {
        this.groups = items;
    }

    /**
     * The array is kept as given and must hold at least two elements, since getChildView reads
     * indices 0 and 1.
     */
    public void setSelectedPosition(int[] selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void reloadDownloads() {
        this.downloadedFiles = AppUtils.listExternalFileNames("cn.welretia.education/download");
    }

    @Override
    public int getGroupCount() {
        return  groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's list must be non-null or this throws.
        return groups.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.education_expandlistview_parent_catalog, null);
        }

        TextView tv = (TextView) convertView.findViewById(R.id.tv_parent_textview);
        RspResourceInfo.ResourceListBean group = groups.get(groupPosition);
        if(group != null){
            tv.setText(group.getType());
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(this.context).inflate(R.layout.education_expandlistview_children_catalog,null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        final RspResourceInfo.ResourceListBean.ListBean bean = groups.get(groupPosition).getList().get(childPosition);
        viewHolder.groupPosition = groupPosition;
        viewHolder.childPosition = childPosition;

        // The whole row takes the tap here, not just the title; the listener is rebound on every
        // bind so the captured bean and positions match the row's current content.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已下载的文件直接打开
                if (downloadedFiles != null && downloadedFiles.size() > 0 && downloadedFiles.contains(bean.getName())) {
                    // The path is the external storage root, then "cn.welretia.education/download/",
                    // then the name.
                    String filePath = Environment.getExternalStorageDirectory() + File.separator
                            + "cn.welretia.education/download/" + bean.getName();
                    // The file is opened before the tap is reported; a name missing from
                    // downloadedFiles skips opening but still selects the row.
                    FileOpener.getInstance(context).openFile(filePath);
                }
                itemClickListener.onPairChanged(groupPosition, childPosition);
                // A new array replaces the selection rather than writing into one handed to
                // setSelectedPosition, and the redraw then moves the highlight.
                selectedPosition = new int[]{groupPosition, childPosition};
                notifyDataSetChanged();
            }
        });


        // Both branches reset colours and enabled state because recycled rows keep their previous
        // styling.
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

        // Same membership test as the click handler, so at bind time a row shows the status label
        // exactly when a tap would open the file.
        if (downloadedFiles != null && downloadedFiles.size() > 0 && downloadedFiles.contains(bean.getName())) {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.downloadView.setVisibility(View.GONE);
        } else {
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.downloadView.setVisibility(View.VISIBLE);
        }

        // The tips line repeats the group's type on every child row.
        viewHolder.tipsView.setText(groups.get(groupPosition).getType());
        if(bean != null){
            viewHolder.titleView.setText(bean.getName());
        }

        // Re-enabled on each bind, so a recycled row never keeps the disabled state of its
        // previous item.
        viewHolder.downloadView.setClickable(true);
        viewHolder.downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPairSelected(groupPosition, childPosition);
                // Ignores further taps on this icon until the row is bound again.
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
     * Static and without a listener, because row clicks are handled by the adapter's own listener
     * in getChildView.
     */
    static class ChildViewHolder{
        public int groupPosition, childPosition;
        private TextView titleView,
                tipsView,
                statusView;
        private ImageView downloadView;

        public ChildViewHolder(View view){
            this.titleView = (TextView)view.findViewById(R.id.tv_record_detail_catalog_child_title);
            this.tipsView = (TextView)view.findViewById(R.id.tv_record_detail_catalog_child_tips);
            this.statusView = (TextView)view.findViewById(R.id.tv_res_status);
            this.downloadView = (ImageView)view.findViewById(R.id.iv_record_detail_catalog_child_download);

        }
    }

}
