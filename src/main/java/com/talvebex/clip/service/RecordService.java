/*
 * Runs the screen recording for a bound client. The client calls setConfig to make the output
 * folder, then setMediaProject to hand over a granted projection, then startRecord, which posts
 * begin after the countdown. begin builds and starts the MediaRecorder and the virtual display.
 * stopRecord tears down whatever exists, whether the countdown is still pending or the recorder is
 * running. The running flag is set at start, not when recording really begins, so a second start
 * during the countdown is refused.
 */
package com.talvebex.clip.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talvebex.clip.utils.RecorParam;

import java.io.File;

/**
 * Records the screen with sound into an mp4 under the external cache's record folder: the
 * MediaProjection mirrors the screen into a VirtualDisplay drawing on MediaRecorder's surface, at
 * RecorParam's quality (Mbps) and rate (fps), after RecorParam's countdown.
 */
public class RecordService extends Service {
    /**
     * Uses the main looper, so the delayed begin and the projection's stop callback both run on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private File folder;
    private boolean running;
    /**
     * Kept in a field so that stopRecord can cancel the exact Runnable that was posted.
     */
    private final Runnable begin = this::begin;
    private int width, height, dpi;

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    public void setConfig() {
        folder = new File(getExternalCacheDir(), "record");
        folder.mkdirs();
    }

    public boolean isRunning() {
        return running;
    }

    public void setMediaProject(MediaProjection projection) {
        mediaProjection = projection;
    }

    /**
     * Returns false when there is no projection or a recording is already running. Example: a
     * countdown of 3 delays begin by 3000 ms.
     */
    public boolean startRecord(int width, int height, int dpi) {
        if (mediaProjection == null || running) {
            return false;
        }
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        running = true;
        handler.postDelayed(begin, RecorParam.rp().getTimeDown() * 1000L);
        return true;
    }

    private void begin() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        // Each recording gets a new file named by the current time in milliseconds. setConfig must
        // have run first so that folder is set.
        mediaRecorder.setOutputFile(new File(folder, System.currentTimeMillis() + ".mp4").getAbsolutePath());
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // quality is in Mbps, so 5 gives 5 * 1024 * 1024 = 5242880 bits per second.
        mediaRecorder.setVideoEncodingBitRate(RecorParam.rp().getQuality() * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(RecorParam.rp().getRate());
        try {
            mediaRecorder.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed prepare clears running so that a later startRecord is accepted. No display
            // is created in that case.
            running = false;
            return;
        }
        // the system stops the projection when the person revokes it: finish the file then
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopRecord();
            }
        }, handler);
        // The virtual display draws onto the recorder's input surface, which exists only after
        // prepare. That is why this step comes after prepare.
        virtualDisplay = mediaProjection.createVirtualDisplay("record", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
        mediaRecorder.start();
    }

    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        // running is cleared before mediaProjection.stop(). When that stop comes back through
        // onStop, the second stopRecord returns false at once.
        running = false;
        handler.removeCallbacks(begin);
        // mediaRecorder is still null when the stop comes during the countdown. In that case only
        // the pending begin is cancelled and the projection is stopped.
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder.release();
            mediaRecorder = null;
            virtualDisplay.release();
        }
        mediaProjection.stop();
        return true;
    }
}
