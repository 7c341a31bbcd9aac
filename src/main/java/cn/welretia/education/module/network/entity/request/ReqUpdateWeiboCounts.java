/*
 * Request carrying a user uid, an int oraType with its oraUid, and three int counters for the
 * school, class and friend circles. Because there is no constructor, oraType and the counters
 * start at 0, matching the sample values above, and the uids start null.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqUpdateWeiboCounts extends Request{
    /**
     * userUid : string
     * oraType : 0
     * oraUid : string
     * schoolCircle : 0
     * classCircle : 0
     * friendCircle : 0
     */

    private String userUid;
    private int oraType;
    private String oraUid;
    /**
     * The three circle fields are ints and can never be null, so an unset counter still holds 0.
     */
    private int schoolCircle;
    private int classCircle;
    private int friendCircle;

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public int getOraType() {
        return oraType;
    }

    public void setOraType(int oraType) {
        this.oraType = oraType;
    }

    public String getOraUid() {
        return oraUid;
    }

    public void setOraUid(String oraUid) {
        this.oraUid = oraUid;
    }

    public int getSchoolCircle() {
        return schoolCircle;
    }

    public void setSchoolCircle(int schoolCircle) {
        this.schoolCircle = schoolCircle;
    }

    public int getClassCircle() {
        return classCircle;
    }

    public void setClassCircle(int classCircle) {
        this.classCircle = classCircle;
    }

    public int getFriendCircle() {
        return friendCircle;
    }

    public void setFriendCircle(int friendCircle) {
        this.friendCircle = friendCircle;
    }
}
