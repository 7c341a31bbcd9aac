package cn.welretia.education.module.location;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Section header of the home feed (row type 1 of HomeFragmentAdapter). type names the section:
 * 2 notices, 3 school news, 4 class-circle dynamics.
 */
public class HomeFragmenCatalogBean implements MultiItemEntity {

    /** Row type of a section header in the home feed. */
    public static final int ITEM_TYPE = 1;

    private String catalogName;
    private int type;

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return ITEM_TYPE;
    }
}
