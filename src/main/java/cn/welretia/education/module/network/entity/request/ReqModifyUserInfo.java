/*
 * Mutable body for a user's personal profile, filled field by field through setters. Every value,
 * birthday included, is a plain String, so no format is checked here.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.modifyPersonalFile (PUT api/space/personalfile/{uid}). */
public class ReqModifyUserInfo extends Request {

    private String birthday;
    private String constellation;
    private String fulladdress;
    private String psign;
    private String spacePhotoUrl;
    private String bloodtype;
    /**
     * Any of the seven fields whose setter is not called stays null; nothing here fills in
     * defaults.
     */
    private String userID;

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setFulladdress(String fulladdress) {
        this.fulladdress = fulladdress;
    }

    public void setPsign(String psign) {
        this.psign = psign;
    }

    public void setSpacePhotoUrl(String spacePhotoUrl) {
        this.spacePhotoUrl = spacePhotoUrl;
    }

    public void setBloodtype(String bloodtype) {
        this.bloodtype = bloodtype;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
