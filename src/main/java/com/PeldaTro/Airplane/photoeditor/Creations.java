/*
 * Lists the files in the output folder, sorts them newest first by modification time and shows
 * them in a single horizontally scrolling row through PhotoListAdapter. A tap picks the screen
 * from the file's extension and passes the file path.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.PeldaTro.Airplane.photoeditor.activity.FullViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.photoeditor.listeners.PhotoListAdapter;

/**
 * The home "Images" page: the work saved in AppFolders.outputDir, newest first. A tap shows a
 * picture full screen (FullViewActivity) or plays a video (VideoPlayerActivity); extra "path".
 */
public class Creations extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list.
        File[] files = storage.AppFolders.outputDir.listFiles();
        List<File> saved = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        // Comparing b before a gives descending order, so the most recently modified file comes
        // first.
        saved.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        RecyclerView list = view.findViewById(R.id.onrecycler_view3);
        // One span laid out horizontally makes a single row that scrolls sideways.
        list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        list.setAdapter(new PhotoListAdapter(saved, null, position -> {
            File file = saved.get(position);
            // Only names ending in lower-case ".mp4" open the player; every other file, including
            // ".MP4", opens full view.
            Class<?> screen = file.getName().endsWith(".mp4") ? VideoPlayerActivity.class : FullViewActivity.class;
            startActivity(new Intent(requireContext(), screen).putExtra("path", file.getPath()));
        }));
    }
}
