/*
 * Fills each school news row with its title and, when the item carries an image detail, with its
 * content text and an image loaded by Glide; rows without an image detail hide both of those
 * views. convert casts every item to RspSchoolNews.ListBean and delegates to bindNews.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspSchoolNews;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description: 校园资讯
 */
public class SchoolNewsAdapter extends BaseQuickAdapter {

    public SchoolNewsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder mHolder, Object item) {
        bindNews(mHolder, (RspSchoolNews.ListBean) item);
    }

    protected void bindNews(BaseViewHolder holder, RspSchoolNews.ListBean data) {
        // setGone(id, true) shows a view and false removes it, so the image and content views
        // follow whether an image detail is present.
        holder.setText(R.id.tv_school_news_title, data.getTitle())
                .setGone(R.id.iv_school_news, data.getResImageDetail() == null ? false : true)
                .setGone(R.id.tv_school_news_content, data.getResImageDetail() == null ? false : true);

        LinearLayout layout = holder.getView(R.id.ll_school_news);
        if (data.getResImageDetail() != null) {
            holder.setText(R.id.tv_school_news_content, data.getContent());

            // The tag is set and then read back at once, so the early return fires only when the
            // image URL is null.
            layout.setTag(data.getResImageDetail().getUrl());
            if (layout.getTag() == null || !layout.getTag().equals(data.getResImageDetail().getUrl()))
                return;
            // The same not-found drawable serves as both placeholder and error, and the image is
            // scaled with fitCenter.
            Glide.with(mContext).load(data.getResImageDetail().getUrl()).error(R.drawable.chat_picture_not_found).placeholder(R.drawable.chat_picture_not_found).fitCenter().into((ImageView) holder.getView(R.id.iv_school_news));
        }
    }
}
