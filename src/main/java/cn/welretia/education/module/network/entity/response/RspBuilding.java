/*
 * One building entry from the buildings request, with its identifiers, number and name, plus a
 * selected flag for picking it in a list.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getBuildings (GET api/service/schBuilding). */
public class RspBuilding extends Response {

    /**
     * Only selected has a setter; the other fields stay as received.
     */
    private boolean selected;
    private String uid;
    private String schoolUid;
    private int buildNumber;
    private String cname;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUid() {
        return uid;
    }

    public String getSchoolUid() {
        return schoolUid;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    public String getCname() {
        return cname;
    }
}
