/*
 * Holds the binder connection to the install referrer service and a numeric state. When the
 * service binds, Connection stores the service interface, sets state 2 and hands control to the
 * ReferrerClient. That client reads the referrer through service, unbinds through connection and
 * context, and sets state 3. A disconnect clears the interface and sets the state back to 0.
 */
package referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import install.ReferrerClient;

import logging.ReferrerLog;

/**
 * The connection to the Play Store's install referrer service. state: 0 disconnected,
 * 1 connecting, 2 connected, 3 closed.
 */
public final class ReferrerServiceClient {
    public int state = 0;
    public IGetInstallReferrerService service;
    /**
     * ReferrerClient unbinds with this field, so it has to hold the same connection the bind used.
     */
    public ServiceConnection connection;
    public final Context context;

    public ReferrerServiceClient(Context context) {
        this.context = context;
    }

    public final class Connection implements ServiceConnection {
        public final ReferrerClient rc;

        public Connection(ReferrerClient rc) {
            this.rc = rc;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ReferrerLog.verbose("Install Referrer service connected.");
            // Stub.b is the library's (obfuscated) asInterface.
            service = IGetInstallReferrerService.Stub.b(binder);
            // The state is set before notifyResult, which reads service and then sets state 3
            // itself once it has unbound.
            state = 2;
            rc.notifyResult(InstallReferrerResponse.OK);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ReferrerLog.warn("Install Referrer service disconnected.");
            service = null;
            state = 0;
        }
    }
}
