/*
 * Drives a loading indicator made of seven dot images inside a given RelativeLayout. It is a plain
 * helper class, not a View. showProgressBar makes the layout visible and starts an endlessly
 * repeating 100 ms animation on it. Each repeat recolours one dot: the dots turn red one by one,
 * then gray one by one, and the cycle starts over. hideProgressBar clears the animation, which
 * stops the repeats, and hides the layout.
 */
package com.teldanix.customviews;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.teldanix.R;

public class ProgressBar {

    /**
     * Position in the 14-step colour cycle. It is kept across hide and show, so a restarted
     * indicator carries on from where it stopped.
     */
    int dotIndex = 0;
    private Context context;
    private RelativeLayout progressLayout;
    private ImageView circle1;
    private ImageView circle2;
    private ImageView circle3;
    private ImageView circle4;
    private ImageView circle5;
    private ImageView circle6;
    private ImageView circle7;

    public ProgressBar(Context context, RelativeLayout progressLayout) {
        this.context = context;
        this.progressLayout = progressLayout;
        initDots(progressLayout);
    }

    private void initDots(RelativeLayout progressLayout) {
        circle1 = progressLayout.findViewById(R.id.circle_1);
        circle2 = progressLayout.findViewById(R.id.circle_2);
        circle3 = progressLayout.findViewById(R.id.circle_3);
        circle4 = progressLayout.findViewById(R.id.circle_4);
        circle5 = progressLayout.findViewById(R.id.circle_5);
        circle6 = progressLayout.findViewById(R.id.circle_6);
        circle7 = progressLayout.findViewById(R.id.circle_7);
    }

    public void showProgressBar() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
        // Lists the seven dots twice. Steps 0 to 6 of the cycle touch the first pass and steps 7
        // to 13 touch the same dots again on the second pass.
        ImageView[] dots = {circle1, circle2, circle3, circle4, circle5, circle6, circle7, circle1, circle2, circle3, circle4, circle5, circle6, circle7};
        callHandler(dots);
    }

    /**
     * The animation moves nothing. It is used only as a 100 ms timer whose onAnimationRepeat
     * callbacks advance the dots, so one full red-then-gray cycle takes about 14 repeats, roughly
     * 1.4 seconds.
     */
    public void callHandler(ImageView[] dots) {
        final BounceAnimation bounceAnimation = new BounceAnimation();
        bounceAnimation.setDuration(100);
        bounceAnimation.setFillAfter(true);
        bounceAnimation.setRepeatCount(Animation.INFINITE);
        bounceAnimation.setInterpolator(new LinearInterpolator());
        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Indices below 7 fill the dots red. Indices 7 to 13 reset them to gray. For
                // example, after step 6 all seven dots are red, and step 13 turns the last one
                // back to gray.
                if (dotIndex < 7) {
                    dots[dotIndex].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_red));
                } else {
                    dots[dotIndex].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_gray));
                }
                dotIndex++;
                // Wraps after the fourteenth step, so dotIndex stays between 0 and 13 and never
                // goes past the end of the array.
                if (dotIndex == 14) {
                    dotIndex = 0;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        progressLayout.startAnimation(bounceAnimation);
    }

    /**
     * Clearing the animation stops further repeat callbacks, so no dots change while the layout is
     * hidden.
     */
    public void hideProgressBar() {
        if (progressLayout != null) {
            progressLayout.clearAnimation();
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the default transformation and only invalidates the layout on each frame, so the
     * layout is redrawn while the timer runs.
     */
    public class BounceAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            progressLayout.invalidate();
        }
    }

}
