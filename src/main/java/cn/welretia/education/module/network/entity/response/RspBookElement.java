/*
 * Top-level node of the textbook catalog tree, shown in a multi-type list with item type and level
 * both fixed at 0, while RspBookSection leaves report type 2. Its expandable sub items are
 * RspBookChapter objects, and the child list carries the chapters as received.
 */
package cn.welretia.education.module.network.entity.response;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getBookTree (GET api/service/bookCatalog/tree/{bookId}). */
public class RspBookElement extends AbstractExpandableItem<RspBookChapter> implements MultiItemEntity, Serializable {

    /**
     * Chapters as received; this list is separate from the sub items held by
     * AbstractExpandableItem, so filling it alone does not make the row expandable.
     */
    private List<RspBookChapter> child;
    private boolean selected;
    private String cid;
    private String name;

    public List<RspBookChapter> getChild() {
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

    /** Top level (type 0) of the chapter tree. */
    public int getItemType() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }
}
