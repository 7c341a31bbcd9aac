/*
 * Shows the people who have read a notice in one class, fetched from the server, with per-row
 * buttons to text or call them. onCreateView reads uid, type and classUid from the arguments and
 * starts the request, then sets up the RecyclerView and an adapter over noticeList. A successful
 * response replaces noticeList with the read list and pushes it into the adapter. A no-network
 * failure shows a retry view that repeats the same request. The tapped row index is kept in
 * position so the call dialog can still find the row after the permission prompt returns.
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
import cn.welretia.education.databinding.FragmentNoticeCheckedBinding;
import cn.welretia.education.module.network.EduAPIObserver;
import cn.welretia.education.module.network.EducationApiService;
import cn.welretia.education.module.network.NoNetworkException;
import cn.welretia.education.module.network.entity.response.RspNoticeCheckDetail;
import cn.welretia.education.module.network.entity.response.RspNoticeListDetail;
import cn.welretia.education.ui.adapter.NoticeManageCheckedAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.ConfirmDialog;
import cn.welretia.education.ui.widget.statelayout.StateLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知管理模块的已查看人员名单列表Fragment
 */
public class NoticeCheckedFragment extends EducationBaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    
    /**
     * Request code matched in onRequestPermissionsResult to tell the call-permission result apart
     * from any other request.
     */
    private static final int REQUEST_CALL_PHONE = 1;
    private FragmentNoticeCheckedBinding binding;
    private NoticeManageCheckedAdapter adapter;//已查看人员名单列表Adapter
    
    private String uid;//请求参数：uid，用户唯一标识
    private String classUid;//请求参数：classUid，班级唯一标识
    /**
     * Passed unchanged to the adapter, so it has to be read from the arguments before initViews
     * builds the adapter.
     */
    private int type;//列表类型，传给Adapter
    private RspNoticeListDetail.NotReadMapBean notReadMap;//未查看map
    /**
     * Starts empty so the adapter has a list before any response arrives; handleDetail later
     * points this field at the response list.
     */
    private List<RspNoticeCheckDetail.NotReadMapBean.ListBean> noticeList = new ArrayList<>();
    /**
     * Set on every item click and read by showCallDialog, including when the call is resumed from
     * the asynchronous permission result.
     */
    private int position;//当前数据源下标Position
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_notice_checked, container, false);
       
        // Arguments are read before initViews because the adapter is constructed with type.
        readArguments();
        initViews();
        
        return binding.getRoot();
    }
    
    /**
     * The second argument is stored under the "classUid" key and later sent to the server as
     * classUid.
     */
    public static NoticeCheckedFragment newInstance(String uid, String queryKeyWord, int type) {
        Bundle bundle = new Bundle();
        NoticeCheckedFragment fragment = new NoticeCheckedFragment();
        bundle.putString("uid", uid);
        bundle.putInt("type", type);
        bundle.putString("classUid", queryKeyWord);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null){
            uid = arguments.getString("uid");
            type = arguments.getInt("type");
            classUid = arguments.getString("classUid");
            // The request starts only when arguments exist; without them the list stays empty and
            // the adapter shows its empty view.
            loadNoticeDetail(uid, classUid);
        }
    }
    
    private void initViews() {
        binding.rvNoticeChecked.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NoticeManageCheckedAdapter(R.layout.education_item_notice_checked, noticeList, type);
        // divider
        binding.rvNoticeChecked.addItemDecoration(new RecycleViewDivider(getHostActivity(), LinearLayoutManager.HORIZONTAL, 1,getResources().getColor(R.color.education_divider_gray)));
        // Binding first lets setEmptyView inflate the empty layout by resource id against this
        // RecyclerView.
        adapter.bindToRecyclerView(binding.rvNoticeChecked);
        adapter.setEmptyView(R.layout.education_common_empty_view);
        binding.rvNoticeChecked.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }
    
    /**
     * 加载通知详情
     */
    private void loadNoticeDetail(final String uid, final String classUid) {
        EducationApiService.Factory.create().getNoticeCheckDetail(uid, classUid)
                .compose(RxTransformers.applySchedulersWithNetCheck(getHostActivity(), getLifecycleProvider()))
                .subscribe(new EduAPIObserver<>(getHostActivity(), new ApiObserver<RspNoticeCheckDetail>() {
                    @Override
                    public void onNext(RspNoticeCheckDetail response) {
                        handleDetail(response);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        // Offline case: shows the no-network state and, on refresh, repeats the
                        // request with the same captured uid and classUid; each failure installs a
                        // new listener.
                        if (e instanceof NoNetworkException){
                            binding.stateLayout.showNoNetworkView();
                            binding.stateLayout.setRefreshListener(new StateLayout.RefreshListener() {
                                @Override
                                public void onRefresh() {
                                    loadNoticeDetail(uid, classUid);
                                }
                            });
                            
                        }else{
                            // Any other error is logged and reported with a generic failure toast,
                            // and the list keeps whatever it showed before.
                            e.printStackTrace();
                            getHostActivity().showToast(getResources().getString(R.string.education_request_fail));
                        }
                    }
    
                    private void handleDetail(RspNoticeCheckDetail response) {
                        // The content view is shown for every response, even a null one, so the
                        // adapter's empty view appears when no read list comes back.
                        binding.stateLayout.showContentView();
                        if (response != null && response.getReadMap() != null){
                            // The field is replaced rather than filled, so sendSms and
                            // showCallDialog index the same list the adapter displays.
                            noticeList = response.getReadMap().getList();
                            // The header becomes visible only when at least one reader exists; an
                            // empty result leaves the adapter on its earlier data and empty view.
                            if(noticeList != null && !noticeList.isEmpty()){
                                binding.layoutNoticeCheckedHead.setVisibility(View.VISIBLE);
                                adapter.replaceData(noticeList);
                            }
                        }
                    }
                }));
    }
    //发送短信
    private void sendSms(List<RspNoticeCheckDetail.NotReadMapBean.ListBean> noticeList, int position){
        // TextUtils.isEmpty covers both a null and an empty number, so rows without a phone do
        // nothing. The smsto URI opens a messaging app with the recipient filled in; it does not
        // send anything itself.
        if (!TextUtils.isEmpty(noticeList.get(position).getTelephone())){
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + noticeList.get(position).getTelephone()));
            startActivity(intent);
        }
    }
    
    //拨打电话
    private void showCallDialog(final List<RspNoticeCheckDetail.NotReadMapBean.ListBean> noticeList) {
        // Uses the position field rather than a parameter, so the same row is used whether this is
        // called directly or after the permission prompt.
        if (!TextUtils.isEmpty(noticeList.get(position).getTelephone())) {
            final ConfirmDialog dialog = new ConfirmDialog(getHostActivity(), R.style.Education_Dialog);
            dialog.setTitleText(getString(R.string.education_contacts_dialog_title));
            dialog.setMessageText(noticeList.get(position).getTelephone());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL dials directly and needs CALL_PHONE; a SecurityException, for
                    // example when the permission was withdrawn in the meantime, is only logged.
                    try {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + noticeList.get(position).getTelephone()));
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
            // Not cancelable, so only the confirm or cancel button closes the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // An empty grantResults means the request was interrupted, and it is treated the
                // same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showCallDialog(noticeList);
                }else {
                    getHostActivity().showToast(getString(R.string.education_contacts_toast_reject_permissions));
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Saved before branching so the permission callback can reuse the tapped row.
        this.position = position;
        if (id == R.id.iv_notice_checked_send_message){
            sendSms(noticeList, position);
        }else if (id == R.id.iv_notice_checked_call_phone){
            if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                // The fragment's own requestPermissions routes the result back to this fragment's
                // onRequestPermissionsResult, which then opens the dialog.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            }else{
                showCallDialog(noticeList);
            }
        }
    }

}
