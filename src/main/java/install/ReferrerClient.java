package install;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.ads.ApiClient;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;

import com.w.wp.ZApplication;

import logging.ReferrerLog;

import referrer.ReferrerServiceClient;

/**
 * Receives the result code of the referrer service setup: OK connected, any other code a failure.
 */
public final class ReferrerClient {
    public final ZApplication app;
    public final ReferrerServiceClient client;

    public ReferrerClient(ZApplication app, ReferrerServiceClient client) {
        this.app = app;
        this.client = client;
    }

    /**
     * Every failure path reports null, so the app gets exactly one answer per setup.
     */
    public final void notifyResult(int code) {
        if (code != InstallReferrerResponse.OK) {
            app.reportReferrer(null);
            return;
        }
        String referrerUrl;
        try {
            Bundle args = new Bundle();
            // The service takes the caller's package under this key.
            args.putString("package_name", app.getPackageName());
            // c is the library's (obfuscated) getInstallReferrer.
            referrerUrl = client.service.c(args).getString("install_referrer");
        } catch (RemoteException e) {
            ReferrerLog.warn("RemoteException getting install referrer information");
            app.reportReferrer(null);
            return;
        } finally {
            // The referrer is read once, so the connection is closed here.
            client.context.unbindService(client.connection);
            // Set to 3 (closed) whether or not the call succeeded.
            client.state = 3;
        }
        // Stored only on success. getString gives null when the key is missing, and that null is
        // stored and reported too.
        app.getSharedPreferences("InstallReferrer", Context.MODE_PRIVATE).edit().putString("referrerUrl", referrerUrl).apply();
        app.reportReferrer(referrerUrl);
        ApiClient.sendTypedLog("visit", referrerUrl);
    }
}
