/*
 * Switches one three-column grid between two adapters: folder covers built from the bucket lists
 * of Getphoto.instance, and the files of one folder. folderOpen records which grid is shown, so
 * back steps from photos to folders before it leaves. A tapped photo is decoded by Glide as a
 * bitmap, and GalleryBitmapCallback decides where it goes.
 */
package com.PeldaTro.Airplane.photoeditor;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.photoeditor.listeners.GalleryBitmapCallback;
import app.photoeditor.listeners.PhotoListAdapter;
import app.photoeditor.listeners.PhotoState;
import model.FolderImage;

/**
 * The photo picker. It lists the photo folders of Getphoto's media-store scan (bucketIds /
 * bucketImages), then the photos of the chosen folder; a tapped photo is loaded with Glide into
 * GalleryBitmapCallback, which hands it to the screen waiting for it.
 */
public class GalleryActivity extends base.BaseActivity {
    public RecyclerView grid;
    /** true while a folder's photos are shown (back returns to the folders). */
    public boolean folderOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        grid = findViewById(R.id.gallery_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        showFolders();
    }

    /** One cell per folder: its first photo and its name. */
    public void showFolders() {
        folderOpen = false;
        Getphoto home = Getphoto.instance;
        // With no home screen instance, or no scan yet, the grid stays empty, and the bucketImages
        // lookups below are never reached.
        List<String> ids = home == null || home.bucketIds == null ? new ArrayList<>() : home.bucketIds;
        List<File> covers = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            // Each folder's cover and name come from its first photo, so every listed bucket must
            // hold at least one image.
            FolderImage first = home.bucketImages.get(id).get(0);
            covers.add(new File(first.path));
            names.add(first.folderName);
        }
        grid.setAdapter(new PhotoListAdapter(covers, names,
                position -> showPhotos(home.bucketImages.get(ids.get(position)))));
    }

    public void showPhotos(List<FolderImage> photos) {
        folderOpen = true;
        List<File> files = new ArrayList<>();
        for (FolderImage photo : photos) {
            files.add(new File(photo.path));
        }
        grid.setAdapter(new PhotoListAdapter(files, null,
                position -> Glide.with(this).asBitmap().load(files.get(position))
                        .into(new GalleryBitmapCallback(this))));
    }

    @Override
    public void onBackPressed() {
        if (folderOpen) {
            // Back from a folder rebuilds the folder grid instead of closing the picker.
            showFolders();
        } else {
            // Leaving the picker drops what it was asked to do.
            PhotoState.pendingAction = 0;
            PhotoState.pendingTarget = 0;
            PhotoState.requestedTarget = 0;
            super.onBackPressed();
        }
    }
}
