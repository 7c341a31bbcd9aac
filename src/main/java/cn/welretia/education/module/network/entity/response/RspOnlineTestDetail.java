/*
 * Holds the header of one test paper: the subject, class, textbook version and category names,
 * plus the two long timestamps createTime and urgeTime.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getTeacherOnlineTest (GET api/service/v3/infUnittestPaper/findTestPaper). */
public class RspOnlineTestDetail extends Response {

    private long createTime;
    private String subjectName;
    private String className;
    private String verName;
    private String categoryName;
    /**
     * A long like createTime and 0 when absent, so callers should treat 0 as "no value" rather
     * than as a real time.
     */
    private long urgeTime;

    public long getCreateTime() {
        return createTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassName() {
        return className;
    }

    public String getVerName() {
        return verName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getUrgeTime() {
        return urgeTime;
    }
}
