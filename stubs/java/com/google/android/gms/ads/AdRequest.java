// Stand-in for Google Mobile Ads' AdRequest (the ads SDK is served by no registry here): an empty request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
