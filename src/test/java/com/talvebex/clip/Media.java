package com.talvebex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: media made with ffmpeg, the device's media store, the gallery's answer, waiting for worker threads. */
final class Media {

    /** The device's media, as MediaStore serves it: every query lists each of FILES, by column. */
    public static class Store extends ContentProvider {
        static final List<String> FILES = new ArrayList<>();

        static void serve() {
            FILES.clear();
            Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            synchronized (FILES) {
                // a test that holds FILES keeps the answer back
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < FILES.size(); i++) {
                File file = new File(FILES.get(i));
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    switch (projection[c]) {
                        case MediaStore.MediaColumns.DATA: row[c] = file.getPath(); break;
                        case MediaStore.MediaColumns.DISPLAY_NAME: row[c] = file.getName(); break;
                        case MediaStore.MediaColumns.MIME_TYPE: row[c] = file.getName().endsWith(".mp4") ? "video/mp4" : "image/png"; break;
                        case MediaStore.MediaColumns.SIZE: row[c] = file.length(); break;
                        case MediaStore.MediaColumns.DURATION: row[c] = Jni.VideoUitls.getDuration(file.getPath()) / 1000; break;
                        case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: row[c] = file.getParentFile().getName(); break;
                        default: row[c] = i + 1;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Runs ffmpeg with the arguments; fails the test when it fails. */
    static void ffmpeg(String... args) {
        try {
            java.util.List<String> cmd = new ArrayList<>(java.util.Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
            Collections.addAll(cmd, args);
            assertTrue(new ProcessBuilder(cmd).inheritIO().start().waitFor() == 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A 320x240 test video with a tone, as MediaPlayer and MediaMetadataRetriever see it. */
    static String video(File dir, String name, int seconds) {
        dir.mkdirs();
        String path = new File(dir, name).getAbsolutePath();
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", String.valueOf(seconds), "-pix_fmt", "yuv420p", "-c:a", "aac", path);
        known(path, seconds * 1000);
        // getFrameAtTime() asks the shadow for the frame at time 1
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        return path;
    }

    static void known(String path, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Fails where a device would not resolve the screen: the app's own and its libraries' must be declared. */
    static Intent declared(Intent intent) {
        if (intent != null && intent.getComponent() != null) {
            assertNotNull(intent.getComponent().getClassName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        }
        return intent;
    }

    /** The screen the activity started last. */
    static Intent next(Activity activity) {
        return declared(shadowOf(activity).getNextStartedActivity());
    }

    /** Answers the gallery that the activity opened last, as PictureSelector does on SDK 35, with one pick. */
    static Intent pick(Activity activity, int requestCode, String path) {
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, opened.requestCode);
        Intent gallery = declared(opened.intent);
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/file/1");
        media.setRealPath(path);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        return gallery;
    }

    /** Runs the main looper until the condition holds (worker threads post to it). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out");
    }

    /** What ffmpeg writes to its output "-" with the arguments, e.g. raw samples or pixels. */
    static byte[] decode(String... args) {
        try {
            java.util.List<String> cmd = new ArrayList<>(java.util.Arrays.asList("ffmpeg", "-loglevel", "error"));
            Collections.addAll(cmd, args);
            cmd.add("-");
            return new ProcessBuilder(cmd).start().getInputStream().readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What ffprobe says of the file's first stream of the type ("v" or "a"), e.g. entry "stream=duration"; "" without one. */
    static String probe(String path, String stream, String entry) {
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream + ":0", "-show_entries", entry,
                    "-of", "csv=p=0", path).start();
            String out = new String(p.getInputStream().readAllBytes()).trim();
            p.waitFor();
            return out;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The row at the position, scrolled into view. */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * PictureSelector ignores an open within 800 ms of the last one; tests open galleries faster
     * than a person does.
     */
    static void galleryReady() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
    }

    /**
     * A person's tap. ButterKnife's click listeners ignore a tap until the main looper has run
     * once since the last one; a test that ends before that leaves them off for the next test.
     */
    static void tap(android.view.View view) {
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }
}
