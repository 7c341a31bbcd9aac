package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getQuestionBank (GET api/service/v3/infQuestionsAudit/findByparam/{jsonStr}). */
public class RspOnlineQuestionBank extends Response {
}
