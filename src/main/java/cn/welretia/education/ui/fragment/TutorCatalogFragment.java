/*
 * Shows a resource's catalog in an expandable list and downloads a chosen item through the system
 * DownloadManager, recording each finished download in the local DownloadInfo table.
 * onResourceInfo supplies the data; after that, onPairChanged hands the chosen item to the host
 * activity and onPairSelected enqueues a download. Each enqueued id is kept in pendingIds, with
 * its uid, sort, name, path, type and size in parallel maps. The completion broadcast registered
 * in initView triggers checkDownloadProgress, which polls every pending id and, on success, saves
 * a record, reports to the server and refreshes the list. initView must run before onResourceInfo,
 * since the adapter is created there.
 */
package cn.welretia.education.ui.fragment;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.callback.IntPairCallback;
import cn.welretia.education.callback.IntPairListener;
import cn.welretia.education.callback.ResourceInfoCallback;
import cn.welretia.education.databinding.RecordDetailCatalogBinding;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.DownloadInfoDao;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqDownloadInfo;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspResourceInfo;
import cn.welretia.education.ui.activity.TutorDetailActivity;
import cn.welretia.education.ui.activity.VideoRecordActivity;
import cn.welretia.education.ui.adapter.ResourceCatalogAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.util.AppUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 目录
 */

public class TutorCatalogFragment extends EducationBaseFragment implements IntPairListener, IntPairCallback, ResourceInfoCallback {
    private static final String TAG = TutorCatalogFragment.class.getSimpleName();
    private RecordDetailCatalogBinding binding;
    private RspResourceInfo resourceInfo;
    /**
     * Stays null until onResourceInfo delivers data while the adapter exists. onPairChanged and
     * onPairSelected index into it by group and child position.
     */
    private List<RspResourceInfo.ResourceListBean> resourceList;// 资源分类列表
    private ResourceCatalogAdapter resourceAdapter;    // 资源分类适配器
    /**
     * The item last chosen through onPairChanged. When it is null, queueDefaultDownload falls back
     * to the first child of the first group.
     */
    private RspResourceInfo.ResourceListBean.ListBean currentItem;

    //region <Download Field>
    private String currentUid;
    private int currentSort;
    private String currentName;
    private String currentUrl;

