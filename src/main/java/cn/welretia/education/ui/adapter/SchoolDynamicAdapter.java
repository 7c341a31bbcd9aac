/*
 * Binds each school-circle post to a list row through BaseQuickAdapter, whose convert callback
 * casts the item and hands it to bindDynamic. A row is filled in one pass: first the media area (a
 * video cover or a nine-grid of images that opens a full-screen viewer), then a header and content
 * chosen by whether the post is a forward, then counts, praise state and child click
 * registrations. The current user is read from DataCache once, in the constructor, and decides
 * whether the delete or collect icon is shown. Taps on the registered child views go to the
 * adapter's child-click listener, while a tapped grid image starts PhotoViewActivity directly.
 */
package cn.welretia.education.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welretia.common.core.util.DataCache;
import cn.welretia.education.R;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.activity.PhotoViewActivity;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.widget.span.SpanMovementMethod;
import cn.welretia.education.ui.widget.span.SpanTextView;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.util.DateUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 校园圈动态（包含转发以及普通类型两种）
 */
public class SchoolDynamicAdapter extends BaseQuickAdapter {
    /**
     * Cached once at construction and may be null; when it is, both ownership checks below are
     * skipped and the icons keep whatever visibility they had.
     */
    private RspLogin.UserBean userInfo;//用户信息

