/*
 * Lists saved media from the Story Save folder in external storage as a three-column staggered
 * grid. onCreate scans the folder once, orders the files with FileDateComparator, and keeps the
 * paths of those above 10 KB in files, which LocalMediaAdapter shows. onActivityResult drops a
 * path reported through the delete_path extra for request code 4 with RESULT_OK, then tells the
 * adapter.
 */
package com.lorbelix.storydownloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ui.listeners.FileDateComparator;
import app.story.adapter.LocalMediaAdapter;

import com.lorbelix.storydownloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends AppCompatActivity {

    /**
     * Built once when the class loads, from the external storage root plus /Story Save.
     */
    public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Story Save";
    public LocalMediaAdapter adapter;
    public List<String> files;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        Toolbar toolbar = findViewById(R.id.history_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        File storageDir = new File(STORAGE_DIR);
        List<String> filesList = new ArrayList<>();
        if (storageDir.exists()) {
            // listFiles returns null when the path is not a directory or can't be read, so both
            // null and an empty array leave the list empty.
            File[] filesArr = storageDir.listFiles();
            if (filesArr != null && filesArr.length > 0) {
                // Arrays.asList wraps the array, so the sort reorders filesArr in place, and that
                // order is the order shown.
                List<File> sortFiles = Arrays.asList(filesArr);
                Collections.sort(sortFiles, new FileDateComparator(this));
                // Skip files of 10 KB or less.
                for (File file : sortFiles) {
                    if (file.exists()) {
                        // 10 * 1024 = 10240 bytes, so a 10240-byte file is dropped and a
                        // 10241-byte one is kept.
                        if (file.length() > 1024 * 10) {
                            filesList.add(file.getAbsolutePath());
                        }
                    }
                }
            }
        }
        files = filesList;
        RecyclerView recyclerView = findViewById(R.id.local_recyclerview);
        int gridColumns = 3;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(gridColumns, StaggeredGridLayoutManager.VERTICAL));
        adapter = new LocalMediaAdapter(files, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("delete_path");
                // The position must be taken before the removal. A path not in the list gives -1,
                // and then the list is left as it is.
                int position = files.indexOf(path);
                if (position < 0) return;
                files.remove(path);
                adapter.notifyItemRemoved(position);
                // The rows after the removed one have moved up by one and are rebound. With 5
                // paths and position 1 removed, 4 remain and positions 1 to 3 are refreshed.
                adapter.notifyItemRangeChanged(position, files.size() - position);
            }
        }
    }
}
