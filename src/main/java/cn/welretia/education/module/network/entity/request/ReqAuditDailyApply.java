package cn.welretia.education.module.network.entity.request;

/**
 * Body (toRequestBody) for EducationApiService.auditDailyApply (PUT api/service/v3/infUserDailyManagement):
 * the application uid, the auditing user, auditStatus 1 pass / 2 reject, and the audit opinion.
 */
public class ReqAuditDailyApply extends Request {

    public static final int STATUS_PASS = 1;
    public static final int STATUS_REJECT = 2;

    private String uid;
    private String auditUid;
    private int auditStatus;
    private String auditReason;

    public ReqAuditDailyApply(String uid, String auditUid, int auditStatus, String auditReason) {
        this.uid = uid;
        this.auditUid = auditUid;
        this.auditStatus = auditStatus;
        this.auditReason = auditReason;
    }

    public String getUid() {
        return uid;
    }

    public String getAuditUid() {
        return auditUid;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getAuditReason() {
        return auditReason;
    }
}
