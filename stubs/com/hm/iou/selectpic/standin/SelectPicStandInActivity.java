package com.hm.iou.selectpic.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the picture selector module (route select_pic/index, a gallery picker that is not in
 * this build). No media library here: it lists the image files in the device's Pictures folder,
 * newest first, and hands back the one the user taps under "extra_result_selection_path_first", as
 * the real picker does for a single pick (and as the one-item list "extra_result_selection_path"). Back without a tap answers RESULT_CANCELED.
 */
public class SelectPicStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles((d, name) -> name.matches("(?i).+\\.(jpe?g|png)"));
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                TextView item = new TextView(this);
                item.setText(file.getName());
                item.setPadding(40, 40, 40, 40);
                item.setOnClickListener(v -> {
                    Intent data = new Intent();
                    data.putExtra("extra_result_selection_path_first", file.getAbsolutePath());
                    data.putStringArrayListExtra("extra_result_selection_path", new java.util.ArrayList<>(Arrays.asList(file.getAbsolutePath())));
                    setResult(RESULT_OK, data);
                    finish();
                });
                list.addView(item);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
        setResult(RESULT_CANCELED);
    }
}
