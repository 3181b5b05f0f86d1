// Stand-in for the video effects/filters editor (not served): type "1" offers effects, "0" filters;
// each button runs one ffmpeg filter (through the EpEditor stand-in) on "video_path" and writes the
// result into the folder "video_path_out", then says where.
package com.spx.videoclipeditviewtest;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import Jni.VideoUitls;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VideoEditActivity extends Activity {
    private static final String[][] EFFECTS = {{"镜像", "hflip"}, {"慢动作", "setpts=2*PTS"}, {"模糊", "boxblur=4"}};
    private static final String[][] FILTERS = {{"黑白", "hue=s=0"}, {"负片", "negate"}, {"怀旧", "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131"}};

    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String in = getIntent().getStringExtra("video_path");
        final String outDir = getIntent().getStringExtra("video_path_out");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        layout.addView(status);
        for (final String[] item : "1".equals(getIntent().getStringExtra("type")) ? EFFECTS : FILTERS) {
            Button button = new Button(this);
            button.setText(item[0]);
            button.setOnClickListener(v -> apply(in, outDir + "/" + System.currentTimeMillis() + ".mp4", item[1]));
            layout.addView(button);
        }
        setContentView(layout);
    }

    private void apply(String in, final String out, String filter) {
        // the audio is kept where the filter leaves its timing alone
        List<String> args = new ArrayList<>(Arrays.asList("-i", in, "-vf", filter));
        args.addAll(filter.startsWith("setpts") ? Collections.singletonList("-an") : Arrays.asList("-c:a", "copy"));
        args.add(out);
        EpEditor.run(args, VideoUitls.getDuration(in), new OnEditorListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    status.setText(out);
                    Toast.makeText(VideoEditActivity.this, "处理完成，保存在" + out, Toast.LENGTH_LONG).show();
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(() -> Toast.makeText(VideoEditActivity.this, "处理失败", Toast.LENGTH_LONG).show());
            }

            @Override
            public void onProgress(float progress) {
                runOnUiThread(() -> status.setText((int) progress + "%"));
            }
        });
    }
}
