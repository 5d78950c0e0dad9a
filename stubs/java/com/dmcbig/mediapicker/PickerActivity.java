// Stand-in for MediaPicker's picker screen: lists the images (.png, .jpg, .jpeg) found under
// external storage and returns the tapped one as "select_result" (an ArrayList<Media>) with
// RESULT_OK; back returns RESULT_CANCELED. One image per tap, which covers the app's
// "max_select_count" of 1.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> paths = new ArrayList<>();
        findImages(Environment.getExternalStorageDirectory(), paths);
        Collections.sort(paths);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<Media> picked = new ArrayList<>();
            picked.add(new Media(paths.get(position)));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
            finish();
        });
        setContentView(list);
    }

    private static void findImages(File dir, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.ROOT);
            if (f.isDirectory()) {
                findImages(f, out);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                out.add(f.getPath());
            }
        }
    }
}
