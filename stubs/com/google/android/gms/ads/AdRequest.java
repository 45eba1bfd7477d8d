// Stand-in for Google Mobile Ads SDK's AdRequest and AdRequest.Builder (not served here): an empty request.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
