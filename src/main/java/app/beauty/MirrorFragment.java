/*
 * Shows the input bitmap in six ImageViews alongside two sets of mirror views, a pair of two-layer
 * mirrors and four four-layer mirrors, inside a full-screen dialog. onCreateView builds both sets,
 * cross-links the mirror views and starts with squareLayout1 visible. MirrorAdapter selections
 * arrive through onMirrorSelected, which switches between the two square layouts. ProcessImageTask
 * copies a bitmap on a worker thread and hands the copy to the PhotoEditorActivity before
 * dismissing, and onDestroyView recycles blurredBitmap and clears sourceBitmap.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.mirror.Mirror3D_2Layer;
import com.PeldaTro.Airplane.photoeditor.mirror.Mirror3D_4Layer;
import com.PeldaTro.Airplane.photoeditor.views.SquareLayout;
import imaging.BitmapEffects;

import adapters.MirrorAdapter;
import editor.EditorContext;
import touch.MirrorTouchListener;
import ui.WindowUtils;

public class MirrorFragment extends DialogFragment implements MirrorAdapter.MirrorSelectListener {
    public RecyclerView mirrorRecycler;
    /**
     * Fallback editor that ProcessImageTask uses when the fragment is no longer added; it is cast
     * there to PhotoEditorActivity, so it has to be one.
     */
    public EditorContext listener;
    public Bitmap sourceBitmap = null;

    /**
     * Only one of the two is visible at a time: squareLayout1 at start and for position 0,
     * squareLayout2 for any other position.
     */
    public SquareLayout squareLayout1, squareLayout2;

    public ImageView mirrorImage1, mirrorImage2, mirrorImage3, mirrorImage4, mirrorImage5, mirrorImage6;
    /**
     * Each of the two is paired with the other through its own MirrorTouchListener.
     */
    public Mirror3D_2Layer mirror2A, mirror2B;
    public FrameLayout wrapperLayout, mirrorFrame;
    /**
     * Each of the four is linked to the other three in rotating order.
     */
    public Mirror3D_4Layer quadMirror1, quadMirror2, quadMirror3, quadMirror4;
    /**
     * Recycled and cleared in onDestroyView(); nothing else may draw this bitmap after that.
     */
    public Bitmap blurredBitmap;

    /**
     * Sets the dialog window's animation style once the dialog exists.
     */
    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.windowAnimations = R.style.DialogAnimation;
    }

    @SuppressLint("WrongConstant")
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog sets its content view, which happens after
        // this method returns.
        requireDialog().getWindow().requestFeature(1);
        requireDialog().getWindow().setFlags(1024, 1024);
        View rootView = inflater.inflate(R.layout.fragment_mirrors, container, false);
        Point curSize = new Point();
        requireActivity().getWindowManager().getDefaultDisplay().getSize(curSize);
        this.wrapperLayout = (FrameLayout) rootView.findViewById(R.id.frameLayoutWrapper);
        this.mirrorFrame = (FrameLayout) rootView.findViewById(R.id.frameLayout3D_1);
        rootView.findViewById(R.id.imageViewCloseMirror).setOnClickListener(new CloseMirrorClickListener(this));
        rootView.findViewById(R.id.imageViewSaveMirror).setOnClickListener(new SaveMirrorClickListener(this));
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerViewMirror);
        this.mirrorRecycler = recyclerView;
        // The adapter is given this fragment, which implements MirrorSelectListener, so the
        // adapter's selections can reach onMirrorSelected.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        MirrorAdapter adapter = new MirrorAdapter(requireContext(), this);
        this.mirrorRecycler.setAdapter(adapter);
        this.mirrorRecycler.setVisibility(View.VISIBLE);
        // squareLayout1 starts visible and squareLayout2 hidden, which is the same state
        // onMirrorSelected sets for position 0.
        SquareLayout squareLayout = (SquareLayout) rootView.findViewById(R.id.squareLayout3d_1);
        this.squareLayout1 = squareLayout;
        squareLayout.setVisibility(View.VISIBLE);
        SquareLayout squareLayout2 = (SquareLayout) rootView.findViewById(R.id.squareLayout3d_3);
        this.squareLayout2 = squareLayout2;
        squareLayout2.setVisibility(View.GONE);
        this.mirrorFrame.setVisibility(View.VISIBLE);
        this.mirror2A = (Mirror3D_2Layer) rootView.findViewById(R.id.drag3D_1);
        this.mirror2B = (Mirror3D_2Layer) rootView.findViewById(R.id.drag3D_2);
        // Each half-mirror drives its partner through the touch listener
        Mirror3D_2Layer firstLayer = this.mirror2A;
        Context context = requireContext();
        Mirror3D_2Layer firstPartner = this.mirror2B;
        // The ScaleGestureDetector reports pinch events to the same layer the listener is attached
        // to, so that layer has to implement ScaleGestureDetector.OnScaleGestureListener.
        MirrorTouchListener mirrorTouchListener = new MirrorTouchListener(firstLayer, new ScaleGestureDetector(context, firstLayer), firstPartner);
        firstLayer.setOnTouchListener(mirrorTouchListener);
        Mirror3D_2Layer secondLayer = this.mirror2B;
        Context context2 = requireContext();
        Mirror3D_2Layer secondPartner = this.mirror2A;
        MirrorTouchListener mirrorTouchListener2 = new MirrorTouchListener(secondLayer, new ScaleGestureDetector(context2, secondLayer), secondPartner);
        secondLayer.setOnTouchListener(mirrorTouchListener2);
        // Both layers are prepared only after each one has its listener and partner attached.
        this.mirror2A.prepare();
        this.mirror2B.prepare();
        ImageView imageView = (ImageView) rootView.findViewById(R.id.imageView3D_1);
        this.mirrorImage1 = imageView;
        // All six ImageViews are handed the same sourceBitmap reference.
        imageView.setImageBitmap(this.sourceBitmap);
        ImageView imageView2 = (ImageView) rootView.findViewById(R.id.imageView3D_2);
        this.mirrorImage2 = imageView2;
        imageView2.setImageBitmap(this.sourceBitmap);
        this.quadMirror1 = (Mirror3D_4Layer) rootView.findViewById(R.id.drag3D_3);
        this.quadMirror2 = (Mirror3D_4Layer) rootView.findViewById(R.id.drag3D_4);
        this.quadMirror3 = (Mirror3D_4Layer) rootView.findViewById(R.id.drag3D_5);
        this.quadMirror4 = (Mirror3D_4Layer) rootView.findViewById(R.id.drag3D_6);
        // Link every quarter-mirror to the other three
        Mirror3D_4Layer quadLayer1 = this.quadMirror1;
        // Each call passes the other three in rotating order, starting after the caller
        // (quadMirror2 gets 3, 4, 1), so every quarter-mirror is linked to all the others.
        quadLayer1.linkMirrors(requireContext(), this.quadMirror2, this.quadMirror3, this.quadMirror4);
        Mirror3D_4Layer quadLayer2 = this.quadMirror2;
        quadLayer2.linkMirrors(requireContext(), this.quadMirror3, this.quadMirror4, this.quadMirror1);
        Mirror3D_4Layer quadLayer3 = this.quadMirror3;
        quadLayer3.linkMirrors(requireContext(), this.quadMirror4, this.quadMirror1, this.quadMirror2);
        Mirror3D_4Layer quadLayer4 = this.quadMirror4;
        quadLayer4.linkMirrors(requireContext(), this.quadMirror1, this.quadMirror2, this.quadMirror3);
        this.quadMirror1.prepare();
        this.quadMirror2.prepare();
        this.quadMirror3.prepare();
        this.quadMirror4.prepare();
        ImageView imageView3 = (ImageView) rootView.findViewById(R.id.imageView3D_3);
        this.mirrorImage3 = imageView3;
        imageView3.setImageBitmap(this.sourceBitmap);
        ImageView imageView4 = (ImageView) rootView.findViewById(R.id.imageView3D_4);
        this.mirrorImage4 = imageView4;
        imageView4.setImageBitmap(this.sourceBitmap);
        ImageView imageView5 = (ImageView) rootView.findViewById(R.id.imageView3D_5);
        this.mirrorImage5 = imageView5;
        imageView5.setImageBitmap(this.sourceBitmap);
        ImageView imageView6 = (ImageView) rootView.findViewById(R.id.imageView3D_6);
        this.mirrorImage6 = imageView6;
        imageView6.setImageBitmap(this.sourceBitmap);
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(-1, -1);
            WindowUtils.setWindowColor(-16777216, dialog.getWindow());
        }
    }

    /**
     * Retaining the instance keeps fields such as listener and blurredBitmap across a
     * configuration change while only the view is rebuilt.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * The null check skips the recycle when blurredBitmap was never assigned or was already
     * cleared; sourceBitmap is only set to null, not recycled.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Bitmap bitmap = this.blurredBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.blurredBitmap = null;
        }
        this.sourceBitmap = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * After any call exactly one square layout is visible: position 0 shows squareLayout1, and any
     * other position, for example 3, shows squareLayout2.
     */
    @Override
    public final void onMirrorSelected(int position) {
        squareLayout1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        squareLayout2.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs BitmapEffects.copy off the main thread, then pushes the result into the editor on the main thread.
     */
    public final class ProcessImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        /**
         * Does nothing before the background work starts.
         */
        @Override
        public final void onPreExecute() {
        }

        /**
         * Reads only params[0], so execute needs at least one bitmap or this throws
         * ArrayIndexOutOfBoundsException. The input is recycled after copying, so the caller must
         * not draw it afterwards; clearing the array slot drops this task's reference to it.
         */
        @Override
        public final Bitmap doInBackground(Bitmap... params) {
            Bitmap finalBitmap = BitmapEffects.copy(params[0]);
            params[0].recycle();
            params[0] = null;
            return finalBitmap;
        }

        @Override
        public final void onPostExecute(Bitmap result) {
            // host must be a PhotoEditorActivity, or the casts fail. While the dialog is added it
            // is the host activity, which after a rotation is the new editor, not the one that
            // opened the dialog. The image is set and editMode is set to 1 before refreshEditor
            // runs, and dismiss comes last.
            EditorContext editor = isAdded() ? (EditorContext) requireActivity() : MirrorFragment.this.listener;
            ((PhotoEditorActivity) editor).photoEditorView.setImageSource(result);
            ((PhotoEditorActivity) editor).editMode = 1;
            ((PhotoEditorActivity) editor).refreshEditor();
            MirrorFragment.this.dismiss();
        }
    }
}
