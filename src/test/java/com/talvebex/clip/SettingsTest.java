/*
 * Drives the settings tab of MainActivity. The quality, rate and countdown popups write their
 * choice into RecorParam.rp() and into the matching label as soon as a radio button is clicked,
 * and a switch row toggles the hide setting. Other rows start yjfk, yszc and yhxy. opened() checks
 * each started intent and then builds the activity from it, so that activity's own buttons can be
 * tested.
 */
package com.talvebex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvebex.clip.activity.yhxy;
import com.talvebex.clip.activity.yjfk;
import com.talvebex.clip.activity.yszc;
import com.talvebex.clip.utils.RecorParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setupActivity brings the activity to resumed before the tab's radio button is clicked.
     */
    private static MainActivity settingsTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.main_set_rb).performClick();
        return main;
    }

    /**
     * ShadowDialog.getLatestDialog returns the dialog shown last, so this must run right after the
     * tap that opens the popup.
     */
    private static Dialog popup(MainActivity main, int row) {
        Media.tap(main.findViewById(row));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static String label(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void popupsStoreTheRecordingSettingsAndTheirLabels() {
        MainActivity main = settingsTab();
        Dialog quality = popup(main, R.id.set_recor_quality_ll);
        // Each click stores its value at once: one_rb gives 1, then two_rb gives 3 and the label
        // 3Mbps, while one_rb loses its check because the buttons are exclusive.
        quality.findViewById(R.id.popup_quality_one_rb).performClick();
        assertEquals(1, RecorParam.rp().getQuality());
        quality.findViewById(R.id.popup_quality_two_rb).performClick();
        assertEquals(3, RecorParam.rp().getQuality());
        assertEquals("3Mbps", label(main, R.id.set_quality_name_tv));
        assertFalse(((RadioButton) quality.findViewById(R.id.popup_quality_one_rb)).isChecked());
        quality.findViewById(R.id.popup_quality_true_btn).performClick();
        assertFalse(quality.isShowing());

        Dialog rate = popup(main, R.id.set_recor_rate_ll);
        rate.findViewById(R.id.popup_rate_one_rb).performClick();
        assertEquals(15, RecorParam.rp().getRate());
        assertEquals("15fps", label(main, R.id.set_rate_name_tv));
        // Dismissing keeps the rate already stored by the click, 15 with the label 15fps.
        rate.findViewById(R.id.popup_rate_dis_btn).performClick();
        assertFalse(rate.isShowing());

        Dialog down = popup(main, R.id.set_recor_down_ll);
        down.findViewById(R.id.popup_down_three_rb).performClick();
        assertEquals(10, RecorParam.rp().getTimeDown());
        assertEquals("10s", label(main, R.id.set_down_name_tv));
        // null_rb sets the countdown to 0, after three_rb had set 10 and the label 10s.
        down.findViewById(R.id.popup_down_null_rb).performClick();
        assertEquals(0, RecorParam.rp().getTimeDown());
        down.findViewById(R.id.popup_down_true_btn).performClick();
        assertFalse(down.isShowing());

        // The first tap turns hide off and the second turns it back on, so hide is on when the tab
        // opens here.
        Media.tap(main.findViewById(R.id.set_recor_true_window_sth));
        assertFalse(RecorParam.rp().getHide());
        Media.tap(main.findViewById(R.id.set_recor_true_window_sth));
        assertTrue(RecorParam.rp().getHide());
    }

    private static Activity opened(MainActivity main, int row, Class<? extends Activity> screen) {
        Media.tap(main.findViewById(row));
        // Robolectric records started activities without launching them, so the target is checked
        // by class and then built with the same intent.
        Intent next = Media.next(main);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void feedbackNeedsTextAndThenCloses() {
        Activity feedback = opened(settingsTab(), R.id.yjfk, yjfk.class);
        // Submitting with empty text only shows a toast and keeps the screen open; with text it
        // shows a success toast and finishes.
        feedback.findViewById(R.id.yjfk_tj).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.yjfk_edt)).setText("好用");
        feedback.findViewById(R.id.yjfk_tj).performClick();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void policyAndAgreementShowTheirTextsAndGoBack() {
        MainActivity main = settingsTab();
        Activity policy = opened(main, R.id.yszc, yszc.class);
        // Each page shows its whole string resource, and its back button finishes it.
        assertEquals(policy.getString(R.string.yszc), ((TextView) policy.findViewById(R.id.yszc_nr)).getText().toString());
        policy.findViewById(R.id.yszc_fh).performClick();
        assertTrue(policy.isFinishing());

        Activity agreement = opened(main, R.id.yhxy, yhxy.class);
        assertEquals(agreement.getString(R.string.yhxy), ((TextView) agreement.findViewById(R.id.yhxy_nr)).getText().toString());
        agreement.findViewById(R.id.yhxy_fh).performClick();
        assertTrue(agreement.isFinishing());
    }
}
