/*
 * Binds contact rows wrapped in ContactItem. A display mode fixed at construction decides whether
 * the phone number block shows, and a non-empty mobile number enables the message and call
 * buttons. The avatar loads through Glide with a circle crop. Chat, message and call views are
 * registered as child-click targets, so the hosting screen handles those taps.
 */
package cn.welretia.education.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welretia.education.R;
import cn.welretia.education.module.database.entity.Contacts;
import cn.welretia.education.ui.widget.indexable.ContactItem;
import cn.welretia.education.util.CircleCropTransformation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter {
    /**
     * A value of -1 hides the contact block and number, and any other value shows them.
     */
    private int displayMode;

    public ContactsAdapter(@LayoutRes int layoutResId, @Nullable List<ContactItem<Contacts>> data, int displayMode) {
        super(layoutResId, data);
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindContact(helper, (ContactItem<Contacts>) item);
    }

    protected void bindContact(BaseViewHolder helper, ContactItem<Contacts> item) {
        if (displayMode == -1) {
            // setGone with false makes the view GONE, and with true makes it VISIBLE.
            helper.setGone(R.id.ll_contact, false)
                    .setGone(R.id.tv_address_book_number, false);
        } else {
            helper.setGone(R.id.ll_contact, true)
                    .setGone(R.id.tv_address_book_number, true)
                    .setText(R.id.tv_address_book_number, item.data.getRelationMobileNo());
        }
        // Message and call get click listeners only when there is a number, so a row without one
        // offers neither button.
        if (item.data.getRelationMobileNo() != null && !item.data.getRelationMobileNo().isEmpty()) {
            helper.setGone(R.id.iv_send_message, true)
                    .setGone(R.id.iv_call_phone, true)
                    .addOnClickListener(R.id.iv_send_message).addOnClickListener(R.id.iv_call_phone);
        } else {
            helper.setGone(R.id.iv_send_message, false)
                    .setGone(R.id.iv_call_phone, false);
        }
        helper.setText(R.id.tv_address_book_name, item.data.getRelationName()).addOnClickListener(R.id.iv_send_chat);
        // With a null url the avatar view shows the default photo.
        if (item.data.getRelationUrl() != null) {
            LinearLayout layout = (LinearLayout) helper.getView(R.id.ll_address_book_icon);
            layout.setTag(item.data.getRelationUrl());
            // Network avatars are cropped to a circle by CircleCropTransformation. The default
            // person photo serves as both placeholder and error image.
            if (item.data.getRelationUrl().equals(layout.getTag()))
                Glide.with(mContext).load(item.data.getRelationUrl())
                        .placeholder(R.drawable.education_ic_defaut_person_photo)
                        .error(R.drawable.education_ic_defaut_person_photo)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_address_book_icon));
        } else {
            // Issuing a null load instead of skipping it matters for recycled rows, because a new
            // request on the same ImageView cancels the earlier contact's load.
            Glide.with(mContext).load((String) null).placeholder(R.drawable.education_ic_defaut_person_photo).error(R.drawable.education_ic_defaut_person_photo).into((ImageView) helper.getView(R.id.iv_address_book_icon));
        }
    }
}
