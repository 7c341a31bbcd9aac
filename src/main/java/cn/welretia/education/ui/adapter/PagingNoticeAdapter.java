package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.util.DateUtil;
import cn.welretia.education.util.DisplayUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.List;

/**
 * Binds one row of the message list. noticeType 1 and 3 show coded notices with a click count;
 * type 2 shows chats with a sender photo.
 */
public class PagingNoticeAdapter extends BaseQuickAdapter<RspNoticeListBean, BaseViewHolder> {

    private int noticeType;

    public PagingNoticeAdapter(@LayoutRes int layoutResId, @Nullable List<RspNoticeListBean> data, int noticeType) {
        super(layoutResId, data);
        this.noticeType = noticeType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspNoticeListBean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, RspNoticeListBean item) {
        // Registering both views lets the host's item-child listener tell a tap on the row content
        // from one on tv_right_menu_2.
        helper.addOnClickListener(R.id.content)
                .addOnClickListener(R.id.tv_right_menu_2);

        //设置时间
        try {
            // A sendTime from today shows a clock time, yesterday shows a label, and older ones a
            // date. If parsing fails, the time view keeps its previous text.
            if (DateUtil.isToday(item.getSendTime())) {
                String time = DateUtil.formatTime(item.getSendTime());
                helper.setText(R.id.tv_notice_list_time, time);
            } else if (DateUtil.isYesterday(item.getSendTime())) {
                helper.setText(R.id.tv_notice_list_time,
                        mContext.getString(R.string.education_notice_yesterday));
            } else {
                String date = DateUtil.formatDate(item.getSendTime());
                helper.setText(R.id.tv_notice_list_time, date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        //界面对应的控制
        if (item.getMsgCode().trim().equals("0")) { //是否为私聊界面
            // Counts above 99 replace the number with the over-99 image and 1–99 show the number.
            // Zero or less hides the badge as INVISIBLE, so it keeps its space.
            if (item.getChatPeopleNotReadNum() > 99) {
                helper.setGone(R.id.iv_notice_list_over99, true)
                        .setGone(R.id.tv_notice_list_unread, false);
            } else if (item.getChatPeopleNotReadNum() > 0
                    && item.getChatPeopleNotReadNum() <= 99) {
                helper.setGone(R.id.iv_notice_list_over99, false)
                        .setVisible(R.id.tv_notice_list_unread, true)
                        .setText(R.id.tv_notice_list_unread, String.valueOf(item.getChatPeopleNotReadNum()));
            } else {
                helper.setVisible(R.id.tv_notice_list_unread, false)
                        .setGone(R.id.iv_notice_list_over99, false);
            }
        } else {
            helper.setGone(R.id.iv_notice_list_over99, false);
            // Outside chats, isread itself is shown as the badge text; 0 hides it.
            if (item.getIsread() == 0) {
                helper.setVisible(R.id.tv_notice_list_unread, false);
            } else {
                helper.setVisible(R.id.tv_notice_list_unread, true)
                        .setText(R.id.tv_notice_list_unread, String.valueOf(item.getIsread()));
            }
        }

        if (noticeType == 1 || noticeType == 3) {
            ((TextView)helper.getView(R.id.tv_notice_list_issue)).setMaxWidth(DisplayUtils.dp2px(150.0F));
            // The icon is hidden for these types even though an image is still chosen below.
            helper.setGone(R.id.iv_notice_list_icon, false)
                    .setText(R.id.tv_notice_list_issue, " " + mContext.getString(R.string.education_prefix_issue) + item.getFromUserName())
                    .setText(R.id.tv_notice_list_click, "点击" + String.valueOf(item.getClickNum()) + "次");


            // msgCode is parsed without trimming, so here it must be a plain integer string;
            // anything else throws NumberFormatException.
            int code = Integer.valueOf(item.getMsgCode());
            // The ranges are disjoint, so branch order does not matter. The 300s and 400s share
            // the application icon, and a code outside 100–599 sets neither icon nor title.
            if (code >= 100 && code <= 199) {
                helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_inform)
                        .setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
            } else if (code >= 200 && code <= 299) {
                helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_notice)
                        .setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());

            } else if (code >= 300 && code <= 399) {
                helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_application_message)
                        .setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
            } else if (code >= 500 && code <= 599) {
                helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_system_message);
                // Only code 500 titles the row with contentTitle instead of msgContent.
                if(code == 500) {
                    helper.setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getContentTitle());
                } else {
                    helper.setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
                }

            } else if (code >= 400 && code <= 499) {
                helper.setImageResource(R.id.iv_notice_list_icon, R.drawable.education_ic_application_message)
                        .setText(R.id.tv_notice_list_title, "【" + item.getMsgCodeName() + "】" + item.getMsgContent());
            }

        } else if (noticeType == 2) {
            if (item.getHeadPhoto() != null) {


                LinearLayout layout = (LinearLayout) helper.getView(R.id.content);
                layout.setTag(item.getHeadPhoto());
                if (layout.getTag().equals(item.getHeadPhoto())){
                    Glide.with(mContext)
                            .load(item.getHeadPhoto())
                            .placeholder(R.drawable.education_ic_defaut_person_photo)
                            .error(R.drawable.education_ic_defaut_person_photo)
                            .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                            .into((ImageView) helper.getView(R.id.iv_notice_list_icon));
                }
            }
            // typecode "1" shows a fixed picture label instead of the content, and typecode must
            // be non-null. The click count is hidden for chats.
            helper.setGone(R.id.iv_notice_list_icon, true)
                    .setText(R.id.tv_notice_list_issue,
                            item.getTypecode().equals("1") ?
                                    mContext.getString(R.string.education_notice_picture_issue) :
                                    item.getMsgContent())
                    .setText(R.id.tv_notice_list_title, item.getFromUserName())
                    .setGone(R.id.tv_notice_list_click, false);

        }
    }
}
