/*
 * Integer codes for the home screen's bottom navigation tabs. INVALID is -1 and the others run
 * from 0 to 9 with no gaps, so every code is distinct.
 */
package com.seltarel.light2345.baseservice.common;

import com.seltarel.light2345.baseservice.annotation.NotProguard;

/**
 * 首页底部导航栏名称
 */
@NotProguard
public class MainTab {
    public static final int INVALID = -1;
    public static final int HOME = 0;
    public static final int EARNING = 1;
    public static final int INVITE = 2;
    public static final int USER = 3;
    public static final int HEADLINE = 4;
    public static final int H5_LINK = 5;
    public static final int NEW_HEADLINE = 6;
    public static final int GAME = 7;
    public static final int IM = 8;
    public static final int SQUARE = 9;

}
