/*
 * Immutable body carrying a new email together with the current one, the password, a code and the
 * user uid.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.setEmail (PUT api/service/auth/setupEmail). */
public class ReqModifyEmail extends Request {

    private String password;
    private String email;
    private String originalEmail;
    private String code;
    private String uid;

    /**
     * All five parameters are String, so an argument given in the wrong slot compiles and is
     * stored as is.
     */
    public ReqModifyEmail(String password, String email, String originalEmail, String code, String uid) {
        this.password = password;
        this.email = email;
        this.originalEmail = originalEmail;
        this.code = code;
        this.uid = uid;
    }
}
