package com.seltarel.light2345.shell;

public final class BuildConfig {
    public static final boolean EXPOSE_DEBUG_API = 
        false;

    public static final boolean DEBUG = 
        false;

    public static final boolean ENABLE_TEST_ENV = 
        false;

    public static final boolean DEFAULT_AGREED = 
        false;

    public static final boolean ENABLE_DARK_MODE = 
        false;

    public static final boolean PUSH_ENABLED = 
        true;

    public static final boolean FINGERPRINT_LOGIN_ENABLED = 
        false;

    public static final boolean SHOW_GAME_LOGIN_GUIDE = 
        false;

    public static final boolean FLOAT_WINDOW_EXTENSION_ENABLED = 
        false;

    public static final boolean CLEAR_BADGE_ON_TAB_CLICK =
            true;


    public static final boolean FORCE_HTTPS_LOGIN = 
        false;

    public static final String EXTRA_PARAMS =
        "";

    public static final String REGISTER_CHANNEL =
        "";

    public static final String DEVICE_ID =
        "";

    public static final boolean FORCE_PRIVACY_DIALOG =
           true;

    public static final String APP_NAME =
        "light2345";

    public static final String BUILD_TIME =
        "20210918_2157";

    public static final String APPLICATION_ID =
        "com.lelemanor.light";

    public static final String BUILD_TYPE =
        "release";

    public static final String UMENG_CHANNEL_KEY =
        "UMENG_CHANNEL_VALUE";

    public static final String VERSION_NAME =
        "1.0.0";

    public static final int VERSION_CODE =
        10000;
}
