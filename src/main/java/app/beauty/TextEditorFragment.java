/*
 * Runs a full-screen dialog where the user types text and styles it, with a preview TextView
 * showing the result as it changes. Every edit is written into the shared textStyle object: the
 * tab and toolbar clicks in onClick, the font, shadow and color pickers, and the seek bar and
 * checkbox listeners built with this fragment. applyStyle pushes that whole object onto the
 * preview. The caller may set textStyle before the view is created, or defaults are filled in. The
 * callback must be set before the save button is pressed, because onClick calls it without a null
 * check. Saving hands textStyle, with the preview's measured size, to callback.save, or calls
 * callback.cancel when the text is empty.
 */
package app.beauty;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.PeldaTro.Airplane.photoeditor.Editor.EditText;
import com.PeldaTro.Airplane.photoeditor.R;

import java.util.ArrayList;

import ui.WindowUtils;

import drawing.TextStyle;

import utils.DimensionUtils;

import adapters.BackgroundColorAdapter;
import adapters.ColorListAdapter;
import adapters.FontListAdapter;
import adapters.ShadowListAdapter;


public class TextEditorFragment extends DialogFragment implements View.OnClickListener, FontListAdapter.OnFontSelectedListener, ShadowListAdapter.OnShadowSelectedListener, ColorListAdapter.OnColorSelectedListener, BackgroundColorAdapter.OnBackgroundColorSelectedListener {
    /**
     * Passed as the first argument to WindowUtils.setWindowColor in onStart.
     */
    public static final int DEFAULT_FLAGS = 0;
    public EditText editText;
    public TextView previewText;
    public InputMethodManager inputMethodManager;
    public ImageView imageViewColor, imageViewKeyboard;
    public TextView textViewFont, textViewBackground;
    public TextView textViewColor, textViewShadow;
    public RelativeLayout relativeLayoutBg;
    public ImageView imageViewAdjust, imageViewSaveChange;
    public ImageView imageViewAlignLeft, imageViewAlignRight, imageViewAlignCenter;
    public TextView seekbarSizeLabel, seekbarColorLabel, seekbarBackgroundLabel, seekbarRadiusLabel, seekbarWidthLabel, seekbarHeightLabel;

    public LinearLayout scrollViewFontLayout;
    public ScrollView scrollViewColorAdjust;
    public ConstraintLayout linearLayoutTools;

    public RecyclerView recyclerViewFonts, recyclerViewShadow;
    public RecyclerView recyclerViewBg, recyclerViewColor;
    public FontListAdapter fontAdapter;
    public ShadowListAdapter shadowAdapter;

    public SeekBar seekbarTextOpacity, seekbarWidth, seekbarHeight, seekbarTextSize;
    public SeekBar seekbarBackgroundOpacity, seekbarRadius;
    public CheckBox checkboxBackground;

    /**
     * The one style object the whole dialog edits in place. If it is still null when onViewCreated
     * runs, it is replaced by defaults. The same instance is passed to callback.save.
     */
    public TextStyle textStyle;
    /**
     * Receives the result when the save button is pressed and is called without a null check, so
     * it must be set before then.
     */
    public TextEditorCallback callback;

    /**
     * save gets the edited style with width and height taken from the preview's measured size.
     * cancel is called instead when the style's text is null or empty.
     */
    public interface TextEditorCallback {
        void save(TextStyle style);

        void cancel();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // Window features must be requested before content is added to the dialog's window, so
        // this runs while the view is still being created.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        final View parent = requireDialog().getWindow().getDecorView();

