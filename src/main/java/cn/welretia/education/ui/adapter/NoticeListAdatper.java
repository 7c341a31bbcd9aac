package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.util.DateUtil;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.util.List;

/**
 * 功能简述:通知公告列表
 */

public class NoticeListAdatper extends BaseQuickAdapter<RspNoticeListBean, BaseViewHolder> {
    public NoticeListAdatper(@LayoutRes int layoutResId, @Nullable List<RspNoticeListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspNoticeListBean item) {
        bindNoticeItem(helper, item);
    }

    protected void bindNoticeItem(BaseViewHolder helper, RspNoticeListBean item) {

        // The click hint is hidden. Taps on the content view and the two menu views go through the
        // adapter's child-click listener.
        helper.setGone(R.id.tv_notice_list_click, false)
                .addOnClickListener(R.id.content)
                .addOnClickListener(R.id.right)
                .addOnClickListener(R.id.tv_right_menu_2);

        // The send time is shown as today's time, a yesterday string, or a formatted date. A
        // ParseException is only printed and leaves the time text as it was last bound.
        try {
            if (DateUtil.isToday(item.getSendTime())) {
                String date = DateUtil.formatTodayTime(item.getSendTime());
                helper.setText(R.id.tv_notice_list_time, date);
            } else if (DateUtil.isYesterday(item.getSendTime())) {
                helper.setText(R.id.tv_notice_list_time, mContext.getString(R.string.education_notice_yesterday));
            } else {
                String date = DateUtil.formatSendDate(item.getSendTime());
                helper.setText(R.id.tv_notice_list_time, date);
            }
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // For code "0" the badge counts getChatPeopleNotReadNum. Above 99 an image replaces the
        // number, 1 to 99 shows the number, and 0 or less hides both.
        if (item.getMsgCode().trim().equals("0")) {
            if (item.getChatPeopleNotReadNum() > 99) {
                helper.setGone(R.id.iv_notice_list_over99, true).setGone(R.id.tv_notice_list_unread, false);
            } else if (item.getChatPeopleNotReadNum() > 0 && item.getChatPeopleNotReadNum() <= 99) {
                helper.setGone(R.id.iv_notice_list_over99, false).setVisible(R.id.tv_notice_list_unread, true).setText(R.id.tv_notice_list_unread, String.valueOf(item.getChatPeopleNotReadNum()));
            } else {
                helper.setVisible(R.id.tv_notice_list_unread, false).setGone(R.id.iv_notice_list_over99, false);
            }
        } else {
            // For other codes the over-99 image is never shown, and the badge shows getIsread
            // as-is whenever it is not 0.
            helper.setGone(R.id.iv_notice_list_over99, false);
            if (item.getIsread() == 0) {
                helper.setVisible(R.id.tv_notice_list_unread, false);
            } else {
                helper.setVisible(R.id.tv_notice_list_unread, true).setText(R.id.tv_notice_list_unread, String.valueOf(item.getIsread()));
            }

        }

        // msgCode must parse as an integer here, or binding throws NumberFormatException.
        int msgcode = Integer.valueOf(item.getMsgCode());
        // The hundreds range picks the icon. The title is "【name】" plus the content, except that
        // code 500 uses the content title instead.
        if (msgcode >= 100 && msgcode <= 199) {
            helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_notice)
                    .setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
        } else if (msgcode >= 200 && msgcode <= 299) {
            helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_notice)
                    .setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
        } else if (msgcode >= 300 && msgcode <= 399) {
            helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_inform)
                    .setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
        } else if (msgcode >= 500 && msgcode <= 599) {
            helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_system_message);
            if (msgcode == 500) {
                helper.setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getContentTitle());
            } else {
                helper.setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
            }

        } else if (msgcode >= 400 && msgcode <= 499) {
            helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_application_message)
                    .setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
        } else if (msgcode==0){
            // Without a head photo the default person image is set directly.
            if (item.getHeadPhoto()!=null){
                LinearLayout linearLayout =  (LinearLayout) helper.getView(R.id.content);
                linearLayout.setTag(item.getHeadPhoto());
                if (linearLayout.getTag().equals(item.getHeadPhoto())) {
                    Glide.with(mContext).load(item.getHeadPhoto()).placeholder(R.drawable.education_ic_defaut_person_photo).error(R.drawable.education_ic_defaut_person_photo).transform(new CircleCropTransformation(mContext)).into((ImageView) helper.getView(R.id.iv_notice_list_icon));
                }
            }else {
                helper.setImageResource(R.id.iv_notice_list_icon,R.drawable.education_ic_defaut_person_photo);
            }

            helper.setText(R.id.tv_notice_list_title,item.getFromUserName());
        }

        // Code 0 rows show the message content, or a fixed picture string when typecode is "1".
        // Other rows show the issue prefix followed by the sender's name.
        if (msgcode==0){
            helper.setText(R.id.tv_notice_list_issue, item.getTypecode().equals("1") ? mContext.getString(R.string.education_notice_picture_issue) : item.getMsgContent());
        }else {
            helper.setText(R.id.tv_notice_list_issue, " " + mContext.getString(R.string.education_prefix_issue) + item.getFromUserName());
        }
    }
}
