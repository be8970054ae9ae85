/*
 * After the platform's own onCreate, creates a RealApplicationLike and runs its onCreate, passing
 * the time since boot and the wall-clock time read at this moment.
 */
package com.seltarel.light2345.shell;

import android.app.Application;
import android.os.SystemClock;

/**
 * The Application the manifest names: hands the start to RealApplicationLike.
 */
public class LightApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new RealApplicationLike(this, 0, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), null).onCreate();
    }
}
