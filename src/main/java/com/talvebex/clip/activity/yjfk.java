/*
 * Reads the text typed in yjfk_edt when yjfk_tj is tapped. Non-empty text gives a success toast
 * and closes the screen; empty text asks for input and leaves the screen open. yjfk_fh closes the
 * screen without any check. getWindows is constructed with this activity before the layout is set.
 */
package com.talvebex.clip.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvebex.clip.R;
import com.talvebex.clip.utils.getWindows;

public class yjfk extends Activity{

    private EditText feedbackEdit;
    private Button submitButton;
    private LinearLayout backButton;
    String feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.yjfk_layout);

        feedbackEdit = findViewById(R.id.yjfk_edt);
        submitButton = findViewById(R.id.yjfk_tj);
        backButton = findViewById(R.id.yjfk_fh);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored in a field but read again only inside this listener.
                feedbackContent = feedbackEdit.getText().toString();
                // Only the length is checked, so whitespace such as a single space counts as
                // content and passes.
                if(feedbackContent.length()>0){
                    Toast.makeText(yjfk.this,"提交成功！",Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(yjfk.this,"请输入内容",Toast.LENGTH_SHORT).show();
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
