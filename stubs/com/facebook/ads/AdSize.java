// Stand-in for the ad network's SDK, which is not to be had here: the banner sizes.
package com.facebook.ads;

public enum AdSize {
	BANNER_HEIGHT_50
}
