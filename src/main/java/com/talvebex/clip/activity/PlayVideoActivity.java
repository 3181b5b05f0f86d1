/*
 * Plays the video named by the "video_play" intent extra in a JZVideoPlayerStandard in normal
 * window mode. Both the title-bar click and the back key release the player after closing the
 * activity.
 */
package com.talvebex.clip.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.talvebex.clip.R;
import com.talvebex.sdk.FullandInsert;
import com.talvebex.utils.CsjId;

public class PlayVideoActivity extends Activity {

    @BindView(R.id.a_t_i_l_rl)
    RelativeLayout aTILRl;
    @BindView(R.id.a_t_i_l_name)
    TextView aTILName;
    @BindView(R.id.play_video_jz)
    JZVideoPlayerStandard playVideoJz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ButterKnife.bind(this);
        aTILName.setText("视频播放");
        String videoplay = getIntent().getStringExtra("video_play");

        // The empty string leaves the player's title blank.
        playVideoJz.setUp(videoplay, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        // Constructed with this activity twice and the value from CsjId.newCsjId().getNewIns().
        new FullandInsert(this, CsjId.newCsjId().getNewIns(), this);
    }

    @OnClick(R.id.a_t_i_l_rl)
    public void onViewClicked() {
        // finish returns before the screen closes, so the player can still be released here.
        finish();
        playVideoJz.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling has started closing the activity.
        playVideoJz.release();
    }
}
