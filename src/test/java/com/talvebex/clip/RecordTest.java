/*
 * Runs MainActivity's recording flow under Robolectric against a RecordService instance that is
 * bound in place of the system's. MediaProjectionManager is shadowed so that screen-capture
 * consent yields a working MediaProjection. The first test grants permissions and sets
 * RecorParam.rp() values. It then opens the floating window, starts recording through the consent
 * result, and checks the MediaRecorder settings and the timer. The second test taps with nothing
 * granted and checks the overlay-permission request. Both tests start from recordingTab(), and
 * windows() counts the views added through the WindowManager, which is where the floating window
 * appears.
 */
package com.talvebex.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.talvebex.clip.service.RecordService;
import com.talvebex.clip.utils.FloatTool;
import com.talvebex.clip.utils.RecorParam;
import com.talvebex.clip.utils.ScreenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordTest.Projections.class)
public class RecordTest {

    /** The system's screen capture, granted: a projection whose service side does nothing. */
    @Implements(MediaProjectionManager.class)
    public static class Projections {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent data) {
            // Methods returning boolean answer true and methods returning int answer 0, because a
            // proxy handler's null cannot be unboxed into a primitive return; everything else,
            // void included, gets null.
            IMediaProjection impl = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                    new Class<?>[]{IMediaProjection.class}, (proxy, method, args) ->
                            method.getReturnType() == boolean.class ? (Object) true : method.getReturnType() == int.class ? (Object) 0 : null);
            return new MediaProjection(RuntimeEnvironment.getApplication(), impl);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private RecordService service;

    @Before
    public void bindService() {
        // A fresh service is made for each test; registering its binder for RecordService's
        // component makes the activity's bindService reach this very instance, so
        // service.isRunning() reflects what the UI did.
        service = Robolectric.setupService(RecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class), service.onBind(null));
    }

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle later, as
     * the first test does when it destroys the screen.
     */
    private ActivityController<MainActivity> recordingTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tool_rb).performClick();
        return main;
    }

    private List<View> windows() {
        // Lists the views added through the application's WindowManager in order, so an index
        // taken before a tap points at the window that tap adds.
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void recordsTheScreenFromTheFloatingWindow() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        // These values are traced below: quality 3 becomes a bit rate of 3 * 1024 * 1024 and rate
        // 20 becomes the frame rate. A countdown of 3 means no recorder exists after 2 seconds but
        // one is recording after 3.
        RecorParam.rp().setQuality(3);
        RecorParam.rp().setRate(20);
        RecorParam.rp().setTimeDown(3);
        ActivityController<MainActivity> screen = recordingTab();
        MainActivity main = screen.get();
        View vertical = main.findViewById(R.id.tool_recor_v), horizontal = main.findViewById(R.id.tool_recor_h);
        int before = windows().size();
        // With permissions and the overlay allowed, the tap starts RecordService, adds exactly one
        // window and disables the other orientation's button while that window shows.
        Media.tap(horizontal);
        assertEquals(RecordService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(before + 1, windows().size());
        View window = windows().get(before);
        assertFalse(vertical.isEnabled());

        window.findViewById(R.id.view_windows_start_img).performClick();
        // Starting capture first asks for consent through an activity result; answering RESULT_OK
        // lets the activity obtain its projection from the shadow above.
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, new Intent());
        assertTrue(service.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(ReflectionHelpers.getField(service, "mediaRecorder"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        MediaRecorder recorder = ReflectionHelpers.getField(service, "mediaRecorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(3 * 1024 * 1024, shadow.getVideoEncodingBitRate());
        assertEquals(20, shadow.getVideoFrameRate());
        // The horizontal choice swaps the screen's sides: the video width is the real height and
        // the video height is the real width.
        assertEquals(ScreenUtil.getScreenRealHeight(app), shadow.getVideoWidth());
        assertEquals(ScreenUtil.getScreenRealWidth(app), shadow.getVideoHeight());
        assertTrue(shadow.getOutputPath().startsWith(app.getExternalCacheDir().getPath()));
        assertTrue(shadow.getOutputPath().endsWith(".mp4"));

        TextView time = window.findViewById(R.id.view_windows_time_tv);
        Media.await(() -> time.getText().toString().equals("00:00:01"));
        // the floating window goes on counting when the app's screen is left
        screen.pause().stop().destroy();
        Media.await(() -> time.getText().toString().equals("00:00:02"));
        // Tapping start again while running stops the service and resets the shown time.
        window.findViewById(R.id.view_windows_start_img).performClick();
        assertFalse(service.isRunning());
        assertEquals("00:00:00", time.getText().toString());

        // Closing the window removes it from the WindowManager and re-enables both orientation
        // buttons.
        window.findViewById(R.id.view_windows_dis_img).performClick();
        assertFalse(windows().contains(window));
        assertTrue(vertical.isEnabled());
        assertTrue(horizontal.isEnabled());
    }

    @Test
    public void withoutPermissionsItAsksForThemAndShowsNoWindow() {
        // Nothing is granted in this test, so the tap must not add a window and must instead ask
        // for permissions.
        MainActivity main = recordingTab().get();
        int before = windows().size();
        Media.tap(main.findViewById(R.id.tool_recor_v));
        assertEquals(before, windows().size());
        ShadowActivity.IntentForResult overlay = shadowOf(main).getNextStartedActivityForResult();
        // The activity may start another activity for result before the overlay settings screen,
        // so one further started activity is checked.
        if (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(overlay.intent.getAction())) {
            overlay = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(5004, overlay.requestCode);
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        // Answering the overlay request with RESULT_OK is what sets the static
        // FloatTool.CanShowFloat flag here.
        shadowOf(main).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertTrue(FloatTool.CanShowFloat);
    }
}
