/*
 * Pairs an int errorSubjectRes with the string errorSubjectName, both set by the constructor. The
 * fields are public, so accessors and direct field access read and write the same values.
 */
package cn.welretia.education.module.network.entity.response;

public class ErrorTopicBook {
    public int errorSubjectRes;
    public String errorSubjectName;

    public ErrorTopicBook(int errorSubjectRes, String errorSubjectName) {
        this.errorSubjectRes = errorSubjectRes;
        this.errorSubjectName = errorSubjectName;
    }

    public int getErrorSubjectRes() {
        return errorSubjectRes;
    }

    public void setErrorSubjectRes(int errorSubjectRes) {
        this.errorSubjectRes = errorSubjectRes;
    }

    public String getErrorSubjectName() {
        return errorSubjectName;
    }

    public void setErrorSubjectName(String errorSubjectName) {
        this.errorSubjectName = errorSubjectName;
    }
}
