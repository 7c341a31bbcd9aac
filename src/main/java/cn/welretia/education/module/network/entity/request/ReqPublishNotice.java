/*
 * Mutable body for publishing a notice: recipients, title and content, a receive type, a message
 * code, three reminder times and attachments. Recipients come in two forms, a flat id list and a
 * map from a key to lists of ids. The class sets the two independently and never checks that they
 * agree. Attachments nest two levels deep: each NewsNoticeinfoAppendfixBean wraps one
 * ResDetailBean that names a stored file and its thumbnail.
 */
package cn.welretia.education.module.network.entity.request;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Body for EducationApiService.publishNotice (POST api/news/noticemanage). */
public class ReqPublishNotice extends Request {

    private List<String> toUseridList;
    private String transferUid;
    private String title;
    private String content;
    private String recevice_type;
    private String msgcode;
    /**
     * The three times are Strings, so their format is whatever the caller supplies; any that are
     * not set stay null.
     */
    private String systemWarnTime;
    private String sendsmsWarnTime;
    private String recvsmsWarnTime;
    private Map<String,List<String>> userMap;
    private List<NewsNoticeinfoAppendfixBean> newsNoticeinfoAppendfixs;

    /**
     * Stores the caller's list reference, so later changes to that list show up in this body.
     */
    public void setToUseridList(List<String> toUseridList) {
        this.toUseridList = toUseridList;
    }

    public void setTransferUid(String transferUid) {
        this.transferUid = transferUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRecevice_type(String recevice_type) {
        this.recevice_type = recevice_type;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public void setSystemWarnTime(String systemWarnTime) {
        this.systemWarnTime = systemWarnTime;
    }

    public void setSendsmsWarnTime(String sendsmsWarnTime) {
        this.sendsmsWarnTime = sendsmsWarnTime;
    }

    public void setRecvsmsWarnTime(String recvsmsWarnTime) {
        this.recvsmsWarnTime = recvsmsWarnTime;
    }

    public void setUserMap(Map<String,List<String>> userMap) {
        this.userMap = userMap;
    }

    public void setNewsNoticeinfoAppendfixs(List<NewsNoticeinfoAppendfixBean> newsNoticeinfoAppendfixs) {
        this.newsNoticeinfoAppendfixs = newsNoticeinfoAppendfixs;
    }

    /**
     * One attachment that holds only a ResDetailBean, so an attachment built without
     * setResDetailDTO carries nothing.
     */
    public static class NewsNoticeinfoAppendfixBean implements Serializable {

        private ResDetailBean resDetailDTO;

        public void setResDetailDTO(ResDetailBean resDetailDTO) {
            this.resDetailDTO = resDetailDTO;
        }

        /**
         * File and thumbnail names with the file path and thumbnail URL, plus a uid; each field is
         * null until its setter runs.
         */
        public static class ResDetailBean implements Serializable {

            private String filePathName;
            private String fileName;
            private String thumbnailName;
            private String thumbnailUrl;
            private String uid;

            public void setFilePathName(String filePathName) {
                this.filePathName = filePathName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public void setThumbnailName(String thumbnailName) {
                this.thumbnailName = thumbnailName;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
