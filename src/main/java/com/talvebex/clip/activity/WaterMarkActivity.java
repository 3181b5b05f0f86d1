/*
 * Plays the video named by the "video_water_path" extra and adds a CutView over it. On the button
 * it runs EpEditor with a delogo filter on the marked region, writing a new mp4 under the external
 * cache's watermark folder. onCreate reads the video's displayed width and height, which the click
 * handler needs to map the box from area pixels to video pixels. EpEditor reports through handler:
 * progress in pro with message 3, success as message 2 and failure as 555. Success closes the
 * dialog, shows a toast, finishes and releases the player.
 */
package com.talvebex.clip.activity;

import Jni.VideoUitls;

import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;

import com.example.customprogressview.ProgressCircleView;
import com.talvebex.clip.R;
import com.talvebex.clip.Video.view.CutView;

import java.io.File;
import java.util.Arrays;

public class WaterMarkActivity extends Activity {
    @BindView(R.id.a_t_i_l_rl)
    RelativeLayout aTILRl;
    @BindView(R.id.a_t_i_l_name)
    TextView aTILName;
    @BindView(R.id.water_mark_jz)
    JZVideoPlayerStandard waterMarkJz;
    @BindView(R.id.water_mark_rl)
    RelativeLayout waterMarkRl;
    @BindView(R.id.water_mark_btn)
    RelativeLayout waterMarkBtn;
    CutView cutView;
    String path;
    /**
     * Displayed size of the video in pixels, with width and height swapped for rotated videos; set
     * once in onCreate.
     */
    int videoWidth, videoHeight;
    private ProgressCircleView progressCircleview;
    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_mark);
        ButterKnife.bind(this);
       
        cutView=new CutView(this);
        waterMarkRl.addView(cutView);
        path=getIntent().getStringExtra("video_water_path");
         waterMarkJz.setUp(
                path, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        // the video's size as the player shows it (turned by its rotation)
        String rotation = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        // A rotation of 90 or 270 means the stored frame is shown turned, so width and height are
        // read swapped. For example, a 1920x1080 frame with rotation 90 gives videoWidth 1080 and
        // videoHeight 1920.
        boolean turned = "90".equals(rotation) || "270".equals(rotation);
        videoWidth = Integer.parseInt(media.extractMetadata(turned ? MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT : MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = Integer.parseInt(media.extractMetadata(turned ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view=LayoutInflater.from(this).inflate(R.layout.ysdialog,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(this).setView(view);
        builder.setCancelable(false);
        builder.setTitle("");
        // The dialog cannot be cancelled, so it stays up until the handler dismisses it on message
        // 2 or 555.
        dialog=builder.create();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressCircleview=view.findViewById(R.id.progress_circleview);
        waterMarkJz.startVideo();
        waterMarkJz.setOnVideoFinishListener(new JZVideoPlayerStandard.OnVideoFinishListener() {
            @Override
            public void onVideoFinish() {
                Log.v("DDD","OnVideoFinishListener");
            }
        });
    }

    @OnClick({R.id.a_t_i_l_rl, R.id.water_mark_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a_t_i_l_rl:
                finish();
                waterMarkJz.release();
                break;
            case R.id.water_mark_btn:
                float[] cutArr = cutView.getCutArr();
                // the player fits the whole video into the area, centred: the box in the video's pixels
                float scale = Math.min((float) waterMarkRl.getMeasuredWidth() / videoWidth, (float) waterMarkRl.getMeasuredHeight() / videoHeight);
                float left = (waterMarkRl.getMeasuredWidth() - videoWidth * scale) / 2;
                float top = (waterMarkRl.getMeasuredHeight() - videoHeight * scale) / 2;
                // cutArr[0..3] are used as left x, top y, right x and bottom y in the area's
                // pixels.
                float x1 = (cutArr[0] - left) / scale;
                float y1 = (cutArr[1] - top) / scale;
                float x2 = (cutArr[2] - left) / scale;
                float y2 = (cutArr[3] - top) / scale;
                int rectWidth = cutView.getRectWidth();
                int rectHeight = cutView.getRectHeight();
                int width = (int) (waterMarkRl.getMeasuredWidth()*(x2/rectWidth-x1/rectWidth));
                int height = (int) (waterMarkRl.getMeasuredHeight()*(y2/rectHeight-y1/rectHeight));
                // Odd sizes are rounded down to even: 151 becomes 150, and 0 stays 0.
                if (width%2!=0){
                    width-=1;
                }
                if (height%2!=0){
                    height-=1;
                }
                String folderPath = getExternalCacheDir().getAbsolutePath();
                folderPath+="/watermark";
                File file=new File(folderPath);
                if (!file.exists()){
                    // mkdir creates only the watermark folder itself; its parent is the cache
                    // directory read above.
                    file.mkdir();
                }
                handler.sendEmptyMessage(1);
                out=file.getAbsolutePath()+"/";
                // A millisecond timestamp gives each output file a new name unless two runs start
                // in the same millisecond.
                out+=System.currentTimeMillis()+".mp4";
                Log.v("DDDTime",VideoUitls.getDuration(path)+"");
                //去除水印
                 dialog.show();
                 // The box coordinates are truncated to int. show=0 tells delogo not to draw an
                 // outline around the region.
                 EpEditor.run(Arrays.asList("-i", path, "-filter_complex", "delogo=x="+(int)x1+":y="+(int)y1+":w="+width+":h="+height+":show=0",
                        out), VideoUitls.getDuration(path), new OnEditorListener() {
            @Override
            public void onSuccess() {
                Log.v("DDD","onSuccess");
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure() {
                Log.v("DDD","onFailure");
                handler.sendEmptyMessage(555);

            }

            @Override
            public void onProgress(float progress) {
               // pro is written here and read by the handler on message 3; truncation shows a
               // progress of 42.9 as 42.
               pro=(int)progress;
                handler.sendEmptyMessage(3);
            }
        });
                break;
        }
    }
    String out;
    /**
     * The field initializer runs while the activity is constructed on the main thread, so
     * messages, including those sent from EpEditor callbacks, are handled there.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==2){
                dialog.dismiss();
                pro=0;
                Toast.makeText(WaterMarkActivity.this,"去除成功："+out,Toast.LENGTH_LONG).show();
                finish();
                waterMarkJz.release();
            }else if (msg.what==3){
                progressCircleview.setProgress(pro);
            }else if (msg.what==555){
                dialog.dismiss();
                Toast.makeText(WaterMarkActivity.this,"请缩小选中框选定要清除的水印",Toast.LENGTH_LONG).show();
            }
        }
    };
    int pro=0;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releases the player after the default back handling has finished the activity.
        waterMarkJz.release();
    }
}
