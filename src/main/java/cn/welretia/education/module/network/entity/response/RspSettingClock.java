/*
 * Carries a numeric code, message and untyped result as public fields.
 */
package cn.welretia.education.module.network.entity.response;

public class RspSettingClock extends Response {

    public int code;
    public String msg;
    public Object result;
}
