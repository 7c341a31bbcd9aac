/*
 * Binds each StudentClassSchoolListBean row to a text label and a round picture. The constructor
 * fixes displayType, and that value picks which of the bean's fields the row shows. convert hands
 * each item to bindItem, which fills the text view and then asks Glide to load the chosen URL into
 * the image view.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspLogin;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BaseCircleAdapter extends BaseQuickAdapter{

    // 展示模式
    private int displayType;

    public BaseCircleAdapter(@LayoutRes int layoutResId, @Nullable List<RspLogin.UserBean.StudentClassSchoolListBean> data, int displayType) {
        super(layoutResId, data);
        this.displayType = displayType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // Every item in the list must be a StudentClassSchoolListBean, because the cast here
        // throws ClassCastException for any other type.
        bindItem(helper, (RspLogin.UserBean.StudentClassSchoolListBean)item);

    }

    protected void bindItem(BaseViewHolder holder, RspLogin.UserBean.StudentClassSchoolListBean item) {

        String url;
        int defImg;

        // Only the value 3 shows the school name and school picture URL. Any other displayType,
        // for example 1, falls to the class name and getLogUrl, each with its own default
        // drawable.
        if (displayType == 3) {

            holder.setText(R.id.tv_find_child_module, item.getSchoolName());

            url = item.getSchoolUrl();
            defImg = R.drawable.education_ic_defaut_school_photo;
        } else {
            holder.setText(R.id.tv_find_child_module, item.getClassName());

            url = item.getLogUrl();
            defImg = R.drawable.education_ic_defaut_class_photo;
        }

        // The same default drawable serves as placeholder while loading and as fallback on a
        // failed or null URL. CircleCropTransformation crops the result round before it goes into
        // iv_find_child_module.
        Glide.with(mContext).load(url)
                .error(defImg)
                .placeholder(defImg)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                .into((ImageView) holder.getView(R.id.iv_find_child_module));

    }

}
