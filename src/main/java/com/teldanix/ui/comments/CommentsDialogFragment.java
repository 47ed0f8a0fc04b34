/*
 * Hosts CommentsFragment in a full-screen dialog without a title bar. newInstance returns an empty
 * argument bundle for the caller to fill. onCreateView copies that bundle into the child fragment
 * and places the child in flComments only on first creation. onStart stretches the window to the
 * whole screen. However the dialog is dismissed, whether by the close label or otherwise,
 * onDismiss runs and asks the actions to resume video.
 */
package com.teldanix.ui.comments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.teldanix.R;
import com.qualania.network.onrequest.newsandgalleryinterface.GalleryAndNewsItemsActions;

/**
 * CommentsFragment shown as a dialog (the fan-video comments). Its arguments (videoId, dateTime,
 * screen, ...) are passed on to the CommentsFragment unchanged; on close the caller is told to
 * resume its video.
 */
public class CommentsDialogFragment extends DialogFragment {

    /**
     * Set only by the one-argument constructor; it may be null, and onDismiss checks for that.
     */
    private GalleryAndNewsItemsActions galleryAndNewsItemsActions;

    /**
     * Leaves the actions null, as when the system recreates the fragment, so onDismiss then
     * notifies no one.
     */
    public CommentsDialogFragment() {
    }

    public CommentsDialogFragment(GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        this.galleryAndNewsItemsActions = galleryAndNewsItemsActions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar so the inflated layout fills the window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comments, container, false);

        TextView tvClose = view.findViewById(R.id.tvClose);
        // The close label only dismisses the dialog; resuming the video is left to onDismiss, so
        // every way of closing behaves the same.
        tvClose.setOnClickListener(v -> dismiss());

        // On recreation the child fragment manager restores CommentsFragment itself, and adding it
        // again would stack a second copy in flComments.
        if (savedInstanceState == null) {
            CommentsFragment commentsFragment = CommentsFragment.newInstance(galleryAndNewsItemsActions);
            // The child gets its own copy of the arguments, so changes it makes do not reach this
            // dialog's bundle; with no arguments it still gets an empty bundle rather than null.
            commentsFragment.setArguments(getArguments() != null ? new Bundle(getArguments()) : new Bundle());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.flComments, commentsFragment)
                    .commit();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT in both directions makes the dialog window cover the whole screen each
            // time the dialog starts.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (galleryAndNewsItemsActions != null) {
            galleryAndNewsItemsActions.onResumeVideo();
        }
    }

    public static CommentsDialogFragment newInstance(GalleryAndNewsItemsActions galleryAndNewsItemsActions) {
        // The arguments bundle starts empty; callers fill it with the keys CommentsFragment reads.
        Bundle args = new Bundle();
        CommentsDialogFragment fragment = new CommentsDialogFragment(galleryAndNewsItemsActions);
        fragment.setArguments(args);
        return fragment;
    }
}
