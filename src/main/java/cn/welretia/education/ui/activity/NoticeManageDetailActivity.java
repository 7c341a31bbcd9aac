/*
 * Shows one notice fetched by its uid, together with its recipients split into a not-read list and
 * a read list, and lets the user text or call any recipient. initView creates the binding and a
 * single recipient adapter, and initData reads the "uid" extra and starts loadDetail. A successful
 * response fills the header, the image grid and both recipient groups. The two tabs share that one
 * adapter, and tabIndex records which list it currently holds so that item clicks index the right
 * list. selectedPosition keeps the tapped row across the CALL_PHONE permission request, so
 * onRequestPermissionsResult can resume the call for the same person.
 */
package cn.welretia.education.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.NoticeManageDetailBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspNoticeListDetail;
import cn.welretia.education.module.network.entity.response.RspNoticeListDetail.NotReadMapBean;
import cn.welretia.education.ui.adapter.NoticeManageDetailAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.FullyLinearLayoutManager;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 学校通知管理详情
 *
 */
public class NoticeManageDetailActivity extends EducationBaseActivity implements View.OnClickListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so a
     * granted permission resumes the pending call.
     */
    private final static int REQUEST_CALL_PHONE = 1;

    private NoticeManageDetailBinding binding;
    /**
     * Filled from the response's attachments and handed to the image grid; the same instance is
     * serialized into the preview intent, and that cast works because it is an ArrayList.
     */
    private List<ImageInfo> imageInfos = new ArrayList<>();
    private NoticeManageDetailAdapter adapter;
    /**
     * Starts empty and is replaced by the response's list in showCounts and on tab clicks, so
     * afterwards it is whatever the server returned for the not-read group.
     */
    private List<NotReadMapBean.ListBean> notReadList = new ArrayList<>();
    private List<NotReadMapBean.ListBean> readList = new ArrayList<>();
    /**
     * The last response's groups, kept so that a tab switch can reread the list and the time text
     * without another request.
     */
    private NotReadMapBean notReadMap;
    private NotReadMapBean readMap;
    private String noticeUid;
    /**
     * 0 means the adapter shows the not-read list and 1 the read list; switchTab uses 1 and 2 for
     * the same two tabs.
     */
    private int tabIndex = 0;
    /**
     * Row last tapped in the recipient list; callPhone reads this field rather than a parameter,
     * so the same row is used after the permission dialog returns.
     */
    private int selectedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no uid is known, no request is sent, and the screen keeps its empty
        // initial state.
        if (bundle != null) {
            noticeUid = bundle.getString("uid");
            loadDetail(noticeUid);//网络请求通知详情
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_notice_manage_detail);
        setTitleGravity(Gravity.CENTER);
        setToolBarTitle(getString(R.string.education_title_activity_notice_detail));

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        // Stops the recipient list from taking part in nested scrolling, so its container does the
        // scrolling.
        binding.attachmentList.setNestedScrollingEnabled(false);
        binding.attachmentList.setLayoutManager(layoutManager);
        // The adapter starts on the empty not-read list, which makes the not-read tab the default
        // until a response replaces the data.
        adapter = new NoticeManageDetailAdapter(R.layout.education_item_notice_manage_detail, notReadList);
        binding.attachmentList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1
                , ContextCompat.getColor(this, R.color.education_divider_gray)));
        binding.attachmentList.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // 设置图片点击事件
        binding.noticeImages.setNineGridClick(new NineGridlayout.NineGridClickListener() {
            @Override
            public void onItemClick(int position) {
                // This is for previewing that photo wherever the position is
                Intent intent = new Intent(NoticeManageDetailActivity.this, PhotoViewActivity.class);
                Bundle bundle = new Bundle();
                // Passes the whole image list plus the tapped index, so the preview page can open
                // at that image and page through the rest.
                bundle.putSerializable("data", (Serializable) imageInfos);
                bundle.putInt("currentPosition", position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        binding.notReadLayout.setOnClickListener(this);
        binding.readLayout.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Stored before branching, so the permission callback and the confirm dialog both
                // use this row.
                selectedPosition = position;
                if (id == R.id.iv_notice_manage_detail_send_message) {
                    // The adapter's rows match whichever list was last given to replaceData, so
                    // tabIndex picks that same list for the position.
                    if (tabIndex == 0) {
                        sendSms(notReadList, position);
                    } else {
                        sendSms(readList, position);
                    }
                } else if (id == R.id.iv_notice_manage_detail_call_phone) {
                    // When the permission is missing, the method only requests it; the call
                    // continues in onRequestPermissionsResult using selectedPosition.
                    if (ContextCompat.checkSelfPermission(NoticeManageDetailActivity.this,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(NoticeManageDetailActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CALL_PHONE);
                    } else {
                        if (tabIndex == 0) {
                            callPhone(notReadList);
                        } else {
                            callPhone(readList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Type 1 highlights the not-read tab and any other value highlights the read tab; the selected
     * indicator takes the selected color and the other is painted white.
     */
    private void switchTab(int type) {
        if (type == 1) {
            binding.notReadText.setTextColor(getResources().getColor(R.color.education_title_selected));
            binding.notReadView.setBackgroundColor(getResources().getColor(R.color.education_title_selected));
            binding.readText.setTextColor(getResources().getColor(R.color.education_title_normal));
            binding.readView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            binding.notReadText.setTextColor(getResources().getColor(R.color.education_title_normal));
            binding.notReadView.setBackgroundColor(getResources().getColor(R.color.white));
            binding.readText.setTextColor(getResources().getColor(R.color.education_title_selected));
            binding.readView.setBackgroundColor(getResources().getColor(R.color.education_title_selected));
        }
    }

    /**
     * Requests the detail; uid is final so the retry listener can send the same request again.
     * Success goes through showDetail, a NoNetworkException shows the no-network view with a retry
     * hook, and any other error is logged and shown as a toast.
     */
    private void loadDetail(final String uid) {
        EducationApiService.Factory.create().getNoticeDetail(uid)
                .compose(RxTransformers.<RspNoticeListDetail>applySchedulersWithNetCheck(this, bindToLifecycle()))
                .subscribe(new EduAPIObserver(this, new ApiObserver<RspNoticeListDetail>() {
                    @Override
                    public void onNext(RspNoticeListDetail data) {
                        showDetail(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            // Each retry calls loadDetail with the same uid, and a further network
                            // failure installs a fresh listener.
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadDetail(uid);
                                }
                            });
                        } else {
                            ThrowableExtension.printStackTrace(e);
                            showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    private void showDetail(RspNoticeListDetail dataBean) {
                        // The content view is shown even when the body is null, which leaves the
                        // fields blank instead of showing the error state.
                        binding.stateLayout.showContentView();
                        if (dataBean != null) {
                            binding.titleText.setText(dataBean.getTitle());
                            binding.dateText.setText(dataBean.getSendTime());
                            // Content is rendered as HTML; an empty value skips the setText call,
                            // so the view keeps its previous text.
                            if (!TextUtils.isEmpty(dataBean.getContent()))
                                binding.contentText.setText(Html.fromHtml(dataBean.getContent()));
                            binding.nameText.setText(getString(R.string.education_prefix_issue) + dataBean.getFromUserName());
                            showImages(dataBean);
                            showCounts(dataBean);
                        }
                    }

                    ;

                }));
    }

    /**
     * Adds one ImageInfo per attachment that has image details, built from the thumbnail URL, the
     * attachment's data URL and its size, and skips attachments without image details. For
     * example, three attachments where only the second lacks details yield two entries, from the
     * first and third, at preview positions 0 and 1. Entries are appended to imageInfos, and the
     * grid is given the list whenever the attachment list is non-empty.
     */
    private void showImages(RspNoticeListDetail noticeList) {
        if (noticeList != null && noticeList.getFixList() != null) {
            List<RspNoticeListDetail.FixListBean> fixListBeans = noticeList.getFixList();
            if (fixListBeans != null && fixListBeans.size() > 0) {
                for (int i = 0; i < fixListBeans.size(); i++) {
                    if (fixListBeans.get(i).getResImageDetail() != null) {
                        RspNoticeListDetail.FixListBean.ResImageDetailBean resImageDetailBean = fixListBeans.get(i).getResImageDetail();
                        imageInfos.add(new ImageInfo(resImageDetailBean.getThumbnailUrl(),fixListBeans.get(i).getDataUrl(), resImageDetailBean.getWidth(), resImageDetailBean.getHeight()));
                    }
                }
                binding.noticeImages.setUrlList(imageInfos);
            }

        }
    }

    /**
     * Stores both groups for later tab switches and builds each tab label as prefix plus count
     * plus ")". For example, a count of 5 gives the prefix followed by "5)", and a missing group
     * gives "0)". Only the not-read list goes into the adapter, matching the default tab.
     */
    private void showCounts(RspNoticeListDetail detailBean) {
        if (detailBean != null) {
            notReadMap = detailBean.getNotReadMap();
            readMap = detailBean.getReadMap();
            if (notReadMap != null) {
                binding.timeTipsText.setText(notReadMap.getTime());
                notReadList = notReadMap.getList();
                binding.notReadText.setText(getString(R.string.education_notice_not_read) + notReadMap.getNum() + ")");

                // The tips row appears only when there are not-read entries and a non-empty time
                // text; in every other case it is hidden.
                if ((notReadList != null) && (notReadList.size() > 0)) {
                    if (TextUtils.isEmpty(notReadMap.getTime())) {
                        binding.tipsLayout.setVisibility(View.GONE);
                    } else {
                        binding.tipsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.tipsLayout.setVisibility(View.GONE);
                }
                adapter.replaceData(notReadList);
            } else {
                binding.notReadText.setText(getString(R.string.education_notice_not_read) + "0)");
            }
            if (readMap != null) {
                // The read list is stored but not displayed until the read tab is selected.
                readList = readMap.getList();
                binding.readText.setText(getString(R.string.education_notice_read) + readMap.getNum() + ")");
            } else {
                binding.readText.setText(getString(R.string.education_notice_read) + "0)");
            }
        }
    }

    /**
     * Handles the two tab headers. The not-read branch repeats the visibility rules of showCounts
     * from the stored group, and the read branch always hides the tips row. Before any response
     * arrives both groups are null, so each branch shows the list it already holds.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.layout_notice_detail_not_read) {
            switchTab(1);
            // tabIndex is updated together with the highlight, so item clicks index the same list
            // the adapter now shows.
            tabIndex = 0;
            if (notReadMap != null) {
                binding.timeTipsText.setText(notReadMap.getTime());
                notReadList = notReadMap.getList();
                if ((notReadList != null) && (notReadList.size() > 0)) {
                    if (TextUtils.isEmpty(notReadMap.getTime())) {
                        binding.tipsLayout.setVisibility(View.GONE);
                    } else {
                        binding.tipsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.tipsLayout.setVisibility(View.GONE);
                }

            } else {
                binding.tipsLayout.setVisibility(View.GONE);
            }
            adapter.replaceData(notReadList);
        } else if (id == R.id.layout_notice_detail_read) {
            tabIndex = 1;
            switchTab(2);
            if (readMap != null) {
                readList = readMap.getList();
            }
            adapter.replaceData(readList);
            binding.tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * position indexes the current tab's list. An empty number does nothing; otherwise
     * ACTION_SENDTO with an smsto: URI opens a message composer addressed to that number.
     */
    private void sendSms(List<NotReadMapBean.ListBean> data, int position) {
        if (!TextUtils.isEmpty(data.get(position).getTelephone())) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + data.get(position).getTelephone()));
            startActivity(smsIntent);
        }
    }

    /**
     * Shows a confirm dialog holding the number of the row in selectedPosition; an empty number
     * shows nothing. Confirming dismisses the dialog and starts ACTION_CALL, which dials directly
     * and needs CALL_PHONE, so a SecurityException is caught and logged. selectedPosition is read
     * again when confirm is tapped.
     */
    private void callPhone(final List<NotReadMapBean.ListBean> data) {
        if (!TextUtils.isEmpty(data.get(selectedPosition).getTelephone())) {
            final ConfirmDialog dialog = new ConfirmDialog(this, R.style.Education_Dialog);
            dialog.setTitleText(getString(R.string.education_contacts_dialog_title));
            dialog.setMessageText(data.get(selectedPosition).getTelephone());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + data.get(selectedPosition).getTelephone()));
                        startActivity(intent);
                    } catch (SecurityException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // With cancelable off, the back key does not close the dialog; only its two buttons
            // do.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Only REQUEST_CALL_PHONE is handled. A grant resumes the call for the stored row in the
     * current tab's list. A denial, or a cancelled request with empty arrays, shows a toast
     * instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (tabIndex == 0) {
                        callPhone(notReadList);
                    } else {
                        callPhone(readList);
                    }
                } else {
                    showToast(getString(R.string.education_contacts_toast_reject_permissions));
                }
                break;
        }
    }
}
