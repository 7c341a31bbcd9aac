/*
 * Shows the people who have not yet viewed a notice, plus the reminder time when the server sends
 * one, and lets the user text or call each of them. The arguments set noticeType and start the
 * request before the list is built. The response replaces listItems and the adapter rows. Unlike
 * the read-list fragment, the response handler also passes both the not-read and read counts to
 * the host when it is a NoticeEduCheckDetailActivity. Calling is gated by CALL_PHONE, with the
 * tapped row kept in selectedPosition across the permission request.
 */
package cn.welretia.education.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.FragmentNoticeEduNotCheckedBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspNoticeCheckDetail;
import cn.welretia.education.ui.activity.NoticeEduCheckDetailActivity;
import cn.welretia.education.ui.adapter.NoticeManageNotCheckedAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知未查看Fragment
 */
public class NoticeEduNotCheckedFragment extends EducationBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Values compared with noticeType; within this class only TYPE_3 is read, to relabel the
     * header.
     */
    public static final int TYPE_1=1;
    public static final int TYPE_2=2;
    public static final int TYPE_3=3;
    public static final int TYPE_4=4;
    /**
     * Request code sent with the CALL_PHONE request and checked when the result arrives.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    private FragmentNoticeEduNotCheckedBinding binding;
    /**
     * Adapter rows that both click handlers index by position; the response handler reassigns it
     * when data arrives.
     */
    private List<RspNoticeCheckDetail.NotReadMapBean.ListBean> listItems = new ArrayList<>();
    private NoticeManageNotCheckedAdapter adapter;
    private String userId;
    /**
     * Tapped row, kept so that showCallDialog can find it after the permission dialog, whose
     * callback has no position.
     */
    private int selectedPosition;
    /**
     * Read from the arguments and 0 when the key is missing; it is handed to the adapter and
     * decides the header label.
     */
    private int noticeType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_notice_edu_not_checked, container, false);
        // Reading arguments first means noticeType is known before initViews creates the adapter.
        loadArguments();
        initViews();
        return binding.getRoot();
    }

    /**
     * Stores uid and type under the keys loadArguments reads.
     */
    public static NoticeEduNotCheckedFragment newInstance(String id, int type) {
        NoticeEduNotCheckedFragment fragment = new NoticeEduNotCheckedFragment();
        Bundle args = new Bundle();
        args.putString("uid", id);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without an arguments bundle, no request is sent and the host receives no counts.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("uid");
            noticeType = arguments.getInt("type");
            loadNoticeDetail(userId);
        }
    }

    private void initViews() {
        binding.rvNoticeEduNotChecked.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoticeManageNotCheckedAdapter(R.layout.education_item_notice_edu_not_checked, listItems, noticeType);
        binding.rvNoticeEduNotChecked.addItemDecoration(new RecycleViewDivider(getBaseActivity(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.education_divider_gray)));
        // setEmptyView with a layout id inflates against the RecyclerView bound here, so binding
        // comes first. The empty view stays until a non-empty list is loaded.
        adapter.bindToRecyclerView(binding.rvNoticeEduNotChecked);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvNoticeEduNotChecked.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // For TYPE_3 the header title column shows the name label; other types keep the layout
        // text.
        if (noticeType == TYPE_3) {
            binding.tvNoticeTitleName.setText("姓名");
        }
    }

    //加载通知详情数据
    private void loadNoticeDetail(final String uid) {
        // The transformer adds threading with a network check and lifecycle binding;
        // EduAPIObserver delivers results to the ApiObserver below.
        EducationApiService.Factory.create().getNoticeCheckDetail(uid, null)
                .compose(RxTransformers.<RspNoticeCheckDetail>applySchedulersWithNetCheck(getBaseActivity(), bindToLifecycle()))
                .subscribe(new EduAPIObserver(getBaseActivity(), new ApiObserver() {
                    @Override
                    public void onNext(Object data) {
                        onDetailLoaded((RspNoticeCheckDetail) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Offline: show the no-network view and retry the same uid when the user
                        // refreshes.
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadNoticeDetail(uid);
                                }
                            });
                        } else {
                            // Other errors only print the trace and toast; the state layout is not
                            // switched.
                            ThrowableExtension.printStackTrace(e);
                            getBaseActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }

                    public void onDetailLoaded(RspNoticeCheckDetail data) {
                        // Switches to content for any response, including null, so an empty list
                        // falls back to the adapter's empty view.
                        binding.stateLayout.showContentView();
                        if (data != null) {
                            if (data.getNotReadMap() != null) {
                                //获取未查看人员详情，判断是否显示提醒时间
                                if (!TextUtils.isEmpty(data.getNotReadMap().getTime())) {
                                    binding.layoutNoticeDetailTips.setVisibility(View.VISIBLE);
                                    binding.tvNoticeDetailTimeTips.setText(data.getNotReadMap().getTime());
                                }
                                //展示未查看详情
                                listItems = data.getNotReadMap().getList();
                                // The header and rows update only for a non-empty list. The count
                                // sent to the host just below needs only a non-null list, so an
                                // empty list reports 0 while a null list reports nothing.
                                if (listItems != null && !listItems.isEmpty()) {
                                    binding.layoutNoticeEduNotCheckedHead.setVisibility(View.VISIBLE);
                                    adapter.replaceData(listItems);
                                }
                                //把未查看人数交给详情页展示
                                if (getBaseActivity() instanceof NoticeEduCheckDetailActivity && listItems != null) {
                                    ((NoticeEduCheckDetailActivity) getBaseActivity()).setNotReadCount(listItems.size());
                                }
                            }
                            //把已查看人数交给详情页展示
                            if (data.getReadMap() != null) {
                                // The read count is the size of the read map's list. Nothing is
                                // sent when the read map or its list is null, or when the host is
                                // another activity.
                                if (getBaseActivity() instanceof NoticeEduCheckDetailActivity && data.getReadMap().getList() != null) {
                                    ((NoticeEduCheckDetailActivity) getBaseActivity()).setReadCount(data.getReadMap().getList().size());
                                }
                            }
                        }
                    }
                }));
    }

    //发送短信
    private void sendSms(List<RspNoticeCheckDetail.NotReadMapBean.ListBean> list, int position) {
        // A row without a number ignores the tap; otherwise the SENDTO intent opens a messaging
        // app with the number filled in.
        if (!TextUtils.isEmpty(list.get(position).getTelephone())) {
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + list.get(position).getTelephone())));
        }
    }

    //展示拨打电话对话框
    private void showCallDialog(final List<RspNoticeCheckDetail.NotReadMapBean.ListBean> list) {
        // Uses selectedPosition so that both the click path and the permission path open the
        // dialog for the same row; there is no dialog when the number is empty.
        if (!TextUtils.isEmpty(list.get(selectedPosition).getTelephone())) {
            final ConfirmDialog dialog = new ConfirmDialog(getBaseActivity(), R.style.Education_Dialog);
            dialog.setTitleText(getString(R.string.education_contacts_dialog_title));
            dialog.setMessageText(list.get(selectedPosition).getTelephone());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        // A direct call requires CALL_PHONE; a SecurityException here is printed
                        // and no call is placed.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + list.get(selectedPosition).getTelephone());
                        intent.setData(data);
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
            // Only the dialog's buttons close it; back presses and outside touches are ignored.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Receives the result of the request made in onItemChildClick through this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // Denial, or an empty result array from an interrupted request, shows the
                // rejection toast instead of the dialog.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    showCallDialog(listItems);
                } else {
                    getBaseActivity().showToast(getString(R.string.education_contacts_toast_reject_permissions));
                }
                break;
            default:
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        selectedPosition = position;
        // Other child views only record selectedPosition.
        if (id == R.id.iv_notice_not_checked_send_message) {
            sendSms(listItems, position);
        } else if (id == R.id.iv_notice_not_checked_call_phone) {
            // Calling the fragment's requestPermissions routes the answer to this fragment's
            // callback; an existing grant skips the request and opens the dialog directly.
            if (ContextCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            } else {
                showCallDialog(listItems);
            }
        }
    }
}
