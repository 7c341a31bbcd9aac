/*
 * Holds a class's course evaluation: a nested RspEvaluateContent model, plus its own title,
 * ccontent, cnum and result strings.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getClassCourseEvaluate (GET api/service/v3/appclsevaluate/course). */
public class RspClassCourseEvaluate extends Response {

    private RspEvaluateContent appEvaluatemodel;
    private String cnum;
    private String ccontent;
    private String title;
    private String result;

    public RspEvaluateContent getAppEvaluatemodel() {
        return appEvaluatemodel;
    }

    public String getCnum() {
        return cnum;
    }

    public String getCcontent() {
        return ccontent;
    }

    /**
     * title and ccontent have setters, so a screen can overwrite them locally, while cnum and
     * result stay as received.
     */
    public void setCcontent(String ccontent) {
        this.ccontent = ccontent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResult() {
        return result;
    }
}
