package com.talvebex.clip;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talvebex.clip.fragment.HomeFragment;
import com.talvebex.clip.fragment.SetFragment;
import com.talvebex.clip.fragment.ToolFragment;
import com.talvebex.clip.utils.getWindows;

/**
 * The main screen: the home, recording and settings tabs.
 */
public class MainActivity extends FragmentActivity {
    private Fragment[] fragments;
    private Fragment current;
    private RadioGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the tabs are built anew below: bring back no old fragments (ToolFragment needs this activity)
        super.onCreate(null);
        new getWindows(this);
        setContentView(R.layout.activity_main);
        fragments = new Fragment[]{new HomeFragment(), new ToolFragment(this), new SetFragment()};
        final int[] ids = {R.id.main_home_rb, R.id.main_tool_rb, R.id.main_set_rb};
        tabs = findViewById(R.id.main_rg);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == checkedId) {
                    show(fragments[i]);
                }
            }
        });
        tabs.check(R.id.main_home_rb);
    }

    private void show(Fragment fragment) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_fl, fragment);
        }
        transaction.commitNow();
        current = fragment;
    }

    /** Switches to the recording tab. */
    public void gotoTool() {
        tabs.check(R.id.main_tool_rb);
    }

    /** Pickers and permission screens opened with this activity report here: hand them on to the tabs. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
