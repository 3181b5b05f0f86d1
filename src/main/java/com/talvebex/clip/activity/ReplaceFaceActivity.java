/*
 * Plays the video passed in the intent and lets the user put a still picture in front of it as a
 * cover. Picking a picture turns it, through EpEditor.pic2video, into a short clip whose length is
 * the one chosen on the seek-bar popup. Saving then merges that clip and the original video into a
 * new file under the external cache's FaceVideo folder. Both editor jobs report through listeners
 * that post codes to handler, which updates the shared progress circle and closes the waiting
 * dialog. A picture must therefore be picked before saving can do anything.
 */
package com.talvebex.clip.activity;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.talvebex.clip.utils.getWindows;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReplaceFaceActivity extends Activity {

    @BindView(R.id.a_t_i_l_rl)
    RelativeLayout aTILRl;
    @BindView(R.id.a_t_i_l_name)
    TextView aTILName;
    @BindView(R.id.replace_save)
    RelativeLayout replaceSave;
    @BindView(R.id.replace_rl)
    RelativeLayout replaceRl;
    @BindView(R.id.replace_jz)
    JZVideoPlayerStandard replaceJz;
    @BindView(R.id.replace_select_img)
    ImageView replaceSelectImg;
    @BindView(R.id.replace_select_tv)
    TextView replaceSelectTv;
    @BindView(R.id.replace_select_time)
    ImageView replaceSelectTime;
    /**
     * Waiting dialog holding the progress circle, built once in onCreate and shared by the picture
     * job and the merge job; it is not cancelable, so while it shows the user cannot start another
     * job.
     */
    private AlertDialog dialog;
    /**
     * Stays empty until a picture is picked, and is emptied again when its clip cannot be made;
     * saving tests its length, so it must never be set to null.
     */
    String picPath = "";
    /**
     * Path of the picture clip, assigned in onActivityResult right after picPath, so a non-empty
     * picPath means this path has been set.
     */
    String picVideoPath;
    /**
     * Source video from the "video_path" extra; it is played on screen and merged after the
     * picture clip.
     */
    String VideoPath;
    /**
     * Output file of the latest save, kept so that code 4 can show it in its toast.
     */
    String OutPath;
    /**
     * Cover length in seconds handed to pic2video; it starts at 1, the same value the middle
     * seek-bar stop gives.
     */
    float time = 1;
    private AlertDialog dialogPopup;
    private Button startBtn, disBtn;
    /**
     * Last picture-job progress, truncated to int by the listener and read by handler on code 1.
     */
    int proPic;

    /**
     * Runs on the main thread, so editor callbacks post codes here instead of touching views.
     * Codes 1 and 3 push picture and merge progress into the circle; 2 and 4 report a finished
     * step and close the waiting dialog; 5 reports a failed step and closes it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                progressCircleview.setProgress(proPic);
            }

            if (msg.what == 2) {
                Toast.makeText(ReplaceFaceActivity.this, "封面生成成功请在：我的手机/Android/data/com.talvebex.clip/cache/FaceVideo中查看", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            if (msg.what == 3) {
                progressCircleview.setProgress(proVideo);
            }

            if (msg.what == 4) {
                Toast.makeText(ReplaceFaceActivity.this, "封面加入成功：" + OutPath, Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            if (msg.what == 5) {
                Toast.makeText(ReplaceFaceActivity.this, "封面制作失败，请重新选择", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }
        }
    };

    private ProgressCircleView progressCircleview;
    /**
     * Last merge progress; like proPic it is written by the listener and read only after a message
     * is posted.
     */
    int proVideo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.activity_replace_face);
        ButterKnife.bind(this);
        aTILName.setText("封面");
        //等待圈
        View view = LayoutInflater.from(this).inflate(R.layout.ysdialog, null);
        AlertDialog.Builder promptBuilder = new AlertDialog.Builder(this).setView(view);
        promptBuilder.setCancelable(false);
        promptBuilder.setTitle("");
        dialog = promptBuilder.create();
        // A transparent window background leaves only the layout's own content visible around the
        // circle.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The circle lives in the dialog's layout, not the activity's, so it is looked up here
        // rather than bound by ButterKnife.
        progressCircleview = view.findViewById(R.id.progress_circleview);
        VideoPath = getIntent().getStringExtra("video_path");
        replaceJz.setUp(VideoPath, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        replaceJz.startVideo();

        //弹窗
        View viewPopup = LayoutInflater.from(this).inflate(R.layout.time_replace_dig, null);
        SeekBar seekBar = viewPopup.findViewById(R.id.seekBar);
        startBtn = viewPopup.findViewById(R.id.replace_start_btn);
        disBtn = viewPopup.findViewById(R.id.replace_dis_btn);
        AlertDialog.Builder promptBuilderPopup = new AlertDialog.Builder(this).setView(viewPopup);
        promptBuilderPopup.setCancelable(false);
        promptBuilderPopup.setTitle("");
        dialogPopup = promptBuilderPopup.create();

        //松手后吸附到三档封面时长：0.5、1、2
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each test reads the value the branch before it may have just snapped: releasing
                // at 100 snaps to 150 with 1.0, and 150 then fails the last test; releasing at 40
                // snaps to 0, which fits no later range; releasing at 230 skips the first two and
                // snaps to 300 with 2.0.
                if (seekBar.getProgress() < 75) {
                    seekBar.setProgress(0);
                    time = 0.5f;
                }
                if (seekBar.getProgress() >= 75 & seekBar.getProgress() < 225) {
                    seekBar.setProgress(150);
                    time = 1.0f;
                }
                if (seekBar.getProgress() >= 225) {
                    seekBar.setProgress(300);
                    time = 2.0f;
                }
            }
        });
        // Both buttons only close the popup; time was already updated when the thumb was released,
        // so either button keeps the chosen length.
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();
            }
        });

        disBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();
            }
        });
    }

    @OnClick({R.id.a_t_i_l_rl, R.id.replace_save, R.id.replace_select_img,R.id.replace_select_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_t_i_l_rl:
                // The player is released before finishing so playback stops together with the
                // screen.
                replaceJz.release();
                finish();
                break;
            case R.id.replace_save:
                // An empty picPath means no picture clip exists, either because none was picked or
                // because its job failed, so saving only shows a toast.
                if (picPath.length() != 0) {
                    dialog.show();
                    ArrayList<EpVideo> epVideos = new ArrayList<>();
                    EpVideo epVideo1 = new EpVideo(picVideoPath);
                    EpVideo epVideo2 = new EpVideo(VideoPath);
                    // The picture clip is added first so that it comes ahead of the video in the
                    // list handed to merge.
                    epVideos.add(epVideo1);
                    epVideos.add(epVideo2);
                    File folder = new File(getExternalCacheDir().getAbsolutePath() + "/FaceVideo");
                    if (!folder.exists()) {
                        folder.mkdir();
                    }
                    // A millisecond timestamp as the file name gives each save its own file, so
                    // earlier outputs are kept.
                    OutPath = folder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
                    EpEditor.OutputOption outputOption = new EpEditor.OutputOption(OutPath);
                    // The merged output is 480x360 at 30 fps, while the picture clip is made at
                    // 480x320.
                    outputOption.width = 480;
                    outputOption.height = 360;
                    outputOption.frameRate = 30;
                    outputOption.bitRate = 10;
                    EpEditor.merge(epVideos, outputOption, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onFailure() {
                            handler.sendEmptyMessage(5);
                        }

                        @Override
                        public void onProgress(float progress) {
                            // Fractional progress is truncated, for example 42.7 becomes 42.
                            proVideo = (int) progress;
                            handler.sendEmptyMessage(3);
                        }
                    });
                } else {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.replace_select_img:
                if (time == 0) {
                    Toast.makeText(this, "请先选择封面时长", Toast.LENGTH_LONG).show();
                } else {
                    // Request code 101 is the code onActivityResult checks before it accepts a
                    // result.
                    PictureSelectorUtils.initMultiConfig(this, 1, PictureMimeType.ofImage(), 101);
                }
                break;
            case R.id.replace_select_time:
                dialogPopup.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, or a cancelled picker, is ignored and leaves picPath and the earlier
        // clip as they were.
        if (RESULT_OK == resultCode && requestCode == 101) {
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used.
            picPath = mSelectList.get(0).getRealPath();
            replaceSelectTv.setText("更换图片");
            Toast.makeText(this, "正在生成封面", Toast.LENGTH_LONG).show();
            File folder = new File(getExternalCacheDir().getAbsolutePath() + "/FaceVideo");
            if (!folder.exists()) {
                folder.mkdir();
            }
            // Each pick gets a new timestamped path, so changing the picture makes a new clip; the
            // path is set before the job ends, but the waiting dialog blocks save until code 2 or
            // 5 closes it.
            picVideoPath = folder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
            dialog.show();
            // The picture is scaled to 480x320 at 30 fps and lasts time seconds, for example 2.0
            // after snapping to the top stop.
            EpEditor.pic2video(picPath, picVideoPath, 480, 320, 30, time, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onFailure() {
                    Log.v("DDD", "失败");
                    // Emptying picPath makes the next save refuse instead of merging a clip that
                    // was never made.
                    picPath = "";
                    handler.sendEmptyMessage(5);
                }

                @Override
                public void onProgress(float progress) {
                    proPic = (int) progress;
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }
}
