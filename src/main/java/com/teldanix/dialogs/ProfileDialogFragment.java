/*
 * Shows a full-width, title-less dialog that hosts a ProfileHolderFragment as a child, passing on
 * its own "screen" argument under the key "screenName". A back press first pops the child back
 * stack. Only when that stack is empty does the dialog close and tell the host activity, chosen by
 * the screen value, to refresh user info or re-enable the profile click. On destroy it clears two
 * cached values in MyApplication. On pause it schedules a reload of a gallery video fragment if
 * the activity holds one.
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
import com.teldanix.fragments.profile.ProfileHolderFragment;
import com.teldanix.settings.AppConstants;
import com.teldanix.settings.MyApplication;
import com.teldanix.ui.videogallery.GalleryVideoFragment;
import com.teldanix.ui.whatsappstickers.StickerPackDetailsActivity;
import com.teldanix.ui.whatsappstickers.StickerPackListActivity;

public class ProfileDialogFragment extends DialogFragment {
    private View view;
    private Context context;
    private String screen = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_profile, container);
        context = view.getContext();
        // The creator must set arguments. If "screen" is absent, screen becomes null and the
        // equals calls in the back handler would throw.
        screen = getArguments().getString("screen");
        ProfileHolderFragment fragment = new ProfileHolderFragment();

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
        // The listener is attached in onResume because getDialog() only returns a dialog once it
        // has been created; each resume replaces the listener.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Returning true consumes the press, so the dialog stays open while a nested
                    // profile screen is popped.
                    if (getChildFragmentManager().getBackStackEntryCount() > 0) {
                        getChildFragmentManager().popBackStack();
                        return true;
                    }
                    dismiss();
                    // The cast must match the host: "stickers" expects StickerPackListActivity,
                    // "stickerDetails" expects StickerPackDetailsActivity, and any other value
                    // expects MainActivity, otherwise a ClassCastException follows.
                    if (screen.equals("stickers")) {
                        ((StickerPackListActivity) getActivity()).updateUserInfo();
                    } else if (screen.equals("stickerDetails")) {
                        ((StickerPackDetailsActivity) getActivity()).updateUserInfo();
                    } else {
                        ((MainActivity) getActivity()).enableProfileClick();
                    }
                }
                // Returning false for the closing back press and for every other key lets the
                // dialog's default key handling run too.
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.EntryAnimation);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.WideDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both cached entries are set to null so they do not outlive this dialog.
        MyApplication.getInstance().set(AppConstants.profileYScroll, null);
        MyApplication.getInstance().set("globalAndFantasyRanking", null);
    }

    @Override
    public void onPause() {
        super.onPause();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("gallery_video_fragment");
        if (fragment != null) {
            // The fragment found here is cast and reloaded 300 ms later on the current thread's
            // looper, so it must be a GalleryVideoFragment.
            new Handler().postDelayed(() -> {
                GalleryVideoFragment galleryVideoFragment = (GalleryVideoFragment) fragment;
                galleryVideoFragment.reloadData();
            }, 300);
        }
    }
}
