/*
 * Mutable body holding a new account name and the uid it belongs to; a setter that is not called
 * leaves its field null.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.modifyUserAccount (PUT api/service/auth/userAccount). */
public class ReqModifyUserAccount extends Request {

    private String userAccount;
    private String uid;

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
