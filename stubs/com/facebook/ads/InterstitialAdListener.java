// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): no ads are fetched.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
