package cn.welretia.education.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspAuditor;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Shows a row of auditors in two modes chosen at construction. When editable is true, every item
 * shows its name and photo with no delete button or arrows. When it is false, the last item in the
 * data list is drawn as an add tile. Every other item gets a delete button wired to the
 * child-click listener, plus an arrow.
 */
public class AuditorAdapter extends BaseQuickAdapter<RspAuditor, BaseViewHolder> {

    /**
     * True hides the delete controls on every row, and false enables them and turns the last row
     * into the add tile.
     */
    private boolean editable;

    @Override
    protected void convert(BaseViewHolder helper, RspAuditor item) {
        bindAuditor(helper, item);
    }

    public AuditorAdapter(int layoutResId, @Nullable List<RspAuditor> data, boolean isEdit) {
        super(layoutResId, data);
        this.editable = isEdit;
    }

    protected void bindAuditor(BaseViewHolder helper, RspAuditor item) {
        if (editable) {
            helper.setGone(R.id.fl_delete_auditor, false).setGone(R.id.iv_audit_arrows, false)
                    .setText(R.id.tv_auditor, item.getUserName());
            Glide.with(mContext).load(item.getSpacePhotoUrl()).error(R.drawable.education_ic_defaut_person_photo)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)}).into((ImageView) helper.getView(R.id.iv_auditor));
        } else {
            // The last data element acts as the add tile and none of its fields are shown. For
            // example, with 3 items, positions 0 and 1 are auditors and 2 is the add tile.
            if (helper.getAdapterPosition() == mData.size() - 1) {
                // The name is cleared and the add icon set explicitly, because a recycled view may
                // still hold an auditor's name and photo.
                helper.setImageResource(R.id.iv_auditor, R.drawable.education_ic_add_auditor)
                        .setGone(R.id.fl_delete_auditor, false).setText(R.id.tv_auditor, "")
                        .setGone(R.id.iv_audit_arrows, false);
            } else {
                // Only these rows register the delete button's click, for the host's child-click
                // handler.
                helper.setGone(R.id.fl_delete_auditor, true).setGone(R.id.iv_audit_arrows, true)
                        .setText(R.id.tv_auditor, item.getUserName()).addOnClickListener(R.id.iv_delete_auditor);
                Glide.with(mContext).load(item.getSpacePhotoUrl()).error(R.drawable.education_ic_defaut_person_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)}).into((ImageView) helper.getView(R.id.iv_auditor));
            }
        }
    }
}
