/*
 * Shows a vertical list of video and image tools and sends the user's choice either straight to a
 * tool screen or first through a picker. The "type" extra sets the mode. A value of "tool" builds
 * ten entries; most of them open a single-item picker whose request code equals the entry's code,
 * and onActivityResult then routes the result. Any other value builds eight entries that pass the
 * "path" extra directly to the target screen. In both modes the code 188 entry fills the inputDir,
 * bitmap and size fields and posts a message so the handler shows the compression popup. The
 * popup's start button then compresses the video at the ratio chosen on its seek bar.
 */
package com.talvebex.clip.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.customprogressview.ProgressCircleView;
import com.talvebex.clip.MainActivity;
import com.talvebex.clip.R;
import com.talvebex.clip.adapter.ActToolAdapter;
import com.talvebex.clip.bean.ActToolBean;
import com.talvebex.clip.utils.DataSize;
import com.talvebex.clip.utils.GlideEngine;
import com.talvebex.clip.utils.PictureSelectorUtils;
import com.talvebex.clip.utils.getWindows;
import com.talvebex.sdk.FullandInsert;
import com.talvebex.utils.CsjId;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.PuzzleCallback;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.iceteck.silicompressorr.VideoCompress;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.spx.videoclipeditviewtest.VideoEditActivity;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ToolActivity extends FragmentActivity {


    /**
     * img, name and code are parallel arrays filled in onCreate. Entry i of each describes list
     * row i, so the three must keep the same length and order.
     */
    int img[];
    int code[];
    Bitmap bitmap;
    String name[];
    /**
     * path is the video handed in with the intent and is used only outside tool mode; type is the
     * raw "type" extra that picks the mode.
     */
    String path, type;
    /**
     * tool is true only when type is "tool" and selects which switch handles a row click. puzz is
     * set to true for each puzzle selection and cleared when a chosen photo fails to decode.
     */
    Boolean puzz, tool;
    ActToolAdapter adapter;
    Intent intent;
    /**
     * Rows backing the adapter, built once in onCreate from the three arrays.
     */
    List<ActToolBean> list = new ArrayList<>();
    @BindView(R.id.act_tool_rv)
    RecyclerView actToolRv;
    /**
     * Views of the compression popup and progress dialog, looked up in onCreate and used later by
     * the handler, the seek bar and the compression callbacks.
     */
    private ImageView popupImg;
    private TextView popupSize;
    /**
     * Video file to compress. It is set before the popup shows, from path in the other mode or
     * from the picker result under request 188, and the start button reads it.
     */
    private String inputDir = "";
    private Button startBtn;
    /**
     * Formatted file size of inputDir, shown in the popup next to the thumbnail.
     */
    String size = "";
    private Button disBtn;
    private ProgressCircleView progressCircleview;
    private AlertDialog dialogPopup;
    /**
     * Ratio passed to the compressor. It starts at 2, which matches the middle seek bar stop, and
     * becomes 3, 2 or 1 when the user releases the bar.
     */
    int compratio = 2;

    /**
     * The handler is created with the activity on the UI thread, so its messages run there.
     * Message 1 shows the compression popup from bitmap and size, which callers must set before
     * sending.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                popupImg.setImageBitmap(bitmap);
                popupSize.setText(size);
                dialogPopup.show();

            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);

        setContentView(R.layout.activity_tool);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // Tool mode has ten entries. The other mode has eight, leaving out codes 103 and 104, the
        // two entries that do not open a video picker.
        if (type.equals("tool")) {
            tool = true;
            img = new int[]{R.mipmap.spys, R.mipmap.spcj, R.mipmap.pjtp, R.mipmap.tpbj, R.mipmap.tqyp, R.mipmap.spbf, R.mipmap.sptx, R.mipmap.splj, R.mipmap.tjyp, R.mipmap.fm};
            name = new String[]{"视频压缩", "视频裁剪", "拼接图片", "图片编辑", "提取音频", "视频播放", "视频特效", "视频滤镜", "添加音频", "封面"};
            code = new int[]{188, 102, 103, 104, 105, 106, 107, 108, 110, 111};
        } else {
            tool = false;
            path = getIntent().getStringExtra("path");
            img = new int[]{R.mipmap.spys, R.mipmap.spcj, R.mipmap.tqyp, R.mipmap.spbf, R.mipmap.sptx, R.mipmap.splj, R.mipmap.tjyp, R.mipmap.fm};
            name = new String[]{"视频压缩", "视频裁剪", "提取音频", "视频播放", "视频特效", "视频滤镜", "添加音频", "封面"};
            code = new int[]{188, 102, 105, 106, 107, 108,  110, 111};
        }


        // The loop is bounded by img.length, and name and code are indexed with the same i, so a
        // shorter name or code array would throw.
        for (int i = 0; i < img.length; i++) {
            ActToolBean bean = new ActToolBean();
            bean.setImg(img[i]);
            bean.setName(name[i]);
            bean.setCode(code[i]);
            list.add(bean);
        }


        adapter = new ActToolAdapter(R.layout.act_tool_item, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        actToolRv.setLayoutManager(linearLayoutManager);
        actToolRv.setAdapter(adapter);
        // Progress dialog: the circle view inside a dialog with a transparent background, shown
        // while compression runs.
        final View view = LayoutInflater.from(this).inflate(R.layout.ysdialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view);
        // The dialog cannot be cancelled, so the user cannot dismiss it while compressing. It is
        // closed in onSuccess or onFail.
        builder.setCancelable(false);
        builder.setTitle("");

        final AlertDialog progressDialog = builder.create();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressCircleview = view.findViewById(R.id.progress_circleview);


        // Compression popup holding the ratio seek bar, the thumbnail, the file size, and start
        // and cancel buttons. It is not cancellable, so only those two buttons close it.
        final View popupView = LayoutInflater.from(this).inflate(R.layout.tool_video_popup_layout, null);
        SeekBar seekBar = popupView.findViewById(R.id.seekBar);
        startBtn = popupView.findViewById(R.id.tool_video_popup_start_btn);
        disBtn = popupView.findViewById(R.id.tool_video_popup_dis_btn);
        popupImg = popupView.findViewById(R.id.tool_video_popup_img);
        popupSize = popupView.findViewById(R.id.tool_video_popup_size_tv);
        final AlertDialog.Builder popupBuilder = new AlertDialog.Builder(this).setView(popupView);
        popupBuilder.setCancelable(false);
        popupBuilder.setTitle("");
        dialogPopup = popupBuilder.create();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the released bar to one of three stops and sets the matching ratio: below
                // 75 goes to 0 with ratio 3, 75 to 224 goes to 150 with ratio 2, and 225 and up
                // goes to 300 with ratio 1. For example, releasing at 100 snaps to 150 and sets
                // ratio 2. Each check re-reads the progress, and every snapped value lies outside
                // the later bands, so only one branch takes effect.
                if (seekBar.getProgress() < 75) {
                    seekBar.setProgress(0);
                    compratio = 3;

                }
                if (seekBar.getProgress() >= 75 & seekBar.getProgress() < 225) {
                    seekBar.setProgress(150);
                    compratio = 2;
                }
                if (seekBar.getProgress() >= 225) {
                    seekBar.setProgress(300);
                    compratio = 1;
                }
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPopup.dismiss();
                progressDialog.show();
                // The output name is the current time as yyyyMMdd_HHmmss plus ".mp4", formatted
                // with the locale from getLocale. Two runs started within the same second get the
                // same name.
                String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                // The video folder under the external cache is created on first use. mkdir makes
                // only that last folder, so the cache directory itself must already exist.
                File dir = new File(getExternalCacheDir().getPath() + "/video");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                String f = getExternalCacheDir().getPath() + "/video/" + fileName;
                // The same place as f, as the phone's file manager shows it, for the toast.
                String out = "我的手机/Android/data/com.talvebex.clip/cache/video/" + fileName;
                // Compresses inputDir into f at compratio. Both outcomes close the progress dialog
                // and show a toast; the success toast names the out path.
                VideoCompress.compressVideoLow(inputDir, f, compratio, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        progressDialog.dismiss();
                        Toast.makeText(ToolActivity.this, "压缩成功，请在" + out + "中查看", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail() {
                        progressDialog.dismiss();
                        Toast.makeText(ToolActivity.this, "压缩失败，请重新选择视频", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(float percent) {
                        Log.v("ddd", percent + "%");

                        // The percent is truncated for the circle view, so 42.7 shows as 42.
                        progressCircleview.setProgress((int) percent);

                    }
                });

            }
        });
        disBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the popup, leaving inputDir, bitmap and size as they were
                // until the next selection overwrites them.
                dialogPopup.dismiss();

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In the other mode, each entry opens its screen at once with the passed path. The
                // extra key differs by screen: "path", "video_path", "video_play" or
                // "video_water_path".
                if (!tool) {
                    switch (list.get(position).getCode()) {
                        case 102:
                            intent = new Intent(ToolActivity.this, NewClipVideoActivity.class);

                            intent.putExtra("path", path);
                            startActivity(intent);


                            break;
                        case 105:
                            intent = new Intent(ToolActivity.this, ExtractAudioActivity.class);

                            intent.putExtra("video_path", path);
                            startActivity(intent);


                            break;
                        case 106:
                            intent = new Intent(ToolActivity.this, PlayVideoActivity.class);

                            intent.putExtra("video_play", path);
                            startActivity(intent);


                            break;
                        case 107:
                            // Codes 107 and 108 both open VideoEditActivity, differing only in the
                            // type extra, "1" here and "0" for 108, and in the output folder under
                            // the external cache, which is created if missing.
                            intent = new Intent(ToolActivity.this, VideoEditActivity.class);

                            intent.putExtra("video_path", path);
                            String pastPath = getExternalCacheDir().getPath() + "/pastvideo";
                            File out = new File(pastPath);
                            if (!out.exists()) {
                                out.mkdir();
                            }
                            intent.putExtra("type", "1");
                            intent.putExtra("video_path_out", out.getAbsolutePath());
                            startActivity(intent);
                            // The id read from CsjId was filled in at the end of onCreate if it
                            // was null; click handlers run only after onCreate returns, so it is
                            // set by this point.
                            new FullandInsert(ToolActivity.this, CsjId.newCsjId().getNewIns(), ToolActivity.this);


                            break;
                        case 108:
                            intent = new Intent(ToolActivity.this, VideoEditActivity.class);

                            intent.putExtra("video_path", path);
                            String effectsPath = getExternalCacheDir().getPath() + "/effectsvideo";
                            File effectsDir = new File(effectsPath);
                            if (!effectsDir.exists()) {
                                effectsDir.mkdir();
                            }
                            intent.putExtra("type", "0");
                            intent.putExtra("video_path_out", effectsDir.getAbsolutePath());
                            startActivity(intent);
                            new FullandInsert(ToolActivity.this, CsjId.newCsjId().getNewIns(), ToolActivity.this);


                            break;
                        case 109:
                            intent = new Intent(ToolActivity.this, WaterMarkActivity.class);

                            intent.putExtra("video_water_path", path);
                            startActivity(intent);


                            break;
                        case 110:
                            intent = new Intent(ToolActivity.this, AddAudioActivity.class);

                            intent.putExtra("video_path", path);
                            startActivity(intent);


                            break;
                        case 111:
                            intent = new Intent(ToolActivity.this, ReplaceFaceActivity.class);

                            intent.putExtra("video_path", path);
                            startActivity(intent);


                            break;
                        case 188:


                            // Compression of the passed file: sets inputDir, thumbnail and size,
                            // then posts message 1 for the handler. The bitmap stays null if no
                            // frame can be read.
                            inputDir = path;


                            bitmap = getVideoThumbnail(path);
                            size = DataSize.getFormatSize(getFileSize(new File(path)));
                            mHandler.sendEmptyMessage(1);

                            break;
                    }
                } else {

                    // In tool mode, each video entry opens a picker limited to one video with a
                    // request code equal to the entry code. onActivityResult sends the chosen file
                    // to the matching screen.
                    switch (list.get(position).getCode()) {
                        case 102:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 102);

                            break;
                        case 103:
                            // puzz starts true for this selection, and only a photo that fails to
                            // decode clears it, which skips the puzzle. Up to nine photos can be
                            // picked, with no camera button.
                            puzz = true;
                            EasyPhotos.createAlbum(ToolActivity.this, false, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据，图片加载引擎
                                    .setCount(9)//参数说明：最大可选数
                                    .setPuzzleMenu(false)
                                    .setFileProviderAuthority("com.talvebex.clip.fileProvider")
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                            //从返回数据中检查数据
                                            for (int i = 0; i < photos.size(); i++) {
                                                // decodeFile returns null for a file it cannot
                                                // decode, so getWidth throws. The catch treats that
                                                // photo as damaged, stops checking the rest and
                                                // shows a toast.
                                                Bitmap bitmap = BitmapFactory.decodeFile(photos.get(i).path);
                                                try {
                                                    int width = bitmap.getWidth();
                                                } catch (Exception e) {
                                                    puzz = false;
                                                    Toast.makeText(ToolActivity.this, "您选择的图片已受损，请重新选择", Toast.LENGTH_LONG).show();
                                                    break;
                                                }
                                            }
                                            if (puzz) {
                                                // The external storage root is passed as the save
                                                // location, and the result callback shows the saved
                                                // photo's path in a toast.
                                                EasyPhotos.startPuzzleWithPhotos(ToolActivity.this, photos, Environment.getExternalStorageDirectory().getAbsolutePath(), "AlbumBuilder", false, GlideEngine.getInstance(), new PuzzleCallback() {
                                                    @Override
                                                    public void onResult(Photo photo) {
                                                        Toast.makeText(ToolActivity.this, "制作完成，保存路径为" + photo.path, Toast.LENGTH_SHORT).show();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        Toast.makeText(ToolActivity.this, "Cancel", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });

                            break;
                        case 104:
                            // Picture editing opens directly with no extras and no picker.
                            intent = new Intent(ToolActivity.this, ToolPicEditActivity.class);

                            startActivity(intent);


                            break;
                        case 105:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 105);

                            break;
                        case 106:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 106);

                            break;
                        case 107:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 107);

                            break;
                        case 108:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 108);

                            break;
                        case 109:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 109);

                            break;
                        case 110:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 110);

                            break;
                        case 111:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 111);

                            break;
                        case 188:
                            PictureSelectorUtils.initMultiConfig(ToolActivity.this, 1, PictureMimeType.ofVideo(), 188);

                            break;
                    }
                }
            }
        });

        // When getNewIns returns null, every CsjId value is filled in here. The FullandInsert
        // calls in the click and result handlers read the id set here.
        if (CsjId.newCsjId().getNewIns() == null) {
            CsjId.newCsjId().setAddTh("com.talvebex.clip.huawei");
            CsjId.newCsjId().setAppId("YOUR_APP_ID");
            CsjId.newCsjId().setAppName("视频剪辑秀");
            CsjId.newCsjId().setBannerId("YOUR_BANNER_ID");
            CsjId.newCsjId().setNewIns("YOUR_INTERSTITIAL_ID");
            CsjId.newCsjId().setSplId("YOUR_SPLASH_ID");
            CsjId.newCsjId().setRewardId("YOUR_REWARD_ID");
            CsjId.newCsjId().setMain(MainActivity.class);
            CsjId.newCsjId().setRand(0);

        }
    }

    /**
     * Locale for the output file name. On API 24 and up it is the first entry of the configured
     * locale list; below that it is the single config.locale field.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getSystemLocale(config) : getSystemLocaleLegacy(config);
    }

    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    public static Locale getSystemLocale(Configuration config) {
        // Only reached on API 24 and up, the level where Configuration.getLocales exists.
        return config.getLocales().get(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (requestCode == 188) {
                // Same compression setup as code 188 in the other mode, but the file comes from
                // the picker. The message posted afterwards makes the handler show the popup.
                inputDir = PictureSelector.obtainMultipleResult(data).get(0).getRealPath();

                bitmap = getVideoThumbnail(PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                size = DataSize.getFormatSize(getFileSize(new File(PictureSelector.obtainMultipleResult(data).get(0).getRealPath())));
                mHandler.sendEmptyMessage(1);

            }
            if (requestCode == 105) {
                intent = new Intent(this, ExtractAudioActivity.class);
                intent.putExtra("video_path", PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                startActivity(intent);

            }
            if (requestCode == 106) {
                intent = new Intent(this, PlayVideoActivity.class);
                intent.putExtra("video_play", PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                startActivity(intent);

            }
            if (requestCode == 107) {

                // Uses the same output folder and type value as the list handler uses for code
                // 107; the 108 branch below mirrors code 108.
                intent = new Intent(this, VideoEditActivity.class);
                new FullandInsert(this, CsjId.newCsjId().getNewIns(), this);
                intent.putExtra("video_path", PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                String path = getExternalCacheDir().getPath() + "/pastvideo";
                File out = new File(path);
                if (!out.exists()) {
                    out.mkdir();
                }
                intent.putExtra("type", "1");
                intent.putExtra("video_path_out", out.getAbsolutePath());
                startActivity(intent);
            }

            if (requestCode == 108) {
                intent = new Intent(this, VideoEditActivity.class);
                intent.putExtra("video_path", PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                String path = getExternalCacheDir().getPath() + "/effectsvideo";
                File out = new File(path);
                if (!out.exists()) {
                    out.mkdir();
                }
                new FullandInsert(this, CsjId.newCsjId().getNewIns(), this);
                intent.putExtra("type", "0");
                intent.putExtra("video_path_out", out.getAbsolutePath());
                startActivity(intent);
            }
            if (requestCode == 109) {
                intent = new Intent(this, WaterMarkActivity.class);
                intent.putExtra("video_water_path", PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                startActivity(intent);

            }
            if (requestCode == 110) {
                intent = new Intent(this, AddAudioActivity.class);
                intent.putExtra("video_path", PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                startActivity(intent);

            }
            if (requestCode == 111) {
                intent = new Intent(this, ReplaceFaceActivity.class);
                intent.putExtra("video_path", PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                startActivity(intent);

            }
            if (requestCode == 102) {
                intent = new Intent(this, NewClipVideoActivity.class);
                intent.putExtra("path", PictureSelector.obtainMultipleResult(data).get(0).getRealPath());
                startActivity(intent);

            }

        }
    }

    /**
     * Reads a frame with MediaMetadataRetriever. Any error from setDataSource or the frame read is
     * caught and printed, leaving the result null, and the retriever is released in finally either
     * way.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }

        }
        return bitmap;
    }

    private long getFileSize(File file) {
        // Returns the byte count the stream reports as available. Any exception is swallowed, and
        // a missing file gives 0, which DataSize then formats for the popup.
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                size = fis.available();
                fis.close();
            } else {
                file.createNewFile();
            }
        } catch (Exception e) {
        }
        return size;
    }

}
