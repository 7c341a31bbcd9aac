package cn.welretia.education.ui.servcie;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.response.RspAppVersion;
import cn.welretia.education.util.PackageInfoUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Started by LoginActivity after a login: asks the server for a newer app version with the same
 * rule as MainActivity (HTTP 200 and at least two entries; the second is the version offered and
 * takes the force flag of the first). A service has no window for the update dialog, so a version
 * found is posted as a sticky EventBus event ({@link RspAppVersion.AppVersionBean}) for a screen
 * to show with DialogUtils.showUpdateDialog; errors are ignored. It stops itself after the check.
 */
public class AppUpdateService extends Service {

    private static final String TAG = AppUpdateService.class.getSimpleName();

    private Disposable request;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (request != null && !request.isDisposed()) {
            // A check is already running; it stops the service when done.
            return START_NOT_STICKY;
        }
        String versionCode = String.valueOf(PackageInfoUtils.getVersionCode(this));
        EducationApiService.Factory.create().getAppVersion(versionCode, "1", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<RspAppVersion.AppVersionBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        request = d;
                    }

                    @Override
                    public void onNext(Response<List<RspAppVersion.AppVersionBean>> response) {
                        RspAppVersion.AppVersionBean found = newerVersion(response);
                        if (found != null) {
                            EventBus.getDefault().postSticky(found);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.w(TAG, "version check failed: " + e.getMessage());
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {
                        stopSelf();
                    }
                });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }

    /** The version to offer, or null when the reply offers none. */
    static RspAppVersion.AppVersionBean newerVersion(Response<List<RspAppVersion.AppVersionBean>> response) {
        if (response == null || response.code() != 200) {
            return null;
        }
        List<RspAppVersion.AppVersionBean> list = response.body();
        if (list == null || list.size() < 2 || list.get(0) == null || list.get(1) == null) {
            return null;
        }
        RspAppVersion.AppVersionBean version = list.get(1);
        version.setForceUpdate(list.get(0).getForceUpdate());
        return version;
    }
}
