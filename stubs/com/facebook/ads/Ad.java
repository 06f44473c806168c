// Stand-in for the ad network's SDK, which is not to be had here: an ad that a listener is told of.
package com.facebook.ads;

public interface Ad {
}
