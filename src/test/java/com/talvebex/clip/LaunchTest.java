/*
 * Robolectric tests of SPActivity's consent dialog at startup. On a first start a dialog shows;
 * agreeing stores a non-empty "ads" value and moves on to MainActivity. Declining finishes the
 * activity, stores nothing and starts nothing, so the next start asks again. When a value is
 * already stored, the dialog is skipped.
 */
package com.talvebex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.talvebex.clip.activity.SPActivity;
import com.talvebex.clip.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the main-looper tasks that are due, then expects MainActivity to be the started screen
     * and the splash to be finishing.
     */
    private void assertWentOnToMain(SPActivity sp) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = Media.next(sp);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(sp.isFinishing());
    }

    @Test
    public void firstStartAsksAndAgreeStoresConsentAndGoesOn() {
        SPActivity sp = Robolectric.setupActivity(SPActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        long tapped = System.currentTimeMillis();
        dialog.findViewById(R.id.true_ok).performClick();
        // the screen does not freeze for the splash's wait
        assertTrue(System.currentTimeMillis() - tapped < 1000);
        assertFalse(dialog.isShowing());
        // Any non-empty value counts as consent; its content is not checked.
        assertFalse(SpUtil.getString(context, "ads").isEmpty());
        // Moving on may come after a wait, so the main looper is idled for up to 60 s until the
        // activity finishes.
        Media.await(sp::isFinishing);
        assertWentOnToMain(sp);
    }

    @Test
    public void declineClosesAndTheNextStartAsksAgain() {
        SPActivity sp = Robolectric.setupActivity(SPActivity.class);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.false_no).performClick();
        assertTrue(sp.isFinishing());
        // A missing value reads as "", which is what makes the next start ask again.
        assertEquals("", SpUtil.getString(context, "ads"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Media.next(sp));

        // A fresh instance of the activity, with nothing stored.
        Robolectric.setupActivity(SPActivity.class);
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startAfterConsentGoesOnWithoutDialog() {
        // Any stored value is enough to skip the dialog.
        SpUtil.putString(context, "ads", "yes");
        SPActivity sp = Robolectric.setupActivity(SPActivity.class);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertWentOnToMain(sp);
    }
}
