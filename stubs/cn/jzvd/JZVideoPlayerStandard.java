// Stand-in for the JiaoZi video player (no served version has OnVideoFinishListener): a VideoView
// that plays the set-up video when startVideo() is called or the view is tapped.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class JZVideoPlayerStandard extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;

    public interface OnVideoFinishListener {
        void onVideoFinish();
    }

    private final VideoView videoView;
    private String path;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                startVideo();
            }
        });
    }

    /**
     * The screen and title arguments are ignored, so no title is shown, unlike JiaoZi's player,
     * which puts the title in its top bar.
     */
    public void setUp(String path, int screen, String title) {
        this.path = path;
        videoView.setVideoPath(path);
    }

    public void startVideo() {
        if (path != null) {
            videoView.start();
        }
    }

    public void release() {
        videoView.stopPlayback();
    }

    public void setOnVideoFinishListener(final OnVideoFinishListener listener) {
        videoView.setOnCompletionListener(mp -> listener.onVideoFinish());
    }
}
