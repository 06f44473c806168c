// Stand-in for the ad network's SDK, which is not to be had here: why no ad was loaded.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
