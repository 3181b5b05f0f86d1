/*
 * Shows the text of the yhxy string resource in the yhxy_nr view of yhxy_layout, and closes the
 * screen when yhxy_fh is tapped. getWindows is constructed with this activity before
 * setContentView runs.
 */
package com.talvebex.clip.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvebex.clip.R;
import com.talvebex.clip.utils.getWindows;

public class yhxy extends Activity {

    private LinearLayout backButton;
    private TextView agreementText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.yhxy_layout);


        backButton = findViewById(R.id.yhxy_fh);
        agreementText = findViewById(R.id.yhxy_nr);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The text is read from resources, not from the intent, so every launch shows the same
        // content.
        agreementText.setText(getResources().getString(R.string.yhxy));
    }


}
