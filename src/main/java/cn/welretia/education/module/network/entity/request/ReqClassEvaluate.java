/*
 * Request for an evaluation of a class: evaluateTime, ccontent, class, course and lesson ids,
 * hlevelid and title as strings, plus a uid.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqClassEvaluate extends Request {

    /**
     * uid is not a constructor argument and has no getter; it stays null until setUid is called.
     */
    private String uid;
    /**
     * The evaluation time is kept as a string with no parsing or format check.
     */
    private String evaluateTime;
    private String ccontent;
    private String classid;
    private String courseid;
    private String lessonid;
    private String hlevelid;
    private String title;

    /**
     * Takes seven strings in a fixed order, so swapped arguments compile silently. No no-argument
     * constructor exists, so each instance needs all seven.
     */
    public ReqClassEvaluate(String evaluateTime, String ccontent, String classid, String courseid, String lessonid, String hlevelid, String title) {
        this.evaluateTime = evaluateTime;
        this.ccontent = ccontent;
        this.classid = classid;
        this.courseid = courseid;
        this.lessonid = lessonid;
        this.hlevelid = hlevelid;
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getCcontent() {
        return ccontent;
    }

    public void setCcontent(String ccontent) {
        this.ccontent = ccontent;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getLessonid() {
        return lessonid;
    }

    public void setLessonid(String lessonid) {
        this.lessonid = lessonid;
    }

    public String getHlevelid() {
        return hlevelid;
    }

    public void setHlevelid(String hlevelid) {
        this.hlevelid = hlevelid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
