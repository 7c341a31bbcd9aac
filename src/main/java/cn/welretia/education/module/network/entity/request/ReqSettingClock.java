/*
 * Request carrying a uid and a start time string as public fields, with no accessors.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqSettingClock extends Request {
    public String uid;
    public String startTime;

    public ReqSettingClock(String uid, String startTime) {
        this.uid = uid;
        this.startTime = startTime;
    }
}
