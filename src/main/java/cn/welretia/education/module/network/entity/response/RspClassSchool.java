package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getClassSchool (GET api/service/class/classchool/{uid}). */
public class RspClassSchool extends Response {
}
