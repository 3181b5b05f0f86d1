// Stand-in for SiliCompressor's VideoCompress (not served): ffmpeg (through the EpEditor stand-in)
// shrinks the picture to 1/(ratio+1) of its size and re-encodes it; callbacks come on the main thread.
package com.iceteck.silicompressorr;

import android.os.Handler;
import android.os.Looper;

import Jni.VideoUitls;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import java.util.Arrays;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    public static void compressVideoLow(String srcPath, String destPath, int ratio, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        int divisor = ratio + 1;
        EpEditor.run(Arrays.asList("-i", srcPath, "-vf", "scale=trunc(iw/" + divisor + "/2)*2:trunc(ih/" + divisor + "/2)*2",
                        "-c:v", "libx264", "-crf", "30", "-preset", "veryfast", "-c:a", "aac", "-b:a", "64k", destPath),
                VideoUitls.getDuration(srcPath), new OnEditorListener() {
                    @Override
                    public void onSuccess() {
                        main.post(listener::onSuccess);
                    }

                    @Override
                    public void onFailure() {
                        main.post(listener::onFail);
                    }

                    @Override
                    public void onProgress(final float progress) {
                        main.post(() -> listener.onProgress(progress));
                    }
                });
    }
}
