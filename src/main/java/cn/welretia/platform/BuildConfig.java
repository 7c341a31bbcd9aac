package cn.welretia.platform;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.administrator.welretia";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "education";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "2.0.11";
  public static final String BASE_URL = "https://api.douban.com/";
}
