/*
 * Request recording a duty shift: desci, an int shiftStatus, shiftUid, situation, situationDeal
 * text and two user uids, all set in one constructor.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqDuty extends Request {

    private String desci;
    /**
     * shiftStatus is a bare int with no range check; whatever is passed is stored.
     */
    private int shiftStatus;
    private String shiftUid;
    private String situation;
    private String situationDeal;
    private String uid1;
    private String userUid;

    /**
     * The order is a string, an int, then five strings, so swapping any of those five compiles
     * silently. Since this is the only constructor, each instance needs all seven values.
     */
    public ReqDuty(String desci, int shiftStatus, String shiftUid, String situation, String situationDeal, String uid1, String userUid) {
        this.desci = desci;
        this.shiftStatus = shiftStatus;
        this.shiftUid = shiftUid;
        this.situation = situation;
        this.situationDeal = situationDeal;
        this.uid1 = uid1;
        this.userUid = userUid;
    }

    /**
     * Setters replace fields without validation, so values can change after construction.
     */
    public String getDesci() {
        return desci;
    }

    public void setDesci(String desci) {
        this.desci = desci;
    }

    public int getShiftStatus() {
        return shiftStatus;
    }

    public void setShiftStatus(int shiftStatus) {
        this.shiftStatus = shiftStatus;
    }

    public String getShiftUid() {
        return shiftUid;
    }

    public void setShiftUid(String shiftUid) {
        this.shiftUid = shiftUid;
    }

    public String getSituation() {
        return situation;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getSituationDeal() {
        return situationDeal;
    }

    public void setSituationDeal(String situationDeal) {
        this.situationDeal = situationDeal;
    }

    public String getUid1() {
        return uid1;
    }

    public void setUid1(String uid1) {
        this.uid1 = uid1;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }
}
