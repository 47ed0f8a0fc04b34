package com.teldanix.fragments.lineup;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow drawn at twice the size of the dragged view, with the touch point at its center.
 */
public class MyDragShadowBuilder extends View.DragShadowBuilder {

    // The shadow size, used to scale the view when drawing the shadow
    private Point mScaleFactor;

    // Defines the constructor for myDragShadowBuilder
    public MyDragShadowBuilder(View v) {

        // Stores the View parameter passed to myDragShadowBuilder.
        super(v);
    }

    // Defines a callback that sends the drag shadow dimensions and touch
    // point back to the
    // system.
    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        // Defines local variables
        int width, height;

        // Sets the width of the shadow to twice the width of the original
        // View
        width = getView().getWidth() * 2;

        // Sets the height of the shadow to twice the height of the original
        // View
        height = getView().getHeight() * 2;

        // Sets the size parameter's width and height values. These get back
        // to the system
        // through the size parameter.
        size.set(width, height);

        // Keeps the shadow size so onDrawShadow can compute the scale, e.g. a 100x60 view gives a
        // 200x120 shadow and a scale of 2 on both axes.
        mScaleFactor = size;

        // Sets the touch point's position to be in the middle of the drag
        // shadow
        touch.set(width / 2, height / 2);
    }

    // Defines a callback that draws the drag shadow in a Canvas that the
    // system constructs
    // from the dimensions passed in onProvideShadowMetrics().
    @Override
    public void onDrawShadow(Canvas canvas) {
        // Scales the view up to the shadow size and draws it
        canvas.scale(
                (float) mScaleFactor.x / (float) getView().getWidth(),
                (float) mScaleFactor.y / (float) getView().getHeight()
        );
        // A view with zero width or height gives a zero shadow size and a division by zero in the
        // scale above.
        getView().draw(canvas);
    }
}
