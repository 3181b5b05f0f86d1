/*
 * Robolectric tests of the home list in MainActivity. They cover importing a video through the
 * PictureSelector gallery, which is backed by the Media.Store fake media store, and rebuilding
 * rows from the paths stored under the "video" key by SpUtil. They also cover deleting a row,
 * sharing a file through the FileProvider, and opening ToolActivity. Each video is a real file
 * made by ffmpeg through Media.video, which also registers its length with ShadowMediaPlayer and a
 * frame with ShadowMediaMetadataRetriever. Import, share and the tool button run only after
 * grant() gives the storage and audio permissions; without them the screen asks for permissions
 * instead.
 */
package com.talvebex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.talvebex.clip.activity.ToolActivity;
import com.talvebex.clip.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants the three permissions on the shadow application. This must happen before the tap,
     * because the tests show the same tap only asks for permissions when they are missing.
     */
    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The home tab's list, found through the activity's view tree.
     */
    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.home_video_rv);
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void importThroughTheGalleryAddsRowAndStoresPath() {
        grant();
        // Clears Media.Store.FILES and registers the fake provider under the MediaStore authority,
        // so the gallery's query lists only the files added next.
        Media.Store.serve();
        // A 2-second video, so ShadowMediaPlayer reports 2000 ms for it.
        String video = Media.video(app.getExternalCacheDir(), "a.mp4", 2);
        Media.Store.FILES.add(video);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Clears PictureSelector's guard against a repeated open and moves the clock on one
        // second, so the gallery open is not ignored.
        Media.galleryReady();
        Media.tap(main.findViewById(R.id.home_dl_ll));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The activity must use request code 777, so that the result handed back below reaches its
        // gallery branch.
        assertEquals(777, opened.requestCode);
        assertEquals(PictureSelectorActivity.class.getName(), opened.intent.getComponent().getClassName());
        // declared() fails if the gallery activity would not resolve from the manifest; the built
        // activity then runs on the same intent.
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, Media.declared(opened.intent)).setup().get();
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // The gallery fills its grid from a worker-thread query. await idles the main looper for
        // up to 60 s until the grid shows exactly one item.
        Media.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // Checks the only item and then confirms, which sets the gallery's result code and intent.
        Media.row(grid, 0).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();
        // Delivers the gallery's result to MainActivity as onActivityResult for the original
        // request.
        shadowOf(main).receiveResult(opened.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        View row = Media.row(list(main), 0);
        assertEquals("a.mp4", text(row, R.id.home_name_item_tv));
        // 2000 ms is shown as hours:minutes:seconds, so "00:00:02".
        assertEquals("00:00:02", text(row, R.id.home_time_item_tv));
        // The file time has four digits, two slash-separated pairs, a dash, then three
        // colon-separated pairs.
        assertTrue(text(row, R.id.home_filetime_item_tv).matches("\\d{4}/\\d\\d/\\d\\d-\\d\\d:\\d\\d:\\d\\d"));
        // The thumbnail is the 32x24 frame that Media.video gave the shadow retriever.
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.home_video_item_img)).getDrawable()).getBitmap());
        assertEquals(Collections.singletonList(video), SpUtil.getList(app, "video"));
    }

    @Test
    public void importWithoutPermissionsAsksForThemAndOpensNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Media.galleryReady();
        Media.tap(main.findViewById(R.id.home_dl_ll));
        // Robolectric records requestPermissions as a started intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Media.next(main).getAction());
        // No gallery follows the permission request.
        assertNull(Media.next(main));
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void reopenShowsStoredVideosWhoseFilesExist() {
        String video = Media.video(app.getExternalCacheDir(), "b.mp4", 1);
        // The first stored path points to no file; the second exists.
        SpUtil.putList(app, "video", Arrays.asList("/gone/c.mp4", video));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of each MediaPlayer the screen creates, so the test can count them
        // and read their state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // One row, because the missing file's path is skipped.
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("b.mp4", text(Media.row(list(main), 0), R.id.home_name_item_tv));
        // the player that read the length is let go
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void deleteRemovesRowAndStoredPath() {
        String video = Media.video(app.getExternalCacheDir(), "d.mp4", 1);
        SpUtil.putList(app, "video", Collections.singletonList(video));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The delete button of the single row.
        Media.row(list(main), 0).findViewById(R.id.home_delete_item_img).performClick();
        assertEquals(0, list(main).getAdapter().getItemCount());
        assertTrue(SpUtil.getList(app, "video").isEmpty());
    }

    @Test
    public void shareSendsTheFileThroughTheFileProviderOnlyWithPermissions() {
        String video = Media.video(app.getExternalCacheDir(), "e.mp4", 1);
        SpUtil.putList(app, "video", Collections.singletonList(video));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View share = Media.row(list(main), 0).findViewById(R.id.home_share_item_img);
        share.performClick();
        // The first click, without permissions, only asks for them.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Media.next(main).getAction());
        assertNull(Media.next(main));

        grant();
        // The same view is clicked again; the permissions granted meanwhile are seen at this
        // click.
        share.performClick();
        Intent sent = Media.next(main);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI, not a file path.
        assertEquals("content", uri.getScheme());
        // The authority must match the provider declared in the manifest.
        assertEquals("com.talvebex.clip.fileProvider", uri.getAuthority());
    }

    @Test
    public void toolsOpenTheToolListAndClipOpensTheToolsForThatVideo() {
        String video = Media.video(app.getExternalCacheDir(), "f.mp4", 1);
        SpUtil.putList(app, "video", Collections.singletonList(video));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The clip button of a row opens ToolActivity with type "video" and that row's path.
        Media.row(list(main), 0).findViewById(R.id.home_clip_item_ll).performClick();
        Intent tools = Media.next(main);
        assertEquals(ToolActivity.class.getName(), tools.getComponent().getClassName());
        assertEquals("video", tools.getStringExtra("type"));
        assertEquals(video, tools.getStringExtra("path"));

        grant();
        // tap() turns ButterKnife's debounce back on, so this click is not dropped after the
        // earlier one.
        Media.tap(main.findViewById(R.id.home_tool_btn));
        tools = Media.next(main);
        assertEquals(ToolActivity.class.getName(), tools.getComponent().getClassName());
        assertEquals("tool", tools.getStringExtra("type"));
    }
}
