/*
 * Holds one selectable photo entry: title, name, path, a type code and a selection flag, with
 * plain accessors. setPath also derives name from the path, so it replaces any name set earlier
 * through setName.
 */
package cn.welretia.education.ui.widget.photo;

public class PhotoItem {


    private String title;

    private String name;

    private String path;

    private int type;

    private boolean selected;



    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getPath() {
        return path;
    }
    public void setPath(String path) {
        this.path = path;
        // The path must be non-null. The derived name keeps the leading slash, so "/a/b.jpg" gives
        // "/b.jpg".
        int index = this.path.lastIndexOf("/");
        //从index下标开始读
        name = this.path.substring(index);

    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
