/*
 * Image view that keeps the last resource id passed to setImageResource, so callers can read back
 * which drawable it shows.
 */
package com.teldanix.fragments.lineup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class  MyImageView extends AppCompatImageView {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

   /**
    * Stays -1 until setImageResource is called; setting a drawable or bitmap directly does not
    * change it.
    */
   int rememberImageSource = -1;

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        rememberImageSource = resId;
    }

    public int getImageResource() {
        return rememberImageSource;
    }
}
