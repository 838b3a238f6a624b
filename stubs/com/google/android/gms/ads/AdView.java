// Stand-in for the ad SDK's banner view, which no registry here serves. An ad service is not
// rebuilt: this is a plain View that layouts create, no ad ever loads, and the listener hears so.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/** The code a listener hears: no ad was had. */
	private static final int NO_FILL = 3;

	private AdListener adListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Posts the failure, so a listener set right after this call still hears it.
	 */
	public void loadAd(AdRequest adRequest) {
		post(new Runnable() {
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(NO_FILL);
				}
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}
}
