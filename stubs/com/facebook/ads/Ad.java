// Stand-in for the ad SDK's Ad type: the ad service is not rebuilt here. See README.
package com.facebook.ads;

public interface Ad {
}
