// Stands in for the Google Mobile Ads SDK interface RewardItem (the reward is not read by the app).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