        // A view holds a single insets listener, so setting it again on every resume replaces the
        // earlier one rather than adding another.
        ViewCompat.setOnApplyWindowInsetsListener(parent, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                View decorView = requireDialog().getWindow().getDecorView();
                // Left, right and bottom insets pass through unchanged and only the top is
                // replaced with zero before the decor view's default inset handling runs.
                int left = insets.getSystemWindowInsetLeft();
                int right = insets.getSystemWindowInsetRight();
                int bottom = insets.getSystemWindowInsetBottom();
                // drop the top inset so the dialog can draw under the status bar
                return ViewCompat.onApplyWindowInsets(decorView, insets.replaceSystemWindowInsets(left, 0, right, bottom));
            }
        });

    }

    @Override
    public final void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog can return null here, so the window is only resized when a dialog exists.
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowUtils.setWindowColor(DEFAULT_FLAGS, dialog.getWindow());
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Defaults apply only when no style was supplied. A textColor of -1 is opaque white as an
        // ARGB int, 255 means fully opaque, and cornerRadius and paddingHorizontal are later
        // converted from dp in applyStyle.
        if (textStyle == null) {
            TextStyle defaultStyle = new TextStyle();
            defaultStyle.textSize = 30;
            defaultStyle.fontName = "font.ttf";
            defaultStyle.textColor = -1;
            defaultStyle.textOpacity = 255;
            defaultStyle.backgroundOpacity = 255;
            defaultStyle.paddingHorizontal = 12;
            defaultStyle.shadowIndex = 0;
            defaultStyle.backgroundEnabled = false;
            defaultStyle.cornerRadius = 8;
            defaultStyle.alignment = View.TEXT_ALIGNMENT_CENTER;
            textStyle = defaultStyle;
        }

        editText = view.findViewById(R.id.add_text_edit_text);
        imageViewKeyboard = view.findViewById(R.id.image_view_keyboard);
        imageViewColor = view.findViewById(R.id.image_view_color);
        imageViewAlignLeft = view.findViewById(R.id.imageViewAlignLeft);
        imageViewAlignCenter = view.findViewById(R.id.imageViewAlignCenter);
        imageViewAlignRight = view.findViewById(R.id.imageViewAlignRight);
        textViewFont = view.findViewById(R.id.textViewFont);
        textViewColor = view.findViewById(R.id.textViewColor);
        textViewBackground = view.findViewById(R.id.textViewBg);
        textViewShadow = view.findViewById(R.id.textViewShadow);
        relativeLayoutBg = view.findViewById(R.id.relativeLayoutBg);
        seekbarSizeLabel = view.findViewById(R.id.seekbarSize);
        seekbarColorLabel = view.findViewById(R.id.seekbarColor);
        seekbarBackgroundLabel = view.findViewById(R.id.seekbarBackground);
        seekbarRadiusLabel = view.findViewById(R.id.seekbarRadius);
        seekbarWidthLabel = view.findViewById(R.id.seekbarWith);
        seekbarHeightLabel = view.findViewById(R.id.seekbarHeight);
        imageViewAdjust = view.findViewById(R.id.image_view_adjust);
        imageViewSaveChange = view.findViewById(R.id.image_view_save_change);

        scrollViewFontLayout = view.findViewById(R.id.scroll_view_change_font_layout);
        scrollViewColorAdjust = view.findViewById(R.id.scroll_view_change_color_adjust);
        linearLayoutTools = view.findViewById(R.id.linear_layout_edit_text_tools);

        recyclerViewFonts = view.findViewById(R.id.recycler_view_fonts);
        recyclerViewShadow = view.findViewById(R.id.recycler_view_shadow);

        seekbarTextOpacity = view.findViewById(R.id.seekbar_text_opacity);

        previewText = view.findViewById(R.id.text_view_preview_effect);
        LinearLayout linearLayoutPreview = view.findViewById(R.id.linear_layout_preview);
        checkboxBackground = view.findViewById(R.id.checkbox_background);
        seekbarWidth = view.findViewById(R.id.seekbar_width);
        seekbarHeight = view.findViewById(R.id.seekbar_height);
        seekbarBackgroundOpacity = view.findViewById(R.id.seekbar_background_opacity);
        seekbarTextSize = view.findViewById(R.id.seekbar_text_size);
        seekbarRadius = view.findViewById(R.id.seekbar_radius);

        recyclerViewColor = view.findViewById(R.id.recyclerViewColor);
        // The color, background, font and shadow pickers each use a five-column grid.
        recyclerViewColor.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        recyclerViewColor.setAdapter(new ColorListAdapter(this));

        recyclerViewBg = view.findViewById(R.id.recyclerViewBg);
        recyclerViewBg.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        recyclerViewBg.setAdapter(new BackgroundColorAdapter(this));

        // Gives the custom EditText a reference back to this fragment.
        editText.setTextFragment(this);

        final ArrayList<View> views = new ArrayList<>();

        views.add(imageViewKeyboard);
        views.add(imageViewColor);
        views.add(imageViewAdjust);
        views.add(imageViewSaveChange);

        imageViewKeyboard.setOnClickListener(this);
        textViewFont.setOnClickListener(this);
        textViewColor.setOnClickListener(this);
        textViewBackground.setOnClickListener(this);
        textViewShadow.setOnClickListener(this);
        imageViewAdjust.setOnClickListener(this);
        imageViewColor.setOnClickListener(this);
        imageViewSaveChange.setOnClickListener(this);

        imageViewAlignLeft.setOnClickListener(this);
        imageViewAlignCenter.setOnClickListener(this);
        imageViewAlignRight.setOnClickListener(this);

        scrollViewFontLayout.setVisibility(View.GONE);
        scrollViewColorAdjust.setVisibility(View.GONE);

        // This runs before the width listener is attached further down, so setting the progress
        // here reaches no listener.
        seekbarWidth.setProgress(textStyle.paddingHorizontal);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The edit field always starts at size 20, centered and white, whatever textStyle holds.
        // Only the preview follows the style.
        editText.requestFocus();
        editText.setTextSize(20);
        editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        editText.setTextColor(Color.parseColor("#ffffff"));

        // SHOW_FORCED opens the keyboard right away. The keyboard toolbar button makes the same
        // call to reopen it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        recyclerViewFonts.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        fontAdapter = new FontListAdapter(requireContext(), DimensionUtils.getFonts());
        fontAdapter.listener = this;
        recyclerViewFonts.setAdapter(fontAdapter);

        recyclerViewShadow.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        shadowAdapter = new ShadowListAdapter(requireContext(), TextStyle.getShadows());
        shadowAdapter.listener = this;
        recyclerViewShadow.setAdapter(shadowAdapter);

        // Each listener is built with this fragment. They are all attached before applyStyle runs
        // at the end, so the setProgress and setText calls made there reach them.
        seekbarTextOpacity.setOnSeekBarChangeListener(new TextOpacityListener(this));

        editText.addTextChangedListener(new TextChangeWatcher(this));

        checkboxBackground.setOnCheckedChangeListener(new BackgroundCheckListener(this));

        seekbarWidth.setOnSeekBarChangeListener(new WidthSeekListener(this));

        seekbarHeight.setOnSeekBarChangeListener(new HeightSeekListener(this));

        seekbarBackgroundOpacity.setOnSeekBarChangeListener(new BackgroundOpacityListener(this));

        seekbarTextSize.setOnSeekBarChangeListener(new TextSizeSeekListener(this));

        seekbarRadius.setOnSeekBarChangeListener(new CornerColorSeekListener(this));

        // A stored keyboard height is read from the APP_EDITOR preferences, with -1 when none is
        // saved. Only a positive value is posted to KeyboardHeightUpdater.
        int getHeightOfKeyboard = requireContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("height_of_keyboard", -1);
        if (getHeightOfKeyboard > 0) {
            int heightOfKeyboard = requireContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("height_of_keyboard", -1);
            // Posting defers the update until after onViewCreated and the rest of the current message finish.
            new Handler().post(new KeyboardHeightUpdater(this, heightOfKeyboard));
        }

        // Runs last so that every view field is found and every listener is attached before the
        // preview and controls are synced to textStyle.
        applyStyle();

    }

    /**
     * Copies the style onto the preview and syncs the alignment icons and the width and height
     * seek bars. onViewCreated calls it, and so does onBackgroundColorSelected after any
     * background color pick. The order of the padding steps matters, since later calls overwrite
     * earlier ones.
     */
    @SuppressLint("WrongConstant")
    public final void applyStyle() {

        // The background is touched only when it is enabled. When it is disabled, nothing here
        // changes the preview's existing background.
        if (textStyle.backgroundEnabled) {
            // A color of 0 is skipped, so the view keeps whatever background it had.
            if (textStyle.backgroundColor != 0) {
                previewText.setBackgroundColor(textStyle.backgroundColor);
            }
            // Below full opacity, the color is rebuilt with that alpha. For example, opacity 128
            // on 0xFFFF0000 gives 0x80FF0000.
            if (textStyle.backgroundOpacity < 255) {
                previewText.setBackgroundColor(Color.argb(textStyle.backgroundOpacity,
                        Color.red(textStyle.backgroundColor),
                        Color.green(textStyle.backgroundColor),
                        Color.blue(textStyle.backgroundColor)));
            }

            // A positive radius replaces the plain color set above with a rounded
            // GradientDrawable. It uses the same color and alpha, so with a radius the two calls
            // above are superseded.
            if (textStyle.cornerRadius > 0) {
                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(DimensionUtils.dpToPx(requireContext(), textStyle.cornerRadius));
                shape.setColor(Color.argb(textStyle.backgroundOpacity,
                        Color.red(textStyle.backgroundColor),
                        Color.green(textStyle.backgroundColor),
                        Color.blue(textStyle.backgroundColor)));
                previewText.setBackground(shape);
            }
        }

        // The vertical padding value is used as raw pixels on top and bottom, and the height seek
        // bar is moved to match. That move reaches HeightSeekListener if the value changes.
        if (textStyle.paddingVertical > 0) {
            previewText.setPadding(previewText.getPaddingLeft(),
                    textStyle.paddingVertical,
                    previewText.getPaddingRight(),
                    textStyle.paddingVertical);
            seekbarHeight.setProgress(textStyle.paddingVertical);
        }

        // The raw value set here for left and right lasts only until the dp-converted padding
        // below overwrites it. The lasting effect of this step is the width seek bar sync.
        if (textStyle.paddingHorizontal > 0) {
            previewText.setPadding(textStyle.paddingHorizontal,
                    previewText.getPaddingTop(),
                    textStyle.paddingHorizontal,
                    previewText.getPaddingBottom());
            seekbarWidth.setProgress(textStyle.paddingHorizontal);
        }

        // Text goes to both views. Setting the edit field's text also reaches TextChangeWatcher.
        if (textStyle.text != null) {
            previewText.setText(textStyle.text);
            editText.setText(textStyle.text);
        }

        // The style's shader is put on the preview's paint after the view is switched to a
        // software layer.
        if (textStyle.shader != null) {
            previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            previewText.getPaint().setShader(textStyle.shader);
        }

        // Only the icon for the current alignment is set to its selected drawable here. The other
        // two icons are left as they are.
        if (textStyle.alignment == View.TEXT_ALIGNMENT_CENTER) {
            imageViewAlignCenter.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_center_select));
        } else if (textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_END) {
            imageViewAlignRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_right_select));
        } else if (textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_START) {
            imageViewAlignLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_left_select));
        }

        // Horizontal padding is applied again after dp conversion. With the default of 12, this
        // gives dpToPx(12) pixels on each side, whatever the raw value set above.
        previewText.setPadding(DimensionUtils.dpToPx(requireContext(), textStyle.paddingHorizontal),
                previewText.getPaddingTop(),
                DimensionUtils.dpToPx(requireContext(), textStyle.paddingHorizontal),
                previewText.getPaddingBottom());

        // The stored color is used as it is here, whereas onColorSelected blends it with
        // textOpacity.
        previewText.setTextColor(textStyle.textColor);
        previewText.setTextAlignment(textStyle.alignment);
        // TextView.setTextSize with one argument uses sp units.
        previewText.setTextSize(textStyle.textSize);
        DimensionUtils.applyFont(requireContext(), previewText, textStyle.fontName);
        previewText.invalidate();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The first four cases switch the picker tabs. The next three switch toolbar modes:
        // keyboard, adjust, and color or font. Then come save and the three alignment buttons.
        switch (v.getId()) {

            // Each tab case marks its own label as selected, resets the other three, and shows
            // only its own picker, hiding the other three.
            case R.id.textViewFont:
                textViewFont.setBackgroundResource(R.drawable.background_selected_color);
                textViewShadow.setBackgroundResource(R.drawable.background_unslelected);
                textViewColor.setBackgroundResource(R.drawable.background_unslelected);
                textViewBackground.setBackgroundResource(R.drawable.background_unslelected);
                recyclerViewFonts.setVisibility(View.VISIBLE);
                recyclerViewShadow.setVisibility(View.GONE);
                recyclerViewColor.setVisibility(View.GONE);
                relativeLayoutBg.setVisibility(View.GONE);
                break;
            case R.id.textViewShadow:
                textViewFont.setBackgroundResource(R.drawable.background_unslelected);
                textViewShadow.setBackgroundResource(R.drawable.background_selected_color);
                textViewColor.setBackgroundResource(R.drawable.background_unslelected);
                textViewBackground.setBackgroundResource(R.drawable.background_unslelected);
                recyclerViewFonts.setVisibility(View.GONE);
                recyclerViewShadow.setVisibility(View.VISIBLE);
                recyclerViewColor.setVisibility(View.GONE);
                relativeLayoutBg.setVisibility(View.GONE);
                break;
            case R.id.textViewColor:
                textViewFont.setBackgroundResource(R.drawable.background_unslelected);
                textViewColor.setBackgroundResource(R.drawable.background_selected_color);
                textViewShadow.setBackgroundResource(R.drawable.background_unslelected);
                textViewBackground.setBackgroundResource(R.drawable.background_unslelected);
                recyclerViewFonts.setVisibility(View.GONE);
                recyclerViewShadow.setVisibility(View.GONE);
                recyclerViewColor.setVisibility(View.VISIBLE);
                relativeLayoutBg.setVisibility(View.GONE);
                break;
            case R.id.textViewBg:
                textViewFont.setBackgroundResource(R.drawable.background_unslelected);
                textViewBackground.setBackgroundResource(R.drawable.background_selected_color);
                textViewColor.setBackgroundResource(R.drawable.background_unslelected);
                textViewShadow.setBackgroundResource(R.drawable.background_unslelected);
                recyclerViewFonts.setVisibility(View.GONE);
                recyclerViewShadow.setVisibility(View.GONE);
                recyclerViewColor.setVisibility(View.GONE);
                relativeLayoutBg.setVisibility(View.VISIBLE);
                break;

            // Keyboard mode undoes what the adjust and color modes did to the edit field: it makes
            // it focusable, clickable and visible again. It then closes both panels and forces the
            // keyboard open.
            case R.id.image_view_keyboard:
                imageViewKeyboard.setBackgroundResource(R.drawable.background_selected_color);
                imageViewAdjust.setBackgroundResource(R.drawable.background_unslelected);
                imageViewColor.setBackgroundResource(R.drawable.background_unslelected);

                // All three toolbar icons get the same tint, so the selected mode shows only
                // through its background.
                imageViewKeyboard.setColorFilter(getResources().getColor(R.color.text_color));
                imageViewAdjust.setColorFilter(getResources().getColor(R.color.text_color));
                imageViewColor.setColorFilter(getResources().getColor(R.color.text_color));

                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setClickable(true);
                editText.setVisibility(View.VISIBLE);
                editText.requestFocus();

                scrollViewFontLayout.setVisibility(View.GONE);
                scrollViewColorAdjust.setVisibility(View.GONE);
                linearLayoutTools.invalidate();

                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                break;

            // Adjust mode hides the keyboard, shows the adjust panel, and moves every seek bar to
            // the stored style values.
            case R.id.image_view_adjust:
                imageViewKeyboard.setBackgroundResource(R.drawable.background_unslelected);
                imageViewAdjust.setBackgroundResource(R.drawable.background_selected_color);
                imageViewColor.setBackgroundResource(R.drawable.background_unslelected);

                imageViewKeyboard.setColorFilter(getResources().getColor(R.color.text_color));
                imageViewAdjust.setColorFilter(getResources().getColor(R.color.text_color));
                imageViewColor.setColorFilter(getResources().getColor(R.color.text_color));

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                scrollViewColorAdjust.setVisibility(View.VISIBLE);
                scrollViewFontLayout.setVisibility(View.GONE);

                // Both opacity bars are inverted, so progress is 255 minus the stored opacity. An
                // opacity of 255 shows as 0, and 64 shows as 191. The listeners were attached in
                // onViewCreated, so each setProgress call that changes a value also reaches them, with
                // fromUser false.
                seekbarBackgroundOpacity.setProgress(255 - textStyle.backgroundOpacity);
                seekbarTextSize.setProgress(textStyle.textSize);
                seekbarRadius.setProgress(textStyle.cornerRadius);
                seekbarWidth.setProgress(textStyle.paddingHorizontal);
                seekbarHeight.setProgress(textStyle.paddingVertical);
                seekbarTextOpacity.setProgress(255 - textStyle.textOpacity);

                // The edit field stays visible but cannot take focus or clicks until keyboard mode
                // restores them.
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClickable(false);

                break;
            // Font and color mode hides the keyboard and hides the edit field entirely, leaving
            // only the preview.
            case R.id.image_view_color:

                imageViewKeyboard.setBackgroundResource(R.drawable.background_unslelected);
                imageViewAdjust.setBackgroundResource(R.drawable.background_unslelected);
                imageViewColor.setBackgroundResource(R.drawable.background_selected_color);

                imageViewKeyboard.setColorFilter(getResources().getColor(R.color.text_color));
                imageViewAdjust.setColorFilter(getResources().getColor(R.color.text_color));
                imageViewColor.setColorFilter(getResources().getColor(R.color.text_color));

                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                scrollViewFontLayout.setVisibility(View.VISIBLE);
                scrollViewColorAdjust.setVisibility(View.GONE);
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClickable(false);
                editText.setVisibility(View.GONE);

                // The adapters' selected positions are set from the style. indexOf gives -1 when
                // the stored font name is not in the font list.
                shadowAdapter.selectedPosition = textStyle.shadowIndex;
                fontAdapter.selectedPosition = DimensionUtils.getFonts().indexOf(textStyle.fontName);

                // Checking the box reaches BackgroundCheckListener whenever the checked state
                // actually changes.
                checkboxBackground.setChecked(textStyle.backgroundEnabled);

                checkboxBackground.setChecked(textStyle.backgroundEnabled);

                break;
            case R.id.image_view_save_change:
                // Text that is null or empty counts as nothing to save, so the dialog is closed
                // through cancel instead.
                if (textStyle.text == null || textStyle.text.length() == 0) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    callback.cancel();
                    dismiss();
                } else {
                    // The size comes from the preview's last measure pass. A preview that was
                    // never measured would report 0 for both.
                    textStyle.width = previewText.getMeasuredWidth();
                    textStyle.height = previewText.getMeasuredHeight();
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    callback.save(textStyle);
                    dismiss();
                }
                break;

            // The state and icons change only when switching from start or end. For any other
            // stored value, the current alignment is just applied again.
            case R.id.imageViewAlignCenter:
                if (textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_START
                        || textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_END) {
                    textStyle.alignment = View.TEXT_ALIGNMENT_CENTER;
                    imageViewAlignCenter.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_center_select));
                    imageViewAlignLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_left));
                    imageViewAlignRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_right));
                }
                previewText.setTextAlignment(textStyle.alignment);

                // re-set the text so the preview lays out again with the new alignment
                previewText.setText(previewText.getText().toString().trim() + " ");
                previewText.setText(previewText.getText().toString().trim());
                break;
            // The right button maps to TEXT_END and changes state only when switching from center
            // or start.
            case R.id.imageViewAlignRight:
                if (textStyle.alignment == View.TEXT_ALIGNMENT_CENTER
                        || textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_START) {
                    textStyle.alignment = View.TEXT_ALIGNMENT_TEXT_END;
                    imageViewAlignLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_left));
                    imageViewAlignCenter.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_center));
                    imageViewAlignRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_right_select));
                }
                previewText.setTextAlignment(textStyle.alignment);

                previewText.setText(previewText.getText().toString().trim() + " ");
                previewText.setText(previewText.getText().toString().trim());
                break;
            // The left button maps to TEXT_START and changes state only when switching from end or
            // center.
            case R.id.imageViewAlignLeft:
                if (textStyle.alignment == View.TEXT_ALIGNMENT_TEXT_END
                        || textStyle.alignment == View.TEXT_ALIGNMENT_CENTER) {
                    textStyle.alignment = View.TEXT_ALIGNMENT_TEXT_START;
                    imageViewAlignLeft.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_left_select));
                    imageViewAlignCenter.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_center));
                    imageViewAlignRight.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_format_align_right));
                }
                previewText.setTextAlignment(textStyle.alignment);

                previewText.setText(previewText.getText().toString().trim() + " ");
                previewText.setText(previewText.getText().toString().trim());
                break;
        }
    }

    /**
     * Records the font name and applies it to the preview alone. The edit field keeps its own
     * font.
     */
    @Override
    public void onFontSelected(String fontName) {
        textStyle.fontName = fontName;
        DimensionUtils.applyFont(requireContext(), previewText, fontName);
    }

    /**
     * The index must be valid for TextStyle.getShadows, or get throws. applyStyle never applies a
     * shadow, so the preview gets one only from this callback.
     */
    @Override
    public void onShadowSelected(int shadowIndex) {
        textStyle.shadowIndex = shadowIndex;
        TextStyle.Shadow shadow = TextStyle.getShadows().get(shadowIndex);
        previewText.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
    }

    /**
     * The stored color keeps its own alpha, while the preview shows it at textOpacity. For
     * example, opacity 128 on 0xFF00FF00 displays as 0x8000FF00.
     */
    @Override
    public void onColorSelected(int color) {
        textStyle.textColor = color;
        previewText.setTextColor(Color.argb(textStyle.textOpacity, Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * Picking a color turns the background on, which reaches the checkbox listener if the box was
     * unchecked. The whole style is then reapplied, including setting the edit field's text again
     * when the style has text.
     */
    @Override
    public void onBackgroundColorSelected(int color) {
        textStyle.backgroundColor = color;
        checkboxBackground.setChecked(true);
        applyStyle();
    }
}
