/*
 * A text view that always draws in the font loaded from the asset path in Constants.tekoFont.
 * Every constructor calls init after super, so views created in code and views inflated from XML
 * get the font, and it overrides any typeface set in XML.
 */
package com.teldanix.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.qualania.util.Constants;

public class TekoTextView extends AppCompatTextView {

    public TekoTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public TekoTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TekoTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A new Typeface is loaded from assets for each instance.
     */
    private void init() {
        Typeface tf =
                Typeface.createFromAsset(getContext().getAssets(), Constants.tekoFont);
        setTypeface(tf);
    }

}
