/*
 * A mutable record for one sticky-tab item, made up of its type, index, label, adapter and display
 * flags. The type constants 1 to 3 choose a preset label when the item is built. Selection setters
 * update both the item's own value and class-wide last-selected values that all items share, so
 * the most recent change on any item can be read without holding that item.
 */
package cn.welretia.education.ui.view.sticky;

import android.widget.BaseAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StickyItem {

    @ItemType
    public int type;
    public int index;
    public String label;
    public boolean pinned = false;
    public boolean visible = true;
    public int spanCount = 1;
    public int maxCount = 10;
    /**
     * The static fields belong to the class and are shared by every item. The enabled flag is
     * checked by StickyScrollListener before it does any work.
     */
    public static int sharedCount = 0;
    public static boolean enabled = true;
    public BaseAdapter adapter;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    private int selectedPosition;
    /**
     * This is overwritten by every call to setSelectedPosition on any item.
     */
    public static int lastSelectedPosition;
    private int selectedType;
    public static int lastSelectedType;

    /**
     * The annotation is kept only in source and lists no allowed values, so it checks nothing when
     * the code runs.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemType {
    }

    public StickyItem(@ItemType int type, int index, BaseAdapter adapter) {
        this.type = type;
        this.index = index;
        this.adapter = adapter;
        // Types 1 to 3 each get a fixed label, and any other type leaves the label null.
        switch (type){
            case TYPE_ONE:
                label = "转发";
                break;
            case TYPE_TWO:
                label = "评论";
                break;
            case TYPE_THREE:
                label = "赞";
                break;
            default:
                break;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // Writing through this updates the static field shared by all items.
        this.lastSelectedType = selectedType;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.lastSelectedPosition = selectedPosition;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
