/*
 * Lists completed downloads (DownloadInfo rows with Status 1) together with the file names found
 * in the app's external download folder, and shows used against total external storage. initData
 * queries the rows and scans the folder before initView hands both to DownloadManageAdapter. A
 * long press deletes a row and its file after confirmation, then queries the rows again; tapping a
 * child view either opens the file or passes the row to ReDownloadActivity. The
 * "refreshDownloadManage" string event on EventBus rescans the folder and refreshes the list and
 * the storage bar.
 */
package cn.welretia.education.component.personalcenter;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.DownloadManageBinding;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.DownloadInfoDao;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.ui.adapter.DownloadManageAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.FileOpener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManageActivity extends EducationBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener{
    private DownloadManageBinding binding;
    private DownloadManageAdapter adapter;
    /**
     * Rows backing the list; positions from the adapter callbacks index into this list, so it is
     * replaced after each deletion to keep the two in step.
     */
    private List<DownloadInfo> downloadInfos;
    /**
     * Names of files actually present in the download folder, passed to the adapter separately
     * from the database rows.
     */
    private List<String> filePaths;
    private DownloadInfoDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {

        filePaths = AppUtils.listExternalFileNames("cn.welretia.education/download");
        dao = DbHelper.getInstance().getDaoSession().getDownloadInfoDao();
        downloadInfos = dao.queryBuilder().where(DownloadInfoDao.Properties.Status.eq(1)).build().list();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownloadManage(String tag){
        // Only the file-name list is refreshed here; the database rows stay as they were last
        // queried.
        if("refreshDownloadManage".equals(tag)){
            filePaths = AppUtils.listExternalFileNames("cn.welretia.education/download");
            adapter.setSelectedNames(filePaths);
            adapter.notifyDataSetChanged();
            updateStorageInfo();
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this,R.layout.education_activity_download_manage);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_record_detail_catalog_download));

        adapter = new DownloadManageAdapter(R.layout.education_item_download_manage,downloadInfos,filePaths);
        binding.rvDownloadManage.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDownloadManage.setAdapter(adapter);
        adapter.bindToRecyclerView(binding.rvDownloadManage);
        adapter.setEmptyView(R.layout.education_common_empty_view_download);
        adapter.setOnItemLongClickListener(this);
        updateStorageInfo();
    }

    /**
     * 更新用户存储信息，进度显示
     */
    private void updateStorageInfo(){
        // The "#.00" pattern always prints two decimals and drops a zero integer part, so 0.5
        // shows as .50.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        long totalSize = AppUtils.getExternalTotalSize();
        long availableSize = AppUtils.getExternalAvailableSize();
        // The first /1024 is integer division on the long and the rest is floating-point; for
        // example, 68719476736 bytes becomes 67108864, then 65536.0, then 64.0 GB.
        double totalSizeG = totalSize / 1024 / 1024.0 / 1024.0;
        double availableSizeG = availableSize / 1024 / 1024.0 / 1024.0;
        // The bar counts whole gigabytes: with 64.0 total and 20.5 available, max is 64 and
        // progress is (int)43.5 = 43, while the label reads 20.50GB/64.00GB.
        binding.pbDownloadManage.setMax((int)totalSizeG);
        binding.pbDownloadManage.setProgress((int)(totalSizeG-availableSizeG));
        binding.tvDownloadCapacity.setText(decimalFormat.format(availableSizeG)+"GB/"+decimalFormat.format(totalSizeG)+"GB");
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 下载管理item长按事件，删除item数据
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {

        // Nothing happens without a DAO, which initData sets.
        if(dao != null){
            // The dialog is made non-cancelable below, so only its confirm and cancel buttons
            // close it.
            final ConfirmDialog dialog = new ConfirmDialog(this,R.style.Education_Dialog);

            dialog.setTitleText(getResources().getString(R.string.education_personal_download_manage_delete));
            //确认删除
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is deleted from the database first, then its file by the row's
                    // stored path, both through the same position in the old list; querying again
                    // afterwards makes downloadInfos match the database, and replaceData redraws
                    // the rows.
                    dialog.dismiss();

                    //删除数据库
                    dao.delete(downloadInfos.get(position));
                    //删除文件
                    AppUtils.deleteExternalFile(downloadInfos.get(position).getPath());

                    //查询数据，更新ui
                    downloadInfos = dao.queryBuilder().where(DownloadInfoDao.Properties.Status.eq(1)).build().list();
                    DownloadManageActivity.this.adapter.replaceData(downloadInfos);
                    updateStorageInfo();
                }
            });

            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(false);
            dialog.show();
        }

        // Returning false reports the long click as not consumed.
        return false;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
       int i = view.getId();
       // The status view opens the downloaded file, and the invalid view sends the whole row, as a
       // Serializable, to ReDownloadActivity under "downloadInfo".
       if (i == R.id.tv_download_manage_status) {
           FileOpener.getInstance(this).openFile(downloadInfos.get(position).getPath());
       } else if (i == R.id.tv_download_manage_invalid) {
           Bundle bundle = new Bundle();
           bundle.putSerializable("downloadInfo", downloadInfos.get(position));
           openActivity(ReDownloadActivity.class, bundle);
       }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in onCreate, so refresh events stop reaching this activity
        // once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
