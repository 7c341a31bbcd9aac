/*
 * Carries a single showArea string, which stays null until setShowArea is called.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqHomeBanner extends Request {
    private String showArea;

    public String getShowArea() {
        return showArea;
    }

    public void setShowArea(String showArea) {
        this.showArea = showArea;
    }
}
