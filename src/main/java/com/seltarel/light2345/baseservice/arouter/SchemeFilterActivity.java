/*
 * Receives incoming deep-link intents, turns each into a link string, hands it to the routing
 * layer and then finishes. The link comes from the intent data or, failing that, from a url extra,
 * and http(s) links on the app's own host are rewritten to the app scheme. If the user is not
 * logged in, or no app activity is on top, the link is parked in RouterSession and the main screen
 * opened when needed. Otherwise DeepLinkLauncher routes it with this activity as context, and the
 * callback finishes it.
 */
package com.seltarel.light2345.baseservice.arouter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.orhanobut.logger.Logger;
import com.seltarel.light2345.baseservice.base.BaseApplicationLike;
import com.seltarel.light2345.baseservice.service.ServiceLoginGate;
import com.seltarel.light2345.baseservice.service.ServiceNavigator;
import com.seltarel.light2345.baseservice.statistics.StatisticsHelper;
import com.seltarel.light2345.baseservice.utils.AppContextProvider;

import java.util.HashMap;
import java.util.Map;

public class SchemeFilterActivity extends AppCompatActivity {

    public static final String TAG = "SchemeFilterActivity";
    public static final String URL_KEY = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t(TAG).d("-------SchemeFilterActivity onCreate------");
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // A launch from the recent-apps list replays the original intent, so the link is not
        // processed again and the main screen opens instead.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
                != 0) {
            Logger.t(TAG).d("from history");
            ServiceNavigator.openMain(this);
            finish();
            return;
        }

        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        // Notification launches carry the link as a url extra instead of intent data. An empty
        // extra leaves uri null, and the activity finishes.
        if (uri == null && intent.getExtras() != null &&
                intent.getExtras().containsKey(URL_KEY)) {
            String url = intent.getExtras().getString(URL_KEY);
            if (!TextUtils.isEmpty(url)) {
                uri = Uri.parse(url);
                Logger.t(TAG).d("deep link from notify,url is "+url);
            }
        }
        if (uri == null) {
            finish();
            return;
        }
        final String url;
        String string = uri.toString();
        // 将站内 http(s) 链接转换为应用自有 scheme
        if (string.startsWith("http://planet.light/") ||
                string.startsWith("https://planet.light/")) {
            // The ^ anchor limits the swap to the http or https at the very start; host, path and
            // query stay as they are, so both forms reach the same routes.
            url = string.replaceFirst("^https?", "magic2345");
        } else {
            url = uri.toString();
        }
        Map<String, String> params = new HashMap<>();
        params.put(URL_KEY,url);
        StatisticsHelper.trackEvent(AppContextProvider.getContext(),"external_deeplink",null,
                "cs",null,params);
        // Marks the session source as deeplink before both the deferred and the immediate path.
        RouterSession.get().setSource("deeplink");
        Activity activity = BaseApplicationLike.getInstance().getTopActivity();
        // A logged-out user never has the link routed now. It is stored as the pending URL, and
        // main is opened only if no app activity exists to return to.
        if (!ServiceLoginGate.isLoggedIn()) {
            RouterSession.get().setPendingUrl(url);
            boolean hasAppActivity = activity != null;
            if (!hasAppActivity) {
                ServiceNavigator.openMain(this);
            }
            finish();
            return;
        }

        if (activity != null) {
            // This Activity is the context, so navigate uses the Activity overload. Both arrival
            // and lost finish this screen, and special links finish it too through the
            // onArrival(null) call in dispatchRequest.
            DeepLinkLauncher.getInstance().setRequest(RouteRequest.builder()
                    .withContext(this)
                    .withUrl(url)
                    .setNewTaskFlag(true)
                    .withCallback(new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            finish();
                        }
                    }).build());
            return;
        }
        // Logged in but with no app activity on screen: the link is parked and the main screen
        // started, instead of routing over an empty stack.
        RouterSession.get().setPendingUrl(url);
        ServiceNavigator.openMain(this);
        finish();
    }
}
