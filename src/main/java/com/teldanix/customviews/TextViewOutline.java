/*
 * A bold text view that draws each frame twice. The first pass paints the text normally. The
 * second pass strokes an outline over it in main_white_color, and afterwards the paint's colour
 * and style are put back. The bold font from Constants.boldFont is set in every constructor.
 */
package com.teldanix.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.teldanix.R;
import com.qualania.util.Constants;

public class TextViewOutline extends AppCompatTextView {

    public TextViewOutline(@NonNull Context context) {
        super(context);
        init();
    }

    public TextViewOutline(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewOutline(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Typeface tf =
                Typeface.createFromAsset(getContext().getAssets(), Constants.boldFont);
        setTypeface(tf);
    }

    /**
     * Stroke width as a fraction of the text size. For example, 40 px text gets a 1.2 px outline.
     */
    float outline_width = 0.03f;

    /**
     * The paint is shared with the view, so the STROKE style and the white colour must be undone
     * after the second pass. Otherwise the next normal fill pass would draw the text hollow and
     * white.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        TextPaint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paint.getTextSize() * outline_width);

        // The fill colour is saved before it is swapped, so setTextColor can restore it once the
        // outline has been drawn.
        int originalColor = paint.getColor();
        setTextColor(getResources().getColor(R.color.main_white_color));

        super.onDraw(canvas);

        setTextColor(originalColor);
        paint.setStyle(Paint.Style.FILL);
    }
}
