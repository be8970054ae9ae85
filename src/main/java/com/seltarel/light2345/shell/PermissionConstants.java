/*
 * Holds custom permission names as string constants in a nested holder class, so code can refer to
 * them by field name. Because they are static final compile-time strings, they are copied into the
 * code that uses them.
 */
package com.seltarel.light2345.shell;

/**
 * 权限常量类
 */
public final class PermissionConstants {

    public static final class Permissions {
        /**
         * Unlike the other entries, this name does not carry the com.lelemanor.light id that
         * BuildConfig.APPLICATION_ID holds.
         */
        public static final String LOCATION_BROADCAST_PERMISSION =
                "com.light2345broadcast.location.PERMISSION_BROADCAST";

        public static final String PUSH_PROVIDER_PERMISSION =
                "com.lelemanor.light.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER_PERMISSION =
                "com.lelemanor.light.permission.PUSH_WRITE_PROVIDER";
        /**
         * 极光推送
         */
        public static final String JPUSH_MESSAGE_PERMISSION =
                "com.lelemanor.light.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE_PERMISSION =
                "com.lelemanor.light.permission.MIPUSH_RECEIVE";
        /**
         * Here the package id sits at the end of the name, not at the start, so a change of
         * application id must be made in this suffix as well.
         */
        public static final String GETUI_SERVICE_PERMISSION =
                "getui.permission.GetuiService.com.lelemanor.light";
        public static final String KW_SDK_BROADCAST_PERMISSION =
                "com.lelemanor.light.permission.KW_SDK_BROADCAST";
        public static final String PROCESS_PUSH_MSG_PERMISSION =
                "com.lelemanor.light.permission.PROCESS_PUSH_MSG";
        public static final String STATE_NOTIFY_PERMISSION =
                "com.lelemanor.light.permission.STATE_NOTIFY";

        public static final String TT_PANGOLIN_PERMISSION =
                "com.lelemanor.light.openadsdk.permission.TT_PANGOLIN";
    }
}
