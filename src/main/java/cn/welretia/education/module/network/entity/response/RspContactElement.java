package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/** Group row of the address book; its sub items are the group's classes. */
public class RspContactElement extends AbstractExpandableItem<RspContactClass> implements MultiItemEntity, Serializable {

    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /** Group row (AddressBookAdapter.TYPE_CONTACT_ELEMENT = 0); its sub items are RspContactClass rows. */
    public int getItemType() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }
}
