/*
 * Drives each video editing screen under Robolectric with real media, which the Media helper makes
 * and inspects through ffmpeg. It checks the files the screens write under the external cache, the
 * toasts they show and the dialogs they close. The helpers open a screen with one path extra, wait
 * for a toast, fetch the single output file, synthesize touches, and decode audio or frames to
 * numbers. The tests then compare durations, codecs, sizes, loudness, pitch and pixels. Several
 * tests also snapshot the live timer threads to check that leaving a screen ends the work it
 * started.
 */
package com.talvebex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.customprogressview.ProgressCircleView;
import com.spx.videoclipeditviewtest.VideoEditActivity;
import com.talvebex.clip.Video.view.CutView;
import com.talvebex.clip.activity.AddAudioActivity;
import com.talvebex.clip.activity.ExtractAudioActivity;
import com.talvebex.clip.activity.NewClipVideoActivity;
import com.talvebex.clip.activity.ReplaceFaceActivity;
import com.talvebex.clip.activity.WaterMarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File cache = app.getExternalCacheDir();

    /**
     * Builds the screen with its video path under the extra key that screen reads, then runs it
     * through Robolectric's setup.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, String key, String video) {
        return Robolectric.buildActivity(screen, new Intent(app, screen).putExtra(key, video)).setup();
    }

    private <T extends Activity> T open(Class<T> screen, String key, String video) {
        return start(screen, key, video).get();
    }

    /**
     * Resetting first means the wait ends only on a toast raised by action or by work it started.
     * The text of the latest toast is returned.
     */
    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        Media.await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Asserts that the folder holds exactly one file, so each test relies on a fresh external
     * cache.
     */
    private static File only(File dir) {
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    /** The timer threads that run now. */
    private static java.util.Set<Thread> timers() {
        // java.util.Timer names its threads "Timer-" plus a number, so this set shows timers that
        // outlive a screen.
        java.util.Set<Thread> timers = new java.util.HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeIf(thread -> !thread.getName().startsWith("Timer-"));
        return timers;
    }

    /**
     * Returns the duration, in seconds, of the stream picked by stream ("v" or "a"), as read by
     * Media.probe.
     */
    private static double seconds(File file, String stream) {
        return Double.parseDouble(Media.probe(file.getPath(), stream, "stream=duration"));
    }

    /**
     * Dispatches a down, one move and an up 10 ms apart, so the single move carries the whole drag
     * from (x1,y1) to (x2,y2).
     */
    private static void touch(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** Moves the dragon bar's thumb nearest to the start percent to the end percent. */
    private static void slide(View bar, float fromPercent, float toPercent) {
        // Percent maps across the span between the thumb radii. For example, a bar 400 wide and 40
        // high has radius 10 and span 380, so 30% lands at x = 10 + 114 = 124.
        float radius = bar.getHeight() / 4f;
        float span = bar.getWidth() - 2 * radius;
        touch(bar, radius + fromPercent / 100 * span, bar.getHeight() / 2f, radius + toPercent / 100 * span, bar.getHeight() / 2f);
    }

    @Test
    public void cutExportsTheSpanBetweenTheThumbs() throws Exception {
        String video = Media.video(cache, "cut.mp4", 10);
        NewClipVideoActivity cut = open(NewClipVideoActivity.class, "path", video);
        TextView left = cut.findViewById(R.id.new_vide_left_tv);
        TextView right = cut.findViewById(R.id.new_vide_right_tv);
        assertEquals("1", left.getText().toString());
        assertEquals("9", right.getText().toString());
        View bar = cut.findViewById(R.id.new_video_bar);
        // 30% and 80% of the 10 s video become the labels 3 and 8.
        slide(bar, 0, 30);
        slide(bar, 100, 80);
        // Runs pending main-thread work so the labels are updated before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", left.getText().toString());
        assertEquals("8", right.getText().toString());

        Media.tap(cut.findViewById(R.id.new_video_pre_btn));
        VideoView view = cut.findViewById(R.id.new_video_view);
        assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        // The preview starts at the left thumb: 3 s is 3000 ms.
        assertEquals(3000, view.getCurrentPosition());

        assertTrue(toastAfter(() -> Media.tap(cut.findViewById(R.id.new_video_out_rl))).startsWith("剪辑成功"));
        // The exported clip spans 8 - 3 = 5 s, within 0.2 s.
        assertEquals(5, seconds(only(new File(cache, "clip")), "v"), 0.2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // leaving during a preview ends its timer
        java.util.Set<Thread> before = timers();
        // Opens a second screen on the same video and closes it while its preview runs.
        ActivityController<NewClipVideoActivity> again = start(NewClipVideoActivity.class, "path", video);
        Media.tap(again.get().findViewById(R.id.new_video_pre_btn));
        again.pause().stop().destroy();
        // Gives a cancelled timer thread time to exit before the thread sets are compared.
        Thread.sleep(500);
        assertTrue(before.containsAll(timers()));
    }

    @Test
    public void cutOfAVideoThatIsGoneEndsInTheFailureToast() {
        String video = Media.video(cache, "gone.mp4", 3);
        NewClipVideoActivity cut = open(NewClipVideoActivity.class, "path", video);
        // The file is deleted after the screen has loaded it, so only the export meets the missing
        // input.
        new File(video).delete();
        assertEquals("出现错误，请重新剪辑", toastAfter(() -> Media.tap(cut.findViewById(R.id.new_video_out_rl))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void extractWritesTheSoundAsMp3WhileTheDialogShowsProgress() {
        String video = Media.video(cache, "ex.mp4", 2);
        ExtractAudioActivity extract = open(ExtractAudioActivity.class, "video_path", video);
        assertTrue(toastAfter(() -> Media.tap(extract.findViewById(R.id.extract_audio_btn))).startsWith("提取成功"));
        File mp3 = only(new File(cache, "audio"));
        assertTrue(mp3.getName().endsWith(".mp3"));
        assertEquals("mp3", Media.probe(mp3.getPath(), "a", "stream=codec_name"));
        assertEquals(2, seconds(mp3, "a"), 0.2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        // The circle view's progress field is read by reflection. A value of 100 shows the dialog
        // reached the end before it closed.
        assertEquals(100, (int) ReflectionHelpers.getField(dialog.findViewById(R.id.progress_circleview), "progress"));

        String silent = new File(cache, "mute.mp4").getPath();
        // testsrc gives video only, so this file has no audio stream to extract.
        Media.ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "1", "-pix_fmt", "yuv420p", silent);
        ExtractAudioActivity none = open(ExtractAudioActivity.class, "video_path", silent);
        assertEquals("提取失败，请更换视频", toastAfter(() -> Media.tap(none.findViewById(R.id.extract_audio_btn))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The file's sound as 16-bit mono samples, 8000 a second. */
    private static short[] samples(File file) {
        // Decodes to raw signed 16-bit little-endian PCM, mixed to one channel at 8000 Hz, so each
        // sample takes two bytes.
        java.nio.ByteBuffer pcm = java.nio.ByteBuffer.wrap(Media.decode("-i", file.getPath(), "-f", "s16le", "-ac", "1", "-ar", "8000"));
        short[] samples = new short[pcm.capacity() / 2];
        pcm.order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    private static double rms(short[] samples) {
        double sum = 0;
        for (short s : samples) {
            // Each square fits in an int, since -32768 squared is under 2^31; the sum is kept in a
            // double.
            sum += s * s;
        }
        // Returns the root mean square of the samples; an empty array gives NaN.
        return Math.sqrt(sum / samples.length);
    }

    /** Picks a 3 s tone of 880 Hz in the add-audio screen, exports and returns the one output. */
    private File addTone(AddAudioActivity add) {
        String audio = new File(cache, "tone.m4a").getPath();
        Media.ffmpeg("-f", "lavfi", "-i", "sine=frequency=880:duration=3", audio);
        Media.known(audio, 3000);
        Media.galleryReady();
        Media.tap(add.findViewById(R.id.add_audio_select_img));
        // The audio comes back as a pick for request code 101.
        Media.pick(add, 101, audio);
        // Lets the screen handle the pick before saving.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toastAfter(() -> Media.tap(add.findViewById(R.id.add_audio_save))).startsWith("导出成功"));
        return only(new File(cache, "BgAudioVideo"));
    }

    @Test
    public void addAudioPlaysThePickAndMixesItIntoTheVideoAtTheGivenVolumes() throws Exception {
        java.util.Set<Thread> before = timers();
        String video = Media.video(cache, "add.mp4", 2);
        ActivityController<AddAudioActivity> screen = start(AddAudioActivity.class, "video_path", video);
        AddAudioActivity add = screen.get();
        assertEquals("请先选择音频文件", toastAfter(() -> Media.tap(add.findViewById(R.id.add_audio_save))));
        // No output folder exists yet: list() returns null for a missing directory.
        assertTrue(new File(cache, "BgAudioVideo").list() == null);

        File out = addTone(add);
        // Reads the screen's player by reflection; it plays the pick in a loop as a preview.
        MediaPlayer player = ReflectionHelpers.getField(add, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals("更换音频", ((TextView) add.findViewById(R.id.add_audio_select_tv)).getText().toString());
        assertEquals("aac", Media.probe(out.getPath(), "a", "stream=codec_name"));
        // The output keeps the 2 s length of the video, not the 3 s of the tone.
        assertEquals(2, seconds(out, "v"), 0.2);
        // the video's sound at 1.0 plus the tone at 0.7: louder than the video's sound alone
        assertTrue(rms(samples(out)) > 1.1 * rms(samples(new File(video))));

        // a second pick that is no sound: the export fails, says so and closes its dialog
        String bad = new File(cache, "bad.m4a").getPath();
        // Writes plain text bytes under an audio name, giving a pick that cannot be decoded.
        java.nio.file.Files.write(java.nio.file.Paths.get(bad), "no sound".getBytes());
        Media.known(bad, 3000);
        Media.galleryReady();
        Media.tap(add.findViewById(R.id.add_audio_select_img));
        Media.pick(add, 101, bad);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("导出失败，请更换音频文件", toastAfter(() -> Media.tap(add.findViewById(R.id.add_audio_save))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // leaving stops the timers of both picks
        screen.pause().stop().destroy();
        // Waits until every timer thread started while the screen ran has ended.
        Media.await(() -> before.containsAll(timers()));
    }

    @Test
    public void addAudioGivesAVideoWithoutSoundThePickedToneAtTheVideosLength() {
        String video = new File(cache, "silent.mp4").getPath();
        Media.ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-t", "2", "-pix_fmt", "yuv420p", video);
        AddAudioActivity add = open(AddAudioActivity.class, "video_path", video);
        File out = addTone(add);
        // A video without its own sound takes the tone, cut to the video's 2 s.
        assertEquals(2, seconds(out, "a"), 0.1);
        short[] samples = samples(out);
        int crossings = 0;
        for (int i = 1; i < samples.length; i++) {
            // A sine crosses zero twice per cycle, so crossings / 2 / seconds gives its frequency.
            // 2 s at 8000 Hz is 16000 samples, and 880 Hz gives about 3520 crossings: 3520 / 2 / 2
            // = 880, checked within 20 Hz.
            crossings += (samples[i] < 0) != (samples[i - 1] < 0) ? 1 : 0;
        }
        assertEquals(880, crossings / 2.0 / (samples.length / 8000.0), 20);
        add.finish();
    }

    @Test
    public void coverJoinsAPictureClipOfTheChosenLengthBeforeTheVideo() {
        String video = Media.video(cache, "face.mp4", 2);
        String picture = new File(cache, "cover.png").getPath();
        // A single red 64x48 frame serves as the picture.
        Media.ffmpeg("-f", "lavfi", "-i", "color=c=red:size=64x48", "-frames:v", "1", picture);
        ReplaceFaceActivity face = open(ReplaceFaceActivity.class, "video_path", video);
        assertEquals("请选择图片", toastAfter(() -> Media.tap(face.findViewById(R.id.replace_save))));

        Media.tap(face.findViewById(R.id.replace_select_time));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        ToolTest.drag(popup.findViewById(R.id.seekBar), 0.9f);
        assertEquals(300, ((android.widget.SeekBar) popup.findViewById(R.id.seekBar)).getProgress());
        popup.findViewById(R.id.replace_start_btn).performClick();
        assertFalse(popup.isShowing());

        Media.galleryReady();
        Media.tap(face.findViewById(R.id.replace_select_img));
        assertTrue(toastAfter(() -> Media.pick(face, 101, picture)).startsWith("正在生成封面"));
        // The empty action waits for the toast that the background work raises once the picture
        // clip is done.
        assertTrue(toastAfter(() -> { }).startsWith("封面生成成功"));
        File clip = only(new File(cache, "FaceVideo"));
        assertEquals("480,320", Media.probe(clip.getPath(), "v", "stream=width,height"));
        assertEquals(2, seconds(clip, "v"), 0.1);

        String done = toastAfter(() -> Media.tap(face.findViewById(R.id.replace_save)));
        // The save toast ends with the output path after a full-width colon.
        File joined = new File(done.substring(done.indexOf('：') + 1));
        assertEquals("480,360", Media.probe(joined.getPath(), "v", "stream=width,height"));
        // The 2 s cover clip plus the 2 s video make 4 s in all.
        assertEquals(4, seconds(joined, "v"), 0.2);

        // failed steps close the dialog and say so; a picture that makes no clip is dropped
        new File(video).delete();
        assertEquals("封面制作失败，请重新选择", toastAfter(() -> Media.tap(face.findViewById(R.id.replace_save))));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Media.galleryReady();
        Media.tap(face.findViewById(R.id.replace_select_img));
        // A picture path that does not exist makes no clip. The failure toast comes from the
        // background work, and save then asks for a picture again because the pick was dropped.
        Media.pick(face, 101, new File(cache, "none.png").getPath());
        assertEquals("封面制作失败，请重新选择", toastAfter(() -> { }));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请选择图片", toastAfter(() -> Media.tap(face.findViewById(R.id.replace_save))));
    }

    private static byte[] firstFrame(String video) {
        // Returns one decoded RGB frame, 640 * 480 * 3 bytes for this test's video.
        return Media.decode("-i", video, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24");
    }

    @Test
    public void watermarkCleansTheVideoUnderTheBoxAndAsksForASmallerBoxAtTheEdge() {
        // The space in the file name checks that the path reaches the tools intact.
        String video = new File(cache, "w m.mp4").getPath();
        Media.ffmpeg("-f", "lavfi", "-i", "testsrc=size=640x480:rate=25,drawbox=x=420:y=260:w=60:h=60:color=red:t=fill",
                "-t", "1", "-pix_fmt", "yuv420p", video);
        // Robolectric's metadata retriever reads no real file, so the video's width and height are
        // registered for this path.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        WaterMarkActivity mark = open(WaterMarkActivity.class, "video_water_path", video);
        RelativeLayout area = mark.findViewById(R.id.water_mark_rl);
        // The CutView is the area's last child, drawn above the video.
        CutView box = (CutView) area.getChildAt(area.getChildCount() - 1);
        // the box starts over the middle half of the 320x240 area, where the video shows at half size
        touch(box, 100, 80, 0, 0);
        // The down at (100,80) is inside the box (80,60)-(240,180) but not within 48 px of its
        // corner, so the box moves by (-100,-80). That move is clamped to (-80,-60), leaving
        // (0,0)-(160,120) flush with the edge, and the screen refuses it.
        assertEquals("请缩小选中框选定要清除的水印", toastAfter(() -> Media.tap(mark.findViewById(R.id.water_mark_btn))));

        // A down on the corner (160,120) starts a resize, and the box becomes (0,0)-(50,50).
        touch(box, 160, 120, 50, 50);
        // (1,1) is 49 px from the corner, outside the 48 px zone, so this drag moves the box by
        // (205,125) to (205,125)-(255,175). At half scale that covers (410,250)-(510,350) in the
        // video.
        touch(box, 1, 1, 206, 126);
        assertEquals(255, box.getCutArr()[2], 0.01);
        String done = toastAfter(() -> Media.tap(mark.findViewById(R.id.water_mark_btn)));
        assertTrue(done.startsWith("去除成功："));
        // Drops the five-character prefix to leave the path.
        File out = new File(done.substring(5));
        assertEquals(new File(cache, "watermark"), out.getParentFile());
        // the red square at (420,260)-(480,320) is gone; outside the box (410,250)-(510,350) nothing changed
        byte[] before = firstFrame(video), after = firstFrame(out.getPath());
        int red = 0, changed = 0;
        for (int i = 0; i < after.length; i += 3) {
            // rgb24 has three bytes per pixel in rows of 640, so byte i belongs to pixel i / 3, at
            // column i / 3 % 640 and row i / 3 / 640.
            int x = i / 3 % 640, y = i / 3 / 640;
            boolean square = x >= 420 && x < 480 && y >= 260 && y < 320;
            boolean inBox = x >= 410 && x < 510 && y >= 250 && y < 350;
            // A pixel that is still red has a high red byte and a low green byte. Outside the box
            // only the red byte is compared, with 40 levels of slack.
            red += square && (after[i] & 0xff) > 200 && (after[i + 1] & 0xff) < 60 ? 1 : 0;
            changed += !inBox && Math.abs((after[i] & 0xff) - (before[i] & 0xff)) > 40 ? 1 : 0;
        }
        assertEquals(0, red);
        assertTrue(changed < 100);
    }

    @Test
    public void effectsAndFiltersWriteIntoTheGivenFolder() {
        String video = Media.video(cache, "f x.mp4", 1);
        // Type "1" and type "0" each write into their own folder, fx1 or fx0.
        for (String type : new String[]{"1", "0"}) {
            File folder = new File(cache, "fx" + type);
            folder.mkdirs();
            Intent start = new Intent(app, VideoEditActivity.class).putExtra("video_path", video)
                    .putExtra("video_path_out", folder.getPath()).putExtra("type", type);
            VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, start).setup().get();
            // The buttons are the children of the content view's first child, and the second one
            // starts the export.
            android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
            String said = toastAfter(() -> buttons.getChildAt(1).performClick());
            File out = only(folder);
            // The toast ends with the path of the file that was written.
            assertTrue(said.endsWith(out.getPath()));
            assertEquals(1, seconds(out, "v"), 0.1);
        }
    }
}
