/*
 * Holds the uid of the current school term returned by the server.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getSchoolTerm (GET api/service/v3/schTerm/current). */
public class RspSchoolTerm extends Response {

    private String uid;

    public String getUid() {
        return uid;
    }
}
