/*
 * Shows a video whose file path comes from the "path" intent extra and lets the user pick a start
 * and end second on a two-thumb bar. It can preview that span and export it as an mp4 into a
 * "clip" folder under the external cache directory using EpEditor. All view updates go through the
 * handler: timer ticks, bar releases and EpEditor callbacks only change fields and post a message
 * code. leftTime, rightTime and duration are whole seconds shared by the bar callback, the preview
 * timer and the export.
 */
package com.talvebex.clip.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bar.DoubleHeadedDragonBar;

import com.example.customprogressview.ProgressCircleView;
import com.talvebex.clip.R;
import com.talvebex.clip.utils.getWindows;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class NewClipVideoActivity extends Activity {

    @BindView(R.id.a_t_i_l_rl)
    RelativeLayout aTILRl;
    @BindView(R.id.a_t_i_l_name)
    TextView aTILName;

    @BindView(R.id.new_video_out_rl)
    RelativeLayout newVideoOutRl;
    @BindView(R.id.new_video_top_ll)
    RelativeLayout newVideoTopLl;
    @BindView(R.id.new_video_view)
    VideoView newVideoView;
    @BindView(R.id.new_vide_left_tv)
    TextView newVideLeftTv;
    @BindView(R.id.new_vide_right_tv)
    TextView newVideRightTv;
    @BindView(R.id.new_video_ll)
    RelativeLayout newVideoLl;
    @BindView(R.id.new_video_bar)
    DoubleHeadedDragonBar newVideoBar;
    @BindView(R.id.new_video_pre_btn)
    Button newVideoPreBtn;


    /**
     * Built once in onCreate from the same path; the export click calls clip on it with the
     * current span.
     */
    private EpVideo epVideo;


    private EpEditor epEditor;
    private File file;
    String path;
    private EpEditor.OutputOption outputOption;
    Boolean play = false;
    Timer timer;
    TimerTask timerTask;
    /**
     * Number of one-second timer ticks since the preview started.
     */
    int second;
    int leftTime;
    /**
     * Video length in whole seconds from getVideoTime; the bar's percentages are scaled by it.
     */
    int duration;
    int rightTime;

    /**
     * Created during activity construction with no Looper argument, so it is bound to the main
     * thread; background timer and EpEditor callbacks post here to touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 ends the preview only while the timer still exists and the video is playing;
            // cancelling the timer stops further ticks.
            if (msg.what == 1) {
                if (timer != null) {
                    if (newVideoView.isPlaying()) {
                        timer.cancel();
                        timer = null;
                        play = true;
                        newVideoView.stopPlayback();
                    }
                }
            }

            // Code 2 copies the current span into the two labels.
            if (msg.what == 2) {
                newVideLeftTv.setText(leftTime + "");
                newVideRightTv.setText(rightTime + "");
            }

            // Code 666 is export success: close the progress dialog, reset the progress and tell
            // the user which folder holds the output.
            if (msg.what == 666) {
                dialog.dismiss();
                diopro = 0;
                Toast.makeText(NewClipVideoActivity.this, "剪辑成功请在：我的手机/Android/data/com.talvebex.clip/cache/clip中查看", Toast.LENGTH_LONG).show();
            }

            // Code 222 shows the last value onProgress stored in diopro.
            if (msg.what == 222) {
                progressCircleview.setProgress(diopro);
            }

            // Code 777 is export failure: close the dialog, reset progress and ask the user to
            // clip again.
            if (msg.what == 777) {
                dialog.dismiss();
                diopro = 0;
                Toast.makeText(NewClipVideoActivity.this, "出现错误，请重新剪辑", Toast.LENGTH_LONG).show();
            }
        }
    };
    private ProgressCircleView progressCircleview;
    private AlertDialog dialog;
    /**
     * Last EpEditor progress truncated to int; reset to 0 once an export ends.
     */
    private int diopro = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.activity_new_clip_video);
        ButterKnife.bind(this);
        aTILName.setText("视频剪辑");

        path = getIntent().getStringExtra("path");

        Log.v("DDD", path);

        newVideoView.setVideoPath(path);
        // Default span leaves one second at each end, e.g. a 10 s video starts as 1 to 9.
        duration = getVideoTime(path);
        epEditor = new EpEditor();
        leftTime = 1;
        rightTime = duration-1;

        // Shows the default span in the labels before any bar touch.
        handler.sendEmptyMessage(2);
        newVideoView.start();
        epVideo = new EpVideo(path);


        // File.mkdir creates only this last folder level.
        file = new File(getExternalCacheDir().getAbsolutePath() + "/clip");
        if (!file.exists()) {
            file.mkdir();
        }

        // Non-cancelable dialog holding the progress ring, shown for the whole export and closed
        // by code 666 or 777.
        View view = LayoutInflater.from(NewClipVideoActivity.this).inflate(R.layout.ysdialog, null);
        AlertDialog.Builder dialogb = new AlertDialog.Builder(NewClipVideoActivity.this).setView(view);
        dialogb.setCancelable(false);
        dialogb.setTitle("");
        dialog = dialogb.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressCircleview = view.findViewById(R.id.progress_circleview);

        // Runs when a thumb is released; progress values are percentages, e.g. duration 60 with
        // 25.0 and 80.0 gives leftTime 15 and rightTime 48.
        newVideoBar.setCallBack(new DoubleHeadedDragonBar.DhdBarCallBack() {
            @Override
            public void onEndTouch(float leftProgress, float rightProgress) {
                leftTime = (int) (leftProgress / 100 * duration);
                // Start is held at 1 or more, so a thumb at the far left still gives 1.
                if (leftTime == 0) {
                    leftTime = 1;
                }
                rightTime = (int) (rightProgress / 100 * duration);
                handler.sendEmptyMessage(2);
            }

            @Override
            public String getMinMaxString(int min, int max) {
                // Bar label text, e.g. "15~48".
                return min + "~" + max;
            }
        });
    }

    @OnClick({R.id.a_t_i_l_rl, R.id.new_video_out_rl, R.id.new_video_pre_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back button: finish, and stop playback if it is running.
            case R.id.a_t_i_l_rl:
                finish();
                if (newVideoView.isPlaying()) {
                    newVideoView.stopPlayback();
                }
                break;
            case R.id.new_video_out_rl:
                // Arguments are start and length in seconds, e.g. 15 to 48 gives clip(15, 33).
                epVideo.clip(leftTime, rightTime - leftTime);
                Log.v("DDDclip>>>", leftTime + "|----|" + rightTime);
                dialog.show();
                // Millisecond timestamp as file name gives each export its own file.
                outputOption = new EpEditor.OutputOption(file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4");//输出路径
                // Callbacks only set diopro and post message codes; the handler does the dialog
                // and toast work.
                epEditor.exec(epVideo, outputOption, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        Log.v("DDD", "onSuccess");
                        handler.sendEmptyMessage(666);
                    }

                    @Override
                    public void onFailure() {
                        Log.v("DDD", "onFailure");
                        handler.sendEmptyMessage(777);
                    }

                    @Override
                    public void onProgress(float progress) {
                        Log.v("DDD", "progress=======>" + progress);
                        diopro = (int) progress;
                        handler.sendEmptyMessage(222);
                    }
                });
                break;
            case R.id.new_video_pre_btn:
                // Reloads the source so a stopped preview can play again, then seeks in
                // milliseconds, e.g. start 15 gives 15000.
                newVideoView.setVideoPath(path);
                newVideoView.seekTo(leftTime * 1000);
                newVideoView.start();
                play = true;
                // Drops any earlier preview timer so only one counts at a time.
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                // Counts from zero, a tick every second after a 1 s delay; when the count reaches
                // the span length (end minus start) during playback, it posts 1 to stop the preview.
                second = 0;
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        second++;
                        // With span 15 to 48 the limit is 33, reached by the tick 33 s after the
                        // preview starts.
                        if (second >= (rightTime - leftTime)) {
                            if (newVideoView.isPlaying()) {
                                // If the video is not playing, the count keeps rising and is
                                // checked again on the next tick.
                                second = 0;
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }

                };
                timer = new Timer();
                // Timer runs its task on its own thread, which is why the task posts to the
                // handler instead of stopping the view.
                timer.schedule(timerTask, 1000, 1000);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps ticks from posting to a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Prepares a throwaway MediaPlayer synchronously to read the length in milliseconds, then
     * converts it to whole seconds, e.g. 59800 ms gives 59.
     */
    public int getVideoTime(String path) {
        File file = new File(path);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(file.getPath());
            mediaPlayer.prepare();
        } catch (Exception e) {
        }
        // Integer division drops the fraction of a second.
        int duration = mediaPlayer.getDuration() / 1000;
        mediaPlayer.release();
        return duration;
    }
}
