/*
 * Body holding a class uid and message text, set by setters and null until set.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.sendMessageToHeadMaster (POST api/service/v3/infExamManager/teacher/sendMessage). */
public class ReqTeacherMsg extends Request {

    private String classUid;
    private String msgContent;

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
