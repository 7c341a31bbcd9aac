/*
 * Request that updates the evaluation identified by uid, with text content, a float evaluation
 * value and an int evaluation number; the constructor sets all four and setters can change them
 * later.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqUpdateEvaluate extends Request {
    private String content;
    /**
     * Stored as a float, so a value such as 4.5 keeps its fraction, while evalNumber holds whole
     * numbers only.
     */
    private float evalValue;
    private int evalNumber;
    private String uid;

    public ReqUpdateEvaluate(String content, float evalValue, int evalNumber, String uid) {
        this.content = content;
        this.evalValue = evalValue;
        this.evalNumber = evalNumber;
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getEvalValue() {
        return evalValue;
    }

    public void setEvalValue(float evalValue) {
        this.evalValue = evalValue;
    }

    public int getEvalNumber() {
        return evalNumber;
    }

    public void setEvalNumber(int evalNumber) {
        this.evalNumber = evalNumber;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
