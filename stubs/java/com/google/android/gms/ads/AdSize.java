// Stand-in for Google Mobile Ads' AdSize (the ads SDK is served by no registry here): the banner size only.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no dimensions here, unlike the real BANNER of 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
