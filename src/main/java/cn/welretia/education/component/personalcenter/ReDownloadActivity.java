/*
 * Shows one download record passed in the intent and restarts its download through a bound
 * DownloadService. Tapping the button binds the service with the record's URL and name. The
 * service's progress callback then rewrites the button text, and a size of -1 unbinds, posts
 * "refreshDownloadManage" on EventBus and closes the screen. The isServiceBound flag, shared by
 * the click handler, the callback and onDestroy, keeps the service from being unbound twice.
 */
package cn.welretia.education.component.personalcenter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;

import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.ActivityRedownloadBinding;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.DownloadInfoDao;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.servcie.DownloadService;

import org.greenrobot.eventbus.EventBus;

public class ReDownloadActivity extends EducationBaseActivity {

    private ActivityRedownloadBinding binding;
    private DownloadInfoDao downloadInfoDao;
    private DownloadInfo downloadInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // 获取传过来的值
        Bundle bundle;
        // The record is optional; without extras, downloadInfo stays null and initView shows
        // nothing.
        if ((bundle = getIntent().getExtras()) != null) {
            downloadInfo = (DownloadInfo) bundle.getSerializable("downloadInfo");
        }
        // 下载记录的DAO
        downloadInfoDao = DbHelper.getInstance().getDaoSession().getDownloadInfoDao();
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_redownload);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getResources().getString(R.string.education_record_detail_catalog_download));
        if (downloadInfo != null){
            binding.tvFileName.setText(downloadInfo.getName());
            binding.tvDownload.setText("重新下载（" + AppUtils.formatFileSize(downloadInfo.getSize()) + "）");
            // Each known type label picks a matching large icon; other labels keep the layout's
            // default image.
            if (downloadInfo.getType().equals("视频")){
                binding.ivFileType.setImageResource(R.drawable.education_ic_file_type_video_big);
            }else if (downloadInfo.getType().equals("音频")){
                binding.ivFileType.setImageResource(R.drawable.education_ic_file_type_audio_big);
            }else if (downloadInfo.getType().equals("文档")){
                binding.ivFileType.setImageResource(R.drawable.education_ic_file_type_doc_big);
            }else if (downloadInfo.getType().equals("图片")){
                binding.ivFileType.setImageResource(R.drawable.education_ic_file_type_pic_big);
            }else if (downloadInfo.getType().equals("压缩包")){
                binding.ivFileType.setImageResource(R.drawable.education_ic_file_type_zip_big);
            }
        }
    }

    @Override
    protected void initListener() {
        binding.tvDownload.setOnClickListener(v -> {
            Intent intent = new Intent(ReDownloadActivity.this, DownloadService.class);
            intent.putExtra("download_url",downloadInfo.getUrl());
            intent.putExtra("download_name",downloadInfo.getName());
            // bindService with BIND_AUTO_CREATE creates the service if needed, and its result
            // records whether unbinding is needed later.
            isServiceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);

        });
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 下载的进度
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            // The listener is attached once the binder is available; it reports downloaded and
            // total sizes.
            binder.getService().setOnProgressListener((downloadSize, totalSize) -> {
                // -1 marks the end of the download, and the bound check stops a second unbind once
                // the flag has been cleared.
                if (downloadSize == -1 && isServiceBound) {
                    unbindService(serviceConnection);
                    isServiceBound = false;
                    EventBus.getDefault().post("refreshDownloadManage");
                    ReDownloadActivity.this.finish();
                } else {
                    // Both sizes are divided by 1024 before formatting.
                    binding.tvDownload.setText("下载中...（" + AppUtils.formatFileSize(downloadSize/1024) + "/" + AppUtils.formatFileSize(totalSize/1024) + "）");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private boolean isServiceBound; // DownloadService服务是否bind

    @Override
    public void onDestroy() {
        // Unbinds only if the progress callback has not already done so.
        if (isServiceBound) {
            unbindService(serviceConnection);
            isServiceBound = false;
        }
        super.onDestroy();

    }
}
