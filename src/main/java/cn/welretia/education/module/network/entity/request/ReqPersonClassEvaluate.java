/*
 * Immutable body evaluating one student in one lesson: date, text, class, subject, lesson, class
 * level, an int named numbers, the student and a title.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.createPersonClassEvaluate (POST api/service/v3/appperevaluate). */
public class ReqPersonClassEvaluate extends Request {

    private String todate;
    private String evaluate;
    private String classid;
    private String subjectid;
    private String lessonid;
    private String classlevel;
    private int numbers;
    private String studentid;
    private String title;

    /**
     * Eight of the nine parameters are String, so arguments placed in the wrong slot compile; only
     * numbers, an int, is type-checked.
     */
    public ReqPersonClassEvaluate(String todate, String evaluate, String classid, String subjectid, String lessonid, String classlevel, int numbers, String studentid, String title) {
        this.todate = todate;
        this.evaluate = evaluate;
        this.classid = classid;
        this.subjectid = subjectid;
        this.lessonid = lessonid;
        this.classlevel = classlevel;
        this.numbers = numbers;
        this.studentid = studentid;
        this.title = title;
    }
}
