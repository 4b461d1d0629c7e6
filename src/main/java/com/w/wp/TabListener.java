/*
 * Logs one analytics event per tab selection, named by the tab's zero-based position.
 */
package com.w.wp;

import app.ads.Analytics;

import com.google.android.material.tabs.TabLayout;

/**
 * Logs which main-screen tab the user opens.
 */
public final class TabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting the third tab logs "Tab2"; reselecting an already selected tab logs nothing.
        Analytics.logEvent("Tab" + tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
