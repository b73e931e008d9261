// Stand-in for the MoPub ad SDK, which is not rebuilt here: the app names this type only.
package com.mopub.mobileads;

/**
 * No constants here, unlike the SDK's enum of error codes.
 */
public enum MoPubErrorCode {
}
