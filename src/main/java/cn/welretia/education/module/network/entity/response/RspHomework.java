/*
 * Holds the newest homework a teacher sent: its type, class, subject, send time, title, content,
 * version and category names, and counts of students. Only getters exist, so every value stays as
 * received.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getNewestHomework (GET api/service/v3/appHomework/teacher). */
public class RspHomework extends Response {

    /**
     * type is an int with no meaning attached in this class.
     */
    private int type;
    private String uid;
    private String classUid;
    private long sendTime;
    private String subjectName;
    private String title;
    private String content;
    private String verName;
    private String categoryName;
    /**
     * Both counts are plain ints; any ratio or remaining count is left to the caller.
     */
    private int studentSumCount;
    private int studentSignCount;
    private String className;

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getClassUid() {
        return classUid;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getVerName() {
        return verName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getStudentSumCount() {
        return studentSumCount;
    }

    public int getStudentSignCount() {
        return studentSignCount;
    }

    public String getClassName() {
        return className;
    }
}
