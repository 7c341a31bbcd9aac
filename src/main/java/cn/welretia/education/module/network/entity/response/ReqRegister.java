/*
 * Immutable registration body; it sits in the response package but extends the request-side
 * Request, imported from the request package.
 */
package cn.welretia.education.module.network.entity.response;

import cn.welretia.education.module.network.entity.request.Request;

/** Body for EducationApiService.register (POST api/service/auth/register). */
public class ReqRegister extends Request {

    private String userName;
    private String identity;
    private String password;
    private String passwordAgain;
    private String telephone;
    private String code;

    /**
     * password and passwordAgain are stored as passed, and nothing here checks that they match;
     * all six parameters are Strings.
     */
    public ReqRegister(String userName, String identity, String password, String passwordAgain, String telephone, String code) {
        this.userName = userName;
        this.identity = identity;
        this.password = password;
        this.passwordAgain = passwordAgain;
        this.telephone = telephone;
        this.code = code;
    }
}
