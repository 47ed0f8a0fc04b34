/*
 * Shows a title-less, full-width dialog that hosts ProfileHolderLoginFragment as a child fragment,
 * forwarding the "screen" argument as "screenName". The back key walks back through the child
 * fragment stack before it closes the dialog. On close it notifies the host activity that matches
 * the screen value. Leaving the dialog paused triggers a delayed reload of any activity-level
 * gallery video fragment.
 */
package com.teldanix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.teldanix.R;
import com.teldanix.activities.MainActivity;
import com.teldanix.fragments.profile.ProfileHolderLoginFragment;
import com.teldanix.ui.videogallery.GalleryVideoFragment;
import com.teldanix.ui.whatsappstickers.StickerPackDetailsActivity;
import com.teldanix.ui.whatsappstickers.StickerPackListActivity;

public class ProfileDialogLoginFragment extends DialogFragment {
    private View view;
    private Context context;
    private String screen = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_profile, container);
        context = view.getContext();
        // Arguments are required. A missing "screen" key leaves screen null, which would make the
        // back handler's string comparisons throw.
        screen = getArguments().getString("screen");
        ProfileHolderLoginFragment fragment = new ProfileHolderLoginFragment();

        Bundle bundle = new Bundle();
        bundle.putString("screenName", screen);
        fragment.setArguments(bundle);

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_profile, fragment)
                .commit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than onCreateView because the Dialog returned by getDialog() is
        // only available once the dialog has been created.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // While child screens remain on the stack, back pops one and is consumed,
                    // keeping the dialog open.
                    if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                        getChildFragmentManager().popBackStack();
                        return true;
                    }
                    dismiss();
                    // The host cast depends on screen: "stickers" and "stickerDetails" expect the
                    // two sticker activities, and anything else expects MainActivity. A mismatched
                    // host throws ClassCastException.
                    if (screen.equals("stickers")) {
                        ((StickerPackListActivity) getActivity()).updateUserInfo();
                    } else if (screen.equals("stickerDetails")) {
                        ((StickerPackDetailsActivity) getActivity()).updateUserInfo();
                    } else {
                        ((MainActivity) getActivity()).enableProfileClick();
                    }
                }
                // Unhandled keys and the closing back press both return false, so default dialog
                // key handling still follows.
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is created, for the title-less
        // WideDialog theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() is null when this fragment is not shown as a dialog, so the window
            // animation is only set when one exists.
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("gallery_video_fragment");
        if (fragment != null) {
            // After 300 ms the tagged fragment is cast to GalleryVideoFragment and reloaded; the
            // tag must belong to that type.
            new Handler().postDelayed(() -> {
                GalleryVideoFragment galleryVideoFragment = (GalleryVideoFragment) fragment;
                galleryVideoFragment.reloadData();
            }, 300);
        }
    }
}