    private DownloadManager downloadManager;
    private RspLogin.UserBean user;
    private DownloadInfoDao downloadInfoDao;
    /**
     * Holds ids that have been enqueued but not yet seen as successful or failed. Each map below
     * is keyed by the same id and holds what saveDownloadRecord needs to write that download's
     * row.
     */
    private List<Long> pendingIds = new ArrayList<>();
    private Map<Long, String> idToUid = new HashMap<>();
    private Map<Long, Integer> idToSort = new HashMap<>();
    private Map<Long, String> idToName = new HashMap<>();
    private Map<Long, String> idToPath = new HashMap<>();
    private Map<Long, String> idToType = new HashMap<>();
    private Map<Long, Double> idToSize = new HashMap<>();
    /**
     * Set to true in enqueueDownload and back to false when a pending id succeeds or fails. While
     * it is true, onPairSelected refuses a new download and only shows a toast.
     */
    private boolean downloading = false;
    //endregion

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_record_detail_catalog, container, false);

        initView();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        getBaseActivity().unregisterReceiver(downloadReceiver);
    }

    public static TutorCatalogFragment newInstance() {
        return new TutorCatalogFragment();
    }

    private void showCacheSize() {
        // Integer division to kilobytes drops the remainder before the gigabyte conversion. For
        // example, 5,368,709,120 bytes becomes 5,242,880 K, then 5.0, shown as "5.00G". A value
        // under one gigabyte, such as 0.5, is formatted as ".50G".
        DecimalFormat df = new DecimalFormat("#.00");
        long sizeK = AppUtils.getAvailableStorageBytes() / 1024;
        double sizeG = sizeK / 1024.0 / 1024.0;
        binding.tvCacheSize.setText(df.format(sizeG) + "G");
    }

    private void initView() {
        showCacheSize();
        // region <Database>
        user = (RspLogin.UserBean) DataCache.get("data").getObject("userinfo");
        downloadInfoDao = DbHelper.getInstance().getDaoSession().getDownloadInfoDao();
        // endregion

        getBaseActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        // resourceList is always null at this point; the real groups arrive later through
        // setGroups in onResourceInfo. The fragment is passed as both listeners, so selections
        // come back to onPairChanged and onPairSelected.
        resourceAdapter = new ResourceCatalogAdapter(getActivity(), resourceList, this, this);
        // Marks the first child of the first group as selected, written as {group, child}.
        resourceAdapter.setSelectedPosition(new int[]{0, 0});
        binding.elvCatalog.setAdapter(resourceAdapter);    // 设置列表适配器
        binding.elvCatalog.setOnGroupClickListener((parent, v, groupPosition, id) ->
        {
            ImageView iv_parent_flag = (ImageView) v.findViewById(R.id.iv_parent_flag);
            // The listener runs before the list toggles, so "not expanded" means the group is
            // about to open. Returning false lets ExpandableListView expand or collapse it as
            // usual.
            if (!parent.isGroupExpanded(groupPosition)) {
                iv_parent_flag.setImageResource(R.drawable.education_btn_retract);    // 点击分组使分组展开，分组箭头向上
            } else {
                iv_parent_flag.setImageResource(R.drawable.education_btn_filter_open);    // 点击分组使分组收缩，分组箭头向下
            }
            return false;
        });
    }

    // region <Download>
    private void requestDownload(String uid, int sort) {
        // Reports a finished download of the given resource uid and sort, together with the user's
        // id, name and owner group. The server's reply is only logged.
        ReqDownloadInfo request = new ReqDownloadInfo("2f824e54-f1d5-414c-b5a9-1f754dae28f3", user.getUid(), "desc", user.getUid(), 0, 0,
                user.getUserName(), user.getUid(), user.getOwnerGroupId(), uid, sort);

        EducationApiService.Factory.create().createDownloadInfo(request.toRequestBody())
                .compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object response) {
                        handleResponse((Response<ResponseBody>) response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }

                    public void handleResponse(Response<ResponseBody> response) {
                        handleDownloadResponse(response);
                    }
                }));
    }

    private void handleDownloadResponse(Response<ResponseBody> response) {
        if (response != null) {
            // Only HTTP 201 is logged as success. Any other code is logged as failure, and a null
            // response is ignored.
            if (response.code() == 201) {
                LogUtil.d(">>>下载完成");
            } else {
                LogUtil.d(">>>下载失败");
            }
        }
    }

    @Override
    public void onResourceInfo(RspResourceInfo resourceInfo) {
        // The value is stored even when null. The list and adapter change only when the adapter
        // already exists, so a call before onCreateView leaves resourceList null.
        this.resourceInfo = resourceInfo;

        if (this.resourceInfo != null && resourceAdapter != null) {
            resourceList = this.resourceInfo.getResourceList();
            resourceAdapter.setGroups(this.resourceInfo.getResourceList());
            resourceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPairChanged(int groupPosition, int childPosition) {
        currentItem = resourceList.get(groupPosition).getList().get(childPosition);
        // For example, awspuburl "base", path "p" and url "f.mp4" give "base/p/f.mp4".
        String currentPath = resourceInfo.getAwspuburl() + "/" + currentItem.getPath() + "/" + currentItem.getUrl();
        // Passes the path, the group's type, and the item's name and size to the host activity for
        // display. Nothing happens when the fragment is not attached.
        if (getBaseActivity() != null) {
            if (getBaseActivity() instanceof TutorDetailActivity) {
                ((TutorDetailActivity) getBaseActivity()).onLocation(currentPath, resourceList.get(groupPosition).getType(), currentItem.getName(), currentItem.getSize());
            } else if (getBaseActivity() instanceof VideoRecordActivity) {
                ((TutorDetailActivity) getBaseActivity()).onLocation(currentPath, resourceList.get(groupPosition).getType(), currentItem.getName(), currentItem.getSize());
            }
        }
    }

    @Override
    public void onPairSelected(int groupPosition, int childPosition) {
        if (!downloading) {

            // 路径
            String path = resourceInfo.getAwspuburl() + "/" + resourceList.get(groupPosition).getList().get(childPosition).getPath() + "/" + resourceList.get(groupPosition).getList().get(childPosition).getUrl();
            // 序号
            currentSort = resourceList.get(groupPosition).getList().get(childPosition).getSort();
            // 保存文件名
            currentName = resourceList.get(groupPosition).getList().get(childPosition).getName();
            // 下载Url
            currentUrl = resourceList.get(groupPosition).getList().get(childPosition).getUrl();
            if (resourceInfo != null) {
                currentUid = resourceInfo.getUid();
            }

            // Without storage permission it only requests the permission. The selection is not
            // retried, so the user must tap the item again after granting it.
            if (!AppUtils.hasStoragePermission()) {
                AppUtils.requestStoragePermission(getBaseActivity());
            } else {
                if (!TextUtils.isEmpty(currentName)) {
                    Long downloadId = enqueueDownload(path, currentName);
                    double size = resourceList.get(groupPosition).getList().get(childPosition).getSize();
                    // The maps are filled only once per id, so a repeated id does not overwrite
                    // the details stored for the first enqueue.
                    if (downloadId != 0 && !pendingIds.contains(downloadId)) {
                        pendingIds.add(downloadId);
                        idToUid.put(downloadId, currentUid);
                        idToSort.put(downloadId, currentSort);
                        idToName.put(downloadId, currentName);
                        idToPath.put(downloadId, path);
                        idToSize.put(downloadId, size);
                        idToType.put(downloadId, resourceList.get(groupPosition).getType());
                        getBaseActivity().showToast(getResources().getString(R.string.education_download_start_tips) + currentName);
                    }
                } else {
                    getBaseActivity().showToastRes(R.string.education_file_not_exists);
                }
            }
        } else {
            getBaseActivity().showToast(currentName + "正在下载，请稍后");
        }
    }

    /**
     * Fills every column of a new row from the arguments. Both callers first delete any existing
     * row with the same uid and sort, so unique() in their queries finds at most one match.
     */
    private void insertDownloadInfo(String uid, String path, String fileName, String outName, String url, String type,
                                    double size, int sort, int status) {
        DownloadInfo info = new DownloadInfo();
        info.setUid(uid);
        info.setPath(path);
        info.setName(fileName);
        info.setSaveName(outName);
        info.setUrl(url);
        info.setType(type);
        info.setSize(size);
        info.setSort(sort);
        info.setStatus(status);
        downloadInfoDao.insert(info);
    }

    /**
     * Returns null for an empty uri; otherwise it returns the DownloadManager id and sets
     * downloading. The MIME type comes from the URL's extension, so ".../f.mp4" gives "video/mp4",
     * and an unknown extension gives null.
     */
    private Long enqueueDownload(String uri, String outName) {
        Long downloadId = null;
        if (TextUtils.isEmpty(uri)) {
            return downloadId;
        } else {
            Uri resource = Uri.parse(uri);
            DownloadManager.Request request = new DownloadManager.Request(resource);
            request.setAllowedOverRoaming(false);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            //设置文件类型
            String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri));
            request.setMimeType(mimeString);
            //在通知栏中显示
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setTitle(outName);
            // Saves to cn.welretia.education/download/<outName> under the public external directory.
            // saveDownloadRecord and queueDefaultDownload build their paths from this same folder,
            // so it must stay in step with them.
            request.setDestinationInExternalPublicDir("cn.welretia.education" + File.separator + "download", outName);

            // Kept in a field because checkDownloadProgress queries the same service later.
            downloadManager = (DownloadManager) getBaseActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            downloadId = downloadManager.enqueue(request);
            downloading = true;
            return downloadId;
        }
    }

    /**
     * Fires on every ACTION_DOWNLOAD_COMPLETE broadcast, including ones for other ids. The intent
     * is ignored, and all pending ids are rescanned.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDownloadProgress();
        }
    };

    /**
     * Writes a status-1 record of type "资源包" for the current item, or the first item when none was
     * chosen, without downloading anything. The adapter is then refreshed. It does nothing if
     * resourceInfo or the item is missing.
     */
    public void queueDefaultDownload() {
        if (currentItem == null && resourceList != null) {
            currentItem = resourceList.get(0).getList().get(0);
        }

        if (resourceInfo != null && currentItem != null) {
            // 文件上传ID
            String currentUid = resourceInfo.getUid();
            // 序号
            int currentSort = currentItem.getSort();
            // 保存文件名
            String currentName = currentItem.getName();
            String currentDownloadUrl = Environment.getExternalStorageDirectory() + "/cn.welretia.education/download/" + currentName;
            // 下载Url
            String currentUrl = resourceInfo.getAwspuburl() + "/" + currentItem.getPath() + "/" + currentItem.getUrl();
            double size = currentItem.getSize();

            DownloadInfo downloadInfo = downloadInfoDao.queryBuilder()
                    .where(
                            DownloadInfoDao.Properties.Uid.eq(currentUid),
                            DownloadInfoDao.Properties.Sort.eq(currentSort))
                    .build()
                    .unique();
            if (downloadInfo != null) {
                downloadInfoDao.delete(downloadInfo);
            }

            insertDownloadInfo(currentUid, currentDownloadUrl, currentName, currentName, currentUrl, "资源包", size, currentSort, 1);

            if (resourceAdapter != null) {
                resourceAdapter.reloadDownloads();
                resourceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps at most one row per (uid, sort) by deleting any match before inserting, which unique()
     * relies on. The saved path is built to match the destination set in enqueueDownload. For
     * example, name "a.mp4" gives <external storage>/cn.welretia.education/download/a.mp4.
     */
    private void saveDownloadRecord(Long downloadId, int status) {
        // Reads the details stored at enqueue time for this id rather than the current* fields,
        // which a later selection may have changed. Unboxing idToSort and idToSize requires that
        // onPairSelected recorded this id.
        String currentUid = idToUid.get(downloadId);
        int currentSort = idToSort.get(downloadId);
        String currentName = idToName.get(downloadId);
        String currentDownloadUrl = Environment.getExternalStorageDirectory() + "/cn.welretia.education/download/" + currentName;
        String currentUrl = idToPath.get(downloadId);
        String currentType = idToType.get(downloadId);
        double size = idToSize.get(downloadId);

        DownloadInfo downloadInfo = downloadInfoDao.queryBuilder()
                .where(
                        DownloadInfoDao.Properties.Uid.eq(currentUid),
                        DownloadInfoDao.Properties.Sort.eq(currentSort))
                .build()
                .unique();
        if (downloadInfo != null) {
            downloadInfoDao.delete(downloadInfo);
        }

        insertDownloadInfo(currentUid, currentDownloadUrl, currentName, currentName, currentUrl, currentType, size, currentSort, status);
    }

    /**
     * Queries each pending id's status. Ids that are paused, pending or running stay in pendingIds
     * and are checked again on the next broadcast.
     */
    private void checkDownloadProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        if (pendingIds != null && pendingIds.size() > 0) {
            // iterate over a copy, finished ids are removed from pendingIds inside the loop
            for (Long downloadId : new ArrayList<>(pendingIds)) {
                query.setFilterById(downloadId);
                Cursor cur = downloadManager.query(query);
                // An id unknown to DownloadManager gives an empty cursor and stays pending. The
                // cursor is closed in both cases.
                if (cur.moveToFirst()) {
                    int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    switch (cur.getInt(columnIndex)) {
                        // The paused and pending cases have no break, so they run on into the
                        // running case's log and break there.
                        case DownloadManager.STATUS_PAUSED:
                            LogUtil.d(">>>下载暂停");
                        case DownloadManager.STATUS_PENDING:
                            LogUtil.d(">>>下载延迟");
                        case DownloadManager.STATUS_RUNNING:
                            LogUtil.d(">>>正在下载");
                            break;

                        // Steps on success, in order: drop the id, report to the server, save a
                        // status-1 record, make the adapter re-read the downloads, update the
                        // free-space label, clear the downloading flag, then toast.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            pendingIds.remove(downloadId);
                            if (user != null) {
                                requestDownload(currentUid, currentSort);
                            }
                            saveDownloadRecord(downloadId, 1);

                            resourceAdapter.reloadDownloads();
                            resourceAdapter.notifyDataSetChanged();

                            showCacheSize();

                            downloading = false;
                            getBaseActivity().showToast(currentName + getResources().getString(R.string.education_download_success_tips));
                            break;

                        // On failure no database row is written and nothing is sent to the server;
                        // only the list, the flag and the toast are updated.
                        case DownloadManager.STATUS_FAILED:
                            pendingIds.remove(downloadId);

                            resourceAdapter.reloadDownloads();
                            resourceAdapter.notifyDataSetChanged();

                            downloading = false;
                            getBaseActivity().showToast(currentName + getResources().getString(R.string.education_download_fail_tips));
                            break;
                    }
                }
                cur.close();
            }
        }
    }
    // endregion
}
