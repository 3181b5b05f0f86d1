// Stand-in for Umeng's analytics start-up (com.umeng.umsdk:common fails bytecode verification under
// Robolectric, and would report to its servers): it starts nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
