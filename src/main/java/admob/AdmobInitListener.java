package admob;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Marks AdMob initialized, so AdManager.initSdk(1) runs only until it has.
 */
public final class AdmobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // Set whatever the adapter statuses in status report, so a partly failed init still counts
        // as done.
        AdmobState.initialized = true;
    }
}
