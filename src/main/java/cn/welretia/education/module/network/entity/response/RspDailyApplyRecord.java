/*
 * Holds one page of daily-management applications, with a total count and a last-page flag. Each
 * ListBean is one application with its reason, effective begin and end times, applicant name and
 * photo, an overall auditStatus and a list of per-auditor records. Each ItemauditDTOListBean
 * records one audit step: the auditor, their status, reason and time.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;
import java.util.List;

/** Reply of EducationApiService.getDailyApplyRecord (GET api/service/v3/infUserDailyManagement/page/search/{jsonStr}). */
public class RspDailyApplyRecord extends Response {

    private boolean isLastPage;
    private List<ListBean> list;
    /**
     * total is a separate field from list and is not computed from its size.
     */
    private int total;

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class ListBean implements Serializable {

        private String uid;
        private String applyReason;
        /**
         * The begin, end and apply times are longs stored as received; nothing here checks that
         * the end time follows the begin time.
         */
        private long effectBegintime;
        private long effectEndtime;
        private long applyTime;
        private String userName;
        private String applyUserPhotoUrl;
        private List<ItemauditDTOListBean> itemauditDTOList;
        /**
         * The overall auditStatus sits beside the per-step statuses in itemauditDTOList, and this
         * class does not derive one from the other.
         */
        private int auditStatus;
        private String cname;

        public String getUid() {
            return uid;
        }

        public String getApplyReason() {
            return applyReason;
        }

        public long getEffectBegintime() {
            return effectBegintime;
        }

        public long getEffectEndtime() {
            return effectEndtime;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getApplyUserPhotoUrl() {
            return applyUserPhotoUrl;
        }

        public List<ItemauditDTOListBean> getItemauditDTOList() {
            return itemauditDTOList;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getCname() {
            return cname;
        }

        /**
         * Implements Serializable because it is an element of a list held by the serializable
         * ListBean; a non-serializable element would make Java serialization of the row fail.
         */
        public static class ItemauditDTOListBean implements Serializable {

            private String auditUid;
            private int auditStatus;
            private String photoUrl;
            private String auditName;
            private String auditReason;
            private long auditTime;

            public String getAuditUid() {
                return auditUid;
            }

            public int getAuditStatus() {
                return auditStatus;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getAuditName() {
                return auditName;
            }

            public String getAuditReason() {
                return auditReason;
            }

            public long getAuditTime() {
                return auditTime;
            }
        }
    }
}
