// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): no ads are fetched.
// loadAd reports onAdLoaded on the main thread with an empty creative: no texts, no call to action.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    public final String placementId;
    public NativeAdListener listener;
    public View registeredView;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Always reports a loaded ad here without fetching anything, whereas the real SDK loads
        // over the network and can call onError instead.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public void unregisterView() {
        registeredView = null;
    }

    public void destroy() {
        registeredView = null;
    }

    public String getAdvertiserName() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getSponsoredTranslation() {
        return "";
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return "";
    }

    /**
     * Only records the view, whereas the real SDK also wires up click and impression tracking, so
     * onAdClicked and onLoggingImpression never fire here.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        registeredView = view;
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        registeredView = view;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView) {
        registeredView = view;
    }
}
