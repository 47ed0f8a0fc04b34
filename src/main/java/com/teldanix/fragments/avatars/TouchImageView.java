package com.teldanix.fragments.avatars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView the user can pinch to zoom and drag to pan, used to frame the avatar photo before it
 * is saved. A new bitmap is fitted inside the view and centred; zoom goes from that fitted size up
 * to MAX_SCALE times it, and the image is never dragged so far that a gap opens at an edge it
 * covers.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size; 1 right after an image is set.
     */
    private float scale = 1f;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // MATRIX scale type is needed for setImageMatrix to take effect; other scale types ignore
        // it.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Fitted after super so getDrawable() returns the new bitmap. Only this setter refits;
        // setImageDrawable and setImageResource do not.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The view size is known only from here. A fit tried earlier returned early on a width of
        // 0.
        fitImage();
    }

    /**
     * Scales the image to fit the view, centres it and resets the zoom. Does nothing until both
     * the image and the view size are known.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // The smaller ratio keeps the whole image visible. Example: view 1080x1920, image
        // 2000x1000: fit = min(0.54, 1.92) = 0.54, giving a 1080x540 image moved down (1920 - 540)
        // / 2 = 690.
        float fit = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        matrix.setScale(fit, fit);
        matrix.postTranslate((getWidth() - imageWidth * fit) / 2f, (getHeight() - imageHeight * fit) / 2f);
        scale = 1f;
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress() below reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Dragging goes on from a finger that stays down, so the image does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    // No panning during a pinch, but last is still updated below, so a pan after
                    // the pinch starts without a jump.
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInBounds();
                }
                last.set(event.getX(), event.getY());
                break;
        }
        setImageMatrix(matrix);
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }

    /**
     * Moves the image back so that, on each axis, it is centred when smaller than the view and
     * otherwise leaves no gap between its edges and the view's edges.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Maps the image's own bounds through the matrix to get where it sits on screen.
        matrix.mapRect(rect);
        float dx = correction(rect.left, rect.right, getWidth());
        float dy = correction(rect.top, rect.bottom, getHeight());
        matrix.postTranslate(dx, dy);
    }

    private float correction(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Example: a 540-wide image starting at 100 in a 1080 view moves by (1080 - 540) / 2 -
            // 100 = 170, so it starts at 270.
            return (viewSize - size) / 2f - start;
        } else if (start > 0) {
            // A gap at the start edge: moved back so the image touches it.
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Clamped to 1 to 4 times the fitted size. Example: scale 3.5 with a pinch factor of
            // 1.5 gives 5.25, clamped to 4.
            float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
            // Applied relative to the current zoom, so at a limit the factor is 1. Example: 4 /
            // 3.5 ≈ 1.143.
            float factor = newScale / scale;
            scale = newScale;
            // Scaling around the focus point keeps the spot between the fingers still.
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            keepInBounds();
            return true;
        }
    }
}
