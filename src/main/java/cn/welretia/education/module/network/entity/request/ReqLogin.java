/*
 * Pairs a userAccount string with an initialPassword string; both are given to the constructor and
 * can be replaced later through the setters.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqLogin extends Request {

    private String userAccount;
    private String initialPassword;

    /**
     * As the only constructor, it removes the implicit no-argument one, so both values must be
     * supplied when the object is created.
     */
    public ReqLogin(String userAccount, String initialPassword) {
        this.userAccount = userAccount;
        this.initialPassword = initialPassword;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getInitialPassword() {
        return initialPassword;
    }

    public void setInitialPassword(String initialPassword) {
        this.initialPassword = initialPassword;
    }
}
