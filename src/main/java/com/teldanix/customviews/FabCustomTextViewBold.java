/*
 * An extended floating action button whose label is drawn in the bold font at Constants.boldFont.
 * Every constructor runs init after super, so the font is set whether the button is created in
 * code or inflated from XML, and it replaces any typeface given in the layout.
 */
package com.teldanix.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualania.util.Constants;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class FabCustomTextViewBold extends ExtendedFloatingActionButton {

    public FabCustomTextViewBold(@NonNull Context context) {
        super(context);
        init();
    }

    public FabCustomTextViewBold(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FabCustomTextViewBold(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The typeface is loaded from assets again for each button instance.
     */
    private void init() {
        Typeface tf =
                Typeface.createFromAsset(getContext().getAssets(), Constants.boldFont);
        setTypeface(tf);
    }

}
