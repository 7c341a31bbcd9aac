/*
 * Holds one evaluation template: a title, ccontent, cnum and ctype strings, and up to six answer
 * options stored as separate fields. Every field except ctype has both a getter and a setter, so a
 * screen can fill or edit a template locally. ctype can be set but is not readable through this
 * class.
 */
package cn.welretia.education.module.network.entity.response;

/** Reply of EducationApiService.getEvaluateContentByType (GET api/service/v3/appevaluatemodel/content). */
public class RspEvaluateContent extends Response {

    private String ccontent;
    private String cnum;
    private String ctype;
    private String title;
    /**
     * The six answers are fixed fields instead of a list, so a template with fewer options leaves
     * the remaining fields null unless set, and there is no place for a seventh option.
     */
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private String answer5;
    private String answer6;

    public String getCcontent() {
        return ccontent;
    }

    public void setCcontent(String ccontent) {
        this.ccontent = ccontent;
    }

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public void setAnswer4(String answer4) {
        this.answer4 = answer4;
    }

    public String getAnswer5() {
        return answer5;
    }

    public void setAnswer5(String answer5) {
        this.answer5 = answer5;
    }

    public String getAnswer6() {
        return answer6;
    }

    public void setAnswer6(String answer6) {
        this.answer6 = answer6;
    }
}
