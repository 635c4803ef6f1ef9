// Stand-in for the ad SDK's AdError: the ad service is not rebuilt here. See README.
package com.facebook.ads;

public class AdError {
}
