/*
 * Copies three fields of a successful API answer into AppConfig's static settings.
 */
package com.w.wp;

import app.ads.ApiCallback;

import com.alibaba.fastjson.JSONObject;

import config.AppConfig;

/**
 * Reads the "review-type" answer into AppConfig.
 */
public final class ReviewTypeCallback extends ApiCallback {
    @Override
    public final void onSuccess(JSONObject json) {
        // fastjson's getIntValue and getBooleanValue give 0 and false for a missing key, so absent
        // fields reset these settings.
        AppConfig.versionType = json.getIntValue("versionType");
        AppConfig.mode = json.getIntValue("mode");
        AppConfig.showReviewDialog = json.getBooleanValue("showReviewDialog");
    }
}
