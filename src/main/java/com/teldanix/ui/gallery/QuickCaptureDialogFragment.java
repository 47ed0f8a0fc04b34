/*
 * A full-width dialog that hosts a capture screen inside the flCapture container. It opens on
 * video recording, and two buttons switch between still-image capture and video. Each switch puts
 * a fresh child fragment with a fullScreen=true argument into the container. It also slides the
 * button row and swaps the button text colours to mark the active mode. onCreate sets the dialog
 * style before any view exists, and onCreateView binds views, wires listeners and only then loads
 * the first fragment. When the dialog pauses, it asks a gallery video fragment, found by tag in
 * the activity, to reload after 300 ms.
 */
package com.teldanix.ui.gallery;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teldanix.R;
import com.teldanix.settings.AppUtil;
import com.teldanix.ui.videogallery.GalleryVideoFragment;
import com.teldanix.ui.videogallery.VideoRecordFragment;

public class QuickCaptureDialogFragment extends DialogFragment {

    /**
     * Row holding both mode buttons; its translationX is animated so the active button lines up
     * against centerView.
     */
    private LinearLayout llButtons;
    private View centerView;
    private Button btCaptureVideo;
    private Button btCaptureImage;
    private FrameLayout flCapture;

    public QuickCaptureDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fragment_quick_capture, container, false);

        initViews(root);
        clickListeners();
        // Starting on video matches the image button's guard, which acts only while a
        // VideoRecordFragment fills the container.
        openFrameFragment(VideoRecordFragment.newInstance(null,null));
        return root;
    }

    private void clickListeners() {
        btCaptureImage.setOnClickListener(v -> {
            // Tapping the mode that is already showing does nothing, so no second fragment of the
            // same kind is created.
            if (getChildFragmentManager().findFragmentById(R.id.flCapture) instanceof VideoRecordFragment) {
                // The target offset is the video button's centre minus centerView's x. For
                // example, a button at x=100 with width 200 and centerView at x=300 gives 100 +
                // 100 - 300 = -100, shifting the row 100 px left.
                llButtons.animate()
                        .translationX(btCaptureVideo.getX() + btCaptureVideo.getWidth()/2 - centerView.getX())
                        .setDuration(500);
                openFrameFragment(TakeImageFragment.newInstance(null));
                btCaptureVideo.setTextColor(getResources().getColor(R.color.text_gray_color));
                btCaptureImage.setTextColor(getResources().getColor(R.color.main_white_color));

            }
        });

        btCaptureVideo.setOnClickListener(v -> {
            if(getChildFragmentManager().findFragmentById(R.id.flCapture) instanceof TakeImageFragment) {
                llButtons.animate()
                        .translationX(btCaptureImage.getX() + btCaptureImage.getWidth()/2 - centerView.getX())
                        .setDuration(500);
                openFrameFragment(VideoRecordFragment.newInstance(null,null));
                btCaptureVideo.setTextColor(getResources().getColor(R.color.main_white_color));
                btCaptureImage.setTextColor(getResources().getColor(R.color.text_gray_color));
            }
        });
    }

    /**
     * Gives the fragment a new argument bundle, replacing whatever bundle it already carried, so
     * every hosted screen receives only fullScreen=true.
     */
    private void openFrameFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fullScreen",true);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes the current child so one capture screen is hosted at a time. commit runs
        // later, so the listeners' findFragmentById sees the new child only after the transaction
        // executes.
        fragmentTransaction.replace(R.id.flCapture,fragment);
        fragmentTransaction.commit();
    }

    private void initViews(View root) {
        btCaptureVideo = root.findViewById(R.id.btCaptureVideo);
        btCaptureImage = root.findViewById(R.id.btCaptureImage);
        flCapture = root.findViewById(R.id.flCapture);
        llButtons = root.findViewById(R.id.llButtons);
        centerView = root.findViewById(R.id.centerView);

        btCaptureVideo.setText(AppUtil.getTerm("video_camera"));
        btCaptureImage.setText(AppUtil.getTerm("photo_camera"));
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if(dialog != null) {
            // Runs in onStart because the dialog window exists by then; getDialog is null when the
            // fragment is not shown as a dialog.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Searches the activity's fragment manager rather than this dialog's child manager, and
        // the 300 ms delay lets the dialog finish closing before the list reloads.
        Fragment f = getActivity().getSupportFragmentManager().findFragmentByTag("gallery_video_fragment");
        if (f != null) {
            new Handler().postDelayed(() -> ((GalleryVideoFragment) f).reloadData(),300);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has effect only before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.WideDialog);
    }

    public static QuickCaptureDialogFragment newInstance() {
        Bundle args = new Bundle();
        QuickCaptureDialogFragment fragment = new QuickCaptureDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
