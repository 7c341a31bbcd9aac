/*
 * Body naming one item by uid and a class by uid, both set through setters and null until set.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.urgeHomework (POST api/service/v3/appHomework/urge). */
public class ReqQuestion extends Request {

    private String uid;
    private String classUid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setClassUid(String classUid) {
        this.classUid = classUid;
    }
}
