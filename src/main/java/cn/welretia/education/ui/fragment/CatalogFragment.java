/*
 * Shows the catalog of a recorded or live lesson, fetched from the server by category uid, and
 * lets the user play its files or download them. onItemChanged must run before onActivityCreated;
 * otherwise sourceType stays 0 and nothing is loaded. onSuccess renders one of two views: a
 * grouped expandable list when the catalog has a second level, or a flat RecyclerView when it does
 * not. Downloads go through the system DownloadManager. Each enqueued id is kept in pendingIds,
 * with its metadata in id-keyed maps. The completion receiver polls every pending id, writes
 * finished files into the local DownloadInfo table and refreshes both adapters. The downloading
 * flag blocks a new download until the current one succeeds or fails.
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
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.common.core.util.DataCache;
import cn.welretia.common.core.util.LogUtil;
import cn.welretia.education.R;
import cn.welretia.education.util.DateUtil;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.databinding.RecordDetailCatalogBinding;
import cn.welretia.education.callback.IntPairListener;
import cn.welretia.education.callback.IntPairCallback;
import cn.welretia.education.callback.ObjectIntCallback;
import cn.welretia.education.callback.ResultCallback;
import cn.welretia.education.module.database.DbHelper;
import cn.welretia.education.module.database.DownloadInfoDao;
import cn.welretia.education.module.database.entity.DownloadInfo;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.entity.request.ReqCatalog;
import cn.welretia.education.module.network.entity.request.ReqDownloadInfo;
import cn.welretia.education.module.network.entity.response.RspBookCatalog;
import cn.welretia.education.module.network.entity.response.RspLiving;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspRecording;
import cn.welretia.education.ui.activity.VideoLivePreconditionActivity;
import cn.welretia.education.ui.activity.VideoRecordActivity;
import cn.welretia.education.ui.adapter.CatalogAdapter;
import cn.welretia.education.ui.adapter.BookCatalogAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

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
public class CatalogFragment extends EducationBaseFragment implements IntPairListener, IntPairCallback, ObjectIntCallback, ResultCallback<RspBookCatalog>, BaseQuickAdapter.OnItemChildClickListener {

    private static final String TAG = CatalogFragment.class.getSimpleName();
    /**
     * 视频录制时，的当前的录制项
     */
    private RspRecording.PaginationBean.ListBean recordItem;
    /**
     * Item for sourceType 3. Its uid becomes the download owner and its category uid picks the
     * live catalog.
     */
    private RspLiving.ResponseListBean livingListItem;
    /**
     * Item for sourceType 2 or 4. onSuccess also compares its live time with each file's start
     * time to preselect a file on the live precondition screen.
     */
    public RspLiving.ResponseListBean livingBean;
    /**
     * 来源
     */
    private int sourceType;
    /**
     * Assigned in onCreateView. Every method that touches views relies on it being set there
     * first.
     */
    private RecordDetailCatalogBinding binding;
    /**
     * Last catalog received. Its url is the base that the click and download handlers put in front
     * of filePath and fileUrl.
     */
    private RspBookCatalog rootCatalog;
    /**
     * Always the same object as rootCatalog after onSuccess. The handlers read files from it and
     * the base url from rootCatalog.
     */
    private RspBookCatalog currentCatalog;
    /**
     * Empty list the expandable adapter starts with. Real groups are passed later through
     * setCatalogs.
     */
    private List<RspBookCatalog.InfLiveChildBeanX> childList = new ArrayList<>();
    /**
     * Assigned on the first enqueue. The receiver only queries when pendingIds is non-empty, and
     * that can happen only after an enqueue, so it is set by the time it is used.
     */
    private DownloadManager downloadManager;
    /**
     * Download ids that have been enqueued but have not yet been seen as successful or failed. An
     * id is added at most once.
     */
    private List<Long> pendingIds = new ArrayList<>();
    private BookCatalogAdapter expandAdapter;
    private CatalogAdapter fileAdapter;
    private RspLogin.UserBean userInfo;
    private DownloadInfoDao downloadInfoDao;
    /**
     * Each map is keyed by download id and filled together with pendingIds. finishDownload reads
     * them back, so every pending id has an entry in all six. Entries are not removed when a
     * download ends.
     */
    private Map<Long, String> downloadOwners = new HashMap<>();
    private Map<Long, Integer> downloadIndexes = new HashMap<>();
    private Map<Long, String> downloadNames = new HashMap<>();
    private Map<Long, String> downloadSavedUrls = new HashMap<>();
    private Map<Long, String> downloadTypes = new HashMap<>();
    private Map<Long, Double> downloadSizes = new HashMap<>();
    /**
     * Uid of the current record or live item. It is captured at each download click and sent to
     * the server when a download succeeds.
     */
    private String ownerUid;
    private int downloadIndex;
    /**
     * Shared by the playback and download paths. Every play or click overwrites it, so the "still
     * downloading" toast shows whichever name was set last.
     */
    private String downloadFileName;
    private String downloadFileUrl;
    /**
     * Set true by enqueueDownload. Set false only by the receiver on success or failure. While
     * true, both download entry points refuse to start another download.
     */
    private boolean downloading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container. initView runs right after because it reads
        // binding views and registers the receiver.
        binding = DataBindingUtil.inflate(inflater, R.layout.education_record_detail_catalog, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Picks the endpoint by source. 1 uses recordItem with the recording catalog. 2 and 4 use
        // livingBean and 3 uses livingListItem, both with the live catalog. Any other value, or a
        // null item, loads nothing.
        if (sourceType == 1) {
            if (recordItem != null) {
                loadRecordingCatalog(recordItem.getCategoryUid());
            }
        } else if (sourceType == 2 || sourceType == 4) {
            if (livingBean != null) {
                loadLiveCatalog(livingBean.getCategoryUid());
            }
        } else if (sourceType == 3) {
            if (livingListItem != null) {
                loadLiveCatalog(livingListItem.getCategoryUid());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView from onCreateView.
        getBaseActivity().unregisterReceiver(downloadReceiver);
    }

    /**
     * Takes no arguments. The source item arrives later through onItemChanged.
     */
    public static CatalogFragment newInstance() {
        CatalogFragment fragment = new CatalogFragment();
        return fragment;
    }

    /**
     * Converts free external bytes to gigabytes. For example, 5368709120 / 1024 / 1024.0 / 1024.0
     * = 5.0, which shows as "5.00G". The "#.00" pattern drops the leading zero, so 0.5 shows as
     * ".50G".
     */
    private void showStorageSize() {
        DecimalFormat df = new DecimalFormat("#.00");
        double externalAvailableSize = AppUtils.getExternalAvailableSize() / 1024L / 1024.0 / 1024.0;
        binding.tvStorageSize.setText(df.format(externalAvailableSize) + "G");
    }

    private void initView() {
        showStorageSize();
        // May be null if nothing is cached. The receiver checks for null before reporting a
        // download, but createDownload reads its fields directly.
        userInfo = (RspLogin.UserBean) DataCache.get("data").getAsObject("userinfo");
        downloadInfoDao = DbHelper.getInstance().getDaoSession().getDownloadInfoDao();
        // Listens for download-complete broadcasts for the lifetime of the view. onDestroy
        // unregisters it.
        getBaseActivity().registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        expandAdapter = new BookCatalogAdapter(getActivity(), childList, this, this);
        // Marks group 0, child 0 as selected before any data exists. onSuccess may replace this.
        expandAdapter.setSelectedPosition(new int[]{0, 0});
        binding.elvCatalog.setAdapter(expandAdapter);
        // The group is not yet toggled when this runs. A collapsed group is about to expand, so it
        // gets the retract icon. Returning false lets the list expand or collapse the group as
        // usual.
        binding.elvCatalog.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            ImageView ivParentFlag = (ImageView) v.findViewById(R.id.iv_parent_flag);
            if (!parent.isGroupExpanded(groupPosition)) {
                ivParentFlag.setImageResource(R.drawable.education_btn_retract);
            } else {
                ivParentFlag.setImageResource(R.drawable.education_btn_filter_open);
            }
            return false;
        });
    }

    /**
     * Fetches a live catalog. Results go to onSuccess and errors to onFailure, the same handlers
     * the recording loader uses.
     */
    private void loadLiveCatalog(String categoryUid) {
        ReqCatalog reqCatalog = new ReqCatalog(categoryUid);
        EducationApiService.Factory.create().getLiveBookCatalog(reqCatalog.toJson()).compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<RspBookCatalog>() {

                    @Override
                    public void onNext(RspBookCatalog rspCatalog) {
                        CatalogFragment.this.onSuccess(rspCatalog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CatalogFragment.this.onFailure(e);
                    }
                }));
    }

    /**
     * Same flow as loadLiveCatalog, but calls the recording catalog endpoint.
     */
    private void loadRecordingCatalog(String categoryUid) {
        ReqCatalog reqCatalog = new ReqCatalog(categoryUid);
        EducationApiService.Factory.create().getRecordingBookCatalog(reqCatalog.toJson()).compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<RspBookCatalog>() {

                    @Override
                    public void onNext(RspBookCatalog rspCatalog) {
                        CatalogFragment.this.onSuccess(rspCatalog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CatalogFragment.this.onFailure(e);
                    }
                }));
    }

    /**
     * Reports a completed download to the server. The request combines the logged-in user's uid,
     * name and group with the file uid and index. The response is only logged, through
     * showDownloadResult.
     */
    private void createDownload(String fileUid, int index) {
        ReqDownloadInfo reqDownloadInfo = new ReqDownloadInfo("2f824e54-f1d5-414c-b5a9-1f754dae28f3", userInfo.getUid(), "desc", userInfo.getUid(), 0, 0, userInfo.getUserName(), userInfo.getUid(), userInfo.getOwnerGroupId(), fileUid, index);
        EducationApiService.Factory.create().createDownloadInfo(reqDownloadInfo.toRequestBody()).compose(RxTransformers.applySchedulersWithNetCheck(getBaseActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver<Response<ResponseBody>>() {

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        CatalogFragment.this.showDownloadResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        CatalogFragment.this.onFailure(e);
                    }
                }));
    }

    /**
     * A null response is ignored. Status 201 is logged as success and any other code as failure.
     * Nothing is shown to the user either way.
     */
    private void showDownloadResult(Response<ResponseBody> response) {
        if (response != null) {
            if (response.code() == 201) {
                LogUtil.d(">>>下载完成");
            } else {
                LogUtil.d(">>>下载失败");
            }
        }
    }

    /**
     * Stores the item under the field that matches its source and records the source. An unknown
     * sourceType leaves everything unchanged. The cast fails if obj is not the type that goes with
     * the source.
     */
    @Override
    public void onItemChanged(Object obj, int sourceType) {
        if (sourceType == 1) {
            this.sourceType = sourceType;
            recordItem = (RspRecording.PaginationBean.ListBean) obj;
        } else if (sourceType == 2 || sourceType == 4) {
            this.sourceType = sourceType;
            livingBean = (RspLiving.ResponseListBean) obj;
        } else if (sourceType == 3) {
            this.sourceType = sourceType;
            livingListItem = (RspLiving.ResponseListBean) obj;
        }
    }

    /**
     * Only prints the stack trace. The catalog views stay as they were.
     */
    @Override
    public void onFailure(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * A null response is ignored. Otherwise it decides between the grouped and flat layouts and
     * sets the initial selection for the hosting activity.
     */
    @Override
    public void onSuccess(RspBookCatalog obj) {
        if (obj != null) {
            rootCatalog = obj;
            if (obj.isHasSecondCatageory()) {
                currentCatalog = obj;
                List<RspBookCatalog.InfLiveChildBeanX> currentCatalogChild = currentCatalog.getInfLiveChild();
                // On the recorded-video screen, the file to play is chosen before the adapter
                // receives the groups.
                if (getBaseActivity() instanceof VideoRecordActivity) {
                    //录播页面：选中并播放对应的文件
                    playRecordFromList();
                }
                expandAdapter.setCatalogs(currentCatalogChild);
                // Selects the file whose start time equals livingBean's live time converted to a
                // timestamp. The break leaves only the inner loop, so a match in a later group
                // replaces one found in an earlier group.
                if (getBaseActivity() instanceof VideoLivePreconditionActivity) {
                    for (int i = 0; i < currentCatalogChild.size(); i++) {
                        List<RspBookCatalog.InfLiveChildBeanX.FileListBean> fileList = currentCatalogChild.get(i).getFileList();
                        for (int j = 0; j < fileList.size(); j++) {
                            if (fileList.get(j).getStartTime() == DateUtil.toTimestamp(livingBean.getLiveTime())) {
                                expandAdapter.setSelectedPosition(new int[]{i, j});
                                break;
                            }
                        }
                    }
                }
                expandAdapter.notifyDataSetChanged();
            } else {
                binding.elvCatalog.setVisibility(View.GONE);
                binding.rvCatalog.setVisibility(View.VISIBLE);
                currentCatalog = obj;
                List<RspBookCatalog.InfLiveChildBeanX.FileListBean> fileList = currentCatalog.getFileList();
                // A new adapter is made for every response, so selection and listeners are set up
                // again each time.
                fileAdapter = new CatalogAdapter(R.layout.education_expandlistview_children_catalog, fileList);
                if (getBaseActivity() instanceof VideoLivePreconditionActivity && fileList != null) {
                    for (int j = 0; j < currentCatalog.getFileList().size(); j++) {
                        if (currentCatalog.getFileList().get(j).getStartTime() == DateUtil.toTimestamp(livingBean.getLiveTime())) {
                            fileAdapter.selectItem(j);
                            break;
                        }
                    }
                }
                binding.rvCatalog.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
                // playRecordFromFlat calls fileAdapter.selectItem, so it must run after the
                // adapter is created above.
                if (getBaseActivity() instanceof VideoRecordActivity) {
                    playRecordFromFlat();
                }
                binding.rvCatalog.setAdapter(fileAdapter);
                // A live file plays its fileUrl as stored. A recorded file is built from root url,
                // filePath and fileUrl. For example, "base", "lesson" and "intro.mp4" give
                // "base/lesson/intro.mp4", which plays from position 0.
                fileAdapter.setOnItemClickListener((quickAdapter, v, i) -> {
                    TextView textView = (TextView) v.findViewById(R.id.tv_record_detail_catalog_child_title);
                    fileAdapter.selectItem(i);
                    downloadFileName = fileList.get(i).getFileName();
                    String videoUrl = "";
                    if (getBaseActivity() instanceof VideoLivePreconditionActivity) {
                        videoUrl = fileList.get(i).getFileUrl();

                    } else if (getBaseActivity() instanceof VideoRecordActivity) {
                        videoUrl = rootCatalog.getUrl() + "/" + fileList.get(i).getFilePath() + "/" + fileList.get(i).getFileUrl();
                        ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileList.get(i).getUid(), 0, fileList.get(i).getIndex(), fileList.get(i).getFileName());
                    }
                    if (getBaseActivity() instanceof VideoLivePreconditionActivity) {
                        ((VideoLivePreconditionActivity) getBaseActivity()).playLiveVideo(videoUrl, downloadFileName, fileList.get(i).getStatus(), fileList.get(i).getStartTime());
                    }
                });
                // Child clicks handle the per-row download icon in onItemChildClick.
                fileAdapter.setOnItemChildClickListener(this);
            }
        }
    }

    /**
     * Resumes the grouped catalog at the file whose uid equals recordUid and whose index equals
     * cindex. When recordStatus is false, that file plays from playbackLength. When it is true,
     * the next file in the same group plays from 0, or the matched file replays from 0 if it is
     * the last one. For example, with three files, a match at j=1 plays j=2, while a match at j=2
     * replays j=2.
     */
    private void playRecordFromList() {
        int playbackLength = currentCatalog.getPlaybackLength();
        boolean recordStatus = currentCatalog.isRecordStatus();
        String recordUid = currentCatalog.getRecordUid();
        int cIndex = currentCatalog.getCindex();
        boolean flag = false;
        List<RspBookCatalog.InfLiveChildBeanX> liveChildren = currentCatalog.getInfLiveChild();
        if (liveChildren != null && liveChildren.size() > 0) {
            for (int i = 0; i < liveChildren.size(); i++) {
                List<RspBookCatalog.InfLiveChildBeanX.FileListBean> fileList = liveChildren.get(i).getFileList();
                if (fileList != null && fileList.size() > 0) {
                    for (int j = 0; j < fileList.size(); j++) {
                        // The loops do not stop at a match, so each matching file makes its own
                        // playVideo call and sets flag.
                        if (fileList.get(j).getUid().equals(recordUid) && cIndex == fileList.get(j).getIndex()) {
                            if (recordStatus) {
                                if (j < fileList.size() - 1) {
                                    expandAdapter.setSelectedPosition(new int[]{i, j + 1});
                                    String videoUrl = currentCatalog.getUrl() + "/" + fileList.get(j + 1).getFilePath() + "/" + fileList.get(j + 1).getFileUrl();
                                    String fileUid = fileList.get(j + 1).getUid();
                                    int index = fileList.get(j + 1).getIndex();
                                    downloadFileName = fileList.get(j + 1).getFileName();
                                    ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileUid, 0, index, downloadFileName);
                                    flag = true;
                                } else {
                                    expandAdapter.setSelectedPosition(new int[]{i, j});
                                    String videoUrl = currentCatalog.getUrl() + "/" + fileList.get(j).getFilePath() + "/" + fileList.get(j).getFileUrl();
                                    String fileUid = fileList.get(j).getUid();
                                    int index = fileList.get(j).getIndex();
                                    downloadFileName = fileList.get(j).getFileName();
                                    ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileUid, 0, index, downloadFileName);
                                    flag = true;
                                }
                            } else {
                                expandAdapter.setSelectedPosition(new int[]{i, j});
                                String videoUrl = currentCatalog.getUrl() + "/" + fileList.get(j).getFilePath() + "/" + fileList.get(j).getFileUrl();
                                String fileUid = fileList.get(j).getUid();
                                int index = fileList.get(j).getIndex();
                                downloadFileName = fileList.get(j).getFileName();
                                ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileUid, playbackLength, index, downloadFileName);
                                flag = true;
                            }
                        }
                    }
                }
            }
        }
        // With no match, the first file of the first group plays from 0. If that group has no
        // files, nothing plays.
        if (!flag && liveChildren != null && liveChildren.size() > 0) {
            List<RspBookCatalog.InfLiveChildBeanX.FileListBean> fileList = liveChildren.get(0).getFileList();
            if (fileList != null && fileList.size() > 0) {
                expandAdapter.setSelectedPosition(new int[]{0, 0});
                String videoUrl = currentCatalog.getUrl() + "/" + fileList.get(0).getFilePath() + "/" + fileList.get(0).getFileUrl();
                String fileUid = fileList.get(0).getUid();
                int index = fileList.get(0).getIndex();
                downloadFileName = fileList.get(0).getFileName();
                ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileUid, 0, index, downloadFileName);
            }
        }
    }

    /**
     * Same resume rules as playRecordFromList, applied to the flat file list and to fileAdapter's
     * selection instead of the group and child pair.
     */
    private void playRecordFromFlat() {
        int playbackLength = currentCatalog.getPlaybackLength();
        boolean recordStatus = currentCatalog.isRecordStatus();
        String recordUid = currentCatalog.getRecordUid();
        int cIndex = currentCatalog.getCindex();
        boolean flag = false;
        List<RspBookCatalog.InfLiveChildBeanX.FileListBean> fileList = currentCatalog.getFileList();
        if (fileList != null && fileList.size() > 0) {
            for (int j = 0; j < fileList.size(); j++) {
                if (fileList.get(j).getUid().equals(recordUid) && cIndex == fileList.get(j).getIndex()) {
                    if (recordStatus) {
                        if (j < fileList.size() - 1) {
                            fileAdapter.selectItem(j + 1);
                            String videoUrl = currentCatalog.getUrl() + "/" + fileList.get(j + 1).getFilePath() + "/" + fileList.get(j + 1).getFileUrl();
                            String fileUid = fileList.get(j + 1).getUid();
                            int index = fileList.get(j + 1).getIndex();
                            downloadFileName = fileList.get(j + 1).getFileName();
                            ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileUid, 0, index, downloadFileName);
                            flag = true;
                        } else {
                            fileAdapter.selectItem(j);
                            String videoUrl = currentCatalog.getUrl() + "/" + fileList.get(j).getFilePath() + "/" + fileList.get(j).getFileUrl();
                            String fileUid = fileList.get(j).getUid();
                            int index = fileList.get(j).getIndex();
                            downloadFileName = fileList.get(j).getFileName();
                            ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileUid, 0, index, downloadFileName);
                            flag = true;
                        }
                    } else {
                        fileAdapter.selectItem(j);
                        String videoUrl = currentCatalog.getUrl() + "/" + fileList.get(j).getFilePath() + "/" + fileList.get(j).getFileUrl();
                        String fileUid = fileList.get(j).getUid();
                        int index = fileList.get(j).getIndex();
                        downloadFileName = fileList.get(j).getFileName();
                        ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileUid, playbackLength, index, downloadFileName);
                        flag = true;
                    }
                }
            }
        }
        // Fallback when nothing matched: select and play the first file from the start.
        if (!flag && fileList != null && fileList.size() > 0) {
            fileAdapter.selectItem(0);
            String videoUrl = currentCatalog.getUrl() + "/" + fileList.get(0).getFilePath() + "/" + fileList.get(0).getFileUrl();
            String fileUid = fileList.get(0).getUid();
            int index = fileList.get(0).getIndex();
            downloadFileName = fileList.get(0).getFileName();
            ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, fileUid, 0, index, downloadFileName);
        }
    }

    /**
     * Only the download icon is handled. Any other child view id falls through the switch with no
     * effect.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_record_detail_catalog_child_download:
                if (currentCatalog.getFileList() != null && currentCatalog.getFileList().size() > 0) {
                    if (downloading == false) {
                        // Captures the file's url, index and name into fields before any checks,
                        // so they change even if the download is later refused.
                        String fileUrl = rootCatalog.getUrl() + "/" + currentCatalog.getFileList().get(position).getFilePath() + "/" + currentCatalog.getFileList().get(position).getFileUrl();
                        downloadIndex = currentCatalog.getFileList().get(position).getIndex();
                        downloadFileName = currentCatalog.getFileList().get(position).getFileName();
                        downloadFileUrl = currentCatalog.getFileList().get(position).getFileUrl();
                        // The owner uid comes from the item that matches the source. With
                        // sourceType 0, ownerUid keeps its previous value.
                        if (sourceType == 1) {
                            ownerUid = recordItem.getUid();
                        } else if (sourceType == 2 || sourceType == 4) {
                            ownerUid = livingBean.getUid();
                        } else if (sourceType == 3) {
                            ownerUid = livingListItem.getUid();
                        }
                        if (sourceType != 0) {
                            // With a known source, the result of AppUtils.getFileExtension for the
                            // stored file url is appended to the display name. That combined name
                            // is used both as the download title and as the saved file name.
                            downloadFileName += AppUtils.getFileExtension(downloadFileUrl);
                        }
                        ImageView imageView = (ImageView) fileAdapter.getViewByPosition(binding.rvCatalog, position, R.id.iv_record_detail_catalog_child_download);
                        // The icon is made unclickable as soon as a download is attempted, before
                        // the login and name checks.
                        imageView.setClickable(false);
                        if (!AppUtils.isLoggedIn()) {
                            AppUtils.gotoLogin(getBaseActivity());
                        } else if (!TextUtils.isEmpty(downloadFileName)) {
                            Long downloadId = enqueueDownload(fileUrl, downloadFileName);
                            double fileSize = currentCatalog.getFileList().get(position).getFileSize();
                            // An id that is already pending is not recorded twice. A new id gets
                            // all six metadata entries, so finishDownload can rebuild its database
                            // row.
                            if (downloadId != 0L && !pendingIds.contains(downloadId)) {
                                pendingIds.add(downloadId);
                                //下载文件的缓存信息
                                downloadOwners.put(downloadId, ownerUid);
                                downloadIndexes.put(downloadId, downloadIndex);
                                downloadNames.put(downloadId, downloadFileName);
                                downloadSavedUrls.put(downloadId, fileUrl);
                                downloadSizes.put(downloadId, fileSize);
                                //下载文件的类型
                                downloadTypes.put(downloadId, "视频");
                                getBaseActivity().showToast(getResources().getString(R.string.education_download_start_tips) + downloadFileName);
                            }
                        } else {
                            //指定位置的文件不存在
                            getBaseActivity().showToastRes(R.string.education_file_not_exists);
                        }
                    } else {
                        getBaseActivity().showToast(downloadFileName + "正在下载，请稍后");
                    }
                } else {
                    //指定位置的文件不存在
                    getBaseActivity().showToastRes(R.string.education_file_not_exists);
                }
                break;
        }
    }

    /**
     * Plays the tapped child of the expandable list. The checks only confirm that the group has
     * files, and childPosition is used as the adapter gives it.
     */
    @Override
    public void onPairChanged(int groupPosition, int childPosition) {
        if (currentCatalog != null && currentCatalog.getInfLiveChild() != null && currentCatalog.getInfLiveChild().size() > 0 && currentCatalog.getInfLiveChild().get(groupPosition).getFileList() != null && currentCatalog.getInfLiveChild().get(groupPosition).getFileList().size() > 0) {
            RspBookCatalog.InfLiveChildBeanX.FileListBean fileListBean = currentCatalog.getInfLiveChild().get(groupPosition).getFileList().get(childPosition);
            if (getBaseActivity() instanceof VideoLivePreconditionActivity) {
                ((VideoLivePreconditionActivity) getBaseActivity()).playLiveVideo(fileListBean.getFileUrl(), fileListBean.getFileName(), fileListBean.getStatus(), fileListBean.getStartTime());
            } else if (getBaseActivity() instanceof VideoRecordActivity) {
                // Recorded files resume at the catalog's playbackLength. This differs from the
                // flat click handler, which always starts at 0.
                String videoUrl = rootCatalog.getUrl() + "/" + fileListBean.getFilePath() + "/" + fileListBean.getFileUrl();
                ((VideoRecordActivity) getBaseActivity()).playVideo(videoUrl, currentCatalog.getInfLiveChild().get(groupPosition).getFileList().get(childPosition).getUid(), currentCatalog.getPlaybackLength(), currentCatalog.getInfLiveChild().get(groupPosition).getFileList().get(childPosition).getIndex(), currentCatalog.getInfLiveChild().get(groupPosition).getFileList().get(childPosition).getFileName());
            }
        }
    }

    /**
     * Download counterpart of onItemChildClick for the expandable list. It follows the same owner,
     * name and metadata steps but has no icon to disable. When a download is running, the toast is
     * shown before any of the catalog checks.
     */
    @Override
    public void onPairSelected(int groupPosition, int childPosition) {
        if (downloading == false) {
            if (currentCatalog != null && currentCatalog.getInfLiveChild() != null && currentCatalog.getInfLiveChild().size() > 0) {
                if (currentCatalog.getInfLiveChild().get(groupPosition).getFileList() != null && currentCatalog.getInfLiveChild().get(groupPosition).getFileList().size() > 0) {
                    RspBookCatalog.InfLiveChildBeanX.FileListBean fileListBean = currentCatalog.getInfLiveChild().get(groupPosition).getFileList().get(childPosition);
                    String fileUrl = rootCatalog.getUrl() + "/" + fileListBean.getFilePath() + "/" + fileListBean.getFileUrl();
                    downloadIndex = fileListBean.getIndex();
                    downloadFileName = fileListBean.getFileName();
                    downloadFileUrl = fileListBean.getFileUrl();
                    if (sourceType == 1) {
                        ownerUid = recordItem.getUid();
                    } else if (sourceType == 2 || sourceType == 4) {
                        ownerUid = livingBean.getUid();
                    } else if (sourceType == 3) {
                        ownerUid = livingListItem.getUid();
                    }
                    if (sourceType != 0) {
                        downloadFileName += AppUtils.getFileExtension(downloadFileUrl);
                    }
                    if (!AppUtils.isLoggedIn()) {
                        AppUtils.gotoLogin(getBaseActivity());
                    } else if (!TextUtils.isEmpty(downloadFileName)) {
                        Long downloadId = enqueueDownload(fileUrl, downloadFileName);
                        double fileSize = fileListBean.getFileSize();
                        if (downloadId != 0L && !pendingIds.contains(downloadId)) {
                            pendingIds.add(downloadId);
                            //下载文件的缓存信息
                            downloadOwners.put(downloadId, ownerUid);
                            downloadIndexes.put(downloadId, downloadIndex);
                            downloadNames.put(downloadId, downloadFileName);
                            downloadSavedUrls.put(downloadId, fileUrl);
                            downloadSizes.put(downloadId, fileSize);
                            //下载文件的类型
                            downloadTypes.put(downloadId, "视频");
                            getBaseActivity().showToast(getResources().getString(R.string.education_download_start_tips) + downloadFileName);
                        }
                    } else {
                        //指定位置的文件不存在
                        getBaseActivity().showToastRes(R.string.education_file_not_exists);
                    }
                } else {
                    //指定位置的文件不存在
                    getBaseActivity().showToastRes(R.string.education_file_not_exists);
                }
            }
        } else {
            getBaseActivity().showToast(downloadFileName + "正在下载，请稍后");
        }
    }

    /**
     * Inserts a new row every time. finishDownload first deletes any row with the same owner and
     * sort, which keeps one row per owner and index.
     */
    private void saveDownloadInfo(String uid, String path, String name, String saveName, String url, String type, double size, int sort, int status) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUid(uid);
        downloadInfo.setPath(path);
        downloadInfo.setName(name);
        downloadInfo.setSaveName(saveName);
        downloadInfo.setUrl(url);
        downloadInfo.setType(type);
        downloadInfo.setSize(size);
        downloadInfo.setSort(sort);
        downloadInfo.setStatus(status);
        downloadInfoDao.insert(downloadInfo);
    }

    /**
     * Returns null for an empty url. Every caller passes a url that already contains "/"
     * separators, so the null path is not reached from this class.
     */
    private Long enqueueDownload(String downloadUrl, String downloadName) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(downloadUrl));
        request.setAllowedOverRoaming(false);
        // The mime type comes from the url's extension. An unknown extension yields null from
        // MimeTypeMap.
        request.setMimeType(MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadUrl)));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(downloadName);
        // Saves to <public external dir>/cn.welretia.education/download/<name>. finishDownload
        // rebuilds this path by hand, so the two must change together.
        request.setDestinationInExternalPublicDir("cn.welretia.education"
                + File.separator + "download", downloadName);
        // Kept in a field because the receiver later queries this same DownloadManager by id.
        downloadManager = (DownloadManager) getBaseActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Long downloadId = downloadManager.enqueue(request);
        // Set only after enqueue returns, so a call that throws leaves downloads unblocked.
        downloading = true;
        return downloadId;
    }

    /**
     * Rebuilds the database row for a finished id from the metadata maps. The int and double
     * unboxing depends on the id having been recorded at click time.
     */
    private void finishDownload(Long id, int status) {
        String owner = downloadOwners.get(id);
        int sort = downloadIndexes.get(id);
        String name = downloadNames.get(id);
        // Must match the directory used in enqueueDownload. For the name "clip.mp4" this gives
        // <external storage>/cn.welretia.education/download/clip.mp4.
        String path = Environment.getExternalStorageDirectory() + "/cn.welretia.education/download/" + name;
        String url = downloadSavedUrls.get(id);
        String type = downloadTypes.get(id);
        double size = downloadSizes.get(id);
        // Looks up an existing row for the same owner and sort so that a repeated download
        // replaces it instead of adding another.
        DownloadInfo downloadInfo = downloadInfoDao.queryBuilder().where(DownloadInfoDao.Properties.Uid.eq(owner), DownloadInfoDao.Properties.Sort.eq(sort)).build().unique();
        if (downloadInfo != null) {
            downloadInfoDao.delete(downloadInfo);
        }
        // The download name is stored as both name and saveName, because the file was saved under
        // that exact name.
        saveDownloadInfo(owner, path, name, name, url, type, size, sort, status);
    }

    /**
     * The broadcast's id extra is not read. Each completion event rechecks every pending id
     * instead.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadStatusChanged();
        }
    };

    /**
     * Polls the status of each pending download. Only a success or a failure removes an id and
     * clears the downloading flag.
     */
    private void onDownloadStatusChanged() {
        DownloadManager.Query query = new DownloadManager.Query();
        if (pendingIds != null && pendingIds.size() > 0) {
            // iterate over a copy, finished ids are removed from pendingIds inside the loop
            for (Long id : new ArrayList<>(pendingIds)) {
                query.setFilterById(id);
                Cursor cursor = downloadManager.query(query);
                // If the cursor has no row, the download no longer exists in DownloadManager. Its
                // id stays in pendingIds and downloading stays true.
                if (cursor.moveToFirst()) {
                    int downloadStatus = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (downloadStatus) {
                        // Paused and pending have no break, so they fall through to the running
                        // log line. None of the three changes any state.
                        case DownloadManager.STATUS_PAUSED:
                            LogUtil.d(">>>下载暂停");
                        case DownloadManager.STATUS_PENDING:
                            LogUtil.d(">>>下载延迟");
                        case DownloadManager.STATUS_RUNNING:
                            LogUtil.d(">>>正在下载");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            pendingIds.remove(id);
                            if (userInfo != null) {
                                // Uses the ownerUid and downloadIndex fields, which hold the
                                // values from the most recent download click, not the per-id maps.
                                createDownload(ownerUid, downloadIndex);
                            }
                            //下载成功后，插入数据库
                            finishDownload(id, 1);
                            // Runs after finishDownload so that reloadDownloads sees the newly
                            // written row.
                            if (expandAdapter != null) {
                                expandAdapter.reloadDownloads();
                                expandAdapter.notifyDataSetChanged();
                            }
                            if (fileAdapter != null) {
                                fileAdapter.reloadDownloadedFiles();
                                fileAdapter.notifyDataSetChanged();
                            }
                            showStorageSize();
                            // Clearing the flag here, after the row is saved, is what lets the
                            // next download start.
                            downloading = false;
                            getBaseActivity().showToast(downloadNames.get(id) + getResources().getString(R.string.education_download_success_tips));
                            break;
                        // A failed download writes no database row. The adapters are still
                        // reloaded and the flag is cleared so another attempt can begin.
                        case DownloadManager.STATUS_FAILED:
                            pendingIds.remove(id);
                            if (expandAdapter != null) {
                                expandAdapter.reloadDownloads();
                                expandAdapter.notifyDataSetChanged();
                            }
                            if (fileAdapter != null) {
                                fileAdapter.reloadDownloadedFiles();
                                fileAdapter.notifyDataSetChanged();
                            }
                            downloading = false;
                            getBaseActivity().showToast(downloadNames.get(id) + getResources().getString(R.string.education_download_fail_tips));
                            break;
                    }
                }
                // Closed on every pass, whether or not the cursor had a row.
                cursor.close();
            }
        }

    }
}
