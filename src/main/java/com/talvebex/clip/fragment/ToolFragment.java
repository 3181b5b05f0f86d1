/*
 * Drives screen recording from a floating control window. The constructor binds to RecordService,
 * and onServiceConnected stores and configures it. The two buttons choose landscape or portrait,
 * check storage, overlay and audio permissions, start the service and show the floating window.
 * Its start icon calls startRecor, which asks the system for capture consent. onActivityResult
 * turns that consent into a MediaProjection, hands it to the service and starts recording with
 * width and height ordered by isVertical. It then starts a once-per-second timer that writes the
 * elapsed time into the floating label; recordService, timer, recLen and isVertical are the state
 * these steps share.
 */
package com.talvebex.clip.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvebex.clip.R;
import com.talvebex.clip.service.RecordService;
import com.talvebex.clip.utils.FloatTool;
import com.talvebex.clip.utils.RecorParam;
import com.talvebex.clip.utils.ScreenUtil;
import com.talvebex.clip.utils.qx;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.Screen;
import com.yhao.floatwindow.ViewStateListener;

import java.util.Timer;
import java.util.TimerTask;

public class ToolFragment extends Fragment {

    private static final int REQUEST_OVERLAY = 5004;
    /**
     * Request code that routes the screen-capture consent result back into onActivityResult.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    private static final int STORAGE_REQUEST_CODE = 102;
    private static final int AUDIO_REQUEST_CODE = 103;

    @BindView(R.id.tool_recor_h)
    ImageView toolRecorH;
    @BindView(R.id.tool_recor_v)
    ImageView toolRecorV;
    View viewWindows;
    View viewDown;
    /**
     * Placeholder sizes that onCreateView replaces with the real screen size before any recording
     * starts.
     */
    int screenHeight = 1080;
    int screenWidth = 750;
    /**
     * Screen density taken from the default display metrics and passed to every startRecord call.
     */
    int dpi;
    /**
     * Request code for the system overlay-permission settings page opened by
     * requestSettingCanDrawOverlays.
     */
    int REQUEST_DIALOG_PERMISSION = 5003;
    ImageView windowsStar, windowDis;
    TextView windowsTv;
    MediaProjectionManager projectionManager;
    MediaProjection mediaProjection;
    /**
     * Null until onServiceConnected runs, so startRecor and onActivityResult rely on the binding
     * having completed.
     */
    RecordService recordService;
    /**
     * Non-null only while the elapsed-time counter runs; justTime uses that null check so it never
     * stacks a second timer.
     */
    Timer timer;
    /**
     * Seconds counted so far; both stop paths reset it to 0.
     */
    int recLen = 0;
    /**
     * Set by whichever orientation button was clicked and read later in onActivityResult to order
     * the size arguments.
     */
    Boolean isVertical = false;
    /**
     * Loaded from RecorParam when the fragment is built and reloaded on each button click, before
     * the window is shown.
     */
    int timeDownL = RecorParam.rp().getTimeDown();
    /**
     * BIND_AUTO_CREATE creates the service if it is not running, so recordService is available
     * before any button is pressed.
     */
    public ToolFragment(Activity activity) {
        Intent service =new Intent(activity.getApplicationContext(),RecordService.class);
         activity.bindService(service,connection,Service.BIND_AUTO_CREATE);
    }

