/*
 * Immutable body pairing a telephone number with a code and the user uid, all set by the
 * constructor.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.validationPhone (PUT api/service/auth/validationOldPhone). */
public class ReqModifyPhone extends Request {

    private String telephone;
    private String code;
    private String uid;

    public ReqModifyPhone(String telephone, String code, String uid) {
        this.telephone = telephone;
        this.code = code;
        this.uid = uid;
    }
}
