/*
 * A text view that always draws in the font loaded from the asset path in Constants.normalFont.
 * Every constructor calls init after super, so the font is set for views built in code and views
 * inflated from XML, and it overrides any typeface set in XML.
 */
package com.teldanix.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.qualania.util.Constants;

public class CustomTextViewNormal extends AppCompatTextView {

    public CustomTextViewNormal(@NonNull Context context) {
        super(context);
        init();
    }

    public CustomTextViewNormal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextViewNormal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A new Typeface is created from assets for each instance; none is shared between views.
     */
    private void init() {
        Typeface tf =
                Typeface.createFromAsset(getContext().getAssets(), Constants.normalFont);
        setTypeface(tf);
    }

}
