package cn.welretia.common.component.api;

/**
 * @description 用户帐号 Key  相关 API
 */
@Deprecated
public class AccountKeys {
    /** 获取用户帐号     welretia_get_account */
    public static final String GET_ACCOUNT = "welretia_get_account";
}
