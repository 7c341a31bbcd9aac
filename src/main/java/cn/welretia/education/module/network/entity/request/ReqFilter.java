/*
 * Carries a level number and a periodUid string, either set together by the two-argument
 * constructor or filled later through the setters.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqFilter extends Request {
    private int level;
    private String periodUid;

    /**
     * Leaves level at 0 and periodUid null until the setters run.
     */
    public ReqFilter(){}

    public ReqFilter(int level,String periodUid){
        this.level = level;
        this.periodUid = periodUid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPeriodUid() {
        return periodUid;
    }

    public void setPeriodUid(String periodUid) {
        this.periodUid = periodUid;
    }
}
