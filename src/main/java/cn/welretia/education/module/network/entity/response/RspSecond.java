package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getSecond (GET api/service/v3/bookSecond/findSecond). */
public class RspSecond extends Response {
}
