/*
 * Renders a feed of posts. Each row gets an image grid or a video thumbnail, a header with
 * portrait, name and time, the text body, and delete or collect buttons that depend on ownership,
 * plus counters for forwards, comments and likes. convert decides media visibility from the post's
 * uuid, file type and lists, then calls convertContent for the header and text and convertStats
 * for the counters and click registration. Taps on a grid image open PhotoViewActivity with that
 * post's images. The user bean and id given to the constructor choose which buttons show and are
 * handed to each per-row span movement method.
 */
package cn.welretia.education.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspLogin;
import cn.welretia.education.module.network.entity.response.RspWeiboList;
import cn.welretia.education.ui.activity.PhotoViewActivity;
import cn.welretia.education.ui.view.ninegridlayout.NineGridlayout;
import cn.welretia.education.ui.view.ninegridlayout.ImageInfo;
import cn.welretia.education.ui.widget.span.SpanTextView;
import cn.welretia.education.ui.widget.span.SpanMovementMethod;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 介  绍：空间列表
 */
public class CircleListAdapter extends BaseQuickAdapter<RspWeiboList.ListBean, BaseViewHolder> {

    /**
     * Shared by every row; SimpleDateFormat holds mutable state, so it belongs on the binding
     * thread alone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm"); // 时间格式化
    /**
     * Its uid is compared with a post's author to choose between the delete and collect buttons;
     * when it is null those buttons keep their earlier visibility.
     */
    private RspLogin.UserBean user;
    /**
     * Passed into each SpanMovementMethod built for a post body.
     */
    private String currentUserId;

