// Stands in for the Google Mobile Ads SDK interface InitializationStatus (not read by the app).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
