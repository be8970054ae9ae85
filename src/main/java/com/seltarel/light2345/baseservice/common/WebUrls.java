/*
 * Builds the app's web page addresses once, during class initialization, by reading three string
 * resources and joining them with fixed paths. Agreement pages use prefix + CDN host + path, and
 * all other pages use prefix + main host + path. Because resources are read while the class
 * initializes, the application context must be available before WebUrls is first touched.
 */
package com.seltarel.light2345.baseservice.common;

import com.seltarel.light2345.baseservice.R;
import com.seltarel.light2345.baseservice.utils.AppContextProvider;

public class WebUrls {

    /**
     * These three fields must stay declared above the URL constants. Static fields initialize in
     * order, and a URL built earlier would concatenate null values.
     */
    private static final String apiPrefix = AppContextProvider.getContext().getString(R.string.prefix);
    private static final String mainHost = AppContextProvider.getContext().getString(R.string.main_host);
    private static final String cdnHost = AppContextProvider.getContext().getString(R.string.cdn_host);

    /**
     * 用户协议
     */
    public static final String userAgreementUrl = getCdnBaseUrl() + "/agreement/p_9/agree_31.html";
    /**
     * 隐私协议
     */
    public static final String privacyPolicyUrl = getCdnBaseUrl() + "/agreement/p_9/agree_30.html";

    /**
     * 新手教程地址
     */
    public static final String moneyTutorialUrl = getMainBaseUrl() + "/h5/app/index.html#/moneyTutorial";
    /**
     * 意见反馈地址
     */
    public static final String feedbackUrl = getMainBaseUrl() + "/h5/app/index.html#/feedback";


    /**
     * 我的资产地址
     */
    public static final String myAssetsUrl = getMainBaseUrl() + "/h5/app/index.html#/myassets";


    /**
     * 立即赚钱地址
     */
    public static final String makeMoneyUrl = getMainBaseUrl() + "/h5/app/index.html#/makemoney";

    /**
     * 邀请好友首页地址
     */
    public final static String inviteIndexUrl = getMainBaseUrl() + "/h5/app/index.html#/inviteIndex";


    /**
     * 邀请二维码地址
     */
    public final static String inviteQrcodeUrl = getMainBaseUrl() + "/h5/app/index.html#/invite/qrcode";

    public final static String writeoffUrl = getMainBaseUrl() + "/h5/app/index.html#/writeoff";

    /**
     * 用户中心
     */
    public final static String userCenterUrl = getMainBaseUrl() + "/h5/app/index.html#/userCenter";


    public final static String readProfitDetailUrl = getMainBaseUrl() + "/h5/app/index.html#/readProfitDetail";


    public final static String preloadUrl = getMainBaseUrl() + "/h5/app/index.html#/preload";
    /**
     * The from=gy query comes after the # fragment, so it is part of the in-page route rather than
     * a query sent to the server.
     */
    public final static String preloadGyUrl = getMainBaseUrl() + "/h5/app/index.html#/preload?from=gy";

    public final static String adSettingUrl = getMainBaseUrl() + "/h5/app/index.html#/adsetting";

    /**
     * 提现h5页面
     */
    public final static String withdrawUrl = getMainBaseUrl() + "/h5/app/index.html#/withdraw";
    /**
     * 新的朋友地址
     */
    public final static String newFriendsUrl = getMainBaseUrl() + "/h5/friends/index.html#/newFriends";

    public final static String myTagsUrl =  getMainBaseUrl() + "/h5/app/index.html#/myTags";

    /**
     * 个人信息
     */
    public final static String userInformationUrl =  getMainBaseUrl() + "/h5/app/index.html#/userInformation";

    /**
     * 成就等级
     */
    public final static String userGradeUrl =  getMainBaseUrl() + "/h5/app/index.html#/userGrade";


    /**
     * Each call rebuilds the string, while the URL constants above are computed only once.
     */
    public static String getCdnBaseUrl() {
        return apiPrefix + cdnHost;
    }

    public static final String getMainBaseUrl() {
        return  apiPrefix + mainHost;
    }
}
