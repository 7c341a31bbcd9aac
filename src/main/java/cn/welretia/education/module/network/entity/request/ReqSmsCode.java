/*
 * Carries the phone number and the code type for an SMS verification code request.
 */
package cn.welretia.education.module.network.entity.request;

/** Body for EducationApiService.getSmsCode (POST api/news/v3/sms). */
public class ReqSmsCode extends Request {

    private String phone;
    private String type;

    public ReqSmsCode(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}
