package sdk;

import android.util.Log;

import com.ironsource.mediationsdk.sdk.InitializationListener;

/**
 * IronSource init listener handed to IronSource.init by AdManager.initSdk(5).
 */
public final class AppKeys {
    /**
     * Created once, when the class loads. The completion only logs, and nothing waits on it.
     */
    public static InitializationListener initListener = new InitializationListener() {
        @Override
        public void onInitializationComplete() {
            Log.d("MMAds", "IS-INIT");
        }
    };
}
