/*
 * Mutable request for a daily application. It holds content, reason, cname, code, an int
 * dailyType, begin and end times kept as plain strings, and a list of auditor entries. Every field
 * starts null, or 0 for dailyType, until its setter runs.
 */
package cn.welretia.education.module.network.entity.request;

import java.util.List;

public class ReqAddDailyApply extends Request {
    private String applyContent;
    private String applyReason;
    private String cname;
    private String code;
    private int dailyType;
    /**
     * Times are stored as given; no format or begin-before-end check happens here.
     */
    private String effectBegintime;
    private String effectEndtime;

    private List<ItemauditDTOListBean> itemauditDTOList;

    public String getApplyContent() {
        return applyContent;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDailyType() {
        return dailyType;
    }

    public void setDailyType(int dailyType) {
        this.dailyType = dailyType;
    }

    public String getEffectBegintime() {
        return effectBegintime;
    }

    public void setEffectBegintime(String effectBegintime) {
        this.effectBegintime = effectBegintime;
    }

    public String getEffectEndtime() {
        return effectEndtime;
    }

    public void setEffectEndtime(String effectEndtime) {
        this.effectEndtime = effectEndtime;
    }

    public List<ItemauditDTOListBean> getItemauditDTOList() {
        return itemauditDTOList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request.
     */
    public void setItemauditDTOList(List<ItemauditDTOListBean> itemauditDTOList) {
        this.itemauditDTOList = itemauditDTOList;
    }

    /**
     * One auditor entry; each holds just an audit uid string.
     */
    public static class ItemauditDTOListBean {
        private String auditUid;

        public String getAuditUid() {
            return auditUid;
        }

        public void setAuditUid(String auditUid) {
            this.auditUid = auditUid;
        }
    }
}
