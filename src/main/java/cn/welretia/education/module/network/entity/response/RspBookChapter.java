/*
 * Chapter node for an expandable list, with a selected flag the UI can toggle and its sections
 * held in child.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/** Chapter row of the textbook tree; its sub items are sections. */
public class RspBookChapter extends AbstractExpandableItem<RspBookSection> implements MultiItemEntity, Serializable {

    /**
     * A plain field, separate from the sub items that AbstractExpandableItem keeps; nothing here
     * copies child into them.
     */
    private List<RspBookSection> child;
    private boolean selected;
    private String cid;
    private String name;

    public List<RspBookSection> getChild() {
        return child;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    /** Second level (type 1) of the chapter tree. */
    public int getItemType() {
        return 1;
    }

    /**
     * Returns the same constant 1 as getItemType; no field affects either value.
     */
    public int getLevel() {
        return 1;
    }
}
