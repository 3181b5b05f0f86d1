/*
 * Lets the user pick an audio file, preview it in a looping MediaPlayer with a SeekBar, and mix it
 * into the video named by the "video_path" extra. A picker result stores the path in AudioPath and
 * posts message 1. The handler branch for that message loads the player, starts playback and
 * starts a Timer that drives the SeekBar and the time text. Saving calls EpEditor.music, whose
 * progress, success and failure callbacks post messages 3, 2 and 4 to the same handler, with the
 * progress value passed through the shared pro field. onDestroy stops the timer before it releases
 * the player.
 */
package com.talvebex.clip.activity;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.example.customprogressview.ProgressCircleView;
import com.talvebex.clip.R;
import com.talvebex.clip.utils.PictureSelectorUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class AddAudioActivity extends Activity {


    @BindView(R.id.a_t_i_l_rl)
    RelativeLayout aTILRl;
    @BindView(R.id.a_t_i_l_name)
    TextView aTILName;
    @BindView(R.id.add_audio_save)
    RelativeLayout addAudioSave;
    @BindView(R.id.add_audio_name_tv)
    TextView addAudioNameTv;
    @BindView(R.id.music_cur)
    TextView musicCur;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.music_length)
    TextView musicLength;
    @BindView(R.id.add_audio_select_img)
    ImageView addAudioSelectImg;
    @BindView(R.id.add_audio_select_tv)
    TextView addAudioSelectTv;
    @BindView(R.id.add_audio_jz)
    JZVideoPlayerStandard addAudioJz;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean isSeekBarChanging;//互斥变量，防止定时器与SeekBar拖动时进度冲突
    private int currentPosition;
    private AudioManager audioManager;
    int maxVolume;
    int currentVolume;
    private Timer timer;
    /**
     * Marker for "no audio chosen yet": save refuses to export while it still holds "1", and
     * initMediaPlayer uses whatever it holds as the data source.
     */
    String AudioPath = "1";
    SimpleDateFormat format;
    String VideoPath;
    String OutPath;
    String ToastPath;
    private AlertDialog dialog;
    private ProgressCircleView progressCircleview;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // StopAudio resets a player that is already playing so the new AudioPath can be
                // loaded; the following checks then prepare and start it only when nothing is
                // playing.
                StopAudio();
                if (!mediaPlayer.isPlaying()) {
                    initMediaPlayer();
                }
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();//开始播放
                    mediaPlayer.seekTo(currentPosition);//跳转到上次暂停位置
                    // Runs every 50 ms on the Timer's own thread. It skips updates while the user
                    // drags the SeekBar, and the time text goes through runOnUiThread. The timer of
                    // an earlier pick is cancelled first.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!isSeekBarChanging) {
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());//实现进度条跟随
                                runOnUiThread(updateUI);
                            }
                        }
                    }, 0, 50);//0代表立即执行 每隔50毫秒执行一次
                }
            }
            if (msg.what == 2) {

                // Success of the export started from the save button; the toast points to the
                // BgAudioVideo folder that the output path is built in.
                dialog.dismiss();
                Toast.makeText(AddAudioActivity.this, "导出成功:我的手机/Android/data/com.talvebex.clip/cache/BgAudioVideo中查看", Toast.LENGTH_LONG).show();
            }
            if (msg.what == 4) {
                dialog.dismiss();
                Toast.makeText(AddAudioActivity.this, "导出失败，请更换音频文件", Toast.LENGTH_LONG).show();
            }
            if (msg.what == 3) {
                // pro is written by onProgress just before message 3 is posted, so this shows the
                // latest value at the time the message is handled.
                progressCircleview.setProgress(pro);

            }
        }
    };
    int pro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);
        ButterKnife.bind(this);
        //设置标题
        aTILName.setText("添加音频");
        //获取音频管理器
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        format = new SimpleDateFormat("mm:ss");
        // Millisecond counts are formatted as Dates, so the zone must be UTC or the local offset
        // would shift the minutes; with it, 83000 ms shows as 01:23.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        seekBar.setOnSeekBarChangeListener(new MySeekBar());
        Intent intent = getIntent();
        VideoPath = intent.getStringExtra("video_path");
        addAudioJz.setUp(VideoPath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        // Built once and reused for every export. It cannot be cancelled, so it stays up until
        // message 2 or 4 dismisses it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.ysdialog, null);
        AlertDialog.Builder b = new AlertDialog.Builder(this).setView(inflate);
        b.setCancelable(false);
        b.setTitle("");
        dialog = b.create();
        // Transparent window background so only the progress layout inflated above is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressCircleview = inflate.findViewById(R.id.progress_circleview);

    }

    /**
     * Loads AudioPath synchronously, sets looping, and registers a listener that fills the SeekBar
     * maximum, the length text, 00:00 and the file name. Any exception from the path or the player
     * state is only printed.
     */
    private void initMediaPlayer() {
        try {
            mediaPlayer.setDataSource(AudioPath);// 指定音频文件路径
            mediaPlayer.prepare();//让mediaPlayer处于准备状态
            mediaPlayer.setLooping(true);//循环播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    seekBar.setMax(mediaPlayer.getDuration());//设置进度条最大值
                    musicLength.setText(format.format(mediaPlayer.getDuration()));
                    musicCur.setText("00:00");
                    File file = new File(AudioPath);
                    String name = file.getName();
                    addAudioNameTv.setText(name);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on a playing player: reset returns it to the idle state, in which setDataSource
     * may be called again, and initMediaPlayer then reloads the current AudioPath.
     */
    private void StopAudio() {
        if (mediaPlayer.isPlaying()) {//音频在播放
            mediaPlayer.reset();
            initMediaPlayer();
        }
    }

    /**
     * Raises isSeekBarChanging while the thumb is held so the timer stops overwriting the
     * progress, and seeks the player once on release instead of on every change.
     */
    public class MySeekBar implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = true;
        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeekBarChanging = false;
            mediaPlayer.seekTo(seekBar.getProgress());//拖动进度之后播放进度改变为拖动处
        }
    }

    @OnClick({R.id.a_t_i_l_rl, R.id.add_audio_save, R.id.add_audio_select_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_t_i_l_rl:
                finish();
                break;
            case R.id.add_audio_save:
                if (AudioPath.equals("1")) {
                    Toast.makeText(this, "请先选择音频文件", Toast.LENGTH_LONG).show();
                } else {
                    File external = getExternalCacheDir();
                    // Outputs go into a BgAudioVideo folder under the external cache dir, created
                    // on first save.
                    File file = new File(external.getAbsolutePath() + "/BgAudioVideo");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The current time in milliseconds names the file, so each save writes a new
                    // MP4 instead of overwriting an earlier one.
                    OutPath = file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
                    // Shown before the export starts; only messages 2 and 4 dismiss it.
                    dialog.show();
                    EpEditor.music(VideoPath, AudioPath, OutPath, 1.0f, 0.7f, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onFailure() {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onProgress(float progress) {
                            pro = (int)progress;
                            handler.sendEmptyMessage(3);
                        }
                    });

                }
                break;
            case R.id.add_audio_select_img:
                // Opens the picker for a single audio item with request code 101, which
                // onActivityResult matches.
                PictureSelectorUtils.initMultiConfig(this, 1, PictureMimeType.ofAudio(), 101);
                break;
        }
    }

    /**
     * Posted from the timer thread through runOnUiThread; the null check skips the update once
     * onDestroy has cleared the player.
     */
    Runnable updateUI = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) return;
            musicCur.setText(format.format(mediaPlayer.getCurrentPosition()));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and results for other request codes, so AudioPath keeps its
        // previous value.
        if (RESULT_OK == resultCode && requestCode == 101) {
            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
            // The picker was opened with a limit of one, so the first entry is the chosen file.
            AudioPath = localMediaList.get(0).getRealPath();//获得文件路径

            handler.sendEmptyMessage(1);
            addAudioSelectTv.setText("更换音频");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes any timer tick still in flight skip reading the player before it is released
        // below.
        isSeekBarChanging = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
