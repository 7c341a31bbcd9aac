/*
 * Holds one answer option as a Serializable bean: its label, extra text, and whether it is the
 * correct answer.
 */
package cn.welretia.education.module.network.entity.response;

import java.io.Serializable;

/**
 * 电子化的选项对象
 */
public class TestOptions implements Serializable {
    private String option;
    private String information;
    /**
     * No constructor sets this, so every new option starts as incorrect until setCorrect(true) is
     * called.
     */
    private boolean isCorrect;


    public TestOptions() {
    }

    /**
     * Leaves information null; fill it with the two-argument constructor or setInformation.
     */
    public TestOptions(String option) {
        this.option = option;
    }

    public TestOptions(String option, String information) {
        this.option = option;
        this.information = information;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }
}
