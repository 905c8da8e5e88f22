// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): no ads are fetched.
package com.facebook.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
