/*
 * Full-screen dialog that shows one sponsor banner, decoded from JSON in its arguments, as either
 * an image or a video over a background image. A close delay from the banner keeps the dialog
 * non-cancelable while a progress bar fills. After that delay a posted handler enables the close
 * icon and cancellation. Tapping the background hands the banner, and the fragment manager given
 * through setupFragmentManager, to AppUtil.handleSponsorShow, then dismisses the dialog. Layout
 * and media loading depend on the banner's type and full-screen position codes.
 */
package com.teldanix.sponsors;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.teldanix.R;
import com.teldanix.customviews.VideoSponsorView;
import com.teldanix.settings.AppUtil;
import com.teldanix.settings.MyApplication;
import com.qualania.network.maindata.sponsors.Banner;
import com.qualania.util.Constants;
import com.qualania.util.Util;
import com.google.gson.Gson;

public class SponsorFullScreenDialog extends DialogFragment {

    private Banner sponsor;

    private ProgressBar progressBar;
    private ImageView ivSponsor;
    private ImageView ivClose;
    private ImageView ivBackground;
    private VideoSponsorView videoView;
    private Context context;
    private FragmentManager fragmentManager;
    private String json = "";

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialogSponsor);
    }

    /**
     * Stores the manager that is later passed to handleSponsorShow and to the video view. Call
     * this before the dialog is shown; otherwise both receive null.
     */
    public void setupFragmentManager(FragmentManager supportFragmentManager) {
        this.fragmentManager = supportFragmentManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fullscreen_sponsor, container, false);

        // Initialize the views
        initViews(view);

        context = getContext();

        Gson gson = new Gson();

        // The banner arrives as a JSON string under the key banner and is parsed with Gson.
        // Everything after this block reads sponsor, so the arguments are expected to carry it.
        if (getArguments() != null) {
            json = getArguments().getString("banner");
            sponsor = gson.fromJson(json, Banner.class);
        }


        // Allow closing once the close delay has passed
        new Handler().postDelayed(() -> {
            // Until this runs, the close icon has no click listener. Its alpha is raised to 1 to
            // show that it is now active.
            ivClose.setOnClickListener(v -> dismiss());
            ivClose.setAlpha(1.0f);
            setCancelable(true);
        }, sponsor.getCloseDelay() * 1000);

        // The delay is in seconds. With a delay of 5, back and outside taps are ignored while the
        // progress bar animates linearly from its current value to 101 over 5000 ms, the same span
        // after which the posted handler restores cancellation. With a delay of 0, this branch
        // makes the dialog cancelable at once and the handler runs almost immediately.
        if (sponsor.getCloseDelay() > 0) {
            setCancelable(false);
            progressBar.setVisibility(View.VISIBLE);
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 101);
            animation.setDuration(sponsor.getCloseDelay() * 1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        } else {
            setCancelable(true);
        }

        // The timestamp is appended to the URL and also used as the Glide signature, so a new
        // timestamp gives a new cache key and the image is fetched again.
        // DiskCacheStrategy.RESOURCE keeps the decoded result on disk.
        Glide.with(context)
                .load(sponsor.getBackgroundUrl() + "?=" + sponsor.getBackgroundTs())
                .signature(new ObjectKey(sponsor.getBackgroundTs()))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivBackground);
        ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.handleMultipleClicks(view);
                // handleSponsorShow receives the same banner and the stored fragment manager.
                // dismissAllowingStateLoss then closes the dialog without throwing if the state is
                // already saved.
                AppUtil.handleSponsorShow(context, sponsor, fragmentManager, null);
                dismissAllowingStateLoss();
            }
        });
        // Handle picture or video banner
        if (sponsor.getBannerType() == 1) {
            showPicture();
        } else if (sponsor.getBannerType() == 2) {
            showVideo();
        }
        return view;
    }

    /**
     * Hides the image, shows the video view and places it by the full-screen position. Positions 0
     * and 2 center it, 1 pins it to the top with a margin of the _70dp dimension, and 3 pins it to
     * the bottom. Any other value keeps the inflated layout params.
     */
    private void showVideo() {
        ivSponsor.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        if (sponsor.getFullScreenPosition() == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoView.setLayoutParams(layoutParams);
        } else if (sponsor.getFullScreenPosition() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.topMargin = dpToPx(context);
            videoView.setLayoutParams(layoutParams);
        } else if (sponsor.getFullScreenPosition() == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            videoView.setLayoutParams(layoutParams);
        } else if (sponsor.getFullScreenPosition() == 3) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            videoView.setLayoutParams(layoutParams);
        }
        // The video view receives the screen width stored in MyApplication, the fragment manager
        // and this dialog.
        videoView.loadVideo(context, sponsor, (Integer) MyApplication.getInstance().get(Constants.screenWidth), fragmentManager, SponsorFullScreenDialog.this);
        videoView.setZOrderOnTop(true);
    }

    /**
     * getDimension already returns pixels, so that number is used as is. At density 2.0 a 70dp
     * resource reads 140.
     */
    public int dpToPx(Context context) {
        return (int) context.getResources().getDimension(R.dimen._70dp);
    }

    /**
     * Mirrors showVideo for the image. Position 0 centers it and fills both dimensions, 1 and 3
     * pin a full-width, content-height image to the top or bottom, and 2 centers it at full width.
     */
    private void showPicture() {
        ivSponsor.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        if (sponsor.getFullScreenPosition() == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSponsor.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            ivSponsor.setLayoutParams(layoutParams);
        } else if (sponsor.getFullScreenPosition() == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSponsor.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ivSponsor.setLayoutParams(layoutParams);
        } else if (sponsor.getFullScreenPosition() == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSponsor.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ivSponsor.setLayoutParams(layoutParams);
        } else if (sponsor.getFullScreenPosition() == 3) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivSponsor.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ivSponsor.setLayoutParams(layoutParams);
        }
        // Unlike the background, the banner image skips the disk cache, while the timestamp still
        // changes both the URL and the signature.
        Glide.with(context)
                .load(sponsor.getBannerUrl() + "?=" + sponsor.getBannerTs())
                .signature(new ObjectKey(sponsor.getBannerTs()))
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivSponsor);
    }

    private void initViews(View view) {
        ivClose = view.findViewById(R.id.ivClose);
        ivBackground = view.findViewById(R.id.ivBackground);
        progressBar = view.findViewById(R.id.progressBar);
        ivSponsor = view.findViewById(R.id.ivSponsor);
        videoView = view.findViewById(R.id.pvSponsor);
    }

}
