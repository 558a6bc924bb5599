/*
 * Shows a full-screen dialog where the user paints strokes over a photo that sits on top of a
 * mosaic copy of the same photo, then writes the combined image back into the photo editor. When
 * the view is built, sourceBitmap goes into a MosaicView and BitmapEffects.mosaic of it goes into
 * the ImageView behind, so sourceBitmap must be assigned before the dialog is shown. The brush
 * list and seek bar change the view's brush, and undo and redo move stroke paths between the
 * view's stacks. Saving runs SaveMosaicTask off the main thread, which builds the result, gives it
 * to the hosting PhotoEditorActivity and dismisses the dialog.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MosaicAdapter;
import drawing.BrushDrawingView;
import com.PeldaTro.Airplane.photoeditor.R;
import com.PeldaTro.Airplane.photoeditor.activities.PhotoEditorActivity;
import com.PeldaTro.Airplane.photoeditor.views.DegreeSeekBar;
import com.PeldaTro.Airplane.photoeditor.views.MosaicView;
import imaging.BitmapEffects;

import java.util.Stack;
import ui.WindowUtils;

public class MosaicFragment extends DialogFragment implements MosaicAdapter.ItemSelectListener {

    // 메이저 변수 생성

    public RelativeLayout loadingLayout;
    /**
     * Holds the mosaic copy of sourceBitmap built in onCreateView, not the unchanged photo, and is
     * what backgroundView shows for layer 0.
     */
    public Bitmap originalBitmap;
    public ImageView backgroundView;
    public Bitmap sourceBitmap;
    /**
     * Shown behind the photo when an uncovering item with a layer other than 0 is chosen.
     */
    public Bitmap mosaicBitmap;
    public EditorHost listener;
    public DegreeSeekBar seekBar;
    public MosaicView mosaicView;
    public RecyclerView brushList;
    /**
     * Kept so onDestroy can tell whether a save is still drawing the bitmaps.
     */
    public SaveMosaicTask saveTask;


    // 화면 생성해 주는 부분

    @Override
    @SuppressLint("WrongConstant")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; a window feature
        // must be requested before content is set, and onCreateView runs before the dialog
        // receives its content.
        requireDialog().getWindow().requestFeature(1);
        requireDialog().getWindow().setFlags(1024, 1024);
        View mosaicrootView = inflater.inflate(R.layout.fragment_mosaic, container, false);

        mosaicView = mosaicrootView.findViewById(R.id.mosaic_view);
        mosaicView.setImageBitmap(sourceBitmap);
        // The default item, so strokes have a brush before the user picks one from the list.
        MosaicAdapter.MosaicItem mosaicItem = new MosaicAdapter.MosaicItem(R.drawable.background_blur, 0, 1);
        mosaicView.setMosaicItem(mosaicItem);
        backgroundView = mosaicrootView.findViewById(R.id.image_view_background);
        originalBitmap = BitmapEffects.mosaic(sourceBitmap);
        backgroundView.setImageBitmap(originalBitmap);
        loadingLayout = mosaicrootView.findViewById(R.id.relative_layout_loading);
        loadingLayout.setVisibility(View.GONE);
        brushList = mosaicrootView.findViewById(R.id.recyclerViewMoasic);

        // Orientation 0 is horizontal, so the brush choices scroll sideways.
        this.brushList.setLayoutManager(new LinearLayoutManager(requireContext(), 0, false));
        this.brushList.setHasFixedSize(true);

        RecyclerView brushList = this.brushList;
        Context context = requireContext();
        brushList.setAdapter(new MosaicAdapter(context, this));

        //저장된 화면으로 나가는 부분
        mosaicrootView.findViewById(R.id.imageViewSaveMosaic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                saveTask = new SaveMosaicTask();
                // The task reads mosaicView's size, so saving assumes the view has been laid out;
                // a zero width or height makes Bitmap.createBitmap throw.
                saveTask.execute(new Void[0]);
            }
        });
        // 현재 화면으로 돌아오는 부분 > 뒤로가기 키
        mosaicrootView.findViewById(R.id.imageViewCloseMosaic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 시크바
        seekBar = mosaicrootView.findViewById(R.id.seekbarMoasic);
        seekBar.setCenterTextColor(getResources().getColor(R.color.black));
        seekBar.setTextColor(getResources().getColor(R.color.text_color));
        seekBar.setPointColor(getResources().getColor(R.color.text_color));
        // The bar starts at 15 and spans a range of 70; onScroll adds 15 to the value it reports.
        seekBar.setDegreeRange(70);
        seekBar.setCurrentDegrees(15);
        seekBar.setScrollingListener(new DegreeSeekBar.ScrollListener() {
            @Override
            public final void onScroll(int i) {
                // For example, a reported value of 15 gives a brush bitmap size of 30.
                mosaicView.setBrushBitmapSize(15 + i);
                // 브러시 크기 변경 후 경로와 페인트 초기화
                mosaicView.drawPath = new Path();
                mosaicView.drawingStarted = false;
                // The eraser paint ends up as a soft-edged stroke whose DST_OUT mode removes
                // pixels where it passes, so lower layers show through; the draw paint ends up as
                // a plain SRC_OVER stroke. Both take their width from mosaicView.brushSize.
                mosaicView.erasePaint.setAntiAlias(true);
                mosaicView.erasePaint.setDither(true);
                mosaicView.erasePaint.setStyle(Paint.Style.FILL);
                mosaicView.erasePaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicView.erasePaint.setStrokeCap(Paint.Cap.ROUND);
                mosaicView.erasePaint.setStrokeWidth(mosaicView.brushSize);
                mosaicView.erasePaint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
                mosaicView.erasePaint.setStrokeWidth(mosaicView.brushSize);
                mosaicView.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                mosaicView.erasePaint.setStyle(Paint.Style.STROKE);
                mosaicView.drawPaint.setAntiAlias(true);
                mosaicView.drawPaint.setDither(true);
                mosaicView.drawPaint.setStyle(Paint.Style.FILL);
                mosaicView.drawPaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicView.drawPaint.setStrokeCap(Paint.Cap.ROUND);
                mosaicView.drawPaint.setStrokeWidth(mosaicView.brushSize);
                mosaicView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                mosaicView.drawPaint.setStyle(Paint.Style.STROKE);
                mosaicView.drawPaint.setStrokeWidth(mosaicView.brushSize);
                mosaicView.invalidate();
            }

            @Override
            public final void onScrollStart() {

            }

            @Override
            public final void onScrollEnd() {

            }
        });

        // 현재 화면 전 화면으로 돌려주는 부분
        mosaicrootView.findViewById(R.id.imageViewUndo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Stack<BrushDrawingView.LinePath> undoStack = mosaicView.undoStack;
                if (!undoStack.empty()) {
                    // A stroke that is undone leaves paths, so it is no longer drawn, and goes
                    // onto the redo stack so it can be restored.
                    BrushDrawingView.LinePath linePath = undoStack.pop();
                    mosaicView.redoStack.push(linePath);
                    mosaicView.paths.remove(linePath);
                    mosaicView.invalidate();
                }
                undoStack.empty();
            }
        });

        //현재 화면 다음 화면으로 다시 돌려주는 부분
        mosaicrootView.findViewById(R.id.imageViewRedo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Stack<BrushDrawingView.LinePath> redoStack = mosaicView.redoStack;
                if (!redoStack.empty()) {
                    // Restoring a stroke adds it to paths and to the undo stack, so it is drawn
                    // again and can be undone again.
                    BrushDrawingView.LinePath linePath = redoStack.pop();
                    mosaicView.paths.push(linePath);
                    mosaicView.undoStack.push(linePath);
                    mosaicView.invalidate();
                }
                redoStack.empty();
            }
        });


        return mosaicrootView;
    }

    public final class SaveMosaicTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public final Bitmap doInBackground(Void... params) {
            // The result has the photo's own pixel size, while the strokes are drawn at the view's
            // size and then scaled to fit.
            Bitmap source = sourceBitmap;
            Bitmap background = ((BitmapDrawable) backgroundView.getDrawable()).getBitmap();
            int width = mosaicView.getWidth();
            int height = mosaicView.getHeight();
            // 뷰 크기로 원본 위에 브러시 경로를 그림
            Bitmap strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas strokeCanvas = new Canvas(strokeBitmap);
            strokeCanvas.drawBitmap(source, null, new RectF(0.0F, 0.0F, width, height), null);
            for (BrushDrawingView.LinePath linePath : mosaicView.paths) {
                strokeCanvas.drawPath(linePath.path, linePath.paint);
            }
            // 원본 크기로 배경과 브러시 결과를 합성
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            resultCanvas.drawBitmap(background, null, new RectF(0.0F, 0.0F, source.getWidth(), source.getHeight()), null);
            resultCanvas.drawBitmap(strokeBitmap, null, new RectF(0.0F, 0.0F, source.getWidth(), source.getHeight()), null);
            return result;
        }

        @Override
        public final void onPreExecute() {
            setLoading(true);
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // Closed while saving: the editor keeps its image.
            if (!isAdded()) {
                return;
            }
            setLoading(false);
            // The host must be a PhotoEditorActivity, or this cast throws. After a rotation it is
            // the new editor, not the one that opened the dialog.
            PhotoEditorActivity activity = (PhotoEditorActivity) requireActivity();
            activity.photoEditorView.setImageSource(bitmap);
            // Sets the editor's editMode field to 1 before the dialog closes.
            activity.editMode = 1;
            dismiss();
        }
    }

    /**
     * Runs on the main thread from onPreExecute and onPostExecute, and needs the dialog to exist,
     * since requireDialog throws when there is none.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            // FLAG_NOT_TOUCHABLE (16) blocks touches on the dialog while saving runs, and clearing
            // it restores input.
            requireDialog().getWindow().setFlags(16, 16);
            loadingLayout.setVisibility(View.VISIBLE);
            return;
        }
        requireDialog().getWindow().clearFlags(16);
        loadingLayout.setVisibility(View.GONE);
    }

    public interface EditorHost {
    }

    /** An uncovering brush shows its layer under the photo; the eraser keeps the layer shown. */
    @Override
    public final void onMosaicItemSelected(MosaicAdapter.MosaicItem item) {
        mosaicView.setMosaicItem(item);
        // Items whose mode is not 1 only change the brush and leave the background as it is.
        if (item.mode == 1) {
            backgroundView.setImageBitmap(item.layer == 0 ? originalBitmap : mosaicBitmap);
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Set here so the dialog window already has its animation style when it is shown.
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both bitmaps are recycled and cleared here, so nothing may draw them afterward. A save
        // still running draws them, so they are then not recycled.
        if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // setRetainInstance in onCreate means onDestroy does not run on a configuration change, so
        // these bitmaps survive a rotation and are recycled only when the fragment is finally
        // destroyed.
        sourceBitmap.recycle();
        sourceBitmap = null;
        originalBitmap.recycle();
        originalBitmap = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance also keeps its bitmaps and a running save across a rotation;
        // onPostExecute then uses the new activity.
        setRetainInstance(true);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // A layout of -1 by -1 is MATCH_PARENT in both directions, so the dialog fills the
            // screen.
            getDialog().getWindow().setLayout(-1, -1);
            // MEASURED_STATE_MASK is 0xFF000000, which as a color value is opaque black.
            WindowUtils.setWindowColor(ViewCompat.MEASURED_STATE_MASK, getDialog().getWindow());
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
