/*
 * Shows one school news item handed over by the caller, without any network request: initData
 * reads the serialized item, and initView either closes the screen when it is missing or fills the
 * bound views in showNews. The type label, time, picture and content are each hidden or blanked
 * when their data is absent.
 */
package cn.welretia.education.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import cn.welretia.education.R;
import cn.welretia.education.databinding.NewsDetailBinding;
import cn.welretia.education.module.network.entity.response.RspSchoolNews;
import cn.welretia.education.ui.base.EducationBaseActivity;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.DateUtil;

import com.bumptech.glide.Glide;

import java.util.Map;

/**
 * 校园新闻详情：标题、类型、时间、图片和正文。新闻对象由上一页面以 "NEWS_DETAIL" 传入，不再请求接口。
 */
public class NewsDetailActivity extends EducationBaseActivity {

    /**
     * NewsListActivity stores the tapped item under this key before opening the screen.
     */
    public static final String EXTRA_NEWS_DETAIL = "NEWS_DETAIL";

    private NewsDetailBinding binding;
    private RspSchoolNews.ListBean news;//新闻

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            news = (RspSchoolNews.ListBean) extras.getSerializable(EXTRA_NEWS_DETAIL);
        }
    }

    @Override
    protected void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.education_activity_news_detail);
        setTitleGravity(Gravity.CENTER);
        setToolbarTitle(getString(R.string.education_scrB_news_detail_title));
        if (news == null) {
            // Nothing to show: the screen closes instead of showing empty fields.
            showToast(R.string.education_request_fail);
            finish();
            return;
        }
        showNews(news);
    }

    private void showNews(RspSchoolNews.ListBean news) {
        binding.tvNewsDetailTitle.setText(news.getTitle());
        // The type name comes from the same "name-code" array the news list uses; an unknown code
        // hides the label.
        Map<String, String> typeNames = AppUtils.stringArrayToMap(this, R.array.education_msg_name_and_code);
        // A null msgcode skips the lookup altogether.
        String typeName = news.getMsgcode() == null ? null : typeNames.get(news.getMsgcode());
        binding.tvNewsDetailType.setText(typeName == null ? "" : typeName);
        binding.tvNewsDetailType.setVisibility(TextUtils.isEmpty(typeName) ? View.GONE : View.VISIBLE);
        // A create time of 0 or less shows an empty time rather than a formatted epoch date.
        binding.tvNewsDetailTime.setText(news.getCreateTime() > 0 ? DateUtil.formatDate(news.getCreateTime()) : "");

        // The full picture is preferred; the thumbnail is the fallback. No picture hides the view.
        String imageUrl = null;
        if (news.getResImageDetail() != null) {
            // An empty url falls back to thumbnailUrl; if both are empty the view is hidden below.
            imageUrl = !TextUtils.isEmpty(news.getResImageDetail().getUrl())
                    ? news.getResImageDetail().getUrl() : news.getResImageDetail().getThumbnailUrl();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            binding.ivNewsDetailImage.setVisibility(View.GONE);
        } else {
            binding.ivNewsDetailImage.setVisibility(View.VISIBLE);
            // The same drawable serves as placeholder while loading and as the error image.
            Glide.with(this).load(imageUrl)
                    .placeholder(R.drawable.chat_picture_not_found)
                    .error(R.drawable.chat_picture_not_found)
                    .into(binding.ivNewsDetailImage);
        }

        // The content is HTML; links inside it stay clickable.
        String content = news.getContent() == null ? "" : news.getContent();
        // A null content becomes "" so fromHtmlCompat always gets a string.
        binding.tvNewsDetailContent.setText(AppUtils.fromHtmlCompat(content));
        // Without LinkMovementMethod the links in the HTML would be drawn but would not react to
        // taps.
        binding.tvNewsDetailContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
