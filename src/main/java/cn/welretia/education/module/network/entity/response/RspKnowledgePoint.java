/*
 * One knowledge point with a cname and a selected flag, for a selectable list.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getKnowledgePoint (GET api/service/v3/infKnowledgePointDetail/list/{jsonStr}). */
public class RspKnowledgePoint extends Response {

    private boolean selected;
    private String uid;
    private String cname;

    /**
     * Builds a point locally from a name and an initial selected state, leaving uid null.
     */
    public RspKnowledgePoint(String cname, boolean selected) {
        this.cname = cname;
        this.selected = selected;
    }

    /**
     * Needed because the two-argument constructor removes the implicit default one.
     */
    public RspKnowledgePoint() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUid() {
        return uid;
    }

    public String getCname() {
        return cname;
    }
}
