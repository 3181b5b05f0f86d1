// Stand-in for the interstitial ad (the ad service is not rebuilt): it shows no ad.
package com.talvebex.sdk;

import android.app.Activity;
import android.content.Context;

public class FullandInsert {
    public FullandInsert(Context context, String id, Activity activity) {
    }
}
