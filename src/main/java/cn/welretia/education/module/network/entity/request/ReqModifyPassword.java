/*
 * Bundles the values for a password change: the old password, a new password given twice, and a
 * user uid.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqModifyPassword extends Request{
    private String oldPassword;
    private String initialPassword;
    private String initialPassword2;
    private String uid;

    /**
     * All parameters are Strings, so their order matters: old password, new password, repeated new
     * password, then uid. A swapped argument still compiles. Both new-password values are stored
     * as given, and nothing in this class compares them.
     */
    public ReqModifyPassword(String oldPassword, String initialPassword, String initialPassword2, String uid){
        this.oldPassword = oldPassword;
        this.initialPassword = initialPassword;
        this.initialPassword2 = initialPassword2;
        this.uid = uid;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getInitialPassword() {
        return initialPassword;
    }

    public void setInitialPassword(String initialPassword) {
        this.initialPassword = initialPassword;
    }

    public String getInitialPassword2() {
        return initialPassword2;
    }

    public void setInitialPassword2(String initialPassword2) {
        this.initialPassword2 = initialPassword2;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
