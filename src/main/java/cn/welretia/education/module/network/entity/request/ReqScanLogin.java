/*
 * Request body for a login that may be confirmed by a scan; it carries userCode and password, a
 * randomUid, an int terminal and several boolean flags. There is no constructor, so the booleans
 * start false, terminal starts at 0 and the strings start null until their setters run.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqScanLogin extends Request {

    private boolean authFlag;
    private String password;
    private String randomUid;
    private boolean scanFlag; //false 登录验证、true扫描验证
    private String userCode;
    private int terminal;
    /**
     * The field is named isCheck, but its accessors are isCheck() and setCheck(), so
     * JavaBeans-style introspection sees a property called check rather than isCheck.
     */
    private boolean isCheck;
    private boolean delFlag;

    public boolean isAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(boolean authFlag) {
        this.authFlag = authFlag;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRandomUid() {
        return randomUid;
    }

    public void setRandomUid(String randomUid) {
        this.randomUid = randomUid;
    }

    public boolean isScanFlag() {
        return scanFlag;
    }

    public void setScanFlag(boolean scanFlag) {
        this.scanFlag = scanFlag;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getTerminal() {
        return terminal;
    }

    public void setTerminal(int terminal) {
        this.terminal = terminal;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }
}
