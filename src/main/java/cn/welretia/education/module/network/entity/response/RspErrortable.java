/*
 * Holds an error total together with the name and uid of one subject, as a plain value holder with
 * getter and setter pairs and no checks.
 */
package cn.welretia.education.module.network.entity.response;

public class RspErrortable extends Response {

    /**
     * Int with no range check; a negative value is stored as given, and an unset one reads as 0.
     */
    private int errorTotal;
    private String subjectName;
    private String subjectUid;

    public int getErrorTotal() {
        return errorTotal;
    }

    public void setErrorTotal(int errorTotal) {
        this.errorTotal = errorTotal;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectUid() {
        return subjectUid;
    }

    public void setSubjectUid(String subjectUid) {
        this.subjectUid = subjectUid;
    }
}
