package cn.welretia.common.component.api;

/** 豆瓣 API 接口地址  {@linkplain #BASE_URL 豆瓣 API }*/
public class ApiConfig {
    /**
     * Retrofit resolves relative paths against this, so the trailing slash must stay.
     */
    public static final String BASE_URL = "https://api.douban.com/";
}
