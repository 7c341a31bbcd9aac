/*
 * Holds one period as a uid and a display name, cname; both are Strings that stay null when
 * absent.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getPeriod (GET api/service/period). */
public class RspPeriod extends Response {

    private String uid;
    private String cname;

    public String getUid() {
        return uid;
    }

    public String getCname() {
        return cname;
    }
}
