/*
 * Leaf row of the textbook catalog tree, reported as item type 2 so a multi-type list can render
 * it apart from the type 0 top level.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/** Section row (leaf) of the textbook tree. */
public class RspBookSection implements MultiItemEntity, Serializable {

    /**
     * selected is the only field with a setter, so it is the one value a list can toggle after
     * parsing.
     */
    private boolean selected;
    private String cid;
    private String pid;
    private String name;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCid() {
        return cid;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    /** Leaf level (type 2) of the chapter tree. */
    public int getItemType() {
        return 2;
    }
}
