/*
 * Shows either the not-read or the read list of a notice, chosen by type, from a
 * RspNoticeListDetail passed serialized in the arguments. Each row has buttons to text or call the
 * person. onCreateView must run readArguments, initViews and setListeners in that order: type and
 * the lists are needed to build the adapter, and the adapter must exist before its click listener
 * is attached. Nothing is fetched from the network here. The tapped row is kept in position so a
 * call can go ahead after the permission prompt.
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

import cn.welretia.education.R;
import cn.welretia.education.databinding.FragmentNoticeDetailBinding;
import cn.welretia.education.module.network.entity.response.RspNoticeListDetail;
import cn.welretia.education.ui.adapter.NoticeManageDetailAdapter;
import cn.welretia.education.ui.base.EducationBaseFragment;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.widget.FullyLinearLayoutManager;
import cn.welretia.education.ui.widget.ConfirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知管理模块的通知详情列表
 * type 为 0 时展示未查看名单，否则展示已查看名单
 */
public class NoticeDetailFragment extends EducationBaseFragment {
    private static final int REQUEST_CALL_PHONE = 1;
    private FragmentNoticeDetailBinding binding;
    private NoticeManageDetailAdapter adapter;
    /**
     * Any value other than 0 is handled as the read list.
     */
    private int type;//0:未读；1:已读
    private RspNoticeListDetail detail;
    private RspNoticeListDetail.NotReadMapBean notReadMap;
    private RspNoticeListDetail.NotReadMapBean readMap;
    /**
     * Only one of noticeList and readList is filled from the arguments and the other stays empty.
     * Both start as empty lists, so a missing map still leaves a list for the adapter.
     */
    private List<RspNoticeListDetail.NotReadMapBean.ListBean> noticeList = new ArrayList<>();
    private List<RspNoticeListDetail.NotReadMapBean.ListBean> readList = new ArrayList<>();
    
    private int position;//当前数据源下标Position
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.education_fragment_notice_detail, container, false);
        readArguments();
        initViews();
        setListeners();
        
        return binding.getRoot();
    }
    
    /**
     *
     * @param type 0:未读；1:已读
     * @param noticeDetail 通知详情
     * @return 新的Fragment实例
     */
    public static NoticeDetailFragment newInstance(int type, RspNoticeListDetail noticeDetail) {
        Bundle bundle = new Bundle();
        NoticeDetailFragment fragment = new NoticeDetailFragment();
        bundle.putInt("type", type);
        // Stored with putSerializable, so RspNoticeListDetail has to stay Serializable for this to
        // compile and round-trip.
        bundle.putSerializable("rspNoticeListDetail", noticeDetail);

        fragment.setArguments(bundle);
        return fragment;
    }
    
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null){
            type = arguments.getInt("type");
            detail = (RspNoticeListDetail) arguments.get("rspNoticeListDetail");
            if (detail != null){
                // Type 0 takes the not-read map and any other value takes the read map; for
                // example, type 1 leaves noticeList empty and fills readList.
                if (type == 0){
                    notReadMap = detail.getNotReadMap();
                    if (notReadMap != null){
                        noticeList = notReadMap.getList();
                    }
                }else{
                    readMap = detail.getReadMap();
                    if (readMap != null){
                        readList = readMap.getList();
                    }
                }
            }
        }
    }
    
    private void initViews() {
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(getHostActivity());
        binding.rvVpNoticeDetail.setNestedScrollingEnabled(false);
        binding.rvVpNoticeDetail.setLayoutManager(mLayoutManager);
        if (type == 0){
            if (notReadMap != null){
                // The time tip is set only for the not-read list.
                binding.tvNoticeDetailTimeTips.setText(notReadMap.getTime());
            }
            adapter = new NoticeManageDetailAdapter(R.layout.education_item_notice_manage_detail, noticeList);
            // The tips block appears only when at least one unread person exists; the read list
            // always hides it.
            if (noticeList != null && noticeList.size() > 0){
                binding.layoutFragmentNoticeDetailTips.setVisibility(View.VISIBLE);
            }else{
                binding.layoutFragmentNoticeDetailTips.setVisibility(View.GONE);
            }
        }else{
            adapter = new NoticeManageDetailAdapter(R.layout.education_item_notice_manage_detail, readList);
            binding.layoutFragmentNoticeDetailTips.setVisibility(View.GONE);
        }
        // divider
        binding.rvVpNoticeDetail.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 2, ContextCompat.getColor(getContext(), R.color.education_divider_gray)));
        binding.rvVpNoticeDetail.setAdapter(adapter);
    }
    
    private void setListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The listener's position parameter shadows the field, hence the qualified this;
                // showCallDialog reads the field later.
                NoticeDetailFragment.this.position = position;
                if (id == R.id.iv_notice_manage_detail_send_message){
                    // The list chosen here must match the one given to the adapter in initViews,
                    // so that position indexes the row the user tapped.
                    if (type == 0){
                        sendSms(noticeList, position);
                    }else{
                        sendSms(readList, position);
                    }
                }else if (id == R.id.iv_notice_manage_detail_call_phone){
                    if (ContextCompat.checkSelfPermission(getHostActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                        // The fragment's own requestPermissions delivers the result to this
                        // fragment's onRequestPermissionsResult, which resumes the call there.
                        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                    }else{
                        if (type == 0){
                            showCallDialog(noticeList);
                        }else{
                            showCallDialog(readList);
                        }
                    }
                }
            }
        });
    }
    
    //发送短信
    private void sendSms(List<RspNoticeListDetail.NotReadMapBean.ListBean> noticeList, int position){
        // A null or empty number does nothing; smsto opens a messaging app with the recipient
        // filled in, without sending.
        if (!TextUtils.isEmpty(noticeList.get(position).getTelephone())){
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + noticeList.get(position).getTelephone()));
            startActivity(intent);
        }
    }
    
    //拨打电话
    private void showCallDialog(final List<RspNoticeListDetail.NotReadMapBean.ListBean> noticeList) {
        // Reads the position field, so the row stays the same whether this runs straight from a
        // click or after the permission prompt.
        if (!TextUtils.isEmpty(noticeList.get(position).getTelephone())) {
            final ConfirmDialog dialog = new ConfirmDialog(getHostActivity(), R.style.Education_Dialog);
            dialog.setTitleText(getString(R.string.education_contacts_dialog_title));
            dialog.setMessageText(noticeList.get(position).getTelephone());
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL needs CALL_PHONE; a SecurityException, for example when the
                    // permission was withdrawn meanwhile, is only logged.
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
            // Not cancelable, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL_PHONE:
                // The list is chosen again from type because the permission callback carries no
                // list; position still holds the tapped row. An empty grantResults counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (type == 0){
                        showCallDialog(noticeList);
                    }else{
                        showCallDialog(readList);
                    }
                }else {
                    getHostActivity().showToast(getString(R.string.education_contacts_toast_reject_permissions));
                }
                break;
            default:
                break;
        }
    }
}
