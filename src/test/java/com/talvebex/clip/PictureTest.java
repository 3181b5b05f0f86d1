/*
 * Robolectric tests of two picture tools in ToolActivity, run with native graphics so that
 * pictures really decode. Row 2 of the tool list opens an album dialog listing every path in
 * Media.Store.FILES. Picking them all joins the pictures one above another into an "AlbumBuilder"
 * file in external storage and toasts its path; a damaged picture gives an error toast and no
 * file. Row 3 opens ToolPicEditActivity, which scans the store and passes a picked picture to
 * EditImageActivity. A save of a turned picture toasts the new file's path. The pictures are 64x48
 * solid-colour images drawn by ffmpeg.
 */
package com.talvebex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvebex.clip.activity.ToolActivity;
import com.talvebex.clip.activity.ToolPicEditActivity;
import com.yjing.imageeditlibrary.editimage.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Pictures are decoded for real (native graphics), as the damaged-picture check needs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
    /**
     * The same list the fake store serves. Adding a path makes the store list it, and holding its
     * lock blocks every store query until the lock is released.
     */
    private static final List<String> PICTURES = Media.Store.FILES;
    private final Application app = RuntimeEnvironment.getApplication();

    private String picture(String name, String color) {
        String path = new File(app.getExternalCacheDir(), name).getPath();
        // One 64x48 frame of a single colour; ffmpeg picks the image format from the file name's
        // extension.
        Media.ffmpeg("-f", "lavfi", "-i", "color=c=" + color + ":size=64x48", "-frames:v", "1", path);
        PICTURES.add(path);
        return path;
    }

    @Before
    public void setUp() {
        // Empties the served list before each test, so pictures from an earlier test are not
        // listed.
        Media.Store.serve();
    }

    private AlertDialog album(ToolActivity tool) {
        // Position 2 of the tool list opens the album dialog.
        Media.row(tool.findViewById(R.id.act_tool_rv), 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pickAll(AlertDialog album) {
        // The grid is the first child of the dialog's custom view.
        GridView grid = (GridView) ((android.view.ViewGroup) album.findViewById(android.R.id.custom)).getChildAt(0);
        // The grid lists every served path, including any damaged file.
        assertEquals(PICTURES.size(), grid.getAdapter().getCount());
        for (int i = 0; i < PICTURES.size(); i++) {
            // Each item is clicked once with a view from the adapter, which picks every picture.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        // The positive button builds the puzzle from the picked pictures.
        album.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void puzzleJoinsThePickedPicturesUnderExternalStorage() {
        picture("a.png", "red");
        picture("b.png", "blue");
        ToolActivity tool = ToolTest.open("tool", null);
        pickAll(album(tool));
        String said = ShadowToast.getTextOfLatestToast();
        assertTrue(said.startsWith("制作完成，保存路径为"));
        // The toast is a fixed prefix followed by the saved path, so the part after the prefix is
        // the file.
        File puzzle = new File(said.substring("制作完成，保存路径为".length()));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), puzzle.getParent());
        assertTrue(puzzle.getName().startsWith("AlbumBuilder"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(puzzle.getPath(), size);
        assertEquals(64, size.outWidth);
        // Two 64x48 pictures stacked: width stays 64, height is 48 + 48 = 96.
        assertEquals(96, size.outHeight);
    }

    @Test
    public void aDamagedPictureMakesNoPuzzleAndCancelDoesNothing() throws Exception {
        picture("c.png", "green");
        File bad = new File(app.getExternalCacheDir(), "bad.jpg");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            // Text bytes with a .jpg name, so decoding this file fails.
            out.write("not a picture".getBytes());
        }
        PICTURES.add(bad.getPath());
        ToolActivity tool = ToolTest.open("tool", null);
        pickAll(album(tool));
        assertEquals("您选择的图片已受损，请重新选择", ShadowToast.getTextOfLatestToast());
        // listFiles gives null when the directory is missing, so either null or an empty array
        // means no puzzle was made.
        File[] made = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.startsWith("AlbumBuilder"));
        assertTrue(made == null || made.length == 0);

        // Clears earlier toasts, so the check below sees only what cancel produces.
        ShadowToast.reset();
        album(tool).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Saves in the editor, turned once or not, and hands its answer to the grid. */
    private static void edit(ToolPicEditActivity grid, Intent editing, boolean turn) {
        // The editor is built from the same intent the grid started it with.
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, editing).setup().get();
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        if (turn) {
            // Child 0 of the editor's root layout turns the picture once; child 1 saves.
            buttons.getChildAt(0).performClick();
        }
        buttons.getChildAt(1).performClick();
        assertTrue(editor.isFinishing());
        // Hands the editor's result back to the grid under the original intent.
        shadowOf(grid).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void pictureEditSavesTheEditedPictureAndSaysWhere() throws Exception {
        String picture = picture("e.png", "yellow");
        ToolActivity tool = ToolTest.open("tool", null);
        // Position 3 of the tool list opens ToolPicEditActivity.
        Media.row(tool.findViewById(R.id.act_tool_rv), 3).performClick();
        Intent start = Media.next(tool);
        assertEquals(ToolPicEditActivity.class.getName(), start.getComponent().getClassName());

        ToolPicEditActivity grid;
        // Holding the list's lock keeps the store's query, made from the scan thread, waiting
        // until setup is done.
        synchronized (PICTURES) {
            grid = Robolectric.buildActivity(ToolPicEditActivity.class, start).setup().get();
        }
        RecyclerView list = grid.findViewById(R.id.tool_pic_edit_rv);
        // the shown list changes on the main thread alone, when the scan's answer is handled there
        Thread.sleep(500);
        assertEquals(0, list.getAdapter().getItemCount());
        // The latest dialog is the one shown during the scan; the main looper is idled until it
        // closes and the scan's result has been handled.
        Media.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        Media.row(list, 0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), Media.declared(opened.intent).getComponent().getClassName());

        // A cancelled edit must produce no toast.
        shadowOf(grid).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Saving an unturned picture produces no toast.
        edit(grid, opened.intent, false);
        assertNull(ShadowToast.getTextOfLatestToast());
        edit(grid, opened.intent, true);
        String said = ShadowToast.getTextOfLatestToast();
        assertTrue(said.startsWith("保存成功"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // The toast's text from index 4 on is the saved file's path.
        BitmapFactory.decodeFile(said.substring(4), size);
        assertEquals(48, size.outWidth);
        // A 64x48 picture turned once becomes 48 wide and 64 high.
        assertEquals(64, size.outHeight);
        // The save goes to a new file, not over the source picture.
        assertFalse(new File(said.substring(4)).getPath().equals(picture));
    }
}
