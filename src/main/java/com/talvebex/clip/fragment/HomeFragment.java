/*
 * Home screen that keeps a saved list of chosen video files, shows each with thumbnail, duration
 * and modified time, and leads the user to ToolActivity. Paths are stored through SpUtil under the
 * key "video". onCreateView reads them into the in-memory list behind the adapter,
 * onActivityResult adds a newly picked video to both, and the delete action removes it from both.
 * Row buttons handle clip, delete and share, while the top buttons check permissions before
 * opening the video picker or the tool screen. Thumbnails and durations are read from each file on
 * the calling thread as rows are built.
 */
package com.talvebex.clip.fragment;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talvebex.clip.MainActivity;
import com.talvebex.clip.R;
import com.talvebex.clip.activity.ToolActivity;
import com.talvebex.clip.adapter.HomeVideoAdapter;
import com.talvebex.clip.bean.HomeVideoBean;
import com.talvebex.clip.utils.PictureSelectorUtils;
import com.talvebex.clip.utils.SpUtil;
import com.talvebex.clip.utils.qx.PermissionUtils;
import com.talvebex.sdk.FullandInsert;
import com.talvebex.utils.CsjId;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class HomeFragment extends Fragment {
    @BindView(R.id.home_start_btn)
    Button homeStartBtn;
    @BindView(R.id.home_tool_btn)
    Button homeToolBtn;
    @BindView(R.id.home_lp_ll)
    LinearLayout homeLpLl;
    @BindView(R.id.home_dl_ll)
    LinearLayout homeDlLl;
    @BindView(R.id.home_spk_ll)
    LinearLayout homeSpkLl;
    @BindView(R.id.home_video_rv)
    RecyclerView homeVideoRv;
    HomeVideoAdapter adapter;
    /**
     * This is the list handed to the adapter, so it is changed in place and notifyDataSetChanged
     * then redraws the rows.
     */
    List<HomeVideoBean> list=new ArrayList<>();
    public  HomeFragment(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view =inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Saved paths are read here and turned into rows after the listener is set up; the same
        // key is written again on delete and add.
        List<String> storedPaths= SpUtil.getList(getContext(),"video");
        adapter=new HomeVideoAdapter(R.layout.home_video_rv_item,this.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());//创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeVideoRv.setLayoutManager(linearLayoutManager);
        homeVideoRv.setAdapter(adapter);
        // position is used to index list, so list must stay in the same order as the adapter's
        // rows.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()){
                    case R.id.home_clip_item_ll:
                        // Clip opens ToolActivity in "video" mode with the file path, while the
                        // tool button opens it in "tool" mode with no path.
                        Intent intent=new Intent(getContext(), ToolActivity.class);
                        intent.putExtra("type","video");
                        intent.putExtra("path",list.get(position).getPath());
                        startActivity(intent);
                        break;
                    case R.id.home_delete_item_img:
                        // The stored list is read again instead of reusing the one from
                        // onCreateView, so adds made since then are kept. remove(Object) drops
                        // only the first matching path, so a path saved twice leaves one copy
                        // behind.
                        List<String> storedPaths= SpUtil.getList(getActivity(),"video");
                        storedPaths.remove(list.get(position).getPath());
                        SpUtil.putList(getActivity(),"video",storedPaths);
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    case R.id.home_share_item_img:
                        // Non-short-circuit & checks both permissions every time; sharing goes
                        // ahead only when both are granted.
                        boolean hasWriteStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        if (hasWriteStoragePermission&hasReadStoragePermission)
                        {
                            // Installs a VmPolicy built with no detections, replacing the
                            // process-wide policy before the file URI is sent.
                            StrictMode.VmPolicy.Builder builder= new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            File file= new File( list.get(position).getPath());
                            Intent share_intent = new Intent();
                                 //   设置分享行为
                                share_intent.setAction(Intent.ACTION_SEND);
                                //   设置分享内容的类型   */*表示任意文件
                                share_intent.setType("*/*");
                                Uri uri = null;
                                // From API 24 a content URI from FileProvider is used, and its
                                // authority string must match a provider declared in the manifest;
                                // older versions pass a plain file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                uri= FileProvider.getUriForFile(getContext(),"com.talvebex.clip.fileProvider", file);
                                } else {
                                uri=Uri.fromFile(file);
                                }
                                share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                //调用系统的分享能力，传递文件Uri
                                share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                                //设置默认调用系统自带分享页面
                                startActivity(share_intent);
                                Log.v("DDD","123");
                        }else {
                            // Without permission nothing is shared: PermissionUtils is called with
                            // request code 1, and the user has to tap share again.
                            PermissionUtils.isGrantExternalRW(getActivity(), 1);
                        }

                        break;
                }

            }
        });
        // Paths whose files no longer exist are skipped but stay saved, so they show again if the
        // file comes back. Each file that does exist costs one frame decode and one MediaPlayer
        // prepare on this thread.
        for (int i=0;i<storedPaths.size();i++){
            File file = new File(storedPaths.get(i));
            if ((file.exists())) {
                HomeVideoBean homeVideoBean=new HomeVideoBean();
                homeVideoBean.setBitmap(getVideoThumbnail(file.getPath()));
                homeVideoBean.setPath(file.getPath());
                homeVideoBean.setName(file.getName());
                homeVideoBean.setFileTime(getFileLastModifiedTime(file));
                homeVideoBean.setTime(getVideoTime(file.getPath()));
                list.add(homeVideoBean);
            }
        }
        adapter.notifyDataSetChanged();


        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 777 is the same request code the home_dl_ll handler passes to PictureSelectorUtils. Only
        // the first selected item is used, and get(0) assumes at least one was chosen.
        if (resultCode == RESULT_OK && requestCode == 777) {
            List<LocalMedia> selected=PictureSelector.obtainMultipleResult(data);
            String medium = selected.get(0).getRealPath();
            HomeVideoBean homeVideoBean=new HomeVideoBean();
            homeVideoBean.setBitmap(getVideoThumbnail(medium));
            Log.v("DDD",homeVideoBean.getBitmap()+"");
            homeVideoBean.setPath(medium);
            homeVideoBean.setName(new File(medium).getName());
            homeVideoBean.setFileTime(getFileLastModifiedTime(new File(medium)));
            homeVideoBean.setTime(getVideoTime(medium));
            list.add(homeVideoBean);
            List<String> storedPaths= SpUtil.getList(getContext(),"video");
            // The path is added with no duplicate check, so picking the same video twice saves it
            // and shows it twice.
            storedPaths.add(medium);
            SpUtil.putList(getContext(),"video",storedPaths);
            adapter.notifyDataSetChanged();
            new FullandInsert(getContext(),CsjId.newCsjId().getNewIns(),getActivity());
        }
    }
    /**
     * home_lp_ll and home_spk_ll are bound as fields but get no click handling here.
     */
    @OnClick({R.id.home_start_btn, R.id.home_tool_btn, R.id.home_dl_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The host activity must be a MainActivity, or the cast throws ClassCastException.
            case R.id.home_start_btn:
                ((MainActivity)getActivity()).gotoTool();
                break;
            case R.id.home_dl_ll:
                // All three permissions must be granted.
                boolean hasWriteStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean hasReadStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                boolean hasRecordAudioPermission= ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (hasWriteStoragePermission&hasReadStoragePermission&hasRecordAudioPermission)
                {
                    // Opens the video picker; its result comes back to onActivityResult with code
                    // 777.
                    PictureSelectorUtils.initMultiConfig(getActivity(),1, PictureMimeType.ofVideo(),777);

                }else {
                    PermissionUtils.isGrantExternalRW(getActivity(), 1);
                }

                break;
            case R.id.home_tool_btn:
                // These variables were declared in the previous case and share the switch block's
                // scope. They are assigned again because that case's assignments do not run on
                // this path.
                hasWriteStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                hasReadStoragePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                hasRecordAudioPermission= ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (hasWriteStoragePermission&hasReadStoragePermission&hasRecordAudioPermission){
                    Intent intent=new Intent(getContext(), ToolActivity.class);
                    intent.putExtra("type","tool");
                    startActivity(intent);
                }else {
                    PermissionUtils.isGrantExternalRW(getActivity(), 1);
                }
                break;
        }
    }
    /**
     * Patterns for the modified timestamp and the duration text. fformatType has no day field, so
     * a duration of 24 hours or more wraps around.
     */
    String mformatType = "yyyy/MM/dd-HH:mm:ss";
    String fformatType = "HH:mm:ss";
    /**
     * Formats File.lastModified() in the device's default time zone. A missing file reports 0,
     * which formats as the epoch in local time.
     */
    public String getFileLastModifiedTime(File f) {
        Calendar cal = Calendar.getInstance();
        long time = f.lastModified();
        SimpleDateFormat formatter = new SimpleDateFormat(mformatType);
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }
    /**
     * Gets the duration in milliseconds from MediaPlayer and formats it as a clock time in GMT+0,
     * so no zone offset is added; for example 125000 ms becomes 00:02:05.
     */
    public String getVideoTime(String path) {
        Calendar cal = Calendar.getInstance();
        File f = new File(path);
             MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(f.getPath());
            mediaPlayer.prepare();
        } catch (Exception e) {

        }
        long time = mediaPlayer.getDuration();
        mediaPlayer.release();
        SimpleDateFormat formatter = new SimpleDateFormat(fformatType);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        cal.setTimeInMillis(time);
        return formatter.format(cal.getTime());
    }
    /**
     * Returns a frame chosen by MediaMetadataRetriever, or null when the file cannot be read.
     * release runs in finally so the retriever is freed on both paths, and a failure there is only
     * logged.
     */
    public Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
