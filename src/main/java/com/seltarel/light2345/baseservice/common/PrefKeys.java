/*
 * Key names for SharedPreferences entries, kept in one class so every reader and writer of a
 * setting uses the same literal. Each constant's value is the key actually stored, so renaming a
 * constant is harmless. Changing its string, however, orphans any value already saved under the
 * old key. Every string here is distinct; a new key must not reuse one, or two settings would
 * overwrite each other. This class fixes only the names; the file and the value types are chosen
 * where the entries are read and written.
 */
package com.seltarel.light2345.baseservice.common;

/**
 * SharedPreference参数名
 */
public class PrefKeys {

    /**
     * Stored strings follow snake case but not one prefix rule: some start with key_ and others do
     * not. permissionConfig, for example, is stored as key_permission_config, so search by the
     * string when tracing a saved value.
     */
    public final static String firstStartTime = "first_start_time";
    /**
     * 用户信息
     */
    public final static String userInfo = "user_info";

    public final static String hasLoginSuccess = "has_login_success";

    /**
     * The constant name and its string match here, unlike several keys further down.
     */
    public final static String envStatus = "env_status";


    /**
     * 登录成功手机号
     */
    public final static String loginSuccessPhone = "login_success_phone";


    /**
     * 登录成功的cookie
     */
    public final static String loginSuccessCookie = "login_success_cookie";


    public final static String firstLaunchApp = "first_launch_app";

    public final static String clipboardInviteCode = "clipboard_invite_code";

    /**
     * Kept apart from clipboardInviteCode, so the two values are stored, read and removed as
     * separate entries.
     */
    public final static String clipboardFriendLastHash = "clipboard_friend_last_hash";

    /**
     * 首次启动APP和时间戳
     */
    public final static String firstLaunchAppTime = "first_launch_app_time";

    public final static String exitAppShowed = "exit_app_showed";

    /**
     * The exit-app flag above and this time are two entries with different prefixes; copy each
     * string exactly rather than deriving one from the other.
     */
    public final static String keyExitAppTime = "key_exit_app_time";

    public final static String isFromMarketInstall = "is_from_market_install";

    /**
     * 运营配置数据
     */
    public final static String operationConfigData = "operation_config_data";

    /**
     * 弃用
     */
    @Deprecated
    public final static String keyPrivacyGuideDialogLegacy = "key_privacy_guide_dialog";

    /**
     * 720隐私协议弹窗展示标记
     */
    public final static String keyPrivacyGuideDialog720 = "key_privacy_guide_dialog_720";

    /**
     * 保存图片
     */
    public final static String keySaveImg = "key_save_img";
    /**
     * 通讯录弹窗
     */
    public final static String keyContactDialog = "key_contact_dialog";


    /**
     * 登录弹窗展示配置
     */
    public final static String operatorDialogShowNumber = "operator_dialog_show_number";
    /**
     * A separate entry from the show count above, so the count and the time are read and cleared
     * independently.
     */
    public final static String operatorDialogShowTime = "operator_dialog_show_time";


    public final static String keyReportUidStatus = "key_report_uid_status";



    /**
     * Shares the key_report_ prefix with the uid key above but is its own entry; the two statuses
     * never overwrite each other.
     */
    public final static String keyReportRegisterStatus = "key_report_register_status";


    /**
     * 插入视频/开屏惊喜视频相关参数
     */
    //云控插屏信息
    public final static String insertScreenConfig = "insert_screen_config";

    //缓存ad_config
    public final static String adConfigData = "ad_config_data";
    //可重复观看激励日志记录
    public final static String rewardAdHistory = "reward_ad_history";
    //开屏惊喜视频展示和关闭记录
    public final static String keySevenWelfareOldFirstShow = "key_seven_welfare_old_first_show";
    /**
     * Daily-show state sits under its own key, distinct from the first-show key on the line
     * before.
     */
    public final static String keySevenWelfareDailyShow = "key_seven_welfare_daily_show";
    //安装首次覆盖记录
    public final static String keyInstallCoverTime = "key_install_cover_time";
    //xq广告位展示计数
    public final static String xqAdShowCount = "xq_ad_show_count";
    //当天所有广告位展示计数
    public final static String allAdShowCount = "all_ad_show_count";
    //ad_config广告位列表展示计数
    public final static String adListShowCount = "ad_list_show_count";
    //上次广告展示时间
    public final static String lastAdShowTime = "last_ad_show_time";

    //解析服务端日历提醒事件
    public final static String keyScheduleReminder = "key_schedule_reminder";


