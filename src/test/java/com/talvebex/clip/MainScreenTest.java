/*
 * Robolectric tests of MainActivity's three radio-button tabs. Each click shows the matching
 * fragment, and the home start button switches to the tool tab. After a recreate, as when the
 * phone is turned, the fragment manager holds at most one fragment of each class, the checked tab
 * is kept, and its fragment is the one shown.
 */
package com.talvebex.clip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.talvebex.clip.fragment.HomeFragment;
import com.talvebex.clip.fragment.SetFragment;
import com.talvebex.clip.fragment.ToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Returns the last visible fragment in the manager's order, or null when none is visible.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchAndStartGoesToRecording() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        main.findViewById(R.id.main_set_rb).performClick();
        assertTrue(shown(main) instanceof SetFragment);
        main.findViewById(R.id.main_tool_rb).performClick();
        assertTrue(shown(main) instanceof ToolFragment);
        main.findViewById(R.id.main_home_rb).performClick();
        assertTrue(shown(main) instanceof HomeFragment);

        Media.tap(main.findViewById(R.id.home_start_btn));
        // Runs the switch that the start button posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof ToolFragment);
    }

    @Test
    public void turningThePhoneKeepsOneFragmentATabAndShowsTheCheckedOne() {
        // Parallel arrays: clicking tabs[i] should show a fragment of class screens[i].
        int[] tabs = {R.id.main_home_rb, R.id.main_tool_rb, R.id.main_set_rb};
        Class<?>[] screens = {HomeFragment.class, ToolFragment.class, SetFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            // A fresh activity for each tab, so no state carries over from the previous round.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.get().findViewById(tabs[i]).performClick();
            // recreate() saves and restores the state as a configuration change does, so restored
            // fragments can sit beside newly added ones.
            MainActivity main = controller.recreate().get();
            Set<Class<?>> kinds = new HashSet<>();
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // add() returns false for a second fragment of the same class, which fails the
                // test.
                assertTrue(kinds.add(f.getClass()));
            }
            assertTrue(((RadioButton) main.findViewById(tabs[i])).isChecked());
            assertTrue(screens[i].isInstance(shown(main)));
        }
    }
}
