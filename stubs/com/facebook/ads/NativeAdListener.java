// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): no ads are fetched.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