    public CircleListAdapter(@LayoutRes int layoutResId, @Nullable List<RspWeiboList.ListBean> data, RspLogin.UserBean user, String userId) {
        super(layoutResId, data);
        this.user = user;
        this.currentUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, RspWeiboList.ListBean item) {
        // A null item leaves the row exactly as the previous binding left it.
        if (item != null) {
            NineGridlayout layout = helper.getView(R.id.ng_img_layout);
            final List<ImageInfo> imageInfos;
            RelativeLayout videoLayout = helper.getView(R.id.layout_circle_list_video);
            ImageView videoImg = helper.getView(R.id.iv_circle_list_video);
            // An empty uuid hides both media areas; for forwards, convertContent then puts a
            // notice in place of the body.
            if (TextUtils.isEmpty(item.getUuid())) {
                layout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
            } else {
                if (item.getImageList() == null || item.getImageList().isEmpty()) {
                    layout.setVisibility(View.GONE);
                }
                if (item.getVideoList() == null || item.getVideoList().isEmpty()) {
                    videoLayout.setVisibility(View.GONE);
                }
                // Each media view is tagged with the post's uuid, which the checks below compare
                // against.
                layout.setTag(item.getUuid());
                videoLayout.setTag(item.getUuid());
                if (layout.getTag() != null && layout.getTag().equals(item.getUuid())) {
                    // fileType 2 shows the video frame and hides the grid; any other value shows
                    // the grid and hides the video frame, even when the image list is empty.
                    if (item.getFileType() == 2) { //判断为视频
                        layout.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.VISIBLE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                        videoLayout.setVisibility(View.GONE);
                    }
                    // Built fresh on each bind and captured by the click listener below, so a tap
                    // opens this post's images and no other.
                    imageInfos = new ArrayList<>();
                    if(item.getImageList() != null && item.getImageList().size()>0){
                        for (int i=0;i<item.getImageList().size();i++){
                            // Each ImageInfo carries the thumbnail url, the full url, the width
                            // and the height; a null image list leaves the grid empty.
                            imageInfos.add(new ImageInfo(item.getImageList().get(i).getThumbnailUrl(), item.getImageList().get(i).getUrl(),
                                    item.getImageList().get(i).getWidth(), item.getImageList().get(i).getHeight()));
                        }
                    }
                    layout.setUrlList(imageInfos);
                    // The listener is replaced on every bind, so a recycled grid does not open an
                    // earlier post's images.
                    layout.setNineGridClick(new NineGridlayout.NineGridClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Intent intent = new Intent(mContext, PhotoViewActivity.class);
                            Bundle bundle = new Bundle();
                            // The list is an ArrayList, which is Serializable, so it goes into the
                            // bundle under "data" with the tapped index under "currentPosition".
                            bundle.putSerializable("data", (Serializable) imageInfos);
                            bundle.putInt("currentPosition", position);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }
                if (videoLayout.getTag() != null && videoLayout.getTag().equals(item.getUuid())) {
                    // Only the first video entry supplies the thumbnail; the placeholder and the
                    // error image are both the default player drawable.
                    if(item.getVideoList() != null && item.getVideoList().size()>0){
                        Glide.with(mContext)
                                .load(item.getVideoList().get(0).getVideoSpath())
                                .placeholder(R.drawable.education_def_player)
                                .error(R.drawable.education_def_player)
                                .fitCenter()
                                .into(videoImg);
                    }
                }
            }
            // 内容
            convertContent(helper, item);
            // 动态个人互动数据
            convertStats(helper, item);
        }
    }

    /**
     * 动态内容
     *
     * @param helper
     * @param item
     */
    private void convertContent(BaseViewHolder helper, RspWeiboList.ListBean item) {

        LinearLayout llDelete = helper.getView(R.id.layout_circle_list_delete); // 删除
        LinearLayout llCollect = helper.getView(R.id.layout_circle_list_collect); // 收藏
        ImageView ivCollect = helper.getView(R.id.iv_circle_list_collect); // 收藏
        SpanTextView tvContent = helper.getView(R.id.tv_circle_list_content); // 内容
        final TextView tvDeleteContent = helper.getView(R.id.tv_circle_list_content_delete); // 删除内容
        LinearLayout llBottom = helper.getView(R.id.layout_circle_list_bottom); // 底部

        // One Date object is reused; each branch sets it to the post's createTime millis before
        // formatting.
        Date publishDate = new Date();

        // The bottom bar is tagged with the uuid and both text views with the layout position; the
        // tag checks further down compare against these values.
        llBottom.setTag(item.getUuid());
        tvContent.setTag(helper.getLayoutPosition());
        tvDeleteContent.setTag(helper.getLayoutPosition());

        // An empty frienduserid marks the user's own post. Otherwise the post is a forward: its
        // header uses the friend fields, its forward text sits on top and the body quotes the
        // post's author.
        if ((TextUtils.isEmpty(item.getFrienduserid()))) { // 用户发布的动态
            helper.getView(R.id.tv_circle_list_forward_content).setVisibility(View.GONE);
            // Own posts get a white background; forwards get education_background.
            helper.getView(R.id.layout_circle_list_content).setBackgroundColor(mContext.getResources().getColor(R.color.white));

            Glide.with(mContext)
                    .load(item.getPortrait())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                    .into((ImageView) helper.getView(R.id.iv_circle_list_photo));
            publishDate.setTime(item.getCreateTime());

            if (tvContent.getTag() != null && tvContent.getTag().equals(helper.getLayoutPosition())) {
                tvDeleteContent.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getWcontent());
                // A new movement method is built for every bind, carrying the current user id,
                // this post and its layout position.
                tvContent.setMovementMethod(new SpanMovementMethod(mContext, currentUserId, item,helper.getLayoutPosition()));
            }

            helper.setText(R.id.tv_circle_list_name, item.getUserName())
                    .setText(R.id.tv_circle_list_time,
                            dateFormat.format(publishDate));
            if (user != null) {
                // The owner sees delete and everyone else sees collect; a null user skips this,
                // leaving both as they were.
                if (item.getUserid().equals(user.getUid())) {
                    llDelete.setVisibility(View.VISIBLE);
                    llCollect.setVisibility(View.GONE);
                } else {
                    llDelete.setVisibility(View.GONE);
                    llCollect.setVisibility(View.VISIBLE);
                }
            }
            // The bottom action bar is shown for the user's own posts.
            if((llBottom.getTag() != null) && (llBottom.getTag().equals(item.getUuid()))){
                llBottom.setVisibility(View.VISIBLE);
            }
        } else { // 转发动态
            helper.getView(R.id.layout_circle_list_content).setBackgroundColor(mContext.getResources().getColor(R.color.education_background));
            SpanTextView tvForwardContent = helper.getView(R.id.tv_circle_list_forward_content);
            tvForwardContent.setVisibility(View.VISIBLE);
            // An empty forward comment falls back to the stock forward tips string.
            if (TextUtils.isEmpty(item.getFriendMcontent())) {
                tvForwardContent.setText(mContext.getResources().getString(R.string.education_forward_dynamic_tips));
            } else {
                tvForwardContent.setText(item.getFriendMcontent());
            }
            // The forward text uses the shared SpanMovementMethod instance, not one built for this
            // row.
            tvForwardContent.setMovementMethod(SpanMovementMethod.getInstance());

            Glide.with(mContext)
                    .load(item.getFriendUserPortrait())
                    .placeholder(R.drawable.education_ic_defaut_person_photo)
                    .error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                    .into((ImageView) helper.getView(R.id.iv_circle_list_photo));
            publishDate.setTime(item.getCreateTime());
            helper.setText(R.id.tv_circle_list_name, item.getFriendUserName())
                    .setText(R.id.tv_circle_list_time,
                            dateFormat.format(publishDate));

            // 只有动态包含内容时,才显示
            if (TextUtils.isEmpty(item.getUuid())) {
                // A forward with an empty uuid hides the bottom bar and puts the
                // education_circle_delete_tips text in place of the body.
                llBottom.setVisibility(View.GONE);
                if (tvDeleteContent.getTag() != null && tvDeleteContent.getTag().equals(helper.getLayoutPosition())) {
                    tvContent.setVisibility(View.GONE);
                    tvDeleteContent.setVisibility(View.VISIBLE);
                    tvDeleteContent.setText(mContext.getResources().getString(R.string.education_circle_delete_tips));
                }
            } else {
                if (tvDeleteContent.getTag() != null && tvDeleteContent.getTag().equals(helper.getLayoutPosition())) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvDeleteContent.setVisibility(View.GONE);
                    // The author's name is prefixed to the quoted text: userName "A" and wcontent
                    // "hello" give "@A hello".
                    tvContent.setText("@" + item.getUserName() + " " + item.getWcontent());
                    tvContent.setMovementMethod(new SpanMovementMethod(mContext, currentUserId, item,helper.getLayoutPosition()));
                }
                if((llBottom.getTag() != null) && (llBottom.getTag().equals(item.getUuid()))){
                    // The bottom bar is hidden on forwards even when the quoted content exists.
                    llBottom.setVisibility(View.GONE);
                }
            }
            if (user != null) {
                // The forwarder sees delete; any other viewer sees neither delete nor collect, so
                // forwards cannot be collected from this row.
                if (item.getFrienduserid().equals(user.getUid())) {
                    llDelete.setVisibility(View.VISIBLE);
                    llCollect.setVisibility(View.GONE);
                } else {
                    llDelete.setVisibility(View.GONE);
                    llCollect.setVisibility(View.GONE);
                }
            }
        }

