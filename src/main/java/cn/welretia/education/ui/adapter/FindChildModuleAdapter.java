/*
 * Builds the discovery category grid: each cell is sized to a third of the screen width and given
 * the category name, an image and a red-point marker. When the server file model is present,
 * bindFileModel picks the image, preferring the thumbnail URL, then the stored file name, then a
 * built-in drawable chosen by category name; otherwise the item's local icon resource is used.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welretia.education.R;
import cn.welretia.education.util.DisplayUtils;
import cn.welretia.education.module.network.entity.response.RspFindCategory;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindChildModuleAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCategory(helper, (RspFindCategory) item);
    }

    public FindChildModuleAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindCategory(BaseViewHolder helper, RspFindCategory item) {
        if (item != null) {
            RelativeLayout layout = helper.getView(R.id.lv_find_child_module);
            // Integer division sets the width, so a 1080 px screen gives 360 px cells and 1081 px
            // also gives 360. The params are LinearLayout's type, so the cell's parent is expected
            // to be a LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(mContext) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            helper.setText(R.id.tv_find_child_module, item.getName());

            //加载图片
            if (item.getFileModel() != null) {
                // A server file model takes priority over the local icon. An icon of 0 means none,
                // and the image view is then cleared.
                bindFileModel(helper, item, item.getFileModel());
            } else if (item.getIcon() != 0) {
                helper.setImageResource(R.id.iv_find_child_module, item.getIcon());
            } else {
                helper.setImageDrawable(R.id.iv_find_child_module, null);
            }

            // setVisible switches between visible and invisible, so the red point keeps its space
            // when hidden.
            helper.setVisible(R.id.iv_red_point, item.isShowRedPoint());
        }
    }

    /**
     * 当后台返回fileModel有值时加载
     */
    private void bindFileModel(BaseViewHolder helper, RspFindCategory item, RspFindCategory.FileModelBean fileModelBean) {
        // TextUtils.isEmpty treats null as empty, so a missing URL also takes this fallback path.
        if (TextUtils.isEmpty(fileModelBean.getThumbnailUrl())) {
            if (!TextUtils.isEmpty(fileModelBean.getNewFileName())) {
                // The file name is handed to Glide as the image source, with the test paper icon
                // shown as placeholder and on error.
                Glide.with(mContext)
                        .load(item.getFileModel().getNewFileName())
                        .placeholder(R.drawable.education_ic_test_paper)
                        .error(R.drawable.education_ic_test_paper)
                        .centerCrop()
                        .into((ImageView) helper.getView(R.id.iv_find_child_module));
            } else {
                // Category names are matched exactly, and unmatched names get the test paper icon.
                // A null name makes the string switch throw NullPointerException.
                switch (item.getName()) {
                    case "优质课例":
                        helper.setImageResource(R.id.iv_find_child_module, R.drawable.education_ic_high_quality_lesson);
                        break;
                    case "教学课件":
                        helper.setImageResource(R.id.iv_find_child_module, R.drawable.education_ic_courseware);
                        break;
                    case "试题试卷":
                        helper.setImageResource(R.id.iv_find_child_module, R.drawable.education_ic_test_paper);
                        break;
                    case "教学设计":
                        helper.setImageResource(R.id.iv_find_child_module, R.drawable.education_ic_instructional_design);
                        break;
                    case "微课课例":
                        helper.setImageResource(R.id.iv_find_child_module, R.drawable.education_ic_micro_class);
                        break;
                    case "同步资源":
                        helper.setImageResource(R.id.iv_find_child_module, R.drawable.education_ic_synchro_resource);
                        break;
                    default:
                        helper.setImageResource(R.id.iv_find_child_module, R.drawable.education_ic_test_paper);
                        break;
                }
            }
        } else {
            // The thumbnail is center-cropped to fill the image view.
            Glide.with(mContext)
                    .load(item.getFileModel().getThumbnailUrl())
                    .placeholder(R.drawable.education_ic_test_paper)
                    .error(R.drawable.education_ic_test_paper)
                    .centerCrop()
                    .into((ImageView) helper.getView(R.id.iv_find_child_module));
        }
    }
}
