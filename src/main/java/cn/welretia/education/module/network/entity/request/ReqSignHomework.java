/*
 * Homework sign-in request with a homework id, a student id and an integer sign state; because
 * there is no constructor, the ids start null and issign starts at zero until they are set.
 */
package cn.welretia.education.module.network.entity.request;

/**
 * @描述：作业签到
 */

public class ReqSignHomework extends Request {
    private String hworkid;
    private String studentid;
    private int issign;

    public String getHworkid() {
        return hworkid;
    }

    public void setHworkid(String hworkid) {
        this.hworkid = hworkid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public int getIssign() {
        return issign;
    }

    public void setIssign(int issign) {
        this.issign = issign;
    }
}
