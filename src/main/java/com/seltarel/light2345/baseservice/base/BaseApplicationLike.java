/*
 * Base for the app's application delegate. The constructor stores the Application and makes this
 * the static instance. onCreate registers activity lifecycle callbacks, initializes ParamConfig
 * and then runs the subclass's createSelfProcess. The callbacks and setOnCreateActivity together
 * keep an ordered screen list whose last entry is the top screen.
 */
package com.seltarel.light2345.baseservice.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galdetix.libwebviewparam.util.ParamConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplicationLike {

    /**
     * The delegate constructed last; null before any constructor runs.
     */
    private static BaseApplicationLike instance;

    protected Application mApplication;

    // The app's open screens (those reported through setOnCreateActivity), oldest first.
    private final List<Activity> activities = new ArrayList<>();

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        // The hot-fix (tinker) values are taken for the subclass's signature; no hot-fix framework is used.
        this.mApplication = application;
        instance = this;
    }

    public static BaseApplicationLike getInstance() {
        return instance;
    }

    public void onCreate() {
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A resumed app screen is the top one.
                if (activities.remove(activity)) {
                    activities.add(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed screens leave the list, so getTopActivity falls back to the next most
                // recent one.
                activities.remove(activity);
            }
        });
        // Runs before createSelfProcess so the subclass's start work can use ParamConfig's
        // context.
        ParamConfig.init(mApplication);
        createSelfProcess();
    }

    // Work of the app's own process, run last in onCreate.
    protected abstract void createSelfProcess();

    public void setOnCreateActivity(Activity activity) {
        // Removing first keeps one entry per screen when it is reported twice, moving it to the
        // top.
        activities.remove(activity);
        activities.add(activity);
    }

    public Activity getTopActivity() {
        // Null when no screen is tracked.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
