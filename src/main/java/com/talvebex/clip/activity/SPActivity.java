/*
 * Launch screen that asks for agreement on first run and then starts ad, splash and analytics
 * setup. onCreate checks the stored "ads" value. If the value is present it posts code 1 at once;
 * otherwise it shows a non-cancelable dialog. In that dialog, agree stores the value and posts
 * code 1 after 3.5 s, and decline finishes the activity. The static handler reads the static app
 * field, so app must be set before any message is posted.
 */
package com.talvebex.clip.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvebex.clip.MainActivity;
import com.talvebex.clip.R;
import com.talvebex.clip.utils.SpUtil;
import com.talvebex.clip.utils.getWindows;
import com.talvebex.sdk.SplashActivity;
import com.talvebex.utils.CsjId;
import com.talvebex.utils.TTAdManagerHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SPActivity extends Activity {
    /**
     * Most recent SPActivity, set in onCreate; the static handler uses it as context and to find
     * the splash frame.
     */
    static SPActivity app;

    /**
     * Code 1 fills the CsjId values and then initializes the ad holder, the splash and analytics
     * using app; code 2 only fills the values and starts nothing, and nothing in this class posts
     * code 2.
     */
    static Handler SpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                CsjId.newCsjId().setAddTh("com.talvebex.clip.huawei");
                CsjId.newCsjId().setAppId("YOUR_CSJ_APP_ID");
                CsjId.newCsjId().setAppName("视频剪辑秀");
                CsjId.newCsjId().setBannerId("YOUR_BANNER_ID");
                CsjId.newCsjId().setNewIns("YOUR_INTERSTITIAL_ID");
                CsjId.newCsjId().setSplId("YOUR_SPLASH_ID");
                CsjId.newCsjId().setRewardId("YOUR_REWARD_ID");
                CsjId.newCsjId().setMain(MainActivity.class);
                CsjId.newCsjId().setRand(0);
                Log.v("DDD11111", "" + CsjId.newCsjId().getNewIns());

                TTAdManagerHolder.init(app);
                // The splash frame comes from activity_sp, which setContentView loaded before app
                // was set.
                FrameLayout spImg = app.findViewById(R.id.sp);
                new SplashActivity(app, spImg, app);
                UMConfigure.init(app, "YOUR_UMENG_APP_KEY", "huawei", 0, "1");
                // AUTO mode lets the analytics library record pages by itself.
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            } else if (msg.what == 2) {
                CsjId.newCsjId().setAddTh("com.talvebex.clip.huawei");
                CsjId.newCsjId().setAppId("YOUR_CSJ_APP_ID");
                CsjId.newCsjId().setAppName("视频剪辑秀");
                CsjId.newCsjId().setBannerId("YOUR_BANNER_ID");
                CsjId.newCsjId().setNewIns("YOUR_INTERSTITIAL_ID");
                CsjId.newCsjId().setSplId("YOUR_SPLASH_ID");
                CsjId.newCsjId().setRewardId("YOUR_REWARD_ID");
                CsjId.newCsjId().setMain(MainActivity.class);
                CsjId.newCsjId().setRand(0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.activity_sp);
        // This is set before any message is posted, because code 1 dereferences app.
        app = this;

        // Any stored value longer than zero counts as agreement: after one tap on agree, the value
        // "123456" (length 6) is found on every later launch and the dialog is skipped.
        String agreed = SpUtil.getString(this, "ads");
        View view = LayoutInflater.from(this).inflate(R.layout.alert, null);
        AlertDialog.Builder promptBuilder = new AlertDialog.Builder(this).setView(view);
        promptBuilder.setCancelable(false);
        promptBuilder.setTitle("");
        final AlertDialog dialog = promptBuilder.create();
        if (agreed.length() > 0) {
            // The message is queued and handled only after onCreate returns, by which time the
            // layout is already in place.
            SpHandler.sendEmptyMessage(1);
        } else {
            dialog.show();
        }
        // The listeners are attached after show, which works because no click can arrive before
        // onCreate returns.
        Button okButton = view.findViewById(R.id.true_ok);
        Button noButton = view.findViewById(R.id.false_no);
        TextView text = view.findViewById(R.id.ys);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
        //同意
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The value is saved before the delay, so even if the screen closes during the
                // wait, the next launch skips the dialog.
                SpUtil.putString(SPActivity.this, "ads", "123456");
                // The 3.5 s wait runs on its own thread, so the screen stays responsive until
                // message 1 is queued.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        SpHandler.sendEmptyMessage(1);
                    }
                }).start();


            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining stores nothing, so the dialog appears again on the next launch.
                finish();
            }
        });
    }
}
