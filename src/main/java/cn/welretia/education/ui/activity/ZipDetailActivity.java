/*
 * Shows a zip file with one button that either downloads it through DownloadService or opens it
 * from local storage, chosen by the type extra (TYPE_DOWNLOAD or TYPE_OPEN). A download binds the
 * service, which reports progress through a listener set in the connection. A progress of -1 marks
 * the end: the activity then unbinds, posts updateDownloadDb on EventBus and switches the button
 * to open. The downloading flag records whether the activity still holds the binding, so the
 * binding is released either on completion or in onDestroy.
 */
package cn.welretia.education.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.view.Gravity;

import cn.welretia.education.R;
import cn.welretia.education.databinding.ZipDetailActivityBinding;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.servcie.DownloadService;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.FileOpener;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 压缩文件执行详情
 */

public class ZipDetailActivity extends EducationBaseActivity {

    public static final int TYPE_DOWNLOAD = 1;
    public static final int TYPE_OPEN = 2;
    private ZipDetailActivityBinding binding;
    private int actionType;
    private String url;
    private String fileName;
    private double fileSize;
    /**
     * True while bound to the download service; it decides whether onDestroy still has to unbind.
     */
    private boolean downloading;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) iBinder;
            DownloadService service = binder.getService();
            service.setOnProgressListener((progress, total) -> {
                // Checking downloading lets unbindService run only while the binding is held,
                // because unbinding a connection that is not bound throws
                // IllegalArgumentException.
                if (progress == -1 && downloading) {
                    unbindService(serviceConnection);
                    downloading = false;
                    EventBus.getDefault().post("updateDownloadDb");
                    binding.btnAction.setText("打开");
                    ZipDetailActivity.this.actionType = TYPE_OPEN;
                } else {
                    // For any other value, progress and total are each divided by 1024 before
                    // formatting into the button text.
                    binding.btnAction.setText("下载中...（" + AppUtils.formatFileSize((double) (progress/1024)) + "/" + AppUtils.formatFileSize((double) (total/1024)) + "）");
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if the completion path has not already done so.
        if (downloading) {
            unbindService(serviceConnection);
            downloading = false;
        }
        super.onDestroy();
    }

    @Override
    protected void loadArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            actionType = bundle.getInt("type");
            url = bundle.getString("url");
            fileName = bundle.getString("name");
            fileSize = bundle.getDouble("fileSize");
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_zip_detail);

        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(fileName);

        binding.tvFileName.setText(fileName);
        binding.ivFileType.setImageResource(R.drawable.education_ic_file_type_zip_big);
        if (actionType == TYPE_DOWNLOAD){
            binding.btnAction.setText("下载（"+ AppUtils.formatFileSize(fileSize) +"）");
        }else {
            binding.btnAction.setText("打开");
        }
    }

    @Override
    protected void bindListeners() {
        binding.btnAction.setOnClickListener(view -> {
            if (actionType == TYPE_DOWNLOAD) {
                Intent intent = new Intent(ZipDetailActivity.this, DownloadService.class);
                intent.putExtra("download_url", url);
                intent.putExtra("download_name", fileName);
                // BIND_AUTO_CREATE creates the service if needed, and the URL and name go in as
                // extras. bindService's result becomes the flag, so a failed bind leaves
                // downloading false with nothing to unbind later.
                downloading = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            } else {
                // Opens the file from a fixed download folder under external storage, joined with
                // the file name.
                FileOpener.getInstance(ZipDetailActivity.this).openFile(Environment.getExternalStorageDirectory() + "/cn.welretia.education/download/" + fileName);
            }
        });
    }
}
