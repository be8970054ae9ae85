// Stands in for the screens of modules this program does not hold (about page, game center, game
// home, reward video ads, kankanzhuan news, phone binding in sign-in): registered by UriParamUtil at
// their routes, it shows the route path and the extras it was opened with.
package com.seltarel.light2345.stub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

public class ModuleStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // ARouter puts the link it was opened with under ARouter.RAW_URI.
            for (String key : extras.keySet()) {
                text.append(ARouter.RAW_URI.equals(key) ? "route" : key).append(": ")
                        .append(extras.get(key)).append('\n');
            }
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
