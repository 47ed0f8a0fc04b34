/*
 * Shows a menu of buttons, each opening another feature of the app. onCreateView inflates the
 * layout, binds the buttons and attaches click listeners. Most listeners hand a new fragment to
 * openFragment, which swaps it into the parent's fragment_main container on the back stack. The
 * video gallery instead opens as a dialog, and the stickers button starts a separate activity.
 */
package com.teldanix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.transition.Fade;

import com.teldanix.R;
import com.teldanix.dialogs.GalleryVideoDialogFragment;
import com.teldanix.fragments.flashlight.FlashLightFragment;
import com.teldanix.fragments.gamesorting.GameSortingEntryFragment;
import com.teldanix.fragments.wallpapers.WallpapersFragment;
import com.teldanix.ui.gallery.GalleryTypesFragment;
import com.teldanix.ui.gamelink.ChooseLinkGameFragment;
import com.teldanix.ui.gamequiz.ChooseQuizFragment;
import com.teldanix.ui.whatsappstickers.EntryActivity;

public class HomeOldFragment extends Fragment {

    private Button btnPolls;
    private Button btnQuiz;
    private Button btnSurveys;
    private Button btnVideoNews;
    private Button btnVideoGallery;
    private Button btnWallpapers;
    private Button btnLights;
    private Button btnLinkingGame;
    private Button btnLeftRightGame;
    private Button btnWhatsappStickers;
    private Button btnGallery;
    /**
     * Inflates without attaching to the container, because the fragment manager adds the returned
     * view itself. Each listener creates its target only when clicked, so no screen is built up
     * front.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_old_home, container, false);

        btnPolls = view.findViewById(R.id.btnPolls);
        btnQuiz = view.findViewById(R.id.btnQuiz);
        btnSurveys = view.findViewById(R.id.btnSurveys);
        btnLinkingGame = view.findViewById(R.id.btnLinkingGame);
        btnLeftRightGame = view.findViewById(R.id.btnLeftRightGame);
        btnVideoNews = view.findViewById(R.id.btnVideoNews);
        btnVideoGallery = view.findViewById(R.id.btnVideoGallery);
        btnWallpapers = view.findViewById(R.id.btnWallpapers);
        btnLights = view.findViewById(R.id.btnLights);
        btnGallery = view.findViewById(R.id.btnGallery);
        btnWhatsappStickers = view.findViewById(R.id.btnWhatsappStickers);

        btnQuiz.setOnClickListener(v -> openFragment(ChooseQuizFragment.newInstance()));

        btnPolls.setOnClickListener(v -> openFragment(PollsTabFragment.newInstance()));

        btnLeftRightGame.setOnClickListener(v -> openFragment(GameSortingEntryFragment.newInstance(null)));

        btnLinkingGame.setOnClickListener(v -> openFragment(ChooseLinkGameFragment.newInstance(null)));

        // The video gallery appears as a dialog over this menu rather than replacing it, so no
        // back-stack entry is added. The tag lets the manager find the dialog again.
        btnVideoGallery.setOnClickListener(v -> new GalleryVideoDialogFragment().show(getParentFragmentManager(),"gallery_video_dialog"));

        btnWallpapers.setOnClickListener(v -> openFragment(WallpapersFragment.newInstance()));

        btnGallery.setOnClickListener(v -> openFragment(GalleryTypesFragment.newInstance()));

        btnLights.setOnClickListener(v -> openFragment(FlashLightFragment.newInstance()));

        // Stickers run in their own activity rather than in fragment_main, so openFragment's fade
        // and back-stack handling do not apply.
        btnWhatsappStickers.setOnClickListener(v -> startActivity(new Intent(getContext(), EntryActivity.class)));

        return view;
    }

    /**
     * The fade is set before the commit so the new fragment fades in. replace removes this menu
     * from fragment_main, and addToBackStack(null) lets Back reverse the swap and show the menu
     * again. commit is asynchronous, so the swap happens after this call returns.
     */
    private void openFragment(Fragment fragment) {
        fragment.setEnterTransition(new Fade());
        getParentFragmentManager().beginTransaction().replace(R.id.fragment_main, fragment).addToBackStack(null).commit();
    }
}
