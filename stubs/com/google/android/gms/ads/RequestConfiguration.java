// Stands in for the Google Mobile Ads SDK class RequestConfiguration and its Builder.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
