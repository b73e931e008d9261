// Stand-in for the MoPub ad SDK, which is not rebuilt here: a plain view that shows a placeholder
// in place of a banner ad.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MoPubView extends TextView {
    private String adUnitId;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only shows the unit id as text, where MoPub's loadAd requests a banner ad.
     */
    public void loadAd() {
        setText("Ad: " + adUnitId);
    }

    public void destroy() {
        setText(null);
    }
}
