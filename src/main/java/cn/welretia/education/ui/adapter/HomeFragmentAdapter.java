/*
 * Binds the home screen's mixed list, where each item's type picks one of four row layouts
 * registered in the constructor. bindItem casts the item to the bean for that type and fills the
 * row: a catalog header, a latest notice, a school news entry, or a circle post with images or a
 * video cover. Button taps are only registered with the base adapter's child-click listener
 * through addOnClickListener, so their handling lives wherever that listener is set. Image-grid
 * taps are the exception and open PhotoViewActivity directly. The user passed in at construction
 * decides which of the delete and collect icons a circle post shows.
 */
package cn.welretia.education.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.module.location.HomeFragmenCatalogBean;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspNoticeListBean;
import cn.welretia.education.module.network.entity.response.RspSchoolNews;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.activity.PhotoViewActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.span.SpanMovementMethod;
import cn.welretia.education.ui.widget.span.SpanTextView;
import cn.welretia.education.util.AppUtils;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.util.DateUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * 当前用户
     */
    private RspLogin.UserBean currentUser;

    /**
     * Registers the type-to-layout table before any bind runs, so it must cover every type the
     * list holds: 1 catalog, 2 notice, 3 school news, 4 circle post. currentUser may be null, in
     * which case the ownership checks in the circle branch are skipped.
     */
    public HomeFragmentAdapter(@Nullable List<MultiItemEntity> data, RspLogin.UserBean currentUser) {
        super(data);
        addItemType(1, R.layout.education_item_homefragment_catalog);
        addItemType(2, R.layout.education_item_news_home);
        addItemType(3, R.layout.education_item_school_news);
        addItemType(4, R.layout.education_item_circle_list);
        this.currentUser = currentUser;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The base adapter passes items as Object, so every entry in the list must implement
        // MultiItemEntity or this cast throws.
        bindItem(helper, (MultiItemEntity) item);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item) {
        // The view type comes from the item's getItemType, so the case also fixes the cast below
        // it. An item whose type and bean class disagree throws ClassCastException at the cast.
        switch (helper.getItemViewType()) {
            case 1:
                HomeFragmenCatalogBean catalogBean = (HomeFragmenCatalogBean) item;
                helper.setText(R.id.tv_home_catalog_name, catalogBean.getCatalogName());
                // Only registers the expand view for the child-click listener; nothing here reacts
                // to the click itself.
                helper.addOnClickListener(R.id.tv_home_spread);
                break;
            //最新消息
            case 2:
                final RspNoticeListBean rspNoticeListBean = (RspNoticeListBean) item;
                String sendTime = null;
                helper.setText(R.id.tv_new_news_title, rspNoticeListBean.getMsgContent())
                        .setText(R.id.tv_new_news_person, rspNoticeListBean.getFromUserName());
                try {
                    // Picks the time label: a send time from today is shown with formatTime, one
                    // from yesterday shows the localized "yesterday" string, and anything older
                    // uses formatDate. If DateUtil throws ParseException, the stack trace is
                    // printed and the time view keeps whatever text the recycled holder already
                    // had.
                    if (DateUtil.isToday(rspNoticeListBean.getSendTime())) {
                        sendTime = DateUtil.formatTime(rspNoticeListBean.getSendTime());
                        helper.setText(R.id.tv_new_news_time, sendTime);
                    } else if (DateUtil.isYesterday(rspNoticeListBean.getSendTime())) {
                        helper.setText(R.id.tv_new_news_time, mContext.getString(R.string.education_notice_yesterday));
                    } else {
                        sendTime = DateUtil.formatDate(rspNoticeListBean.getSendTime());
                        helper.setText(R.id.tv_new_news_time, sendTime);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                RspSchoolNews.ListBean schoolNewsListBean = (RspSchoolNews.ListBean) item;
                // setGone(id, true) makes a view visible, so the thumbnail and the summary text
                // show only when the news has image details and are hidden when it has none.
                helper.setText(R.id.tv_school_news_title, schoolNewsListBean.getTitle())
                        .setGone(R.id.iv_school_news, schoolNewsListBean.getResImageDetail() != null)
                        .setGone(R.id.tv_school_news_content, schoolNewsListBean.getResImageDetail() != null);
                TextView tvNewsContent = helper.getView(R.id.tv_school_news_content);
                // The content arrives as HTML. fromHtml turns it into a Spanned whose plain string
                // is trimmed and then passed through AppUtils.formatContent, so no markup reaches
                // the text view.
                Spanned tvNewsContentSpanned = Html.fromHtml(schoolNewsListBean.getContent());
                String contentStr = AppUtils.formatContent(tvNewsContentSpanned.toString().trim());
                tvNewsContent.setText(contentStr);
                if (schoolNewsListBean.getResImageDetail() != null) {
                    // The same drawable serves as the placeholder while loading and as the
                    // fallback when the load fails.
                    Glide.with(mContext)
                            .load(schoolNewsListBean.getResImageDetail().getThumbnailUrl())
                            .error(R.drawable.chat_picture_not_found)
                            .placeholder(R.drawable.chat_picture_not_found)
                            .into((ImageView) helper.getView(R.id.iv_school_news));
                }
                break;
            case 4:
                final RspWeiboList.ListBean weiboListBean = (RspWeiboList.ListBean) item;
                NineGridlayout nineGridlayout = helper.getView(R.id.ng_img_layout);
                //视频
                RelativeLayout relativeLayout = helper.getView(R.id.layout_circle_list_video);
                ImageView imageView = helper.getView(R.id.iv_circle_list_video);
                // A file type of 2 shows the video cover in place of the nine-grid, and any other
                // value shows the grid. Both views get an explicit state, so a recycled row never
                // shows both.
                if (weiboListBean.getFileType() == 2) {
                    nineGridlayout.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    nineGridlayout.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                }
                //显示视频
                if (weiboListBean.getVideoList() != null && weiboListBean.getVideoList().size() > 0) {
                    // Only the first video's path is used, and Glide loads it as the cover image.
                    // If the list is null or empty, the cover view keeps whatever image the
                    // recycled row had.
                    String videoUrl = weiboListBean.getVideoList().get(0).getVideoSpath();
                    Glide.with(mContext).load(videoUrl).into(imageView);
                }
                // A new list is built on every bind. When the post has no images the grid is given
                // an empty list rather than keeping the pictures of the row it was recycled from.
                List<ImageInfo> imageInfos = new ArrayList<>();
                if (weiboListBean.getImageList() != null && weiboListBean.getImageList().size() > 0) {
                    for (int i = 0; i < weiboListBean.getImageList().size(); i++) {
                        // The ImageInfo constructor takes its arguments in this order: thumbnail
                        // URL, full URL, width, height.
                        ImageInfo imageInfo = new ImageInfo(weiboListBean.getImageList().get(i).getThumbnailUrl(), weiboListBean.getImageList().get(i).getUrl()
                                , weiboListBean.getImageList().get(i).getWidth(), weiboListBean.getImageList().get(i).getHeight());
                        imageInfos.add(imageInfo);
                    }
                }
                nineGridlayout.setUrlList(imageInfos);

                // The listener captures this bind's imageInfos, so a tap sends this post's whole
                // image list under "data" and the position reported by the grid under
                // "currentPosition".
                nineGridlayout.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast works because ArrayList is Serializable. The bundle can only be
                        // written if the ImageInfo elements are serializable too.
                        bundle.putSerializable("data", (Serializable) imageInfos);
                        bundle.putInt("currentPosition", position);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                ImageView ivDelete = helper.getView(R.id.iv_circle_list_delete);
                ImageView ivCollect = helper.getView(R.id.iv_circle_list_collect);
                Date createTime = new Date();
                final SpanTextView tvContent = helper.getView(R.id.tv_circle_list_content);
                TextView tvDeleteTips = helper.getView(R.id.tv_circle_list_content_delete);
                LinearLayout circleLinearLayout = helper.getView(R.id.layout_circle_list_bottom);
                // The post uuid and the current layout position are stored as tags on these views,
                // and the checks further down compare against them.
                circleLinearLayout.setTag(weiboListBean.getUuid());
                tvContent.setTag(helper.getLayoutPosition());
                tvDeleteTips.setTag(helper.getLayoutPosition());
                // An empty friend user id lays the row out with the poster's own avatar, name and
                // text on a white background, and hides the forward text view. Otherwise the row
                // uses the friend fields for the header and the forward text, shown on the
                // education_background colour.
                if (TextUtils.isEmpty(weiboListBean.getFrienduserid())) {
                    helper.getView(R.id.tv_circle_list_forward_content).setVisibility(View.GONE);
                    helper.getView(R.id.layout_circle_list_content).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    /**
                     * 头像
                     */
                    Glide.with(mContext)
                            .load(weiboListBean.getPortrait())
                            .transform(new CircleCropTransformation(mContext))
                            .placeholder(R.drawable.education_ic_defaut_person_photo)
                            .error(R.drawable.education_ic_defaut_person_photo)
                            .into((ImageView) helper.getView(R.id.iv_circle_list_photo));
                    createTime.setTime(weiboListBean.getCreateTime());
                    if (tvContent.getTag() != null && tvContent.getTag().equals(helper.getLayoutPosition())) {
                        tvDeleteTips.setVisibility(View.GONE);
                        tvContent.setVisibility(View.VISIBLE);
                        tvContent.setText(weiboListBean.getWcontent());
                        // SpanMovementMethod receives the context, the section title, the post and
                        // its position, so touch events on spans inside the text can be tied back
                        // to this item.
                        tvContent.setMovementMethod(new SpanMovementMethod(mContext, mContext.getString(R.string.education_home_title_school_dynamic), weiboListBean, helper.getLayoutPosition()));
                    }


                    // The time is formatted straight from the raw createTime value with
                    // formatTimestamp.
                    helper.setText(R.id.tv_circle_list_name, weiboListBean.getUserName())
                            .setText(R.id.tv_circle_list_time, DateUtil.formatTimestamp(weiboListBean.getCreateTime()));

                    if (currentUser != null) {
                        // On your own post the delete icon shows and collect is hidden; on anyone
                        // else's post it is the reverse. getUserid must not be null here, because
                        // equals is called on it.
                        if (weiboListBean.getUserid().equals(currentUser.getUid())) {
                            ivDelete.setVisibility(View.VISIBLE);
                            ivCollect.setVisibility(View.GONE);
                        } else {
                            ivDelete.setVisibility(View.GONE);
                            ivCollect.setVisibility(View.VISIBLE);
                        }
                    }
                    if (circleLinearLayout.getTag().equals(weiboListBean.getUuid()) & circleLinearLayout.getTag() != null) {
                        circleLinearLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    helper.getView(R.id.layout_circle_list_content).setBackgroundColor(mContext.getResources().getColor(R.color.education_background));
                    SpanTextView tvForwardContent = helper.getView(R.id.tv_circle_list_forward_content);

                    tvForwardContent.setVisibility(View.VISIBLE);

                    tvForwardContent.setText(weiboListBean.getFriendMcontent());

                    tvForwardContent.setMovementMethod(SpanMovementMethod.getInstance());

                    //加载头像
                    Glide.with(mContext).load(weiboListBean.getFriendUserPortrait())
                            .placeholder(R.drawable.education_ic_defaut_person_photo)
                            .error(R.drawable.education_ic_defaut_person_photo)
                            .transform(new CircleCropTransformation(mContext))
                            .into((ImageView) helper.getView(R.id.iv_circle_list_photo));
                    createTime.setTime(weiboListBean.getCreateTime());

                    helper.setText(R.id.tv_circle_list_name, weiboListBean.getFriendUserName())
                            .setText(R.id.tv_circle_list_time, DateUtil.formatTimestamp(weiboListBean.getCreateTime()));
                    // A forward with an empty uuid hides the like and comment bar and replaces the
                    // post text with the delete-tips string.
                    if (TextUtils.isEmpty(weiboListBean.getUuid())) {
                        //隐藏赞 评论底部布局
                        circleLinearLayout.setVisibility(View.GONE);

                        //删除提示内容
                        if (tvDeleteTips.getTag() != null && tvDeleteTips.getTag().equals(helper.getLayoutPosition())) {
                            tvContent.setVisibility(View.GONE);
                            tvDeleteTips.setVisibility(View.VISIBLE);
                            tvDeleteTips.setText(mContext.getResources().getString(R.string.education_circle_delete_tips));
                        }

                    } else {
                        if (tvDeleteTips.getTag() != null && tvDeleteTips.getTag().equals(helper.getLayoutPosition())) {
                            tvContent.setVisibility(View.VISIBLE);
                            tvDeleteTips.setVisibility(View.GONE);
                            // Puts the author in front of the text. For example, user name "abc"
                            // with text "hi" gives "@abc hi".
                            tvContent.setText("@" + weiboListBean.getUserName() + " " + weiboListBean.getWcontent());
                            // Uses the same handler as the own-post branch, but passes a fixed
                            // title literal here instead of the string resource.
                            tvContent.setMovementMethod(new SpanMovementMethod(mContext, "校园动态", weiboListBean, helper.getLayoutPosition()));
                        }
                        if (circleLinearLayout.getTag().equals(weiboListBean.getUuid()) & circleLinearLayout.getTag() != null) {
                            circleLinearLayout.setVisibility(View.GONE);
                        }

                    }
                    if (currentUser != null) {
                        // For a forward, only the friend user id is compared with the current
                        // user, and the collect icon stays hidden whichever way the comparison
                        // goes.
                        if (weiboListBean.getFrienduserid().equals(currentUser.getUid())) {
                            ivDelete.setVisibility(View.VISIBLE);
                            ivCollect.setVisibility(View.GONE);
                        } else {
                            ivDelete.setVisibility(View.GONE);
                            ivCollect.setVisibility(View.GONE);
                        }
                    }
                }
                // Each count is joined with "" so that the CharSequence overload of setText is
                // called; passing a bare int would pick the overload that treats it as a string
                // resource id.
                helper.setText(R.id.tv_circle_list_forward_num, "" + weiboListBean.getWtime())
                        .setText(R.id.tv_circle_list_comment_num, "" + weiboListBean.getMtime2())
                        .setText(R.id.tv_circle_list_laud_num, "" + weiboListBean.getThumbup())
                        .addOnClickListener(R.id.tv_circle_list_content)
                        .addOnClickListener(R.id.iv_circle_list_delete)
                        .addOnClickListener(R.id.iv_circle_list_collect)
                        .addOnClickListener(R.id.layout_circle_list_forward)
                        .addOnClickListener(R.id.ng_img_layout)
                        .addOnClickListener(R.id.layout_circle_list_comment)
                        .addOnClickListener(R.id.layout_circle_list_laud);

                // The selected state drives the icons' selector drawables. The like count takes
                // the highlight colour only while the like icon is selected, and the normal tips
                // colour otherwise.
                ivCollect.setSelected(weiboListBean.isFavorites());
                ImageView ivLaud = helper.getView(R.id.iv_circle_list_laud);
                TextView tvLaud = helper.getView(R.id.tv_circle_list_laud_num);
                ivLaud.setSelected(weiboListBean.isPraise());
                if (ivLaud.isSelected()) {
                    tvLaud.setTextColor(mContext.getResources().getColor(R.color.education_title_selected));
                } else {
                    tvLaud.setTextColor(mContext.getResources().getColor(R.color.education_tips_normal));
                }
                helper.setGone(R.id.iv_circle_list_collect, false).setGone(R.id.iv_circle_list_delete, false).setGone(R.id.layout_circle_list_bottom, false);
                break;
        }
    }
}
