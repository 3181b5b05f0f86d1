/*
 * Drives the app from its splash screen to the main screen under Robolectric and prints the
 * visible view tree of each screen. It first registers RecordService's binder so that bindService
 * calls reach it. It then accepts the agreement dialog, waits for SPActivity to finish, and builds
 * MainActivity from the intent that SPActivity started. The printed trees are the output; nothing
 * is asserted.
 */
package com.talvebex.clip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvebex.clip.activity.SPActivity;
import com.talvebex.clip.service.RecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: starts the app from its launcher as a person does (agrees to the terms) and prints
 * what the screens show. mvn test -Dtest=AppRun (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * Prints one line per visible view with its class name, resource name and TextView text,
     * indented two spaces per level. The children of a hidden view are skipped too.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getClass().getSimpleName();
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Only positive ids are looked up, so a view without an id (-1) prints no name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        System.out.println(indent + name + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void run() {
        // the system binds the recording tab's service
        Application app = RuntimeEnvironment.getApplication();
        // Registers the binder of a Robolectric-created RecordService for that component, so any
        // bindService to it connects to this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecordService.class),
                Robolectric.setupService(RecordService.class).onBind(null));
        SPActivity sp = Robolectric.setupActivity(SPActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("== SPActivity: agreement dialog");
        print(dialog.getWindow().getDecorView(), "");
        dialog.findViewById(R.id.true_ok).performClick();
        // Waiting until SPActivity is finishing makes sure it has already started the next
        // activity before that intent is read.
        Media.await(sp::isFinishing);
        Intent next = shadowOf(sp).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("== " + main.getClass().getSimpleName() + " (home tab)");
        print(main.findViewById(android.R.id.content), "");
    }
}
