package cn.welretia.chat;

/**
 * Settings of the chat module.
 */
public final class AppConfig {

    /** Debug build: the chat's HTTP calls are logged. Follows the app's build type. */
    public static final boolean DEBUG = cn.welretia.platform.BuildConfig.DEBUG;

    private AppConfig() {
    }
}
