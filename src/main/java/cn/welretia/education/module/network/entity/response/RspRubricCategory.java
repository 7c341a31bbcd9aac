/*
 * Holds one category record as mutable fields with pass-through getters and setters, plus a
 * selection flag that is read through isSelected and toggled through setSelected. No accessor
 * checks its value; until set, numbers read 0, the flag reads false and references read null.
 */
package cn.welretia.education.module.network.entity.response;

public class RspRubricCategory extends Response {

    private String createAuthorId;
    private long createTime;
    /**
     * desci is typed Object, so callers get no string type and must check or cast the stored value
     * before treating it as text.
     */
    private Object desci;
    private String recordIdentifier;
    private String signrightUid;
    private String uid;
    /**
     * falg is an int, and any value, negatives included, is kept as given.
     */
    private int falg;
    private String questionsName;
    private String recordUnitUid;
    private long updateTime;
    private String questionsCode;
    /**
     * The field is named isSelected, but its accessors are isSelected and setSelected, so the bean
     * property they describe is selected; tools that match by field name see a different name from
     * tools that match by accessor.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getQuestionsCode() {
        return questionsCode;
    }

    public void setQuestionsCode(String questionsCode) {
        this.questionsCode = questionsCode;
    }

    public String getQuestionsName() {
        return questionsName;
    }

    public void setQuestionsName(String questionsName) {
        this.questionsName = questionsName;
    }

    public Object getDesci() {
        return desci;
    }

    public void setDesci(Object desci) {
        this.desci = desci;
    }

    public int getFalg() {
        return falg;
    }

    public void setFalg(int falg) {
        this.falg = falg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRecordIdentifier() {
        return recordIdentifier;
    }

    public void setRecordIdentifier(String recordIdentifier) {
        this.recordIdentifier = recordIdentifier;
    }

    public String getSignrightUid() {
        return signrightUid;
    }

    public void setSignrightUid(String signrightUid) {
        this.signrightUid = signrightUid;
    }

    public String getCreateAuthorId() {
        return createAuthorId;
    }

    public void setCreateAuthorId(String createAuthorId) {
        this.createAuthorId = createAuthorId;
    }

    public String getRecordUnitUid() {
        return recordUnitUid;
    }

    public void setRecordUnitUid(String recordUnitUid) {
        this.recordUnitUid = recordUnitUid;
    }

}
