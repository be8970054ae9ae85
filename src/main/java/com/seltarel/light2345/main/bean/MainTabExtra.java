/*
 * A plain holder whose defaults, MainTab.INVALID and -1, mark a tab and tag that the link did not
 * set.
 */
package com.seltarel.light2345.main.bean;

import com.seltarel.light2345.baseservice.common.MainTab;

// The main screen's tab and its extras, as UrlRouter.parseMainTabExtra reads them from a link.
public class MainTabExtra {
    public int tab = MainTab.INVALID;
    public int uniqueTag = -1;
    public String tabExtra;
    public String gameExtra;
    public String mXqFeatBack;
}
