// Stands in for the Google Mobile Ads SDK class LoadAdError (never produced here: loads succeed).
package com.google.android.gms.ads;

public class LoadAdError {
}
