/*
 * Carries public String fields for a live-list query, built in one of two ways.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqLiveList extends Request {
    public String name;
    public String beginTime;
    public String periodUid;
    /**
     * Sets beginTime and periodUid; name stays null.
     */
    public ReqLiveList(String beginTime, String periodUid){
        this.beginTime = beginTime;
        this.periodUid = periodUid;
    }
    /**
     * Sets only name; beginTime and periodUid stay null.
     */
    public ReqLiveList(String name){
        this.name = name;
    }
}
