package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getPersonalFile (GET api/space/personalfile). */
public class RspPersonalFile extends Response {
}
