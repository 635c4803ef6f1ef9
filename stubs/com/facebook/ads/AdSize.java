// Stand-in for the ad SDK's AdSize: the ad service is not rebuilt here. See README.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