    /**
     * 插屏广告参数
     */
    public final static String insertScreenShowCount = "insert_screen_show_count";
    /**
     * Like other count-and-time pairs here, the last show time is a separate entry next to its
     * count.
     */
    public final static String insertScreenLastShowTime = "insert_screen_last_show_time";

    //签到激励视频播放记录
    public final static String keySignRewardVideoPlayCount = "key_sign_reward_video_play_count";
    public final static String keySignRewardVideoPlayTime = "key_sign_reward_video_play_time";

    //阶段奖励激励视频播放记录
    public final static String keyStageAwardRewardVideoPlayCount = "key_stage_award_reward_video_play_count";
    /**
     * The stage-award pair mirrors the sign-in pair above with different strings, so the two
     * reward flows keep separate counts and times.
     */
    public final static String keyStageAwardRewardVideoPlayTime = "key_stage_award_reward_video_play_time";

    //云控开关配置
    public final static String keyCloudConfig = "key_cloud_config";

    //云控配置
    public final static String keyConfigList = "key_config_list";


    /**
     * 记步
     */
    public final static String keyWalkStep = "key_walk_step";

    /**
     * 签到日期
     */
    public final static String keySignDate = "key_sign_date";



    /**
     * 推送状态
     */
    public final static String keyClickNotificationStatus = "key_click_notification_status";
    public final static String keyClickNotificationCoin = "key_click_notification_coin";

    //权限配置弹窗状态
    public final static String permissionConfig = "key_permission_config";
    //成长值获得提示弹窗展示
    public final static String keyGrowthDialogAppear = "key_growth_dialog_appear";

    //群聊储存的key
    public final static String keyGroupHistoryRooms = "key_group_history_rooms";
    // 群聊天天回复保存的key
    public final static String keyGroupSaveDay = "key_group_save_day";
    //群聊储存设置群聊标签提示红点的key
    public final static String keyShowAddLabelHint = "key_show_add_label_hint";
    //首页群聊tips展示保存的key
    public final static String keyGroupMemberTipsRooms = "key_group_member_tips_rooms";

    //首页点击运营banner保存的key
    public final static String keyClickOperateBanner = "key_click_operate_banner";
    // 记录点击引导卡片的请求服务时间内戳
    public final static String keyGuideRequestTimestamp = "key_guide_request_timestamp";

    // apm 内存快照 保存天数
    public final static String keyApmMemorySaveDay = "key_apm_memory_save_day";
    // apm 内存快照 开关
    public final static String keyApmMemorySwitch = "key_apm_memory_switch";

    //聊天广场每日引导
    public static final String keySquareDailyGuide = "key_square_daily_guide";

    //聊天广场设置按钮点击保存的key
    public static final String keyClickSortNavigation = "key_click_sort_navigation";

    //主界面浮层信息
    public final static String mainFloatList = "main_float_list";
    /**
     * Floating-layer state is spread over four entries: list, version, close count and close time.
     * Each is written and read on its own.
     */
    public final static String mainFloatVersion = "main_float_version";
    public final static String mainFloatCloseCount = "main_float_close_count";
    public final static String mainFloatCloseTime = "main_float_close_time";
    //手机键盘高度
    public final static String keySoftKeyboardHeight = "key_soft_keyboard_height";

    //记录最后的冷启动时间
    public final static String keyLastColdStartTime = "key_last_cold_start_time";

    /**
     * 首页右侧导航栏气泡类型
     */
    public final static String keyNavBubbleType = "key_nav_bubble_type";
    /**
     * Launch闪退信息
     */
    public final static String keyLastAppInfo = "key_last_app_info";

    /**
     * One of the few keys with no key_ prefix; its stored string is exactly import_data_status.
     */
    public final static String importDataStatus = "import_data_status";


    /**
     * 开屏互选广告请求超时
     */
    public final static String adConfigRequestTimeout = "ad_config_request_timeout";
    /**
     * 卫兵是否上报卫兵创建日期
     */
    public final static String keyReportDefenseDate = "key_report_defense_date";
    /**
     * 果园状态上报信息
     */
    public final static String keyReportOrchardInfo = "key_report_orchard_info";
    /**
     * 用户第一次安装
     */
    public final static String keyUserFirstInstall = "key_user_first_install";

    /**
     * 用户第一次安装的lottie文件
     */
    public final static String keyUserFirstInstallLottieFile = "key_user_first_install_lottie_file";

    /**
     * Stored under key_closed_dynamic; nothing else here shares that string.
     */
    public final static String keyClosedDynamic = "key_closed_dynamic";
}
