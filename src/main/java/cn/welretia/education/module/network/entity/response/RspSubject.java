package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getTeacherSubject (GET api/service/v3/periodsubject/findsubjectbyuser). */
public class RspSubject extends Response {

    private String subjectUid;
    private String subjectName;

    public String getSubjectUid() {
        return subjectUid;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
