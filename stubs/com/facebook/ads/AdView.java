// Stand-in for the ad network's SDK, which is not to be had here: an empty banner view. There is
// no ad network to ask, so loadAd always reports no ad through onError.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

	private AdListener listener;

	/**
	 * Placement id and size go unused here.
	 */
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		listener.onError(this, new AdError());
	}
}
