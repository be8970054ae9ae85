/*
 * Shows the selected tab number in a text view. The tab comes from the starting Intent or from any
 * later Intent that carries the tab key. At start it also opens, once, a link that RouterSession
 * kept pending. selectTab is public so TabNavigator can change the tab in place.
 */
package com.seltarel.light2345.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.seltarel.light2345.R;
import com.seltarel.light2345.baseservice.arouter.DeepLinkLauncher;
import com.seltarel.light2345.baseservice.arouter.RouteRequest;
import com.seltarel.light2345.baseservice.arouter.RouterParams;
import com.seltarel.light2345.baseservice.arouter.RouterSession;
import com.seltarel.light2345.baseservice.base.BaseActivity;
import com.seltarel.light2345.baseservice.common.MainTab;
import com.seltarel.light2345.baseservice.service.ServiceLoginGate;

/**
 * 首页: holds the selected bottom tab (MainTab), taken from the route's tab.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.tv_main_tab)
    TextView tvTab;

    private int selectedTab = MainTab.HOME;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Without the tab extra the screen opens on MainTab.HOME.
        selectTab(getIntent().getIntExtra(RouterParams.TAB_KEY, MainTab.HOME));
        openPendingLink();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return this Intent instead of the one the screen
        // started with.
        setIntent(intent);
        if (intent.hasExtra(RouterParams.TAB_KEY)) {
            // An Intent without the key keeps the current tab; the default applies only when the
            // stored value is not an int.
            selectTab(intent.getIntExtra(RouterParams.TAB_KEY, selectedTab));
        }
    }

    public void selectTab(int tab) {
        selectedTab = tab;
        tvTab.setText(getString(R.string.main_selected_tab, selectedTab));
    }

    // A link kept while the user was not signed in or no screen was open is opened now, once.
    private void openPendingLink() {
        String pendingUrl = RouterSession.get().getPendingUrl();
        // While the user is signed out the link stays pending for a later start of this screen.
        if (TextUtils.isEmpty(pendingUrl) || !ServiceLoginGate.isLoggedIn()) {
            return;
        }
        // Cleared before it is handed on, so a later start does not open it again.
        RouterSession.get().setPendingUrl(null);
        DeepLinkLauncher.getInstance().setRequest(RouteRequest.builder()
                .withContext(this)
                .withUrl(pendingUrl)
                .setGuideEnabled(true)
                .build());
    }
}