    /**
     * The list must hold RspWeiboList.ListBean items, since convert casts every item to that type.
     */
    public SchoolDynamicAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        userInfo = (RspLogin.UserBean) DataCache.get("data").getObject("userinfo");
    }

    @Override
    protected void convert(BaseViewHolder mHolder, Object item) {
        bindDynamic(mHolder, (RspWeiboList.ListBean) item);
    }

    /**
     * A null post skips all binding but still reaches the setGone calls at the end.
     */
    protected void bindDynamic(BaseViewHolder holder, final RspWeiboList.ListBean data) {
        if (data != null) {
            NineGridlayout ngImgLayout = (NineGridlayout) holder.getView(R.id.ng_img_layout);//动态图片布局
            RelativeLayout videoLayout = (RelativeLayout) holder.getView(R.id.layout_circle_list_video);
            ImageView videoImage = (ImageView) holder.getView(R.id.iv_circle_list_video);

            // File type 2 marks a video post, so the image grid is hidden and the video cover
            // shown; every other value shows the grid and hides the video area.
            if (data.getFileType() == 2) {
                ngImgLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
            } else {
                ngImgLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
            }

            // Only the first video's path is loaded as the cover image.
            if (data.getVideoList() != null && data.getVideoList().size() > 0) {
                Glide.with(mContext).load(data.getVideoList().get(0).getVideoSpath()).into(videoImage);
            }

            //全屏查看动态图片
            final List<ImageInfo> imageInfos = new ArrayList<>();
            // Each image becomes an ImageInfo holding thumbnail URL, full URL, width and height;
            // with no images the list stays empty and the grid is still given it.
            if (data.getImageList() != null && data.getImageList().size() > 0) {
                for (int i = 0; i < data.getImageList().size(); i++) {
                    imageInfos.add(new ImageInfo(data.getImageList().get(i).getThumbnailUrl(), data.getImageList().get(i).getUrl(), data.getImageList().get(i).getWidth(), data.getImageList().get(i).getHeight()));
                }
            }
            ngImgLayout.setUrlList(imageInfos);
            // The listener captures imageInfos, so the viewer receives this post's own list and
            // the tapped index as currentPosition.
            ngImgLayout.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(mContext, PhotoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) imageInfos);
                    bundle.putInt("currentPosition", position);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            ImageView ivDelete = (ImageView) holder.getView(R.id.iv_circle_list_delete);
            ImageView ivCollect = (ImageView) holder.getView(R.id.iv_circle_list_collect);
            Date date = new Date();
            final SpanTextView tvContent = (SpanTextView) holder.getView(R.id.tv_circle_list_content);
            TextView tvContentDelete = (TextView) holder.getView(R.id.tv_circle_list_content_delete);
            LinearLayout itemBottom = (LinearLayout) holder.getView(R.id.layout_circle_list_bottom);

            // These tags stamp the views with this post's uuid and the holder's layout position;
            // the tag checks below compare against these same values, so they match the post being
            // bound.
            itemBottom.setTag(data.getUuid());
            tvContent.setTag(holder.getLayoutPosition());
            tvContentDelete.setTag(holder.getLayoutPosition());

            // An empty friend user id marks an ordinary post. Anything else is a forward: its
            // header shows the friend fields and forward text, and the quoted post appears below
            // as "@name content" on a tinted background.
            if (TextUtils.isEmpty(data.getFrienduserid())) {//数据类型为普通
                holder.getView(R.id.tv_circle_list_forward_content).setVisibility(View.GONE);
                holder.getView(R.id.layout_circle_list_content).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                Glide.with(mContext).load(data.getPortrait()).transform(new CircleCropTransformation(mContext)).placeholder(R.drawable.education_ic_defaut_person_photo).error(R.drawable.education_ic_defaut_person_photo).into((ImageView) holder.getView(R.id.iv_circle_list_photo));
                date.setTime(data.getCreateTime());
                // This holds because the tag was set to this same position above; the
                // deleted-notice view is hidden here so a reused row that showed it is reset.
                if (tvContent.getTag() != null && tvContent.getTag().equals(holder.getLayoutPosition())) {
                    tvContentDelete.setVisibility(View.GONE);
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(data.getWcontent());
                    tvContent.setMovementMethod(new SpanMovementMethod(mContext, "校园动态", data, holder.getLayoutPosition()));
                }
                holder.setText(R.id.tv_circle_list_name, data.getUserName())
                        .setText(R.id.tv_circle_list_time, DateUtil.formatTime(data.getCreateTime()));
                //判断显示删除还是收藏
                if (userInfo != null) {
                    // When the author's id matches the current user's uid, delete is shown; on
                    // anyone else's post, collect is shown instead.
                    if (data.getUserid().equals(userInfo.getUid())) {//自己的
                        ivDelete.setVisibility(View.VISIBLE);
                        ivCollect.setVisibility(View.GONE);
                    } else {//别人的
                        ivDelete.setVisibility(View.GONE);
                        ivCollect.setVisibility(View.VISIBLE);
                    }
                }
                // The tag equals the uuid because of the stamp above; a null uuid leaves the tag
                // null, and the bar keeps its prior visibility.
                if (itemBottom.getTag() != null && itemBottom.getTag().equals(data.getUuid())) {
                    itemBottom.setVisibility(View.VISIBLE);
                }
            } else {//数据类型为转发
                // Forward rows tint the content box with the background color, where ordinary rows
                // use white.
                holder.getView(R.id.layout_circle_list_content).setBackgroundColor(mContext.getResources().getColor(R.color.education_background));
                SpanTextView tvForwardContent = (SpanTextView) holder.getView(R.id.tv_circle_list_forward_content);
                tvForwardContent.setVisibility(View.VISIBLE);
                tvForwardContent.setText(data.getFriendMcontent());
                tvForwardContent.setMovementMethod(SpanMovementMethod.getInstance());
                Glide.with(mContext).load(data.getFriendUserPortrait()).placeholder(R.drawable.education_ic_defaut_person_photo).error(R.drawable.education_ic_defaut_person_photo).transform(new CircleCropTransformation(mContext)).into((ImageView) holder.getView(R.id.iv_circle_list_photo));
                date.setTime(data.getCreateTime());
                holder.setText(R.id.tv_circle_list_name, data.getFriendUserName())
                        .setText(R.id.tv_circle_list_time, DateUtil.formatTime(data.getCreateTime()));

                //被转发的内容区
                if (TextUtils.isEmpty(data.getUuid())) {//判断是否被转发的内容被删除
                    // An empty uuid means the quoted post was deleted: the bottom bar is hidden
                    // and the content box shows the deletion notice string in place of text.
                    itemBottom.setVisibility(View.GONE);
                    if (tvContentDelete.getTag() != null && tvContentDelete.getTag().equals(holder.getLayoutPosition())) {
                        tvContent.setVisibility(View.GONE);
                        tvContentDelete.setVisibility(View.VISIBLE);
                        tvContentDelete.setText(mContext.getResources().getString(R.string.education_circle_delete_tips));
                    }
                } else {
                    if (tvContentDelete.getTag() != null && tvContentDelete.getTag().equals(holder.getLayoutPosition())) {
                        tvContent.setVisibility(View.VISIBLE);
                        tvContentDelete.setVisibility(View.GONE);
                        // For example, a user name "ab" and text "cd" show as "@ab cd".
                        tvContent.setText("@" + data.getUserName() + " " + data.getWcontent());
                        tvContent.setMovementMethod(new SpanMovementMethod(mContext, "校园动态", data, holder.getLayoutPosition()));
                    }
                    // The tag was set to this non-empty uuid above, so both tests hold and the bar
                    // is hidden for forwards of a post that still exists too.
                    boolean isBottomNull = itemBottom.getTag() == null ? false : true;
                    if (itemBottom.getTag().equals(data.getUuid()) & isBottomNull) {
                        itemBottom.setVisibility(View.GONE);
                    }
                }

                //判断显示删除还是收藏
                if (userInfo != null) {
                    // Delete shows only when the forwarding user id equals the current user's uid;
                    // otherwise a forward offers neither delete nor collect.
                    if (data.getFrienduserid().equals(userInfo.getUid())) {//转发别人的
                        ivDelete.setVisibility(View.VISIBLE);
                        ivCollect.setVisibility(View.GONE);
                    } else {
                        ivDelete.setVisibility(View.GONE);
                        ivCollect.setVisibility(View.GONE);
                    }
                }
            }
            // Appending an empty string turns each count into text, so the CharSequence overload
            // of setText is used. The listed child views are then registered so their taps reach
            // the adapter's child-click listener.
            holder.setText(R.id.tv_circle_list_forward_num, data.getWtime() + "")
                    .setText(R.id.tv_circle_list_comment_num, data.getMtime2() + "")
                    .setText(R.id.tv_circle_list_laud_num, data.getThumbup() + "")
                    .addOnClickListener(R.id.tv_circle_list_content)
                    .addOnClickListener(R.id.iv_circle_list_delete)
                    .addOnClickListener(R.id.iv_circle_list_collect)
                    .addOnClickListener(R.id.layout_circle_list_forward)
                    .addOnClickListener(R.id.ng_img_layout)
                    .addOnClickListener(R.id.layout_circle_list_comment)
                    .addOnClickListener(R.id.layout_circle_list_laud)
                    .addOnClickListener(R.id.layout_circle_list_video);
            // The collect icon's selected state follows favorites, and the praise state also picks
            // the laud count's color.
            ivCollect.setSelected(data.isFavorites());
            ImageView ivLaud = (ImageView) holder.getView(R.id.iv_circle_list_laud);
            TextView tvNum = (TextView) holder.getView(R.id.tv_circle_list_laud_num);
            ivLaud.setSelected(data.isPraise());
            if (ivLaud.isSelected()) {
                tvNum.setTextColor(mContext.getResources().getColor(R.color.education_title_selected));
            } else {
                tvNum.setTextColor(mContext.getResources().getColor(R.color.education_tips_normal));
            }
        }
        // This runs for every item after all the branches above, so the collect icon, delete icon
        // and bottom bar end up hidden whatever those branches set.
        holder.setGone(R.id.iv_circle_list_collect, false)
                .setGone(R.id.iv_circle_list_delete, false)
                .setGone(R.id.layout_circle_list_bottom, false);
    }
}
