/*
 * Request body for a paged resource query: a page number and page size, plus a nested WhereBean
 * that holds the filter values. Both levels are plain holders with no checks, so whatever the
 * caller passes, null filter fields included, is exactly what the serializers in Request receive.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;

public class ReqResourceList extends Request {

    private int pageNum;
    private int pageSize;
    /**
     * The constructor accepts null here, and nothing replaces a null filter with an empty
     * WhereBean.
     */
    private WhereBean where;

    /**
     * Sets all three values at once; there is no no-argument constructor, so every caller must
     * supply the paging values and a filter, or null, up front.
     */
    public ReqResourceList(int pageNum, int pageSize, WhereBean where) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.where = where;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public WhereBean getWhere() {
        return where;
    }

    public void setWhere(WhereBean where) {
        this.where = where;
    }

    /**
     * Implements Serializable because the Serializable outer request holds this object in a field;
     * Java serialization of a request with a non-null where would otherwise fail with
     * NotSerializableException.
     */
    public static class WhereBean implements Serializable {
        private String sort;
        private String categoryId;
        private String periodUid;
        private String subjectUid;
        private String versionUid;
        private String secondUid;
        /**
         * This is a primitive int, so unlike the string filters it can never be null, and it holds
         * whatever the caller passes, zero included.
         */
        private int ownerType;

        /**
         * Takes every filter in one call, and each string may be null and is stored unchanged.
         */
        public WhereBean(String sort, String categoryId, String periodUid, String subjectUid, String versionUid, String secondUid, int ownerType) {
            this.sort = sort;
            this.categoryId = categoryId;
            this.periodUid = periodUid;
            this.subjectUid = subjectUid;
            this.versionUid = versionUid;
            this.secondUid = secondUid;
            this.ownerType = ownerType;
        }

        public int getOwnerType() {
            return ownerType;
        }

        public void setOwnerType(int ownerType) {
            this.ownerType = ownerType;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getPeriodUid() {
            return periodUid;
        }

        public void setPeriodUid(String periodUid) {
            this.periodUid = periodUid;
        }

        public String getSubjectUid() {
            return subjectUid;
        }

        public void setSubjectUid(String subjectUid) {
            this.subjectUid = subjectUid;
        }

        public String getVersionUid() {
            return versionUid;
        }

        public void setVersionUid(String versionUid) {
            this.versionUid = versionUid;
        }

        public String getSecondUid() {
            return secondUid;
        }

        public void setSecondUid(String secondUid) {
            this.secondUid = secondUid;
        }
    }
}
