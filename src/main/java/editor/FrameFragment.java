/*
 * Shows a horizontal one-row strip of frame images. A tap decodes the chosen frame into shared
 * PhotoState, records the tool id as the pending action, and opens the next screen. frames, toolId
 * and keepFrame are the points a subclass changes to reuse the same flow.
 */
package editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.PeldaTro.Airplane.photoeditor.GalleryActivity;
import com.PeldaTro.Airplane.photoeditor.Getphoto;
import com.PeldaTro.Airplane.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import app.photoeditor.listeners.PhotoListAdapter;
import app.photoeditor.listeners.PhotoState;

/**
 * Page of portrait frames (home and share pagers). A tap decodes the frame into
 * PhotoState.filterBitmap (the frame ColorsView1 shows), sets tool 27 and, as the background pages
 * do, opens Getphoto after a save or the photo picker otherwise.
 */
public class FrameFragment extends Fragment {
    /**
     * Public and not final, so a subclass constructor can replace them before the view is built.
     */
    public int[] frames = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
            R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10};
    public int toolId = 27;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.onrecycler_view3);
        list.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        List<Integer> images = new ArrayList<>();
        for (int frame : frames) {
            images.add(frame);
        }
        // Taps report an adapter position, which openFrame uses as an index into frames.
        list.setAdapter(new PhotoListAdapter(images, null, this::openFrame));
    }

    public void openFrame(int position) {
        // The frame is stored before the next screen starts, so that screen finds it in
        // PhotoState.
        keepFrame(BitmapFactory.decodeResource(getResources(), frames[position]));
        PhotoState.pendingAction = toolId;
        if (PhotoState.fromShare) {
            // The flags clear the current task, so Getphoto starts as the only screen in it.
            startActivity(new Intent(requireActivity(), Getphoto.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            startActivity(new Intent(requireContext(), GalleryActivity.class));
        }
    }

    public void keepFrame(Bitmap frame) {
        PhotoState.filterBitmap = frame;
    }
}
