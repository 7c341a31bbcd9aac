package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.databinding.DateHourPickerPopupBinding;
import cn.welretia.education.databinding.NoticeForwardActivityBinding;
import cn.welretia.education.module.network.entity.request.ReqPublishNotice;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.module.network.entity.response.RspNoticeListDetail;
import cn.welretia.education.ui.adapter.SingleSelectAdapter;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.ui.view.RecycleViewDivider;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.widget.overlay.DimPopupWindow;
import cn.welretia.education.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeForwardActivity extends EducationBaseActivity implements View.OnClickListener {

    private NoticeForwardActivityBinding binding;
    private DateHourPickerPopupBinding pickerBinding;
    private PopupWindow popupWindow;
    /**
     * onClick preloads this with the field's current text. Confirming without scrolling writes
     * that same value back.
     */
    private String selectedTime;//用户选择的预警时间值

    private DimPopupWindow singleSelectPopup;
    private SingleSelectAdapter adapter;
    private RspNoticeListBean noticeBean;/*前一页面的通知对象*/
    private RspNoticeListDetail noticeDetail;/*前一页面的通知详情*/

    private String title, content, msgid;//标题、内容、消息标识msgid
    private List<ImageInfo> imageList = new ArrayList<>();
    private List<ReqPublishNotice.NewsNoticeinfoAppendfixBean> resList = new ArrayList<>();
    /**
     * options and optionCodes are parallel lists. A popup row at position i opens the target for
     * optionCodes.get(i), so they must be added in pairs.
     */
    private List<String> options = new ArrayList<>();
    private List<Integer> optionCodes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            noticeBean = (RspNoticeListBean) bundle.getSerializable("NoticeDetail");
            noticeDetail = (RspNoticeListDetail) bundle.getSerializable("data");
        }

        List<RspLogin.RoleBean> list = AppUtils.getCachedRoles();
        // buildOptions reads the notice's msgCode, so it runs only with a notice and at least one
        // cached role. Otherwise the target popup is empty.
        if (list != null && list.size() > 0 && noticeBean != null){
            buildOptions(list);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_notice_forward);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_notice_forward_title));

        if (noticeDetail != null){
            title = noticeDetail.getTitle();
            content = noticeDetail.getContent();
            // A non-empty transferUid takes precedence over msgid as the identifier sent on.
            if (TextUtils.isEmpty(noticeDetail.getTransferUid())) {
                msgid = noticeDetail.getMsgid();
            } else {
                msgid = noticeDetail.getTransferUid();
            }
            buildResList(noticeDetail);
            loadImageList(noticeDetail);
        }
    }

    /**
     * 根据角色生成可转发的对象选项
     * @param list
     */
    private void buildOptions(List<RspLogin.RoleBean> list){
        for (RspLogin.RoleBean roleBean : list){
            // Only roles "22233" or "66666" on a "102" notice add targets 100 and 103. The
            // contains checks stop several matching roles from adding duplicates.
            if (roleBean.getCode().equals("22233") || roleBean.getCode().equals("66666")){
                if ("102".equals(noticeBean.getMsgCode())){
                    //教职工和家长权限
                    if (!optionCodes.contains(100)){
                        optionCodes.add(100);
                    }
                    if (!options.contains(getString(R.string.education_teacher_staff_notice))){
                        options.add(getString(R.string.education_teacher_staff_notice));
                    }
                    if (!optionCodes.contains(103)){
                        optionCodes.add(103);
                    }
                    if (!options.contains(getString(R.string.education_parent_notice))){
                        options.add(getString(R.string.education_parent_notice));
                    }
                }
            }
        }
    }

    @Override
    protected void setListeners() {
        binding.tvNoticeForwardTime1.setOnClickListener(this);
        binding.tvNoticeForwardTime2.setOnClickListener(this);
        binding.tvNoticeForwardTime3.setOnClickListener(this);
        binding.btnNoticeForwardNext.setOnClickListener(this);
    }

    /**
     * 解析图片数据
     * @param data
     */
    private void loadImageList(RspNoticeListDetail data){
        //图片集合
        if (data != null && data.getFixList() != null) {
            List<RspNoticeListDetail.FixListBean> fixList = data.getFixList();
            if (fixList != null && fixList.size() > 0) {
                for (int j = 0; j < fixList.size(); j++) {
                    if (fixList.get(j).getResImageDetail() != null) {
                        RspNoticeListDetail.FixListBean.ResImageDetailBean mDetailBean = fixList.get(j).getResImageDetail();
                        imageList.add(new ImageInfo(mDetailBean.getThumbnailUrl(), fixList.get(j).getDataUrl(), mDetailBean.getWidth(), mDetailBean.getHeight()));
                    }
                }
                binding.nineGridNoticeForward.setUrlList(imageList);
            }
        }
    }

    /**
     * 解析附件
     * @param data
     */
    private void buildResList(RspNoticeListDetail data){
        // Only attachments with image detail are carried over. The attachment's dataUrl becomes
        // the file path.
        if (data != null && data.getFixList() != null) {
            List<RspNoticeListDetail.FixListBean> fixList = data.getFixList();
            if (fixList != null && fixList.size() > 0) {
                for (int j = 0; j < fixList.size(); j++) {
                    if (fixList.get(j).getResImageDetail() != null) {
                        RspNoticeListDetail.FixListBean.ResImageDetailBean mDetailBean = fixList.get(j).getResImageDetail();
                        ReqPublishNotice.NewsNoticeinfoAppendfixBean appendfixBean = new ReqPublishNotice.NewsNoticeinfoAppendfixBean();
                        ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean detailBean = new ReqPublishNotice.NewsNoticeinfoAppendfixBean.ResDetailBean();
                        detailBean.setUid(mDetailBean.getUid());
                        detailBean.setFileName(mDetailBean.getName());
                        detailBean.setFilePathName(fixList.get(j).getDataUrl());
                        detailBean.setThumbnailName(mDetailBean.getThumbnailName());
                        detailBean.setThumbnailUrl(mDetailBean.getThumbnailUrl());
                        appendfixBean.setResDetailDTO(detailBean);
                        resList.add(appendfixBean);
                    }
                }
            }
        }
    }

    /**
     * 生成的数组：4，5，6，...，12
     */
    private String[] buildOffsetOptions(){
        // Starts at 3 and increments before storing: index 0 holds "4" and index 8 holds "12".
        String[] offsetOptions = new String[9];
        int optionValue = 3;
        for (int i = 0; i < 9 ; i++){
            optionValue ++;
            offsetOptions[i] = "" + optionValue;
        }
        return offsetOptions;
    }

    /**
     * 生成的数组：12，16，20，...，36
     */
    private String[] buildStepFourOptions(){
        // 8 + 4 gives "12" at index 0, and 12 + 6 × 4 gives "36" at index 6.
        String[] stepOption = new String[7];
        int optionValue = 8;
        for (int i = 0; i < 7 ; i++){
            optionValue = optionValue + 4;
            stepOption[i] = "" + optionValue;
        }
        return stepOption;
    }

    /**
     * 生成的数组：36，42，48，...，72
     */
    private String[] buildStepSixOptions(){
        // 30 + 6 gives "36" at index 0, and 36 + 6 × 6 gives "72" at index 6.
        String[] stepOption = new String[7];
        int optionValue = 30;
        for (int i = 0; i < 7 ; i++){
            optionValue = optionValue + 6;
            stepOption[i] = "" + optionValue;
        }
        return stepOption;
    }

    /**
     * 展示时间
     * @param type
     */
    private void showTimePicker(View view, int type, String[] options, int nowIndex){
        // The dismiss and confirm handlers null popupWindow, so each call normally inflates a
        // fresh picker.
        if (popupWindow == null){
            pickerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.education_ppw_date_hour_picker, null, false);
            popupWindow = new PopupWindow(pickerBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        pickerBinding.npDateHour.setDisplayedValues(options);
        pickerBinding.npDateHour.setMinValue(0);
        pickerBinding.npDateHour.setMaxValue(options.length - 1);
        // nowIndex must lie in 0..options.length - 1. indexOfOption returns 0 for unknown text, so
        // the picker starts on the first entry.
        pickerBinding.npDateHour.setValue(nowIndex);

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pickerBinding.npDateHour.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // Only a scroll updates selectedTime. If the field held text not in options,
            // confirming without scrolling writes that text back rather than options[0].
            selectedTime = options[newVal];
        });

        pickerBinding.btnConfirm.setOnClickListener(v -> {
            // Type 1 and 2 map to the first two fields; any other type writes the third.
            if (type == 1){
                binding.tvNoticeForwardTime1.setText(selectedTime);
            }else if (type == 2){
                binding.tvNoticeForwardTime2.setText(selectedTime);
            }else{
                binding.tvNoticeForwardTime3.setText(selectedTime);
            }
            popupWindow.dismiss();
            popupWindow = null;
        });
        popupWindow.setOnDismissListener(() -> {
            popupWindow = null;
        });

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 获取当前值的索引
     * @param options
     * @param value
     * @return
     */
    private int indexOfOption(String[] options, String value){
        // Returns the last matching index, or 0 when nothing matches or options is empty. value
        // must be non-null.
        int index = 0;
        if (options != null && options.length > 0){
            for (int i = 0; i < options.length; i++){
                if (value.equals(options[i])){
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * 展示对象选择
     */
    private void showSelectPopup(){
        View view = LayoutInflater.from(this).inflate(R.layout.education_ppw_single_selected, null);
        // A new popup and adapter are built on every call, using the options built in
        // loadIntentData.
        adapter = new SingleSelectAdapter(R.layout.education_item_single_selected, options);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_single_selected);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.education_divider_gray)));
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // The three field values are read at click time, so picker edits made before opening
            // the popup are included.
            String totalTime = binding.tvNoticeForwardTime1.getText().toString().trim();
            String threeDayWarnTime = binding.tvNoticeForwardTime2.getText().toString().trim();
            String dayWarnTime = binding.tvNoticeForwardTime3.getText().toString().trim();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("msgid", msgid);
            bundle.putSerializable("resList", (Serializable) resList);
            bundle.putString("systemWarnTime", totalTime);
            bundle.putString("sendsmsWarnTime", threeDayWarnTime);
            bundle.putString("recvsmsWarnTime", dayWarnTime);

            // position indexes the parallel optionCodes list. A code other than 100 or 103 opens
            // nothing but still dismisses.
            int noticeCode = optionCodes.get(position);
            if (noticeCode == 100){
                bundle.putInt("code",100);
                openActivity(PublishNoticeObjectActivity.class, bundle);
            }else if (noticeCode == 103){
                bundle.putInt("code",103);
                openActivity(PublishParentObjectActivity.class, bundle);
            }

            singleSelectPopup.dismiss();
        });
        rv.setAdapter(adapter);

        TextView cancel = (TextView) view.findViewById(R.id.tv_single_selected_cancel);
        cancel.setOnClickListener(v -> {
            singleSelectPopup.dismiss();
        });

        singleSelectPopup = new DimPopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        singleSelectPopup.setAnimationStyle(R.anim.education_anim_filter_add);
        singleSelectPopup.setFocusable(true);
        singleSelectPopup.setOutsideTouchable(true);
        // A background drawable lets outside touches and back dismiss the popup on older platform
        // versions.
        singleSelectPopup.setBackgroundDrawable(new BitmapDrawable());
        singleSelectPopup.setDimSize(WindowManager.LayoutParams.MATCH_PARENT);
        singleSelectPopup.setDimColor(Color.parseColor("#80000000"));
        singleSelectPopup.applyDim();
        singleSelectPopup.setDimView(binding.llNoticeForwardContent);
        singleSelectPopup.showAtLocation(binding.getRoot(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == R.id.tv_notice_forward_time1){
            selectedTime = binding.tvNoticeForwardTime1.getText().toString().trim();
            // A fresh options array is built for the index lookup. Its contents match the one
            // shown, so the index is valid.
            showTimePicker(view,1, buildOffsetOptions(), indexOfOption(buildOffsetOptions(), selectedTime));
        }else if (viewId == R.id.tv_notice_forward_time2){
            selectedTime = binding.tvNoticeForwardTime2.getText().toString().trim();
            showTimePicker(view,2, buildStepFourOptions(), indexOfOption(buildStepFourOptions(), selectedTime));
        }else if (viewId == R.id.tv_notice_forward_time3){
            selectedTime = binding.tvNoticeForwardTime3.getText().toString().trim();
            showTimePicker(view,3, buildStepSixOptions(), indexOfOption(buildStepSixOptions(), selectedTime));
        }else if (viewId == R.id.btn_notice_forward_next){
            showSelectPopup();
        }
    }
}
