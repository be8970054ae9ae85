package com.galdetix.minivideoplayer;

public final class R {
    private R() {}

    public static final class id {
        public static final int name = 2131298044;
        public static final int value = 2131299140;
        public static final int table = 2131298445;

        private id() {}
    }

    public static final class layout {
        private layout() {}

        public static final int table_media_info = 2131493436;
        public static final int table_media_info_row1 = 2131493437;
        public static final int table_media_info_row2 = 2131493438;
        public static final int table_media_info_section = 2131493439;
    }

    public static final class string {
        private string() {}

        public static final int VideoView_ar_match_parent = 2131689477;
        public static final int VideoView_ar_16_9_fit_parent = 2131689472;
        public static final int VideoView_ar_4_3_fit_parent = 2131689473;
        public static final int VideoView_ar_aspect_wrap_content = 2131689476;
        public static final int VideoView_ar_aspect_fit_parent = 2131689475;
        public static final int VideoView_ar_aspect_fill_parent = 2131689474;
        public static final int app_name = 2131689679;

        public static final int ijk_tcp_speed = 2131690113;
        public static final int ijk_a_cache = 2131690106;
        public static final int ijk_v_cache = 2131690114;
        public static final int ijk_seek_load_cost = 2131690112;
        public static final int ijk_seek_cost = 2131690111;
        public static final int ijk_load_cost = 2131690110;
        public static final int ijk_bit_rate = 2131690108;
        public static final int ijk_N_A = 2131690105;
        public static final int ijk_app_name = 2131690107;
        public static final int ijk_vdec = 2131690115;
        public static final int ijk_fps = 2131690109;
    }
}
