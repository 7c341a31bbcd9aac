package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getTeacherInfo (GET api/service/teacher/{uid}). */
public class RspTeacherInfo extends Response {

    private String schoolUid;

    public String getSchoolUid() {
        return schoolUid;
    }
}
