// Stand-in for the AppLovin SDK: showing the interstitial only logs that it was shown.
package com.applovin.adview;

import android.util.Log;

public class AppLovinInterstitialAdDialog {

    public void show() {
        Log.i("applovin", "Interstitial ad shown.");
    }
}
