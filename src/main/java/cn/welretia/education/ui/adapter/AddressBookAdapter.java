/*
 * Shows an address book as a mixed list of contact groups and classes, with each item type mapped
 * to its own layout. Group rows expand and collapse in place through the base adapter's expand and
 * collapse calls. When roleCodes contains "20001", the row at layout position 0 instead opens
 * ContactsActivity. Class rows show the class and grade name and a circular photo loaded with
 * Glide.
 */
package cn.welretia.education.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.welretia.education.R;
import cn.welretia.education.util.CircleCropTransformation;
import cn.welretia.education.module.network.entity.response.RspContactClass;
import cn.welretia.education.module.network.entity.response.RspContactElement;
import cn.welretia.education.ui.activity.ContactsActivity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressBookAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item type codes returned by getItemType, registered with their layouts in the constructor.
     */
    public static final int TYPE_CONTACT_ELEMENT = 0;
    public static final int TYPE_CONTACT_CLASS = 1;

    /**
     * Replaced by the constructor argument, which may be null, and bindEntry checks for that.
     */
    private ArrayList<String> roleCodes = new ArrayList<>();
    public AddressBookAdapter(List<MultiItemEntity> data,ArrayList<String> roleCodes) {
        super(data);
        addItemType(TYPE_CONTACT_ELEMENT, R.layout.education_item_cotact_element);
        addItemType(TYPE_CONTACT_CLASS, R.layout.education_item_class);
        this.roleCodes = roleCodes;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        bindEntry(helper, item);
    }

    protected void bindEntry(BaseViewHolder helper, MultiItemEntity entity) {
        // Item types other than the two registered ones bind nothing.
        switch (entity.getItemType()) {
            case TYPE_CONTACT_ELEMENT:
                // This cast depends on entities that report TYPE_CONTACT_ELEMENT being
                // RspContactElement instances.
                final RspContactElement contactElement = (RspContactElement) entity;
                StringBuilder contactElementName = new StringBuilder();
                if(!TextUtils.isEmpty(contactElement.getName())){
                    contactElementName.append(contactElement.getName());
                }

                // The arrow is reset to visible on every bind so a recycled view doesn't keep the
                // GONE state from position 0.
                ImageView iv_contact_element_spread = helper.getView(R.id.iv_contact_element_spread);
                iv_contact_element_spread.setVisibility(View.VISIBLE);
                // Only with role "20001" is the first row handled differently. Every other case
                // uses the expandable-group path.
                if(roleCodes != null && roleCodes.contains("20001")){
                    if(helper.getLayoutPosition() == 0){//校老师
                        iv_contact_element_spread.setVisibility(View.GONE);
                        // A click listener is assigned in every branch, so a recycled row never
                        // keeps a stale one.
                        helper.itemView.setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, ContactsActivity.class);
                            Bundle data = new Bundle();
                            // The opened activity receives userType 6 and a title string through
                            // the Bundle extras.
                            data.putInt("userType", 6);
                            data.putString("className",mContext.getString(R.string.education_contacts_item_school_teacher_name));
                            intent.putExtras(data);
                            mContext.startActivity(intent);

                        });
                    }else{
                        // The member count goes in full-width brackets. For example, name "A" with
                        // num 12 shows "A（12）".
                        contactElementName.append("（").append(contactElement.getNum()).append("）");
                        // The arrow's selected state mirrors the group's expanded flag, so the
                        // drawable can show open or closed.
                        iv_contact_element_spread.setSelected(contactElement.isExpanded());
                        helper.itemView.setOnClickListener(v -> {
                            // The position is read at click time rather than bind time, because
                            // expanding or collapsing inserts or removes rows and shifts later
                            // positions.
                            int pos = helper.getAdapterPosition();
                            if (contactElement.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        });
                    }
                }else{
                    // For users without the role, every group row, including the first, shows its
                    // count and toggles expansion.
                    contactElementName.append("（").append(contactElement.getNum()).append("）");
                    iv_contact_element_spread.setSelected(contactElement.isExpanded());
                    helper.itemView.setOnClickListener(v -> {
                        int pos = helper.getAdapterPosition();
                        if (contactElement.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    });
                }

                helper.setText(R.id.tv_contact_element_content, contactElementName.toString());
                break;
            case TYPE_CONTACT_CLASS:
                final RspContactClass contactClass = (RspContactClass) entity;
                StringBuilder className = new StringBuilder();
                if(!TextUtils.isEmpty(contactClass.getClassName())){
                    className.append(contactClass.getClassName());
                }
                // The grade is appended even when the class name is empty, giving just the
                // bracketed grade.
                className.append("（").append(contactClass.getGradeName()).append("）");

                helper.setText(R.id.tv_class_info,className.toString());

                // Placeholder and error both use the same default icon, and the photo is cropped
                // to a circle.
                Glide.with(mContext).load(contactClass.getClassPhoto())
                        .error(R.drawable.chat_ic_person3)
                        .placeholder(R.drawable.chat_ic_person3)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(mContext)})
                        .into((ImageView) helper.getView(R.id.iv_address_book_icon));
                break;
        }
    }
}
