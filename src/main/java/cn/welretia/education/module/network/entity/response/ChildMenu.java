/*
 * Holds one menu entry: a title, an int resourse, an isAudit flag and a sort key. Equality covers
 * all four values, while natural ordering uses sort alone. The fields are public, so direct access
 * and the accessors reach the same state.
 */
package cn.welretia.education.module.network.entity.response;

import android.support.annotation.NonNull;

public class ChildMenu implements Comparable<ChildMenu>{

    public String title;
    public int resourse;
    public boolean isAudit;
    public int sort;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourse() {
        return resourse;
    }

    public void setResourse(int resourse) {
        this.resourse = resourse;
    }

    public boolean isAudit() {
        return isAudit;
    }

    public void setAudit(boolean audit) {
        isAudit = audit;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Leaves isAudit at its default of false.
     */
    public ChildMenu(int sort, String title, int resourse) {
        this.sort = sort;
        this.title = title;
        this.resourse = resourse;
    }
    public ChildMenu(int sort, String title, int resourse, boolean isAudit) {
        this.sort = sort;
        this.title = title;
        this.resourse = resourse;
        this.isAudit = isAudit;
    }

    /**
     * Two menus are equal only when resourse, isAudit, sort and title all match. A null title
     * matches only another null title, so a missing title never throws.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        //判断是否属于该对象的实例
        if (!(o instanceof ChildMenu)) return false;
        return this.getResourse() == ((ChildMenu)o).getResourse()
                && ((ChildMenu) o).isAudit() == this.isAudit()
                && this.getSort() == ((ChildMenu)o).getSort()
                && (this.getTitle() != null ? this.getTitle().equals(((ChildMenu) o).getTitle()) : ((ChildMenu) o).getTitle() == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal menus hash alike. For a null
        // title, resourse 5, isAudit true and sort 2, the running value goes 0, 5, 156, 4838.
        int result = this.getTitle() != null ? this.getTitle().hashCode() : 0;
        result = 31 * result + getResourse();
        result = 31 * result + (isAudit() ? 1 : 0);
        result = 31 * result + getSort();
        return result;
    }

    @Override
    public int compareTo(@NonNull ChildMenu o) {
        // Compares with > and == instead of subtracting, so extreme sort values cannot overflow.
        // Menus sharing a sort compare as 0 whatever their other fields; sort 3 against 7 gives
        // -1.
        return this.getSort() > o.getSort() ? 1 : (this.getSort() == o.getSort() ? 0 : -1);
    }
}
