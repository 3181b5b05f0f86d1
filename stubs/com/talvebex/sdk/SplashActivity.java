// Stand-in for the splash ad (the ad service is not rebuilt): with no ad to show it goes straight on
// to CsjId's main screen and closes the launcher, as the splash does when its ad is over.
package com.talvebex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.talvebex.utils.CsjId;

public class SplashActivity {
    public SplashActivity(Activity context, FrameLayout container, Activity launcher) {
        context.startActivity(new Intent(context, CsjId.newCsjId().getMain()));
        launcher.finish();
    }
}
