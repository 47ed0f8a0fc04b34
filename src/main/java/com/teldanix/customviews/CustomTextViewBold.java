/*
 * A text view that always draws in the bold font loaded from the asset path in Constants.boldFont.
 * All three constructors call init after super, so the font is applied whether the view is built
 * in code or inflated from XML, and it replaces any typeface the layout attributes set.
 */
package com.teldanix.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.qualania.util.Constants;

public class CustomTextViewBold extends AppCompatTextView {

    public CustomTextViewBold(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomTextViewBold(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextViewBold(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * createFromAsset builds a new Typeface for each instance, so every view of this type loads
     * the font file again.
     */
    private void init() {
        Typeface tf =
                Typeface.createFromAsset(getContext().getAssets(), Constants.boldFont);
        setTypeface(tf);
    }

}
