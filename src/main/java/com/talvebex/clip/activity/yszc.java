/*
 * Shows the yszc string resource in yszc_nr of yszc_layout and closes the screen when yszc_fh is
 * tapped. getWindows is constructed with this activity before setContentView runs.
 */
package com.talvebex.clip.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvebex.clip.R;
import com.talvebex.clip.utils.getWindows;

public class yszc extends Activity {

    private LinearLayout backButton;
    private TextView policyText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.yszc_layout);


        backButton = findViewById(R.id.yszc_fh);
        policyText = findViewById(R.id.yszc_nr);


        // The text comes from resources, not from the intent, so every launch shows the same
        // content.
        policyText.setText(getResources().getString(R.string.yszc));


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



}
