/*
 * Holds one resource record as private mutable fields, each with a getter and setter that pass the
 * value straight through with no validation, defaulting or derived value. Nested beans add two
 * more levels: resourceList holds groups, and each group has a type string plus a list of items
 * carrying path, url, counts and size. Lists and strings pass by reference, so setters keep what
 * they are given and getters return that same object. Until set, numeric fields read 0, favorites
 * reads false and every reference reads null.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Response, so fields declared there sit alongside these; nothing in this class overrides
 * or reads them.
 */
public class RspResourceInfo extends Response {

    /**
     * res_from, sort and flag are plain ints with no range enforced, so any value, negatives
     * included, is stored as given.
     */
    private int res_from;
    private String categoryId;
    private String desci;
    private String typeId;
    private int sort;
    private String copyrightId;
    private String posname;
    private String subjectUid;
    private String name;
    private String post_imgId;
    private String textbookId;
    private String createAuthorId;
    private String versionUid;
    /**
     * A primitive boolean cannot tell an absent value from false; favoritesid is held separately,
     * and nothing keeps the two consistent.
     */
    private boolean favorites;
    private String favoritesid;
    private int discussnumber;
    /**
     * updateTime and createTime are raw longs; no unit, time zone or ordering between them is
     * applied here.
     */
    private long updateTime;
    private String periodUid;
    private String nickname;
    private String uid;
    private String posimgpath;
    private String updater;
    private String bookcatalogUid;
    /**
     * appraisenumber is a double while discussnumber is an int, so only appraisenumber keeps
     * fractions: 4.5 set on it reads back as 4.5.
     */
    private double appraisenumber;
    private int flag;
    private String owner;
    private String awspuburl;
    private long createTime;
    private String memo;
    private String posimgurl;
    private String recordIdentifier;
    private String awsurl;
    /**
     * Starts null, not empty, and nothing here creates a list, so code iterating getResourceList()
     * must check for null first.
     */
    private List<ResourceListBean> resourceList;

    /**
     * languageId is declared below its accessors, apart from the fields grouped at the top; its
     * position has no effect on behavior.
     */
    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    private String languageId;// 语言属性

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    /**
     * secondUid is also declared below its accessors and is stored exactly as given, like the
     * other identifiers.
     */
    public String getSecondUid() {
        return secondUid;
    }

    public void setSecondUid(String secondUid) {
        this.secondUid = secondUid;
    }

    private String secondUid;


    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }


    public String getBookcatalogUid() {
        return bookcatalogUid;
    }

    public void setBookcatalogUid(String bookcatalogUid) {
        this.bookcatalogUid = bookcatalogUid;
    }



    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public String getPost_imgId() {
        return post_imgId;
    }

    public void setPost_imgId(String post_imgId) {
        this.post_imgId = post_imgId;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getVersionUid() {
        return versionUid;
    }

    public void setVersionUid(String versionUid) {
        this.versionUid = versionUid;
    }

    public String getPeriodUid() {
        return periodUid;
    }

    public void setPeriodUid(String periodUid) {
        this.periodUid = periodUid;
    }



    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public int getDiscussnumber() {
        return discussnumber;
    }

    public void setDiscussnumber(int discussnumber) {
        this.discussnumber = discussnumber;
    }


    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }


    public String getAwspuburl() {
        return awspuburl;
    }

    public void setAwspuburl(String awspuburl) {
        this.awspuburl = awspuburl;
    }


    public String getUpdater() {
        return updater;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public double getAppraisenumber() {
        return appraisenumber;
    }

    public void setAppraisenumber(double appraisenumber) {
        this.appraisenumber = appraisenumber;
    }

    public String getFavoritesid() {
        return favoritesid;
    }

    public void setFavoritesid(String favoritesid) {
        this.favoritesid = favoritesid;
    }

    public String getPosimgpath() {
        return posimgpath;
    }

    public void setPosimgpath(String posimgpath) {
        this.posimgpath = posimgpath;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAwsurl() {
        return awsurl;
    }

    public void setAwsurl(String awsurl) {
        this.awsurl = awsurl;
    }



    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }


    public int getRes_from() {
        return res_from;
    }

    public void setRes_from(int res_from) {
        this.res_from = res_from;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPosname() {
        return posname;
    }

    public void setPosname(String posname) {
        this.posname = posname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getPosimgurl() {
        return posimgurl;
    }

    public void setPosimgurl(String posimgurl) {
        this.posimgurl = posimgurl;
    }


    /**
     * Returns the stored list itself, not a copy, so adding or removing groups through it changes
     * this record.
     */
    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    /**
     * Keeps the caller's list reference unchanged: passing null clears the groups, and later edits
     * the caller makes to that list show up here.
     */
    public void setResourceList(List<ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * Static, so a group can exist without an outer instance. Being Serializable lets groups and
     * their items go through Java serialization, but that also needs the stored list
     * implementation to be serializable.
     */
    public static class ResourceListBean implements Serializable {

        /**
         * type is free text; nothing restricts it to known values or stops two groups from sharing
         * a type.
         */
        private String type;
        /**
         * Items of this group; it stays null until set and is handed out by reference, like
         * resourceList.
         */
        private List<ListBean> list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Leaf item of a group. It declares no serialVersionUID, so Java serialization derives one
         * from the class structure, and adding, removing or retyping a field here stops data
         * written before the change from being read back.
         */
        public static class ListBean implements Serializable {

            private String status;// 资源状态
            /**
             * path, url and unionUid are stored as given with no format check, and nothing keeps
             * path and url in step.
             */
            private String path;

            private String unionUid;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getUnionUid() {
                return unionUid;
            }

            public void setUnionUid(String unionUid) {
                this.unionUid = unionUid;
            }


            /**
             * These fields follow the accessors above them but belong to the same item; their
             * position in the class has no effect.
             */
            private long updateTime;
            private int sort;
            private String name;
            /**
             * browsenumber and downloadnumber are ints, so they cap at 2147483647, and their
             * setters accept any int, negatives included.
             */
            private int browsenumber;
            private String url;
            private int downloadnumber;
            /**
             * size is a double with no unit attached here; 1.5 set is 1.5 read, with no rounding.
             */
            private double size;

            public double getSize() {
                return size;
            }

            public void setSize(double size) {
                this.size = size;
            }

            public int getBrowsenumber() {
                return browsenumber;
            }

            public void setBrowsenumber(int browsenumber) {
                this.browsenumber = browsenumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getDownloadnumber() {
                return downloadnumber;
            }

            public void setDownloadnumber(int downloadnumber) {
                this.downloadnumber = downloadnumber;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
