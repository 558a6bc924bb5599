/*
 * Builds a StaticLayout from a TextStyle once, at construction, and fixes the sticker's size from
 * it. Each draw paints an optional rounded background box and then the text, centred vertically,
 * with both opacities scaled by the sticker's alpha.
 */
package drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import sticker.Sticker;
import utils.DimensionUtils;

/** A text sticker drawn from a TextStyle: font, colour, shadow, background box and alignment. */
public class TextSticker extends Sticker {
    public final TextStyle textStyle;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StaticLayout layout;
    private final int width, height, paddingHorizontal, paddingVertical;
    private final float radius;

    public TextSticker(Context context, TextStyle style) {
        textStyle = style;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.textSize, context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.argb(style.textOpacity, Color.red(style.textColor), Color.green(style.textColor), Color.blue(style.textColor)));
        textPaint.setTypeface(DimensionUtils.getTypeface(context, style.fontName));
        textPaint.setShader(style.shader);
        // shadowIndex must be a valid index into getShadows(), which has six entries (0..5).
        TextStyle.Shadow shadow = TextStyle.getShadows().get(style.shadowIndex);
        textPaint.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
        paddingHorizontal = DimensionUtils.dpToPx(context, style.paddingHorizontal);
        paddingVertical = DimensionUtils.dpToPx(context, style.paddingVertical);
        radius = DimensionUtils.dpToPx(context, style.cornerRadius);
        // A style width wider than both paddings fixes the wrap width (example: width 300 with
        // padding 20 px gives 260); otherwise the text is laid out on its natural one-line width,
        // at least 1.
        int textWidth = style.width > 2 * paddingHorizontal ? style.width - 2 * paddingHorizontal
                : Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(style.text, textPaint)));
        // TEXT_START maps to normal, TEXT_END to opposite, and any other value to centre.
        Layout.Alignment alignment = style.alignment == View.TEXT_ALIGNMENT_TEXT_START ? Layout.Alignment.ALIGN_NORMAL
                : style.alignment == View.TEXT_ALIGNMENT_TEXT_END ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        layout = new StaticLayout(style.text, textPaint, textWidth, alignment, 1f, 0f, false);
        width = textWidth + 2 * paddingHorizontal;
        // The style height is a minimum; a taller layout makes the sticker taller.
        height = Math.max(style.height, layout.getHeight() + 2 * paddingVertical);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (textStyle.backgroundEnabled) {
            int color = textStyle.backgroundColor;
            // The style opacity is scaled by the sticker alpha (0..255). Example: 200 * 128 / 255
            // = 100 in integer maths.
            backgroundPaint.setColor(Color.argb(textStyle.backgroundOpacity * alpha / 255, Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawRoundRect(0, 0, width, height, radius, radius, backgroundPaint);
        }
        textPaint.setAlpha(textStyle.textOpacity * alpha / 255);
        canvas.save();
        // Offsets the text by the side padding and centres it vertically in the box.
        canvas.translate(paddingHorizontal, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
