// Stands in for the Meta Audience Network SDK class AudienceNetworkAds.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing; the real call initializes the Audience Network SDK.
     */
    public static void initialize(Context context) {
    }
}
