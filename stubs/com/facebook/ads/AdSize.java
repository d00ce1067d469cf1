// Stand-in for the Facebook Audience Network SDK: no network, only what MainActivity calls.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
