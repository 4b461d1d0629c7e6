/*
 * Points both of Analytics' activity fields at each activity as it resumes and ignores every other
 * lifecycle event.
 */
package com.w.wp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.Analytics;

/**
 * Keeps Analytics on the resumed activity, so ads and dialogs use the screen in front.
 */
public final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        // Neither field is cleared on pause, stop or destroy, so both keep the last resumed
        // activity until another one resumes.
        Analytics.activity = activity;
        Analytics.currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
    }
}
