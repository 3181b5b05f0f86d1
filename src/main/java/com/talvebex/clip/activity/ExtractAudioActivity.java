/*
 * Extracts the audio track of the video named by the "video_path" extra into an MP3 in an audio
 * folder under the external cache dir, while previewing the video in a JZ player. A button click
 * starts EpEditor.demuxer. Its progress, success and failure callbacks post messages 2, 1 and 3 to
 * the main-thread handler, with progress passed through the shared pro field. The file name comes
 * from the time the screen was created, so every extraction started from one screen writes to the
 * same name.
 */
package com.talvebex.clip.activity;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.example.customprogressview.ProgressCircleView;
import com.talvebex.clip.R;
import com.talvebex.sdk.FullandInsert;
import com.talvebex.utils.CsjId;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExtractAudioActivity extends Activity {

    @BindView(R.id.a_t_i_l_rl)
    RelativeLayout aTILRl;
    @BindView(R.id.a_t_i_l_name)
    TextView aTILName;
    @BindView(R.id.extract_audio_btn)
    Button extractAudioBtn;
    @BindView(R.id.jz_extract_audio)
    JZVideoPlayerStandard jzExtractAudio;
    private String path;
    String outPath;
    private ProgressCircleView progressCircleview;
    private AlertDialog dialog;
    private String time;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                dialog.dismiss();
                // Constructs a FullandInsert with this activity and the id from CsjId before
                // showing the toast.
                new FullandInsert(ExtractAudioActivity.this, CsjId.newCsjId().getNewIns(), ExtractAudioActivity.this);
                Toast.makeText(ExtractAudioActivity.this, "提取成功请在:" + "我的手机/Android/data/com.talvebex.clip/cache/audio/" + "中进行查看", Toast.LENGTH_LONG).show();
            }
            if (msg.what == 2) {
                // The dialog first appears on the first progress message rather than on the click;
                // each later message updates the circle with the pro value written just before it
                // was posted.
                dialog.show();
                progressCircleview.setProgress(pro);

            }
            if (msg.what == 3) {
                dialog.dismiss();
                Toast.makeText(ExtractAudioActivity.this, "提取失败，请更换视频", Toast.LENGTH_LONG).show();
            }
        }
    };
    int pro = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_audio);
        ButterKnife.bind(this);
        //路径
        path = getIntent().getStringExtra("video_path");
        //创建文件夹
        File external = getExternalCacheDir();
        // Output folder under the external cache dir, created here if it does not yet exist,
        // before any extraction can run.
        outPath = external.getAbsolutePath() + "/audio";
        final File file = new File(outPath);
        if (!file.exists()) {
            file.mkdir();
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.ysdialog, null);
        AlertDialog.Builder b = new AlertDialog.Builder(this).setView(inflate);
        b.setCancelable(false);
        b.setTitle("");
        dialog = b.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressCircleview = inflate.findViewById(R.id.progress_circleview);
        Date date = new Date();
        // Hyphens in place of colons keep the timestamp usable as a file name; it is taken once,
        // so repeated clicks reuse it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        time = sdf.format(date);
        //播放器
        jzExtractAudio.setUp(path, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        aTILName.setText("提取音频");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the preview player when leaving by the back key, as the title-bar click does
        // before finish.
        jzExtractAudio.release();
    }

    @OnClick({R.id.a_t_i_l_rl, R.id.extract_audio_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_t_i_l_rl:
                jzExtractAudio.release();
                finish();
                break;
            case R.id.extract_audio_btn:
                // Writes <outPath>/<time>.mp3. Progress, success and failure come back through the
                // handler.
                EpEditor.demuxer(path, outPath + "/" + time + ".mp3", EpEditor.Format.MP3, new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailure() {
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onProgress(float progress) {
                        pro = (int) progress;
                        handler.sendEmptyMessage(2);
                    }
                });

                break;
        }
    }
}
