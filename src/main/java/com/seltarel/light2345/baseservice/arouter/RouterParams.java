/*
 * Holds the string keys shared by the routing code: query-parameter names read from deep links,
 * and Bundle extra names written for target pages. DeepLinkLauncher reads the tab, jump and
 * installed-package keys from link queries. It writes WEBVIEW_URL_KEY and LOGIN_KEY when
 * redirecting to the WebView page.
 */
package com.seltarel.light2345.baseservice.arouter;

public class RouterParams {
    //url参数
    public static final String URI_KEY = "uri";
    public static final String FID_KEY = "fid";

    public static final String TAB_KEY = "tab";
    public static final String PAGE_SOURCE_KEY = "xqlmPageSource";
    /**
     * When this key is present in a link query, its value is opened as an external deeplink and
     * the link counts as handled.
     */
    public static final String JUMP_EXTERNAL_KEY = "xqlmJumpExternal";

    /**
     * These four are read together: the package name and minimum version code decide whether the
     * installed-URL deeplink is launched, and the ParamN value is sent as the statistics sid.
     */
    public static final String INSTALLED_URL_KEY = "xqlmInstalledUrl";
    public static final String INSTALLED_PACK_KEY = "xqlmInstalledPack";
    public static final String INSTALLED_PACK_MIN_CODE_KEY = "xqlmInstalledPackMinCode";
    public static final String INSTALLED_PARAM_KEY = "xqlmInstalledParamN";

    public static final String UNIQUE_TAG_KEY = "uniqueTag";
    public static final String FEAT_BACK_KEY = "xqFeatBack";

    public static final String PAGE_FROM_KEY  = "pageFrom";
    public static final String GUIDE_KEY = "guide";

    //bundle参数
    public static final String WEBVIEW_URL_KEY = "webview_url";
    public static final String WEBVIEW_TITLE_KEY = "webview_title";
    /**
     * Set to 1 as a query parameter on the WebView target built for the exchange page.
     */
    public static final String LOGIN_KEY = "xqlmLogin";
    public static final String EXCHANGE_URL_KEY = "exchangeUrl";
    public static final String TAB_EXTRA_KEY = "tabExtra";
    public static final String HEADLINE_EXTRA_KEY = "headlineExtra";
    public static final String SHARE_FROM_KEY = "shareFrom";
    public static final String LOGIN_VIEW_TYPE_KEY = "loginViewType";
    public static final String SELECT_GENDER_KEY = "selectGender";
    public static final String V_TYPE_KEY = "vType";

    public static final int DEFAULT_TYPE = 1;
    public static final String QUESTION_KEY = "question";
    public static final String ANSWER_KEY = "answer";
    public static final String AGE_KEY = "age";
    public static final String GENDER_KEY = "gender";
    public static final String GLOBE_LOST_PATH="/globe/lost";

}
