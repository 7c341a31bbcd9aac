/*
 * Binds school news items to list rows. Each row gets an optional thumbnail, title, plain-text
 * content, creation time and a category name looked up from the item's message code. The
 * code-to-name map is built from a string-array resource on the first bind and reused for later
 * rows.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DateUtil;
import cn.welretia.education.module.network.entity.response.RspSchoolNews;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 功能简述:校园新闻adapter
 */


public class NewsListAdapter extends BaseQuickAdapter<RspSchoolNews.ListBean, BaseViewHolder> {

    /**
     * Filled lazily on the first bind, because it needs the adapter context.
     */
    Map<String, String> msgTypeNames;
    public NewsListAdapter(int layoutResId, @Nullable List<RspSchoolNews.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RspSchoolNews.ListBean item) {
        bindNews(helper,item);
    }

    protected void bindNews(BaseViewHolder helper, RspSchoolNews.ListBean item) {
        if (msgTypeNames==null) {
            msgTypeNames = AppUtils.stringArrayToMap(mContext, R.array.education_msg_name_and_code);
        }

        // The icon view is shown only when image details exist, and the load below happens only in
        // that case.
        helper.setGone(R.id.iv_news_icon,item.getResImageDetail()!=null);
        if (item.getResImageDetail()!=null){
            Glide.with(mContext).load(item.getResImageDetail().getThumbnailUrl()).error(R.drawable.chat_picture_not_found).placeholder(R.drawable.chat_picture_not_found).into((ImageView) helper.getView(R.id.iv_news_icon));
        }
        helper.setText(R.id.tv_news_title,item.getTitle());
        // The HTML content is reduced to plain text, trimmed, and then passed through
        // AppUtils.trimNbsp.
        helper.setText(R.id.tv_school_news_content, AppUtils.trimNbsp(Html.fromHtml(item.getContent()).toString().trim()));
        helper.setText(R.id.tv_news_time, DateUtil.formatDate(item.getCreateTime()));
        String typeName = msgTypeNames.get(item.getMsgcode());
        // An unknown or missing code falls back to empty text, so a recycled row never keeps
        // another item's category.
        if (typeName==null){
            typeName = "";
        }
        helper.setText(R.id.tv_news_type,typeName);
    }
}
