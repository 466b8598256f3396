/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest: the ad network can't be reached here, so a
 * request carries nothing to it.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
