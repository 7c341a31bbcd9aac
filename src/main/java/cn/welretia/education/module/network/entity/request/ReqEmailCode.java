/*
 * Request naming a destination mail address and a type string, both set by the constructor and
 * changeable through setters; neither is checked for format or null.
 */
package cn.welretia.education.module.network.entity.request;

public class ReqEmailCode extends Request {
    private String toMailAddress;
    private String type;

    public ReqEmailCode(String toMailAddress, String type) {
        this.toMailAddress = toMailAddress;
        this.type = type;
    }

    public String getToMailAddress() {
        return toMailAddress;
    }

    public void setToMailAddress(String toMailAddress) {
        this.toMailAddress = toMailAddress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
