/*
 * Shows a full-screen, non-cancelable dialog with seven dot images and animates them as a loading
 * indicator until dismiss() is called. show() builds the dialog, finds the dots, and starts an
 * endlessly repeating animation on their layout. Each repeat recolors the next dot, stepping
 * through a 14-entry array that holds the seven dots twice. The dotIndex field carries the
 * position across repeats and is never reset by show() or dismiss(), so a later show() resumes
 * mid-cycle.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.teldanix.R;

public class ProgressBarDialog {
    private Context context;
    private Dialog dialog;
    private RelativeLayout relativeLayout;

    private ImageView circle1, circle2, circle3, circle4, circle5, circle6, circle7;

    public ProgressBarDialog(Context context) {
        this.context = context;
    }


    public void show() {
        dialog = new Dialog(context, R.style.FullScreen);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setCancelable(false);
        // Every key, including back, is consumed, so together with setCancelable(false) only
        // dismiss() can close the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });
        dialog.setContentView(R.layout.layout_progress_dialog);
        relativeLayout = (RelativeLayout) dialog.findViewById(R.id.progress_layout);
        initDots(relativeLayout);
        showProgressBar(relativeLayout);
        dialog.show();
    }

    public void dismiss() {
        // Clearing the animation stops the infinite repeat callbacks that keep recoloring dots.
        if (relativeLayout != null)
            relativeLayout.clearAnimation();

        if (dialog != null) {
            dialog.dismiss();
        }
    }


    private void initDots(RelativeLayout relativeLayout) {
        circle1 = (ImageView) relativeLayout.findViewById(R.id.circle_1);
        circle2 = (ImageView) relativeLayout.findViewById(R.id.circle_2);
        circle3 = (ImageView) relativeLayout.findViewById(R.id.circle_3);
        circle4 = (ImageView) relativeLayout.findViewById(R.id.circle_4);
        circle5 = (ImageView) relativeLayout.findViewById(R.id.circle_5);
        circle6 = (ImageView) relativeLayout.findViewById(R.id.circle_6);
        circle7 = (ImageView) relativeLayout.findViewById(R.id.circle_7);

    }

    public void showProgressBar(RelativeLayout relativeLayout) {

        // Listing the dots twice gives the listener indexes 0–6 for one pass and 7–13 for a second
        // pass over the same seven views.
        ImageView images[] = {circle1, circle2, circle3, circle4, circle5, circle6, circle7, circle1, circle2, circle3, circle4, circle5, circle6, circle7};

        callHandler(images, relativeLayout);
    }

    int dotIndex = 0;

    public void callHandler(ImageView images[], RelativeLayout relativeLayout) {


        BounceAnimation animation = new BounceAnimation();
        // Each 100 ms repeat advances one dot, so a full 14-step cycle takes about 1.4 s.
        animation.setDuration(100);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);

        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            // First pass colors the dots red, second pass turns them gray again
            @Override
            public void onAnimationRepeat(Animation animation) {
                // Example: dotIndex 3 paints circle4 red, dotIndex 10 paints images[10], which is
                // also circle4, gray, and after index 13 the counter wraps back to 0.
                if (dotIndex < 7) {
                    images[dotIndex].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_red));
                } else {
                    images[dotIndex].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_gray));
                }
                dotIndex++;
                if (dotIndex == 14) {
                    dotIndex = 0;
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        relativeLayout.startAnimation(animation);
    }

    /**
     * Applies no transformation of its own. Each frame only invalidates the outer layout, so the
     * animation mainly serves to fire the repeat callbacks that recolor the dots.
     */
    public class BounceAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            relativeLayout.invalidate();
        }
    }

}
