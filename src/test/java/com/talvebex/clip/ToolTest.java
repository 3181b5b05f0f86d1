/*
 * Tests ToolActivity, which lists tool rows either for a video passed in the "path" extra (mode
 * "video") or for videos picked from the gallery (mode "tool"). It also tests the compression
 * popup and PlayVideoActivity that those rows lead to. Each row carries a request code.
 * assertOpened maps that code to the expected screen and extra key, popup() fetches the dialog
 * that code 188 shows, and drag() moves a SeekBar through real touch events. Compression finishes
 * later, so its test waits for the resulting toast.
 */
package com.talvebex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.jzvd.JZVideoPlayerStandard;

import androidx.recyclerview.widget.RecyclerView;

import com.spx.videoclipeditviewtest.VideoEditActivity;
import com.talvebex.clip.activity.AddAudioActivity;
import com.talvebex.clip.activity.ExtractAudioActivity;
import com.talvebex.clip.activity.NewClipVideoActivity;
import com.talvebex.clip.activity.PlayVideoActivity;
import com.talvebex.clip.activity.ReplaceFaceActivity;
import com.talvebex.clip.activity.ToolActivity;
import com.talvebex.clip.activity.ToolPicEditActivity;
import com.talvebex.clip.utils.DataSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The mode goes in the "type" extra and the video, or null, goes in "path"; setup() brings the
     * activity to resumed.
     */
    static ToolActivity open(String type, String path) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ToolActivity.class).putExtra("type", type).putExtra("path", path);
        return Robolectric.buildActivity(ToolActivity.class, start).setup().get();
    }

    /** Checks that the activity went on to the tool's screen for the video. */
    private static void assertOpened(Activity tool, int code, String video) {
        // The arrays are parallel and codes is sorted ascending, which binarySearch needs; for
        // example, 107 is found at index 3, giving VideoEditActivity and the key video_path. A
        // code not listed gives a negative index, and the array access throws.
        Intent next = Media.next(tool);
        Class<?>[] screens = {NewClipVideoActivity.class, ExtractAudioActivity.class, PlayVideoActivity.class,
                VideoEditActivity.class, VideoEditActivity.class, AddAudioActivity.class, ReplaceFaceActivity.class};
        int[] codes = {102, 105, 106, 107, 108, 110, 111};
        String[] keys = {"path", "video_path", "video_play", "video_path", "video_path", "video_path", "video_path"};
        int i = java.util.Arrays.binarySearch(codes, code);
        assertEquals(screens[i].getName(), next.getComponent().getClassName());
        assertEquals(video, next.getStringExtra(keys[i]));
        // Codes 107 and 108 open the same screen and differ only by type "1" or "0" and by an
        // output folder named pastvideo or effectsvideo, which must already exist.
        if (code == 107 || code == 108) {
            assertEquals(code == 107 ? "1" : "0", next.getStringExtra("type"));
            File out = new File(next.getStringExtra("video_path_out"));
            assertTrue(out.isDirectory());
            assertEquals(code == 107 ? "pastvideo" : "effectsvideo", out.getName());
        }
    }

    private static AlertDialog popup() {
        // Runs queued main-thread work first, so a dialog shown from a posted task is already up
        // when the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void videoModeListsEightToolsThatOpenTheirScreens() {
        String video = Media.video(app.getExternalCacheDir(), "v.mp4", 1);
        ToolActivity tool = open("video", video);
        RecyclerView list = tool.findViewById(R.id.act_tool_rv);
        int[] codes = {188, 102, 105, 106, 107, 108, 110, 111};
        assertEquals(codes.length, list.getAdapter().getItemCount());
        // Row 0 (code 188) is left for after the loop because it opens a popup rather than a
        // screen; every other row goes straight to its screen with the given video.
        for (int i = 1; i < codes.length; i++) {
            Media.row(list, i).performClick();
            assertOpened(tool, codes[i], video);
        }
        Media.row(list, 0).performClick();
        AlertDialog popup = popup();
        // The popup shows the file size as DataSize.getFormatSize formats the file's length in
        // bytes.
        assertEquals(DataSize.getFormatSize(new File(video).length()),
                ((TextView) popup.findViewById(R.id.tool_video_popup_size_tv)).getText().toString());
    }

    @Test
    public void toolModeListsTenToolsAndEachVideoToolPicksFromTheGallery() {
        String video = Media.video(app.getExternalCacheDir(), "t.mp4", 1);
        ToolActivity tool = open("tool", null);
        RecyclerView list = tool.findViewById(R.id.act_tool_rv);
        String[] names = {"视频压缩", "视频裁剪", "拼接图片", "图片编辑", "提取音频", "视频播放", "视频特效", "视频滤镜", "添加音频", "封面"};
        int[] icons = {R.mipmap.spys, R.mipmap.spcj, R.mipmap.pjtp, R.mipmap.tpbj, R.mipmap.tqyp, R.mipmap.spbf, R.mipmap.sptx, R.mipmap.splj, R.mipmap.tjyp, R.mipmap.fm};
        int[] codes = {188, 102, 103, 104, 105, 106, 107, 108, 110, 111};
        assertEquals(names.length, list.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++) {
            View row = Media.row(list, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.act_tool_item_name)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.act_tool_item_img)).getDrawable()).getCreatedFromResId());
            // The row with code 103 is left untested. Code 104 opens ToolPicEditActivity without a
            // pick, and 188 picks and then shows the popup, closed here with its dismiss button.
            // Each other row picks and then opens its screen.
            if (codes[i] == 103) {
                continue;
            }
            // Prepared before each tested click, since most of them go through the gallery.
            Media.galleryReady();
            row.performClick();
            if (codes[i] == 104) {
                assertEquals(ToolPicEditActivity.class.getName(), Media.next(tool).getComponent().getClassName());
            } else if (codes[i] == 188) {
                Media.pick(tool, 188, video);
                popup().findViewById(R.id.tool_video_popup_dis_btn).performClick();
            } else {
                Media.pick(tool, codes[i], video);
                assertOpened(tool, codes[i], video);
            }
        }
    }

    /** Drags the bar's thumb to the fraction of its width and lets go. */
    static void drag(View bar, float fraction) {
        // x lies inside the padded track: with left padding 10, right padding 10, width 220 and
        // fraction 0.6, x = 10 + 0.6 * 200 = 130; y is the vertical middle.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up at one point 10 ms apart, so the bar sees a press, a drag to that
        // point and a release.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void compressWritesASmallerVideoIntoTheCacheVideoFolder() {
        String video = Media.video(app.getExternalCacheDir(), "my trip.mp4", 2);
        ToolActivity tool = open("tool", null);
        Media.galleryReady();
        Media.row(tool.findViewById(R.id.act_tool_rv), 0).performClick();
        Media.pick(tool, 188, video);
        AlertDialog popup = popup();
        assertNotNull(((BitmapDrawable) ((ImageView) popup.findViewById(R.id.tool_video_popup_img)).getDrawable()).getBitmap());
        SeekBar bar = popup.findViewById(R.id.seekBar);
        // The bar reports 150 after a drag to 0.6 and 0 after a drag to 0.1.
        drag(bar, 0.6f);
        assertEquals(150, bar.getProgress());
        drag(bar, 0.1f);
        assertEquals(0, bar.getProgress());
        popup.findViewById(R.id.tool_video_popup_start_btn).performClick();

        // The toast is awaited because compression finishes later; its text holds the output path
        // under cache/video.
        Media.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("com.talvebex.clip/cache/video/"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        File[] out = new File(app.getExternalCacheDir(), "video").listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].length() < new File(video).length());
        // ratio 3: a quarter of the width
        assertEquals("80", Media.probe(out[0].getPath(), "v", "stream=width"));

        // a file that is no video: the progress dialog closes and says so
        Media.galleryReady();
        Media.row(tool.findViewById(R.id.act_tool_rv), 0).performClick();
        Media.pick(tool, 188, new File(app.getExternalCacheDir(), "none.mp4").getPath());
        // Cleared after the pick so the await below waits for the new failure toast instead of
        // seeing the earlier success toast.
        ShadowToast.reset();
        popup().findViewById(R.id.tool_video_popup_start_btn).performClick();
        Media.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("压缩失败，请重新选择视频", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playPlaysTheVideoAndLeavingReleasesIt() {
        String video = Media.video(app.getExternalCacheDir(), "p.mp4", 1);
        Intent start = new Intent(app, PlayVideoActivity.class).putExtra("video_play", video);
        // The same intent is used twice: once leaving through the title bar and once through the
        // back key; either way the activity finishes and the video stops.
        for (boolean titleBar : new boolean[]{true, false}) {
            PlayVideoActivity play = Robolectric.buildActivity(PlayVideoActivity.class, start).setup().get();
            JZVideoPlayerStandard player = play.findViewById(R.id.play_video_jz);
            // The player's first child is the VideoView whose shadow records the path and the
            // playback state.
            VideoView view = (VideoView) player.getChildAt(0);
            assertEquals(video, shadowOf(view).getVideoPath());
            player.performClick();
            assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
            if (titleBar) {
                Media.tap(play.findViewById(R.id.a_t_i_l_rl));
            } else {
                play.onBackPressed();
            }
            assertTrue(play.isFinishing());
            assertEquals(ShadowVideoView.STOP, shadowOf(view).getCurrentVideoState());
        }
    }
}
