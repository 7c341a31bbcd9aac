package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;

/** One answer row of a question as shown on the test and error-book screens. */
public class TestAnswer implements Serializable {

    private int type;
    private String answer;
    private String questionsCode;
    private boolean selected;
    private String option;
    private int itemType;

    public TestAnswer() {
    }

    public TestAnswer(String option, String questionsCode, String answer, int type, boolean selected) {
        this.option = option;
        this.questionsCode = questionsCode;
        this.answer = answer;
        this.type = type;
        this.selected = selected;
    }

    public TestAnswer(String answer, int type, int itemType) {
        this.answer = answer;
        this.type = type;
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestionsCode() {
        return questionsCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getOption() {
        return option;
    }
}
