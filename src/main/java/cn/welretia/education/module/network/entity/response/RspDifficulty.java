/*
 * Carries one difficulty choice: an id, a display name and a selected flag that callers flip
 * through setSelected. Unlike the neighbouring response types, it does not extend Response.
 */
package cn.welretia.education.module.network.entity.response;

/**
 * @function 难度选择实体
 */

public class RspDifficulty {

    private String questionDifficultUid;
    private String questionDifficultName;

    private boolean isSelected;

    /**
     * This is the only constructor and it needs all three values; because one is declared, Java
     * supplies no no-argument constructor for this class.
     */
    public RspDifficulty(String questionDifficultUid, String questionDifficultName, boolean isSelected) {
        this.questionDifficultUid = questionDifficultUid;
        this.questionDifficultName = questionDifficultName;
        this.isSelected = isSelected;
    }

    public String getQuestionDifficultUid() {
        return questionDifficultUid;
    }

    public void setQuestionDifficultUid(String questionDifficultUid) {
        this.questionDifficultUid = questionDifficultUid;
    }

    public String getQuestionDifficultName() {
        return questionDifficultName;
    }

    public void setQuestionDifficultName(String questionDifficultName) {
        this.questionDifficultName = questionDifficultName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
