// Stand-in for the MoPub ad SDK, which is not rebuilt here: only the members the app calls.
package com.mopub.common;

public class SdkConfiguration {
    public static class Builder {
        /**
         * The ad unit ID is dropped here; the SDK keeps it.
         */
        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
