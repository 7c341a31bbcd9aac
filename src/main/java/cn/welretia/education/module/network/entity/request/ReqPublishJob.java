/*
 * Carries a title, content, classid, subjectUid, a uid, an int sendStatus and a list of
 * ResourceListBean attachments. Neither the outer class nor an attachment declares a no-argument
 * constructor, so both are created through their full constructors. After that, each exposes plain
 * getters and setters.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;

public class ReqPublishJob extends Request {
    private String uid;
    private String classid;
    private String content;
    private List<ResourceListBean> resourceUrlList;
    private String subjectUid;
    private String title;
    private int sendStatus;

    /**
     * All seven values are set here in this order. The five String parameters can be swapped
     * without a compile error, so callers must follow the parameter list.
     */
    public ReqPublishJob(String uid, String classid, String content, List<ResourceListBean> resourceUrlList, String subjectUid, String title, int sendStatus) {
        this.uid = uid;
        this.classid = classid;
        this.content = content;
        // The list reference is kept as given, not copied, so later changes to the caller's list
        // are visible through getResourceUrlList.
        this.resourceUrlList = resourceUrlList;
        this.subjectUid = subjectUid;
        this.title = title;
        this.sendStatus = sendStatus;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public List<ResourceListBean> getResourceUrlList() {
        return resourceUrlList;
    }

    public void setResourceUrlList(List<ResourceListBean> resourceUrlList) {
        this.resourceUrlList = resourceUrlList;
    }

    /**
     * Declared Serializable, and every field is a String, so an instance can go through standard
     * Java serialization with no extra handling.
     */
    public static class ResourceListBean implements Serializable {
        /**
         * name : string
         * filePathName : string
         * thumbnailName : string
         * thumbnailUrl : string
         */
        private String name;
        private String filePathName;
        private String thumbnailName;
        private String thumbnailUrl;
        private String fileDetailUid;

        /**
         * fileDetailUid comes first in the parameter list, although its field is declared last and
         * is missing from the comment above. The other four parameters follow the comment's order.
         * All five are Strings, so a shifted argument compiles and silently lands in the
         * neighbouring field.
         */
        public ResourceListBean(String fileDetailUid, String name, String filePathName, String thumbnailName, String thumbnailUrl) {
            this.name = name;
            this.filePathName = filePathName;
            this.thumbnailName = thumbnailName;
            this.thumbnailUrl = thumbnailUrl;
            this.fileDetailUid = fileDetailUid;
        }

        public String getFileDetailUid() {
            return fileDetailUid;
        }

        public void setFileDetailUid(String fileDetailUid) {
            this.fileDetailUid = fileDetailUid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFilePathName() {
            return filePathName;
        }

        public void setFilePathName(String filePathName) {
            this.filePathName = filePathName;
        }

        public String getThumbnailName() {
            return thumbnailName;
        }

        public void setThumbnailName(String thumbnailName) {
            this.thumbnailName = thumbnailName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