    /**
     * Casts the binder to RecordBinder, keeps the service and calls setConfig; an exception is
     * only printed, which leaves recordService null.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                RecordService.RecordBinder recordBinder = (RecordService.RecordBinder) service;
                recordService = recordBinder.getRecordService();
                recordService.setConfig();
                Log.v("DDD", "321123");
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_tool, container, false);
        ButterKnife.bind(this,inflate);
        // Kept for later: startRecor builds the consent intent from it and onActivityResult turns
        // the consent into a projection.
        projectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Real sizes from ScreenUtil replace the defaults; the metrics above supply only
        // densityDpi.
        screenHeight = ScreenUtil.getScreenRealHeight(getContext());
        screenWidth = ScreenUtil.getScreenRealWidth(getContext());
        dpi = metrics.densityDpi;

        // Inflated with no parent because FloatWindow shows it outside the fragment's layout, so
        // it can stay on screen after this screen is left.
        viewWindows = LayoutInflater.from(getContext()).inflate(R.layout.suspended_window_layout, null);
        windowsStar = viewWindows.findViewById(R.id.view_windows_start_img);
        windowDis = viewWindows.findViewById(R.id.view_windows_dis_img);
        windowsTv = viewWindows.findViewById(R.id.view_windows_time_tv);
        windowsStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecor();
            }
        });
        // Dismiss removes the floating window, re-enables the button that opening it disabled, and
        // resets the label, counter and timer.
        windowDis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindow.destroy();
                toolRecorV.setEnabled(true);
                toolRecorH.setEnabled(true);
                windowsTv.setText("00:00:00");
                if (timer!=null){
                    timer.cancel();
                    recLen = 0;
                    timer = null;
                }
            }
        });
        return inflate;
    }

    /**
     * Both cases run the same steps and differ only in isVertical and which other button gets
     * disabled.
     */
    @OnClick({R.id.tool_recor_h, R.id.tool_recor_v})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tool_recor_h:
                isVertical = false;
                // All four conditions must hold; the non-short-circuit & evaluates every check
                // even when an earlier one fails.
                boolean landscapeAllowed = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) &
                        (Settings.canDrawOverlays(getContext())) &
                        (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)&
                                (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED);
                // Starting the service in addition to binding it keeps it alive beyond the
                // binding; disabling the other button keeps to one orientation until the window is
                // dismissed.
                if (landscapeAllowed){
                    getActivity().startService(new Intent(getContext(), RecordService.class));
                    timeDownL = RecorParam.rp().getTimeDown();
                    window();
                    toolRecorV.setEnabled(false);
                }else {
                    // Only asks for the permissions; nothing retries, so the user taps the button
                    // again after granting them.
                    FloatTool.RequestOverlayPermission(getActivity());
                    qx.PermissionUtils.isGrantExternalRW(getActivity(), 1);
                }

                break;
            case R.id.tool_recor_v:
                isVertical = true;
                boolean portraitAllowed = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED) &
                        (Settings.canDrawOverlays(getContext())) &
                        (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)&
                        (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED);
                if (portraitAllowed){
                    getActivity().startService(new Intent(getContext(), RecordService.class));
                    timeDownL = RecorParam.rp().getTimeDown();
                    window();
                    toolRecorH.setEnabled(false);
                }else {
                    FloatTool.RequestOverlayPermission(getActivity());
                    qx.PermissionUtils.isGrantExternalRW(getActivity(), 1);
                }

                break;
        }
    }

    /**
     * Shows a toast, and on Android M and later opens the overlay settings page for this package;
     * on older versions only the toast appears.
     */
    private void requestSettingCanDrawOverlays() {
        Toast.makeText(getContext(), "请打开显示悬浮窗开关!", Toast.LENGTH_LONG).show();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, REQUEST_DIALOG_PERMISSION);
        }
    }
    /**
     * Toggles recording. The stop path resets the timer at once. The start path only asks for
     * capture consent; the actual recording, its icon and the timer start in onActivityResult.
     */
    private void startRecor() {
        // The service's running state decides which way the toggle goes.
        if (recordService.isRunning()) {
            recordService.stopRecord();
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
            recLen = 0;
            windowsTv.setText("00:00:00");
            // window_end marks the stopped state; onActivityResult switches to window_start once
            // recording begins.
            windowsStar.setImageResource(R.drawable.window_end);
        } else {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
        }
    }
    /**
     * Builds a Timer only if none exists, so repeated calls while counting do not add tasks.
     */
    private void justTime() {
        if (timer==null){
            timer = new Timer();
            final TimerTask task = new TimerTask(){
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the label is updated on
                    // the UI thread, through the floating label itself, which outlives this screen.
                    windowsTv.post(new Runnable() {
                        @Override
                        public void run() {
                            // Shows recLen before incrementing it: the tick at 1 s shows 00:00:00
                            // and the tick at 2 s shows 00:00:01.
                            windowsTv.setText(formatTime(recLen));
                            recLen++;
                        }
                    });
                }
            };

            timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
        }


    }

    /**
     * Splits seconds into h:mm:ss, e.g. 75 gives minute 1 and second 15, so "00:01:15"; 3725 gives
     * minute 62, hour 1, minute 2 and second 3725-3600-120=5, so "01:02:05"; from 360000 seconds
     * (100 hours) on it returns "".
     */
    public  String formatTime(int second) {
        int minute = second / 60;
        String timeText = null;
        if (minute < 60){
            second = second % 60;
            String  secondText = unitFormat(second);
            timeText = "00:"+unitFormat(minute)+":"+secondText;

        }else{
            int hour = minute/60;
            if (hour > 99){
                return "";
            }
            minute = minute%60;
            timeText = unitFormat(hour)+":"+unitFormat(minute)+":"+unitFormat(second-(hour*60*60)-(minute*60));

        }


        return timeText;
    }
    /**
     * Pads 0 to 9 with a leading zero ("7" becomes "07"); other values, negatives included, are
     * left unchanged.
     */
    private static String unitFormat(int i ) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
    /**
     * Builds the floating window on the application context with the prepared view: width is a
     * third of the screen width, height is a 0.15 ratio, X is 100 and Y is half the screen height.
     * The stored hide setting decides whether it also shows on the home screen, and the listeners
     * only log.
     */
    public void window(){

            FloatWindow
                    .with(getActivity().getApplicationContext())
                    .setView(viewWindows)
                    .setWidth(screenWidth/3)
                    .setHeight(0, 0.15f)
                    .setX(100)
                    .setY(Screen.height, 0.5f)
                    .setDesktopShow(RecorParam.rp().getHide()) //桌面显示
                    .setViewStateListener(new ViewStateListener() {
                        @Override
                        public void onShow() {
                            Log.v("DDD","onShow");
                        }

                        @Override
                        public void onHide() {
                            Log.v("DDD","onHide");
                        }

                        @Override
                        public void onDismiss() {
                            Log.v("DDD","onDismiss");
                        }

                        @Override
                        public void onMoveAnimStart() {
                            Log.v("DDD","onMoveAnimStart");
                        }

                        @Override
                        public void onMoveAnimEnd() {
                            Log.v("DDD","onMoveAnimEnd");
                        }

                        @Override
                        public void onBackToDesktop() {
                            Log.v("DDD","onBackToDesktop");
                        }

                        @Override
                        public void onPositionUpdate(int x, int y) {

                        }



                    })
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onSuccess() {
                            Log.v("DDD","onSuccess");
                        }

                        @Override
                        public void onFail() {
                            Log.v("DDD","onFail");
                        }
                    })
                    .build();
            // get() with no tag returns the default window that build() just registered.
            FloatWindow.get().show();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("DDD3211",requestCode+">>>>"+ data);
        // Records in FloatTool.CanShowFloat whether the overlay request came back with RESULT_OK.
        if (requestCode == REQUEST_OVERLAY) {
            if (resultCode == Activity.RESULT_OK) {
                FloatTool.CanShowFloat = true;
            } else {
                FloatTool.CanShowFloat = false;
            }
        }

        if (requestCode == RECORD_REQUEST_CODE) {

            // Only on RESULT_OK is the projection created and handed to the service, which must
            // happen before startRecord.
            if (resultCode == Activity.RESULT_OK) {
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
                recordService.setMediaProject(mediaProjection);

                // Both SDK branches pass the same values: portrait passes width then height, and
                // landscape swaps them, so a 1080x2340 screen records as 2340x1080.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (isVertical){
                        recordService.startRecord(screenWidth,screenHeight,dpi);
                    }else{
                        recordService.startRecord(screenHeight,screenWidth,dpi);
                    }
                } else {
                    if (isVertical){
                        recordService.startRecord(screenWidth,screenHeight,dpi);
                    }else{
                        recordService.startRecord(screenHeight,screenWidth,dpi);
                    }
                }
                // The icon and timer change only after startRecord, so a declined consent leaves
                // the window idle.
                windowsStar.setImageResource(R.drawable.window_start);
                justTime();

            }

        }

    }

}