        // 收藏
        ivCollect.setSelected(item.isFavorites());
    }

    /**
     * 动态互动数据和控件点击事件
     *
     * @param item
     */
    private void convertStats(BaseViewHolder helper, RspWeiboList.ListBean item) {
        // The forward, comment and like counters show wtime, mtime2 and thumbup as text. Each
        // listed child view is registered so its clicks go to this adapter's child-click listener,
        // which tells them apart by view id.
        helper.setText(R.id.tv_circle_list_forward_num, item.getWtime() + "")
                .setText(R.id.tv_circle_list_comment_num, item.getMtime2() + "")
                .setText(R.id.tv_circle_list_laud_num, item.getThumbup() + "")
                .addOnClickListener(R.id.tv_circle_list_content)
                .addOnClickListener(R.id.layout_circle_list_delete)
                .addOnClickListener(R.id.layout_circle_list_collect)
                .addOnClickListener(R.id.layout_circle_list_forward)
                .addOnClickListener(R.id.ng_img_layout)
                .addOnClickListener(R.id.layout_circle_list_comment)
                .addOnClickListener(R.id.layout_circle_list_laud)
                .addOnClickListener(R.id.layout_circle_list_video);

        ImageView ivLaud = helper.getView(R.id.iv_circle_list_laud);
        TextView tvLaud = helper.getView(R.id.tv_circle_list_laud_num);

        // The like icon's selected state comes from isPraise, and the count's color follows it, so
        // a liked post shows its count in education_title_selected.
        ivLaud.setSelected(item.isPraise());
        if(ivLaud.isSelected()){
            tvLaud.setTextColor(mContext.getResources().getColor(R.color.education_title_selected));
        }else {
            tvLaud.setTextColor(mContext.getResources().getColor(R.color.education_tips_normal));
        }

    }

}
