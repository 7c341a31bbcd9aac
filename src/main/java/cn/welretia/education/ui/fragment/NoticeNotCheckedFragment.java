package cn.welretia.education.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welretia.common.core.module.rx.ApiObserver;
import cn.welretia.common.core.module.rx.RxTransformers;
import cn.welretia.education.R;
import cn.welretia.education.databinding.FragmentNoticeNotCheckedBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspNoticeCheckDetail;
import cn.welretia.education.ui.activity.NoticeManageCheckDetailActivity;
import cn.welretia.education.ui.adapter.NoticeManageNotCheckedAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知管理模块的未查看人员名单列表Fragment（NoticeManageCheckDetailActivity 的“未读”页）。
 * 同一次请求也带回已读名单，两个人数都交给宿主页的选项卡显示。
 */
public class NoticeNotCheckedFragment extends EducationBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request code matched in onRequestPermissionsResult to resume the call flow.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    private FragmentNoticeNotCheckedBinding binding;
    private NoticeManageNotCheckedAdapter adapter;//未查看人员名单列表Adapter

    private String uid;//请求参数：通知uid
    private String classUid;//请求参数：classUid，班级唯一标识，可为空
    private int type;//列表类型，传给Adapter
    private List<RspNoticeCheckDetail.NotReadMapBean.ListBean> noticeList = new ArrayList<>();
    /**
     * Row of the last tap; the call dialog reads it after the permission prompt.
     */
    private int position;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_notice_not_checked, container, false);

        readArguments();
        initViews();
        if (!TextUtils.isEmpty(uid)) {
            loadNoticeDetail(uid, classUid);
        }
        return binding.getRoot();
    }

    /**
     * classUid may be null (whole notice) or one class of a parent notice.
     */
    public static NoticeNotCheckedFragment newInstance(String uid, String classUid, int type) {
        Bundle bundle = new Bundle();
        NoticeNotCheckedFragment fragment = new NoticeNotCheckedFragment();
        bundle.putString("uid", uid);
        bundle.putInt("type", type);
        bundle.putString("classUid", classUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            uid = arguments.getString("uid");
            type = arguments.getInt("type");
            classUid = arguments.getString("classUid");
        }
    }

    private void initViews() {
        binding.rvNoticeNotChecked.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoticeManageNotCheckedAdapter(R.layout.education_item_notice_edu_not_checked, noticeList, type);
        binding.rvNoticeNotChecked.addItemDecoration(new RecycleViewDivider(getHostActivity(), LinearLayoutManager.HORIZONTAL, 1,
                ContextCompat.getColor(getContext(), R.color.education_divider_gray)));
        adapter.bindToRecyclerView(binding.rvNoticeNotChecked);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvNoticeNotChecked.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // The head and the reminder row appear only once the answer has something for them.
        binding.layoutNoticeNotCheckedHead.setVisibility(View.GONE);
        binding.layoutNoticeNotCheckedTel.setVisibility(View.GONE);
        binding.layoutNoticeDetailTips.setVisibility(View.GONE);
    }

    /**
     * 加载通知的已读/未读名单
     */
    private void loadNoticeDetail(final String uid, final String classUid) {
        EducationApiService.Factory.create().getNoticeCheckDetail(uid, classUid)
                .compose(RxTransformers.<RspNoticeCheckDetail>applySchedulersWithNetCheck(getHostActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver<>(getHostActivity(), new ApiObserver<RspNoticeCheckDetail>() {
                    @Override
                    public void onNext(RspNoticeCheckDetail response) {
                        handleDetail(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (binding == null || getHostActivity() == null) {
                            return;
                        }
                        if (e instanceof NoNetworkException) {
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadNoticeDetail(uid, classUid);
                                }
                            });
                        } else {
                            e.printStackTrace();
                            getHostActivity().showToast(getString(R.string.education_request_fail));
                        }
                    }
                }));
    }

    private void handleDetail(RspNoticeCheckDetail response) {
        if (binding == null) {
            return;
        }
        binding.stateLayout.showContentView();
        if (response == null) {
            return;
        }
        int notReadCount = 0;
        if (response.getNotReadMap() != null) {
            RspNoticeCheckDetail.NotReadMapBean notReadMap = response.getNotReadMap();
            // The reminder row shows when the last reminder was sent.
            if (!TextUtils.isEmpty(notReadMap.getTime())) {
                binding.layoutNoticeDetailTips.setVisibility(View.VISIBLE);
                binding.tvNoticeDetailTimeTips.setText(notReadMap.getTime());
            }
            List<RspNoticeCheckDetail.NotReadMapBean.ListBean> list = notReadMap.getList();
            // The field is replaced, so click positions index the list the adapter shows.
            noticeList = list == null ? new ArrayList<RspNoticeCheckDetail.NotReadMapBean.ListBean>() : list;
            adapter.replaceData(noticeList);
            notReadCount = noticeList.size();
        }
        if (notReadCount > 0) {
            binding.layoutNoticeNotCheckedHead.setVisibility(View.VISIBLE);
            binding.layoutNoticeNotCheckedTel.setVisibility(View.VISIBLE);
            binding.tvTutorCollectFilter.setText(getString(R.string.education_notice_not_read) + notReadCount + ")");
        }
        // Both tab counts of the host come from this answer; the read tab may not exist yet.
        if (getActivity() instanceof NoticeManageCheckDetailActivity) {
            NoticeManageCheckDetailActivity host = (NoticeManageCheckDetailActivity) getActivity();
            host.updateNotReadCount(notReadCount);
            if (response.getReadMap() != null && response.getReadMap().getList() != null) {
                host.updateReadCount(response.getReadMap().getList().size());
            }
        }
    }

    //发送短信
    private void sendSms(List<RspNoticeCheckDetail.NotReadMapBean.ListBean> list, int position) {
        if (!TextUtils.isEmpty(list.get(position).getTelephone())) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + list.get(position).getTelephone()));
            startActivity(intent);
        }
    }

    //拨打电话
    private void showCallDialog(final List<RspNoticeCheckDetail.NotReadMapBean.ListBean> list) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        final String telephone = list.get(position).getTelephone();
        if (!TextUtils.isEmpty(telephone)) {
            final ConfirmDialog dialog = new ConfirmDialog(getHostActivity(), R.style.Education_Dialog);
            dialog.setTitleText(getString(R.string.education_contacts_dialog_title));
            dialog.setMessageText(telephone);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + telephone));
                        startActivity(intent);
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * The permission is requested through this fragment, so the host hands the answer back here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showCallDialog(noticeList);
            } else {
                getHostActivity().showToast(getString(R.string.education_contacts_toast_reject_permissions));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        this.position = position;
        if (id == R.id.iv_notice_not_checked_send_message) {
            sendSms(noticeList, position);
        } else if (id == R.id.iv_notice_not_checked_call_phone) {
            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            } else {
                showCallDialog(noticeList);
            }
        }
    }
}
