/*
 * Lists ARouter route paths and full app-scheme URIs. DeepLinkLauncher compares incoming links
 * against several of these with substring matching, so a path that appears anywhere inside a link
 * triggers its branch. Composite constants are built from APP_SCHEME_HOST, which the launcher also
 * prepends to bare paths before parsing them.
 */
package com.seltarel.light2345.baseservice.arouter;

public class RouterPaths {

    //主服务入口
    public static final String MAIN_SERVICE = "/main/service";
    //主页面
    public static final String MAIN_HOMEPAGE = "/main/homepage";
    //首页Activity
    public static final String MAIN_ACTIVITY = "/main/activity";
    //游戏中心
    static final String GAME_CENTER_URI = "magic2345://planet.light/game/center";
    //WebView页面
    public static final String WEBVIEW_ACTIVITY = "/webView/activity";

    /**
     * Scheme and host with no trailing slash, so appending a path that starts with / gives a full
     * URI, as BIND_PHONE_URI_SCHEME and WEBVIEW_URI do.
     */
    public static final String APP_SCHEME_HOST = "magic2345://planet.light";

    public static final String IM_SERVICE = "/im/service";
    public static final String IM_MATCH = "/im/match";
    public static final String IM_CHAT = "/im/chat";
    public static final String IM_CONTACT = "/im/contact";

    public static final String LOGIN_SERVICE = "/login/service";

    //分享服务
    public static final String SHARE_SERVICE = "/share/service";
    //分享页
    public static final String MAIN_SHARE = "/main/share";
    //分享订单页
    public static final String MAIN_SHARE_ORDER = "/main/shareOrder";

    //相册选择
    public static final String ALBUM_SELECT = "/main/albumSelect";
    //网络服务
    public static final String NET_SERVICE = "/net/service";

    public static final String  MATRIX_SERVICE = "/matrix/service";

    public static final String  ACTIVATION_SERVICE = "/activation/service";

    //启动页
    public static final String MAIN_LAUNCH = "/main/launch";
    //激励视频
    static final String REWARD_VIDEO_URI = "magic2345://planet.light/mobads/rewardvideo";
    //提现
    public static final String EXCHANGE_ACTIVITY = "/exchange/activity";
    //消息推送
    public static final String PUSH_SERVICE = "/push/service";
    //消息推送
    public static final String PUSH_INFO = "/push/info";
    //资产明细
    public static final String ASSET_DETAIL = "/user/assetDetail";
    //登录授权
    public static final String AUTHORIZE_ACTIVITY = "/authorize/activity";
    //设置
    public static final String SETTING_ACTIVITY ="/setting/activity";
    //通知栏消息
    public static final String  NOTIFICATION_SERVICE = "/notifacation/service";
    //邀请
    public static final String INVITE_ACTIVITY = "/invite/activity";
    //头条
    public static final String HEADLINE_ACTIVITY = "/headline/activity";

    /**
     * Different from BIND_PHONE_URI_SCHEME below, which is the deep-link URI the launcher matches
     * to start phone binding through ServiceLoginGate.
     */
    public static final String BIND_PHONE_URI = "/certification/verifyCode";
    public static final String BIND_PHONE_URI_SCHEME = APP_SCHEME_HOST +"/usercenter/bindPhone";
    public static final String BIND_ALIPAY ="/pay/bindAliPay";
    //关于
    static final String USER_ABOUT ="/user/about";

    /**
     * Full URI of the WebView page; the exchange branch appends the page URL and the login flag to
     * it as a query.
     */
    public static final String WEBVIEW_URI = APP_SCHEME_HOST + WEBVIEW_ACTIVITY;

    /**
     * Matched by substring; the link's newsData query value is passed on when the page is opened.
     */
    public static final String KANKAN_ZHUAN="/open/kankanzhuan";

    public static final String PLAY_VIDEO = "/player/playVideo";

    /**
     * Matched by substring; a showTitleBar value of exactly 1 shows the title bar.
     */
    public static final String GAME_XJY_HOME = "/game/xjyHome";

    public static final String HELP_CENTER = "/user/helpCenter";

    public static final String USER_ACCOUNT = "/user/account";

}
