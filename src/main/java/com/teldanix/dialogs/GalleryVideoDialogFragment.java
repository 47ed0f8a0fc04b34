/*
 * Wraps GalleryVideoFragment in a title-less DialogFragment. The feed lives in this fragment's
 * child manager, so it shares the dialog's lifecycle, and the window is stretched to full screen
 * each time the dialog starts.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.teldanix.R;
import com.teldanix.ui.videogallery.GalleryVideoFragment;

/**
 * The fans' video feed (GalleryVideoFragment) opened as a full-screen dialog over the old home
 * screen.
 */
public class GalleryVideoDialogFragment extends DialogFragment {

    public GalleryVideoDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before the framework creates the Dialog, for the style to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gallery_video, container, false);

        TextView tvClose = view.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(v -> dismiss());

        // Added only once; after a re-creation the child manager restores the feed itself.
        if (savedInstanceState == null) {
            // The child manager ties the feed fragment's lifecycle to this dialog, and replace
            // leaves exactly one feed in flGalleryVideo.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flGalleryVideo, new GalleryVideoFragment())
                    .commit();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sized in onStart because the dialog window exists by then; an earlier setting could
            // be overridden when the dialog is shown.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }
}
